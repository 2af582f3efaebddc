package app.device.core;

import android.app.Activity;
import android.view.View;

/** Moves a view that sits under the status bar down by the status bar's height. */
public final class ScreenAdapter {

    private ScreenAdapter() {
    }

    public static void adapt(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
