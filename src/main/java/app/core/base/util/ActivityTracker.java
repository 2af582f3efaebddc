package app.core.base.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The pages that are alive; a page drops itself when it ends. */
public final class ActivityTracker {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private ActivityTracker() {
    }

    public static synchronized void unregister(Activity activity) {
        ACTIVITIES.remove(activity);
    }
}
