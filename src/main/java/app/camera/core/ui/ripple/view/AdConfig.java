package app.camera.core.ui.ripple.view;

import android.content.Context;

/** Converts dp to pixels with the display density of the context it was initialised with. */
public final class AdConfig {
    public static AdConfig instance;

    public final float density;

    public AdConfig(float density) {
        this.density = density;
    }

    public static void init(Context context) {
        instance = new AdConfig(context.getResources().getDisplayMetrics().density);
    }

    public static AdConfig getInstance() {
        return instance;
    }

    public final int dp(int dp) {
        return (int) (dp * density + 0.5f);
    }
}
