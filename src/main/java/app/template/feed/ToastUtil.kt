/*
 * Runs a template feed page that loads templates through a coroutine and keeps feedList as the
 * list behind the page's adapter. It also splices promotion banners and native ads into that list.
 * onEventLoad first creates the slot-71 FlowNativeAd, then the NativeAdRecyclerHelper, then starts
 * loading templates. Both ad paths change feedList in place and then push it to the adapter.
 * Banner data is fetched only after a delay, and only a first item of type 2304 receives it.
 * release tears down the ads and nulls outputBitmap, after which loadTemplates does nothing.
 */
package app.template.feed

import adapter.loader.NativeAdHolder
import app.base.context.ContextProvider
import app.camera.core.EditorApps
import app.cutout.template.bean.TemplateBean
import app.cutout.template.data.CutoutTemplateData
import app.cutout.template.data.TemplateType
import app.feed.adapter.TemplateFeedAdapter
import app.promotion.PromotionManager
import app.sticker.feed.FeedBean
import app.sticker.state.LoadState
import app.stats.bridge.reportItemEvent
import app.stats.bridge.reportStandardEvent
import app.ui.page.PagePresenter
import app.ui.page.base.BasePage
import ad.banner.adapter.MaskLayer
import ads.cache2.FlowNativeAd
import ads.cache2.NativeAdRecyclerHelper
import ads.cache2.RewardAdHelper
import app.deeplink.DeepLinkManager
import app.deeplink.navigate
import app.camera.ClickGuard
import app.camera.PendingTaskQueue
import app.ad.bean.NativeAdBean
import app.feed.moment.ui.bean.BannerInfo
import app.ad.keys.AdConstants
import ad.loader.AdTypeMapper
import app.common.util.AppInfoFacade
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ad.util.DisplayUtils

/**
 * 模板Feed页面
 * - 加载模板列表
 * - 在列表首项中插入 Banner 推广与 Banner 原生广告
 * - 广告插入由 NativeAdRecyclerHelper 统一管理
 */
class ToastUtil : BasePage(), PagePresenter, PendingTaskQueue.Marker {

    // ── 列表数据 ──

    private val feedList = arrayListOf<FeedBean>()
    /**
     * Loading state for HOME_TEMPLATE: refreshLoadMore reads its isLoading flag, and loadTemplates
     * hands it to each load coroutine.
     */
    private var outputBitmap: CutoutTemplateData? = CutoutTemplateData(TemplateType.HOME_TEMPLATE)

    // ── Banner 检查 ──

    /** Banner 数据剩余检查次数 */
    private var shadowBitmap = 3

    /** 每次检查 Banner 数据前的延迟（ms） */
    private val loadIntervalMs = 2000L

    // ── 广告 ──

    private var adHelper: NativeAdRecyclerHelper? = null
    /**
     * Banner-slot ad for type 71; once it has loaded, its holder is inserted at index 1 of the
     * banner list.
     */
    private var mCropSubMenu: FlowNativeAd? = null

    // ── 加载状态 ──

    private var adLoaded = false
    private var lastLoadTime = 0L
    /**
     * Cleared when the first non-empty banner result arrives, even if no type-2304 item receives
     * it. After that, resumes never fetch banners again.
     */
    private var canCheckBanner = true

    /**
     * Registration here pairs with the unregister call at the end of release.
     */
    init {
        LoadState()
        PendingTaskQueue.register(this)
    }

    // ── BasePage 生命周期 ──

    override fun onPause() {
        adHelper?.pause()
    }

    /**
     * Each resume starts a new banner check chain. All chains share the same shadowBitmap budget,
     * so at most three fetches happen over the page's life.
     */
    override fun onResume() {
        adHelper?.resume()
        refreshLoadMore()
        checkBannerData()
    }

    /**
     * Nulling outputBitmap turns any later loadTemplates call into a no-op.
     */
    override fun release() {
        super.release()
        adHelper?.destroyHelper()
        mCropSubMenu?.destroy()
        adHelper = null
        feedList.clear()
        outputBitmap = null
        PendingTaskQueue.unregister(this)
    }


    /** 移除指定位置的原生广告项 */
    override fun removeFeedItem(position: Int) {
        // Nothing is removed unless the current page is a MaskLayer and the index exists.
        val adapter = currentPage() as? MaskLayer ?: return
        if (position !in feedList.indices) return
        val item = feedList[position]
        // 768：原生广告项
        if (item.type == 768 && item.data is NativeAdBean) {
            // The helper receives the ad's own position field, not the list index being removed.
            adHelper?.markAdLoaded((item.data as NativeAdBean).position)
            feedList.remove(item)
            adapter.refresh(feedList, false)
        }
    }

