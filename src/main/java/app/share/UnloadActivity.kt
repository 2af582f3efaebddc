/*
 * Shows a screen offered when the user moves to uninstall. It has buttons to clean the cache, try
 * new content, close ads, make a cutout, go back or continue uninstalling, plus a pager of
 * promotion banners. onCreate lays out the header and pager listener, wires the buttons, then
 * fills the pager from PromotionManager's promotions. loadItems splits those promotions into pages
 * of AdLayoutFactory's column count and hands them to showPlays, which sets the pager adapter and
 * resizes the page indicator. When no promotions are returned, a retry button asks
 * PromotionManager to reload them, and its callback calls loadItems again.
 */
package app.share

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.filter.camera.lite.R
import app.common.util.AppInfoFacade
import java.util.ArrayList
import app.album.model.ReadOnlyOptions
import ads.banner.PackageExemption
import app.home.tabs.AdLayoutFactory
import app.ui.gallery.PlayPagerAdapter
import app.album.lib.picker.home.banner.page.indicator.ScreenUtils
import ads.banner.AdListHolder
import ads.banner.AdBanner
import ads.banner.FrameOverlay
import base.feature.lib.shared.gallery.AdProxyHelper
import app.lazyload.fragment.DialogHostActivity
import app.lazyload.common.toast.ToastUtils
import app.ui.freead.FreeAdvertisingDialog
import app.ad.util.DisplayUtils
import app.camera.core.Analytics
import app.promotion.PromotionManager
import app2.util.ActivityUtil

class UnloadActivity : DialogHostActivity() {

    override fun getLayoutId(): Int = com.lanvorio.mmcameracts.R.layout.bn

