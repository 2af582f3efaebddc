package app.editor.graphics.mask.cutout.edit.tabs;

import app.cutout.core.ui.edit.page.callback.VipDetailCallback;

/** The state of the editor's tab bar: the tab selected, whether it shows, and who is told. */
public class TabConfig {
    public int index;
    public boolean visible;
    public VipDetailCallback listener;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setListener(VipDetailCallback listener) {
        this.listener = listener;
    }
}
