package app.promotion.listener;

import app.camera.core.shared.sticker.resource.item.ListItem;

/**
 * Receives a count, an index, a key and the sticker item together.
 */
public interface ResultCallback {
    void onResult(int count, int index, String key, ListItem.StickerItem item);
}
