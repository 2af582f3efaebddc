package app.cutout.core.edit.editor.panel;

/** Default bodies of {@link MainPanelListener}. */
public final class MainPanelDefaults {
    private MainPanelDefaults() {
    }

    /** The main panel stays while the editor is open: closing it has nothing to undo. */
    public static void close(MainPanelListener listener) {
    }
}
