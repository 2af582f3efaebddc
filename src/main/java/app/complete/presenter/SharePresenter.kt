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

import com.filter.camera.account.PremiumState
import app.lazyload.fragment.DimenUtil
import com.filter.camera.common.mvp.base.BasePage
import com.filter.camera.lite.ad.AdCache
import com.filter.camera.lite.ad.AdInsertHelper
import app.camera.ClickGuard
import ads.cache2.NativeAdRecyclerHelper
import ads.cache2.RewardAdLoader
import app.ad.bean.NativeAdBean
import app.ad.keys.AdConstants
import app.score.market.EntryType
import com.filter.camera.lite.complete.data.FeedRepository
import app.ui.picker.base.PickerListener
import adapter.loader.NativeAdHolder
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
import com.filter.camera.lite.util.AdWrapper
import com.filter.camera.lite.util.BitmapLoader
import app.camera.MediaFileUtils
import app.camera.ShareTargets
import com.share.core.common.model.ShareInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.adhost.core.util.AdConfigProxy
import com.bytedance.msdk.api.AdError
import org.adsdk.core.data.AdData

class SharePresenter : BasePage(), PickerListener, ListSelectListener, BitmapLoader.Marker {

    private var adHelper: NativeAdRecyclerHelper? = null
    private var rewardAdLoader: RewardAdLoader? = null
    private var isBlocked = AdConfig.get()?.flag ?: false
    private var adDismissed = false
    private var wallpaperHelper: WallpaperHelper? = WallpaperHelper()
    private var startTime: Long = 0
    private var availableHeight = 0f
    private var timestamp: Long = 0
    private var imagePath: String? = null
    private var pathNoWatermark: String? = null
    private var savedPath: String? = null
    private var shareInfo: ShareInfo? = null

    /**
     * Registered for BitmapLoader events at construction; release() must run to unregister.
     */
    init {
        BitmapLoader.register(this)
    }

    fun onPause() {
        adHelper?.pause()
    }

    fun onResume() {
        // Start of the visible interval that reportDoneDuration measures; each resume restarts it.
        startTime = SystemClock.elapsedRealtime()
        adHelper?.resume()
    }

