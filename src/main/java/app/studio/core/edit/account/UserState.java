package app.studio.core.edit.account;

import app.model3.VipManager;

/** The user's membership, as the VIP manager holds it. */
public final class UserState {
    private UserState() {
    }

    public static boolean isMember() {
        return VipManager.INSTANCE.isPrivileged();
    }
}
