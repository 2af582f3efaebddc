/*
 * Runs the result page shown after an image is saved: it loads a feed with native ads mixed in,
 * shares the image to apps or sets it as wallpaper, removes the watermark through a reward ad or
 * for VIP users, and logs each step. The entry type from FeatureConfig decides the flow in
 * reportResult. For FEED it creates the ad helper before loadFeed, so loadFeed and insertAdList
 * can place ads. The adDismissed flag is the shared state. Once the watermark-free copy is made,
 * getImagePath returns the gallery copy instead of the watermarked image, and the logs report
 * "free". setImagePaths must run before copying or sharing, and release must run to leave
 * PendingTaskQueue.
 */
package app.complete.presenter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock

import com.lanvorio.mmcameracts.R

import java.io.File
import java.util.ArrayList

import app.share.ShareLauncher

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.ad.util.DisplayUtils
import app.ui.page.base.BasePresenter
import ads.cache2.AdCache
import ads.cache2.CacheAdLoader
import app.camera.ClickGuard
import ads.cache2.NativeAdRecyclerHelper
import ads.cache2.RewardAdLoader
import app.ad.bean.NativeAdBean
import app.ad.keys.AdConstants
import app.score.market.EntryType
import com.filter.camera.lite.complete.data.FeedRepository
import app.ui.picker.base.PickerListener
import app.core.lib.module.share.contract.SaveResultView as NativeAdHolder
import app.wallpaper.helper.WallpaperHelper
import app.config4.FeatureConfig
import app.sticker.feed.FeedBean
import app.net.http.client.codec.ApiException
import app.rate.RateDialogManager
import app.ui.holder.AdConfig
import app.feed.moment.ui.publish.ShareIntents
import app.share.adapter.ShareListAdapter.ListSelectListener
import app.share.launch.ShareAppInfo
import app.camera.core.Analytics
import app.camera.PendingTaskQueue
import app.ui.page.camera.storage.StorageUtils
import app.camera.ShareTargets
import app.data.model.entity.notice.NoticeParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.common.util.AppInfoFacade
import com.bytedance.msdk.api.AdError
import app.ad.adapter.loader.NativeAdHolder as AdData

class SharePresenter : BasePresenter(), PickerListener, ListSelectListener, PendingTaskQueue.Marker {

    /**
     * Only loadAdHelper creates this, so it stays null for entry types other than FEED. Every use
     * is null-safe, which makes pausing and ad placement do nothing in those cases.
     */
    private var adHelper: NativeAdRecyclerHelper? = null
    /**
     * Created on the first showRewardAd and reused after that, so cancel and setAdUnit do nothing
     * until a reward ad has been requested.
     */
    private var rewardAdLoader: RewardAdLoader? = null
    private var isBlocked = AdConfig.instance.isAdRemoved()
    /**
     * Set to true once the watermark-free copy path runs, either for VIP or after a reward ad
     * loads. From then on getImagePath returns savedPath, and isAdOrSkipped becomes true.
     */
    private var adDismissed = false
    /**
     * Set to null by release, after which isShareLocked returns false and the wallpaper entry no
     * longer leads to a wallpaper being set.
     */
    private var wallpaperHelper: WallpaperHelper? = WallpaperHelper()
    private var startTime: Long = 0
    private var availableHeight = 0f
    /**
     * Paging cursor. It takes result.nextFrom after each successful fetch, and it is sent as the
     * start point only on cache (next-page) loads.
     */
    private var timestamp: Long = 0
    private var imagePath: String? = null
    private var pathNoWatermark: String? = null
    /**
     * Gallery path of the watermark-free copy, assigned only when copyToGallery succeeds.
     */
    private var savedPath: String? = null
    private var shareInfo: NoticeParams? = null

    /**
     * Registered for PendingTaskQueue events at construction; release() must run to unregister.
     */
    init {
        PendingTaskQueue.addIfAbsent(this)
    }

    fun onPause() {
        adHelper?.setPaused(true)
    }

    /**
     * Restarts the clock that reportDoneDuration measures from, so the reported duration covers
     * only the time since the last resume.
     */
    fun onResume() {
        startTime = SystemClock.elapsedRealtime()
        adHelper?.setPaused(false)
    }

