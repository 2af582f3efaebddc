package com.filter.camera.lite.complete.data

import app.config4.FeatureConfig
import app.cutout.main.core.data.template.feed.TemplateFeedSource as TemplateDataSource
import app.cutout.template.data.TemplateType
import app.net.http.client.codec.PagedList
import app.sticker.feed.FeedBean

/**
 * The result page's feed: template pages fetched from the feed server, as the complete page loads them.
 */
object FeedRepository {

    private val source by lazy { TemplateDataSource(TemplateType.HOME_TEMPLATE) }

    /** Fetches the page after [from] (0 for the first page); an ApiException passes to the caller. */
    fun fetch(from: Long): FeedPage = FeedPage(source.fetchPage(from, false, FeatureConfig.getPageSize()))

    class FeedPage(private val page: PagedList<FeedBean>?) {
        /** A missing page or one without items counts as failed. */
        val isSuccess: Boolean get() = page != null && page.hasItems()

        /** The batch id that the next fetch starts from. */
        val nextFrom: Long get() = page?.timestamp ?: 0L

        val hasMore: Boolean get() = page != null && !page.isEnd

        fun items(): List<FeedBean> = page?.items ?: emptyList()
    }
}
