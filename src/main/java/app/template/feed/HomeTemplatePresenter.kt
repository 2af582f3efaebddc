/*
 * Drives the home template feed: loadTags turns promotion data into a banner list, and a native ad
 * is put at index 1 of that list once the ad has loaded. Each result goes to the view only when
 * the view is an ITagsView. If promotions are empty, loadTags sets needsBannerRefresh, and later
 * onResume calls then schedule delayed retries until data appears or the retry budget runs out. A
 * successful retry, and refresh, re-run the colour, page, tag feed, banner and template loaders.
 * loadTagList separately fetches tags in a coroutine, puts two header tags first, and falls back
 * to cached tags on ApiException.
 */
package app.template.feed

import app.card.widget.FeatureFlags
import com.common.lib.util.grid.layout.size.TagPageSize
import com.common.lib.util.page.TagPage
import app.lazyload.fragment.overlay.OverlayManager
import com.filter.camera.base.mvp.presenter.BasePresenter
import ads.cache2.FlowNativeAd
import app.ad.host.AdSourceBase
import com.filter.camera.lite.bean.BannerInfo
import app.feed.moment.ui.bean.TagInfo
import com.filter.camera.lite.home.template.view.ITagsView
import app.net.http.client.codec.ApiException
import app.common.util.AppInfoFacade
import com.promotion.core.internal.data.model.PromotionItem
import app.promotion.PromotionManager
import com.lanvorio.mmcameracts.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.AppContext
import adapter.loader.NativeAdHolder

class HomeTemplatePresenter : BasePresenter(), OverlayManager {
    /**
     * Retry budget shared by every onResume; the shown code only decrements it, so once it reaches
     * zero checkBannerData stops scheduling retries.
     */
    private var refreshRetries = 10

    //是否显示最新模板
    private var showRecent = false

    //广告banner
    private var nativeAd: FlowNativeAd? = null
    /**
     * Last list passed to updateBannerList. The ad listener and removeBanner mutate this same
     * reference, so anyone else holding the list sees those changes.
     */
    private var bannerList: List<BannerInfo>? = null
    /**
     * Set only by loadTags when promotions come back empty, and cleared once a delayed retry finds
     * data.
     */
    private var needsBannerRefresh = false
    private val delayMs = 500L
    private val tagColors = arrayOf(
        "#C3DBD8",
        "#D1D9A2",
        "#C4BFE3"
    )

    /**
     * Each resume gives a pending banner refresh another chance to run.
     */
    override fun onResume() {
        checkBannerData()
    }

    override fun release() {
        super.release()
        // The field is not cleared after destroy, so a later loadNativeAd returns early instead of
        // creating a new ad.
        nativeAd?.destroy()
    }

    /**
     * Stores the list and, if an ad is ready, inserts a type-16 BannerInfo wrapping it, so [A, B]
     * becomes [A, ad, B].
     */
    private fun updateBannerList(list: List<BannerInfo>): List<BannerInfo> {
        bannerList = list
        // Without a loaded ad the list is returned unchanged.
        val ad = nativeAd?.getNativeAd() ?: return list
        // An empty list gets no ad, since inserting at index 1 of an empty list would be out of
        // range; lists that are not MutableList are left untouched.
        if (list.isNotEmpty() && list is MutableList<BannerInfo>) {
            val newIt = BannerInfo(16, ad)
            list.add(1, newIt)
        }
        bannerList = list
        nativeAd?.setIsLoaded(true)
        return list
    }

    private fun loadBannerList() {
        if (!FeatureFlags.isBannerEnabled) {
            (getView() as? ITagsView)?.setItems(emptyList())
            return
        }
        // Promotion group 7 feeds setItems; when the flag is off the view still receives an empty
        // list so that old items are cleared.
        val list = PromotionManager.getPromotions(7)
        (getView() as? ITagsView)?.setItems(list)
    }

    fun setShowRecent(showRecent: Boolean) {
        this.showRecent = showRecent
    }

    private fun loadTagFeeds() {
        if (!FeatureFlags.isTagFeedEnabled) {
            (getView() as? ITagsView)?.showBannerList(emptyList())
            return
        }
        val list = PromotionManager.getPromotions(3)
        if (list.isEmpty()) {
            (getView() as? ITagsView)?.showBannerList(emptyList())
        }
        (getView() as? ITagsView)?.showBannerList(list)
    }

    //获取是否显示最新
    fun isShowRecent(): Boolean {
        return showRecent
    }