    /**
     * Cancels the wallpaper coroutine scope and drops the helper, then leaves the task queue that
     * the init block joined, so no further queue events reach a released presenter.
     */
    override fun release() {
        super.release()
        adHelper?.release()
        wallpaperHelper?.cancelScope()
        wallpaperHelper = null
        PendingTaskQueue.remove(this)
        RateDialogManager.getInstance().reset()
    }

    /**
     * FEED builds the ad helper first, because loadFeed inserts ads and starts ad loading through
     * it. AD only preloads two native placements and loads no feed. Any other type does neither
     * and logs a null source. In every case a single placeholder item replaces the view's list,
     * not appending, after the height is computed.
     */
    fun reportResult() {
        val type = getEntryType()
        var source: String? = null
        when (type) {
            EntryType.FEED -> {
                loadAdHelper()
                loadFeed()
                source = "feed"
            }

            EntryType.AD -> {
                NativeAdRecyclerHelper.preloadAd("PICKU2_Result_NativeBanner_50_VC92")
                NativeAdRecyclerHelper.preloadAd("PICKU2_ResultRemoveDialog_NativeBanner_50_VC88")
                source = "banner"
            }

            else -> {}
        }
        Analytics.reportNamedEvent(
            "saved_page",
            shareInfo?.title,
            shareInfo?.feedId,
            contentType = shareInfo?.contentType,
            source = source
        )
        availableHeight = computeHeight(type)
        (currentView() as? NativeAdHolder)?.updateFeedList(listOf(FeedBean(1792, null)), false)
    }

    fun setBlocked(blocked: Boolean) {
        isBlocked = blocked
    }

    /**
     * Asks the wallpaper helper about the current image path, so after the watermark is removed it
     * checks the gallery copy.
     */
    fun isShareLocked(): Boolean {
        return wallpaperHelper?.isLargeEnough(getImagePath(false)) ?: false
    }

    /**
     * isBlocked starts from AdConfig's ad-removed state and can be overridden through
     * setBlocked.
     */
    val skipFlag: Boolean get() = isBlocked

    fun setImagePaths(path: String, pathNoWatermarkInCache: String) {
        this.imagePath = path
        this.pathNoWatermark = pathNoWatermarkInCache
    }

    /**
     * Returns without creating a helper when there is no view context, or when the view is not a
     * NativeAdHolder with a recycler view.
     */
    fun loadAdHelper() {
        val context = currentView()?.getContext() ?: return
        val recyclerView = (currentView() as? NativeAdHolder)?.getRecyclerView() ?: return
        adHelper = NativeAdRecyclerHelper(
            context,
            60,
            AdConstants.EXIT_EVENT_KEY_SOURCE,
            61,
            AdConstants.EXIT_EVENT_KEY_POSITION,
            shareInfo?.title ?: "",
            object : NativeAdRecyclerHelper.AdInsertListener {
                // Insert and replace both go through updateFeedItem, with the last argument 1 for insert
                // and 2 for replace (the page removes the old ad).
                override fun onAdInserted(position: Int, holder: NativeAdBean, ad: Boolean) {
                    (currentView() as? NativeAdHolder)?.updateFeedItem(FeedBean(768, holder), position, 1)
                }

                override fun onAdReplaced(position: Int, holder: NativeAdBean) {
                    (currentView() as? NativeAdHolder)?.updateFeedItem(FeedBean(768, holder), position, 2)
                }
            },
            recyclerView
        )
        // The helper was assigned on the line above, so the non-null assertion holds here.
        adHelper!!.waitingForStart = true
    }

    /**
     * Copies the watermark-free cached image to a new gallery file and keeps a PNG as ".png". For
     * example, "x.png" gives ".png", while "x.webp" or a missing path gives ".jpg". The view
     * always hears the outcome, and an exception counts as failure.
     */
    fun copyToGallery() {
        val context = currentView()?.getContext() ?: return
        val originalPath = pathNoWatermark ?: ""
        val extension =
            if (!originalPath.endsWith(".png")) ".jpg" else ".png"
        val newName = StorageUtils.createImageFilePath(context, extension)
        try {
            val result = StorageUtils.copyToGallery(context, originalPath, newName)
            if (result) {
                savedPath = newName
                // The media-scan broadcast and the queue result that carries both the watermarked
                // and the new path are sent only after a successful copy.
                context.sendBroadcast(
                    Intent(
                        "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.fromFile(File(newName))
                    )
                )
                PendingTaskQueue.complete(PendingTaskQueue.Result(4, arrayOf(imagePath, newName)))
            }
            (currentView() as? NativeAdHolder)?.onRemoveWatermarkResult(result)
        } catch (e: Exception) {
            (currentView() as? NativeAdHolder)?.onRemoveWatermarkResult(false)
        }
    }

