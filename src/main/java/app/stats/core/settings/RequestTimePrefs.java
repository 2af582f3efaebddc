package app.stats.core.settings;

import app.settings.PrefsStore;

/** The analytics SDK's record of when it last sent the event counts, kept in its preferences. */
public class RequestTimePrefs {

    public static void setLastRequestTime(long time) {
        PrefsStore.putLong("last_request_time", time);
    }
}
