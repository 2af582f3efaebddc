/*
 * Checks a login type against the account client's supported types, and closes cursors without
 * throwing.
 */
package app.api.util;

import android.database.Cursor;

import app.sdk.auth.login.ClientInfo;

/** Which login types the started account client serves, and closing of cursors. */
public final class RequestHelper {

    private RequestHelper() {
    }

    /**
     * Scans ClientInfo's types one by one; an empty array gives false.
     */
    public static boolean isSupported(int type) {
        for (int t : ClientInfo.getInstance().getSupportedTypes()) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skips a null cursor and swallows any exception from close().
     */
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }
}
