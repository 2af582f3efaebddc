package app.api.util;

import android.database.Cursor;

/** Login types that LoginHandler.Factory knows, and closing of cursors. */
public final class RequestHelper {

    private static final int[] SUPPORTED = {3, 7, 8, 9, 11, 12, 14, 15};

    private RequestHelper() {
    }

    public static boolean isSupported(int type) {
        for (int t : SUPPORTED) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }
}
