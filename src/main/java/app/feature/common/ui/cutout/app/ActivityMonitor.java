package app.feature.common.ui.cutout.app;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The cutout editor that is open now, held weakly so a closed one is not kept. */
public final class ActivityMonitor {
    public static final ActivityMonitor INSTANCE = new ActivityMonitor();

    private WeakReference<Activity> current;

    private ActivityMonitor() {
    }

    public final void attach(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public final void detach() {
        current = null;
    }
}
