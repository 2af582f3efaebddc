/*
 * Fetches one page of sticker items from TemplateRepository for an id.
 */
package app.share

import app.cutout.template.data.TemplateRepository
import app.net.http.client.codec.PagedList
import app.sticker.resource.item.StickerItem

suspend fun favouriteClickAction(id: String, flag: Boolean): PagedList<StickerItem> {
    // toInt throws NumberFormatException unless id is numeric.
    return TemplateRepository.loadPage(
        comboDataComboId = 3, templateId = id.toInt(), startWithImage = flag
    )
}
