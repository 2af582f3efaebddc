package app.photo.editor.core.sticker.manager;

import app.sticker.resource.item.StickerItem;

/**
 * Receives store resource changes, keyed by resource data type and name.
 */
public interface StoreResourceListener {

    void updateState(int dataType, int state);

    void addItem(int dataType, String name, StickerItem item);

    void removeItem(int dataType, String name, StickerItem item);

    void updatePath(String sourcePath, String destPath);
}
