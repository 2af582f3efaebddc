package app.photo.editor.ui.camera.tabs.panel;

import app.cutout.core.edit.editor.panel.MainPanelListener;
import app.page.ToolPage;

/** The main panel (22033): done saves the work, cancel closes. */
public class ButtonPanel extends ToolPage<MainPanelListener> {

    @Override
    public void onShow() {
        data.onShow();
    }

    @Override
    public void onDone() {
        data.save();
    }

    @Override
    public void onCancel() {
        data.close();
    }
}
