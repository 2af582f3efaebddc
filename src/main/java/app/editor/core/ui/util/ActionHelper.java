package app.editor.core.ui.util;

/** Helper for editor actions; its listener is the screen that runs them. */
public final class ActionHelper {

    private ActionHelper() {
    }

    /** Implemented by a screen that runs editor actions. */
    public interface ActionListener {
    }
}
