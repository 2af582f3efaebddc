/*
 * Suspends while TemplateRepository loads a page of sticker items for the given material view.
 */
package app.share

import app.cutout.template.data.TemplateRepository
import app.net.http.client.codec.PagedList
import app.sticker.resource.item.StickerItem

suspend fun loadDataResource(helper: BaseMaterialView): PagedList<StickerItem> {
    return TemplateRepository.loadTemplates(helper)
}
