package app.cutout.edit.ui.editor.page.preview;

/** The preview of the cutout edit screen; its action listener is the page that shows it. */
public class PreviewController {

    /** Implemented by the page that handles the preview's actions. */
    public interface ActionListener {
    }
}
