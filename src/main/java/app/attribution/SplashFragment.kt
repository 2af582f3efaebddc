package app.attribution

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.ads.config2.BaseAdPresenter
import app.attribution.UserAttributionManager.UserAttributionType
import app.camera.core.reportDialogEvent
import app.camera.core.reportStandardEvent
import app.common.util.AppInfoFacade
import app.config4.FeatureConfig
import app.device.util.PrivacyAgreementStats
import app.init.AppInitializer
import app.core.common.feature.privacy.PrivacyHelper
import app.photo.ui.notch.NotchScreenOnDecorView
import app.privacy.agreement.AgreementDialog
import app.promotion.PromotionManager
import app.promotion.PromotionRefresh
import app.splash.SplashViewModel
import ad.network.request.ExtendedAdRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gyf.immersionbar.NotchUtils
import com.lanvorio.mmcameracts.R
import oaid.provider.OaidFacade
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class SplashFragment : Fragment() {

    private val progressFinished = AtomicBoolean(false)
    private val attrResult = AtomicReference<UserAttributionType>()
    private var progressAnimator: ValueAnimator? = null
    private val splashAd: SplashAdLoader by lazy { SplashAdLoader() }
    private val adState = AtomicReference<AdState>()
    private var splashViewModel: SplashViewModel? = null
    private var normalContainer: ViewGroup? = null
    private var titleText: TextView? = null
    private var subtitleText: TextView? = null
    private var progressBar: ProgressBar? = null
    private var progressText: TextView? = null
    private var splashContainer: FrameLayout? = null
    /**
     * Stores the attribution result before it is dispatched and reported. reportStage reads
     * attrResult, so this order matters.
     */
    private val attrListener: (UserAttributionType) -> Unit = {
        attrResult.set(it)
        AttributionSubject.INSTANCE.publish(it)
        reportStage("AttributionQueryEnd")
    }
    private val agreementDialogLazy = lazy {
        AgreementDialog.DialogFactory.holder.get().create(this.requireActivity(), this::privacyAgree, this::privacyAgreeRefuse)
    }
    private val agreementDialog by agreementDialogLazy

    interface AdState {}
    data class Ready(val ad: BaseAdPresenter<ExtendedAdRequest>) : AdState {}
    object Timeout : AdState {}
    object Failed : AdState {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ar, container, false)
    }

    /**
     * Removes the attribution listener and stops the ad and animator, so no callback can reach
     * views that have been destroyed.
     */
    override fun onDestroyView() {
        if (agreementDialogLazy.isInitialized() && agreementDialog.isShowing) {
            agreementDialog.setOnDismissListener(null)
            agreementDialog.dismiss()
        }
        UserAttributionManager.INSTANCE.removeListener(attrListener)
        splashAd.cancel()
        progressAnimator?.cancel()
        progressAnimator = null

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        PromotionRefresh.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        splashViewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        splashContainer = view.findViewById(R.id.aq7)
        normalContainer = view.findViewById(R.id.al1)
        progressBar = view.findViewById(R.id.adh)
        progressText = view.findViewById(R.id.afr)
        observeViewModel(view)
        reportStandardEvent("splash_screen")
    }

    fun showPromotion() {
        val activity: FragmentActivity? = activity
        if(activity == null){
            return
        }
        PromotionManager.tryLoadPromotionData(activity)
    }

    fun showPrivacyDialog() {
        // The dialog is lazy, so the same instance is reused. A second call while it is showing
        // does nothing.
        if (agreementDialog.isShowing){
            return
        }
        agreementDialog.setOnDismissListener(this::onPrivacyDialogDismiss)
        agreementDialog.show()
    }

    private fun onPrivacyDialogDismiss(dialog: DialogInterface?) {
        PrivacyAgreementStats.markDismiss()
        reportStandardEvent("privacy_dialog", dialogType = "first", dialogOptionType = "dialog")
    }

    private fun privacyAgree() {
        PrivacyHelper.setAgreed(AppInfoFacade.getContext())
        // The app is initialised only after consent has been stored.
        AppInitializer.init(AppInfoFacade.getContext())
        PrivacyAgreementStats.reportAgree()
        loadSplashAd()
        reportDialogEvent("privacy_dialog", dialogType = "first", dialogOptionType = "dialog", dialogClickType = "agree")
    }

    private fun privacyAgreeRefuse() {
        PrivacyAgreementStats.reportRefuse()
        // Refusing the agreement finishes the host activity.
        this.requireActivity().finish()
        reportDialogEvent("privacy_dialog", dialogType = "second", dialogOptionType = "dialog", dialogClickType = "refuse2")
    }

    private fun startProgressAnimation() {
        // The duration of the progress animation comes from the splash adapter. The ad load and
        // the attribution query both have to finish within this window.
        val duration: Long = splashAd.getTimeout()
        progressBar?.max = 100
        progressBar?.progress = 0
        progressBar?.visibility = View.VISIBLE
        progressAnimator = ValueAnimator.ofInt(0, 100).apply {
            this.duration = duration
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                progressBar?.progress = value
                progressText?.text = "${animation.animatedValue}%"
                // The update listener can be called again with 100 after end(). compareAndSet only
                // protects the flag, so finishLoading itself is not guarded against running twice.
                if (value >= 100) {
                    progressFinished.compareAndSet(false, true)
                    when (attrResult.get()) {
                        UserAttributionType.NATURAL -> {
                            finishLoading("LoadingEndDueToTimeoutWithNatural", "LoadingEndDueToFailedToLoadAdWithNatural", "NoSplashAdWithNatural", "OnPostAdShowWithNatural")
                        }
                        UserAttributionType.UNNATURAL -> {
                            finishLoading("LoadingEndDueToTimeoutWithUnnatural", "LoadingEndDueToFailedToLoadAdWithUnnatural", "NoSplashAdWithUnnatural", "OnPostAdShowWithUnnatural")
                        }
                        // Attribution has not returned yet. Reporting this stage sees
                        // progressFinished set, falls back to NATURAL and posts loaded.
                        null -> {
                            reportStage("LoadingEndDueToTimeoutWithAttrNotEnd")
                        }
                    }
                }
            }
            start()
        }
    }

    /**
     * Runs once the progress bar has reached 100. The tags passed in depend on the attribution
     * result, and which tag gets reported depends on the ad state at that moment.
     */
    private fun finishLoading(timeoutTag: String, failedTag: String, noAdTag: String, showAdTag: String) {
        when (val state = adState.get()) {
            Timeout -> {
                splashAd.cancel()
                reportStage(timeoutTag)
            }
            Failed -> {
                reportStage(failedTag)
            }
            is Ready -> {
                val presenter = state.ad
                normalContainer?.visibility = View.GONE
                splashContainer?.visibility = View.VISIBLE
                // Throws if the splash container is null, because this view is the one the ad is
                // shown in.
                splashAd.show(splashContainer ?: throw IllegalArgumentException("mSplashContainer is null."),
                    presenter) { reportStage(showAdTag) }
            }
            null -> {
                reportStage(noAdTag)
            }
        }
    }

    /**
     * Once the progress bar has finished, every attribution result (a null result counts as
     * NATURAL) stores its type and posts loaded to the view model. Before the bar finishes,
     * NATURAL skips the ad and ends the animator straight away. UNNATURAL starts the ad load
     * instead, and null waits for the listener.
     */
    private fun reportStage(tag: String) {
        val attr: UserAttributionType? = attrResult.get()
        if(progressFinished.get()){
            when(attr){
                UserAttributionType.NATURAL -> {
                    UserAttributionManager.INSTANCE.saveAttrType(AppInfoFacade.getContext(), UserAttributionType.NATURAL)
                    startLoadingAnimationEnd()
                }
                UserAttributionType.UNNATURAL -> {
                    UserAttributionManager.INSTANCE.saveAttrType(AppInfoFacade.getContext(), UserAttributionType.UNNATURAL)
                    // Only UNNATURAL users preload the hot-start splash ad before the loaded signal
                    // is posted.
                    splashAd.preload(StartType.HOT)
                    startLoadingAnimationEnd()
                }
                null -> {
                    // Attribution did not arrive before the bar filled, so the listener is removed
                    // and NATURAL becomes the fallback type.
                    UserAttributionManager.INSTANCE.removeListener(attrListener)
                    UserAttributionManager.INSTANCE.saveAttrType(AppInfoFacade.getContext(), UserAttributionType.NATURAL)
                    startLoadingAnimationEnd()
                }
            }
        }else{
            when (attr) {
                UserAttributionType.NATURAL -> {
                    UserAttributionManager.INSTANCE.saveAttrType(AppInfoFacade.getContext(), UserAttributionType.NATURAL)
                    // Ending the animator jumps the bar to 100, which triggers the NATURAL branch
                    // of finishLoading. No ad has been loaded, so adState is null and the no-ad
                    // tag is reported.
                    requireNotNull(progressAnimator).end()
                }
                UserAttributionType.UNNATURAL -> {
                    UserAttributionManager.INSTANCE.saveAttrType(AppInfoFacade.getContext(), UserAttributionType.UNNATURAL)
                    loadAdState()
                }
                null -> Unit
            }
        }

    }

    private fun startLoadingAnimationEnd() {
        splashViewModel?.loadedLiveData?.postValue(true)
    }

    private fun observeViewModel(view: View) {
        // start flag: 1 loads the splash ad, 2 shows the privacy dialog
        splashViewModel?.startLiveData?.observe(viewLifecycleOwner) { flag ->
            when (flag) {
                1 -> loadSplashAd()
                2 -> showPrivacyDialog()
                else -> Unit
            }
        }
        activity?.let { splashViewModel?.attach(it) }
    }

    private fun fadeIn(view: View?, fromAlpha: Float, toAlpha: Float, durationMs: Long) {
        // Leaves views that are already visible alone, so calling this again does not restart the
        // fade.
        if (view?.visibility == View.VISIBLE) return
        view?.visibility = View.VISIBLE
        val animation = AlphaAnimation(fromAlpha, toAlpha).apply { duration = durationMs }
        view?.startAnimation(animation)
    }

    fun showLoadingUi() {
        startProgressAnimation()
        fadeIn(titleText, 0f, 1f, 1500L)
        fadeIn(subtitleText, 0f, 1f, 1500L)
    }

    private fun loadSplashAd() {
        // OaidFacade is shut down before any splash work starts.
        OaidFacade.shutdown()
        activity?.apply {
            // The notch check is posted to the container so it runs once the view is attached.
            normalContainer?.post {
                val isNotchScreen = NotchUtils.hasNotchScreen(this)
                NotchScreenOnDecorView.setNotchScreen(isNotchScreen)
            }
            // The ad image is preloaded into Glide's disk cache only after privacy consent, when
            // payment is enabled and the URL is not empty.
            if(PrivacyHelper.isAllowed(this) && FeatureConfig.isPaymentEnabled()){
                val url = FeatureConfig.getAdUrl()
                if(url.isNotEmpty()){
                    Glide.with(this.application).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).preload()
                }
            }
        }
        showLoadingUi()
        // The query runs after showLoadingUi because the listener can call progressAnimator.end(),
        // and the animator is created by showLoadingUi.
        UserAttributionManager.INSTANCE.query(AppInfoFacade.getApplication(), attrListener)
        showPromotion()
    }

    private fun loadAdState() {
        // The start type has three outcomes. A first launch gives FIRST. A later launch where the
        // shown flag is still unset gives COLD. Any launch after the flag is set gives HOT. The
        // first two branches also set the flag, so COLD happens at most once.
        val flag = if(SplashLaunchManager.INSTANCE.isFirstLaunch()){
            SplashLaunchManager.INSTANCE.markLaunched()
            SplashLaunchManager.INSTANCE.getFlag().compareAndSet(false, true)
            StartType.FIRST
        }else if(!SplashLaunchManager.INSTANCE.getFlag().get()){
            SplashLaunchManager.INSTANCE.getFlag().compareAndSet(false, true)
            StartType.COLD
        }else{
            StartType.HOT
        }

        // Timeout is set before the load starts. If the bar reaches 100 before either callback
        // arrives, finishLoading cancels the pending load and reports the timeout tag.
        adState.set(Timeout)
        // Both callbacks end the progress animator. Ending it jumps the bar to 100, so
        // finishLoading runs right away with the newly set Ready or Failed state.
        splashAd.load(flag, {
            adState.set(Ready(it))
            requireNotNull(progressAnimator).end()
        }, {
            adState.set(Failed)
            requireNotNull(progressAnimator).end()
        })
    }
}
