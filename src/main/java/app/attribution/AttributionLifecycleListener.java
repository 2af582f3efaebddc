/*
 * Connects activity visibility to attribution. As an ActivityMonitor listener, the shared instance
 * runs checkAttribution each time an activity is shown and clearAttribution each time one is
 * hidden.
 */
package app.attribution;

import android.app.Activity;

import common.lifecycle.activity.tracker.ActivityMonitor;

import kotlin.jvm.internal.Intrinsics;

public final class AttributionLifecycleListener implements ActivityMonitor.Listener {
    public static final AttributionLifecycleListener INSTANCE = new AttributionLifecycleListener();

    @Override
    public void onActivityShown(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ActivityAttributionKt.checkAttribution(activity);
    }

    @Override
    public void onActivityHidden(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ActivityAttributionKt.clearAttribution(activity);
    }
}
