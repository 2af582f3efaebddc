/*
 * Callback receiving a count, index, key and sticker item together.
 */
package app.promotion.listener;

import app.sticker.resource.item.StickerItem;

public interface ResultCallback {
    void onResult(int count, int index, String key, StickerItem item);
}
