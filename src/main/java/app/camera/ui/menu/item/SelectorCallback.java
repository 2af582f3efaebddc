package app.camera.ui.menu.item;

public interface SelectorCallback {
    boolean isItemEnabled(int index);

    boolean isSelectionLocked();

    /**
     * Receives the new option position after a change.
     */
    void onIndexChanged(int index);

    boolean isCancelable();

    /** Something of the menu changed. */
    void onUpdated();

    /** The flash menu's display state (1 off, 2 on). */
    void onStateChanged(int state);

    /** The camera info menu changed. */
    void onInfoChanged();
}
