package app.photo.editor.core.sticker.manager;

import app.photo.editor.core.sticker.resource.item.list.ListItem;

/**
 * Receives store resource changes, keyed by resource data type and name.
 */
public interface AdConfigProxy {

    void updateState(int dataType, int state);

    void addItem(int dataType, String name, ListItem item);

    void removeItem(int dataType, String name, ListItem item);

    void updatePath(String sourcePath, String destPath);
}