    /**
     * Arguments map crosswise: eventSource is sent as eventStatus, source as eventSource, and
     * eventId as taskId.
     */
    fun reportFlowRefresh(eventSource: String? = null, source: String? = null, eventId: String? = null) {
        reportStandardEvent(
            "flow_refresh",
            businessType = "home_page",
            eventSource = source,
            eventStatus = eventSource,
            taskId = eventId
        )
    }

    // ── 加载入口 ──

    override fun onEventLoad() {
        // Each helper creator returns early while the page is not yet a MaskLayer with a context.
        // Because both guard on null, a later onEventLoad can still create them.
        prepareAdHelper()
        createAdHelper()
        loadTemplates()
    }


    /**
     * 检查Banner数据, 如果没有Banner, 则递归检查, 最多检查 shadowBitmap 次
     */
    private fun checkBannerData() {
        // Banner insertion is skipped entirely while the BBPT editor app is enabled.
        if (EditorApps.isEnabled(EditorApps.EditorApp.BBPT)) return

        if (canCheckBanner) {
            if (shadowBitmap > 0) {
                // The budget drops before each delayed fetch. Starting from 3, an empty result
                // recurses with 2, then 1, and the chain stops silently at 0.
                shadowBitmap--
                launchTask {
                    delay(loadIntervalMs)
                    val bannersInfo = PromotionManager.getPromotions(0)
                    val banners = bannersInfo
                        .map { BannerInfo(it) }
                    if (banners.isEmpty()) {
                        checkBannerData()
                    } else {
                        // From here on the result is final; an empty feedList or a non-banner
                        // first item simply drops these banners.
                        canCheckBanner = false
                        (feedList.firstOrNull() ?: return@launchTask).run {
                            // 2304：Banner 项
                            if (type == 2304) {
                                // The list built by map is mutable at runtime, so insertPromotion
                                // can add the flow ad at index 1.
                                insertPromotion(banners)
                                setBanners(banners)
                                (currentPage() as? MaskLayer)?.submitFeed(feedList)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun refreshBanners() {
        adHelper ?: return
        // Banner ads are not refreshed while the user is ad-free.
        if (RewardAdHelper.getInstance().isRewarded()) return
        if (feedList.isEmpty()) return
        if (DisplayUtils.isAvailable(AppInfoFacade.getApplication())) {
            adHelper?.refreshAds()
            if (!EditorApps.isEnabled(EditorApps.EditorApp.PICKU)) {
                // adCount is 0 unless PICKU is enabled, in which case it is 1.
                adHelper?.adCount = 0
            } else {
                adHelper?.adCount = 1
            }
            // maxAdCount is the insertion index. For example, with maxAdCount 3 the ad goes in at
            // index 3 only when feedList has at least 4 items.
            val position = adHelper?.maxAdCount ?: return
            if (adHelper?.isReady() == true && feedList.size > position) {
                // Falls back to a new NativeAdHolder on the app context when the helper has no ad.
                val ad = adHelper?.nativeAd ?: NativeAdHolder(ContextProvider.getContext(), null)
                val data = NativeAdBean(32, ad)
                val item = FeedBean(768, data)
                feedList.add(position, item)
            }
        }
    }

    /**
     * Returns banners unchanged until the flow ad has a holder. Otherwise [A, B] becomes [A, ad,
     * B] and [A] becomes [A, ad]; an empty list is left empty, but the ad is still marked loaded.
     */
    private fun insertPromotion(banners: List<BannerInfo>): List<BannerInfo> {
        val adHolder = mCropSubMenu?.getAdHolder() ?: return banners
        if (banners.isNotEmpty() && banners is MutableList) {
            banners.add(1, BannerInfo(16, adHolder))
        }
        mCropSubMenu?.setLoadedState(true)
        return banners
    }

    // ── 加载状态 ──

    /** 外部调用：以 refresh = false 加载模板 */
    override fun onDismiss() {
        loadTemplates(false)
    }

    /** 外部调用：以 refresh = true 加载模板 */
    override fun onRefresh() {
        loadTemplates(true)
    }

    /** 外部调用：点击模板后上报并跳转到模板详情 */
    override fun onItemChanged(templateId: String) {
        if (!ClickGuard.isClickable()) return
        // Templates are found by id, so only the first feedList entry with that id is used.
        val position = feedList.indexOfFirst {
            (it.data as? TemplateBean)?.id == templateId
        }
        if (position == -1) return
        val bean = feedList.getOrNull(position)
        val banner = (bean?.data as? TemplateBean) ?: return
        bean.run {
            // positionId is the list index minus one; the template at index 1 reports "0".
            reportItemEvent(
                "template_card",
                businessType = "home_page",
                elementId = banner.id,
                elementName = banner.name,
                positionId = (position - 1).toString(),
                positionName = banner.title,
                entityId = banner.topicId.toString(),
                entityName = banner.strategy,
                middleId = "cutout_template",
                taskId = "picture"
            )
        }
        // The detail link carries the topic id and name, the selected template id and the
        // strategy.
        val template = DeepLinkManager.getFullDeepLinkUri("template_detail")
            .buildUpon()
            .appendQueryParameter("extra_id", banner.topicId.toString())
            .appendQueryParameter("extra_title", banner.topicName)
            .appendQueryParameter("selected", banner.id)
            .appendQueryParameter("strategy", banner.strategy)
            .build().toString()
        // The click is already reported even when no context is available for navigation.
        val context = currentPage()?.context ?: return
        DeepLinkManager.navigate(template, context)
    }

    // ── 列表数据刷新 ──

    /** 未在加载且列表非空时，按页面需要加载更多 */
    private fun refreshLoadMore() {
        // Guards against overlapping loads and against paging an empty list.
        if (outputBitmap?.isLoading == true || feedList.isEmpty()) return
        val page = currentPage() as? MaskLayer ?: return
        if (page.shouldLoadMore()) {
            loadTemplates(true)
        }
    }

    private fun currentAdapter(): TemplateFeedAdapter? {
        val ui = (currentPage() as? MaskLayer)?.recyclerView ?: return null
        return ui.adapter as? TemplateFeedAdapter
    }

    // ── 加载方法 ──

    fun loadTemplates(refresh: Boolean? = null) {
        // A null refresh is passed through unchanged; the coroutine receives this page and the
        // shared state object.
        val bitmap = outputBitmap ?: return
        launchTask(
            TemplateFeedLoadCoroutine(
                refresh,
                this,
                bitmap
            )
        )
    }

    private fun createAdHelper() {
        if (adHelper != null) return
        val host = (currentPage() as? MaskLayer) ?: return
        val context = host.context ?: return
        val recycler = host.recyclerView ?: return

        // Uses two ad types (69 and 70), each with its own slot constant, under the
        // template_feeds_page placement.
        adHelper = NativeAdRecyclerHelper(
            context,
            69, AdConstants.FIRST_AD_SLOT, 70, AdConstants.SECOND_AD_SLOT, "template_feeds_page",
            object : NativeAdRecyclerHelper.AdInsertListener {
                override fun onAdReplace(position: Int, adData: NativeAdBean?) {
                    // Only existing indices are accepted, since feedList[position] is read below.
                    if (position !in feedList.indices || adData == null) return
                    val item = FeedBean(768, adData)
                    val adapter = currentAdapter() ?: return

                    // If the target is not an ad, the new ad is inserted before it, shifting the
                    // rest, and the whole list is redrawn. If the target is already an ad, it is
                    // overwritten and only that row is redrawn.
                    if (feedList[position].type != 768) {
                        feedList.add(position, item)
                        adapter.updateItems(feedList)
                        adapter.notifyDataSetChanged()
                    } else {
                        feedList[position] = item
                        adapter.updateItems(feedList)
                        adapter.notifyItemChanged(position)
                    }
                }

                override fun onAdInsert(position: Int, adData: NativeAdBean?, isLast: Boolean) {
                    // Unlike replace, position may equal feedList.size, which appends at the end.
                    if (position !in 0..feedList.size || adData == null) return
                    val item = FeedBean(768, adData)
                    val adapter = currentAdapter() ?: return

                    feedList.add(position, item)
                    adapter.updateItems(feedList)
                    adapter.notifyItemInserted(position)
                }
            },
            recycler
        )
        // The helper is activated right after construction, once the listener and RecyclerView are
        // wired.
        adHelper?.setActive(true)
    }

    private fun prepareAdHelper() {
        if (mCropSubMenu != null) return
        val host = (currentPage() as? MaskLayer) ?: return
        val context = host.context ?: return
        // The ad unit id is looked up for the same type 71 the ad is built with.
        val adUnitId = AdTypeMapper.getAdUnitId(71)

        mCropSubMenu = FlowNativeAd(
            context,
            71,
            adUnitId,
            "template_feeds_page"
        ).also {
            it.setAdListener(object : FlowNativeAd.OnAdLoadedListener {
                override fun onAdLoaded(nativeAd: NativeAdHolder) {
                    (feedList.firstOrNull() ?: return).run {
                        // Handles an ad that arrives after banners are already set: the first
                        // item's existing data is treated as its banner list and receives the ad
                        // at index 1.
                        val banners = data ?: return
                        if (type == 2304) {
                            insertPromotion(banners as List<BannerInfo>)
                            setBanners(banners)
                            (currentPage() as? MaskLayer)?.submitFeed(feedList)
                        }
                    }
                }
            })
        }
        // Loading starts only after the listener is attached, so an early result still reaches
        // feedList.
        mCropSubMenu?.load()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: PendingTaskQueue.Result<*>) {
    }
}
