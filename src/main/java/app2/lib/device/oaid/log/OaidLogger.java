/*
 * Writes debug lines under the tag OaidLogger in the form "method key=value".
 */
package app2.lib.device.oaid.log;

import android.util.Log;

public class OaidLogger {
    private static final String TAG = "OaidLogger";

    public static void log(String method, String key, boolean value) {
        Log.d(TAG, method + " " + key + "=" + value);
    }
}
