package app.cutout.core.edit.ai.scene.func.api;

import app.promotion.core.base.common.lock.StickerLockChecker;

/**
 * A scene template of the AI panel and of the template picker: its id, whether it is free, and
 * whether it was unlocked; the picker also reads its kind, title, thumbnail and local file.
 */
public class SceneTemplate {
    public String id;
    public boolean free;
    public boolean unlocked;
    /** The picker lists no template of type 3 and gives type 4 a tab only. */
    public int type;
    public String title;
    public String thumb;
    public String url;
    public boolean downloaded;
    public String filePath;

    public String getId() {
        return id;
    }

    /** Free for this user: no price, unlocked here, or not locked (VIP, or its unlock recorded). */
    public boolean isFree() {
        return free || unlocked || !StickerLockChecker.INSTANCE.isLocked(id);
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public int getType() {
        return type;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
