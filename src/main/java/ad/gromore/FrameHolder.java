package ad.gromore;

import android.widget.FrameLayout;

public final class FrameHolder extends AdViewHolder {
    public FrameLayout frame;

    public FrameHolder() {
        super(null);
    }

    public final FrameLayout getFrame() {
        return frame;
    }

    public final void setFrame(FrameLayout frameLayout) {
        this.frame = frameLayout;
    }
}
