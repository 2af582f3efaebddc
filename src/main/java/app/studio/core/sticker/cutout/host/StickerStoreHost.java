package app.studio.core.sticker.cutout.host;

import app.cutout.core.edit.editor.panel.EditListener;
import app.sticker.resource.item.StickerItem;
import app.studio.core.sticker.cutout.edit.page.StickerPickerPage;

/** The host of the sticker-store page: told of the drag panel, the buttons and the stickers picked. */
public interface StickerStoreHost extends EditListener {
    void onPageScrolled(int position, float fraction, int offsetPixels);

    void onPageChanged(int state);

    void onInit(int pageType);

    void onApply();

    void onItemClick(StickerItem item, StickerPickerPage page);

    void onApplyItem(StickerItem item);
}
