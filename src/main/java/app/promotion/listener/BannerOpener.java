package app.promotion.listener;

import app.camera.core.shared.sticker.resource.item.ListItem;

/**
 * Opens the banner that belongs to the given sticker item.
 */
public interface BannerOpener {
    void open(ListItem.StickerItem item);
}
