package app.sticker.list;

import app.sticker.resource.item.StickerItem;

/** The sticker picked elsewhere that a sticker list selects once it has loaded it. */
public final class AdapterMap {
    public static final AdapterMap INSTANCE = new AdapterMap();

    public StickerItem selectedItem;

    private AdapterMap() {
    }

    public StickerItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(StickerItem item) {
        selectedItem = item;
    }
}
