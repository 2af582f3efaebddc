package ad.gromore;

import android.widget.FrameLayout;

import app.camera.core.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class AdViewHolder2 {
    public final FrameLayout layout;

    public AdViewHolder2(FrameLayout layout) {
        Intrinsics.checkNotNull(layout, StringDecoder.decode(""));
        this.layout = layout;
    }

    public final FrameLayout getLayout() {
        return this.layout;
    }
}
