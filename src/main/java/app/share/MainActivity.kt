/*
 * Hosts the app's home fragment, passes the tag extras of the launching and later intents on to
 * it, and preloads the goods groups and an exit ad. A back press first tries a recommendation
 * dialog, then asks for a second press within two seconds, and finally shows the exit
 * interstitial. The activity finishes when that ad is dismissed or when no ad is available.
 * splashVisible is set once the ad is shown, so onRestart closes the home if the user comes back
 * to it.
 */
package app.share

import adapter.loader.MediationAd
import adapter.loader.ViewLayoutSpec
import ad.loader.ExitAppAdHelper
import ads.banner.AdBanner
import ads.banner.FeedAdAdapter
import ads.banner.FrameOverlay
import ads.banner.PackageExemption
import ads.listeners.DismissOnlyListener
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.album.model.ReadOnlyOptions
import app.attribution.MainFragment
import app.attribution.MainTabFragment
import app.attribution.UserAttributionManager
import app.camera.ClickGuard
import app.camera.LockScreenType
import app.camera.RecommendManager
import app.camera.VipRepository
import app.camera.core.reportAdOperation
import app.camera.core.reportBackEvent
import app.camera.dialog.ExitAppDialogFragment
import app.lazyload.common.toast.ToastUtils
import app.lazyload.fragment.DialogHostActivity
import app.privacy.agreement.SdkInitializer
import app.promotion.PromotionManager
import app2.util.ActivityUtil
import com.filter.camera.lite.MainService
import com.lanvorio.mmcameracts.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : DialogHostActivity() {
    private var mainFragment: MainFragment? = null
    private var lastBackPressTime = 0L // 上次按下返回键的时间戳
    /**
     * Bound to the main looper; onDestroy drops its pending messages so none run after the
     * activity is gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val backPressIntervalMillis: Int = 2000

    //判断启动页是否显示了
    private var splashVisible = false

    override fun getLayoutId(): Int {
        return R.layout.au
    }

    override fun setupStatusBar() {
        val statusBar = ActivityUtil.statusBar(this)
        statusBar.setLightStatusBar(false)
        statusBar.setStatusBarColor(R.color.si)
        statusBar.setNavigationBarColor(org.lorvaria.mediation.ssp.R.color.white)
        statusBar.commit()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Opens the media picker for the cutout flow: camera tile, multi-select, four columns, closes
     * itself after picking, tagged "cutout" as both listener and source.
     */
    fun setupCutoutAd() {
        val selector: MediaSelectActivity.Companion = MediaSelectActivity.Companion
        selector.start(
            this@MainActivity,
            ReadOnlyOptions.OptionsBuilder().apply {
                setShowCamera(true)
                setMultiSelect(true)
                setListener(PackageExemption("cutout"))
                setFromSource("cutout")
                setAutoClose(true)
                setAdVisibility(FrameOverlay())
                setAdConfig(FeedAdAdapter())
                setAdProxy(AdBanner())
                setColumns(4)
            }.build()
        )
    }

    /**
     * Tags are forwarded only to a fragment that already exists; with mainFragment null they are
     * dropped, though the intent is still stored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The home's handlers read the latest intent (a notification's title and link).
        if (intent != null) setIntent(intent)
        val extraTag = intent?.getStringExtra("extra_tag")
        val pushTag = intent?.getStringExtra("notification_extra_tag") // 通知跳转
        val shortcutTag = intent?.getStringExtra("shortcutTag")
        // Each non-null extra triggers its own handler, so one intent can fire all three.
        mainFragment?.let {
            extraTag?.let { extra -> it.handleLocker(this, extra) }
            pushTag?.let { push -> it.handleNotification(this, push) }
            shortcutTag?.let { push -> it.handleShortcut(this, push) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onRestart() {
        super.onRestart()
        if (splashVisible) finish()
    }

    /**
     * Back is swallowed entirely when ClickGuard refuses. If recommendations are due but the
     * unshown list is null or empty, the double-press check below runs instead.
     */
    override fun onBackPressed() {
        if (RecommendManager.shouldShow(this, LockScreenType.TYPE_EXIT_APP)) {
            if (!ClickGuard.isAllowed()) return
            val recommendList = RecommendManager.getUnshownItems(this)
            if (!recommendList.isNullOrEmpty()) {
                // Confirming the exit dialog goes straight to the exit ad and skips the
                // double-press step.
                val dialog = ExitAppDialogFragment.newInstance().apply {
                    setOnConfirmClick {
                        showSplash()
                    }
                }
                dialog.show(supportFragmentManager, "ExitAppDialogFragment")
                return
            }
        }
        val now = System.currentTimeMillis()
        // Example: lastBackPressTime 0, press at 10000 gives 10000 > 2000, so a toast and the time
        // is stored. A press at 11500 gives 1500, so the ad is shown. A press at 12001 gives 2001
        // and shows the toast again, while exactly 2000 exits.
        if (now - lastBackPressTime > backPressIntervalMillis) {  // 距上次按返回键超过两秒，先提示
            ToastUtils.show(this@MainActivity, R.string.co)
            lastBackPressTime = now
        } else {
            reportBackEvent("back_system", "home_page")
            showSplash()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("qpweg", "main onCreate")
        // finish() inside setupMainFragment does not stop onCreate, so the goods preload below is
        // launched even then.
        setupMainFragment()
        preLoadGoodList()
    }

    fun setupMainFragment() {
        // Any user for whom isUnnatural is false is sent to the plain home, as the splash sends
        // them, and the activity closes before a fragment is created.
        if (!UserAttributionManager.INSTANCE.isUnnatural(this)) {
            SdkInitializer.INSTANCE.start(this, null)
            finish()
            return
        }

        if (mainFragment == null) {
            // Created once per activity instance: a service-supplied fragment when the service has
            // an instance, otherwise MainTabFragment.
            mainFragment = MainService.Companion.INSTANCE.getOrNull()?.createMainFragment(null) ?: MainTabFragment()
        }

        mainFragment?.apply {
            // Launch extras are copied before the commit, so the fragment reads them when it
            // starts; later intents go through onNewIntent.
            setShortcutTag(intent?.getStringExtra("shortcutTag"))
            notificationTag = intent?.getStringExtra("notification_extra_tag")
            setLockerTag(intent?.getStringExtra("extra_tag"))
            setExtraToWhere(intent?.getStringExtra("extra_to_where"))
            supportFragmentManager.beginTransaction()
                .replace(R.id.ss, this, "BaseMainFragment")
                .commitAllowingStateLoss()
        }
        PromotionManager.tryLoadPromotionData(this)
    }

    /** Refreshes the home's fragment. */
    fun refresh() {
        mainFragment?.refresh()
    }

    fun preLoadGoodList() {
        // Tied to lifecycleScope, so the fetch is cancelled when the activity is destroyed; it
        // runs on the IO dispatcher, and a failure is only printed.
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    VipRepository.fetchGoodsGroups()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun showSplash() {
        showSplashView()
    }

    fun showSplashView() {
        val view =
            View.inflate(applicationContext, R.layout.a4d, null) as ViewGroup
        // The ad is taken here, so a later back press needs a newly preloaded one.
        val ad: MediationAd? = ExitAppAdHelper.INSTANCE.takeExitAd(this)
        // With no usable ad, back simply closes the home.
        if (!ExitAppAdHelper.INSTANCE.isAdAvailable(ad)) {
            finish()
            return
        }
        ad?.setEventListener(object : DismissOnlyListener {
            override fun onAdClicked() {
                reportAdOperation(
                    "operation_inter_ad",
                    operation = "ad_click",
                    pageId = ExitAppAdHelper.INSTANCE.getPositionId(),
                    slotId = ExitAppAdHelper.INSTANCE.getUnitAdId(),
                    adType = "inter",
                    source = ad.getSource()
                )
            }

            // Dismissal is the only listener path that closes the activity; a click or an
            // impression only reports.
            override fun onAdDismissed() {
                val reportSource = ad.getSource()
                reportAdOperation(
                    "operation_inter_ad",
                    null,
                    "ad_close",
                    ExitAppAdHelper.INSTANCE.getPositionId(),
                    ExitAppAdHelper.INSTANCE.getUnitAdId(),
                    null,
                    "inter",
                    null,
                    null,
                    reportSource
                )
                finish()
            }

            override fun onAdImpression() {
                val reportSource = ad.getSource()
                reportAdOperation(
                    "operation_inter_ad",
                    null,
                    "ad_impression",
                    ExitAppAdHelper.INSTANCE.getPositionId(),
                    ExitAppAdHelper.INSTANCE.getUnitAdId(),
                    null,
                    "inter",
                    null,
                    null,
                    reportSource
                )
            }
        })
        val config = ViewLayoutSpec(ViewLayoutSpec.Params(view))
        ad?.show(config)
        // Set after show() is called, whether or not the ad actually appears.
        splashVisible = true
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Runs on every start, including a return from another screen, so the exit ad is reloaded
     * after showSplashView has taken the last one.
     */
    override fun onStart() {
        super.onStart()
        // The exit interstitial (slot 110) loads while the home is shown, so the second back can show it.
        ExitAppAdHelper.INSTANCE.preloadExitAd(this, 110)
    }

    companion object {
        /**
         * A companion field, so one value is shared by every instance for the life of the process.
         */
        var splashShown = false
    }
}
