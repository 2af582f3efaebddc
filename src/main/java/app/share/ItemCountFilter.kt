/*
 * Predicate that keeps only sticker items whose count is above zero.
 */
package app.share

import app.sticker.resource.item.StickerItem

val ItemCountFilter: (StickerItem) -> Boolean = {
    it.getCount() > 0
}
