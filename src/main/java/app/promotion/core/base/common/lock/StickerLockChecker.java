package app.promotion.core.base.common.lock;

import app.cache.dao.AdapterMap;
import app.model3.VipManager;

/**
 * Whether a paid sticker or effect is still locked for this user: it stays locked unless the user
 * is VIP or its id has a record in the resource-lock table (an unlock recorded for it).
 */
public final class StickerLockChecker {
    public static final StickerLockChecker INSTANCE = new StickerLockChecker();

    private StickerLockChecker() {
    }

    public boolean isLocked(String stickerId) {
        if (VipManager.INSTANCE.isPrivileged()) {
            return false;
        }
        return !AdapterMap.hasResourceLock(stickerId);
    }
}
