/*
 * Runs a completion page: it builds a feed of fixed entries plus pages of template items, copies
 * the no-watermark image to the gallery, loads and shows a reward ad, and opens a template's
 * detail deep link on click. bind must run first, because it stores the two image paths, the
 * notice params and the ad placement key that the other methods read. outputBitmap is shared by
 * every feed method and is only appended to here. loadTemplateFeed moves timestamp and the page
 * counter mCropSubMenu, which the next request and the analytics events use.
 */
package app.complete.presenter

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import ads.cache2.RewardAdLoader
import app.ad.util.NameValuePair
import app.camera.PendingTaskQueue
import app.ui.page.camera.storage.StorageUtils
import app.cutout.main.core.data.template.feed.TemplateFeedSource as TemplateDataSource
import app.cutout.template.data.TemplateType
import app.deeplink.DeepLinkManager
import app.data.model.entity.notice.NoticeParams
import app.model3.JuheConfig
import app.net.http.client.codec.ApiException
import app.net.http.client.codec.PagedList
import app.score.market.ScoreManager
import app.sticker.feed.FeedBean
import app.sticker.resource.item.StickerItem
import app.camera.core.Analytics
import app.config4.FeatureConfig
import app.ui.page.base.BasePresenter
import app.ui.picker.base.PickerCallback
import app.ui.picker.feed.FeedListener
import app.ui.picker.feed.FeedLoadCallback
import com.lanvorio.mmcameracts.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdConfig : BasePresenter(), PickerCallback {

    /**
     * loadTemplateFeed does nothing while this is null.
     */
    private var cutoutData: TemplateDataSource? = TemplateDataSource(TemplateType.HOME_TEMPLATE)
    /**
     * Entries are appended and never removed here, so each showItems call passes the whole
     * accumulated list.
     */
    private val outputBitmap = ArrayList<FeedBean>()
    private var rewardAdLoader: RewardAdLoader? = null
    private var shadowBitmap: ScoreManager? = null
    private var noticeParams: NoticeParams? = null

    /**
     * Page counter reported as the page in template_ask events. It is reset to 0 by a null or
     * false load and raised by one after each page that has items.
     */
    private var mCropSubMenu: Int = 0

    /**
     * Matches the default branch of getPlacementKey, and bind replaces it.
     */
    private var placementKey: String = "PickU2_ResSave_Rewarded"

    private var path = ""
    private var pathNoWatermark = ""

    /** Timestamp of the last loaded page, passed on to the next page request. */
    private var timestamp = 0L

    /**
     * Fallback when a load fails or returns no items. It reports the current page count, then
     * appends one 1795 entry and four 1794 entries that carry no data.
     */
    private fun buildFeedList() {
        val page = mCropSubMenu.toString()
        Analytics.reportPositionEvent(
            "template_ask",
            mPage = page
        )

        outputBitmap.add(FeedBean(1795, null))
        repeat(4) { outputBitmap.add(FeedBean(1794, null)) }

        val feed = currentView() as? FeedLoadCallback ?: return
        feed.showItems(outputBitmap, false)
    }

    /**
     * Appends an entry that carries the watermarked path from bind and shows the list. It then
     * starts the first load with isRefresh null, which tries the cache before fetching.
     */
    override fun onShowFeed() {
        outputBitmap.add(FeedBean(1792, path))
        val feed = currentView() as? FeedLoadCallback ?: return
        feed.showItems(outputBitmap, false)
        loadTemplateFeed(null)
    }

    override fun onShowAd() {
        val feed = currentView() as? FeedLoadCallback ?: return
        // A null noticeParams, or a type outside 1 to 5, matches no branch, so nothing is shown.
        when (noticeParams?.type) {
            1 -> feed.showPlacement(noticeParams?.funcType ?: "grow_old")
            2 -> feed.showBanner()
            3 -> feed.showRewardVideo()
            4 -> feed.showInterstitial()
            // Only a showAd of exactly false makes this true; a null showAd gives false.
            5 -> feed.setSkippable(noticeParams?.showAd == false)
        }
    }

    /** Copies the no-watermark image to the gallery and notifies the media scanner. */
    override fun saveNoWatermarkImage() {
        // Copying runs off the main thread. An exception during the save shows a message to the
        // user.
        runOnIO {
            val ctx = currentView()?.context ?: return@runOnIO
            // Only a source path ending in .png keeps .png; any other ending saves as .jpg.
            val fileName = ".jpg".takeIf { !pathNoWatermark.endsWith(".png") } ?: ".png"
            val saveFilePath = StorageUtils.createImageFilePath(ctx, fileName)

            try {
                // The scanner broadcast and media event fire only when the copy reports success.
                if (StorageUtils.copyEntry(ctx, pathNoWatermark, saveFilePath)) {
                    ctx.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(File(saveFilePath))
                        )
                    )
                    // Reports code 4 with the source and destination paths to the pending task
                    // queue.
                    PendingTaskQueue.complete(
                        PendingTaskQueue.Result(
                            4,
                            arrayOf(pathNoWatermark, saveFilePath)
                        )
                    )
                }
            } catch (e: Exception) {
                // The message is posted through runOnUI because this catch runs inside the IO
                // block.
                runOnUI {
                    currentView()?.onMessage(ctx.getString(R.string.please_try_again_later))
                }
            }
        }
    }

    override fun bind(path: String, pathNoWatermark: String, params: NoticeParams?) {
        this.path = path
        this.pathNoWatermark = pathNoWatermark
        this.noticeParams = params
        // Must come after noticeParams is set, since the key depends on its type.
        this.placementKey = getPlacementKey()

        // A VIP gets the picture without watermark at once, as the share button gives it; the
        // save starts before the context check below, so it runs even when no view is attached.
        if (JuheConfig.isVip()) {
            saveNoWatermarkImage()
        }

        // Without an attached view no ScoreManager is made, and onComplete then always goes to
        // closeAll.
        val ctx = currentView()?.context ?: return
        shadowBitmap = ScoreManager(ctx)
    }

    /**
     * isRefresh picks the mode. null tries the cache, then fetches from timestamp 0; false fetches
     * from timestamp with false and resets the counter; true fetches from timestamp with true and
     * keeps the counter.
     */
    private fun loadTemplateFeed(isRefresh: Boolean?) {
        val source = cutoutData ?: return
        runOnUI {
            var pagedList: PagedList<FeedBean>? = null
            var exception: ApiException? = null

            try {
                // Only the first load hides the view before fetching.
                if (isRefresh == null) currentView()?.onHide()

                pagedList = withContext(Dispatchers.IO) {
                    when (isRefresh) {
                        null -> {
                            mCropSubMenu = 0
                            source.loadCache() ?: source.fetchPage(0L, null, FeatureConfig.getPageSize())
                        }

                        false -> {
                            mCropSubMenu = 0
                            source.fetchPage(timestamp, false, FeatureConfig.getPageSize())
                        }

                        true -> source.fetchPage(timestamp, true, FeatureConfig.getPageSize())
                    }
                }
            } catch (e: ApiException) {
                // Only ApiException is caught, and pagedList then stays null. Any other exception
                // is not handled here.
                exception = e
            }

            // If the view is gone, the result is dropped and timestamp and the counter stay
            // unchanged.
            val feed = currentView() as? FeedLoadCallback ?: return@runOnUI

            feed.hideLoading()
            // A page with no items is handled like a failure, but it shows no error text.
            if (exception != null || pagedList == null || !pagedList.hasItems()) {
                // A true load adds no fallback. For example, after a failed first load the list
                // gets one 1795 entry and four 1794 entries, and the event page is 0.
                if (isRefresh != true) buildFeedList()

                if (exception != null) {
                    // A null error message is shown as an empty string.
                    val msg = exception.errorMessage ?: ""
                    when (isRefresh) {
                        null -> feed.showTitle(msg)
                        false -> feed.updateFeed(null, msg)
                        else -> feed.refreshFeed(null, msg)
                    }
                } else {
                    when (isRefresh) {
                        null -> feed.onShow()
                        false -> feed.updateFeed(false, null)
                        else -> feed.refreshFeed(false, null)
                    }
                }
                return@runOnUI
            }

            // The next request continues from this page's timestamp. For example, a first page
            // with items moves the counter from 0 to 1 and reports page "1"; a following true load
            // makes it 2.
            timestamp = pagedList.timestamp
            mCropSubMenu++
            Analytics.reportPositionEvent(
                "template_ask",
                mPage = mCropSubMenu.toString()
            )

            if (isRefresh != true) {
                // A 1793 entry precedes each new batch, except in a true load.
                outputBitmap.add(FeedBean(1793, null))
            }

            // Items of type 1 are left out of the feed.
            outputBitmap.addAll(pagedList.items.filter {
                it.type != 1
            })

            if (isRefresh == false) {
                // The flag tells the view whether more pages remain. A false load goes to
                // updateFeed, and null and true loads go to refreshFeed.
                feed.updateFeed(!pagedList.isEnd(), null)
            } else {
                feed.refreshFeed(!pagedList.isEnd(), null)
            }
            // The second argument is true only for a true load.
            feed.showItems(outputBitmap, isRefresh == true)
        }
    }


    /**
     * Retry uses the true mode, which neither resets the counter nor adds fallback entries.
     */
    override fun onRetry() {
        loadTemplateFeed(true)
    }

    override fun onTemplateClick(id: String) {
        // Only entries whose data is a StickerItem can match; other data types are skipped.
        val position = outputBitmap.indexOfFirst {
            (it.data as? StickerItem)?.itemId == id
        }
        if (position == -1) return

        val clickItem = outputBitmap.getOrNull(position)
        val itemBean = clickItem?.data as? StickerItem ?: return

        // Builds the template_detail URI with the topic id, topic name, item id and strategy as
        // query parameters.
        val deepLink = DeepLinkManager.INSTANCE.toUri("template_detail")
            .buildUpon()
            .appendQueryParameter("extra_id", itemBean.topicId.toString())
            .appendQueryParameter("extra_title", itemBean.topicName)
            .appendQueryParameter("selected", itemBean.itemId)
            .appendQueryParameter("strategy", itemBean.strategy)
            .build()
            .toString()

        val ctx = currentView()?.context ?: return
        DeepLinkManager.openDeepLink(deepLink, ctx, null)
    }

    private fun getPlacementKey(): String {
        return when (noticeParams?.type) {
            // Type 1 selects this key; any other type, or null params, gives the default below.
            1 -> "PICKU2_TRICKS_CLEAR_WATER_MARK_Reward_VC29"
            else -> {
                "PickU2_ResSave_Rewarded"
            }
        }
    }

    override fun onSaveImage() {
        val ctx = currentView()?.context ?: return

        val feed = currentView() as? FeedLoadCallback
        // Any overlay is dismissed before the ad load starts.
        feed?.dismissOverlay()

        // The loader is created on first use and reused on later saves.
        val loader = rewardAdLoader ?: RewardAdLoader().also { rewardAdLoader = it }
        loader.load(ctx, object : RewardAdLoader.Listener {
            override fun onLoaded(ad: NameValuePair) {
                val feedLoaded = currentView() as? FeedLoadCallback
                feedLoaded?.hideLoading()

                val ctx2 = currentView()?.context ?: return
                val page = currentView() as? FeedListener
                if (page != null) {
                    val text = ctx2.getString(R.string.please_try_again_later)
                    page.onMessage(text)
                }
            }

            override fun onFailed() {
                val loadingFeed = currentView() as? FeedLoadCallback
                loadingFeed?.hideLoading()
                loadingFeed?.resetState()
                // The reward of an ad watched to its end saves the image without the watermark.
                saveNoWatermarkImage()
            }

            override fun onClosed() {
                val loadingFeed = currentView() as? FeedLoadCallback
                loadingFeed?.hideLoading()
            }
        })

        // The ad is shown right after load is called, using the placement key chosen in bind.
        loader.showAd("saved_page", placementKey)
    }

    override fun onComplete() {
        val ctx = currentView()?.context
        // The rating prompt needs a ScoreManager that allows it and a FragmentActivity context;
        // otherwise the view is told to close everything.
        if (shadowBitmap?.canShowRating() == true && ctx is FragmentActivity) {
            shadowBitmap?.show(ctx, "complete_page")
        } else {
            val version = currentView() as? FeedLoadCallback ?: return
            version.closeAll()
        }
    }
}
