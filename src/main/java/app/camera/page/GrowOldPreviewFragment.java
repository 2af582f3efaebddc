/*
 * Runs a face-effect preview page. It checks resultBitmap for a face, sends the photo to a remote
 * request chosen by the style type, then polls for the generated images and shows them per option
 * in a horizontal option list. When a request finishes, updatePageState advances
 * currentPageStatus. dispatchState then weighs that status against pendingAction, which the ad
 * callbacks set, and the subscription flags to pick a screen: results, a blurred preview, or
 * finishing the page. hideLoadingDelayed holds the full-screen loading for a minimum time and runs
 * the teardown for the result screens. Saving builds a base bitmap and a marked copy on a
 * background Task and opens the editor with the two file paths.
 */
package app.camera.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Continuation;
import bolts.Task;

import com.abc.camera.view.ExtConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.share.CameraActivity;
import app.share.CircleProgressBar;
import app.share.GrowOldActivity;
import app.share.LoopingJsonAnimationView;
import app.share.PhotoPageActivity;

import org.greenrobot.eventbus.ThreadMode;

import app.AppContext;
import org.greenrobot.eventbus.Subscribe;

import app.data.model.entity.notice.NoticeParams;
import app.camera.core.ui.linktext.PrivacyLinks;
import ads.reward.ui.VipLauncher;
import app.lazyload.common.toast.ToastUtils;
import app.model3.JuheConfig;
import app.camera.core.EditorApps;
import app.face.effect.config.ResultCode;
import app.face.effect.config.AgeConfig;
import app.face.effect.config.AgeResult;
import app.face.effect.config.StyleItem;
import app.face.effect.config.scene.SceneCardViewHolder;
import app.common.core.module.config.AdSwitch;
import app.face.effect.config.FaceFortune;
import app.config4.FeatureConfig;
import app.net.http.client.codec.PagedList;
import app.net.http.client.codec.ApiException;
import app.touch.GestureGate;
import app.score.market.EditActivityLauncher;
import app.stats.bridge.EventReportKt;
import app.stats.bridge.StatEvents;
import app.stats.bridge.StatsFacade;
import app.camera.ClickGuard;
import app.camera.PendingTaskQueue;
import ads.cache2.CounterPrefs;
import app.ad.date.RewardCounter;
import app.camera.PortraitCacheHelper;
import app.camera.menu.BitmapSaver;
import util.BitmapUtils;
import app.common.core.media.anim.PulseAnimator;
import app.face.effect.config.ImageMerger;
import app.lib.base.util.image.SaveGuide;

/**
 * Most UI fields are public and filled by initViews. Shared state such as resultCode, timeText,
 * resultId, styleItems and ageResults is written inside Bolts background callables and read later
 * in their UI-thread continuations.
 */
public class GrowOldPreviewFragment extends FaceResultFragment implements View.OnClickListener, GestureGate, PendingTaskQueue.Marker {
    private static final String TAG = "GrowOldPreviewFragment";
    /**
     * Set locally when FaceDetector finds no face in resultBitmap. The request callback handles
     * this value separately from the server error codes.
     */
    private static final int ERROR_NO_FACE = -10000;
    /**
     * Set on the UI thread when a photo_age request succeeds but ageResults comes back null or
     * empty. It is nonzero, so the showLoadingAndWait path keeps it instead of overwriting it with
     * -1.
     */
    private static final int ERROR_AGE_NO_FACE = -2;

    public Bitmap ageBitmap;
    public ImageView resultImage;
    public View loadFailedView;
    public View privacyAgreeView;
    public View privacyCancelView;
    public TextView ageTipText;
    public View saveLoadingView;
    public ExtConstraintLayout captureView;
    public ImageView animatedBadge;
    public TextView attrOneText;
    public ImageView levelIcon2;
    public TextView attrOneName;
    public View saveButton;
    public boolean showExitDialog;
    public OptionAdapter tapAdapter;
    public ImageView levelIcon3;
    public View fullLoadingView;
    public RecyclerView optionList;
    public View privacyPanel;
    public LottieAnimationView loadingAnim;
    public ProgressBar attrTwoBar;
    public TextView attrFiveText;
    public ProgressBar attrFourBar;
    public View privacyBackView;
    public TextView attrThreeText;
    public ImageView levelIcon1;
    public View attrPanel;
    public ProgressBar attrOneBar;
    public TextView attrFourText;
    public CircleProgressBar previewStage;
    public TextView ageLabelText;
    public ImageView levelIcon4;
    public LoopingJsonAnimationView fullLoadingAnim;
    public TextView titleText;
    public TextView hintText;
    public ProgressBar attrThreeBar;
    public List<AgeResult> ageResults;
    public TextView ageDetailText;
    public LoopingJsonAnimationView saveLoadingAnim;
    public ImageView resultThumb;
    public TextView attrSixText;
    public ImageView levelIcon5;
    public FrameLayout resultContainer;
    public TextView adTagText;
    public TextView errorText;
    public ImageView backButton;
    public View resultInfoPanel;
    public List<StyleItem> styleItems;
    public View progressPanel;
    public ImageView captureFlash;
    public TextView attrTwoText;
    public TextView ageValueText;
    public View contentPanel;
    /**
     * Option positions marked by showPhotoAgeResult. When the selected position's image finishes
     * loading, its entry is removed and the CounterPrefs flag is cleared, so each entry is used up
     * once.
     */
    public final Map<Integer, Boolean> shownPositions = new HashMap<>();
    /**
     * Re-read from JuheConfig in lazyResume and on the code 6 event, and forced true when
     * extraArg1 is set. A true value opens every option in initStyleOptions and takes the ungated
     * branches of dispatchState.
     */
    public boolean isSubscribed = JuheConfig.isVip();
    public final boolean isPreviewEnabled = FeatureConfig.isPreviewEnabled();
    public boolean isTapLocked;
    /**
     * The initializer also assigns isTapLocked from the CounterPrefs flag, then ANDs that with
     * isPreviewEnabled. This depends on isPreviewEnabled being declared, and so initialised,
     * earlier in the field order. Example: flag on and preview disabled gives isTapLocked true and
     * isPreviewReady false.
     */
    public boolean isPreviewReady = (isTapLocked = CounterPrefs.INSTANCE.isFlagOn()) && isPreviewEnabled;
    /**
     * Last position tapped in the option list. -1 means nothing has been tapped yet, and the
     * result screens then treat it as position 1.
     */
    public int selectedPosition = -1;
    /**
     * Hides the superclass field of the same name. This handler carries the delayed
     * fetchRemoteResult from scheduleRemoteCheck, while hideLoadingDelayed posts to
     * super.mainHandler, so clearing one does not cancel the other.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Record id returned by the first remote request. fetchRemoteResult queries with it, and
     * lazyResume replays the reward path only once it is non-empty.
     */
    public String resultId = "";
    public String currentImageUrl = null;
    public boolean imageLoaded = false;
    /**
     * Reloads the URL most recently passed to loadResultImage.
     */
    public final View.OnClickListener retryClickListener = view -> loadResultImage(currentImageUrl);
    public boolean isLoadingShown = false;
    /**
     * Wall-clock start of the current save. handleSaveResult uses it to wait out only the rest of
     * the minimum save-loading time.
     */
    public long lastActionTime = 0L;
    public String selectedStyleId = null;
    /**
     * Set only on a first save where SaveGuide says to show. Both branches of onSaveClick still
     * save.
     */
    public boolean hasRequestedSave = false;
    /**
     * Page state advanced by updatePageState and read by dispatchState. 0 is the start, 1 and 2
     * follow the first request, 3, 4 and 5 follow the first fetch (4 is for resultCode 411), and 6
     * and 7 follow a refetch from 4.
     */
    public int currentPageStatus = 0;
    /**
     * Last ad-side event: 1 from onAdShown or onAdLoaded, 2 from onAdReward, 3 from
     * onFacePrepared. It stays 0 until one arrives.
     */
    public int pendingAction = 0;
    /**
     * Reset to true by dispatchState and onAdReward and set to false by showResultStage. tryExit
     * treats false as a reason to show the exit dialog.
     */
    public boolean isFreshResult = true;

    /**
     * Static accessors used by the anonymous Glide listener in loadResultImage. This one stores
     * value into imageLoaded and returns it.
     */
    public static boolean setImageLoadFailed(GrowOldPreviewFragment growOldPreviewFragment, boolean value) {
        growOldPreviewFragment.imageLoaded = value;
        return value;
    }

    public static View getLoadFailedView(GrowOldPreviewFragment growOldPreviewFragment) {
        return growOldPreviewFragment.loadFailedView;
    }

    public static TextView getLoadErrorText(GrowOldPreviewFragment growOldPreviewFragment) {
        return growOldPreviewFragment.errorText;
    }

    public static ImageView getResultImage(GrowOldPreviewFragment growOldPreviewFragment) {
        return growOldPreviewFragment.resultImage;
    }

    public static Map getShownPositions(GrowOldPreviewFragment growOldPreviewFragment) {
        return growOldPreviewFragment.shownPositions;
    }

    public static View getProgressPanel(GrowOldPreviewFragment growOldPreviewFragment) {
        return growOldPreviewFragment.progressPanel;
    }

