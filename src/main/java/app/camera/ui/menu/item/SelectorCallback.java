package app.camera.ui.menu.item;

public interface SelectorCallback {
    boolean isItemEnabled(int index);

    boolean isSelectionLocked();

    /**
     * Receives the new option position after a change.
     */
    void onIndexChanged(int index);

    boolean isCancelable();
}
