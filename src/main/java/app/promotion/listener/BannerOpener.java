/*
 * Callback that receives a sticker item to open.
 */
package app.promotion.listener;

import app.sticker.resource.item.StickerItem;

public interface BannerOpener {
    void open(StickerItem item);
}
