/*
 * Sticker kinds; the placeholder and JSON constructors of StickerItem use NORMAL.
 */
package app.sticker.resource.item;

public enum StickerType {
    NORMAL,
    MUSCLE,
    STATUS,
    CUTOUT_FOREGROUND,
    EFFECTS,
    TEXT,
    LOCAL,
    MASK
}
