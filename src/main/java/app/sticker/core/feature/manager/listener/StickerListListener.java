package app.sticker.core.feature.manager.listener;

import app.sticker.resource.item.StickerItem;

/** Told of what happens in a sticker list: taps, picks, downloads and page loads. */
public interface StickerListListener {
    void onItemClick(String stickerId, String classifyName);

    /** A downloaded sticker was picked. */
    void onItemSelect(int sourceType, String classifyName, StickerItem item);

    /** A sticker not yet on the device was tapped; its download should start. */
    void onDownloadStart(int sourceType, String classifyName, StickerItem item);

    /** The next page of the list is wanted. */
    void onLoadPage(int sourceType, int page);
}
