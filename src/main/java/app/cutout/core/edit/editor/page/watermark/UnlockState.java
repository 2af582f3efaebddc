package app.cutout.core.edit.editor.page.watermark;

/** Whether the watermark is still locked (not yet removed by reward or VIP). */
public class UnlockState {
    public boolean locked = true;

    public boolean isLocked() {
        return locked;
    }
}
