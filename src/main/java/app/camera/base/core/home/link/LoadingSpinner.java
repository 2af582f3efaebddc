package app.camera.base.core.home.link;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** Shows or hides a loading spinner over an activity's content. */
public class LoadingSpinner {
    public static final String LOADING_TAG = "loading";

    public static void toggleLoading(Activity activity, boolean show) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        View loading = content.findViewWithTag(LOADING_TAG);
        if (show && loading == null) {
            ProgressBar bar = new ProgressBar(activity);
            bar.setTag(LOADING_TAG);
            content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else if (!show && loading != null) {
            content.removeView(loading);
        }
    }
}
