/*
 * Shows the saved picture after editing, with a grid of share targets, a watermark-removal button
 * and a feed of templates and ads, and passes user actions to a SharePresenter while implementing
 * SaveResultView so the presenter can call back into the page. onCreate must attach the presenter
 * before initView and initPageRecords: initView hands the intent's paths and statistic to it, and
 * initPageRecords returns early without it and builds both adapters from it. Feed results come
 * back through onSaveResult, updateFeedList and updateFeedItem, which do nothing until feedAdapter
 * exists. Temporary files are deleted in onDestroy, where the endless button animation is also
 * stopped.
 */
package app.share

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import c.x.r.raiv
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lanvorio.mmcameracts.R
import com.filter.camera.lite.R as ViewR
import app.core.base.feature.ChannelUtils
import app.data.model.entity.notice.NoticeParams
import app.ui.page.camera.storage.StorageUtils
import app.material.core.bean.model.MaterialBean
import app.lazyload.fragment.DialogHostActivity
import app.lazyload.fragment.LoadState
import app.lazyload.common.toast.ToastUtils
import app.core.lib.module.ResultPromotionSettings
import app.camera.core.EditorApps
import base.platform.lib.ads.NewcomerGuideState
import app.core.lib.module.cutout.CutoutConfig
import app.camera.PendingTaskQueue
import app.home.link.Router
import app.sticker.feed.FeedBean
import app.feed.material.style.MaterialStyleMapper
import app.share.adapter.ShareListAdapter
import app.score.market.ScoreManager
import app.main.core.module.share.adapter.ShareFeedAdapter
import app.core.lib.module.share.contract.SaveResultView
import app.camera.dialog.SubscribeAdDialog
import app.complete.presenter.SharePresenter
import app.camera.core.Analytics
import app.core.lib.module.stats.reportMinimalEvent
import app.score.market.reportStandardEvent
import app.core.lib.module.ui.HomeHotDialog
import java.io.File

class SaveResultActivity : DialogHostActivity(), SaveResultView {

    /**
     * Used both as the share grid's span count and as the share adapter's max count.
     */
    private val columnCount = 3

    /**
     * This default equals getTemplateTag's result for any templateType other than 1; initView
     * overwrites it, and it is the tag passed to the presenter's cancel, showRewardAd and
     * onWatermarkAction.
     */
    private var pageTag = "PickU2_ResSave_Rewarded"
    private var templateType: Int = 0

    private var presenter: SharePresenter? = null

    /**
     * An empty string means no image; savedImage turns it into null.
     */
    private var imagePath: String = ""
    private var originalBitmapCachePath: String = ""
    private var shareAdapter: ShareListAdapter? = null
    private var feedAdapter: ShareFeedAdapter? = null
    private var adWrapper: ScoreManager? = null

    /**
     * Every entry is deleted in onDestroy, and the last entry doubles as the page tag in
     * getPageTag while the list is non-empty.
     */
    private val pathHistory = ArrayList<String>()
    private var statistic: NoticeParams? = null

    /**
     * Keeps the delayed hint from onResume to one showing per activity instance, although onResume
     * runs on every return to the page.
     */
    private var toastShown = false
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Material ids already sent by reportVisibleItems, so each material is reported at most once
     * per instance even when it scrolls back into view.
     */
    private val shownIds = HashSet<Long>()
    /**
     * Reused output array for the staggered layout manager's position queries; its size 2 matches
     * the 2-span feed grid set up in initPageRecords.
     */
    private val visiblePositions = IntArray(2)
    private var watermarkAnim: ValueAnimator? = null

