package app.cutout.core.edit.editor.panel;

/** Default bodies of {@link BlurPanelListener}. */
public final class BlurPanelDefaults {
    private BlurPanelDefaults() {
    }

    /** Dismissing the blur panel closes it. */
    public static void dismiss(BlurPanelListener listener) {
        listener.close();
    }
}
