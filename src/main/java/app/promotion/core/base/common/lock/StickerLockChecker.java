package app.promotion.core.base.common.lock;

import app.model3.VipManager;

/** Whether a paid sticker is still locked for this user: it stays locked unless the user is VIP. */
public final class StickerLockChecker {
    public static final StickerLockChecker INSTANCE = new StickerLockChecker();

    private StickerLockChecker() {
    }

    public boolean isLocked(String stickerId) {
        return !VipManager.INSTANCE.isPrivileged();
    }
}