    /**
     * Header setup runs before loadItems so the pager already has its page listener, and the
     * indicator its options, when showPlays sets the adapter and page count.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupHeader()
        bindClicks()
        loadItems()
        Analytics.reportLargeEvent(KEY)
    }

    /**
     * Each listener routes to a handler that first reports a click to Analytics under KEY. Back,
     * close-ad, try and clean-cache also finish the activity, while continue-uninstall only opens
     * a dialog over it.
     */
    fun bindClicks() {
        findViewById<TextView>(R.id.tvCleanCache).setOnClickListener { onCleanCacheClicked() }
        findViewById<TextView>(R.id.tvTry).setOnClickListener { onTryClicked() }
        findViewById<TextView>(R.id.tvContinueUnInstall)
            .setOnClickListener { onContinueUninstallClicked() }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackClicked() }
        findViewById<TextView>(R.id.tvCloseAd).setOnClickListener { onCloseAdClicked() }
        findViewById<TextView>(R.id.tvCut).setOnClickListener { onCutClicked() }
        findViewById<TextView>(R.id.tvRetry).setOnClickListener { onRetryClicked(it) }
    }

    /**
     * Sets the status and navigation bar colours, an opaque bar and light status bar mode off. The
     * settings are applied together by the final commit call.
     */
    override fun setStatusBar() {
        val statusBar = ActivityUtil.statusBar(this)
        statusBar.setStatusBarColor(com.lanvorio.mmcameracts.R.color.si)
        statusBar.setTranslucent(false)
        statusBar.setNavigationBarColor(org.lorvaria.mediation.ssp.R.color.colorAccent)
        statusBar.setLightStatusBar(false)
        statusBar.commit()
    }

    private fun onRetryClicked(v: View) {
        Analytics.reportClick(KEY, action = "retry")
        // Retry is disabled after one tap so repeated taps do not stack reload requests.
        // `loadItems` enables it again when it still finds no banners.
        if (v.isEnabled) {
            checkCutoutPermission()
            v.isEnabled = false
        }
    }

    /**
     * Forces a fresh promotion load through PromotionManager. The outcome arrives in the callback
     * rather than as a return value, so this method can return before the reload finishes.
     */
    fun checkCutoutPermission() {
        try {
            PromotionManager.forceLoadPromotions(AppInfoFacade.getContext()) { result: Boolean ->
                if (result) {
                    // Loading only runs after the reload reports success, and the reload
                    // callback is the only path back to `loadItems`.
                    loadItems()
                } else {
                    // A failed reload re-enables retry without hiding it, so the user can tap
                    // again.
                    findViewById<TextView>(R.id.tvRetry).isEnabled = true
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun onCutClicked() {
        Analytics.reportClick(KEY, action = "make")
        openCutoutPicker()
    }

    fun setupHeader() {
        val tvCut = findViewById<TextView>(R.id.tvCut)
        // At this point the cutout button's visibility comes from the layout, so the "make"
        // impression is reported only when the layout shows that button.
        if (tvCut.visibility == View.VISIBLE) {
            Analytics.reportLargeEvent(KEY, location = "make")
        }
        val statusBar = findViewById<Space>(R.id.statusBar)
        ActivityUtil.setStatusBarHeight(this, statusBar)

        // Height is divided by width, so a value above 1 means a portrait screen. For example,
        // 2400 by 1080 gives about 2.22, which shows an 85 dp spacer and sets a 50 dp top margin
        // on view1.
        val screenRate = DisplayUtils.getScreenHeight(this).toFloat() / DisplayUtils.getScreenWidth(this)
        if (screenRate > 1) {
            findViewById<androidx.legacy.widget.Space>(R.id.space).visibility = View.VISIBLE
            findViewById<androidx.legacy.widget.Space>(R.id.space).layoutParams.height =
                DisplayUtils.dpToPx(this, 85f).toInt()
            val params = findViewById<View>(R.id.view1).layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = DisplayUtils.dpToPx(this, 50f).toInt()
        }

        val spannableString = SpannableStringBuilder("预计释放60%占用空间")
        // Offsets 4 to 7 cover the three characters "60%", so only the percentage is drawn in red.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF0000")), 4, 7, 33)
        findViewById<TextView>(R.id.tvCleanCacheTips).text = spannableString

        val adSpannableString = SpannableStringBuilder("屏蔽100%非核心广告")
        // Offsets 2 to 6 cover the four characters "100%", so again only the percentage is red.
        adSpannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF0000")), 2, 6, 33)
        findViewById<TextView>(R.id.tvAdTips).text = adSpannableString

        // Only the page listener is attached here. The adapter is set later by showPlays once
        // promotions are loaded.
        val vpPlay = findViewById<WrapHeightViewPager>(R.id.vpPlay)
        setupPageListener(vpPlay)
        val indicatorPlay = findViewById<IndicatorView>(R.id.indicatorPlay)
        indicatorPlay?.setIndicatorOptions(ScreenUtils.getDefaultOptions(this@UnloadActivity))
    }

    private fun onBackClicked() {
        Analytics.reportClick(KEY, null, null, "back")
        finish()
    }

    private fun onCloseAdClicked() {
        Analytics.reportClick(KEY, null, null, "off_ad")
        // Only a toast is shown before the screen closes; this handler changes no ad setting
        // itself.
        ToastUtils.show(this, "已关闭部分广告，VIP可以关更多广告哦，快去畅玩吧！")
        finish()
    }

    private fun onContinueUninstallClicked() {
        Analytics.reportClick(KEY, null, null, "unload")
        val freeAdvertisingDialog = FreeAdvertisingDialog()
        freeAdvertisingDialog.show(supportFragmentManager)
    }

    private fun onTryClicked() {
        Analytics.reportClick(KEY, null, null, "try")
        ToastUtils.show(this, "又上线了一大波新内容，快去发现吧！")
        finish()
    }

    private fun onCleanCacheClicked() {
        Analytics.reportClick(KEY, null, null, "clear")
        // The target screen is whatever class PackageExemption.getTargetClass returns, and the
        // shortcutTag extra is passed along with it. This screen finishes right after launching
        // it.
        val intent = Intent(this, PackageExemption.getTargetClass())
        intent.putExtra("shortcutTag", "shortCleanup")
        startActivity(intent)
        finish()
    }

    /**
     * Receives the pages built by loadItems, one AdListHolder per pager page. PlayPagerAdapter is
     * given a callback that finishes this activity.
     */
    fun showPlays(plays: List<AdListHolder>?) {
        if (plays == null || plays.isEmpty()) {
            findViewById<View>(R.id.vpPlay)?.visibility = View.GONE
        }
        findViewById<View>(R.id.vpPlay)?.visibility = View.VISIBLE
        val adapter = PlayPagerAdapter(true, plays) {
            finish()
        }
        // Setting a new adapter replaces any pages from an earlier loadItems call, for example
        // after a successful retry.
        findViewById<WrapHeightViewPager>(R.id.vpPlay)?.adapter = adapter
        val indicator = findViewById<IndicatorView>(R.id.indicatorPlay)
        indicator?.let {
            // The indicator count tracks the page count. Redrawing it and then selecting page 0
            // keeps its dots in step with the newly set adapter.
            it.mIndicatorOptions.pageCount = plays!!.size
            it.notifyDataChanged()
            it.onPageSelected(0)
        }
    }

    /**
     * Called from onCreate and again after each successful forced reload. It reads promotions with
     * the argument 11 and rebuilds the page list from scratch each time.
     */
    fun loadItems() {
        val banners = PromotionManager.getPromotions(11)
        // An empty or missing list shows the retry and no-network views. Retry is re-enabled here
        // so a failed reload can be attempted again.
        if (banners == null || banners.isEmpty()) {
            findViewById<TextView>(R.id.tvRetry).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvRetry).isEnabled = true
            findViewById<TextView>(R.id.tvNoNetwork).visibility = View.VISIBLE
            return
        }
        findViewById<TextView>(R.id.tvRetry).visibility = View.GONE
        findViewById<TextView>(R.id.tvNoNetwork).visibility = View.GONE
        val count = AdLayoutFactory.getColumns()
        val plays: ArrayList<AdListHolder> = ArrayList()
        // Split the banners into pages of `count` items; the last page takes the rest
        val remainder = banners.size % count
        // With 11 banners and 4 columns, the remainder is 3 and integer division gives 2, so
        // pageCount becomes 3. With 3 banners and 4 columns, pageCount starts at 0 and the
        // remainder lifts it to 1.
        var pageCount = banners.size / count
        if (remainder != 0 && remainder < count) {
            pageCount += 1
        }
        if (pageCount > 0) {
            var start = 0
            for (i in 0 until pageCount) {
                val adListHolder = AdListHolder()
                if (i != pageCount - 1) {
                    // Full pages run from start up to i * count + count, which equals start +
                    // count. With 4 columns, page 0 is [0, 4) and page 1 is [4, 8).
                    adListHolder.list = banners.subList(start, i * count + count)
                    start += count
                } else {
                    // The last page takes whatever is left, so with 11 banners and 4 columns it is
                    // [8, 11), holding three items.
                    adListHolder.list = banners.subList(start, banners.size)
                    start = banners.size - 1
                }
                plays.add(adListHolder)
            }
        }
        showPlays(plays)
    }

    /**
     * Builds options for a multi-select media picker with camera and preview enabled and the
     * source tagged "cutout". It then starts MediaSelectActivity with them. A PackageExemption
     * created with the same "cutout" tag is registered as the picker's listener.
     */
    fun openCutoutPicker() {
        val builder = ReadOnlyOptions.OptionsBuilder()
        builder.setMultiSelect(true)
        builder.setShowCamera(true)
        builder.setListener(PackageExemption("cutout"))
        builder.setFromSource("cutout")
        builder.setPreviewEnabled(true)
        builder.setAdProxy(AdBanner())
        builder.setAdVisibility(FrameOverlay())
        builder.setSaver(AdProxyHelper())
        // The picker allows up to four images to be selected.
        builder.setColumns(4)
        val selector: MediaSelectActivity.Companion = MediaSelectActivity.Companion
        selector.start(this, builder.build())
    }

    fun setupPageListener(vp: WrapHeightViewPager?) {
        vp?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Moves the indicator dot to the newly selected page and reports each page change as a
            // "slide" click.
            override fun onPageSelected(position: Int) {
                findViewById<IndicatorView>(R.id.indicatorPlay)?.onPageSelected(position)
                Analytics.reportClick(KEY, action = "slide")
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    companion object {
        /**
         * Page key shared by every Analytics event on this screen.
         */
        private const val KEY = "unload_page"
    }
}
