package app.vip.equity.detail;

import app.common.core.page.host.PageHost;
import app.cutout.core.edit.editor.panel.TemplatePanelListener;
import app.page.ToolPage;

/** The template panel (22035), attached to the page host it opens over: cancel goes back, done closes. */
public class MediaInfo extends ToolPage<TemplatePanelListener> {
    public PageHost host;

    public void attach(PageHost host) {
        this.host = host;
    }

    @Override
    public void onShow() {
        data.onShow();
    }

    @Override
    public void onDone() {
        data.close();
    }

    @Override
    public void onCancel() {
        data.back();
    }
}
