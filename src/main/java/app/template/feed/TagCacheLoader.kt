/*
 * Reads the cached tag page from TemplateRepository; callers must handle a null result.
 */
package app.template.feed

import app.cutout.template.data.TemplateRepository
import app.net.http.client.codec.PagedList
import app.feed.moment.ui.bean.TagInfo

internal class TagCacheLoader {
    suspend fun load(): PagedList<TagInfo>? = TemplateRepository.fetchTagCache()
}
