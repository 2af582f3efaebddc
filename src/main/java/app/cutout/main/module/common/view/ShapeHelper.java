package app.cutout.main.module.common.view;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ShapeHelper {

    private ShapeHelper() {
    }

    /** Takes a one-shot layout listener off the view once it has run. */
    public static void attach(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
