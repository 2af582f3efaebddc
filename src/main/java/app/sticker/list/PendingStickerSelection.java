package app.sticker.list;

import app.sticker.resource.item.StickerItem;

/** The sticker picked elsewhere that a sticker list selects once it has loaded it. */
public final class PendingStickerSelection {
    public static final PendingStickerSelection INSTANCE = new PendingStickerSelection();

    public StickerItem selectedItem;

    private PendingStickerSelection() {
    }

    public StickerItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(StickerItem item) {
        selectedItem = item;
    }
}
