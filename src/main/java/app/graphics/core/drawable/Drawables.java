package app.graphics.core.drawable;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** Drawables made in code. */
public final class Drawables {
    private Drawables() {
    }

    /** A plain solid placeholder, for an image view that has no picture of its own. */
    public static Drawable placeholder() {
        return new ColorDrawable(0xFFB0BEC5);
    }
}
