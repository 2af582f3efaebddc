package util;

import android.util.Base64;

/** Base64 text of bytes, on one line, as the app puts it into cookies and query strings. */
public final class Base64Encoder {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