    override fun getLayoutId(): Int {
        return R.layout.aa
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Called before super.onCreate so the entry transition uses these animations.
        overridePendingTransition(R.anim.aj, R.anim.al)
        super.onCreate(savedInstanceState)
        val presenter = SharePresenter()
        attachPresenter(presenter)
        this.presenter = presenter
        initView()
        initAnimation()
        initPageRecords()
        // statistic is read from the intent in initView, so this event is sent only when the
        // caller supplied extra_statistic.
        statistic?.run {
            reportMinimalEvent("saved_page", type, title, source = source, extra = extra)
        }

        // Comparing with false means a null result from isNewcomerGuideRequired also skips the
        // dialog.
        if (ResultPromotionSettings.isEnabled(this) && NewcomerGuideState.isNewcomerGuideRequired() == false) {
            val dialog = HomeHotDialog.createDialog()

            dialog.setOnWatchVideo {
                Router.open(this, "xapplink://editor.example/cut_edit?cut_mode=group_photo", "CompletePageCoActivity", "CompletePageCoActivity")
                finish()
            }
            dialog.show(supportFragmentManager, "HomeHotDialogFragment")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.release()
        // The cached original is deleted only when it is a different, non-blank path, so the
        // picture the page shows is not removed when both paths match.
        if (!TextUtils.equals(originalBitmapCachePath, imagePath)) {
            if (!originalBitmapCachePath.isBlank()) {
                StorageUtils.deleteFileOrDocument(this, originalBitmapCachePath)
            }
        }
        pathHistory.forEach { path ->
            StorageUtils.deleteFileOrDocument(this, path)
        }
        shareAdapter?.releaseAnimation()
        // Stops the infinite animator from initAnimation; its listener captures this activity and
        // would otherwise keep running.
        watermarkAnim?.removeAllUpdateListeners()
        watermarkAnim?.cancel()
        watermarkAnim = null

        feedAdapter = null
        adWrapper = null
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
        // Drops pending callbacks, including the 500 ms hint; if the page pauses before it fires,
        // toastShown is still false and the hint is posted again on the next onResume.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        if (NewcomerGuideState.isNewcomerGuideRequired() == true) {
            reportMinimalEvent("新人变年轻结果页")
        }
        presenter?.onResume()

        // Shows the "saved" hint once, shortly after the page becomes visible
        mainHandler.postDelayed({
            if (!toastShown) {
                toastShown = true
                showToast(getString(R.string.aik), false)
            }
        }, 500)

    }

