package app.photo.editor.ui.camera.tabs.executor;

import app.cutout.core.edit.editor.panel.EraserPanelListener;
import app.page.ToolPage;

/** The eraser tool (22008): the bar sets the pen size, done applies the erase, cancel closes. */
public class EraserPage extends ToolPage<EraserPanelListener> {

    @Override
    public void onProgress(int progress) {
        data.setPenSize(progress);
    }

    @Override
    public void onDone() {
        data.apply();
    }

    @Override
    public void onCancel() {
        data.close();
    }
}
