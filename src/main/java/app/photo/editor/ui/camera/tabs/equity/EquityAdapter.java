/*
 * Routes the panel's show, done and cancel events to its listener: show is forwarded, done
 * confirms, and cancel closes.
 */
package app.photo.editor.ui.camera.tabs.equity;

import app.cutout.core.edit.editor.panel.ExitPanelListener;
import app.page.ToolPage;

/** The exit / reward panel (22036): done confirms, cancel closes. */
public class EquityAdapter extends ToolPage<ExitPanelListener> {

    @Override
    public void onShow() {
        data.onShow();
    }

    @Override
    public void onDone() {
        data.confirm();
    }

    @Override
    public void onCancel() {
        data.close();
    }
}
