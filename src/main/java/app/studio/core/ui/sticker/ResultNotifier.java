package app.studio.core.ui.sticker;

import java.util.ArrayList;
import java.util.List;

import app.sticker.export.TemplateSpec;
import app.ui.page.editor.camera.RId;

/**
 * Hands the result of a sticker export to the listeners waiting for it, and keeps the last one.
 * The local template store listens from the start: each export is saved as a local template.
 */
public final class ResultNotifier {
    public static final ResultNotifier instance = new ResultNotifier();

    public final List<Listener> listeners = new ArrayList<>();
    public TemplateSpec result;
    public boolean success;

    /** Told of each export result. */
    public interface Listener {
        void onResult(TemplateSpec result, boolean success);
    }

    private ResultNotifier() {
        listeners.add(RId.Companion::saveTemplate);
    }

    public void notifyResult(TemplateSpec result, boolean success) {
        this.result = result;
        this.success = success;
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onResult(result, success);
        }
    }
}
