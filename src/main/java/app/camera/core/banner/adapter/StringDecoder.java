/*
 * Adds to the paging-screen contract a method taking a list of items and a flag.
 */
package app.camera.core.banner.adapter;

import java.util.List;

import app.sticker.resource.item.ListItem;

public interface StringDecoder extends PagingScreen {
    /**
     * Accepts a list of any ListItem subtype; each implementation decides what the flag does.
     */
    void updateItems(List<? extends ListItem> list, boolean z);
}
