package app.editor.graphics.base;

import app.AppContext;
import app.netinfo.NetworkUtils;
import app.studio.core.edit.account.UserState;

/** The user and device state the edit screens check before they unlock or download. */
public final class StringUtils {

    private StringUtils() {
    }

    /** Whether the user is a member, as the VIP manager holds it. */
    public static boolean isBlank() {
        return UserState.isMember();
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(AppContext.get());
    }
}
