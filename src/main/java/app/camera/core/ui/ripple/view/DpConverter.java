package app.camera.core.ui.ripple.view;

import android.content.Context;

/** Converts dp to pixels with the display density of the context it was initialised with. */
public final class DpConverter {
    public static DpConverter instance;

    public final float density;

    public DpConverter(float density) {
        this.density = density;
    }

    public static void init(Context context) {
        instance = new DpConverter(context.getResources().getDisplayMetrics().density);
    }

    public static DpConverter getInstance() {
        return instance;
    }

    public final int dp(int dp) {
        return (int) (dp * density + 0.5f);
    }
}
