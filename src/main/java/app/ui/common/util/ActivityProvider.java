package app.ui.common.util;

import android.app.Activity;

import app.camera.ActivityTracker;

/** The activity on top of the app, as the activity tracker knows it. */
public final class ActivityProvider {

    private ActivityProvider() {
    }

    public static Activity getTopActivity() {
        return ActivityTracker.getResumedActivity();
    }
}
