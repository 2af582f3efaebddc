package app.camera.ui;

import app.camera.ui.menu.item.SelectorCallback;

/**
 * Holds the callback that the camera menus report their state to.
 */
public class MenuManager {
    public static final MenuManager instance = new MenuManager();
    public SelectorCallback callback;

    public static MenuManager getInstance() {
        return instance;
    }

    public SelectorCallback getCallback() {
        return callback;
    }
}
