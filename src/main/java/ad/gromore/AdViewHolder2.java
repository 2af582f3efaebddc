package ad.gromore;

import android.widget.FrameLayout;

import app.camera.core.StringDecoder;
import util.runtime.internal.Preconditions2;

public final class AdViewHolder2 {
    public final FrameLayout layout;

    public AdViewHolder2(FrameLayout layout) {
        Preconditions2.checkNotNull(layout, StringDecoder.decode(""));
        this.layout = layout;
    }

    public final FrameLayout getLayout() {
        return this.layout;
    }
}
