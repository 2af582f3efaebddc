package app.studio.core.edit.reward.unlock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The panel that unlocks a locked item by a reward ad; while the ad loads it is dimmed and takes no taps. */
public class UnlockPanel extends FrameLayout {
    public boolean loading;

    public UnlockPanel(Context context) {
        super(context);
    }

    public UnlockPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        setEnabled(!loading);
        setAlpha(loading ? 0.5F : 1F);
    }
}
