/*
 * Payment kinds; StickerItem's JSON parsing maps payType 1 and 2 to SUBSCRIBE, 3 to SHARE, 4 to
 * INTEREST_AD and anything else to NONE.
 */
package app.sticker.resource.item;

public enum StickerPayType {
    NONE,
    SUBSCRIBE,
    SHARE,
    INTEREST_AD
}