    /**
     * Does nothing unless a refresh is pending. Otherwise it spends one retry and, after delayMs,
     * re-reads promotions in a coroutine.
     */
    private fun checkBannerData() {
        if (!FeatureFlags.isBannerDataEnabled) {
            (getView() as? ITagsView)?.updateList(emptyList())
            return
        }
        if (!needsBannerRefresh) return
        // 推广数据未就绪时延迟重试,次数有限
        if (refreshRetries > 0) {
            refreshRetries--
            launch {
                delay(delayMs)
                // If the view is gone by the time the delay ends, this retry is dropped without
                // spending another.
                val view = getView() ?: return@launch
                val context = view.getContext() ?: return@launch
                val list = PromotionManager.getPromotions(0)
                val newList = list.map { BannerInfo(it) }
                if (newList.isEmpty()) {
                    // Asks the manager to load data, then re-enters checkBannerData, which spends
                    // one more retry and waits again; the waits add up to at most ten times 500
                    // ms.
                    PromotionManager.tryLoadPromotionData(context)
                    checkBannerData()
                } else {
                    // Cleared before the updates so a later onResume does not schedule yet another
                    // retry.
                    needsBannerRefresh = false
                    updateBannerList(newList)
                    (getView() as? ITagsView)?.updateList(newList)
                    applyTagColors()
                    loadPages()
                    loadTagFeeds()
                    loadBannerList()
                    loadTemplateList()
                }
            }
        }
    }

    fun loadTemplateList() {
        if (!FeatureFlags.isTemplateEnabled) {
            (getView() as? ITagsView)?.showLoading(emptyList())
            return
        }
        val list = PromotionManager.getPromotions(8)
        (getView() as? ITagsView)?.showLoading(list)
    }

    fun loadNativeAd(){
        if (!FeatureFlags.isBannerDataEnabled) {
            (getView() as? ITagsView)?.updateList(emptyList())
            return
        }
        // Only one ad instance is kept per presenter.
        if (nativeAd != null) return
        val context = getView()?.getContext() ?: return
        // 首页banner原生广告位
        var adUnitId = AdSourceBase.getAdUnitId(71)
        nativeAd = FlowNativeAd(
            context, 71, adUnitId, "template_feeds_page"
        )
        // When the ad arrives later, the current bannerList is run through updateBannerList again
        // so the ad is added to what is already shown. If no list is stored yet, nothing happens
        // here.
        nativeAd?.setOnAdLoadedListener(object : FlowNativeAd.OnAdLoadedListener {
            override fun onAdLoaded(nativeAd: NativeAdHolder) {
                bannerList?.let {
                    val newList = updateBannerList(it)
                    (getView() as? ITagsView)?.updateList(newList)
                }
            }
        })
        nativeAd?.load()
    }


    // 添加模板之前列表
    fun loadTags() {
        if (!FeatureFlags.isBannerDataEnabled) {
            (getView() as? ITagsView)?.updateList(emptyList())
            return
        }
        // The ad load starts before the early return below, so it begins even when there is no
        // context for the list.
        loadNativeAd()
        // A fresh ArrayList, so updateBannerList can insert the ad into it.
        val bannerList = ArrayList<BannerInfo>()
        val view = getView()
        val context = view?.getContext() ?: return
        val list = PromotionManager.getPromotions(0)
        val newList = list.map { BannerInfo(it) }
        if (newList.isEmpty()) {
            // With no promotions, the view gets a single placeholder item and a retry is flagged
            // for the next onResume; the ad, if ready, is inserted after the placeholder.
            needsBannerRefresh = true
            bannerList.add(BannerInfo(PromotionItem.empty()))
        } else {
            // Drops items whose wrapped PromotionItem has isShowRecent set and keeps the rest in
            // their original order.
            val filtered = newList.filter { !(it.item is PromotionItem && (it.item as PromotionItem).isShowRecent) }
            runCatching { bannerList.addAll(filtered) }
        }
        updateBannerList(bannerList)
        (getView() as? ITagsView)?.updateList(bannerList)
    }


    private fun applyTagColors() {
        if (!FeatureFlags.isTagColorEnabled) {
            (getView() as? ITagsView)?.setColors(emptyList())
            return
        }
        val list = PromotionManager.getPromotions(12)
        if (list.isNotEmpty()) {
            // Colours cycle by index: items 0 and 3 get the first colour, 1 and 4 the second, 2
            // and 5 the third.
            list.forEachIndexed { index, banner ->
                banner.setColor(tagColors[index % tagColors.size])
            }
        }
        (getView() as? ITagsView)?.setColors(list)
    }

