/*
 * Holds one sticker item in a static field, so every caller, through INSTANCE or any other
 * instance, reads and writes the same value.
 */
package app.sticker.list;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.sticker.resource.item.StickerItem;

public final class DispatcherHolder {
    @Nullable
    public static StickerItem stickerItem;
    public static final DispatcherHolder INSTANCE;
    public final void setStickerItem(@NotNull StickerItem item) {
        stickerItem = item;
    }
    @Nullable
    public final StickerItem getStickerItem() {
        return stickerItem;
    }

    static {
        DispatcherHolder holder = new DispatcherHolder();
        INSTANCE = holder;
    }
}
