package org.lorvaria.ssplib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class LaunchHelper {
    public static final LaunchHelper INSTANCE = new LaunchHelper();

    /** Starts the activity, in a new task when the context is no activity. */
    public void launchActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