    public static OptionAdapter getTapAdapter(GrowOldPreviewFragment growOldPreviewFragment) {
        return growOldPreviewFragment.tapAdapter;
    }

    @Override
    public boolean shouldIntercept() {
        return false;
    }

    public void onImageCaptured(int requestCode) {}

    @Override
    public void onAdShown() {
        setPendingAction(1);
    }

    @Override
    public void onAdClose() {
        if (!isAlive()) {
            return;
        }
        previewStage.stop();
    }

    /**
     * Stops the ring, shows a toast and sets pendingAction 3. For gated statuses 2 to 5,
     * dispatchState treats 3 like any value other than 1 or 2 and shows the preview stage.
     */
    public void onFacePrepared() {
        if (!isAlive()) {
            return;
        }
        previewStage.stop();
        ToastUtils.show(requireContext(), R.string.ac1);
        setPendingAction(3);
    }

    @Override
    public void onAdReward() {
        if (!isAlive()) {
            return;
        }
        isFreshResult = true;

        previewStage.stop();
        // The first switch maps the style name to a local case number and the second acts on it.
        // Names that match nothing keep -1 and reach the default branch.
        int caseValue = -1;
        String styleName = getStyleType();
        switch (styleName) {
            case "cartoon_face_3d":
                caseValue = 2;
                break;
            case "change_gender":
                caseValue = 3;
                break;
            case "younger":
                caseValue = 4;
                break;
            case "photo_age":
                caseValue = 5;
                break;
            case "cartoon_face":
                caseValue = 1;
                break;
            case "grow_old":
                caseValue = 0;
                break;
        }

        switch (caseValue) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                // The flag is cleared again by loadResultImage when a marked position finishes
                // loading, or by the change_gender branch of the option listener.
                CounterPrefs.INSTANCE.setFlag(true);
                setPendingAction(2);
                break;
            case 5:
                setPendingAction(2);
                break;
            default:
                // With preview enabled every option is marked checked, otherwise only the selected
                // one. setLoadingState(true) then switches to the result view before the selected
                // option is shown.
                if (isPreviewEnabled) {
                    isPreviewReady = true;
                    tapAdapter.markAllChecked();
                } else {
                    tapAdapter.setSelectedChecked(true);
                }
                setLoadingState(true);
                if (tapAdapter.getSelectedItem() != null) {
                    updateResultForPosition(tapAdapter.getSelectedItem());
                }
        }

    }

    /**
     * Returns true when the press is handled here and false to let it through. The checks run in
     * order. The privacy panel or a recorded error lets it through. Visible save or full loading,
     * or a hidden back button, swallows it. A running unlock ring is stopped instead of leaving.
     * Otherwise the exit dialog decides.
     */
    public boolean onBackPressed() {
        boolean alive = isAlive();
        int selectedId = 0;
        if (!alive) {
            return false;
        }
        if (privacyPanel != null && privacyPanel.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (saveLoadingView != null && saveLoadingView.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (fullLoadingView != null && fullLoadingView.getVisibility() == View.VISIBLE) {
            return true;
        }
        // Any recorded error lets back through at once. A code above 1 with a server message shows
        // that message, a negative code shows a generic string, and code 1 shows nothing.
        if (resultCode != 0) {
            if (resultCode > 1 && !TextUtils.isEmpty(timeText)) {
                ToastUtils.show(getContext(), timeText);
            } else if (resultCode <= -1) {
                ToastUtils.show(getContext(), getString(R.string.a9k));
            }
            return false;
        }
        // The back button stays hidden until the loading teardown or a result screen reveals it,
        // so back is swallowed while results are still loading.
        if (backButton != null && backButton.getVisibility() != View.VISIBLE) {
            return true;
        }
        if (previewStage != null && previewStage.isRunning()) {
            previewStage.stop();
            if (adContainer != null) {
                adContainer.hide(adType);
            }
            return true;
        }
        // Position sent with the stat: the adapter's selection, or 1 when there is no adapter,
        // except for photo_age, which stays at 0.
        if (tapAdapter != null) {
            selectedId = tapAdapter.getSelectedPosition();
        } else if (!"photo_age".equals(extraType)) {
            selectedId = 1;
        }
        StatsFacade.logStatSeven("fun_preview_page", formSource, "back", null, null,
                GrowOldActivity.debounce.getFaceEffectCode(getStyleType()), AgeConfig.getPlayValue(getStyleType(), selectedId));
        return tryExit();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        if (!ClickGuard.check()) {
            return;
        }
        switch (view.getId()) {
            case R.id.yi:
                if (activity != null) {
                    activity.onBackPressed();
                }
                StatsFacade.logStatSeven("fun_preview_page", formSource, "close", null, null,
                        GrowOldActivity.debounce.getFaceEffectCode(getStyleType()), AgeConfig.getPlayValue(getStyleType(), tapAdapter.getSelectedPosition()));
                return;
            case R.id.a8l:
                StatsFacade.logStatBasic("ad_video_unlock", "fun_preview_page", GrowOldActivity.debounce.getFaceEffectCode(getStyleType()));
                startAdFlow();
                StatsFacade.logStatSeven("fun_preview_page", formSource, "unlock", null, null,
                        GrowOldActivity.debounce.getFaceEffectCode(getStyleType()), AgeConfig.getPlayValue(getStyleType(), tapAdapter.getSelectedPosition()));
                return;
            case R.id.a95:
                loadingAnim.pauseAnimation();
                loadingAnim.setVisibility(View.GONE);
                return;
            case R.id.amz:
            case R.id.ayy:
            case R.id.b1t:
                onSaveClick();
                return;
            default:
                break;
        }
    }

    @Override
    public void parseArguments() {
        super.parseArguments();
        // The full-screen loading minimum is configured in seconds. lastTime is stored in
        // milliseconds, for example 3 seconds becomes 3000 ms.
        lastTime = TimeUnit.SECONDS.toMillis(ResultCode.getTimeoutSeconds());
        PendingTaskQueue.addIfAbsent(this);
    }

    @Override
    public void doLazyLoad(Bundle savedInstanceState) {
        super.doLazyLoad(savedInstanceState);
        setContentView(R.layout.yo);
        parseArguments();
        if (extraArg1) {
            isSubscribed = true;
        }
        initViews();
        setupOptions();
        initAdContainer(resultContainer);
        // finishPage only asks the activity to go back, so processFace and the stat below still
        // run.
        if (extraType == null || extraType.isEmpty()) {
            finishPage();
        }
        processFace();
        StatsFacade.logStatWithCount("fun_preview_page", formSource, null, null, 0, GrowOldActivity.debounce.getFaceEffectCode(extraType));
    }

    @Override
    public void lazyResume() {
        super.lazyResume();
        if (extraArg1) {
            isSubscribed = true;
        } else if ((isSubscribed = JuheConfig.isVip()) && !TextUtils.isEmpty(resultId)) {
            onAdReward();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (animatedBadge != null) {
            animatedBadge.setAnimation(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PendingTaskQueue.Result<?> message) {
        if (message.getCode() == 6) {
            isSubscribed = JuheConfig.isVip();
            onAdReward();
        }
    }

    /**
     * true pauses the animation, hides contentPanel and shows progressPanel. false shows
     * contentPanel with the animation playing and hides progressPanel. The option listener passes
     * the item's checked state.
     */
    public final void setLoadingState(boolean isShow) {
        if (isShow) {
            loadingAnim.pauseAnimation();
            contentPanel.setVisibility(View.GONE);
            progressPanel.setVisibility(View.VISIBLE);
        } else {
            contentPanel.setVisibility(View.VISIBLE);
            loadingAnim.setVisibility(View.VISIBLE);
            loadingAnim.playAnimation();
            progressPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Marks a failure, using -1 unless an error is already recorded. It then schedules the loading
     * teardown. Because loadingFlag is set, the teardown also finishes the page.
     */
    public final void showLoadingAndWait() {
        if (resultCode == 0) {
            resultCode = -1;
        }
        loadingFlag.set(true);
        hideLoadingDelayed(null);
    }

    /**
     * Brings the full-screen loading back through showResultPanel and puts blurredBitmap behind
     * it, hiding content, progress, back button and option list. Nothing here schedules the
     * teardown, so the overlay stays until a later hideLoadingDelayed call.
     */
    public final void showOriginalResult() {
        showResultPanel();
        resultImage.setImageBitmap(blurredBitmap);
        setContentVisible(false);
        setProgressPanelVisible(false);
        setBackButtonVisible(false);
        setHintVisible(true);
        setOptionListVisible(false);
    }

    /**
     * After the remaining minimum save time, exactly two paths and a live activity open the editor
     * with paths[1] and then paths[0]. Any other result logs a failure reason. An ad slot is
     * preloaded in both cases.
     */
    public final void handleSaveResult(boolean isSave, List<String> paths) {
        // Delay is the minimum (times 1000, so taken as seconds) minus the time since
        // lastActionTime. Example: a 2 s minimum with 700 ms elapsed waits 1300 ms. A negative
        // result adds no wait.
        saveLoadingView.postDelayed(() -> {
            hideSaveLoading();
            if (paths != null && paths.size() == 2 && activity != null) {
                StatsFacade.logStatCount("fun_preview_page", "save_success", "save", null, 0, GrowOldActivity.debounce.getFaceEffectCode(extraType), "");
                NoticeParams params = new NoticeParams();
                params.funcType = GrowOldActivity.debounce.getFaceEffectCode(getStyleType());
                params.source = "fun";
                params.gradeName = extraType;
                params.itemId = selectedStyleId;
                params.enabled = isSave;
                params.level = 1;
                EditActivityLauncher.launch(activity, paths.get(1), paths.get(0), params, null, 1, 1,
                        ("photo_age".equals(extraType) ? 1 : 0));
            } else {
                // More than one path outside the success case is logged as a watermark failure. A
                // null list or a single path is logged as an original-image failure.
                String reason = (paths != null && paths.size() > 1 ? "watermark_fail" : "original_image_fail");
                StatsFacade.logStatCount("fun_preview_page", "save_fail", "save", null, 0, GrowOldActivity.debounce.getFaceEffectCode(extraType), reason);
            }
            preloadAd(86);
        }, AgeConfig.getSaveLoadingMinTime() * 1000 - System.currentTimeMillis() + lastActionTime);
    }

    @Override
    public void onResultOk() {
        if (checkPrivacy()) {
            startFaceRequest();
        }
    }

    /**
     * Binds views and click listeners. The visibility defaults set here keep the back button,
     * option list and hint hidden until a result path shows them.
     */
    public final void initViews() {
        privacyPanel = findViewById(R.id.afe);
        privacyAgreeView = findViewById(R.id.axl);
        privacyCancelView = findViewById(R.id.r9);
        privacyBackView = findViewById(R.id.ax2);
        titleText = (TextView) findViewById(R.id.axy);
        backButton = (ImageView) findViewById(R.id.yi);
        resultImage = (ImageView) findViewById(R.id.a13);
        errorText = (TextView) findViewById(R.id.azr);
        optionList = (RecyclerView) findViewById(R.id.aiq);
        loadFailedView = findViewById(R.id.a6u);
        TextView retryBtn = (TextView) findViewById(R.id.b3s);
        if (retryBtn != null) {
            retryBtn.setOnClickListener(retryClickListener);
        }
        contentPanel = findViewById(R.id.iq);
        View giveUpBtn = findViewById(R.id.a8l);
        loadingAnim = (LottieAnimationView) findViewById(R.id.a95);
        progressPanel = findViewById(R.id.et);
        TextView saveBtn = (TextView) findViewById(R.id.amz);
        hintText = (TextView) findViewById(R.id.b1x);
        previewStage = (CircleProgressBar) findViewById(R.id.id);
        fullLoadingAnim = (LoopingJsonAnimationView) findViewById(R.id.a96);
        resultContainer = (FrameLayout) findViewById(R.id.qz);
        fullLoadingView = findViewById(R.id.ik);
        if (giveUpBtn != null) {
            giveUpBtn.setOnClickListener(this);
        }
        if (saveBtn != null) {
            saveBtn.setOnClickListener(this);
        }
        loadingAnim.setImageAssetsFolder("anim");
        loadingAnim.setAnimation(R.raw.g);
        loadingAnim.setOnClickListener(this);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.INVISIBLE);
        optionList.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.GONE);
        resultInfoPanel = findViewById(R.id.pt);
        captureView = (ExtConstraintLayout) findViewById(R.id.iw);
        resultThumb = (ImageView) findViewById(R.id.za);
        ageValueText = (TextView) findViewById(R.id.ayd);
        ageTipText = (TextView) findViewById(R.id.aye);
        ageLabelText = (TextView) findViewById(R.id.ayh);
        ageDetailText = (TextView) findViewById(R.id.ayg);
        captureFlash = (ImageView) findViewById(R.id.a3b);
        levelIcon1 = (ImageView) findViewById(R.id.yt);
        levelIcon2 = (ImageView) findViewById(R.id.yu);
        levelIcon3 = (ImageView) findViewById(R.id.yv);
        levelIcon4 = (ImageView) findViewById(R.id.yw);
        levelIcon5 = (ImageView) findViewById(R.id.yx);
        attrOneName = (TextView) findViewById(R.id.azv);
        attrOneBar = (ProgressBar) findViewById(R.id.adi);
        attrOneText = (TextView) findViewById(R.id.azl);
        attrTwoBar = (ProgressBar) findViewById(R.id.adg);
        attrTwoText = (TextView) findViewById(R.id.b4a);
        attrThreeBar = (ProgressBar) findViewById(R.id.adj);
        attrThreeText = (TextView) findViewById(R.id.aze);
        attrFourBar = (ProgressBar) findViewById(R.id.adf);
        attrFourText = (TextView) findViewById(R.id.azz);
        attrFiveText = (TextView) findViewById(R.id.azx);
        attrSixText = (TextView) findViewById(R.id.ayx);
        TextView anotherBtn = (TextView) findViewById(R.id.ayy);
        if (anotherBtn != null) {
            anotherBtn.setOnClickListener(this);
        }
        attrPanel = findViewById(R.id.ii);
        saveLoadingView = findViewById(R.id.s0);
        saveLoadingAnim = (LoopingJsonAnimationView) findViewById(R.id.an4);
        saveLoadingView.setOnClickListener(this);
        // Posted so it runs after layout. The flag passed to getHeight is true when the user is
        // subscribed or no ad is available from adContainer.
        fullLoadingView.post(new Runnable() {
            @Override
            public void run() {
                int height = PreviewDialogs.INSTANCE.getHeight(fullLoadingView.getContext(),
                        isSubscribed || adContainer == null || !adContainer.hasAdAvailable());
                if (fullLoadingView != null && fullLoadingView.getContext() != null) {
                    fullLoadingView.getLayoutParams().height = height;
                }
            }
        });
        saveButton = findViewById(R.id.a8h);
        if (saveButton != null) {
            // Opens the VIP screen and reports a save event. pickSelectedStyle runs first so the
            // report carries the current selectedStyleId.
            saveButton.setOnClickListener(v -> {
                if (activity != null) {
                    VipLauncher.launch(activity, GrowOldActivity.debounce.getFaceEffectCode(getStyleType()));
                }
                pickSelectedStyle();
                EventReportKt.reportLargeEvent("fun_preview_page", formSource, "save", null, null, null, null, null,
                        AgeConfig.getPlayValue(getStyleType(), tapAdapter.getSelectedPosition()), selectedStyleId, GrowOldActivity.debounce.getFaceEffectCode(extraType));
            });
        }
        animatedBadge = (ImageView) findViewById(R.id.a37);
        adTagText = (TextView) findViewById(R.id.b37);
    }

    public final void setOptionListVisible(boolean visible) {
        if (optionList == null) {
            return;
        }
        optionList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void hideSaveLoading() {
        saveLoadingView.setVisibility(View.GONE);
        saveLoadingAnim.cancelAnimation();
    }

    /**
     * Keeps the full-screen loading visible at least lastTime from timestamp. Example:
     * lastTime 3000 with 1200 ms already elapsed waits 1800 ms. Any earlier pending teardown is
     * cancelled, so only the last call's action runs.
     */
    public final void hideLoadingDelayed(Runnable animEndAction) {
        long currentTime = SystemClock.elapsedRealtime();
        long delay = lastTime + timestamp - currentTime;
        // Clears every pending post on the superclass handler, not only earlier teardowns.
        super.mainHandler.removeCallbacksAndMessages(null);
        super.mainHandler.postDelayed(() -> {
            if (!isAlive()) {
                Log.d(TAG, "mStopFullLoadingRunable run activity is finished()");
                return;
            }
            // The teardown hides the overlay and sets adClosed, so the next showResultPanel
            // releases the ad container. It also empties and hides resultContainer and reveals the
            // back button.
            fullLoadingView.setVisibility(View.GONE);
            fullLoadingAnim.cancelAnimation();
            adClosed = true;
            resultContainer.removeAllViews();
            resultContainer.setVisibility(View.INVISIBLE);
            backButton.setVisibility(View.VISIBLE);
            if (animEndAction != null) {
                animEndAction.run();
            }
            // getAndSet uses up the flag, so a later teardown does not finish the page a second
            // time.
            if (loadingFlag.getAndSet(false)) {
                finishPage();
            }
        }, delay);
    }

    /**
     * Waits a per-style delay in seconds before polling. photo_age and unknown names use 0.
     * Example: a grow_old delay of 5 posts after 5000 ms. It posts to this class's handler, so
     * onDestroy and showPhotoAgeResult cancel it.
     */
    public final void scheduleRemoteCheck() {
        String styleName = getStyleType();
        int caseValue = -1;
        switch (styleName) {
            case "cartoon_face_3d":
                caseValue = 3;
                break;
            case "change_gender":
                caseValue = 4;
                break;
            case "younger":
                caseValue = 1;
                break;
            case "cartoon_face":
                caseValue = 2;
                break;
            case "grow_old":
                caseValue = 0;
                break;
        }
        int seconds = 0;
        switch (caseValue) {
            case 0:
                seconds = AgeConfig.getDelayGrowOld();
                break;
            case 1:
                seconds = AgeConfig.getDelayGrowYoung();
                break;
            case 2:
                seconds = AgeConfig.getDelayMagicFace();
                break;
            case 3:
                seconds = AgeConfig.getDelayMagicFace3d();
                break;
            case 4:
                seconds = AgeConfig.getDelayChangeGender();
                break;
            default:
                seconds = 0;
                break;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchRemoteResult();
            }
        }, seconds * 1000L);
    }

    /**
     * The ring is stopped again by onAdClose, onAdReward or onFacePrepared.
     */
    public final void startAdFlow() {
        previewStage.start();
        initRewardAd();
    }

    /**
     * Parses the text before the first '%' as an int, so "85%" gives 85. null, an empty string,
     * "12.5%" or any other unparsable text gives 0.
     */
    public final int parsePercent(String value) {
        int result = 0;
        try {
            if (value != null) {
                result = Integer.parseInt(value.split("%")[0]);
            } else {
                result = Integer.parseInt("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    /**
     * Shows the full-screen loading and, for the six known styles, runs face detection and the
     * style's remote request on a background Task, then continues on the UI thread. For an unknown
     * style name the overlay stays up and no request is sent.
     */
    public final void startFaceRequest() {
        showFullLoading();
        int caseValue = -1;
        String styleName = getStyleType();
        switch (styleName) {
            case "cartoon_face_3d":
                caseValue = 3;
                break;
            case "change_gender":
                caseValue = 4;
                break;
            case "younger":
                caseValue = 1;
                break;
            case "photo_age":
                caseValue = 5;
                break;
            case "cartoon_face":
                caseValue = 2;
                break;
            case "grow_old":
                caseValue = 0;
                break;
        }
        switch (caseValue) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                Task.<Boolean>callInBackground(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        // With no face, it records ERROR_NO_FACE and the no-face message without
                        // contacting the server, so the continuation and onBackPressed can react
                        // to it.
                        if (!PortraitCacheHelper.detectFace(resultBitmap)) {
                            resultCode = ERROR_NO_FACE;
                            timeText = getString(R.string.a9k);
                            StatEvents.logPairStat("fun_request", "local_face", "error");
                            return false;
                        }
                        StatEvents.logPairStat("fun_request", "local_face", "ok");
                        // The remote requests take a file path, so the bitmap is written out
                        // first.
                        String originFilePath = BitmapSaver.saveBitmap(activity, resultBitmap, false);
                        try {
                            String styleName = getStyleType();
                            int code = -1;
                            switch (styleName) {
                                case "cartoon_face_3d":
                                    code = 3;
                                    break;
                                case "change_gender":
                                    code = 4;
                                    break;
                                case "younger":
                                    code = 1;
                                    break;
                                case "photo_age":
                                    code = 5;
                                    break;
                                case "cartoon_face":
                                    code = 2;
                                    break;
                                case "grow_old":
                                    code = 0;
                                    break;
                            }
                            // Every style except photo_age stores a record id for
                            // fetchRemoteResult to poll later. photo_age gets its age entries back
                            // directly and leaves resultId unchanged.
                            switch (code) {
                                case 0:
                                    resultId = SceneCardViewHolder.INSTANCE.requestAge(AgeConfig.getGrowOldValues(), originFilePath,
                                            null, GrowOldActivity.debounce.getFaceConfigValue(extraType), true);
                                    break;
                                case 1:
                                    resultId = SceneCardViewHolder.INSTANCE.requestAge(AgeConfig.getYoungValues(), originFilePath,
                                            null, GrowOldActivity.debounce.getFaceConfigValue(extraType), true);
                                    break;
                                case 2:
                                    resultId = SceneCardViewHolder.INSTANCE.requestMagicFace(originFilePath, null,
                                            GrowOldActivity.debounce.getFaceConfigValue(extraType), false, true);
                                    break;
                                case 3:
                                    resultId = SceneCardViewHolder.INSTANCE.requestMagicFace(originFilePath, null,
                                            GrowOldActivity.debounce.getFaceConfigValue(extraType), true, true);
                                    break;
                                case 4:
                                    resultId = SceneCardViewHolder.INSTANCE.requestGender(AgeConfig.getChangeGenderValues(), originFilePath,
                                            null, GrowOldActivity.debounce.getFaceConfigValue(extraType), true);
                                    break;
                                case 5:
                                    ageResults = SceneCardViewHolder.INSTANCE.requestAppearanceScore(originFilePath,
                                            null, false, GrowOldActivity.debounce.getFaceConfigValue(extraType)).getItems();
                                    break;
                            }

                            StatEvents.logPairStat("fun_request", "remote_review", "ok");
                            return true;
                        } catch (ApiException e) {
                            resultCode = e.getCode();
                            timeText = e.getErrorMessage();
                            // A server exception with code 0 is stored as -1, so resultCode still
                            // records a failure.
                            if (resultCode == 0) {
                                resultCode = -1;
                            }
                            StatEvents.logPairStat("fun_request", "remote_review", "" + resultCode);
                            return false;
                        }
                    }
                }).continueWith(new Continuation<Boolean, Void>() {
                    @Override
                    public Void then(Task<Boolean> task) {
                        if (!isAlive()) {
                            return null;
                        }
                        // On failure, codes 0, 407, 409, 412, 413 and 414 leave fusion-failed
                        // unset. Every other code, ERROR_NO_FACE included, marks the activity's
                        // fusion as failed.
                        if (!task.getResult()) {
                            switch (resultCode) {
                                case 0:
                                case 407:
                                case 409:
                                case 412:
                                case 413:
                                case 414:
                                    break;
                                // There is no break, so the no-face case schedules the teardown
                                // and then falls into default. The failure path of updatePageState
                                // later calls hideLoadingDelayed again, which cancels this post
                                // and finishes the page.
                                case ERROR_NO_FACE:
                                    hideLoadingDelayed(null);
                                default:
                                    if (activity != null) {
                                        activity.setFusionFailed(true);
                                    }
                            }
                        }
                        String styleName = getStyleType();
                        int caseValue = -1;
                        switch (styleName) {
                            case "cartoon_face_3d":
                                caseValue = 3;
                                break;
                            case "change_gender":
                                caseValue = 4;
                                break;
                            case "younger":
                                caseValue = 1;
                                break;
                            case "photo_age":
                                caseValue = 5;
                                break;
                            case "cartoon_face":
                                caseValue = 2;
                                break;
                            case "grow_old":
                                caseValue = 0;
                                break;
                        }
                        switch (caseValue) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                // A successful first request schedules the delayed poll. Either
                                // way the state moves on: success takes status 0 to 2, failure
                                // takes it to 1.
                                if (task.getResult()) {
                                    scheduleRemoteCheck();
                                }
                                updatePageState(!task.getResult());
                                break;

                            case 5:
                                // photo_age has no poll, so success also needs a non-empty
                                // ageResults. Example: the request succeeds with zero entries,
                                // noAge becomes true and resultCode becomes ERROR_AGE_NO_FACE, so
                                // the page ends through status 1.
                                boolean noAge = true;
                                if (ageResults != null && ageResults.size() != 0 && task.getResult()) {
                                    noAge = false;
                                }
                                if (task.getResult() && noAge) {
                                    resultCode = ERROR_AGE_NO_FACE;
                                }
                                updatePageState(noAge);
                                break;
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
                break;
            default:
                break;
        }
    }

    public final void setContentVisible(boolean visible) {
        if (contentPanel == null) {
            return;
        }
        contentPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * isFreshResult drops to false at once, before the teardown runs. After the loading teardown,
     * photo_age shows the blurred image with the content panel. Other styles show resultBitmap
     * when the chosen position holds the id 0 option and blurredBitmap otherwise, then reveal the
     * option list, save button and reward title.
     */
    public final void showResultStage() {
        isFreshResult = false;
        hideLoadingDelayed(() -> {
            if (getStyleType().equals("photo_age")) {
                resultImage.setImageBitmap(blurredBitmap);
                setContentVisible(true);
                setProgressPanelVisible(false);
                setOptionListVisible(false);
                setProgressPanelVisible(false);
            } else {
                int target = (selectedPosition < 0 ? 1 : selectedPosition);

                // isResultPosition matches the position of the id 0 option: 1 in the change_gender
                // list and 0 in the other lists built by initStyleOptions.
                if (isResultPosition(target)) {
                    resultImage.setImageBitmap(resultBitmap);
                    setContentVisible(false);
                    setProgressPanelVisible(true);
                } else {
                    resultImage.setImageBitmap(blurredBitmap);
                    setContentVisible(true);
                    setProgressPanelVisible(false);
                }
                setOptionListVisible(true);
                tapAdapter.setSelectedPosition(target);

            }
            setBackButtonVisible(true);
            setHintVisible(false);
            if (saveButton != null) {
                saveButton.setVisibility(View.VISIBLE);
            }
            if (animatedBadge != null && AdSwitch.INSTANCE.isOn()) {
                AdSwitch.INSTANCE.getValue();
                PulseAnimator.INSTANCE.show(animatedBadge);
            }
            if (adTagText != null) {
                adTagText.setVisibility(View.VISIBLE);
                adTagText.setText(RewardCounter.INSTANCE.getRewardTitle());
            }
        });
    }

    /**
     * Fetches the generated images for resultId. Failures only record resultCode. An empty list
     * leaves styleItems unchanged, so state moves on as failed if styleItems was never filled.
     */
    public final void fetchRemoteResult() {
        Task.<Object>callInBackground(new Callable<Object>() {
            @Override
            public Object call() {
                List<StyleItem> items = null;
                try {
                    PagedList<StyleItem> result = SceneCardViewHolder.INSTANCE
                            .queryRecordResult(resultId, GrowOldActivity.debounce.getFaceConfigValue(extraType));
                    if (result.getItems().size() > 0) {
                        items = result.getItems();
                    }
                    StatEvents.logPairStat("fun_request", "remote_generate", "ok");
                } catch (ApiException e) {
                    resultCode = e.getCode();
                    timeText = e.getErrorMessage();
                    if (resultCode == 0) {
                        resultCode = -1;
                    }
                    StatEvents.logPairStat("fun_request", "remote_generate", "" + resultCode);
                }
                return items;
            }
        }).continueWith(new Continuation<Object, Void>() {
            @Override
            public Void then(Task<Object> task) {
                // Checks the activity and fragment attachment directly. If the page is gone, the
                // state does not advance.
                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing() && isAdded()) {
                    if (task.getResult() != null) {
                        fillStyleItems((List<StyleItem>) task.getResult());
                    }
                    boolean noResult = (styleItems == null || styleItems.size() <= 0);
                    updatePageState(noResult);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Used on the first save only, to set up the animation. Later saves call showSaveProgress,
     * which plays it. isLoadingShown decides which one runs.
     */
    public final void showSaveLoading() {
        saveLoadingView.setVisibility(View.VISIBLE);
        saveLoadingAnim.setImageAssetsFolder("anim");
        saveLoadingAnim.setAnimation(R.raw.i);
    }

    /**
     * Maps currentPageStatus and pendingAction to a screen. Statuses 1 and 6 end the page and 7
     * shows the final result. For 2 to 5, being subscribed, isTapLocked or extraArg1 skips the ad
     * gate; otherwise pendingAction 1 waits, 2 shows the post-reward screen, and any other value
     * shows the preview stage. Status 0 is reached only through an ad callback and falls to
     * default.
     */
    public final void dispatchState() {
        isFreshResult = true;
        switch (currentPageStatus) {
            case 1:
                showLoadingAndWait();
                break;
            case 2:
                // In an ungated status 2, photo_age shows its result. Other styles do nothing and
                // wait for the scheduled fetch to move the state on.
                if (isTapLocked || isSubscribed || extraArg1) {
                    if (getStyleType().equals("photo_age")) {
                        showPhotoAgeResult();
                    }
                    break;
                }
                if (pendingAction == 1) {
                    break;
                }
                // After a reward, image styles show the blurred image behind the loading overlay
                // until the pending fetch moves the state on.
                if (pendingAction == 2) {
                    if (extraType.equals("photo_age")) {
                        showPhotoAgeResult();
                    } else {
                        showOriginalResult();
                    }
                } else {
                    showResultStage();
                }
                break;
            case 3:
                if (isTapLocked || isSubscribed || extraArg1) {
                    showLoadingAndWait();
                    break;
                }
                if (pendingAction == 1) {
                    break;
                }
                if (pendingAction == 2) {
                    showLoadingAndWait();
                } else {
                    showResultStage();
                }
                break;
            // Status 4 follows a first fetch that failed with 411. After a reward, the blurred
            // view is shown and the result is fetched again, which leads to 6 or 7.
            case 4:
                if (isTapLocked || isSubscribed || extraArg1) {
                    showLoadingAndWait();
                    break;
                }
                if (pendingAction == 1) {
                    break;
                }
                if (pendingAction == 2) {
                    showOriginalResult();
                    fetchRemoteResult();
                } else {
                    showResultStage();
                }
                break;
            case 5:
                if (isTapLocked || isSubscribed || extraArg1) {
                    showPhotoAgeResult();
                    break;
                }
                if (pendingAction == 1) {
                    break;
                }
                if (pendingAction == 2) {
                    showPhotoAgeResult();
                } else {
                    showResultStage();
                }
                break;
            // The refetch failed, so the page ends.
            case 6:
                showLoadingAndWait();
                break;
            // The refetch succeeded. The else branch of showPhotoAgeResult handles the image
            // styles too.
            case 7:
                showPhotoAgeResult();
                break;
            default:
                showResultStage();
                break;
        }
    }

    /**
     * Most style switches in this class go through this method. A few checks read extraType
     * directly instead.
     */
    public final String getStyleType() {
        return extraTypeOr("grow_old");
    }

    /**
     * Delegates to saveCurrent. It is used on a first save that SaveGuide flags.
     */
    public final void saveResult() {
        saveCurrent();
    }

    /**
     * Sets selectedStyleId for the save report. photo_age takes the first age entry's id, and its
     * 401 matches no case below. Other styles use the selected option's id. An index error is
     * printed and keeps the previous selectedStyleId, and option id 0 changes nothing.
     */
    public final void pickSelectedStyle() {
        int selId;
        if (getStyleType().equals("photo_age")) {
            selId = 401;
            if (ageResults != null && ageResults.size() > 0) {
                selectedStyleId = ageResults.get(0).getId();
            }
        } else {
            PreviewOption option = tapAdapter.getSelectedItem();
            selId = option.getId();
        }

        // 选项 id 对应结果列表中的下标
        switch (selId) {
            case 101:
            case 111:
            case 201:
            case 301:
                try {
                    StyleItem layeredStyleItem = styleItems.get(0);
                    selectedStyleId = layeredStyleItem.resultId;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 102:
            case 112:
            case 302:
                try {
                    StyleItem layeredStyleItem = styleItems.get(1);
                    selectedStyleId = layeredStyleItem.resultId;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 103:
            case 113:
                try {
                    StyleItem layeredStyleItem = styleItems.get(2);
                    selectedStyleId = layeredStyleItem.resultId;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onAdLoaded() {
        setPendingAction(1);
    }

    /**
     * Once true, showExitDialog stays true for the life of the page. It is set here after
     * showResultStage has run, when an error is recorded, or when no image has finished loading.
     * Any save click also sets it.
     */
    public final boolean tryExit() {
        if (!isFreshResult || resultCode != 0 || !imageLoaded) {
            showExitDialog = true;
        }
        // Returns whatever PreviewDialogs reports. Confirming the dialog finishes the activity 1 s
        // later, using optionList only to post the delay. The dialog's save action runs
        // onSaveClick.
        return PreviewDialogs.INSTANCE.showExitDialog(activity,
                getChildFragmentManager(),
                extraArg1,
                showExitDialog, () -> {
                    if (activity != null && optionList != null) {
                        optionList.postDelayed(() -> activity.finish(), 1000L);
                    }
                },
                view -> onSaveClick());
    }

    /**
     * The state moves only from 0, 2 and 4; any other status is dispatched again unchanged.
     * Example: 0 plus success gives 2. Then 2 plus failure with resultCode 411 gives 4, and a
     * refetch success from 4 gives 7.
     */
    public final void updatePageState(boolean loadingFailed) {
        int caseValue = 0;
        switch (currentPageStatus) {
            case 0:
                caseValue = 10;
                break;
            case 2:
                caseValue = 11;
                break;
            case 4:
                caseValue = 12;
                break;
        }
        switch (caseValue) {
            case 10:
                if (loadingFailed) {
                    currentPageStatus = 1;
                } else {
                    currentPageStatus = 2;
                }
                break;
            case 11:
                if (loadingFailed && resultCode == 411) {
                    currentPageStatus = 4;
                } else if (loadingFailed) {
                    currentPageStatus = 3;
                } else {
                    currentPageStatus = 5;
                }
                break;
            case 12:
                if (loadingFailed) {
                    currentPageStatus = 6;
                } else {
                    currentPageStatus = 7;
                }
                break;
        }
        dispatchState();
    }

    public final boolean isResultPosition(int target) {
        if (getStyleType().equals("change_gender")) {
            return target == 1;
        }
        return target == 0;
    }

    public final void setBackButtonVisible(boolean visible) {
        if (backButton == null) {
            return;
        }
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * This is the final result screen. It cancels the pending poll on this class's handler and
     * zeroes resultCode, so onBackPressed and tryExit no longer see an error. After the teardown
     * it either fills the photo_age report, or for image styles loads the selected option's
     * generated image and opens the options.
     */
    public final void showPhotoAgeResult() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        resultCode = 0;
        hideLoadingDelayed(() -> {
            if (getStyleType().equals("photo_age")) {
                CounterPrefs.INSTANCE.setFlag(false);
                resultImage.setImageBitmap(resultBitmap);
                setOptionListVisible(false);
                setProgressPanelVisible(false);
                setContentVisible(false);
                setHintVisible(false);
                setBackButtonVisible(true);
                if (ageResults != null && ageResults.size() > 0) {
                    AgeResult faceBean = ageResults.get(0);
                    // ageBitmap is also the base image saveWithBitmaps uses for photo_age.
                    ageBitmap = ImageMerger.apply(resultBitmap, faceBean);
                    resultImage.setVisibility(View.GONE);
                    resultInfoPanel.setVisibility(View.VISIBLE);
                    resultThumb.setImageBitmap(ageBitmap);
                    ageValueText.setText(String.valueOf(faceBean.getAge()));
                    String tip;
                    if (faceBean.isMale()) {
                        List<String> list = FaceValueConfig.getShared().getMaleNames();
                        // Needs a non-empty list. Math.random() times size, cast to int, gives an
                        // index from 0 to size - 1.
                        tip = list.get((int) (Math.random() * list.size()));
                    } else {
                        List<String> list = FaceValueConfig.getShared().getFemaleNames();
                        tip = list.get((int) (Math.random() * list.size()));
                    }
                    ageTipText.setText(tip);
                    ageLabelText.setText(faceBean.getAge() + getString(R.string.ac5));
                    ageDetailText.setText(faceBean.getDesc());
                    FaceFortune attrs = faceBean.getAttrs();
                    // The attribute panel needs non-empty attributes and ResultCode.isShowAttr().
                    // The composite percentage sets the five level icons.
                    if (attrs != null && !attrs.isAllEmpty() && ResultCode.isShowAttr()) {
                        attrPanel.setVisibility(View.VISIBLE);
                        setLevelIcons(parsePercent(attrs.getCompositeIndex()));
                        attrOneName.setText(attrs.getLoveIndex());
                        int mOne = parsePercent(attrs.getLoveIndex());
                        attrOneBar.setProgress(mOne);
                        attrOneText.setText(attrs.getWorkIndex());
                        int mTwo = parsePercent(attrs.getWorkIndex());
                        attrTwoBar.setProgress(mTwo);
                        attrTwoText.setText(attrs.getFinancialIndex());
                        int mThree = parsePercent(attrs.getFinancialIndex());
                        attrThreeBar.setProgress(mThree);
                        attrThreeText.setText(attrs.getHealthIndex());
                        int mFour = parsePercent(attrs.getHealthIndex());
                        attrFourBar.setProgress(mFour);
                        attrFourText.setText(attrs.getLuckyColor());
                        attrFiveText.setText(attrs.getLuckyNumber());
                        attrSixText.setText(attrs.getTodayOverview());

                    } else {
                        attrPanel.setVisibility(View.GONE);
                    }
                }
            } else {
                // Image styles reach this branch from an ungated status 5, a status 5 after a
                // reward, or status 7. A selection of -1 is treated as position 1.
                int target = (selectedPosition < 0 ? 1 : selectedPosition);

                if (!getStyleType().equals("cartoon_face") && !getStyleType().equals("cartoon_face_3d")) {
                    if (getStyleType().equals("change_gender")) {
                        // change_gender loads nothing here. Position 1 holds its id 0 option, so
                        // isTapLocked becomes true exactly when that option is selected.
                        // updateResultForPosition below shows the image.
                        if (tapAdapter.getSelectedItem() != null && target != 1) {
                            Log.e(TAG, "refreshResultUI() -- position = " + target);
                            shownPositions.put(target, true);
                        }
                        isTapLocked = (target == 1);
                    } else {
                        if (target > 0) {
                            if (tapAdapter.getSelectedItem() != null) {
                                Log.e(TAG, "refreshResultUI() -- position = " + target);
                                shownPositions.put(target, true);
                            }
                            // The grow_old and younger lists start with the id 0 option, so
                            // position n maps to styleItems[n - 1]. Example: position 2 (id 102 or
                            // 112) loads styleItems[1]. A missing index loads an empty URL.
                            if (styleItems != null && styleItems.size() > target - 1) {
                                loadResultImage(styleItems.get(target - 1).url);
                            } else {
                                loadResultImage("");
                            }
                            isTapLocked = false;
                        } else {
                            resultImage.setImageBitmap(resultBitmap);
                        }
                    }
                } else {
                    // The cartoon styles have a single generated image, always styleItems[0].
                    if (target > 0) {
                        if (tapAdapter.getSelectedItem() != null) {
                            Log.e(TAG, "refreshResultUI() -- position = " + target);
                            shownPositions.put(target, true);
                        }
                        if (styleItems != null && styleItems.size() > 0) {
                            loadResultImage(styleItems.get(0).url);
                        } else {
                            loadResultImage("");
                        }
                        isTapLocked = false;
                    } else {
                        resultImage.setImageBitmap(resultBitmap);
                    }
                }
                setContentVisible(false);
                setProgressPanelVisible(true);
                setBackButtonVisible(true);
                setHintVisible(false);
                setOptionListVisible(true);
                tapAdapter.setSelectedPosition(target);
                // Marks every option checked when preview is enabled, otherwise only the selected
                // one, then shows the selection.
                if (isPreviewEnabled) {
                    isPreviewReady = true;
                    tapAdapter.markAllChecked();
                } else {
                    tapAdapter.setSelectedChecked(true);
                }
                if (tapAdapter.getSelectedItem() != null) {
                    updateResultForPosition(tapAdapter.getSelectedItem());
                }
            }
        });
    }

    /**
     * Replaces the contents of styleItems. For grow_old, younger and change_gender, the configured
     * id order decides the result order by matching each item's coeff. Other styles keep the
     * server's order. When an order applies, list must be non-empty, because each placeholder
     * copies list[0].resultId.
     */
    public final void fillStyleItems(List<StyleItem> list) {
        if (styleItems == null) {
            styleItems = new ArrayList<>();
        }
        styleItems.clear();
        List<Integer> orderIds = null;
        String styleName = getStyleType();
        switch (styleName) {
            case "grow_old":
                orderIds = AgeConfig.getGrowOldValues();
                break;
            case "younger":
                orderIds = AgeConfig.getYoungValues();
                break;
            case "change_gender":
                orderIds = AgeConfig.getChangeGenderValues();
                break;
            default:
                break;
        }
        if (orderIds == null) {
            styleItems.addAll(list);
            return;
        }
        // 按配置的 id 顺序排列结果，缺失的用空图占位
        for (Integer id : orderIds) {
            int intValue = id;
            boolean found = false;
            for (StyleItem item : list) {
                // There is no break, so every item with this coeff is added, and server duplicates
                // all land at that slot in order.
                if (intValue == item.coeff) {
                    styleItems.add(item);
                    found = true;
                }
            }
            if (!found) {
                styleItems.add(new StyleItem("", intValue, list.get(0).resultId));
            }
        }
    }

    /**
     * Returns true when the request may start now. When consent is needed, the agree button starts
     * the request and then stores consent, and back or cancel leave the page. False tells
     * onResultOk not to start.
     */
    public final boolean checkPrivacy() {
        if (!FeatureConfig.isLoginWallEnabled()) {
            return true;
        }
        if (CommonSharedPrefs.getBoolean("sp_play_game_name", getContext(), "key_user_privacy", false)) {
            privacyPanel.setVisibility(View.GONE);
            return true;
        }
        PrivacyLinks.setPrivacyLink(getContext(), titleText);
        privacyPanel.setVisibility(View.VISIBLE);
        privacyAgreeView.setOnClickListener(view -> {
            privacyPanel.setVisibility(View.GONE);
            startFaceRequest();
            CommonSharedPrefs.putBoolean("sp_play_game_name", getContext(), "key_user_privacy", true);
        });
        privacyBackView.setOnClickListener(view -> finishPage());
        privacyCancelView.setOnClickListener(view -> finishPage());
        return false;
    }

    /**
     * Saves photo_age. It captures captureView twice, the second time after a post and with
     * captureFlash shown when isVip, then passes both bitmaps to getWatermarkPaths on a background
     * Task. Exceptions in the synchronous part are swallowed.
     */
    public final void saveAgeBitmap(boolean isVip) {
        try {
            // Stamped before any work, so the minimum wait in handleSaveResult counts the capture
            // time too.
            lastActionTime = System.currentTimeMillis();
            loadAd(86);
            if (isLoadingShown) {
                showSaveProgress();
            } else {
                isLoadingShown = true;
                showSaveLoading();
            }
            Bitmap capture = captureView.getBitmap();
            if (capture == null) {
                hideSaveLoading();
                return;
            }
            if (isVip) {
                captureFlash.setVisibility(View.VISIBLE);
            }
            // Posting defers the second capture until after the current message, once captureFlash
            // has been made visible. The flash is hidden again right after that capture.
            captureFlash.post(() -> {
                Bitmap flashCapture = captureView.getBitmap();
                captureFlash.setVisibility(View.INVISIBLE);
                if (flashCapture == null) {
                    hideSaveLoading();
                    return;
                }
                Task.<List<String>>callInBackground(() -> getWatermarkPaths(capture, flashCapture)).continueWith(paths -> {
                    List<String> result = paths.getResult();
                    Activity activity = this.activity;
                    if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
                        handleSaveResult(isVip, result);
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * All the ad callbacks come through here, so each one reruns dispatchState with the current
     * status.
     */
    public final void setPendingAction(int action) {
        pendingAction = action;
        dispatchState();
    }

    /**
     * Fills five icons in bands of 20. A score s gets ac5 on the first floor(s/20) icons, ac6 on
     * the next one and ac4 on the rest; 100 or more gets ac5 on all five. Example: 45 gives ac5,
     * ac5, ac6, ac4, ac4. Negative scores fall into the first band.
     */
    public final void setLevelIcons(int score) {
        if (score < 20) {
            levelIcon1.setImageResource(R.drawable.ac6);
            levelIcon2.setImageResource(R.drawable.ac4);
            levelIcon3.setImageResource(R.drawable.ac4);
            levelIcon4.setImageResource(R.drawable.ac4);
            levelIcon5.setImageResource(R.drawable.ac4);
        } else if (score < 40) {
            levelIcon1.setImageResource(R.drawable.ac5);
            levelIcon2.setImageResource(R.drawable.ac6);
            levelIcon3.setImageResource(R.drawable.ac4);
            levelIcon4.setImageResource(R.drawable.ac4);
            levelIcon5.setImageResource(R.drawable.ac4);
        } else if (score < 60) {
            levelIcon1.setImageResource(R.drawable.ac5);
            levelIcon2.setImageResource(R.drawable.ac5);
            levelIcon3.setImageResource(R.drawable.ac6);
            levelIcon4.setImageResource(R.drawable.ac4);
            levelIcon5.setImageResource(R.drawable.ac4);
        } else if (score < 80) {
            levelIcon1.setImageResource(R.drawable.ac5);
            levelIcon2.setImageResource(R.drawable.ac5);
            levelIcon3.setImageResource(R.drawable.ac5);
            levelIcon4.setImageResource(R.drawable.ac6);
            levelIcon5.setImageResource(R.drawable.ac4);
        } else if (score < 100) {
            levelIcon1.setImageResource(R.drawable.ac5);
            levelIcon2.setImageResource(R.drawable.ac5);
            levelIcon3.setImageResource(R.drawable.ac5);
            levelIcon4.setImageResource(R.drawable.ac5);
            levelIcon5.setImageResource(R.drawable.ac6);
        } else {
            levelIcon1.setImageResource(R.drawable.ac5);
            levelIcon2.setImageResource(R.drawable.ac5);
            levelIcon3.setImageResource(R.drawable.ac5);
            levelIcon4.setImageResource(R.drawable.ac5);
            levelIcon5.setImageResource(R.drawable.ac5);
        }
    }

    /**
     * Hides the error views and clears any Glide request on resultImage first, so a URL load that
     * finishes late cannot replace this bitmap.
     */
    public final void showBitmap(Bitmap bitmap) {
        if (!isAlive()) {
            return;
        }
        if (errorText.getVisibility() == View.VISIBLE) {
            errorText.setVisibility(View.GONE);
        }
        if (loadFailedView.getVisibility() == View.VISIBLE) {
            loadFailedView.setVisibility(View.GONE);
        }
        Glide.with(this).clear(resultImage);
        resultImage.setImageBitmap(bitmap);
    }

    public final void setupOptions() {
        initStyleOptions();
    }

    public final void setHintVisible(boolean show) {
        if (hintText == null) {
            return;
        }
        hintText.setVisibility(View.GONE);
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        if (resultImage != null) {
            resultImage.setImageBitmap(bitmap);
        }
    }

    /**
     * -1 leaves the page and 3 opens PhotoPageActivity. Other actions do nothing.
     */
    public void onDialogAction(int action) {
        if (action != -1) {
            if (action == 3) {
                startActivity(new Intent(activity, PhotoPageActivity.class));
            }
        } else {
            finishPage();
        }
    }

    /**
     * Every path saves once through saveCurrent, since saveResult just delegates. hasRequestedSave
     * only records that the guide check said yes, and after that the guide is not asked again. An
     * exception from the guide check counts as no guide. pickSelectedStyle runs before the report
     * so the report carries the chosen result id.
     */
    public final void onSaveClick() {
        showExitDialog = true;
        if (!hasRequestedSave) {
            boolean showGuide;
            try {
                showGuide = SaveGuide.shouldShow(AppContext.get());
            } catch (Exception e) {
                showGuide = false;
            }
            if (!showGuide) {
                saveCurrent();
            } else {
                hasRequestedSave = true;
                saveResult();
            }
        } else {
            saveCurrent();
        }
        pickSelectedStyle();
        EventReportKt.reportLargeEvent("fun_preview_page", formSource, "save", null, null, null, null, null,
                AgeConfig.getPlayValue(getStyleType(), tapAdapter.getSelectedPosition()), selectedStyleId, GrowOldActivity.debounce.getFaceEffectCode(extraType));
    }

    public final void setProgressPanelVisible(boolean visible) {
        if (progressPanel == null) {
            return;
        }
        progressPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the options for the style. The id 0 option always passes true as its last argument.
     * Each other option passes true only when the user is subscribed, extraArg1 is set, or its
     * gate is on: isTapLocked for the first generated option of grow_old, younger and the cartoon
     * styles, and isPreviewReady for the rest, including both change_gender options. photo_age and
     * unknown names get an empty list.
     */
    public final void initStyleOptions() {
        tapAdapter = new OptionAdapter();
        tapAdapter.setListener((item, enableChange, newPosition) -> {
            // adClosed becomes true on a real selection change, so the next showResultPanel
            // releases the ad container.
            adClosed = selectedPosition != newPosition;
            selectedPosition = newPosition;
            // One free opening for change_gender. While the CounterPrefs flag is on, tapping while
            // the selected option is unchecked clears the flag and checks that option without an
            // ad.
            if (CounterPrefs.INSTANCE.isFlagOn() && "change_gender".equals(extraType)
                    && !tapAdapter.getSelectedItem().isChecked()) {
                isTapLocked = false;
                CounterPrefs.INSTANCE.setFlag(false);
                tapAdapter.setSelectedChecked(true);
                setLoadingState(item.isChecked());
                updateResultForPosition(item);
            } else {
                // Otherwise an unchecked option with enableChange starts the rewarded ad, and
                // anything else shows the option's view directly.
                if (enableChange && !item.isChecked()) {
                    startAdFlow();
                } else {
                    setLoadingState(item.isChecked());
                    updateResultForPosition(item);
                }
            }
            StatsFacade.logStatSeven("fun_preview_page", formSource, "list", null, null,
                    GrowOldActivity.debounce.getFaceEffectCode(getStyleType()), AgeConfig.getPlayValue(getStyleType(), tapAdapter.getSelectedPosition()));
        });
        List<PreviewOption> options = new ArrayList<>();
        String styleName = getStyleType();
        int caseValue = -1;
        switch (styleName) {
            case "cartoon_face_3d":
                caseValue = 2;
                break;
            case "change_gender":
                caseValue = 3;
                break;
            case "younger":
                caseValue = 0;
                break;
            case "cartoon_face":
                caseValue = 1;
                break;
            case "grow_old":
                caseValue = 4;
                break;
        }
        switch (caseValue) {
            case 0:
                options.add(new PreviewOption(0, R.drawable.an6,
                         optionList.getContext().getString(R.string.a_v), true));
                options.add(new PreviewOption(111, R.drawable.amk,
                         optionList.getContext().getString(R.string.aoh),
                        isSubscribed || isTapLocked || extraArg1));
                options.add(new PreviewOption(112, R.drawable.aml,
                         optionList.getContext().getString(R.string.apz),
                        isSubscribed || isPreviewReady || extraArg1));
                options.add(new PreviewOption(113, R.drawable.amm,
                         optionList.getContext().getString(R.string.ap1),
                        isSubscribed || isPreviewReady || extraArg1));
                break;
            case 1:
                options.add(new PreviewOption(0, R.drawable.af5,
                         optionList.getContext().getString(R.string.a_v), true));
                options.add(new PreviewOption(201, R.drawable.af0,
                         optionList.getContext().getString(R.string.e4),
                        isSubscribed || isTapLocked || extraArg1));
                break;
            case 2:
                options.add(new PreviewOption(0, R.drawable.af5,
                         optionList.getContext().getString(R.string.a_v), true));
                options.add(new PreviewOption(201, R.drawable.af1,
                         optionList.getContext().getString(R.string.e5),
                        isSubscribed || isTapLocked || extraArg1));
                break;
            // change_gender puts the id 0 option in the middle, which is why isResultPosition uses
            // position 1 for this style.
            case 3:
                options.add(new PreviewOption(301, R.drawable.af8,
                         optionList.getContext().getString(R.string.akb),
                        isSubscribed || isPreviewReady || extraArg1));
                options.add(new PreviewOption(0, R.drawable.ah8,
                         optionList.getContext().getString(R.string.a_v), true));
                options.add(new PreviewOption(302, R.drawable.af9,
                         optionList.getContext().getString(R.string.akc),
                        isSubscribed || isPreviewReady || extraArg1));
                break;
            case 4:
                options.add(new PreviewOption(0, R.drawable.ah8,
                         optionList.getContext().getString(R.string.a_v),
                         true));
                options.add(new PreviewOption(101, R.drawable.ah4,
                         optionList.getContext().getString(R.string.aq0),
                        isSubscribed || isTapLocked || extraArg1));
                options.add(new PreviewOption(102, R.drawable.ah5,
                         optionList.getContext().getString(R.string.aoo),
                        isSubscribed || isPreviewReady || extraArg1));
                options.add(new PreviewOption(103, R.drawable.ah6,
                         optionList.getContext().getString(R.string.wf),
                        isSubscribed || isPreviewReady || extraArg1));
                break;
            default:
                break;

        }

        tapAdapter.setItems(options);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL,
                false);
        optionList.setLayoutManager(layoutManager);
        optionList.setAdapter(tapAdapter);
        // Starts in result-view mode but with progressPanel hidden, so neither panel shows until a
        // result path runs.
        setLoadingState(true);
        progressPanel.setVisibility(View.GONE);
    }

    /**
     * Releases any current ad first, then records timestamp, the point from which
     * hideLoadingDelayed measures lastTime.
     */
    public final void showFullLoading() {
        if (adContainer != null) {
            adContainer.release();
        }
        resultContainer.setVisibility(View.VISIBLE);
        fullLoadingView.setVisibility(View.VISIBLE);
        fullLoadingAnim.setImageAssetsFolder("anim");
        fullLoadingAnim.setAnimation(R.raw.f);
        timestamp = SystemClock.elapsedRealtime();
    }

    public final void finishPage() {
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Builds the save pair on a background Task. The base bitmap is resultBitmap for id 0,
     * ageBitmap for photo_age, or the selected generated image loaded synchronously through Glide
     * at original size. A failed or missing generated image leaves model at resultBitmap. A
     * mutable ARGB_8888 copy gets the watermark when isVipSave.
     */
    public final void saveWithBitmaps(boolean isVipSave) {
        lastActionTime = System.currentTimeMillis();

        loadAd(86);
        if (isLoadingShown) {
            showSaveProgress();
        } else {
            isLoadingShown = true;
            showSaveLoading();
        }
        Task.<List<String>>callInBackground(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                List<String> result = new ArrayList<>();
                Bitmap model = resultBitmap;
                FutureTarget<Bitmap> future = null;
                int caseValue;
                if (getStyleType().equals("photo_age")) {
                    model = ageBitmap;
                    caseValue = 401;
                } else {
                    PreviewOption option = tapAdapter.getSelectedItem();
                    caseValue = option.getId();
                }

                switch (caseValue) {
                    case 0:
                        model = resultBitmap;
                        break;
                    case 101:
                    case 111:
                    case 201:
                    case 301:
                        try {
                            StyleItem item = styleItems.get(0);
                            // future.get() blocks until Glide has decoded the image; this Callable
                            // runs on the background executor.
                            future = Glide.with(GrowOldPreviewFragment.this).asBitmap().load(item.url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                            model = future.get();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        break;
                    case 102:
                    case 112:
                    case 302:
                        try {
                            StyleItem item = styleItems.get(1);
                            future = Glide.with(GrowOldPreviewFragment.this).asBitmap().load(item.url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                            model = future.get();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        break;
                    case 103:
                    case 113:
                        try {
                            StyleItem item = styleItems.get(2);
                            future = Glide.with(GrowOldPreviewFragment.this).asBitmap().load(item.url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                            model = future.get();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                if (model == null) {
                    return result;
                }
                // Bitmap.copy returns null when the copy cannot be made. The empty result list
                // then makes handleSaveResult log a failure.
                Bitmap divider = model.copy(Bitmap.Config.ARGB_8888, true);
                if (divider == null) {
                    clearFuture(future);
                    return result;
                }
                if (isVipSave) {
                    BitmapUtils.drawWatermark(divider, divider.getWidth(), divider.getHeight(), 0, EditorApps.getContext());
                }
                List<String> paths = getWatermarkPaths(model, divider);
                clearFuture(future);
                return paths;
            }
        }).continueWith(new Continuation<List<String>, Void>() {
            @Override
            public Void then(Task<List<String>> task) {
                List<String> result = task.getResult();
                // If the page went away during the save, it logs page_close and finishes instead
                // of opening the editor.
                if (!isAlive()) {
                    StatsFacade.logStatCount("fun_preview_page", "save_fail", "save", null, 0, GrowOldActivity.debounce.getFaceEffectCode(extraType), "page_close");
                    finishPage();
                    return null;
                }
                handleSaveResult(isVipSave, result);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Shows what the option points to. Id 0 shows the original. A generated id shows its
     * styleItems index when checked, and blurredBitmap when unchecked or before any results exist.
     * A checked option whose index is past the end of the list loads an empty URL.
     */
    public final void updateResultForPosition(PreviewOption selectedOption) {
        loadFailedView.setVisibility(View.GONE);
        switch (selectedOption.getId()) {
            case 0:
                showBitmap(resultBitmap);
                break;
            case 101:
            case 111:
            case 201:
            case 301:
                if (styleItems != null && styleItems.size() > 0) {
                    if (selectedOption.isChecked()) {
                        if (styleItems != null && styleItems.size() > 0) {
                            loadResultImage(styleItems.get(0).url);
                        } else {
                            loadResultImage("");
                        }
                    } else {
                        showBitmap(blurredBitmap);
                    }
                } else {
                    showBitmap(blurredBitmap);
                }
                break;
            case 102:
            case 112:
            case 302:
                if (styleItems != null && styleItems.size() > 0) {
                    if (selectedOption.isChecked()) {
                        if (styleItems != null && styleItems.size() > 1) {
                            loadResultImage(styleItems.get(1).url);
                        } else {
                            loadResultImage("");
                        }
                    } else {
                        showBitmap(blurredBitmap);
                    }
                } else {
                    showBitmap(blurredBitmap);
                }
                break;
            case 103:
            case 113:
                if (styleItems != null && styleItems.size() > 0) {
                    if (selectedOption.isChecked()) {
                        if (styleItems != null && styleItems.size() > 2) {
                            loadResultImage(styleItems.get(2).url);
                        } else {
                            loadResultImage("");
                        }
                    } else {
                        showBitmap(blurredBitmap);
                    }
                } else {
                    showBitmap(blurredBitmap);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Frees the Glide resources held by the synchronous load once the bitmaps have been written.
     */
    private void clearFuture(FutureTarget<Bitmap> future) {
        if (future != null) {
            Glide.with(EditorApps.getContext()).clear(future);
        }
    }

    /**
     * photo_age saves the captured report view and other styles save the selected image. Both
     * calls pass true, so the flash or watermark step is always applied.
     */
    public final void saveCurrent() {
        if ("photo_age".equals(getStyleType())) {
            saveAgeBitmap(true);
        } else {
            saveWithBitmaps(true);
        }
    }

    /**
     * Brings the full-screen loading back and restarts its minimum-time clock. If a teardown or a
     * selection change set adClosed, the ad container is released first and the flag is reset.
     */
    public final void showResultPanel() {
        if (adClosed) {
            if (adContainer != null) {
                adContainer.release();
            }
        }
        adClosed = false;
        resultContainer.setVisibility(View.VISIBLE);
        fullLoadingView.setVisibility(View.VISIBLE);
        fullLoadingAnim.playAnimation();
        timestamp = SystemClock.elapsedRealtime();
    }

    public final void showSaveProgress() {
        saveLoadingView.setVisibility(View.VISIBLE);
        saveLoadingAnim.playAnimation();
    }

    /**
     * A null URL is ignored. Any other URL, including an empty one, goes to Glide. imageLoaded
     * stays false until the listener gets a ready resource, and tryExit checks it.
     */
    public final void loadResultImage(String imageUrl) {
        if (isAlive() && imageUrl != null) {
            currentImageUrl = imageUrl;
            errorText.setVisibility(View.VISIBLE);
            loadFailedView.setVisibility(View.GONE);
            progressPanel.setVisibility(View.GONE);
            imageLoaded = false;
            // onResourceReady returns true, so Glide does not set the target itself and the
            // listener sets the drawable. onLoadFailed returns false, so Glide's own failure
            // handling still runs.
            Glide.with(this).load(imageUrl).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    setImageLoadFailed(GrowOldPreviewFragment.this, false);
                    if (!isAlive()) {
                        return false;
                    }
                    getLoadErrorText(GrowOldPreviewFragment.this).setVisibility(View.GONE);
                    getLoadFailedView(GrowOldPreviewFragment.this).setVisibility(View.VISIBLE);
                    getProgressPanel(GrowOldPreviewFragment.this).setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (!isAlive()) {
                        return true;
                    }
                    // If the selected position was marked in shownPositions, its first successful
                    // load removes the entry and clears the CounterPrefs flag.
                    if (getTapAdapter(GrowOldPreviewFragment.this) != null && getTapAdapter(GrowOldPreviewFragment.this).getSelectedItem() != null && getShownPositions(GrowOldPreviewFragment.this).containsKey(getTapAdapter(GrowOldPreviewFragment.this).getSelectedPosition())) {
                        getShownPositions(GrowOldPreviewFragment.this).remove(Integer.valueOf(getTapAdapter(GrowOldPreviewFragment.this).getSelectedPosition()));
                        CounterPrefs.INSTANCE.setFlag(false);
                    }
                    getLoadErrorText(GrowOldPreviewFragment.this).setVisibility(View.GONE);
                    getResultImage(GrowOldPreviewFragment.this).setImageDrawable(resource);
                    getProgressPanel(GrowOldPreviewFragment.this).setVisibility(View.VISIBLE);
                    setImageLoadFailed(GrowOldPreviewFragment.this, true);
                    return true;
                }
            }).into(resultImage);
        }
    }
}
