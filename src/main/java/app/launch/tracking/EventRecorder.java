package app.launch.tracking;

import android.content.Context;

import app.util2.PrefsUtils;

/** Counts how often a named event happened, in the update prefs. */
public class EventRecorder {
    public static void record(Context context, String event) {
        String key = "event_" + event;
        PrefsUtils.putInt(context, key, PrefsUtils.getInt(context, key, 0) + 1);
    }
}