    override fun onStop() {
        super.onStop()
        presenter?.reportDoneDuration()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // On success only row 0 is refreshed, with the "subscribe" payload so the adapter can
            // rebind that row partially.
            1021 -> if (resultCode == RESULT_OK) {
                feedAdapter?.notifyItemChanged(0, "subscribe")
            }
        }
    }

    override fun finish() {
        super.finish()
        // Set after super.finish, so every finish, including the one from hideSelf, uses this exit
        // animation.
        overridePendingTransition(0, R.anim.p)
    }

    override fun onBackPressed() {

        // While the progress bar runs, back cancels the presenter's task and stays on the page; a
        // second press then goes on to leave.
        if (findViewById<CircleProgressBar>(ViewR.id.circle_co_progress_bar).isRunning()) {
            findViewById<CircleProgressBar>(ViewR.id.circle_co_progress_bar).stop()
            presenter?.cancel(pageTag)
            return
        }
        if (!isTaskRoot) {
            overridePendingTransition(R.anim.o, R.anim.p)
        }
        StorageUtils.deleteFileOrDocument(this, StorageUtils.getImageCacheDir(this) + File.separator + "watermark.png")

        // When adWrapper exists and allows a rating prompt, the prompt is shown instead of
        // leaving; when adWrapper is null or canShowRating is false, super.onBackPressed closes
        // the page.
        adWrapper?.takeIf { it.canShowRating() }?.show(this, "")
                ?: super.onBackPressed()

    }

    override val savedImage: String?
        get() = imagePath.ifEmpty { null }

    override fun onDone() {
        findViewById<CircleProgressBar>(ViewR.id.circle_co_progress_bar).hide()
    }

    override fun onRemoveWatermarkResult(success: Boolean) {
        if (success) {
            val path = presenter?.getImagePath(false)
            // Loads with the disk cache skipped so the new file is read from disk rather than a
            // cached copy of the earlier image.
            Glide.with(this)
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(findViewById<raiv>(ViewR.id.co_iv_image))
            val toast = getString(R.string.ah7)
            showToast(toast, false)
            // The button is hidden only on success; a failure shows an error hint and leaves it
            // for another try.
            findViewById<LinearLayout>(ViewR.id.ll_co_remove_water_mark).visibility = View.GONE
        } else {
            val toast = getString(R.string.ah5)
            showToast(toast, true)
        }
    }

    override fun showRemoveWatermarkDialog() {
        val dialog = SubscribeAdDialog()
        // Watching the video asks the presenter for a reward ad under pageTag; subscribing only
        // reports the click from here.
        dialog.setOnWatchVideo {
            presenter?.showRewardAd(pageTag)
        }
        dialog.setOnSubscribe {
            presenter?.reportWatermarkClick()
        }
        dialog.show(supportFragmentManager, "removeWaterMark")
    }

    override fun getRecyclerView(): RecyclerView {
        return findViewById(ViewR.id.rv_content)
    }

    override fun stopProgress() {
        findViewById<CircleProgressBar>(ViewR.id.circle_co_progress_bar).stop()
    }

    override fun getContext(): Context = this

    override fun onMessage(message: String) = showToast(message, false)

    override fun onShow() {
        findViewById<CircleProgressBar>(ViewR.id.circle_co_progress_bar).show()
    }

    /**
     * Dismiss and hide both end in hiding the progress bar, while cancel only stops it.
     */
    override fun onDismiss() = onDone()

    override fun onCancel() = stopProgress()

    override fun onHide() = onDone()

    /**
     * A null result with a blank message changes nothing; with a message it sets NET_ERROR and
     * shows it. True sets COMPLETE and false sets NO_DATA.
     */
    override fun onSaveResult(result: Boolean?, message: String?) {
        when {
            result == null -> {
                if (!message.isNullOrBlank()) {
                    feedAdapter?.setState(LoadState.NET_ERROR)
                    ToastUtils.show(this, message)
                }
            }
            result -> {
                feedAdapter?.setState(LoadState.COMPLETE)
            }
            !result -> {
                feedAdapter?.setState(LoadState.NO_DATA)
            }
        }
    }

    override fun updateFeedList(list: List<FeedBean>, loadFinished: Boolean) {
        if (loadFinished) {
            // a loaded page keeps the picture's row at the head
            feedAdapter?.setItems(feedAdapter?.items.orEmpty().filter { it.type == 1792 } + list)
            // Posted so the visible range is measured after the RecyclerView lays out the new
            // items.
            findViewById<RecyclerView>(ViewR.id.rv_content)?.post(this::reportVisibleItems)
        } else {
            feedAdapter?.hasCachedTools(list)
        }
    }

    fun hideSelf() {
        if (!isTaskRoot) {
            overridePendingTransition(R.anim.o, R.anim.p)
        }
        // Closes the page through Router and then finishes it with the exit animation from finish.
        Router.close(this, false)
        finish()
    }

    override fun getPageTag(): String {
        return when {
            pathHistory.size > 0 -> pathHistory[pathHistory.size - 1]
            else -> super<SaveResultView>.getPageTag()
        }
    }

    fun getTemplateTag(): String {
        return if (templateType == 1) "PICKU2_TRICKS_CLEAR_WATER_MARK_Reward_VC29" else "PickU2_ResSave_Rewarded"
    }

    /**
     * Goes through onBackPressed, so the progress-cancel and rating-prompt rules apply to the
     * button too.
     */
    private fun onBackClick(view: View) {
        if (NewcomerGuideState.isNewcomerGuideRequired() == true) {
            reportStandardEvent("新人变年轻结果页", action = "返回")
        }
        presenter?.sendLogClick("back", null)
        onBackPressed()
    }

    private fun onWatermarkClick(view: View) {
        presenter?.onWatermarkAction(true, pageTag)
        presenter?.sendLogClick("watermark", null)
    }

    private fun onDoneClick(view: View) {
        if (NewcomerGuideState.isNewcomerGuideRequired() == true) {
            reportStandardEvent("新人变年轻结果页", action = "完成")
        }
        presenter?.sendLogClick("done", null)
        // Same rating-prompt rule as back; without a prompt the page closes and the pending task
        // queue is completed with Result(7).
        adWrapper?.takeIf { it.canShowRating() }?.show(this, "")
                ?: run {
                    hideSelf()
                    PendingTaskQueue.complete(PendingTaskQueue.Result<Any>(7))
                }

    }

    fun initPageRecords() {
        // Without a presenter nothing is wired, which also keeps the presenter!! below from being
        // reached with null.
        presenter ?: return
        adWrapper = ScoreManager(this)
        if ("cutout_edit_page" == statistic?.source && CutoutConfig.isCutoutEnabled()) {
            findViewById<TextView>(ViewR.id.co_save_tip).setText(R.string.aid)
        }
        findViewById<ImageView>(ViewR.id.co_back_btn).setOnClickListener(this::onBackClick)
        findViewById<TextView>(ViewR.id.co_done_btn).setOnClickListener(this::onDoneClick)
        findViewById<LinearLayout>(ViewR.id.ll_co_remove_water_mark)?.let {
            it.setOnClickListener(this::onWatermarkClick)
            // The watermark button shows only when all three conditions hold: the IQoo China
            // channel, statistic.enabled being true, and the PICKU camera app not being found.
            it.visibility = if (ChannelUtils.isIQooChina(it.context) && statistic?.enabled == true && !EditorApps.containsCameraApp(EditorApps.EditorApp.PICKU)) View.VISIBLE else View.GONE
        }
        findViewById<LinearLayout>(ViewR.id.ll_co_share_to)?.let {
            it.visibility = if (ChannelUtils.isIQooChina(it.context)) View.VISIBLE else View.GONE
        }


        val path = presenter?.getImagePath(false)
        Glide.with(this)
                .load(path)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(findViewById<raiv>(ViewR.id.co_iv_image))


        // Share targets come from the presenter, which is also passed as the adapter's click
        // handler.
        shareAdapter = ShareListAdapter(this, presenter?.getShareTargets(), presenter, 1, false)
        shareAdapter?.setMaxCount(columnCount)
        findViewById<RecyclerView>(ViewR.id.rv_co_share).layoutManager = StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(ViewR.id.rv_co_share).adapter = shareAdapter

        // The feed below the picture: the picture's row, then the templates and ads the presenter loads
        feedAdapter = ShareFeedAdapter(presenter!!) { index -> presenter?.notifyAdPosition(index) }
        findViewById<RecyclerView>(ViewR.id.rv_content).let {
            it.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            it.adapter = feedAdapter
        }
        presenter?.reportResult()
    }

    fun initView() {
        // Missing extras become empty strings, which onDestroy and savedImage treat as no file.
        imagePath = intent.getStringExtra("image_path") ?: ""
        originalBitmapCachePath = intent.getStringExtra("no_market_original_bitmap_cache_file_path") ?: ""
        statistic = intent.getSerializableExtra("extra_statistic") as NoticeParams?
        intent.getStringExtra("puzzle_type")
        intent.getIntExtra("picture_count", 0)

        // extra_arg1 equal to 1 selects the other reward tag in getTemplateTag; any other value,
        // or none, keeps the default.
        templateType = intent?.getIntExtra("extra_arg1", 0) ?: 0
        pageTag = getTemplateTag()
        intent?.getIntExtra("extra_arg2", 0)

        // The presenter is already attached here because onCreate calls initView after
        // attachPresenter.
        presenter?.setShareInfo(statistic)
        presenter?.setImagePaths(imagePath, originalBitmapCachePath)
    }

    /**
     * Errors get icon al8 and a different text color; other messages get al9 and c1. The container
     * fades in over 800 ms and is hidden 3000 ms after each call, counted from that call.
     */
    override fun showToast(message: String, isError: Boolean) {
        val icon: Int
        if (isError) {
            icon = R.drawable.al8
            findViewById<TextView>(ViewR.id.tv_co_toast).setTextColor(ContextCompat.getColor(this, 2131099811))
        } else {
            icon = R.drawable.al9
            findViewById<TextView>(ViewR.id.tv_co_toast).setTextColor(ContextCompat.getColor(this, R.color.c1))
        }
        findViewById<ImageView>(ViewR.id.iv_co_toast)?.setImageResource(icon)
        findViewById<TextView>(ViewR.id.tv_co_toast).text = message

        val toast = findViewById<LinearLayout>(ViewR.id.ll_co_toast_container)
        toast?.let {
            it.visibility = View.VISIBLE
            val anim = ObjectAnimator.ofFloat(it, "alpha", 0f, 1f)
            anim.duration = 800
            anim.start()
            it.postDelayed({
                findViewById<LinearLayout>(ViewR.id.ll_co_toast_container)?.visibility = View.GONE
            }, 3000)
        }
    }

    fun reportVisibleItems() {
        val layoutManager = findViewById<RecyclerView>(ViewR.id.rv_content).layoutManager ?: return
        if (layoutManager !is StaggeredGridLayoutManager) {
            return
        }
        // The start comes from the first span's first visible item and the end from the second
        // span's last visible item.
        val startPosition = layoutManager.findFirstVisibleItemPositions(visiblePositions)[0]
        val endPosition = layoutManager.findLastVisibleItemPositions(visiblePositions)[1]

        val feedAdapter = feedAdapter ?: return
        // Reporting runs only when 0 <= start <= end < itemCount - 1; with 10 items end must be at
        // most 8.
        val itemCount = feedAdapter.itemCount - 1
        if (!(startPosition < 0 || endPosition >= itemCount) && startPosition <= endPosition) {
            for (i in startPosition..endPosition) {
                val bean = feedAdapter.getData(i)?.data
                if (bean is MaterialBean) {
                    if (shownIds.contains(bean.materialId)) continue
                    // The position is sent as i - 1, so item 3 is reported as "2", offsetting the
                    // row at the head of the feed.
                    Analytics.reportPositionEvent(
                            bean.classifyOne.toString(),
                            bean.classifyTwo.toString(),
                            "material",
                            MaterialStyleMapper.INSTANCE.getStyle(bean),
                            (i - 1).toString(),
                            bean.isILike,
                            "saved_page",
                            bean.displayStyle
                    )
                    shownIds.add(bean.materialId)
                }
            }
        }
    }

    fun initAnimation() {
        // Moves the watermark button 20 px up and back each 1000 ms cycle, restarting until
        // onDestroy cancels it.
        val anim = ValueAnimator.ofInt(0, -20, 0)
        anim.addUpdateListener { animator ->
            val value = animator.animatedValue as Int
            println(value)
            findViewById<LinearLayout>(ViewR.id.ll_co_remove_water_mark).translationY = value.toFloat()
            findViewById<LinearLayout>(ViewR.id.ll_co_remove_water_mark).requestLayout()
        }
        anim.repeatMode = ValueAnimator.RESTART
        anim.repeatCount = ValueAnimator.INFINITE
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.duration = 1000
        anim.start()
        watermarkAnim = anim
    }

    override fun updateFeedItem(feedBean: FeedBean, position: Int, type: Int) {
        val adapter = feedAdapter ?: return
        val count = adapter.itemCount - 1
        // Accepts positions 0 to itemCount - 1, so with 5 items position 5 is rejected and nothing
        // can be inserted after the last item.
        if (position < 0 || position > count) {
            return
        }
        // Type 1 inserts feedBean at position; any other type only tells the adapter that the
        // count changed at that position.
        when (type) {
            1 -> {
                adapter.insertItem(feedBean, position)
            }
            else -> {
                adapter.onCountChanged(position)
            }
        }
    }
}
