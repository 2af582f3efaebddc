/*
 * Callbacks a menu view implements; ModeController reports selector clicks and mode changes
 * through it.
 */
package app.camera.mode;

import app.camera.ui.menu.item.Selector;

public interface ModeListener {

    void onIndexChanged(int index);


    void onItemsLoaded(Selector modes);


    void onSelectorSelected(Selector mode);

    void onControllerAttached(ModeController controller);

    void onReset();

    void onEnabledChanged(boolean enabled);

    void onModeChanged();

}