    //添加标签头
    private fun addHeaderTags(list: ArrayList<TagInfo>) {
        // Both headers go to the front, and showRecent decides their order: true puts id -1 first,
        // false puts id 100000 first.
        if (showRecent) {
            list.add(0, TagInfo(-1, AppInfoFacade.getApplication().getString(R.string.agr)))
            list.add(1, TagInfo(100000, AppContext.getContext().getString(R.string.v0)))
        } else {
            list.add(0, TagInfo(100000, AppContext.getContext().getString(R.string.v0)))
            list.add(1, TagInfo(-1, AppInfoFacade.getApplication().getString(R.string.agr)))
        }
    }

    //加载互推数据,成功后刷新各模块
    private fun loadPromotionTags() {
        //加载成功后再loading添加数据
        try {
            // The modules are refreshed only when the callback reports success; a false result or
            // a thrown exception leaves them as they are.
            PromotionManager.forceLoadPromotions(AppInfoFacade.getApplication()) { loaded ->
                if (loaded) {
                    applyTagColors()
                    loadPages()
                    loadTagFeeds()
                    loadBannerList()
                    loadTemplateList()
                }
            }
        } catch (e: Exception) {
        }
    }

    //原始添加标签头数据
    fun loadTagList() {
        launch {
            // When not showing recent, the tag list is refreshed on IO first; an ApiException
            // there is ignored and the fetch still runs.
            if (!isShowRecent()) {
                try {
                    withContext(Dispatchers.IO) {
                        TagListRefresher().refresh()
                    }
                } catch (ignored: ApiException) {
                }
            }
            try {
                val pagedTags =
                    withContext(Dispatchers.IO) { TagListFetcher().fetch() }
                val tags = ArrayList<TagInfo>()
                addHeaderTags(tags)
                tags.addAll(pagedTags.items)
                (getView() as? ITagsView)?.appendItems(tags)
            } catch (ex: ApiException) {
                // If the fetch throws ApiException, the cached page is used instead; a null cache
                // leaves only the two headers.
                val fallbackPaged = withContext(Dispatchers.IO) {
                    TagCacheLoader().load()
                }
                val fallback = ArrayList<TagInfo>()
                addHeaderTags(fallback)
                fallbackPaged?.getItems()?.let { fallback.addAll(it) }
                (getView() as? ITagsView)?.appendItems(fallback)
            }
        }
    }

    // 按页分组推广数据
    private fun loadPages() {
        if (!FeatureFlags.isPagingEnabled) {
            (getView() as? ITagsView)?.setPages(emptyList())
            return
        }
        val web = PromotionManager.getPromotions(11)
        if (web.isEmpty()) {
            (getView() as? ITagsView)?.setPages(emptyList())
            return
        }
        // create the page data to show
        val pageSize = TagPageSize.size() * 2
        val pages = ArrayList<TagPage>()
        // Ceiling division: with pageSize 8 and 19 items, 19 / 8 is 2 with remainder 3, giving 3
        // pages.
        val sizeODD = web.size % pageSize
        var pageCount = web.size / pageSize
        if (sizeODD != 0 && sizeODD < pageSize) {
            pageCount += 1
        }
        if (pageCount == 0) {
            (getView() as? ITagsView)?.setPages(emptyList())
            return
        }
        var lastIndex = 0
        if (pageCount > 0) {
            for (i in 0 until pageCount) {
                val page = TagPage()
                // Every page except the last takes exactly pageSize items, and the last takes the
                // rest, so 19 items give [0,8), [8,16) and [16,19) as subList views of web.
                if (i != pageCount - 1) {
                    val end = lastIndex + pageSize
                    page.setItems(web.subList(lastIndex, end))
                    lastIndex = end
                } else {
                    page.setItems(web.subList(lastIndex, web.size))
                    lastIndex = web.size - 1
                }
                pages.add(page)
            }
        }
        (getView() as? ITagsView)?.setPages(pages)
    }

    fun refresh(forceUpdate: Boolean) {
        loadTags()
        if (forceUpdate) {
            // The forced path waits for forceLoadPromotions; otherwise the modules read the
            // promotion data that is already present right away.
            loadPromotionTags()
        } else {
            applyTagColors()
            loadPages()
            loadTagFeeds()
            loadBannerList()
            loadTemplateList()
        }
    }

    override fun removeBanner(bannerInfo: BannerInfo, pos: Int) {
        // pos is not used. Removal is by equality on the stored list, and nothing reaches the view
        // when bannerList is null or not mutable.
        val list = bannerList?.takeIf { it is MutableList<*> } ?: return
        if (list.contains(bannerInfo)) {
            (list as MutableList<BannerInfo>).remove(bannerInfo)
        }
        (getView() as? ITagsView)?.updateList(list)
    }

}
