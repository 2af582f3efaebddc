/*
 * Runs the home screen fragment: when its view is created, it reads the shortcut, notification and
 * locker tags set by the launching code and routes each one to a camera, editor, web or deep-link
 * page, then preloads interstitials and starts background services. The tags are plain fields
 * filled through setters, and a coroutine on the main dispatcher reads them, so they must be set
 * before it runs. Lifecycle callbacks time each visible session for a home_page event, run the
 * newcomer guide flow in onResume, and clear shared flags and the ad loader listener on destroy.
 * The fragment is also the VipCountdownView of its presenter, which calls showCountdown to decide
 * whether to raise a trial-expiry dialog.
 */
package app.attribution

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import com.filter.camera.common.pref.CommonSharedPrefs
import com.l.camera.lite.business.newcomer.NewcomerGuideAdsManager
import app.camera.core.StringDecoder
import app.common.util.AppInfoFacade
import com.bramerel.edit.free.db.TemplateDatabase
import com.bramerel.edit.free.template.RecommendPlayListActivity
import com.lanvorio.mmcameracts.R
import java.lang.reflect.Modifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.share.CameraActivity
import app.share.GrowOldActivity
import app.share.MediaSelectActivity
import app.share.PhotoPageActivity
import app.share.UnloadActivity
import app.share.WebPageActivity
import app.splash.popup.NewcomerDialog
import app.camera.ActivityTracker
import adapter.loader.AppContext
import base.common.lib.ui.HomePageState
import app.stats.bridge.StatEvents
import app.vip.order.callback.VipCountdownView
import app.vip.equity.presenter.VipCyclePayDatePresenter
import app.camera.ui.MessageDialog2
import ads.banner.FrameOverlay
import ads.banner.PackageExemption
import base.feature.lib.shared.gallery.AdProxyHelper
import app.album.model.ReadOnlyOptions
import base.platform.lib.ads.NewcomerGuideState
import app.core.module.ad.loader.inter.InterstitialLoadingHelper
import ads.cache2.CacheAdLoader
import ads.banner.AdBanner
import base.platform.lib.ads.app.banner.BannerConfig
import base.platform.lib.ads.app.time.DailyTimer
import app.ad.date.DateUtil
import base.platform.lib.ads.config.shared.remote.RemoteConfigLoader
import base.platform.lib.ads.lazy.shared.LazyFragmentHelper
import deeplink.DeepLinkLauncher
import app.camera.page.FaceFusionFragment
import app.config4.FeatureConfig
import app.stats.bridge.StatsFacade
import app.stats.bridge.EventReportKt.reportLargeEvent
import base.platform.lib.ads.stats.reportMinimalEvent
import base.platform.lib.ads.stats.reportStandardEvent
import base.platform.lib.ads.stats.reportUserProperty
import base.platform.lib.ads.utils.FusionImageLoader
import base.platform.lib.ads.utils.LaunchFlags
import base.platform.lib.ads.utils.PushManager
import app.camera.CacheUtilsKt.clearCacheAsync
import app.deeplink.DeepLinkManager
import base.platform.lib.attribution.internal.SafeDialogShower
import base.platform.lib.helper.ToastUtils
import base.analytics.lib.lib.lib.AnalyticsSession
import base.analytics.lib.lib.lib.cycle.CycleReporter
import base.analytics.lib.lib.lib.helper.EventCache

/**
 * Open so that subclasses can supply onWallpaper, onWallpaperLock and the tab hooks, which are
 * empty here; it implements VipCountdownView so that initPresenter can register it as the
 * presenter's listener.
 */
open class MainFragment : Fragment(), VipCountdownView {

    @JvmField
    var adLoader: CacheAdLoader? = null
    @JvmField
    var presenter: VipCyclePayDatePresenter? = null

    /**
     * Entry tags read by the coroutine started in onViewCreated; a null tag means that route is
     * skipped. setFromSource also writes notificationTag.
     */
    @JvmField
    var notificationTag: String? = null
    @JvmField
    var shortcutTag: String? = null
    @JvmField
    var lockerTag: String? = null
    @JvmField
    var extraToWhere: String? = null

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // reports whether TelephonyManager.getDeviceId is still a native method
        val tm = TelephonyManager::class.java.getMethod("getDeviceId")
        val modifiers = tm.modifiers
        val isNative = Modifier.isNative(modifiers)
        reportUserProperty("needle", if (isNative) "1" else "0", "1")

        FaceFusionFragment.isFinishedFlag = false

