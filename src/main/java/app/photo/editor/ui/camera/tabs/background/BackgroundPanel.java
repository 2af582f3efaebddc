package app.photo.editor.ui.camera.tabs.background;

import app.cutout.edit.feature.editor.listener.PageSelectListener;
import app.page.ToolPage;

/** The filter tool (22021): showing selects this page on its listener; done and cancel close it. */
public class BackgroundPanel extends ToolPage<PageSelectListener> {

    @Override
    public void onShow() {
        data.onPageSelected(this);
    }

    @Override
    public void onDone() {
        data.close();
    }

    @Override
    public void onCancel() {
        data.close();
        data.onDismissed();
    }
}
