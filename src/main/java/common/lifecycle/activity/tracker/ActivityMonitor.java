package common.lifecycle.activity.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app's screens come into view (the first activity started while none
 * was: the app came to the foreground) and when they leave it (the last one stopped).
 */
public final class ActivityMonitor implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onActivityShown(Activity activity);

        void onActivityHidden(Activity activity);
    }

    private static ActivityMonitor monitor;
    private final Application application;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int started;

    private ActivityMonitor(Application application) {
        this.application = application;
    }

    /** Registers the listener; the monitor joins the application's activity callbacks once. */
    public static synchronized void register(Application application, Listener listener) {
        if (monitor == null || monitor.application != application) {
            monitor = new ActivityMonitor(application);
            application.registerActivityLifecycleCallbacks(monitor);
        }
        monitor.listeners.add(listener);
    }

    public static synchronized void unregister(Listener listener) {
        if (monitor != null) {
            monitor.listeners.remove(listener);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (Listener listener : listeners) {
                listener.onActivityShown(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            for (Listener listener : listeners) {
                listener.onActivityHidden(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