        // Must run before onResume, which calls presenter?.checkCyclePayDate; while the presenter
        // is null, that check is silently skipped.
        initPresenter()

        // Launched on the main dispatcher, so the body runs after onViewCreated returns. Routes
        // run in order shortcut, notification, locker, so several tags set together can each open
        // a page in turn.
        GlobalScope.launch(Dispatchers.Main) {
            shortcutTag?.let { handleShortcut(view.context, it) }
            notificationTag?.let { handleNotification(view.context, it) }
            lockerTag?.let {
                // The locker route needs an Activity; if the fragment has no activity by then, the
                // locker tag is ignored.
                activity?.let { act -> handleLocker(act, it) }
            }
            initAds(view.context)

            EventCache.flush()

            // Only the daily timer depends on the banner config; the remote config fetch, push and
            // cycle reporting run regardless.
            if (BannerConfig.getInstance().isEnabled()) {
                DailyTimer.start()
            }
            RemoteConfigLoader.fetch()
            PushManager.getInstance().setEnabled(true)
            CycleReporter.setCycleDay(FeatureConfig.getCycleDay())
            CycleReporter.setCycleCount(FeatureConfig.getCycleCount())

            FusionImageLoader.load(view.context)

            if (getShortcutTag() == null) {
                getNotificationTag()
            }
        }

