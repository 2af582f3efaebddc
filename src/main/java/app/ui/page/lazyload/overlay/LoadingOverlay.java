/*
 * Keeps one overlay per activity through Registry, whose weak keys let a finished activity and its
 * overlay be collected. show adds the spinner to the activity's content frame on the first call
 * and afterwards only changes its visibility; hide only hides it.
 */
package app.ui.page.lazyload.overlay;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.WeakHashMap;

/**
 * The loading overlay of an activity: a progress spinner laid over the activity's content,
 * one per activity.
 */
public final class LoadingOverlay {

    public static final Registry instance = new Registry();

    /**
     * Null until show first finds the content view; after that the same spinner is reused.
     */
    public View view;

    public static final class Registry {
        private final WeakHashMap<Activity, LoadingOverlay> overlays = new WeakHashMap<>();

        /**
         * synchronized so that two callers for one activity get the same overlay.
         */
        public synchronized LoadingOverlay get(Activity activity) {
            LoadingOverlay overlay = overlays.get(activity);
            if (overlay == null) {
                overlay = new LoadingOverlay();
                overlays.put(activity, overlay);
            }
            return overlay;
        }
    }

    public void show(Activity activity) {
        if (view == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            ProgressBar progress = new ProgressBar(activity);
            // Clickable so that touches on the spinner are consumed instead of reaching the views
            // under it.
            progress.setClickable(true);
            content.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            view = progress;
        }
        view.setVisibility(View.VISIBLE);
    }

    public void hide(Activity activity) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
