package app.photo.editor.ui.camera.tabs.list;

import app.cutout.core.edit.editor.panel.BlurPanelListener;
import app.page.ToolPage;

/** The blur tool (22007): the bar sets the blur intensity, done applies it, cancel closes. */
public class EffectListPanel extends ToolPage<BlurPanelListener> {

    @Override
    public void onShow() {
        data.onShow();
    }

    @Override
    public void onProgress(int progress) {
        data.setIntensity(progress);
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
