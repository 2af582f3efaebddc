package app.photo.editor.ui.camera.tabs.text;

import app.cutout.core.edit.editor.panel.AiPanelListener;
import app.page.ToolPage;

/** The mask tool (22024): the bar sets the mask's strength, done applies it, cancel closes. */
public class TextEditorPanel extends ToolPage<AiPanelListener> {

    @Override
    public void onShow() {
        data.onShow();
        seekBar.setProgress(data.getProgress());
    }

    @Override
    public void onProgress(int progress) {
        data.setProgress(progress);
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
