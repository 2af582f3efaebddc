/*
 * Callback that receives one ListItem through onListItem.
 */
package app.camera.core.main.sticker.ui.export.operation;

import app.camera.core.main.manager.data.remote.bean.ListItem;

public interface ListItemCallback {
    void onListItem(ListItem item);
}