    /**
     * The wallpaper helper is nulled so later share-lock and wallpaper calls become no-ops after
     * release.
     */
    override fun release() {
        super.release()
        adHelper?.destroy()
        wallpaperHelper?.release()
        wallpaperHelper = null
        BitmapLoader.unregister(this)
        RateDialogManager.get().reset()
    }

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
                ClickGuard.reset("PICKU2_Result_NativeBanner_50_VC92")
                ClickGuard.reset("PICKU2_ResultRemoveDialog_NativeBanner_50_VC88")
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
        // The height is computed after the entry-specific setup; the single placeholder FeedBean
        // is then shown as the feed.
        availableHeight = computeHeight(type)
        (base as? NativeAdHolder)?.setFeed(listOf(FeedBean(1792, null)), false)
    }

    fun setBlocked(blocked: Boolean) {
        isBlocked = blocked
    }

    /**
     * Counts as locked only when the wallpaper helper exists and flags the current image; after
     * release it is always false.
     */
    fun isShareLocked(): Boolean {
        return wallpaperHelper?.isBlockedTarget(getImagePath()) ?: false
    }

    /**
     * isBlocked starts from AdConfig's flag (false when no config) and can be overridden through
     * setBlocked.
     */
    val skipFlag: Boolean get() = isBlocked

    fun setImagePaths(path: String, pathNoWatermarkInCache: String) {
        this.imagePath = path
        this.pathNoWatermark = pathNoWatermarkInCache
    }

    fun loadAdHelper() {
        val context = base?.getContext() ?: return
        val recyclerView = (base as? NativeAdHolder)?.getRecycler() ?: return
        adHelper = NativeAdRecyclerHelper(
            context,
            60,
            AdConstants.PRIMARY_FEED_AD_UNIT,
            61,
            AdConstants.SECONDARY_FEED_AD_UNIT,
            shareInfo?.title ?: "",
            object : NativeAdRecyclerHelper.Listener() {
                // Insert and remove both go through insertAd, with the last argument 2 for insert
                // and 1 for removal.
                override fun onInsert(position: Int, holder: NativeAdBean) {
                    (base as? NativeAdHolder)?.insertAd(FeedBean(768, holder), position, 2)
                }

                override fun onRemove(position: Int, holder: NativeAdBean, isHeader: Boolean) {
                    (base as? NativeAdHolder)?.insertAd(FeedBean(768, holder), position, 1)
                }
            },
            recyclerView
        )
        // Enabled right after construction so ads can be inserted once the first feed page loads.
        adHelper!!.setEnabled(true)
    }

    fun copyToGallery() {
        val context = base?.getContext() ?: return
        val originalPath = pathNoWatermark ?: ""
        // Anything not ending in ".png", including an empty path, is saved as ".jpg".
        val extension =
            if (!originalPath.endsWith(".png")) ".jpg" else ".png"
        val newName = MediaFileUtils.newFileName(context, extension)
        try {
            val result = MediaFileUtils.copyToGallery(context, originalPath, newName)
            if (result) {
                savedPath = newName
                // The media scanner broadcast makes the new file show up in the gallery without
                // waiting for a rescan.
                context.sendBroadcast(
                    Intent(
                        "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.fromFile(File(newName))
                    )
                )
                // Event code 4 carries the watermarked path and the new gallery path, in that
                // order.
                BitmapLoader.post(BitmapLoader.Event(4, arrayOf(imagePath, newName)))
            }
            (base as? NativeAdHolder)?.onCopyResult(result)
        } catch (e: Exception) {
            (base as? NativeAdHolder)?.onCopyResult(false)
        }
    }

    fun reportWatermarkClick() {
        Analytics.reportCodedEvent("wm_x", action = "pay", page = "saved_page")
        val activity = base?.getContext() as? Activity ?: return
        ShareLauncher.launch(
            activity,
            1021,
            "saved_page",
            shareInfo?.contentType,
            "wm_x",
            feedId = shareInfo?.feedId
        )
    }

    fun reportDoneDuration() {
        val elapsed = SystemClock.elapsedRealtime() - startTime
        Analytics.reportNamedEvent("done_page_duration", duration = elapsed)
    }

    fun loadFeed(useCache: Boolean = false) {
        launchScoped {
            // A fresh load (useCache false) always starts from 0; paging continues from the
            // nextFrom saved by the previous successful fetch.
            val from = if (useCache) timestamp else 0L
            try {
                val result = withContext(Dispatchers.IO) {
                    FeedRepository.fetch(from)
                }
                // The fetch can outlive the page, so results are dropped once base is no longer a
                // NativeAdHolder.
                val holder = base as? NativeAdHolder ?: return@launchScoped
                if (!result.isSuccess) {
                    if (useCache) holder.updateLoadMore(false)
                    return@launchScoped
                }
                timestamp = result.nextFrom
                var feeds = result.items()
                // Ads are spliced only into the first page; pages loaded later are shown as
                // fetched.
                if (!useCache) {
                    val mutableFeeds = feeds.toMutableList()
                    feeds = mutableFeeds
                    insertAdList(mutableFeeds)
                }
                holder.updateLoadMore(!result.hasMore)
                holder.setFeed(feeds, true)
                // After the first page is shown, the ad helper is reset to treat one header row as
                // already present.
                if (!useCache) {
                    adHelper?.refresh()
                    adHelper?.setHeaderCount(1)
                    adHelper?.setLoaded(1)
                }
            } catch (e: ApiException) {
                if (useCache) {
                    (base as? NativeAdHolder)?.updateLoadMore(errorMsg = e.errorMessage)
                }
            }
        }
    }

    /**
     * True when the page is configured to skip the watermark or the user has already unlocked a
     * free copy.
     */
    val isAdOrSkipped: Boolean
        get() = skipFlag || adDismissed

    override fun onShareMore() {
        val context = base?.getContext() ?: return
        // Sharing is ignored entirely until AdWrapper reports ready.
        if (!AdWrapper.isReady()) return
        AdInsertHelper.show(context, 78)
        reportCategory("share", "more")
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

    fun onWatermarkAction(removeWatermark: Boolean, adId: String) {
        reportCategory(if (removeWatermark) "wm_btn" else "wm_x")
        // Premium users skip the reward ad and get the watermark-free copy at once.
        if (PremiumState.isPremium()) {
            adDismissed = true
            copyToGallery()
        } else if (removeWatermark) {
            showRewardAd(adId)
        } else {
            (base as? NativeAdHolder)?.showWatermark()
            Analytics.reportMinimalEvent("wm_x", page = "saved_page")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BitmapLoader.Event<*>) {
    }

    override fun onShareTargetSelected(target: ShareAppInfo?) {
        val context = base?.getContext() ?: return
        if (!AdWrapper.isReady()) return
        // A selected target is the wallpaper entry added by getShareTargets, not an app, so it
        // sets the wallpaper instead of sharing.
        if (target != null && target.isSelected) {
            reportCategory("setbg")
            wallpaperHelper?.setWallpaper(context, getImagePath(true))
        } else {
            AdInsertHelper.show(context, 78)
            System.currentTimeMillis()
            shareInternal(target, "")
            reportCategory("share", target?.packageName)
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

    fun getWechatTargets(): List<ShareAppInfo> {
        val shareTargets = ShareTargets.get().targets()
        val result = ArrayList<ShareAppInfo>()
        if (shareTargets != null) {
            val iterator = shareTargets.iterator()
            while (iterator.hasNext()) {
                val target = iterator.next()
                // WeChat's favorite entry is removed in place from the list ShareTargets returned,
                // and its other two entries are relabeled.
                if ("com.tencent.mm" == target.packageName) {
                    if ("com.tencent.mm.ui.tools.AddFavoriteUI" == target.activity) {
                        iterator.remove()
                    } else if ("com.tencent.mm.ui.tools.ShareToTimeLineUI" == target.activity) {
                        target.label = base?.getContext()?.getString(R.string.aup)
                        target.setIcon(R.drawable.ami)
                    } else {
                        target.label = base?.getContext()?.getString(R.string.aum)
                        target.setIcon(R.drawable.akk)
                    }
                } else if ("com.tencent.mobileqq" == target.packageName) {
                    target.label = base?.getContext()?.getString(R.string.ag4)
                    target.setIcon(R.drawable.akj)
                }
            }
        }
        if (shareTargets != null && !shareTargets.isEmpty()) {
            result.addAll(shareTargets)
        }
        return result
    }

    fun getShareTargets(): List<ShareAppInfo> {
        val shareTargets = ShareTargets.get().targets()
        val result = ArrayList<ShareAppInfo>()
        // The locked entry goes first and is marked selected; onShareTargetSelected relies on that
        // flag to tell it apart.
        if (isShareLocked()) {
            val locked = ShareAppInfo()
            locked.label = base?.getContext()?.getString(R.string.aow)
            locked.setIcon(R.drawable.akf)
            locked.setSelected(true)
            result.add(locked)
        }
        if (shareTargets != null && !shareTargets.isEmpty()) {
            result.addAll(shareTargets)
        }
        return result
    }

    fun insertAdList(list: MutableList<FeedBean>?): MutableList<FeedBean>? {
        // With no cached ads the list is returned untouched and the helper keeps its previous
        // header count and contents.
        if (AdCache.get().isEmpty()) return list
        adHelper?.clear()
        adHelper?.setHeaderCount(0)
        // Without a helper there is no position to insert at, so the list comes back unchanged.
        val position = adHelper?.lastVisiblePosition ?: return list
        // Inserts a single ad at the last visible index only when a refresh is due and the list is
        // longer than that index, so add(position, ...) never goes out of bounds.
        if (adHelper?.isRefreshDue == true && list!!.size > position) {
            // Falls back to an AdData built with a null second argument when the helper holds no
            // ad bean.
            val ad = adHelper?.adBean ?: AdData(
                AdConfigProxy.getContext(),
                null
            )
            val adBean = NativeAdBean(60, ad)
            list!!.add(position, FeedBean(768, adBean))
        }
        return list
    }

    fun showRewardAd(adId: String) {
        // Loading is shown before the context check, so a missing context leaves the spinner up.
        base?.showLoading()
        val context = base?.getContext() ?: return
        // The loader is created once and reused, so setAdUnit has no effect until the first reward
        // ad request.
        if (rewardAdLoader == null) {
            rewardAdLoader = RewardAdLoader()
        }
        rewardAdLoader!!.load(context, object : RewardAdLoader.Listener {
            // Only a loaded reward ad unlocks the watermark-free copy; failure shows a toast and
            // closing just hides loading.
            override fun onLoaded() {
                base?.dismissLoading()
                adDismissed = true
                copyToGallery()
            }

            override fun onFailed(error: AdError?) {
                base?.dismissLoading()
                val ctx = base?.getContext() ?: return
                val holder = base
                if (holder is NativeAdHolder) {
                    holder.showToast(ctx.getString(R.string.ac1), true)
                }
            }

            override fun onClosed() {
                base?.dismissLoading()
            }
        })
        rewardAdLoader!!.start("saved_page", adId)
    }

    fun shareInternal(shareInfo: ShareAppInfo? = null, title: String? = null) {
        try {
            val context = base?.getContext() ?: return
            ShareIntents.share(context, shareInfo, title, null, listOf(getImagePath(true)), false)
        } catch (e: Exception) {
        }
    }

    override fun getImagePath(
        shared: Boolean
    ): String {
        val path =
            (base as? NativeAdHolder)?.savedImage ?: imagePath ?: ""
        // Once a watermark-free copy is saved (adDismissed), every caller gets that copy's path
        // instead of the displayed image, or "" if the copy failed to set savedPath.
        return if (adDismissed) savedPath ?: "" else path
    }

    fun computeHeight(type: EntryType?): Float {
        val context = base?.getContext() ?: return 0f
        val displayHeight = context.resources.displayMetrics.heightPixels.toFloat()
        val titleBarHeight =
            context.resources.getDimensionPixelSize(R.dimen.ps).toFloat()
        val contentHeight = DimenUtil.dp(context, 204f).toFloat()
        // Outside EntryType.NONE the bottom padding is two thirds of 109dp; e.g. 109dp = 327px
        // gives 327/3*2 = 218px, with integer division.
        val bottomPadding =
            if (type !== EntryType.NONE) (DimenUtil.dp(context, 109f) / 3) * 2 else DimenUtil.dp(context, 20f)
        // Example: 2400px display, 168px title bar, 612px content and 218px padding leave 1402px;
        // the result can go negative on short screens.
        return displayHeight - titleBarHeight - contentHeight - bottomPadding
    }

    fun setShareInfo(
        info: ShareInfo?
    ) {
        shareInfo = info
    }

    override fun reportCategory(
        category: String,
        subCategory: String?
    ) {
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
        adHelper?.notifyPosition(index)
    }

    fun getAvailableHeight(): Float  {
        return availableHeight
    }

    fun getEntryType(): EntryType  {
        // The configured index must fall within EntryType's range or this throws.
        return EntryType.values()[FeatureConfig.pageTypeIndex()]
    }

    fun loadFeedFromCache() {
        loadFeed(true)
    }

    fun setAdUnit(adUnitId: String) {
        rewardAdLoader?.setUnit(adUnitId)
    }

    fun clearEvents() {
    }

}