        // Runs synchronously, so it happens before anything in the coroutine above.
        context?.let { NewcomerGuideState.onResume(it) }
    }

    fun initPresenter() {
        presenter = VipCyclePayDatePresenter().also{
            it.addListener(this)
        }
    }

    /**
     * Set in onStart and read in onStop to measure how long the page was visible.
     */
    @JvmField
    var startTimeMillis = 0L

    override fun onStart() {
        super.onStart()

        ActivityTracker.init()
        ActivityTracker.refresh()
        StatEvents.init()
        LazyFragmentHelper.instance().start()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // For example, onStart at 10000 ms and onStop at 25000 ms give a duration of 15000 ms;
        // startTimeMillis stays 0 until the first onStart.
        val duration = System.currentTimeMillis() - startTimeMillis
        reportStandardEvent("home_page", null, durationTime = duration)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsSession.init()

        // Comparing with true treats a null result as not required.
        if (NewcomerGuideState.isNewcomerGuideRequired() == true) {
            if (NewcomerGuideState.shouldShowGuide()) {
                // The dialog's callback shows a home interstitial, and inside the callback passed
                // to it, launches the page and marks the guide as showing. The early return skips
                // the pay-date check for this resume.
                activity?.let { act ->
                    SafeDialogShower.show(NewcomerDialog(act) {
                        NewcomerGuideAdsManager.INSTANCE.showHomeInterstitial(act) {
                            GrowOldActivity.debounce.launchYoungerPage(act)
                            NewcomerGuideState.setShowing(true)
                        }
                    })
                }
                return
            }

            // Reached only when the dialog was not shown: it resets the showing flag, preloads an
            // interstitial and shows the guide through the context if one is attached.
            if (NewcomerGuideState.isGuidePending() && NewcomerGuideState.isNewcomerGuideRequired() == true) {
                NewcomerGuideState.setShowing(false)
                NewcomerGuideAdsManager.INSTANCE.preloadHomeInterstitial()
                context?.let { NewcomerGuideState.showGuide(it) }
            }
        }

        // Runs on each resume that is not cut short above; the presenter may answer through
        // showCountdown.
        presenter?.checkCyclePayDate()
    }

    override fun onDestroy() {
        super.onDestroy()

        // These static flags tell other pages that the home page is gone; LaunchFlags is marked
        // handled here, as in the locker routes.
        CameraActivity.homeDestroyed = true
        HomePageState.destroyed = true
        LaunchFlags.setHandled(true)
        // Clearing the listener before dropping the reference stops the loader calling back into a
        // destroyed fragment.
        adLoader?.let { it.setListener(null) }
        adLoader = null
    }

    /**
     * Only camera_lock and more_lock open pages and mark the launch handled; the wallpaper tags
     * defer to the open hooks, and camera, album, setting and any unknown tag do nothing.
     */
    fun handleLocker(activity: Activity, lockerTag: String) {
        when (lockerTag) {
            "wallpaper" -> {
                onWallpaper()
            }
            "wallpaper_lock" -> {
                onWallpaperLock()
            }
            "camera_lock" -> {
                CameraActivity.launch(activity, "camera_lock", true, false)
                LaunchFlags.setHandled(true)
            }
            "more_lock" -> {
                RecommendPlayListActivity.companion.startActivity(activity)
                LaunchFlags.setHandled(true)
            }
            "camera", "album", "setting" -> {
            }
        }
    }

    /**
     * Each known tag except operate first reports a notification_edit event with the tag as its
     * last argument, then opens the matching destination; bar only reports, and an unknown tag
     * does nothing.
     */
    fun handleNotification(context: Context, notificationTag: String) {

        when (notificationTag) {
            "photo_edit" -> {
                reportLargeEvent("notification_edit", null, null, null, null, null, null, null, null, null, "photo_edit")
                DeepLinkManager.INSTANCE.openDeepLink(
                    "xapplink://photoeditor.example/select_photo?EnableCameraIcon=true&EDIT_MODE=1",
                    context,
                    "sys_notify"
                )
            }
            "camera" -> {
                reportLargeEvent("notification_edit", null, null, null, null, null, null, null, null, null, "camera")
                CameraActivity.launch(context, "bar", true, false)
            }
            "cutout" -> {
                reportLargeEvent("notification_edit", null, null, null, null, null, null, null, null, null, "cutout")
                toCutout()
            }
            "ai_face" -> {
                reportLargeEvent("notification_edit", null, null, null, null, null, null, null, null, null, "ai_face")
                RecommendPlayListActivity.companion.startActivity(context)
            }
            "collage" -> {
                reportLargeEvent("notification_edit", null, null, null, null, null, null, null, null, null, "collage")
                DeepLinkManager.INSTANCE.openDeepLink("xapplink://photoeditor.example/collage", context, "sys_notify")
            }
            "setup" -> {
                reportLargeEvent("notification_edit", null, null, null, null, null, null, null, null, null, "setup")
                startActivity(Intent(context, PhotoPageActivity::class.java))
            }
            "operate" -> {
                // The operate route takes its title and URL from the host activity's intent
                // extras; a missing activity, intent or URL ends the route, but a null title is
                // still logged.
                val act = activity ?: return
                val data = act.intent ?: return
                StatsFacade.logStatFour("notification_notice", "click", data.getStringExtra("extra_title"), "operate")
                val url = data.getStringExtra("extra_url") ?: return
                // URLs with the app's own scheme go to DeepLinkManager, and every other URL goes
                // to DeepLinkLauncher, which opens it in the web page.
                if (url.startsWith("xapplink")) {
                    DeepLinkManager.INSTANCE.openDeepLink(url, context, "sys_notify")
                } else {
                    val launcher: DeepLinkLauncher.Companion = DeepLinkLauncher.Companion
                    launcher.launch(context, "", url)
                }
            }
            "bar"->{
                reportLargeEvent("notification_edit", null, null, null, null, null, null, null, null, null, "bar")
            }
        }
    }

    /**
     * An empty tag is ignored entirely; otherwise the shortcut event is sent after the when
     * whether or not a branch matched, so an unrecognised tag is reported with a null description.
     */
    fun handleShortcut(context: Context, shortcutTag: String) {
        if (shortcutTag.isNotEmpty()) {
            var desc: String? = null
            when (shortcutTag) {
                "shortcutCamera" -> {
                    desc = "camera"
                    CameraActivity.launch(context, "home", true, false)
                }
                "shortcutCutout" -> {
                    toCutout()
                    desc = "cutout"
                }
                "shortCleanup" -> {
                    desc = "clear"
                    // Cleanup shows a toast, starts the async cache clear and then deletes all
                    // stored templates; an exception from the database step is caught, so the
                    // shortcut event is still reported.
                    ToastUtils.show(context, "0", R.layout.vw)
                    clearCacheAsync(context, true, null)
                    try {
                        val databases: TemplateDatabase.Companion = TemplateDatabase.Companion
                        databases.getDatabase(AppInfoFacade.getApplication()).templateDao().deleteAll()
                    } catch (e: Exception) {
                    }
                }
                "shortcutComplaints" -> {
                    desc = "feedback"
                    // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an
                    // activity; the title comes from a string resource and the URL from
                    // FeatureConfig.
                    val intent = Intent(context, WebPageActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("extra_title", getString(R.string.o8))
                    intent.putExtra("extra_url", FeatureConfig.getFeedbackUrl())
                    startActivity(intent)

                }
                "shortUninstall" -> {
                    desc = "unload"
                    startActivity(Intent(context, UnloadActivity::class.java))
                }
                "shortNewCartoonFace"-> {
                    desc = "cartoon_new"
                    DeepLinkManager.INSTANCE.openDeepLink(
                        "xapplink://photoeditor.example/function_play?function=cartoon_face_two_dimensional&shortcut_freead=1",
                        context,
                        "xapplink://photoeditor.example/function_play?function=cartoon_face_two_dimensional&shortcut_freead=1"
                    )
                }
            }
            reportMinimalEvent("shortcut", null, null, desc)
        }
    }

    /**
     * Returns null while the fragment is not attached.
     */
    fun getHostContext(): Context? = context

    /**
     * Preloads four interstitial slots by numeric id; it is called from the view-creation
     * coroutine after the tag routes.
     */
    fun initAds(context: Context) {
        InterstitialLoadingHelper.preloadAd(context, 94)
        InterstitialLoadingHelper.preloadAd(context, 100)

        InterstitialLoadingHelper.preloadAd(context, 72)
        InterstitialLoadingHelper.preloadAd(context, 4)
    }

    /**
     * Required by VipCountdownView; nothing happens on dismiss here.
     */
    override fun onDismiss() {

    }

    @JvmOverloads
    fun toCutout(fromSource: String = "cutout") {
        val act = activity ?: return
        val selector: MediaSelectActivity.Companion = MediaSelectActivity.Companion
        // The source goes both into the options and into the PackageExemption listener, so the
        // picker and its listener see the same value.
        selector.start(act, ReadOnlyOptions.OptionsBuilder().apply {
            setAutoClose(true)
            setMultiSelect(true)
            setAdProxy(AdBanner())
            setFromSource(fromSource)
            setShowCamera(true)
            setAdVisibility(FrameOverlay())
            setSaver(AdProxyHelper())
            setListener(PackageExemption(fromSource))
            setColumns(4)
        }.build())
    }

    /**
     * Raises the trial-pay dialog only when DateUtil.isExpired returns true for the given time
     * against the current time, and only while an activity is attached.
     */
    override fun showCountdown(currentTimeMillis: Long) {
        val isExpired = DateUtil.isExpired(currentTimeMillis, System.currentTimeMillis())
        if (!isExpired) return
        val act = activity ?: return
        val dialog = MessageDialog2(act, FeatureConfig.getVipTryPayTitle(), FeatureConfig.getGetVipTryPayContent(), R.mipmap.c)
        dialog.setListener(object : MessageDialog2.Listener2 {
            override fun onShow() {
                // When the dialog shows, a boolean flag is stored in shared preferences and an
                // event is reported; click and cancel take no action.
                CommonSharedPrefs.putBoolean(
                    StringDecoder.decode("AhNaOQg+GlgsMgULTTQyEhpmMwQND2Y7DAwP"),
                    AppContext.getContext(),
                    StringDecoder.decode("AhNaOQg+GlgsMgULTTQyEhpmPggY"),
                    true
                )
                reportStandardEvent("\u8bd5\u7528\u5230\u671f\u63d0\u9192\u5f39\u7a97\u5c55\u793a")
            }
            override fun onClick() {

            }
            override fun onCancel(isCancel: Boolean) {
            }
        })
        dialog.show()
    }

    /**
     * These setters only take effect if they are called before the coroutine in onViewCreated
     * runs.
     */
    fun setShortcutTag(shortcutTag: String?) {
        this.shortcutTag = shortcutTag
    }

    fun setLockerTag(lockerTag: String?) {
        this.lockerTag = lockerTag
    }

    fun setExtraToWhere(extraToWhere: String?) {
        this.extraToWhere = extraToWhere
    }

    fun getShortcutTag(): String? = shortcutTag

    fun getNotificationTag(): String? = notificationTag

    fun getLockerTag(): String? = lockerTag

    /**
     * The remaining VipCountdownView callbacks are empty, so showCountdown is the only one with an
     * effect.
     */
    override fun onMessage(message: String) {

    }

    override fun onShow() {
    }

    override fun onHide() {

    }

    override fun onCancel() {
    }

    override fun refresh() {
    }

    /**
     * Writes notificationTag, so a source set here is routed by handleNotification.
     */
    fun setFromSource(source: String?) {
        this.notificationTag = source
    }

    fun onStatusChanged(status: String?) {
    }

    /**
     * Hooks for subclasses: handleLocker calls the two wallpaper hooks, and nothing in this class
     * calls the tab hooks.
     */
    open fun onWallpaper() {

    }

    open fun onWallpaperLock() {

    }

    open fun onTabShown() {
    }

    open fun onTabResume() {
    }

    /**
     * showLoading and hideLoading do nothing in this class.
     */
    fun showLoading() {
    }

    fun hideLoading() {
    }
}
