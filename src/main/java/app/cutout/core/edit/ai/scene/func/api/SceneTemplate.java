package app.cutout.core.edit.ai.scene.func.api;

/** A scene template of the AI panel: its id, whether it is free, and whether it was unlocked. */
public class SceneTemplate {
    public String id;
    public boolean free;
    public boolean unlocked;

    public String getId() {
        return id;
    }

    public boolean isFree() {
        return free;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }
}
