package app.camera.core.ui.pay.unlock;

import app.model3.VipManager;

/**
 * Whether paid content is unlocked for this user.
 */
public final class UnlockState {

    public static final class Unlock {
        /** Paid content is unlocked only for a VIP. */
        public static boolean isUnlocked() {
            return VipManager.INSTANCE.isPrivileged();
        }
    }
}
