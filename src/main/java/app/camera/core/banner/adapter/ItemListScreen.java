package app.camera.core.banner.adapter;

import java.util.List;

import app.sticker.resource.item.ListItem;

/**
 * PagingView callbacks plus replacing or extending the shown item list.
 */
public interface ItemListScreen extends PagingView {
    void updateItems(List<? extends ListItem> list, boolean z);
}
