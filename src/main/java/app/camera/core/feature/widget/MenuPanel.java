package app.camera.core.feature.widget;

/** The menu panel of the edit screens; its listener is the page that owns the menu. */
public class MenuPanel {

    /** Implemented by a page that hosts a menu panel. */
    public interface Listener {
    }
}
