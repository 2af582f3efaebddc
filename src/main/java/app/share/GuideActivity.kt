/*
 * A start-up guide screen with two modes, chosen by GuideLeaveTracker.checkUnlocked() in onCreate.
 * When locked, it shows a static card with a looping animation. When unlocked, it shows a tappable
 * image and leaves by itself after a configured delay. Taps on the try button or a card, and the
 * timed auto-exit, all go through finishGuide, which consumes the unlock, opens the media picker
 * with ad options and finishes. onCreate sets the AlbumAdState flags last; back press clears both
 * and finishGuide clears only the showing flag.
 */
package app.share

import ads.banner.AdBanner
import ads.banner.FeedAdAdapter
import ads.banner.FrameOverlay
import ads.banner.PackageExemption
import ads.reward.ui.VipConfig
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import app.album.model.ReadOnlyOptions
import app.camera.ClickGuard
import app.camera.VipRepository
import app.camera.core.EditorApps
import app.common.ui.core.ads.AlbumAdState
import app.common.util.AppInfoFacade
import app.gallery.media.GuideLeaveTracker
import app.lazyload.fragment.DialogHostActivity
import app.settings2.SettingsFacade
import app.stats.bridge.StatEvents
import app.stats.bridge.reportGuideAction
import app.stats.bridge.reportGuideShow
import app2.FilterCatalogPrefetcher
import bolts.Task
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.filter.camera.lite.R.id
import com.lanvorio.mmcameracts.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GuideActivity : DialogHostActivity() {
    /**
     * One scale animation, built on first use by startPulse and reused after that; playShake and
     * onDestroy cancel it.
     */
    private var pulseAnimation: ScaleAnimation? = null

    /**
     * Becomes true once finishGuide passes its guard, so a second tap or a late auto-exit cannot
     * start the picker twice.
     */
    private var exiting = false

    /**
     * Main-thread handler that holds the delayed auto-exit posted in onResume; onDestroy removes
     * all of its callbacks.
     */
    private lateinit var handler: Handler

    /**
     * True only after a back press passes ClickGuard; onDestroy reads it to skip the "close"
     * report for that exit.
     */
    private var backPressed = false

    override fun onBackPressed() {
        // 埋点：返回键
        reportGuideAction(
            biz = "new_guide", action = "back"
        )

        // A rejected back press is swallowed, so the screen stays open and the shake gives visible
        // feedback instead.
        if (!ClickGuard.isAllowed()) {
            playShake()
            return
        }
        backPressed = true
        // Clears the guide flags that onCreate set; finishGuide clears only the showing flag, as
        // the picker it opens still reads ad state 1.
        AlbumAdState.setGuideShowing(false)
        AlbumAdState.setGuideState(0)
        super.onBackPressed()
    }

    /**
     * Read once in onCreate; it picks the layout branch and decides whether onResume schedules the
     * auto-exit.
     */
    private var unlocked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handler = Handler(mainLooper)

        unlocked = GuideLeaveTracker.checkUnlocked()

        // 未解锁：保持静态 cardView，隐藏动态图片
        if (!unlocked) {
            val cardView = findViewById<CardView>(id.cardView)
            cardView.visibility = View.VISIBLE
            findViewById<View>(id.baseView).visibility = View.VISIBLE
            findViewById<ImageView>(id.cardView1).visibility = View.INVISIBLE
            // The view may be missing from the layout, so it is null-checked before its assets and
            // animation are set.
            val lottieView =
                findViewById<LoopingJsonAnimationView>(id.lottie_view)
            if (lottieView != null) {
                lottieView.setImageAssetsFolder("vip_i")
                lottieView.setAnimation(R.raw.u)
                lottieView.setInterruptWaitTime(1500)
                if (!lottieView.isAnimating) {
                    lottieView.playAnimation()
                }
            }
        } else {
            // 已解锁：隐藏静态 cardView，改为动态展示图片（点击等同于试用）
            val cardView = findViewById<CardView>(id.cardView)
            cardView.visibility = View.INVISIBLE
            findViewById<View>(id.baseView).visibility = View.INVISIBLE
            // In the unlocked mode, tapping the dynamic image acts like the try button and reports
            // the same "hand" event.
            val dynImg = findViewById<ImageView>(id.cardView1)
            if (dynImg != null) {
                dynImg.setOnClickListener {
                    StatEvents.logLargeEvent(
                        "guide_fourth",
                        null,
                        null,
                        null,
                        null,
                        null,
                        "hand",
                        null
                    )
                    finishGuide()
                }
            }
            // Unlocked text comes from remote config, with the built-in string used when the key
            // is absent.
            findViewById<TextView>(id.tvTry).text =
                AppInfoFacade.getConfigValue("hPMboL0", "模版已解锁！看看效果")
        }

        reportGuideShow("new_guide")

        // 点击试用按钮
        findViewById<TextView>(id.tvTry).setOnClickListener {
            StatEvents.logLargeEvent(
                "guide_fourth",
                null,
                null,
                null,
                null,
                null,
                "hand",
                null,
            )
            finishGuide()
        }

        // 点击整个卡片跳转
        findViewById<FrameLayout>(id.cardView)?.setOnClickListener {
            StatEvents.logLargeEvent(
                "guide_fourth",
                null,
                null,
                null,
                null,
                null,
                "hand",
                null
            )
            finishGuide()
        }

        startPulse(findViewById(id.tvTry))
        VipConfig.getInstance().loadConfig()

        // 动态替换底部按钮文案
        VipConfig.getInstance().productInfo?.let {
            // An empty mainDialogButton falls back to a string resource; a non-empty one is used
            // as given.
            val btnText: CharSequence = if (TextUtils.isEmpty(it.mainDialogButton)) {
                EditorApps.getContext().getText(R.string.yz)
            } else it.mainDialogButton
            // 限制展示长度（最多 8 个字符）

            val display = if (btnText.length > 8) btnText.subSequence(0, 8).toString() else btnText
            findViewById<TextView>(id.tvTry).text = display
            // 同步替换 tips
            findViewById<TextView>(id.tvTips).text = if (TextUtils.isEmpty(it.tips)) EditorApps.getContext().getText(R.string.yy) else it.tips
        }
        // Prefetching runs on a bolts background thread; nothing waits for it, and the screen does
        // not depend on its result.
        Task.callInBackground { prefetchGuideData() }
        preloadGoodList()

        // Marks the guide as showing (state 1) once setup is done; back press resets both flags,
        // finishGuide the showing flag.
        AlbumAdState.setGuideShowing(true)
        AlbumAdState.setGuideState(1)
    }

    /**
     * Any exit other than an accepted back press reports "close", including the finish() inside
     * finishGuide, which has already reported "try".
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!backPressed) {
            reportGuideAction(
                biz = "new_guide", action = "close"
            )
        }
        // Drops a pending auto-exit so finishGuide cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        pulseAnimation?.cancel()
        pulseAnimation = null
    }

    override fun getLayoutId(): Int {
        return R.layout.ak
    }

    override fun onResume() {
        super.onResume()
        // Each resume of an unlocked guide posts another auto-exit, with a delay from settings
        // that defaults to 3000 ms. Extra posts return early once exiting is set.
        if (unlocked) {
            StatEvents.logSimpleStat(
                "guide_fourth", "", ""
            )
            handler.postDelayed({
                StatEvents.logLargeEvent(
                    "guide_fourth",
                    null,
                    null,
                    null,
                    null,
                    null,
                    "auto",
                    null
                )
                finishGuide()
            }, SettingsFacade.getLong("2Gmk18i", 3000))
        }
    }

    /**
     * Stops the pulse, plays the shake animation on the try button, and restarts the pulse when
     * the shake ends.
     */
    private fun playShake() {
        pulseAnimation?.cancel()

        val anim = AnimationUtils.loadAnimation(this, R.anim.br)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                startPulse(findViewById<TextView>(id.tvTry))
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })

        findViewById<TextView>(id.tvTry)?.startAnimation(anim)
    }

    private fun startPulse(view: View?) {
        if (null == view) return

        // Scales the view between 100% and 90% around its center, taking 600 ms each way and
        // reversing forever. It is built once, so a restart reuses the same instance.
        if (pulseAnimation == null) {
            pulseAnimation = ScaleAnimation(
                1.0f,
                0.9f,
                1.0f,
                0.9f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            pulseAnimation!!.duration = 600
            pulseAnimation!!.repeatMode = Animation.REVERSE
            pulseAnimation!!.repeatCount = Animation.INFINITE
        }
        view.startAnimation(pulseAnimation)
    }

    private fun preloadGoodList() {
        // Bound to the activity lifecycle; the load runs on the IO dispatcher, and any exception
        // is only printed.
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    VipRepository.loadGoodList()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun finishGuide() {
        // Checked before ClickGuard, so repeat calls after a successful exit do not touch the
        // guard at all.
        if (exiting) return

        if (!ClickGuard.isAllowed()) {
            return
        }

        // The unlock is consumed on the first exit that passes the guard, so a later launch
        // reads checkUnlocked as false and shows the static card.
        if (GuideLeaveTracker.checkUnlocked()) {
            GuideLeaveTracker.consume()
        }
        // Set after the guard passes, so later calls return early once the picker is started.
        exiting = true

        reportGuideAction(
            biz = "new_guide", action = "try"

        )

        // Picker setup: preview on, multi-select, source "new_guide", auto-close, 4 columns, plus
        // ad overlay, feed-ad and banner components.
        val opts = ReadOnlyOptions.OptionsBuilder().apply {
            setPreviewEnabled(true)
            setMultiSelect(true)
            setListener(PackageExemption("cutout"))
            setFromSource("new_guide")
            setAutoClose(true)
            setAdVisibility(FrameOverlay())
            setAdConfig(FeedAdAdapter())
            setBanner(AdBanner())
            setColumns(4)
        }.build()

        val picker: MediaSelectActivity.Companion = MediaSelectActivity.Companion
        picker.start(
            this@GuideActivity, opts
        )

        // Only the showing flag is cleared here; the state flag set to 1 in onCreate is left for
        // the picker.
        AlbumAdState.setGuideShowing(false)
        finish()
    }

    override fun hideSystemBars() {
        // Hides both the status bar and the navigation bar, and asks for dark status-bar icons.
        val aset = ImmersionBar.with(this)
        aset.hideBar(BarHide.FLAG_HIDE_BAR)
        aset.statusBarDarkFont(true)
        aset.init()
    }

    companion object {
        @JvmStatic
        private fun prefetchGuideData() {
            FilterCatalogPrefetcher.instance().prefetch()
        }
    }
}
