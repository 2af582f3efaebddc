package app.camera.page.ui;

import app.ui.dialog.impl.TabItem;

/** A titled tab of the editor's tab bars. */
public class SimpleTabItem extends TabItem {

    public SimpleTabItem(int originalPosition, String title, int itemId, int icon) {
        super(originalPosition, title, itemId, icon);
    }
}
