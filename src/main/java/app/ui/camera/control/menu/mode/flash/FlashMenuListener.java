package app.ui.camera.control.menu.mode.flash;

/**
 * Told the flash index picked in the flash menu; true when the choice was consumed.
 */
public interface FlashMenuListener {
    boolean onFlashSelected(int index);
}
