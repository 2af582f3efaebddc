package app.template.feed

import app.cutout.template.data.TemplateDataSource
import app.net.http.client.codec.PagedList
import app.sticker.feed.FeedBean

/**
 * 按 refresh 分流加载模板数据, TemplateDataSource 是唯一来源; presenter 只管游标.
 *   refresh==null : 进页首屏 — 优先吐 source 的缓存页,
 *                   未命中再按默认参数走 loadPage.
 *   refresh==false: 滚动 loadMore — 用 presenter 游标.
 *   refresh==true : 下拉刷新 — 同样用 presenter 游标.
 */
internal suspend fun loadTemplateData(
    refresh: Boolean?,
    presenter: TemplateFeedPresenter,
    templateDataSource: TemplateDataSource,
): PagedList<FeedBean> {
    // Only a null refresh consults the cache; a null cachedPage() falls through to loadPage() with
    // its default arguments.
    return when (refresh) {
        null -> templateDataSource.cachedPage()
            ?: templateDataSource.loadPage()
        false -> {
            val offset = presenter.nextPageOffset()
            templateDataSource.loadPage(pageOffset = offset, refresh = false)
        }
        // Same presenter cursor as loadMore; only the refresh flag passed to loadPage differs.
        true -> {
            val offset = presenter.nextPageOffset()
            templateDataSource.loadPage(pageOffset = offset, refresh = true)
        }
    }
}
