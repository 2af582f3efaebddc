package app.camera.tabs.home;

import app.sticker.resource.item.StickerItem;

/** Told by a material tab page when an item is picked, when an item changes, and when data is ready. */
public interface MaterialTabCallback {
    void onItemSelected(StickerItem item);

    void onItemChanged(StickerItem item, int index);

    void onRefresh();
}
