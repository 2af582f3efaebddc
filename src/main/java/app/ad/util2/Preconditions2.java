package app.ad.util2;

import java.util.IllegalFormatException;

import app.camera.core.StringDecoder;

public final class Preconditions2 {

    static {
        StringDecoder.decode("");
    }

    public static boolean check(Object reference, boolean throwIfNull,
                                String errorMessageTemplate, Object... errorMessageArgs) {
        if (reference != null) {
            return true;
        }
        String errMsg = format(errorMessageTemplate, errorMessageArgs);

        if (throwIfNull) {
            throw new NullPointerException(errMsg);
        }

        return false;
    }

    public static String format(String template, Object... args) {
        String string = String.valueOf(template);
        try {
            string = String.format(string, args);
        } catch (IllegalFormatException ignored) {
        }
        return string;
    }

    public static void checkNotNull(Object obj) {
        check(obj, true,
                StringDecoder.decode(""), "");
    }
}
