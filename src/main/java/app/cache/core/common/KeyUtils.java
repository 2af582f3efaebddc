package app.cache.core.common;

import java.util.Locale;

import app.device.util.StringUtil;

/** Helpers of the cache keys: the key text, and its digest. */
public final class KeyUtils {

    private KeyUtils() {
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /** The md5 of the key text in lower-case hex. */
    public static String digest(String text) {
        return StringUtil.encode(text);
    }
}
