/*
 * Package-private helpers that write info-level lines to Logcat under the "PatchManager" tag,
 * joining their arguments with spaces; nothing is stored or sent.
 */
package app.core.patch.download;

import android.util.Log;

/** The patch flow's log: what was found, fetched and installed. */
final class EventLogger {

    static final String TAG = "PatchManager";

    private EventLogger() {
    }

    static void logEntry(String tinkerId, String patchVersion) {
        Log.i(TAG, "tinker id " + tinkerId + ", patch " + patchVersion);
    }

    static void logPair(String name, String value) {
        Log.i(TAG, name + " " + value);
    }

    /**
     * Prints name, kind and value in that order, such as "fetch url done".
     */
    static void logEvent(String name, String kind, String value) {
        Log.i(TAG, name + " " + kind + " " + value);
    }
}
