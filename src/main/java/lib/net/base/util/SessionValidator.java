package lib.net.base.util;

import android.text.TextUtils;

/** Whether a session token counts as signed in. */
public final class SessionValidator {
    private SessionValidator() {
    }

    public static boolean isLoggedIn(String token) {
        return !TextUtils.isEmpty(token);
    }
}
