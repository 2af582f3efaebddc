package app.util2;

import android.content.Context;

import util.ActivityUtils;

/** Whether a context can still be used: it is not collected and, for an activity, not finishing or destroyed. */
public final class ContextChecks {
    private ContextChecks() {
    }

    public static boolean isContextAlive(Context context) {
        return context != null && !ActivityUtils.isActivityDead(context);
    }
}
