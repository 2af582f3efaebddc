package app.sticker.model;

/** The sticker holder that app.ui.WatcherHolder keeps; its callers hold and clear it and read no members. */
public class StickerHolder {
}
