package app.editor.graphics.mask.cutout.page.watermark;

import app.section.Section;

/**
 * The watermark dialog of the cutout editor: it shows the user's own watermark picture or the
 * default choices, tells its listener, and keeps the code of its last event (101 and 103 are
 * refusals) and the menu section of the watermark.
 */
public class WatermarkDialog {
    public static final WatermarkDialog instance = new WatermarkDialog();

    public int code;
    public Section section;
    public String watermarkPath;
    public boolean showing;
    public Listener listener;

    /** Told when the dialog shows (with the custom picture's path, or null for the defaults) and goes. */
    public interface Listener {
        void onShow(String watermarkPath);

        void onDismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showWatermarkDialog(String path) {
        show(path);
    }

    public void showDefault() {
        show(null);
    }

    private void show(String path) {
        watermarkPath = path;
        showing = true;
        if (listener != null) {
            listener.onShow(path);
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public Section getSection() {
        return section;
    }
}