    /**
     * The event is logged first, so it is recorded even when the context is not an Activity and
     * nothing is launched.
     */
    fun reportWatermarkClick() {
        Analytics.reportCodedEvent("wm_x", action = "pay", page = "saved_page")
        val activity = currentView()?.getContext() as? Activity ?: return
        ShareLauncher.companion.startActivityForResult(
            activity,
            1021,
            "saved_page",
            shareInfo?.contentType,
            "wm_x",
            "pay",
            shareInfo?.feedId
        )
    }

    fun reportDoneDuration() {
        val elapsed = SystemClock.elapsedRealtime() - startTime
        Analytics.reportNamedEvent("done_page_duration", duration = elapsed)
    }

    /**
     * With useCache false, loading starts from 0, ads are inserted and the ad helper starts. With
     * true, the next page is loaded from timestamp without ads. The view is told about failures,
     * both unsuccessful results and ApiException, only for the next-page load.
     */
    fun loadFeed(useCache: Boolean = false) {
        runOnUI {
            val from = if (useCache) timestamp else 0L
            try {
                val result = withContext(Dispatchers.IO) {
                    FeedRepository.fetch(from)
                }
                // The fetch can outlive the page, so results are dropped once no page is attached as a
                // NativeAdHolder.
                val holder = currentView() as? NativeAdHolder ?: return@runOnUI
                if (!result.isSuccess) {
                    if (useCache) holder.onSaveResult(false, null)
                    return@runOnUI
                }
                timestamp = result.nextFrom
                var feeds = result.items()
                if (!useCache) {
                    // The list is copied into a mutable one because insertAdList adds the ad item
                    // into it in place.
                    val mutableFeeds = feeds.toMutableList()
                    feeds = mutableFeeds
                    insertAdList(mutableFeeds)
                }
                // The first argument is true when no more pages remain.
                holder.onSaveResult(!result.hasMore, null)
                holder.updateFeedList(feeds, true)
                // Ad loading starts only after the first page has been pushed to the view.
                if (!useCache) {
                    adHelper?.loadNativeAd()
                    adHelper?.setHeaderCount(1)
                    adHelper?.setDataStartPosition(1)
                }
            } catch (e: ApiException) {
                if (useCache) {
                    (currentView() as? NativeAdHolder)?.onSaveResult(null, e.errorMessage)
                }
            }
        }
    }

    /**
     * Drives the "free" versus "watermark" value in sendLogClick.
     */
    val isAdOrSkipped: Boolean
        get() = skipFlag || adDismissed

    /**
     * Needs an Activity context for the cached ad. It shows that ad, logs, then shares with no
     * chosen target.
     */
    override fun onMoreClicked() {
        val context = currentView()?.getContext() ?: return
        // Sharing is ignored entirely until ClickGuard reports ready.
        if (!ClickGuard.isReady()) return
        CacheAdLoader.showAd(context as Activity, 78)
        sendLogClick("share", "more")
        shareInfo?.let {
            Analytics.reportStandardEvent(
                "content_saved",
                it.contentType,
                it.pageId,
                it.itemId,
                "saved_page",
                it.imageUrl,
                it.imageUrlNoWatermark,
                "share",
                "more",
                it.extra
            )
        }
        shareInternal(null, null)
    }

