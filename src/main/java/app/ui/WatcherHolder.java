/*
 * Holds one static StickerHolder, read with getHolder and reset to null with clearHolder; this
 * class never assigns it.
 */
package app.ui;

import app.sticker.model.StickerHolder;

public class WatcherHolder {
    public static StickerHolder holder;

    public WatcherHolder() {
    }

    public static StickerHolder getHolder() {
        return holder;
    }

    public static void clearHolder() {
        holder = null;
    }
}
