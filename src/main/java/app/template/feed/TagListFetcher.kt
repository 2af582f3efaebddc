/*
 * Suspends to fetch the tag list; loadTagList runs it on the IO dispatcher.
 */
package app.template.feed

import app.cutout.template.data.TemplateRepository
import app.net.http.client.codec.PagedList
import app.feed.moment.ui.bean.TagInfo

internal class TagListFetcher {
    suspend fun fetch(): PagedList<TagInfo> = TemplateRepository.fetchTagList()
}