    /**
     * VIP users skip the ad and copy right away. Others who ask to remove the watermark get a
     * reward ad. Declining opens the remove-watermark dialog. The click is logged as "wm_btn" or
     * "wm_x" before any branch.
     */
    fun onWatermarkAction(removeWatermark: Boolean, adId: String) {
        sendLogClick(if (removeWatermark) "wm_btn" else "wm_x", null)
        if (FeatureConfig.isVip()) {
            adDismissed = true
            copyToGallery()
        } else if (removeWatermark) {
            showRewardAd(adId)
        } else {
            (currentView() as? NativeAdHolder)?.showRemoveWatermarkDialog()
            Analytics.reportMinimalEvent("wm_x", page = "saved_page")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PendingTaskQueue.Result<*>) {
    }

    /**
     * A null target is not top, so it takes the share path with the cached ad and is logged with a
     * null package name.
     */
    override fun onAppSelected(target: ShareAppInfo?) {
        val context = currentView()?.getContext() ?: return
        if (!ClickGuard.isReady()) return
        // A top target is the wallpaper entry added by getShareTargets, not an app, so it
        // sets the wallpaper instead of sharing.
        if (target != null && target.isTop) {
            sendLogClick("setbg", null)
            wallpaperHelper?.setWallpaper(context, getImagePath(true), null, null)
        } else {
            CacheAdLoader.showAd(context as Activity, 78)
            System.currentTimeMillis()
            shareInternal(target, "")
            sendLogClick("share", target?.packageName)
            shareInfo?.let {
                Analytics.reportStandardEvent(
                    "content_saved",
                    it.contentType,
                    it.pageId,
                    it.itemId,
                    "saved_page",
                    it.imageUrl,
                    it.imageUrlNoWatermark,
                    "share",
                    target?.packageName,
                    it.extra
                )
            }
        }
    }

    /**
     * Edits the share targets in place for two package names. One launcher entry is dropped
     * through the iterator, which changes the returned list itself, and the others get
     * app-resource labels and icons. Every remaining target is returned, and an empty list comes
     * back when there are none.
     */
    fun getWechatTargets(): List<ShareAppInfo> {
        val shareTargets = ShareTargets.getInstance().getSendApps()
        val result = ArrayList<ShareAppInfo>()
        if (shareTargets != null) {
            val iterator = shareTargets.iterator()
            while (iterator.hasNext()) {
                val target = iterator.next()
                if ("com.tencent.mm" == target.packageName) {
                    if ("com.tencent.mm.ui.tools.AddFavoriteUI" == target.launcherName) {
                        iterator.remove()
                    } else if ("com.tencent.mm.ui.tools.ShareToTimeLineUI" == target.launcherName) {
                        target.appName = currentView()?.getContext()?.getString(R.string.aup)
                        target.setIconResId(R.drawable.ami)
                    } else {
                        target.appName = currentView()?.getContext()?.getString(R.string.aum)
                        target.setIconResId(R.drawable.akk)
                    }
                } else if ("com.tencent.mobileqq" == target.packageName) {
                    target.appName = currentView()?.getContext()?.getString(R.string.ag4)
                    target.setIconResId(R.drawable.akj)
                }
            }
        }
        if (shareTargets != null && !shareTargets.isEmpty()) {
            result.addAll(shareTargets)
        }
        return result
    }

    /**
     * The locked entry is present only while isShareLocked is true, followed by all share targets
     * in their given order.
     */
    fun getShareTargets(): List<ShareAppInfo> {
        val shareTargets = ShareTargets.getInstance().getSendApps()
        val result = ArrayList<ShareAppInfo>()
        // The locked entry goes first and is marked top; onAppSelected relies on that
        // flag to tell it apart.
        if (isShareLocked()) {
            val locked = ShareAppInfo()
            locked.appName = currentView()?.getContext()?.getString(R.string.aow)
            locked.setIconResId(R.drawable.akf)
            locked.setTop(true)
            result.add(locked)
        }
        if (shareTargets != null && !shareTargets.isEmpty()) {
            result.addAll(shareTargets)
        }
        return result
    }

    /**
     * Returns the list unchanged when the ad cache is empty or there is no helper. Otherwise it
     * resets the helper and places one ad at the last visible position. For example, with position
     * 3, a list of 5 gets the ad at index 3 and becomes 6 long, while a list of 3 gets nothing.
     */
    fun insertAdList(list: MutableList<FeedBean>?): MutableList<FeedBean>? {
        if (AdCache.cache.isEmpty()) return list
        adHelper?.clearAdHolder()
        adHelper?.setHeaderCount(0)
        val position = adHelper?.lastVisiblePosition ?: return list
        if (adHelper?.isRefreshDue == true && list!!.size > position) {
            // Falls back to a new ad holder built with a null second argument when the helper holds
            // none.
            val ad = adHelper?.adHolder ?: AdData(
                AppInfoFacade.getApplication(),
                null
            )
            val adBean = NativeAdBean(60, ad)
            list!!.add(position, FeedBean(768, adBean))
        }
        return list
    }

    /**
     * onShow is called before loading, and each of the three callbacks calls onDismiss. Only
     * onLoaded marks adDismissed and copies the image. A failure shows a toast only if the view is
     * a NativeAdHolder.
     */
    fun showRewardAd(adId: String) {
        currentView()?.onShow()
        val context = currentView()?.getContext() ?: return
        if (rewardAdLoader == null) {
            rewardAdLoader = RewardAdLoader()
        }
        rewardAdLoader!!.load(context, object : RewardAdLoader.Listener {
            override fun onLoaded() {
                currentView()?.onDismiss()
                adDismissed = true
                copyToGallery()
            }

            override fun onFailed(error: AdError?) {
                currentView()?.onDismiss()
                val ctx = currentView()?.getContext() ?: return
                val holder = currentView()
                if (holder is NativeAdHolder) {
                    holder.showToast(ctx.getString(R.string.ac1), true)
                }
            }

            override fun onClosed() {
                currentView()?.onDismiss()
            }
        })
        rewardAdLoader!!.start("saved_page", adId)
    }

    /**
     * Shares exactly one image, the path from getImagePath.
     */
    fun shareInternal(shareInfo: ShareAppInfo? = null, title: String? = null) {
        try {
            val context = currentView()?.getContext() ?: return
            ShareIntents.share(context, shareInfo, title, null, listOf(getImagePath(true)), false)
        } catch (e: Exception) {
        }
    }

    /**
     * The view's saved image comes first, then imagePath, then an empty string. After adDismissed,
     * savedPath (or an empty string) is returned whatever the view holds.
     */
    override fun getImagePath(
        shared: Boolean
    ): String {
        val path =
            (currentView() as? NativeAdHolder)?.savedImage ?: imagePath ?: ""
        return if (adDismissed) savedPath ?: "" else path
    }

    /**
     * Screen height minus title bar, a 204dp block and a bottom padding. The padding is two thirds
     * of 109dp for every type except NONE, and 20dp for NONE. At density 3 on a 2000px screen with
     * a 150px bar: 2000 - 150 - 612 - 218 = 1020. Without a context it returns 0.
     */
    fun computeHeight(type: EntryType?): Float {
        val context = currentView()?.getContext() ?: return 0f
        val displayHeight = context.resources.displayMetrics.heightPixels.toFloat()
        val titleBarHeight =
            context.resources.getDimensionPixelSize(R.dimen.ps).toFloat()
        val contentHeight = DisplayUtils.dp(context, 204f).toFloat()
        val bottomPadding =
            if (type !== EntryType.NONE) (DisplayUtils.dp(context, 109f) / 3) * 2 else DisplayUtils.dp(context, 20f)
        return displayHeight - titleBarHeight - contentHeight - bottomPadding
    }

    fun setShareInfo(
        info: NoticeParams?
    ) {
        shareInfo = info
    }

    override fun sendLogClick(
        category: String,
        subCategory: String?
    ) {
        // Same entry-type-to-source mapping that reportResult logs.
        val source = when (getEntryType()) {
            EntryType.FEED -> "feed"
            EntryType.AD -> "banner"
            else -> null
        }
        val watermarkMode = if (isAdOrSkipped) "free" else "watermark"
        Analytics.reportPositionEvent(
            "saved_page",
            shareInfo?.title,
            category,
            shareInfo?.feedId,
            source = source,
            contentType = shareInfo?.contentType,
            watermark = watermarkMode,
            extra = subCategory
        )
    }

    fun notifyAdPosition(index: Int) {
        adHelper?.markAdLoaded(index)
    }

    fun getAvailableHeight(): Float  {
        return availableHeight
    }

    /**
     * Looks up the entry type by the config index into EntryType.values(), so an index outside the
     * enum's range throws.
     */
    fun getEntryType(): EntryType  {
        return EntryType.values()[FeatureConfig.pageTypeIndex()]
    }

    fun loadFeedFromCache() {
        loadFeed(true)
    }

    /**
     * Has no effect until showRewardAd has created the loader.
     */
    fun cancel(adId: String) {
        rewardAdLoader?.release(adId)
    }

    fun setAdUnit(adUnitId: String) {
        rewardAdLoader?.setPlacement(adUnitId)
    }

    fun clearEvents() {
    }

}
