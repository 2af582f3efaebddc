/*
 * Runs a photo-effect preview page: it builds a loading overlay, a tap/material selector and a
 * result view into three layout containers, then keeps them in step with callbacks from the page
 * interface. User actions from those views go to the presenter held in exitDialog, and the
 * presenter's progress, result and error callbacks come back through the overridden methods to
 * update the views. The flags hasResult, canSave and cutoutAllowed record how far a result has got
 * and decide what showExitDialog offers. saveStartTime, set by startSaving, sets how long the save
 * overlay stays up in onSaveSuccess. onPageDestroy undoes the setup and nulls the view fields, so
 * every later callback finds null and skips its work.
 */
package app.face.common.feature.guide;

import app.face.effect.config.RawItem;
import app.face.effect.config.EffectTable;
import app.face.effect.config.RouteBuilder;
import app.face.effect.config.BaseCartoonFragment;
import app.face.effect.config.FusionPageView;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.filter.camera.common.pref.CommonSharedPrefs;

import java.util.List;
import java.util.Map;

import app.share.CircleProgressBar;
import app.share.LoopingJsonAnimationView;

import app.common.util.AppInfoFacade;

import app.model3.VipManager;
import ads.cache2.RewardAdLoader;
import app.face.common.feature.guide.model.AdCache;
import app.face.common.feature.guide.view.BannerFragment;
import app.face.common.feature.guide.view.Base64Encoder;
import app.face.common.feature.guide.view.BaseMaterialView;
import app.face.common.feature.guide.view.BaseTemplateAdapter;
import app.face.common.feature.guide.view.GoodsListPresenter;
import app.face.common.feature.guide.view.ResultListener;
import app.face.common.feature.guide.view.TapCallback;
import app.face.common.feature.guide.view.TapViewFactory;
import app.stats.bridge.EventReportKt;
import app.stats.bridge.StatsFacade;
import app.face.common.toast.ToastUtils;
import app.face.common.util.ui.DialogUtils;
import app.ad.util.DisplayUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhotoGuideFragment extends BaseCartoonFragment implements FusionPageView {

    /**
     * Single shared instance through which other code reads finishedAllGuide; the marker
     * constructor is called with null and just delegates.
     */
    public static final AdConfigProxy Companion = new AdConfigProxy(null);
    public static final String TAG = "photo guide->";
    /**
     * Constant false, so every Log.e call guarded by it in this class never runs.
     */
    public static final boolean DEBUG = false;

    /**
     * Holds no state of its own; its one query reads the static flag through the accessor below.
     */
    public static final class AdConfigProxy {
        public AdConfigProxy() {
        }

        public final boolean isFinishedAllGuide() {
            return PhotoGuideFragment.access$getFinishedAllGuide$cp();
        }

        public AdConfigProxy(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Computed once when the class loads: true only if the stored "finish_all_guide_key"
     * preference is true, the app reports support, and the user is not VIP. Nothing in this class
     * assigns it again, so later changes to the preference or VIP status do not change it for the
     * rest of the process.
     */
    public static boolean finishedAllGuide = CommonSharedPrefs.getBoolean("new_guide_file_name", AppInfoFacade.getContext(), "finish_all_guide_key", false) && AppInfoFacade.isSupported() && !VipManager.Companion.isVip();
    /**
     * Selector view made in setupViews and added to fl_tap_position_container; nulled in
     * onPageDestroy, so each use null-checks it.
     */
    public BaseMaterialView tapPositionView;
    /**
     * Result view in fl_result_container; the loading, result and failure states are all shown on
     * it under resultTag.
     */
    public Base64Encoder resultView;
    /**
     * Starts true and is set true again by onLoadSuccess; each error and failure path clears it,
     * and showExitDialog reads it.
     */
    public boolean canSave = true;
    /**
     * Full-screen overlay from setupViews; while it is visible, handleBack returns true at once.
     */
    public BannerFragment loadingView;

    /**
     * Presenter made in onCreate; the fragment forwards taps, retries, toggles, save steps and
     * back presses to it.
     */
    public ExitDialogView exitDialog;
    /**
     * Built in setupViews; onStartProcessing shows it, and onProgressText changes its message only
     * while it is showing.
     */
    public Counter progressDialog;
    /**
     * Set true only by onPhotoUrl; the dismiss, exit, cancel, privilege and result-error callbacks
     * set it back to false.
     */
    public boolean hasResult;
    /**
     * Passed to showTransitionDialog. Only startSaving and showExitDialog assign it, and both set
     * it to true.
     */
    public boolean cutoutAllowed;
    public boolean backHandled;
    /**
     * False until the first startSaving call; that call sets up the animation, and later calls
     * start it looping.
     */
    public boolean cutoutAnimating;
    /**
     * Wall-clock milliseconds at the latest startSaving; onSaveSuccess subtracts the time since
     * then from the configured delay.
     */
    public long saveStartTime;

    /**
     * Static accessors through which the anonymous listeners and local action classes below reach
     * this fragment's fields and methods; each one reads, writes or calls only the member it
     * names.
     */
    public static final void access$setBackHandled$p(PhotoGuideFragment $this, boolean z) {
        $this.backHandled = z;
    }

    public static final ExitDialogView access$getExitDialog$p(PhotoGuideFragment $this) {
        return $this.exitDialog;
    }

    public static final boolean access$getDEBUG$cp() {
        return DEBUG;
    }

    public static final boolean access$getFinishedAllGuide$cp() {
        return finishedAllGuide;
    }

    public static final BaseMaterialView access$getTapPositionView$p(PhotoGuideFragment $this) {
        return $this.tapPositionView;
    }

    public static final Base64Encoder access$getResultView$p(PhotoGuideFragment $this) {
        return $this.resultView;
    }

    public static final String getTAG$cp() {
        return TAG;
    }

    public static final void access$startSaving(PhotoGuideFragment $this) {
        $this.startSaving();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is configured by initAdConfig before it is stored, so exitDialog holds a
        // configured presenter from here on; no shown code sets it back to null.
        super.onCreate(savedInstanceState);
        PhotoGuidePresenter presenter = new PhotoGuidePresenter();
        initAdConfig(presenter);
        exitDialog = presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        if (DEBUG) {
            Log.e(TAG, "onViewCreated: ");
        }
        // setupViews runs before initListeners, so the container children and view fields it fills
        // exist by the time listeners are attached.
        setupViews();
        initListeners();
        EventReportKt.reportPreviewEvent$default("fun_preview_page", pageId, null, null, null, null, null, FaceEffectConfig.Companion.getConfig(functionType), null, null, null, 1916, null);
    }

    @Override
    public void onPageDestroy() {
        // Teardown order: show a reward ad at adPosition if still attached, recycle each child
        // view and null its field, dismiss the progress dialog, clear the static FaceEffectConfig
        // callbacks, release the shared effect table, then empty the three containers.
        super.onPageDestroy();
        if (getActivity() != null) {
            RewardAdLoader mRewardLoader = getRewardAdLoader();
            if (mRewardLoader != null) {
                mRewardLoader.show(adPosition);
            }
        }
        BannerFragment bannerFragment = loadingView;
        if (bannerFragment != null) {
            // The listener is removed before recycling so the overlay no longer calls into this
            // page.
            bannerFragment.setOnClickListener(null);
            bannerFragment.recycle();
        }
        loadingView = null;
        Base64Encoder base64Encoder = resultView;
        if (base64Encoder != null) {
            base64Encoder.release();
        }
        resultView = null;
        BaseMaterialView tapView = tapPositionView;
        if (tapView != null) {
            tapView.recycle();
        }
        tapPositionView = null;
        Counter counter = progressDialog;
        if (counter != null && counter.isShowing()) {
            counter.dismiss();
        }
        View view = getView();
        ImageView closeView = (ImageView) (view == null ? null : view.findViewById(RId.iv_close));
        if (closeView != null) {
            closeView.setOnClickListener(null);
        }
        // These callbacks live on a shared companion, so they are cleared here so that the shared
        // config stops calling back into this destroyed page.
        FaceEffectConfig.Companion.setCallback(null);
        EffectTable localEffectTable = RouteBuilder.INSTANCE.getEffectTable();
        if (localEffectTable != null) {
            localEffectTable.release();
        }
        FaceEffectConfig.Companion.setErrorCallback(null);
        FaceEffectConfig.Companion.setProgressCallback(null);
        View view2 = getView();
        FrameLayout loadingContainer = (FrameLayout) (view2 == null ? null : view2.findViewById(RId.fl_full_screen_loading_container));
        if (loadingContainer != null) {
            loadingContainer.removeAllViews();
        }
        View view3 = getView();
        FrameLayout tapContainer = (FrameLayout) (view3 == null ? null : view3.findViewById(RId.fl_tap_position_container));
        if (tapContainer != null) {
            tapContainer.removeAllViews();
        }
        View view4 = getView();
        FrameLayout resultContainer = (FrameLayout) (view4 == null ? null : view4.findViewById(RId.fl_result_container));
        if (resultContainer != null) {
            resultContainer.removeAllViews();
        }
    }

    @Override
    public void onFilterChanged(Map<String, ? extends List<AdCache>> tabMap, List<String> tabNames, String tapTitle, boolean isTapShowing, boolean isCentered, String exchangeGenderTitle, boolean isFusionType) {
        Intrinsics.checkNotNullParameter(tabNames, "sort");
        Intrinsics.checkNotNullParameter(exchangeGenderTitle, "exchangeGenderTitle");
        BaseMaterialView tapView = tapPositionView;
        if (tapView != null) {
            tapView.setData(tabMap, tabNames, tapTitle, isFusionType);
            tapView.setCentered(!isCentered);
            tapView.setExchangeGenderTitle(exchangeGenderTitle);
        }
        if (!isFusionType) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Space kept above the result: 160 dp while the tap list shows, otherwise 210 dp. Example:
        // if this comes to 630 px on a 1080x1920 screen, 1920 - 630 = 1290 is less than 1080 * 4 /
        // 3 = 1440, so the blur height becomes 1290; on a 1080x2340 screen 1710 is not less than
        // 1440 and the blur height is left alone.
        int minTopOffset = DisplayUtils.dpToPx(context, isTapShowing ? 160.0F : 210.0F);
        if (minTopOffset > 0) {
            float maxHeightPx = DisplayUtils.getScreenHeight(getContext()) - minTopOffset;
            if (maxHeightPx < DisplayUtils.getScreenWidth(getContext()) * 4 / 3) {
                Base64Encoder base64Encoder = resultView;
                if (base64Encoder != null) {
                    base64Encoder.setBlurHeight((int) maxHeightPx);
                }
            }
        }
    }

    @Override
    public void onPrivilegeChanged(Boolean isPayEnd) {
        if (!isFragmentReady()) {
            return;
        }
        hasResult = false;
        if (Intrinsics.areEqual(isPayEnd, Boolean.TRUE)) {
            BaseMaterialView tapView = tapPositionView;
            if (tapView != null) {
                // 4 is View.INVISIBLE; in this class 0 is VISIBLE and 8 is GONE.
                tapView.setVisibility(4);
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
            return;
        }
        BaseMaterialView tapView = tapPositionView;
        if (tapView != null) {
            tapView.setLoading(false);
        }
        View view = getView();
        ImageView closeView = (ImageView) (view == null ? null : view.findViewById(RId.iv_close));
        if (closeView != null) {
            closeView.setVisibility(0);
        }
        Base64Encoder base64Encoder = resultView;
        if (base64Encoder != null) {
            base64Encoder.showResult(resultTag);
        }
    }

    @Override
    public void onError() {
        View view = getView();
        CircleProgressBar progressBar = (CircleProgressBar) (view == null ? null : view.findViewById(RId.circle_progress_bar));
        if (progressBar != null) {
            progressBar.hide();
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ToastUtils.showToast(activity, BackHandler.please_try_again_later);
        }
        canSave = false;
        Base64Encoder base64Encoder = resultView;
        if (base64Encoder != null) {
            base64Encoder.showFailure(resultTag);
        }
    }

    @Override
    public void onLoadFailed() {
        View view = getView();
        CircleProgressBar progressBar = (CircleProgressBar) (view == null ? null : view.findViewById(RId.circle_progress_bar));
        if (progressBar != null) {
            progressBar.hide();
        }
        canSave = false;
        Base64Encoder base64Encoder = resultView;
        if (base64Encoder != null) {
            base64Encoder.showFailure(resultTag);
        }
    }

    @Override
    public void onLoadingStart() {
        Base64Encoder base64Encoder = resultView;
        if (base64Encoder != null) {
            base64Encoder.setProcessing(true);
        }
    }

    @Override
    public void onShowExit() {
        ExitDialogView presenter = exitDialog;
        if (presenter != null) {
            presenter.showExit(sourceId);
        }
    }

    @Override
    public void onDismiss(Boolean showResult) {
        if (!isFragmentReady()) {
            return;
        }
        hasResult = false;
        RawItem cartoonHelper = RouteBuilder.INSTANCE.getCartoonActionHelper();
        if (cartoonHelper != null) {
            cartoonHelper.onToggle(true);
        }
        BaseMaterialView tapView = tapPositionView;
        if (tapView != null) {
            tapView.setVisibility(4);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onSaveSuccess(boolean isFaceDetected, List<String> savedPaths) {
        if (!isFragmentReady()) {
            return;
        }
        View view = getView();
        FrameLayout frameLayout = (FrameLayout) (view == null ? null : view.findViewById(RId.fl_save_progress_container));
        if (frameLayout != null) {
            // the save progress stays up until the configured delay has passed since saving began
            frameLayout.postDelayed(() -> onSaveSuccess$lambda$22$lambda$21(this, isFaceDetected, savedPaths),
                    AdConfig.getDelay() * 1000 - System.currentTimeMillis() + saveStartTime);
        }
    }

    @Override
    public void onTapIndexChanged(int position) {
        if (!isFragmentReady()) {
            return;
        }
        BaseMaterialView baseMaterialView = tapPositionView;
        if (baseMaterialView != null) {
            baseMaterialView.setSelectTapIndex(position);
        }
    }

    @Override
    public void onExit(boolean exit) {
        if (!isFragmentReady()) {
            return;
        }
        hasResult = false;
        BaseMaterialView baseMaterialView = tapPositionView;
        if (baseMaterialView != null) {
            baseMaterialView.setVisibility(4);
        }
        if (exit) {
            RawItem cartoonHelper = RouteBuilder.INSTANCE.getCartoonActionHelper();
            if (cartoonHelper != null) {
                cartoonHelper.onToggle(true);
            }
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onProcessed(Function0<Unit> callback) {
        if (!isFragmentReady()) {
            return;
        }
        Counter counter = progressDialog;
        if (counter != null) {
            counter.setOnProcessed(callback);
        }
        if (!VipManager.Companion.isVip()) {
            Base64Encoder base64Encoder = resultView;
            if (base64Encoder != null) {
                base64Encoder.showResult(resultTag);
            }
        }
    }

    @Override
    public void onShowToast(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        if (!isFragmentReady()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ToastUtils.showText(activity, title);
        }
    }

    @Override
    public void onSaveError() {
        if (!isFragmentReady()) {
            return;
        }
        canSave = false;
        BaseMaterialView tapView = tapPositionView;
        if (tapView != null) {
            tapView.setLoading(false);
        }
        View view = getView();
        ImageView closeView = (ImageView) (view == null ? null : view.findViewById(RId.iv_close));
        if (closeView != null) {
            closeView.setVisibility(0);
        }
        Base64Encoder base64Encoder = resultView;
        if (base64Encoder != null) {
            base64Encoder.showFailure(resultTag);
        }
    }

    @Override
    public void onSaveFailed() {
        View view = getView();
        CircleProgressBar progressBar = (CircleProgressBar) (view == null ? null : view.findViewById(RId.circle_progress_bar));
        if (progressBar != null) {
            progressBar.hide();
        }
        canSave = false;
        Base64Encoder base64Encoder = resultView;
        if (base64Encoder != null) {
            base64Encoder.showFailure(resultTag);
        }
    }

    @Override
    public void onLoadSuccess() {
        View view = getView();
        CircleProgressBar progressBar = (CircleProgressBar) (view == null ? null : view.findViewById(RId.circle_progress_bar));
        if (progressBar != null) {
            progressBar.hide();
        }
        canSave = true;
        ExitDialogView presenter = exitDialog;
        if (presenter != null) {
            presenter.onLoaded();
        }
    }

    @Override
    public void onTapListLoaded(List<AdCache> pageList) {
        if (!isFragmentReady()) {
            return;
        }
        BaseMaterialView baseMaterialView = tapPositionView;
        if (baseMaterialView != null) {
            baseMaterialView.setTapList(pageList, 0);
        }
    }

    @Override
    public void onStartProcessing() {
        if (!isFragmentReady()) {
            return;
        }
        View view = getView();
        ImageView closeView = (ImageView) (view == null ? null : view.findViewById(RId.iv_close));
        if (closeView != null) {
            closeView.setVisibility(8);
        }
        Base64Encoder base64Encoder = resultView;
        if (base64Encoder != null) {
            base64Encoder.showLoading(resultTag);
        }
        Counter progressDialog = this.progressDialog;
        if (progressDialog != null) {
            // The message is set before each show because onProgressText may have replaced it
            // during the previous run.
            progressDialog.setMessage("照片生成中...");
            DialogUtils.show(progressDialog);
        }
    }

    @Override
    public void onDismissed() {
        if (!isFragmentReady()) {
            return;
        }
        hasResult = false;
        BaseMaterialView tapView = tapPositionView;
        if (tapView != null) {
            tapView.setVisibility(4);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onResultError() {
        if (!isFragmentReady()) {
            return;
        }
        hasResult = false;
        BaseMaterialView tapView = tapPositionView;
        if (tapView != null) {
            tapView.setLoading(false);
        }
        View view = getView();
        ImageView closeView = (ImageView) (view == null ? null : view.findViewById(RId.iv_close));
        if (closeView != null) {
            closeView.setVisibility(0);
        }
        Base64Encoder base64Encoder = resultView;
        if (base64Encoder != null) {
            base64Encoder.showResult(resultTag);
        }
    }

    @Override
    public void onCancelled() {
        if (!isFragmentReady()) {
            return;
        }
        hasResult = false;
        BaseMaterialView tapView = tapPositionView;
        if (tapView != null) {
            tapView.setVisibility(4);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onPhotoUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        if (!isFragmentReady()) {
            return;
        }
        hasResult = true;
        Base64Encoder base64Encoder = resultView;
        if (base64Encoder != null) {
            base64Encoder.onSaved(resultTag, sourceId, url, "");
        }
    }

    @Override
    public void onBlurReady(Bitmap blurBitmap) {
        Intrinsics.checkNotNullParameter(blurBitmap, "blurBitmap");
        Base64Encoder base64Encoder = resultView;
        if (base64Encoder != null) {
            base64Encoder.setBlurBitmap(blurBitmap);
        }
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        ExitDialogView presenter = exitDialog;
        if (presenter != null) {
            presenter.onResume();
        }
        if (!finishedAllGuide) {
            StatsFacade.logStatTwo("新人变年轻预览页", null);
        }
    }

    @Override
    public boolean handleBack(boolean toMain) {
        if (backHandled) {
            return false;
        }
        View view = getView();
        FrameLayout saveContainer = (FrameLayout) (view == null ? null : view.findViewById(RId.fl_save_progress_container));
        // Wrapping the check in a nullable Boolean and comparing it with TRUE makes a missing view
        // count as not visible.
        if (Intrinsics.areEqual(saveContainer == null ? null : Boolean.valueOf(saveContainer.getVisibility() == 0), Boolean.TRUE)) {
            return true;
        }
        View loading = loadingView;
        if (Intrinsics.areEqual(loading == null ? null : Boolean.valueOf(loading.getVisibility() == 0), Boolean.TRUE)) {
            return true;
        }
        ExitDialogView presenter = exitDialog;
        // The presenter handles back itself while its exit dialog is up.
        if (Intrinsics.areEqual(presenter == null ? null : Boolean.valueOf(presenter.isExitShowing()), Boolean.TRUE)) {
            ExitDialogView currentPresenter = exitDialog;
            if (currentPresenter != null) {
                currentPresenter.onBackPressed(toMain);
            }
            return false;
        }
        View view2 = getView();
        CircleProgressBar progressBar = (CircleProgressBar) (view2 == null ? null : view2.findViewById(RId.circle_progress_bar));
        // The spinner must be both VISIBLE and report isShowing before back is used to hide it.
        if (Intrinsics.areEqual(progressBar == null ? null : Boolean.valueOf(progressBar.getVisibility() == 0), Boolean.TRUE)) {
            View view3 = getView();
            CircleProgressBar shownBar = (CircleProgressBar) (view3 == null ? null : view3.findViewById(RId.circle_progress_bar));
            if (Intrinsics.areEqual(shownBar == null ? null : Boolean.valueOf(shownBar.isShowing()), Boolean.TRUE)) {
                View view4 = getView();
                CircleProgressBar barToHide = (CircleProgressBar) (view4 == null ? null : view4.findViewById(RId.circle_progress_bar));
                if (barToHide != null) {
                    barToHide.hide();
                }
                RewardAdLoader mRewardLoader = getRewardAdLoader();
                if (mRewardLoader != null) {
                    mRewardLoader.show(adPosition);
                }
                return true;
            }
        }
        ExitDialogView currentPresenter = exitDialog;
        if (currentPresenter != null) {
            currentPresenter.hideExit();
        }
        return showExitDialog();
    }

    @Override
    public void onAgeResults(List<AgeResult> result) {
    }

    @Override
    public void onProgressText(String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        if (!isFragmentReady()) {
            return;
        }
        Counter counter = progressDialog;
        if (counter != null && counter.isShowing()) {
            counter.setMessage(desc);
        }
    }

    @Override
    public void onPageCreated(Bundle savedInstanceState) {
        // The layout is set before initViews and initData. confirm is true if either flag is; for
        // example forceConfirm false and needConfirm true gives true. A null pageId is sent as "".
        super.onPageCreated(savedInstanceState);
        setContentView(RLayout.fragment_general_trick);
        initViews();
        initData();
        ExitDialogView presenter = exitDialog;
        if (presenter != null) {
            String str = functionType;
            boolean confirm = forceConfirm || needConfirm;
            String str2 = pageId;
            presenter.bindArgs(str, confirm, str2 == null ? "" : str2, extra1, isSupport, extra2, faceCount, extra3, extra4, extra5);
        }
    }

    public final boolean showExitDialog() {
        // cutoutAllowed becomes true unless the result view reports finished, canSave is true and
        // hasResult is true; with all three, it keeps its earlier value. Returns false without an
        // activity. The first callback closes the activity one second later; the second starts
        // saving.
        Base64Encoder base64Encoder = resultView;
        if (!Intrinsics.areEqual(base64Encoder == null ? null : Boolean.valueOf(base64Encoder.isFinished()), Boolean.TRUE) || !canSave || !hasResult) {
            cutoutAllowed = true;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        PhotoProcessor photoProcessor = PhotoProcessor.Companion;
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        return photoProcessor.showTransitionDialog(activity, childFragmentManager, needConfirm, cutoutAllowed,
                () -> showExitDialog$lambda$55(this), v1 -> showExitDialog$lambda$56(this, v1));
    }

    public final void setupViews() {
        // Without a host activity nothing is built and all three view fields stay null.
        Activity activity = hostActivity;
        if (activity == null) {
            return;
        }
        BannerFragment createTemplateView = BaseTemplateAdapter.create(activity, functionType);
        createTemplateView.setVisibility(4);
        // An empty click listener makes the overlay clickable, so taps on it are taken by the
        // overlay while it is visible.
        createTemplateView.setOnClickListener(PhotoGuideFragment::setupViews$lambda$58);
        View view = getView();
        FrameLayout frameLayout = (FrameLayout) (view == null ? null : view.findViewById(RId.fl_full_screen_loading_container));
        if (frameLayout != null) {
            frameLayout.addView(createTemplateView);
        }
        loadingView = createTemplateView;
        if (DEBUG) {
            Log.e(TAG, Intrinsics.stringPlus("functionType = ", functionType));
        }
        // The listener only logs, and only when DEBUG is true.
        progressDialog = new Counter(getContext(), new ProgressListener() {
            @Override
            public void onLoadingStart(Context context) {
                if (PhotoGuideFragment.access$getDEBUG$cp()) {
                    Log.e(PhotoGuideFragment.getTAG$cp(), "onLoadingStart: loading开始");
                }
            }

            @Override
            public void onLoadingEnd(Context context) {
                if (PhotoGuideFragment.access$getDEBUG$cp()) {
                    Log.e(PhotoGuideFragment.getTAG$cp(), "onLoadingStart: loading结束");
                }
            }
        });
        BaseMaterialView createReplaceView = TapViewFactory.create(activity, functionType);
        createReplaceView.setCentered(false);
        // The label is shown only when isSupport is false.
        createReplaceView.setShowLabel(!isSupport);
        createReplaceView.setMListener(new TapCallback() {
            @Override
            public void onTap(AdCache tap) {
                // The result view is reset before the presenter hears of the tap, so an earlier
                // result is cleared before the new effect is requested.
                Intrinsics.checkNotNullParameter(tap, "tap");
                Base64Encoder base64Encoder = PhotoGuideFragment.access$getResultView$p(PhotoGuideFragment.this);
                if (base64Encoder != null) {
                    base64Encoder.reset();
                }
                ExitDialogView presenter = PhotoGuideFragment.access$getExitDialog$p(PhotoGuideFragment.this);
                if (presenter != null) {
                    presenter.onTap(tap);
                }
            }

            @Override
            public void onStart() {
                // Start requested from the selector goes through the same save path as the
                // transition dialog's callback.
                PhotoGuideFragment.access$startSaving(PhotoGuideFragment.this);
            }

            @Override
            public void onRetry() {
                ExitDialogView presenter = PhotoGuideFragment.access$getExitDialog$p(PhotoGuideFragment.this);
                if (presenter != null) {
                    presenter.onRetry();
                }
            }
        });
        View view2 = getView();
        FrameLayout frameLayout2 = (FrameLayout) (view2 == null ? null : view2.findViewById(RId.fl_tap_position_container));
        if (frameLayout2 != null) {
            frameLayout2.addView(createReplaceView);
        }
        tapPositionView = createReplaceView;
        Base64Encoder base64Encoder = GoodsListPresenter.create(activity, functionType);
        // Result-view events: a finished save runs onSaveSuccess, start shows the spinner and
        // notifies the presenter before afterSave, and the show and finish events toggle the close
        // button.
        base64Encoder.setMListener(new ResultListener() {
            @Override
            public void onSaveFinish(boolean isFaceDetected, List<String> savedPaths) {
                PhotoGuideFragment.this.onSaveSuccess(isFaceDetected, savedPaths);
            }

            @Override
            public void onStart() {
                View view = PhotoGuideFragment.this.getView();
                CircleProgressBar progressBar = (CircleProgressBar) (view == null ? null : view.findViewById(RId.circle_progress_bar));
                if (progressBar != null) {
                    progressBar.show();
                }
                ExitDialogView presenter = PhotoGuideFragment.access$getExitDialog$p(PhotoGuideFragment.this);
                if (presenter != null) {
                    presenter.onProgressStart();
                }
                PhotoGuideFragment.this.afterSave();
            }

            @Override
            public void onProgressEnd() {
                ExitDialogView presenter = PhotoGuideFragment.access$getExitDialog$p(PhotoGuideFragment.this);
                if (presenter != null) {
                    presenter.onProgressEnd();
                }
                RawItem cartoonHelper = RouteBuilder.INSTANCE.getCartoonActionHelper();
                if (cartoonHelper != null) {
                    // After progress ends, the cartoon helper shows its prompt for this
                    // functionType.
                    cartoonHelper.showPrompt(PhotoGuideFragment.this.getContext(), PhotoGuideFragment.this.functionType);
                }
            }

            @Override
            public void onFinish() {
                View view = PhotoGuideFragment.this.getView();
                ImageView closeView = (ImageView) (view == null ? null : view.findViewById(RId.iv_close));
                if (closeView != null) {
                    closeView.setVisibility(8);
                }
                ExitDialogView presenter = PhotoGuideFragment.access$getExitDialog$p(PhotoGuideFragment.this);
                if (presenter != null) {
                    presenter.onDismissResult();
                }
            }

            @Override
            public void onShow() {
                View view = PhotoGuideFragment.this.getView();
                ImageView closeView = (ImageView) (view == null ? null : view.findViewById(RId.iv_close));
                if (closeView != null) {
                    closeView.setVisibility(0);
                }
                BaseMaterialView tapView = PhotoGuideFragment.access$getTapPositionView$p(PhotoGuideFragment.this);
                if (tapView != null) {
                    // While a result is shown, the selector is switched into its loading state.
                    tapView.setLoading(true);
                }
            }

            @Override
            public void onToggle(boolean fold) {
                ExitDialogView presenter = PhotoGuideFragment.access$getExitDialog$p(PhotoGuideFragment.this);
                if (presenter != null) {
                    presenter.onToggle(fold, PhotoGuideFragment.this.sourceId);
                }
            }
        });
        View view3 = getView();
        FrameLayout frameLayout3 = (FrameLayout) (view3 == null ? null : view3.findViewById(RId.fl_result_container));
        if (frameLayout3 != null) {
            frameLayout3.addView(base64Encoder);
        }
        // Posted so the view is attached and has layout params; the height is set to width * 4 /
        // 3, e.g. 1080 px wide gives 1440 px tall.
        base64Encoder.post(() -> setupViews$lambda$70$lambda$69(this, base64Encoder));
        resultView = base64Encoder;
        View view4 = getView();
        ImageView closeView = (ImageView) (view4 == null ? null : view4.findViewById(RId.iv_close));
        if (closeView != null) {
            // The close button acts like system back.
            closeView.setOnClickListener(v1 -> setupViews$lambda$72$lambda$71(this, v1));
        }
    }

    public final void startSaving() {
        // Records the start time that onSaveSuccess measures the minimum overlay time from, and
        // shows the save overlay with an empty click listener so it takes the taps while visible.
        cutoutAllowed = true;
        saveStartTime = System.currentTimeMillis();
        View view = getView();
        FrameLayout saveContainer = (FrameLayout) (view == null ? null : view.findViewById(RId.fl_save_progress_container));
        int animId = 0;
        if (saveContainer != null) {
            saveContainer.setVisibility(0);
            saveContainer.setOnClickListener(PhotoGuideFragment::startSaving$lambda$76$lambda$75);
        }
        AnimConfig animConfig = CameraMath.Companion.getConfig();
        if (animConfig != null) {
            animId = animConfig.getAnimId();
        }
        // The first call sets the asset folder and the animation (when animId is non-zero) without
        // starting it; every later call with a non-zero animId starts the loop.
        if (cutoutAnimating) {
            if (animId != 0) {
                View view2 = getView();
                LoopingJsonAnimationView loopingJsonAnimationView = (LoopingJsonAnimationView) (view2 == null ? null : view2.findViewById(RId.save_progress));
                if (loopingJsonAnimationView != null) {
                    loopingJsonAnimationView.startLooping();
                }
            }
        } else {
            cutoutAnimating = true;
            View view2 = getView();
            LottieAnimationView animationView = (LoopingJsonAnimationView) (view2 == null ? null : view2.findViewById(RId.save_progress));
            if (animationView != null) {
                animationView.setImageAssetsFolder("anim");
            }
            if (animId != 0) {
                View view3 = getView();
                LottieAnimationView animationView2 = (LoopingJsonAnimationView) (view3 == null ? null : view3.findViewById(RId.save_progress));
                if (animationView2 != null) {
                    animationView2.setAnimation(animId);
                }
            }
        }
        // The same code, 86, is given to postResult when the delayed save completion runs.
        setResult(86);
        ExitDialogView presenter = exitDialog;
        if (presenter != null) {
            // The presenter gets both save notifications back to back.
            presenter.onSaveBegin();
            presenter.onSaveEnd();
        }
    }

    @Override
    public void showExitConfirm() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            DialogBuilder dialogBuilder = new DialogBuilder();
            final class ExitAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    invoke_2();
                    return Unit.INSTANCE;
                }

                public final void invoke_2() {
                    PhotoGuideFragment.access$setBackHandled$p(PhotoGuideFragment.this, true);
                    ExitDialogView presenter = PhotoGuideFragment.access$getExitDialog$p(PhotoGuideFragment.this);
                    if (presenter != null) {
                        presenter.onBackPressed(true);
                    }
                    FrameLayout layout = PhotoGuideFragment.access$getTapPositionView$p(PhotoGuideFragment.this);
                    if (layout != null) {
                        layout.setVisibility(4);
                    }
                    FragmentActivity activity2 = PhotoGuideFragment.this.getActivity();
                    if (activity2 != null) {
                        activity2.onBackPressed();
                    }
                }

                ExitAction() {
                    super(0);
                }
            }
            dialogBuilder.setPositiveAction(new ExitAction());
            final class RetryAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    invoke_2();
                    return Unit.INSTANCE;
                }

                public final void invoke_2() {
                    ExitDialogView presenter = PhotoGuideFragment.access$getExitDialog$p(PhotoGuideFragment.this);
                    if (presenter != null) {
                        presenter.onContinue(PhotoGuideFragment.this.sourceId);
                    }
                }

                RetryAction() {
                    super(0);
                }
            }
            dialogBuilder.setNegativeAction(new RetryAction());
            dialogBuilder.setStyleAction(TextStyleCallback.INSTANCE);
            // The dialog is shown only while an activity is attached; otherwise neither action can
            // run.
            dialogBuilder.show(activity);
        }
    }

    public static final void onSaveSuccess$lambda$22$lambda$21(PhotoGuideFragment this$0, boolean isFaceDetected, List paths) {
        // Delayed end of a save: stop the loop, hide the overlay with GONE, bring back the close
        // button, let the presenter show the result, then post code 86.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        View view = this$0.getView();
        LoopingJsonAnimationView loopingJsonAnimationView = (LoopingJsonAnimationView) (view == null ? null : view.findViewById(RId.save_progress));
        if (loopingJsonAnimationView != null) {
            loopingJsonAnimationView.stopLooping();
        }
        View view2 = this$0.getView();
        FrameLayout saveContainer = (FrameLayout) (view2 == null ? null : view2.findViewById(RId.fl_save_progress_container));
        if (saveContainer != null) {
            saveContainer.setVisibility(8);
        }
        View view3 = this$0.getView();
        ImageView closeView = (ImageView) (view3 == null ? null : view3.findViewById(RId.iv_close));
        if (closeView != null) {
            closeView.setVisibility(0);
        }
        ExitDialogView presenter = this$0.exitDialog;
        if (presenter != null) {
            presenter.showResult(isFaceDetected, paths);
        }
        this$0.postResult(86);
    }

    public static final void setupViews$lambda$58(View view) {
    }

    public static final void setupViews$lambda$70$lambda$69(PhotoGuideFragment this$0, Base64Encoder $it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($it, "$it");
        // Skips resizing if the fragment is no longer ready or the view has no context by the time
        // the post runs.
        if (this$0.isFragmentReady() && $it.getContext() != null) {
            $it.getLayoutParams().height = (int) (DisplayUtils.getScreenWidth($it.getContext()) * 4 / 3);
        }
    }

    public static final void setupViews$lambda$72$lambda$71(PhotoGuideFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        FragmentActivity activity = this$0.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public static final void startSaving$lambda$76$lambda$75(View view) {
    }

    public static final void showExitDialog$lambda$55(PhotoGuideFragment this$0) {
        // The result view serves as the handler, so with no result view the activity is not
        // finished.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ViewGroup group = this$0.resultView;
        if (group != null) {
            group.postDelayed(() -> showExitDialog$lambda$55$lambda$54(this$0), 1000L);
        }
    }

    public static final void showExitDialog$lambda$55$lambda$54(PhotoGuideFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Activity activity = this$0.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public static final void showExitDialog$lambda$56(PhotoGuideFragment this$0, View view) {
        // Same save path as the selector's start action.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.startSaving();
    }
}
