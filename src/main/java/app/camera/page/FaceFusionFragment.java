package app.camera.page;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import com.abc.camera.view.ExtConstraintLayout;
import com.abc.camera.view.MaterialListLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.filter.camera.common.pref.CommonSharedPrefs;
import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.share.LoopingJsonAnimationView;
import app.share.CircleProgressBar;
import app.share.CameraActivity;
import app.share.GrowOldActivity;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import app.camera.core.page.presenter.BannerFragment;
import app.camera.core.page.presenter.BaseFusionBanner;
import app.camera.core.page.presenter.FaceSelectorHelper;
import app.zalrito.ui.TemplateGenerator;
import app.model3.JuheConfig;
import util.BitmapUtils;
import app.common.core.media.anim.FilterGroup;
import app.camera.core.EditorApps;
import ads.cache2.CounterPrefs;
import app.common.core.module.config.AdSwitch;
import app.face.effect.config.FaceBean;
import app.common.core.module.config.FusionConfig;
import app.common.core.module.face.result.base.AdConfig;
import app.material.adapter.AdLoader;
import app.common.core.module.policy.ServiceRegistry;
import app.common.core.module.result.ShareLauncher;
import app.common.core.module.stats.ExecutorHolder;
import app.common.core.module.stats.FaceSelectStats;
import app.stats.bridge.StatsFacade;
import app.common.core.module.utils.BitmapLoader;
import app.camera.ClickGuard;
import app.camera.RecommendManager;
import app.common.core.module.utils.ScreenUtils;
import app.zalrito.ui.BasePresenter;
import app.lazyload.common.toast.ToastUtils;
import app.feature.core.ui.base.SeekBarAdjuster;
import app.feature.core.ui.privacy.PrivacyDialogs;
import ads.reward.ui.VipLauncher;

public class FaceFusionFragment extends FaceResultFragment implements FusionView, View.OnClickListener,
        AdConfig, MaterialListLayout.MaterialItemClickListener, OnGradeClickListener, BitmapLoader.HistoryStep {

    public static boolean multiFaceHintShown = true;
    public static boolean isFinishedFlag;
    public AdLoader selectedTemplate;
    public ImageView previewImageView;
    public View cancelView;
    public FrameLayout previewContainer;
    public View topSpaceView;
    public MaterialListLayout materialListLayout;
    public LoopingJsonAnimationView resultAnimView;
    public View tipOverlay;
    public View shareGuideView;
    public TextView confirmButton;
    public ImageView faceImageView;
    public View loadingContainer;
    public TemplateItem currentTemplate;
    public TextView tipText2;
    public FaceSelector faceSelector;
    public ImageView captureImageView;
    public View loadingView;
    public View privacyCancelView;
    public LoopingJsonAnimationView loadingLottie;
    public ImageView errorImageView;
    public TextView faceCountText;
    public View hintView;
    public ImageView templateImageView;
    public LoopingJsonAnimationView shareAnimView;
    public TemplateGenerator templateGenerator;
    public BannerFragment fusionController;
    public TextView actionTextView;
    public RecyclerView styleRecyclerView;
    public View vipView;
    public ImageView adImageView;
    public View faceSelectContainer;
    public TextView infoTextView;
    public TextView subTextView;
    public View errorContainer;
    public ExtConstraintLayout previewLayout;
    public View resultPanel;
    public TextView faceTipText;
    public ImageView faceSelectImage;
    public View previewPlaceholder;
    public StyleAdapter styleAdapter;
    public View privacyConfirmView;
    public View privacyDialogView;
    public TextView resultTipText;
    public TextView adTextView;
    public CircleProgressBar progressBar;
    public TextView styleNameText;
    public View lockTipView;
    public TextView titleTextView;
    public boolean saveRequested = false;
    public boolean isVipUser = JuheConfig.isVip();
    public final boolean recommendEnabled = RecommendManager.INSTANCE.hasRewardCount();
    public boolean facesTouched = false;
    public final List<Integer> selectedFaceIds = new ArrayList<>();
    public final List<String> usedTemplateKeys = new ArrayList<>();
    public int freeUnlockCount = 0;
    public int lastErrorCode = 0;
    public final List<FaceBean> faceResults = new ArrayList<>();
    public boolean forceLeave = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean loadSuccess = false;
    public String resultId = null;
    public boolean loadingShown = false;
    public long startTimeMillis = 0L;
    public int lastSelectIndex = -1;
    public int currentFlowState = 0;
    public int flowStep = 0;
    public boolean previewReady = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fusionController = new BaseFusionBanner();
        bindFragment((BasePresenter) fusionController);
        templateGenerator = new FaceSelectorHelper();
        bindFragment((BasePresenter) templateGenerator);
        BitmapLoader.register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BitmapLoader.Event data) {
        if (data.getCode() == 6) {
            isVipUser = JuheConfig.isVip();
            retryDisplay();
            updateUnlockState();
        }
    }


    /**
     * For each fusion type this sets how many free unlocks the page starts with, and whether the
     * recommend banner is consumed or its unshown count is taken over and reset to 0. Types that
     * are free by config set facesTouched, which later lets previously recorded template ids stay
     * unlocked.
     */
    @Override
    public void initData() {
        super.initData();
        // A missing or empty type falls back to "face_fusion", so the switch below always meets a
        // known value unless the caller passed an unknown string.
        if (fusionType == null || fusionType.isEmpty()) {
            fusionType = "face_fusion";
        }
        switch (fusionType) {
            case "face_fusion":
                if (!isAdFree && !FusionConfig.isFaceFusionFree()) {
                    if (isAdEnabled && RecommendManager.INSTANCE.hasRewardCount()) {
                        RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                        freeUnlockCount = FusionConfig.getFaceFusionFreeCount();
                    } else {
                        freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                        RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                    }
                } else {
                    facesTouched = true;
                    if (!isAdFree && (!isAdEnabled || !RecommendManager.INSTANCE.hasRewardCount())) {
                        freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                        RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                    } else {
                        RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                        freeUnlockCount = 1;
                    }
                }
                break;
            case "multi_face_fusion":
                if (!isAdFree && !FusionConfig.isMultiFaceFree()) {
                    if (isAdEnabled && RecommendManager.INSTANCE.hasRewardCount()) {
                        RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                        freeUnlockCount = FusionConfig.getMultiFaceFreeCount();
                    } else {
                        freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                        RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                    }
                } else {
                    facesTouched = true;
                    if (!isAdFree && (!isAdEnabled || !RecommendManager.INSTANCE.hasRewardCount())) {
                        freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                        RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                    } else {
                        RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                        freeUnlockCount = 1;
                    }
                }
                break;
            case "younger_fusion_v3":
                if (isAdFree) {
                    isVipUser = true;
                } else if (FusionConfig.isYoungerV3Free()) {
                    facesTouched = true;
                    if (!isAdFree && (!isAdEnabled || !RecommendManager.INSTANCE.hasRewardCount())) {
                        freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                        RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                    } else {
                        RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                        freeUnlockCount = 1;
                    }
                } else if (isAdEnabled && RecommendManager.INSTANCE.hasRewardCount()) {
                    RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                    freeUnlockCount = FusionConfig.getYoungerV3FreeCount();
                } else {
                    freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                    RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                }
                break;
            case "old_fusion_v3":
                if (isAdFree) {
                    isVipUser = true;
                } else if (FusionConfig.isOldV3Free()) {
                    facesTouched = true;
                    if (!isAdFree && (!isAdEnabled || !RecommendManager.INSTANCE.hasRewardCount())) {
                        freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                        RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                    } else {
                        RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                        freeUnlockCount = 1;
                    }
                } else if (isAdEnabled && RecommendManager.INSTANCE.hasRewardCount()) {
                    RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                    freeUnlockCount = FusionConfig.getOldV3FreeCount();
                } else {
                    freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                    RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                }
                break;
            case "old_fusion":
                if (isAdFree) {
                    isVipUser = true;
                } else if (isAdEnabled && RecommendManager.INSTANCE.hasRewardCount()) {
                    RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                    freeUnlockCount = FusionConfig.getOldFreeCount();
                } else {
                    freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                    RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                }
                break;
            case "younger_fusion":
                if (isAdFree) {
                    isVipUser = true;
                } else if (isAdEnabled && RecommendManager.INSTANCE.hasRewardCount()) {
                    RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                    freeUnlockCount = FusionConfig.getYoungerFreeCount();
                } else {
                    freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                    RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                }
                break;
            default:
                break;
        }
        // The configured minimum is given in seconds and stored in milliseconds; for example, 3
        // seconds becomes 3000 ms, which runAfterLoading uses as its lower bound.
        minLoadingMillis = TimeUnit.SECONDS.toMillis(FusionConfig.getMinLoadingSeconds());
        refreshStatus();
    }

    public final String getFusionType() {
        return readStringPref("face_fusion");
    }

    public final void applyFusionEffect() {
        if (fusionController == null || fusionType == null) {
            return;
        }
        // Retrying applies only after a failed detection (state 1). Any other state ignores the
        // error view's action button.
        if (currentFlowState != 1) {
            return;
        }
        hideResultViews();
        hideErrorTexts();
        switch (fusionType) {
            case "face_fusion":
            case "younger_fusion_v3":
            case "old_fusion_v3":
                fusionController.showFusion(defaultTitle, faceSource, false);
                break;
            case "multi_face_fusion":
                fusionController.showFusion(defaultTitle, faceSource, true);
                break;
            case "younger_fusion":
            case "old_fusion":
                fusionController.applyFusion(fusionType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEnterPage() {
        if (checkPrivacyPolicy()) {
            refreshFusionView();
        }
    }

    @Override
    public void setPreviewBitmap(Bitmap bitmap) {
        if (previewImageView != null) {
            previewImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public boolean onBackIntercept() {
        return false;
    }

    @Override
    public void showFaceSelect(final List<FaceBean> faceList) {
        runAfterLoading(() -> {
            FaceSelectStats.logEventWithValue("fun_face_select", "", "", "", "" + faceList.size(), "", "", "", 0L, 0L);
            // Without the container, the image or the captured bitmap, face selection cannot be
            // shown. Setting -1 makes the back handler show the generic error toast.
            if (faceSelectContainer == null || faceSelectImage == null || captureBitmap == null) {
                detectErrorCode = -1;
                exitPage();
                return;
            }
            // The free-face limit fills the format placeholder. For example, faceMaxCount 3 is
            // inserted as "3".
            String hint = String.format(Locale.getDefault(), getString(R.string.ajk), "" + faceMaxCount);
            faceCountText.setText(hint);
            faceSelectContainer.setVisibility(View.VISIBLE);
            // The selector is created once and then reused. Later calls only redraw it with the
            // new face list.
            if (faceSelector == null) {
                faceSelector = new FaceSelector(faceSelectImage, captureBitmap, faceMaxCount);
                // The confirm button is enabled only while at least one face is selected.
                faceSelector.faceRects(count -> {
                    if (count > 0) {
                        confirmButton.setEnabled(true);
                        confirmButton.setBackgroundResource(R.drawable.nu);
                    } else {
                        confirmButton.setEnabled(false);
                        confirmButton.setBackgroundResource(R.drawable.n3);
                    }
                    return null;
                });
            }
            faceSelector.redraw(faceList);
        });
    }

    @Override
    public void showFusionTemplates(int tipType, List<TemplateItem> templates, final FaceBean faceData) {
        if (!isActive()) {
            return;
        }
        faceSelectContainer.setVisibility(View.GONE);
        styleRecyclerView.setVisibility(View.VISIBLE);
        materialListLayout.setVisibility(View.GONE);
        faceResults.clear();
        faceResults.add(faceData);
        if (tipType == 0) {
            faceTipText.setVisibility(View.GONE);
        } else {
            String typeName;
            if (tipType == 2) {
                typeName = getString(R.string.akb);
            } else {
                typeName = getString(R.string.akc);
            }
            String msg = String.format(getString(R.string.anx), typeName);
            faceTipText.setVisibility(View.VISIBLE);
            faceTipText.setText(msg);
        }
        if (styleAdapter == null) {
            styleAdapter = new StyleAdapter(getFusionType());
            styleAdapter.setOnItemClickListener(this);
            styleRecyclerView.setAdapter(styleAdapter);
            styleAdapter.setItems(templates);
            // The default selection is index 1 unless config gives another index for the old or
            // younger types. An index past the end falls back to 1, and a list of one item or
            // fewer leaves currentTemplate unchanged.
            int startPos = 1;
            switch (getFusionType()) {
                case "younger_fusion":
                    startPos = FusionConfig.getYoungerDefaultIndex();
                    break;
                case "old_fusion":
                    startPos = FusionConfig.getOldDefaultIndex();
                    break;
                default:
                    break;
            }
            if (startPos < templates.size()) {
                currentTemplate = templates.get(startPos);
            } else {
                if (templates.size() > 1) {
                    currentTemplate = templates.get(1);
                }
            }
            styleAdapter.setSelected(currentTemplate, usedTemplateKeys);
        } else {
            styleAdapter.setItems(templates);
        }
    }

    @Override
    public void showFusionResult(int tipType, Map<String, List<AdLoader>> resultList, boolean isPaidSelection, List<FaceBean> faceInfoList) {
        if (!isActive()) {
            return;
        }
        faceSelectContainer.setVisibility(View.GONE);
        styleRecyclerView.setVisibility(View.GONE);
        materialListLayout.setVisibility(View.VISIBLE);
        faceResults.clear();
        faceResults.addAll(faceInfoList);
        // The face tip is shown only in single-face mode without face selection.
        if (tipType != 0 && !faceSelectMode && faceMaxCount <= 1) {
            String typeName;
            if (tipType == 2) {
                typeName = getString(R.string.akb);
            } else {
                typeName = getString(R.string.akc);
            }
            String msg = String.format(getString(R.string.anx), typeName);
            faceTipText.setVisibility(View.VISIBLE);
            faceTipText.setText(msg);
        } else {
            faceTipText.setVisibility(View.GONE);
        }
        materialListLayout.showResult(resultList, defaultTitle, isPaidSelection, faceSource, fusionController.getStyleSize());
    }

    public final void onFaceSelectConfirm() {
        // exitPage does not stop this method. A null selector or controller still reaches the
        // calls below.
        if (faceSelector == null || fusionController == null) {
            exitPage();
        }
        List<FaceBean> selectedFaces = faceSelector.getSelectedFaces();
        // An empty selection requests exit, yet the empty list is still passed on to
        // onFaceConfirmed.
        if (selectedFaces.size() == 0) {
            exitPage();
        }
        hideResultViews();
        fusionController.onFaceConfirmed(selectedFaces);
        FaceSelectStats.logEvent("fun_face_select", "", "",
                "confirm", "", "", "", "", "", "" + faceSelector.getCount(), "");
    }


    public final void refreshFusionView() {
        if (fusionController == null || templateGenerator == null || fusionType == null) {
            return;
        }
        fusionController.showFusionView(captureBitmap, fusionType, faceMaxCount);
        switch (fusionType) {
            case "face_fusion":
            case "old_fusion_v3":
            case "younger_fusion_v3":
                fusionController.showFusion(defaultTitle, faceSource, false);
                break;
            case "multi_face_fusion":
                fusionController.showFusion(defaultTitle, faceSource, true);
                break;
            case "old_fusion":
            case "younger_fusion":
                fusionController.applyFusion(fusionType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetectFailed(int code, String message) {
        detectErrorCode = code;
        errorMessage = message;
        pendingCancel.set(true);
        runAfterLoading(() -> {
            // These codes do not mark the activity as failed. Every other code does, once the
            // loading delay has passed.
            if (code != 407 && code != 409 && code != 412 && code != 413 && code != 414) {
                CameraActivity activity = cameraActivity;
                if (activity != null) {
                    activity.setFusionFailed(true);
                }
            }
        });
    }

    @Override
    public void onDetectError(int code) {
        detectErrorCode = code;
        errorMessage = getString(R.string.a9k);
        pendingCancel.set(true);
        runAfterLoading(() -> {
            CameraActivity activity = cameraActivity;
            if (activity != null) {
                activity.setFusionFailed(true);
            }
        });
    }


    public final void loadFusionPreview() {
        if (templateGenerator == null || fusionType == null) {
            return;
        }
        String imageUrl;
        switch (fusionType) {
            case "face_fusion":
            case "multi_face_fusion":
            case "old_fusion_v3":
            case "younger_fusion_v3":
                if (selectedTemplate != null) {
                    imageUrl = templateGenerator.getFileUrl(selectedTemplate.getFileKey());
                } else {
                    imageUrl = "";
                }
                break;
            case "younger_fusion":
            case "old_fusion":
                if (currentTemplate != null) {
                    imageUrl = templateGenerator.getFileUrl(currentTemplate.getKey());
                } else {
                    imageUrl = "";
                }
                break;
            default:
                imageUrl = "";
                break;
        }
        // When a result image exists, it is loaded. When it does not, the codes listed below make
        // the page exit, and any other case regenerates the result with the matching generator
        // call.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            loadPreviewImage(imageUrl, false);
        } else if (lastErrorCode == 407 || lastErrorCode == 409 || lastErrorCode == 412 || lastErrorCode == 413 || lastErrorCode == 414) {
            exitPage();
        } else {
            previewImageView.setImageBitmap(emptyBitmap);
            hideResultViews();
            hideTextViews();
            showLoadingFor(defaultProgressCode);
            switch (fusionType) {
                case "multi_face_fusion":
                    templateGenerator.saveFace(fusionType, faceResults, selectedTemplate, true);
                    break;
                case "face_fusion":
                    templateGenerator.saveFace(fusionType, faceResults, selectedTemplate, false);
                    break;
                case "old_fusion_v3":
                case "younger_fusion_v3":
                    // This needs at least one face result and a non-null selectedTemplate. Either
                    // missing throws.
                    templateGenerator.fillSaveInfo(fusionType, faceResults.get(0), selectedTemplate.getType() == 1, selectedTemplate.getName(), selectedTemplate.getFileKey(), selectedTemplate.getDesc(), selectedTemplate.getTag());
                    break;
                case "old_fusion":
                case "younger_fusion":
                    // This needs at least one face result and a non-null currentTemplate.
                    templateGenerator.fillSimpleInfo(fusionType, faceResults.get(0), currentTemplate.isEnabled(), currentTemplate.getValue(), currentTemplate.getKey());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A new result request resets the flow to state 2 with no pending step. previewReady is set
     * again because showResultError clears it.
     */
    public final void loadFusionResult(String templateKey) {
        previewReady = true;
        flowStep = 0;
        currentFlowState = 2;
        if (templateGenerator == null) {
            return;
        }
        String imageUrl = templateGenerator.getFileUrl(templateKey);
        // A null URL means no result exists yet. Entitled users start generation, and others see
        // the locked result. The locked view is skipped while the loading animation is showing, so
        // it does not cover it.
        if (imageUrl == null) {
            if (isFreeEntitled()) {
                showLoadingFor(defaultProgressCode);
                hideResultPanel();
                previewImageView.setImageBitmap(emptyBitmap);
                resetPreviewViews();
                hideTextViews();
                hideResultViews();
                hideLockTip();
                FaceBean firstFace = faceResults != null && faceResults.size() > 0 ? faceResults.get(0) : null;
                switch (getFusionType()) {
                    case "face_fusion":
                        templateGenerator.saveFace(fusionType, faceResults, selectedTemplate, false);
                        break;
                    case "multi_face_fusion":
                        templateGenerator.saveFace(fusionType, faceResults, selectedTemplate, true);
                        break;
                    case "old_fusion_v3":
                    case "younger_fusion_v3":
                        templateGenerator.fillSaveInfo(fusionType, firstFace,
                                selectedTemplate != null && selectedTemplate.getType() == 1,
                                selectedTemplate != null ? selectedTemplate.getName() : "",
                                selectedTemplate != null ? selectedTemplate.getFileKey() : "",
                                selectedTemplate != null ? selectedTemplate.getDesc() : "",
                                selectedTemplate != null ? selectedTemplate.getTag() : "");
                        break;
                    case "old_fusion":
                    case "younger_fusion":
                        templateGenerator.fillSimpleInfo(getFusionType(), firstFace,
                                currentTemplate != null && currentTemplate.isEnabled(),
                                currentTemplate != null ? currentTemplate.getValue() : "",
                                currentTemplate != null ? currentTemplate.getKey() : "");
                        break;
                    default:
                        break;
                }
            } else {
                if (loadingLottie.getVisibility() != View.VISIBLE) {
                    resetPreviewViews();
                    hideTextViews();
                    showResultError();
                    hideLockTip();
                }
            }
        } else if (imageUrl.isEmpty()) {
            if (isFreeEntitled()) {
                resetPreviewViews();
                hideResultPanel();
                showFallbackViews();
                hideLockTip();
            } else {
                resetPreviewViews();
                hideTextViews();
                showResultError();
                hideLockTip();
            }
        } else {
            // A template whose key was already paid for with a free unlock stays viewable even
            // after the free count runs out.
            if (isFreeEntitled() || usedTemplateKeys.contains(templateKey)) {
                hideResultPanel();
                loadPreviewImage(imageUrl, true);
            } else {
                resetPreviewViews();
                runAfterLoading(() -> {
                    showResultError();
                    hideLockTip();
                });
            }
        }
    }

    /**
     * wait delays the placeholder by 500 ms, so a fast cache hit can replace it before it flashes.
     * Every earlier mainHandler callback is dropped first, and both Glide outcomes cancel the
     * pending placeholder.
     */
    public final void loadPreviewImage(String imageUrl, boolean wait) {
        if (!isActive() || imageUrl == null) {
            return;
        }
        loadSuccess = false;
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(() -> {
            hideTextViews();
            showPreviewPlaceholder();
            hideLockTip();
        }, wait ? 500L : 0L);
        Glide.with(this).load(imageUrl).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loadSuccess = false;
                mainHandler.removeCallbacksAndMessages(null);
                if (!isActive()) {
                    return false;
                }
                resetPreviewViews();
                showFallbackViews();
                hideLockTip();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                mainHandler.removeCallbacksAndMessages(null);
                if (!isActive()) {
                    // Returning true means Glide does not set the drawable itself, so nothing is
                    // written into a detached view.
                    return true;
                }
                // The toast is shown once, on the first successful load ever. The flag is then
                // stored as false.
                if (CommonSharedPrefs.readFlag("sp_play_game_name", AppInfoFacade.getApplication(), "key_toast_switch", true)) {
                    ToastUtils.show(requireContext(), R.string.any);
                    CommonSharedPrefs.write("sp_play_game_name", AppInfoFacade.getApplication(), "key_toast_switch", false);
                }
                if ("face_fusion".equals(fusionType)) {
                    previewImageView.setImageDrawable(resource);
                    previewLayout.setVisibility(View.GONE);
                } else if ("multi_face_fusion".equals(fusionType)) {
                    previewImageView.setImageDrawable(resource);
                    previewLayout.setVisibility(View.GONE);
                    if (multiFaceHintShown && shareGuideView != null) {
                        shareGuideView.setVisibility(View.VISIBLE);
                    }
                } else {
                    previewImageView.setVisibility(View.GONE);
                    previewLayout.setVisibility(View.VISIBLE);
                    faceImageView.setImageBitmap(captureBitmap);
                    templateImageView.setImageDrawable(resource);
                    if ("younger_fusion_v3".equals(fusionType) || "old_fusion_v3".equals(fusionType)) {
                        if (selectedTemplate != null) {
                            styleNameText.setText(selectedTemplate.getLabel());
                        }
                    } else {
                        if (currentTemplate != null) {
                            styleNameText.setText(currentTemplate.getTitle());
                        }
                    }
                }
                resetPreviewViews();
                hideTextViews();
                showLockTip();
                loadSuccess = true;
                // Returning true means Glide does not set the drawable itself. Each branch above
                // has already placed the drawable where that fusion type needs it.
                return true;
            }
        }).into(previewImageView);
    }

    @Override
    public void onTemplateSelected(int position, TemplateItem template) {
        // hasAnimLoaded is true only when the selection moves to a different position.
        // hideResultViews uses it to decide whether to release the native ad.
        hasAnimLoaded = lastSelectIndex != position;
        lastSelectIndex = position;
        currentTemplate = template;
        if (styleAdapter != null) {
            styleAdapter.setSelected(template, usedTemplateKeys);
        }
        Glide.with(this).clear(previewImageView);
        // A template value of "0" stands for showing the original capture, so no result is loaded.
        if ("0".equals(currentTemplate.getValue())) {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            hideResultPanel();
            hideTextViews();
            resetPreviewViews();
            showLockTip();
            previewImageView.setVisibility(View.VISIBLE);
            previewLayout.setVisibility(View.GONE);
            previewImageView.setImageBitmap(captureBitmap);
        } else {
            loadFusionResult(currentTemplate.getKey());
        }
    }

    @Override
    public void onFaceChanged(int position, AdLoader face) {
        hasAnimLoaded = selectedTemplate != face;
        selectedTemplate = face;
        if ("old_fusion_v3".equals(fusionType) || "younger_fusion_v3".equals(fusionType)) {
            String fusionName = selectedTemplate.getName();
            // The v3 types keep currentTemplate in sync with the picked resource by looking it up
            // by name.
            currentTemplate = fusionController.findTemplate(fusionName);
        }
        Glide.with(this).clear(previewImageView);
        loadFusionResult(selectedTemplate.getFileKey());
    }

    /**
     * Free access for the template-based types comes from remaining free unlocks, VIP or ad-free
     * status. Once the count is zero, access also holds if facesTouched is set and the selected
     * template's id was recorded earlier. The old and younger types depend only on the count and
     * the status flags.
     */
    public final boolean isFreeEntitled() {
        if ("face_fusion".equals(fusionType) || "multi_face_fusion".equals(fusionType) || "old_fusion_v3".equals(fusionType) || "younger_fusion_v3".equals(fusionType)) {
            if (freeUnlockCount <= 0 && !isVipUser && !isAdFree) {
                // selectedTemplate must be non-null here. A null value throws once the free count
                // is used up and the user is neither VIP nor ad-free.
                return facesTouched && selectedFaceIds.contains(Integer.valueOf(selectedTemplate.getId()));
            }
            return true;
        }
        if ("old_fusion".equals(fusionType) || "younger_fusion".equals(fusionType)) {
            return freeUnlockCount > 0 || isVipUser || isAdFree;
        }
        return recommendEnabled || isVipUser || isAdFree;
    }

    /**
     * This consumes one free unlock per distinct template key. A key already in usedTemplateKeys
     * is not charged again. When the count is zero or no template is selected, the count is forced
     * to 0, so it never goes negative.
     */
    public final void updateSelectedTemplates() {
        if ("face_fusion".equals(fusionType) || "multi_face_fusion".equals(fusionType) || "old_fusion_v3".equals(fusionType) || "younger_fusion_v3".equals(fusionType)) {
            if (freeUnlockCount > 0 && selectedTemplate != null) {
                if (!usedTemplateKeys.contains(selectedTemplate.getFileKey())) {
                    usedTemplateKeys.add(selectedTemplate.getFileKey());
                    freeUnlockCount--;
                }
                // The template id is recorded even when its key was already used, so
                // selectedFaceIds may hold duplicates.
                if (facesTouched) {
                    selectedFaceIds.add(selectedTemplate.getId());
                }
            } else {
                freeUnlockCount = 0;
            }
        } else if (freeUnlockCount > 0 && currentTemplate != null) {
            if (!usedTemplateKeys.contains(currentTemplate.getKey())) {
                usedTemplateKeys.add(currentTemplate.getKey());
                freeUnlockCount--;
                if (styleAdapter != null) {
                    styleAdapter.setSelected(currentTemplate, usedTemplateKeys);
                }
            }
        } else {
            freeUnlockCount = 0;
        }
    }


    @Override
    public void onPageResume() {
        super.onPageResume();
        // Nothing is refreshed until both a resource and a template are selected.
        if (selectedTemplate == null || currentTemplate == null) {
            return;
        }
        if (isAdFree) {
            isVipUser = true;
            refreshPreview(true);
        } else {
            isVipUser = JuheConfig.isVip();
            // When the user became VIP while away, the result is missing and faces are known, so
            // generation is started again.
            if (isVipUser && isFusionResultEmpty() && faceResults != null && faceResults.size() > 0) {
                hideResultPanel();
                hideResultViews();
                retryDisplay();
            } else {
                refreshPreview(true);
            }
        }
    }

    @Override
    public void updateUnlockState() {
        if (!isActive() || fusionType == null) {
            return;
        }
        previewReady = true;
        // The returned value is discarded. The call is kept only for its effect on the progress
        // bar.
        progressBar.getKey();
        switch (fusionType) {
            case "old_fusion_v3":
                if (FusionConfig.isOldV3Free()) {
                    freeUnlockCount = 1;
                } else {
                    freeUnlockCount = FusionConfig.getOldV3FreeCount();
                }
                break;
            case "multi_face_fusion":
                if (FusionConfig.isMultiFaceFree()) {
                    freeUnlockCount = 1;
                } else {
                    freeUnlockCount = FusionConfig.getMultiFaceFreeCount();
                }
                break;
            case "old_fusion":
                freeUnlockCount = FusionConfig.getOldFreeCount();
                break;
            case "younger_fusion":
                freeUnlockCount = FusionConfig.getYoungerFreeCount();
                break;
            case "face_fusion":
                if (FusionConfig.isFaceFusionFree()) {
                    freeUnlockCount = 1;
                } else {
                    freeUnlockCount = FusionConfig.getFaceFusionFreeCount();
                }
                break;
            case "younger_fusion_v3":
                if (FusionConfig.isYoungerV3Free()) {
                    freeUnlockCount = 1;
                } else {
                    freeUnlockCount = FusionConfig.getYoungerV3FreeCount();
                }
                break;
            default:
                break;
        }
        // Step 2 means the ad reward has been granted. refreshPreview then regenerates, or shows
        // the result, as the current state requires.
        startFusionFlow(2);
    }

    @Override
    public void onAdClosed() {
        if (!isActive()) {
            return;
        }
        progressBar.getKey();
        startFusionFlow(3);
    }

    @Override
    public void onAdFailed() {
        if (!isActive()) {
            return;
        }
        progressBar.getKey();
        ToastUtils.show(requireContext(), R.string.ac1);
        startFusionFlow(3);
    }

    @Override
    public void onAdShowing() {
        startFusionFlow(1);
    }

    @Override
    public void onFusionSuccess() {
        updateFlowState(false);
    }

    @Override
    public void onFusionCompleted() {
        updateFlowState(false);
    }

    @Override
    public void onFusionFailed() {
        updateFlowState(true);
    }

    @Override
    public void onFusionError(int code, String message) {
        lastErrorCode = code;
        errorMessage = message;
        updateFlowState(true);
    }

    @Override
    public void onStartLoading() {
        prepareLoading();
    }

    // Flow states: 1 = detection failed, 2 = result ready, 3 = generation failed after a result, 4 = generation finished after a result.
    public final void updateFlowState(boolean failed) {
        int state = currentFlowState;
        if (state == 0 || state == 1) {
            currentFlowState = failed ? 1 : 2;
        } else if (state == 2 || state == 3) {
            currentFlowState = failed ? 3 : 4;
        }
        refreshPreview(false);
    }

    public final void startFusionFlow(int step) {
        flowStep = step;
        refreshPreview(false);
    }

    /**
     * This drives the preview from currentFlowState and flowStep. Step 1, an ad showing, defers
     * every view change. fromResume skips restarting the loading progress.
     */
    public final void refreshPreview(final boolean fromResume) {
        previewReady = true;
        switch (currentFlowState) {
            case 1:
                detectErrorCode = -1;
                runAfterLoading(this::showErrorViews);
                break;
            case 2:
                if (flowStep == 1) {
                    break;
                }
                if (flowStep == 2) {
                    resetPreviewViews();
                    hideResultPanel();
                    hideResultViews();
                    hideErrorTexts();
                } else if (!isVipUser && !isAdFree && !isFreeEntitled()) {
                    boolean requiresAdUnlock = false;
                    switch (getFusionType()) {
                        case "face_fusion":
                        case "multi_face_fusion":
                        case "old_fusion_v3":
                        case "younger_fusion_v3":
                            // An ad unlock is needed only when the template was neither recorded
                            // as unlocked by id nor already paid for by key.
                            requiresAdUnlock = selectedTemplate != null
                                    && !selectedFaceIds.contains(selectedTemplate.getId())
                                    && !usedTemplateKeys.contains(selectedTemplate.getFileKey());
                            break;
                        case "younger_fusion":
                        case "old_fusion":
                            if (tryShowErrorState()) {
                                return;
                            }
                            requiresAdUnlock = currentTemplate != null
                                    && !usedTemplateKeys.contains(currentTemplate.getKey());
                            break;
                        default:
                            break;
                    }
                    if (requiresAdUnlock) {
                        runAfterLoading(() -> {
                            showResultError();
                            hideLockTip();
                            showTipOverlay();
                        });
                    } else {
                        showTipOverlay();
                        reloadResult();
                    }
                } else {
                    if (!fromResume) {
                        showLoadingFor(defaultProgressCode);
                    }
                    switch (getFusionType()) {
                        case "face_fusion":
                            if (templateGenerator != null) {
                                templateGenerator.saveFace(fusionType, faceResults, selectedTemplate, false);
                            }
                            break;
                        case "multi_face_fusion":
                            if (templateGenerator != null) {
                                templateGenerator.saveFace(fusionType, faceResults, selectedTemplate, true);
                            }
                            break;
                        case "old_fusion":
                        case "younger_fusion":
                            if (tryShowErrorState()) {
                                return;
                            }
                            if (templateGenerator != null && currentTemplate != null) {
                                FaceBean firstFace = faceResults != null && faceResults.size() > 0 ? faceResults.get(0) : null;
                                templateGenerator.fillSimpleInfo(getFusionType(), firstFace,
                                        currentTemplate != null && currentTemplate.isEnabled(),
                                        currentTemplate != null ? currentTemplate.getValue() : "",
                                        currentTemplate != null ? currentTemplate.getKey() : "");
                            }
                            break;
                        case "old_fusion_v3":
                        case "younger_fusion_v3": {
                            FaceBean firstFace = faceResults != null && faceResults.size() > 0 ? faceResults.get(0) : null;
                            templateGenerator.fillSaveInfo(fusionType, firstFace,
                                    selectedTemplate != null && selectedTemplate.getType() == 1,
                                    selectedTemplate != null ? selectedTemplate.getName() : "",
                                    selectedTemplate != null ? selectedTemplate.getFileKey() : "",
                                    selectedTemplate != null ? selectedTemplate.getDesc() : "",
                                    selectedTemplate != null ? selectedTemplate.getTag() : "");
                            break;
                        }
                        default:
                            break;
                    }
                }
                break;
            case 3:
                if (flowStep == 1) {
                    return;
                }
                if (!isVipUser && !isAdFree && !isFreeEntitled()) {
                    runAfterLoading(() -> {
                        if (tryShowErrorState()) {
                            return;
                        }
                        showResultError();
                        showTipOverlay();
                        hideLockTip();
                    });
                } else {
                    runAfterLoading(() -> {
                        if (tryShowErrorState()) {
                            return;
                        }
                        hideResultPanel();
                        showFallbackViews();
                        showTipOverlay();
                        hideLockTip();
                    });
                }
                break;
            case 4:
                if (flowStep == 1) {
                    break;
                }
                if (flowStep == 2) {
                    runAfterLoading(() -> {
                        if (tryShowErrorState()) {
                            return;
                        }
                        updateSelectedTemplates();
                        hideErrorTexts();
                        hideTextViews();
                        showTipOverlay();
                        reloadResult();
                    });
                    break;
                }
                boolean requiresAdUnlock = false;
                switch (getFusionType()) {
                    case "face_fusion":
                    case "multi_face_fusion":
                    case "old_fusion_v3":
                    case "younger_fusion_v3":
                        // selectedTemplate must be non-null here, and for the old and younger
                        // types currentTemplate must be non-null, or this throws.
                        requiresAdUnlock = !selectedFaceIds.contains(selectedTemplate.getId())
                                && !usedTemplateKeys.contains(selectedTemplate.getFileKey())
                                && !isVipUser && !isAdFree && !isFreeEntitled();
                        break;
                    case "younger_fusion":
                    case "old_fusion":
                        requiresAdUnlock = !usedTemplateKeys.contains(currentTemplate.getKey())
                                && !isVipUser && !isAdFree && !isFreeEntitled();
                        break;
                    default:
                        break;
                }
                if (requiresAdUnlock) {
                    runAfterLoading(() -> {
                        if (tryShowErrorState()) {
                            return;
                        }
                        showResultError();
                        showTipOverlay();
                        hideLockTip();
                    });
                } else {
                    // While the generator is still busy, nothing is changed. The next flow
                    // callback refreshes the view again.
                    if (templateGenerator.isBusy()) {
                        return;
                    }
                    runAfterLoading(() -> {
                        if (!fromResume) {
                            setProgressCode(defaultProgressCode);
                        }
                        if (tryShowErrorState()) {
                            return;
                        }
                        updateSelectedTemplates();
                        showTipOverlay();
                        reloadResult();
                    });
                }
                break;
            default:
                break;
        }
    }

    public final void resetPreviewViews() {
        if ("face_fusion".equals(fusionType) || "multi_face_fusion".equals(fusionType)) {
            previewImageView.setVisibility(View.VISIBLE);
        } else {
            previewImageView.setVisibility(View.GONE);
        }
        resultAnimView.stopAnimation();
        previewPlaceholder.setVisibility(View.GONE);
        resultAnimView.setVisibility(View.GONE);
    }

    public final void showPreviewPlaceholder() {
        if (loadingLottie != null && loadingLottie.getVisibility() == View.VISIBLE) {
            return;
        }
        previewImageView.setVisibility(View.VISIBLE);
        previewImageView.setImageBitmap(emptyBitmap);
        resultAnimView.playAnimation();
        resultAnimView.setVisibility(View.VISIBLE);
        previewPlaceholder.setVisibility(View.VISIBLE);
        previewLayout.setVisibility(View.GONE);
        if (shareGuideView != null && shareGuideView.getVisibility() == View.VISIBLE) {
            shareGuideView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true, after showing the original capture, for old or younger types whose current
     * template value is "0". Callers then stop before any result handling.
     */
    public final boolean tryShowErrorState() {
        if ("old_fusion".equals(fusionType) || "younger_fusion".equals(fusionType)) {
            if (currentTemplate != null && "0".equals(currentTemplate.getValue())) {
                hideResultPanel();
                hideTextViews();
                resetPreviewViews();
                showLockTip();
                previewImageView.setVisibility(View.VISIBLE);
                previewLayout.setVisibility(View.GONE);
                previewImageView.setImageBitmap(captureBitmap);
                return true;
            }
        }
        return false;
    }

    /**
     * With resetOnly false and credits left, the remaining credits are handed back to the
     * recommend manager. Otherwise both counts are cleared.
     */
    public final void applyFreeUnlockCount(boolean resetOnly) {
        if (!resetOnly && freeUnlockCount > 0) {
            RecommendManager.INSTANCE.saveFaceFusionRewardCount(freeUnlockCount);
            return;
        }
        freeUnlockCount = 0;
        RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
    }

    // Keeps the loading state visible for at least the configured minimum time.
    @UiThread
    public final void runAfterLoading(final Runnable action) {
        long elapsed = SystemClock.elapsedRealtime();
        // The delay is the remaining part of the minimum loading time, counted from
        // loadingStartedAt. For example, with a minimum of 3000 ms and loading started 1200 ms
        // ago, the action runs after 1800 ms. If the minimum has already passed, the delay is
        // negative and the action is posted at once.
        long delay = minLoadingMillis + loadingStartedAt - elapsed;
        // Only the most recent action survives, because this clears every pending callback on
        // uiHandler. A second call before the first one fires discards the first action.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(() -> {
            if (!isActive()) {
                Log.d("FaceFusionFragment", "mStopFullLoadingRunable run activity is finished()");
                return;
            }
            errorImageView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            loadingLottie.setVisibility(View.GONE);
            loadingLottie.stopAnimation();
            previewContainer.setVisibility(View.GONE);
            if (action != null) {
                action.run();
            }
            // pendingCancel is set by the detect-failure callbacks. getAndSet(false) makes the
            // page exit at most once per failure, and only after the loading views are hidden and
            // the action has run.
            if (pendingCancel.getAndSet(false)) {
                exitPage();
            }
        }, delay);
    }

    public final void showLockTip() {
        lockTipView.setVisibility(View.VISIBLE);
    }

    public final void hideLockTip() {
        lockTipView.setVisibility(View.GONE);
    }

    /**
     * The start time is recorded so that saveAndShare can pad the save to its minimum duration.
     */
    public final void startFullLoading(int step) {
        startTimeMillis = System.currentTimeMillis();
        showLoadingFor(86);
        if (loadingShown) {
            playLoadingAnimation();
        } else {
            loadingShown = true;
            startLoadingAnim();
        }
        if (fusionController != null) {
            fusionController.showLoading();
        }
    }

    public final void stopFullLoading() {
        progressBar.stopProgress();
        loadRewardAd();
    }

    public final void playLoadingAnimation() {
        loadingContainer.setVisibility(View.VISIBLE);
        shareAnimView.playAnimation();
    }

    public final void startLoadingAnim() {
        loadingContainer.setVisibility(View.VISIBLE);
        shareAnimView.setImageAssetsFolder("anim");
        shareAnimView.setAnimation(R.raw.i);
    }

    public final void stopLoadingAnimation() {
        loadingContainer.setVisibility(View.GONE);
        shareAnimView.stopAnimation();
    }

    public final void showErrorViews() {
        errorContainer.setVisibility(View.VISIBLE);
        infoTextView.setVisibility(View.VISIBLE);
        actionTextView.setVisibility(View.VISIBLE);
    }

    public final void hideErrorTexts() {
        infoTextView.setVisibility(View.GONE);
        actionTextView.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
    }

    public final void showFallbackViews() {
        hintView.setVisibility(View.VISIBLE);
        tipText2.setVisibility(View.VISIBLE);
        subTextView.setVisibility(View.VISIBLE);
        previewLayout.setVisibility(View.GONE);
    }

    public final void hideTextViews() {
        hintView.setVisibility(View.GONE);
        tipText2.setVisibility(View.GONE);
        subTextView.setVisibility(View.GONE);
    }

    public final void showTipOverlay() {
        tipOverlay.setVisibility(View.VISIBLE);
    }

    public final void hideResultPanel() {
        resultPanel.setVisibility(View.GONE);
    }

    /**
     * Calling this restarts the loading state and resets loadingStartedAt. The next
     * runAfterLoading therefore waits the full minimum again.
     */
    public final void hideResultViews() {
        if (hasAnimLoaded && nativeAd != null) {
            nativeAd.release();
        }
        hasAnimLoaded = false;
        if (resultAnimView != null && resultAnimView.getVisibility() == View.VISIBLE) {
            resetPreviewViews();
        }
        previewImageView.setVisibility(View.VISIBLE);
        errorImageView.setVisibility(View.GONE);
        loadingLottie.playAnimation();
        loadingLottie.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        previewContainer.setVisibility(View.VISIBLE);
        loadingStartedAt = SystemClock.elapsedRealtime();
        previewLayout.setVisibility(View.GONE);
        if (shareGuideView != null && shareGuideView.getVisibility() == View.VISIBLE) {
            shareGuideView.setVisibility(View.GONE);
        }
    }

    public final void prepareLoading() {
        hasAnimLoaded = false;
        errorImageView.setVisibility(View.GONE);
        if (nativeAd != null && !isVipUser && !isAdFree) {
            nativeAd.release();
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingLottie.setImageAssetsFolder("anim");
        loadingLottie.setAnimation(R.raw.f);
        loadingLottie.setVisibility(View.VISIBLE);
        previewContainer.setVisibility(View.VISIBLE);
        resultAnimView.setImageAssetsFolder("anim");
        resultAnimView.setAnimation(R.raw.f);
        resultAnimView.stopAnimation();
        loadingStartedAt = SystemClock.elapsedRealtime();
    }

    public final void reloadResult() {
        lastErrorCode = 0;
        hideResultPanel();
        runAfterLoading(() -> {
            if (templateGenerator == null || !isActive()) {
                return;
            }
            String imageUrl = "";
            switch (getFusionType()) {
                case "face_fusion":
                case "multi_face_fusion":
                case "old_fusion_v3":
                case "younger_fusion_v3":
                    if (selectedTemplate != null) {
                        imageUrl = templateGenerator.getFileUrl(selectedTemplate.getFileKey());
                    }
                    break;
                case "younger_fusion":
                case "old_fusion":
                    if (currentTemplate != null) {
                        imageUrl = templateGenerator.getFileUrl(currentTemplate.getKey());
                    }
                    break;
                default:
                    break;
            }
            if (imageUrl != null && !imageUrl.isEmpty()) {
                loadPreviewImage(imageUrl, false);
            } else {
                showFallbackViews();
                hideLockTip();
            }
        });
    }

    public final void showResultError() {
        // A locked result clears previewReady. showUnlockDialog then treats the save as already
        // requested.
        previewReady = false;
        previewLayout.setVisibility(View.GONE);
        previewImageView.setVisibility(View.VISIBLE);
        previewImageView.setImageBitmap(emptyBitmap);
        String errorMessage = "";
        switch (getFusionType()) {
            case "face_fusion":
                if (facesTouched) {
                    // With facesTouched set, the message names the template. Otherwise it shows
                    // the configured free count.
                    errorMessage = String.format(getString(R.string.uh), selectedTemplate != null ? selectedTemplate.getTitleText() : null);
                } else {
                    errorMessage = String.format(getString(R.string.ug), "" + FusionConfig.getFaceFusionFreeCount());
                }
                break;
            case "multi_face_fusion":
                if (facesTouched) {
                    errorMessage = String.format(getString(R.string.uh), selectedTemplate != null ? selectedTemplate.getTitleText() : null);
                } else {
                    errorMessage = String.format(getString(R.string.ug), "" + FusionConfig.getMultiFaceFreeCount());
                }
                break;
            case "younger_fusion_v3":
                if (facesTouched) {
                    errorMessage = String.format(getString(R.string.uh), selectedTemplate != null ? selectedTemplate.getTitleText() : null);
                } else {
                    errorMessage = String.format(getString(R.string.ug), "" + FusionConfig.getYoungerV3FreeCount());
                }
                break;
            case "old_fusion_v3":
                if (facesTouched) {
                    errorMessage = String.format(getString(R.string.uh), selectedTemplate != null ? selectedTemplate.getTitleText() : null);
                } else {
                    errorMessage = String.format(getString(R.string.ug), "" + FusionConfig.getOldV3FreeCount());
                }
                break;
            case "old_fusion":
            case "younger_fusion":
                errorMessage = getString(R.string.ar6);
                break;
            default:
                break;
        }
        resultTipText.setText(errorMessage);
        resultPanel.setVisibility(View.VISIBLE);
        if (vipView != null) {
            vipView.setVisibility(View.VISIBLE);
        }
        if (adImageView != null && AdSwitch.INSTANCE.isOn()) {
            AdSwitch.INSTANCE.getValue();
            FilterGroup.INSTANCE.show(adImageView);
        }
        if (adTextView != null) {
            adTextView.setVisibility(View.VISIBLE);
            adTextView.setText(CounterPrefs.INSTANCE.getCount());
        }
    }

    public final void initViews() {
        privacyDialogView = findViewById2(R.id.afe);
        privacyConfirmView = findViewById2(R.id.axl);
        privacyCancelView = findViewById2(R.id.ax2);
        cancelView = findViewById2(R.id.r9);
        titleTextView = (TextView) findViewById2(R.id.axy);
        errorImageView = (ImageView) findViewById2(R.id.yi);
        progressBar = (CircleProgressBar) findViewById2(R.id.id);
        previewImageView = (ImageView) findViewById2(R.id.a13);
        errorContainer = findViewById2(R.id.akc);
        actionTextView = (TextView) findViewById2(R.id.az1);
        infoTextView = (TextView) findViewById2(R.id.az0);
        loadingView = findViewById2(R.id.akd);
        loadingLottie = (LoopingJsonAnimationView) findViewById2(R.id.t0);
        previewContainer = (FrameLayout) findViewById2(R.id.qz);
        topSpaceView = findViewById2(R.id.b53);
        topSpaceView.post(() -> {
            // The height is read after layout, so the view has a context. The argument tells the
            // dialog helper whether space for an ad is needed.
            int height = PreviewDialogs.instance.getHeight(topSpaceView.getContext(), isVipUser || isAdFree || nativeAd == null || !nativeAd.isReady());
            if (topSpaceView != null && topSpaceView.getContext() != null) {
                topSpaceView.getLayoutParams().height = height;
            }
        });
        hintView = findViewById2(R.id.ake);
        subTextView = (TextView) findViewById2(R.id.aza);
        tipText2 = (TextView) findViewById2(R.id.az_);
        resultAnimView = (LoopingJsonAnimationView) findViewById2(R.id.uc);
        previewPlaceholder = findViewById2(R.id.ik);
        resultPanel = findViewById2(R.id.akt);
        resultTipText = (TextView) findViewById2(R.id.b1l);
        View unlockButton = findViewById2(R.id.b1k);
        tipOverlay = findViewById2(R.id.ig);
        TextView saveButton = (TextView) findViewById2(R.id.b1t);
        faceTipText = (TextView) findViewById2(R.id.aya);
        lockTipView = findViewById2(R.id.ajz);
        materialListLayout = (MaterialListLayout) findViewById2(R.id.a_8);
        styleRecyclerView = (RecyclerView) findViewById2(R.id.te);
        previewLayout = (ExtConstraintLayout) findViewById2(R.id.aks);
        templateImageView = (ImageView) findViewById2(R.id.a1l);
        faceImageView = (ImageView) findViewById2(R.id.a0x);
        styleNameText = (TextView) findViewById2(R.id.b1h);
        faceSelectContainer = findViewById2(R.id.iu);
        faceSelectImage = (ImageView) findViewById2(R.id.a1u);
        confirmButton = (TextView) findViewById2(R.id.axh);
        captureImageView = (ImageView) findViewById2(R.id.a3b);
        loadingContainer = findViewById2(R.id.s0);
        shareAnimView = (LoopingJsonAnimationView) findViewById2(R.id.an4);
        loadingContainer.setOnClickListener(this);
        faceCountText = (TextView) findViewById2(R.id.b21);
        shareGuideView = findViewById2(R.id.akk);
        TextView watchAdButton = (TextView) findViewById2(R.id.b0d);
        ImageView closeGuideButton = (ImageView) findViewById2(R.id.a0o);
        if (watchAdButton != null) {
            watchAdButton.setOnClickListener(this);
        }
        if (closeGuideButton != null) {
            closeGuideButton.setOnClickListener(this);
        }
        errorImageView.setOnClickListener(this);
        actionTextView.setOnClickListener(this);
        subTextView.setOnClickListener(this);
        if (saveButton != null) {
            saveButton.setOnClickListener(this);
        }
        faceTipText.setOnClickListener(this);
        materialListLayout.setMaterialItemClickListener(this);
        loadingView.setOnClickListener(this);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(this);
        }
        if (unlockButton != null) {
            unlockButton.setOnClickListener(this);
        }
        View bannerLayout = findViewById2(R.id.io);
        // The preview is sized 3:4, portrait. For example, a 1080 px wide screen gives a maximum
        // height of 1440 px.
        int imageHeight = (int) (ScreenUtils.getWidth(previewImageView.getContext()) * 4f / 3f);
        previewImageView.setMaxHeight(imageHeight);
        View sharebottom = findViewById2(R.id.rl);
        if (sharebottom != null && bannerLayout != null) {
            ConstraintLayout.LayoutParams rl = (ConstraintLayout.LayoutParams) previewLayout.getLayoutParams();
            ConstraintLayout.LayoutParams xh = (ConstraintLayout.LayoutParams) previewImageView.getLayoutParams();
            ConstraintLayout.LayoutParams hk = (ConstraintLayout.LayoutParams) bannerLayout.getLayoutParams();
            int height;
            if (!"younger_fusion".equals(fusionType) && !"old_fusion".equals(fusionType)) {
                height = ScreenUtils.dp(sharebottom.getContext(), 176.0F);
            } else {
                height = ScreenUtils.dp(sharebottom.getContext(), 140.0F);
            }
            sharebottom.setMinimumHeight(height);
            // The space left for the image is the screen height minus the bottom bar and 44 dp.
            // The bar is 176 dp, or 140 dp for the old and younger types.
            int imgMaxHeight = ScreenUtils.getHeight(previewImageView.getContext()) - height - ScreenUtils.dp(sharebottom.getContext(), 44.0F);
            // When the 3:4 image does not fit, the width is shrunk to keep the ratio. For example,
            // 1200 px of room gives a width of 900 px.
            if (imageHeight > imgMaxHeight) {
                rl.width = (int) (imgMaxHeight * 3f / 4f);
                rl.height = imgMaxHeight;
                hk.height = imgMaxHeight;
            } else {
                rl.width = ScreenUtils.getWidth(previewImageView.getContext());
                rl.height = imageHeight;
                xh.height = imageHeight;
                hk.height = imageHeight;
                previewImageView.setLayoutParams(xh);
            }
            bannerLayout.setLayoutParams(hk);
            previewLayout.setLayoutParams(rl);
        }
        vipView = findViewById2(R.id.b44);
        if (vipView != null) {
            vipView.setOnClickListener(v -> {
                CameraActivity activity = cameraActivity;
                if (activity != null) {
                    VipLauncher.launch(activity, GrowOldActivity.instance.getKey(getFusionType()));
                }
                String title;
                if (!"face_fusion".equals(fusionType) && !"multi_face_fusion".equals(fusionType)) {
                    title = "";
                } else {
                    title = selectedTemplate != null ? selectedTemplate.getTitleText() : defaultTitle;
                }
                String tag;
                if (!"face_fusion".equals(fusionType) && !"multi_face_fusion".equals(fusionType)
                        && !"younger_fusion_v3".equals(fusionType) && !"old_fusion_v3".equals(fusionType)) {
                    tag = currentTemplate != null ? currentTemplate.getKey() : null;
                } else {
                    tag = selectedTemplate != null ? selectedTemplate.getFileKey() : null;
                }
                if (templateGenerator != null) {
                    resultId = templateGenerator.getResultId(tag);
                }
                StatsFacade.logLargeEvent("fun_preview_page", pageSource, "vip", null, title, null, null, null, tag, resultId, GrowOldActivity.instance.getKey(fusionType));
            });
        }
        adImageView = (ImageView) findViewById2(R.id.a37);
        adTextView = (TextView) findViewById2(R.id.b37);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.az1:
                applyFusionEffect();
                break;
            case R.id.b0d: {
                forceLeave = true;
                exitPage();
                break;
            }
            case R.id.b1k: {
                onUnlockWithAd();
                break;
            }
            case R.id.axh: {
                onFaceSelectConfirm();
                break;
            }
            case R.id.b1t: {
                if (!ClickGuard.check()) {
                    return;
                }
                saveResult();
                break;
            }
            case R.id.aya: {
                if (fusionController != null) {
                    fusionController.showAdBanner();
                }
                break;
            }
            case R.id.a0o: {
                if (shareGuideView != null) {
                    multiFaceHintShown = false;
                    shareGuideView.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.yi: {
                if (loadingContainer != null && loadingContainer.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Leaving from the error image gives up the remaining free unlocks.
                freeUnlockCount = 0;
                RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                exitPage();
                break;
            }
            case R.id.aza:
                loadFusionPreview();
                break;
            default:
                break;
        }
    }

    public final void saveResult() {
        saveRequested = true;
        startFullLoading(1);
        String title;
        if (!"face_fusion".equals(fusionType) && !"multi_face_fusion".equals(fusionType)) {
            title = "";
        } else {
            title = selectedTemplate != null ? selectedTemplate.getTitleText() : defaultTitle;
        }
        String tag;
        if (!"face_fusion".equals(fusionType) && !"multi_face_fusion".equals(fusionType)
                && !"younger_fusion_v3".equals(fusionType) && !"old_fusion_v3".equals(fusionType)) {
            tag = currentTemplate != null ? currentTemplate.getKey() : null;
        } else {
            tag = selectedTemplate != null ? selectedTemplate.getFileKey() : null;
        }
        if (templateGenerator != null) {
            resultId = templateGenerator.getResultId(tag);
        }
        StatsFacade.logLargeEvent("fun_preview_page", pageSource, "save", null, title, null, null, null, tag, resultId,
                GrowOldActivity.instance.getKey(fusionType));
    }

    public final boolean showUnlockDialog() {
        // Any failed or unfinished result marks the save as requested before the exit dialog is
        // shown.
        if (!previewReady || detectErrorCode != 0 || lastErrorCode != 0 || !loadSuccess) {
            saveRequested = true;
        }
        return PreviewDialogs.instance.show(cameraActivity, getChildFragmentManager(),
                isAdFree, saveRequested, () -> {
                    if (cameraActivity != null && materialListLayout != null) {
                        materialListLayout.postDelayed(() -> cameraActivity.finish(), 1000L);
                    }
                }, view -> saveResult());
    }

    /**
     * Returns true when the back press is consumed. The privacy dialog, an error code or
     * forceLeave let it through, while loading views and a running progress bar block it.
     */
    public boolean handleBackPress(boolean timeout) {
        if (privacyDialogView != null && privacyDialogView.getVisibility() == View.VISIBLE) {
            // timeout decides whether the remaining credits are cleared or handed back to the
            // recommend manager.
            applyFreeUnlockCount(timeout);
            return false;
        }
        if (loadingContainer != null && loadingContainer.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (loadingLottie != null && loadingLottie.getVisibility() == View.VISIBLE) {
            return true;
        }
        // A detection error lets the page close and shows the error toast.
        if (!checkErrorCode(detectErrorCode, timeout)) {
            return false;
        }
        // The result error code is checked only while the error image is visible.
        if (errorImageView != null && errorImageView.getVisibility() != View.VISIBLE) {
            return true;
        }
        if (!checkErrorCode(lastErrorCode, timeout)) {
            return false;
        }
        if (forceLeave) {
            return false;
        }
        if (progressBar != null && progressBar.isRunning()) {
            progressBar.getKey();
            if (adContainer != null) {
                adContainer.hide(adSlot);
            }
            return true;
        }
        ExecutorHolder.logBack("fun_preview_page", pageSource, "back", null, null, GrowOldActivity.instance.getKey(getFusionType()),
                selectedTemplate != null ? selectedTemplate.getFileKey() : "");
        return showUnlockDialog();
    }

    @Override
    public void onPageCreated(Bundle savedInstanceState) {
        super.onPageCreated(savedInstanceState);
        setContentLayout(R.layout.ym);
        // initData runs before initViews because the layout sizes read fusionType and isVipUser.
        initData();
        initViews();
        initPreviewState();
        attachLoadingView(previewContainer);
        ExecutorHolder.logPageOpen("fun_preview_page", pageSource, null, null, 0, GrowOldActivity.instance.getKey(fusionType));
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        BitmapLoader.unregister(this);
        if (previewImageView != null) {
            previewImageView.setImageBitmap(null);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (adImageView != null) {
            adImageView.setAnimation(null);
        }
    }

    public final boolean checkPrivacyPolicy() {
        if (!ServiceRegistry.isEnabled()) {
            return true;
        }
        boolean accepted = CommonSharedPrefs.readFlag("sp_play_game_name", getContext(), "key_user_privacy", false);
        if (accepted) {
            privacyDialogView.setVisibility(View.GONE);
            return true;
        }
        PrivacyDialogs.show(getContext(), titleTextView);
        privacyDialogView.setVisibility(View.VISIBLE);

        // Acceptance is saved only when confirmed. Cancelling exits, so the dialog appears again
        // on the next visit.
        privacyConfirmView.setOnClickListener(v -> {
            privacyDialogView.setVisibility(View.GONE);
            refreshFusionView();
            CommonSharedPrefs.write("sp_play_game_name", getContext(), "key_user_privacy", true);
        });
        privacyCancelView.setOnClickListener(v -> exitPage());
        cancelView.setOnClickListener(v -> exitPage());
        return false;
    }

    public final void exitPage() {
        // This reads faceSelectContainer and, when it is visible, faceSelector without a null
        // check.
        if (faceSelectContainer.getVisibility() == View.VISIBLE) {
            FaceSelectStats.logEvent("fun_face_select", "", "", "back", "", "", "", "", "",
                    "" + faceSelector.getCount(), "");
        }
        CameraActivity activity = cameraActivity;
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public final void onUnlockWithAd() {
        if (templateGenerator == null || fusionType == null) {
            return;
        }
        ExecutorHolder.logAdUnlock("ad_video_unlock", "fun_preview_page", GrowOldActivity.instance.getKey(getFusionType()));
        stopFullLoading();
        retryDisplay();
    }

    public final void retryDisplay() {
        if (templateGenerator == null || fusionType == null) {
            return;
        }
        if (faceResults != null && faceResults.size() > 0) {
            switch (fusionType) {
                case "face_fusion":
                    templateGenerator.saveFace(fusionType, faceResults, selectedTemplate, false);
                    break;
                case "multi_face_fusion":
                    templateGenerator.saveFace(fusionType, faceResults, selectedTemplate, true);
                    break;
                case "old_fusion_v3":
                case "younger_fusion_v3":
                    templateGenerator.fillSaveInfo(fusionType, faceResults.get(0), selectedTemplate.getType() == 1, selectedTemplate.getName(), selectedTemplate.getFileKey(), selectedTemplate.getDesc(), selectedTemplate.getTag());
                    break;
                case "old_fusion":
                case "younger_fusion":
                    templateGenerator.fillSimpleInfo(fusionType, faceResults.get(0), currentTemplate.isEnabled(), currentTemplate.getValue(), currentTemplate.getKey());
                    break;
                default:
                    break;
            }
        }
    }

    public final boolean checkErrorCode(int errorCode, boolean resetOnly) {
        if (errorCode != 0) {
            applyFreeUnlockCount(resetOnly);
            // Positive codes above 1 show the server message when there is one. Negative codes
            // show the generic message, and a code of 1 shows nothing.
            if (errorCode > 1 && !TextUtils.isEmpty(errorMessage)) {
                ToastUtils.show(getContext(), errorMessage);
            } else if (errorCode <= -1) {
                ToastUtils.show(getContext(), getString(R.string.a9k));
            }
            return false;
        }
        return true;
    }

    public final boolean isFusionResultEmpty() {
        if (fusionController == null) {
            return false;
        }
        if (!isActive()) {
            return false;
        }
        String imageUrl = "";
        switch (getFusionType()) {
            case "face_fusion":
            case "multi_face_fusion":
            case "old_fusion_v3":
            case "younger_fusion_v3":
                if (selectedTemplate != null) {
                    imageUrl = templateGenerator.getFileUrl(selectedTemplate.getFileKey());
                }
                break;
            case "younger_fusion":
            case "old_fusion":
                if (currentTemplate != null) {
                    imageUrl = templateGenerator.getFileUrl(currentTemplate.getKey());
                }
                break;
            default:
                break;
        }
        // A null URL also counts as empty.
        return TextUtils.isEmpty(imageUrl);
    }

    @Override
    public void onTemplateChange(final boolean addWatermark) {
        // The face-swap types save the downloaded result. The old and younger types with value "0"
        // save the capture. All others save a render of the preview layout.
        if ("face_fusion".equals(fusionType) || "multi_face_fusion".equals(fusionType)) {
            saveFaceFusionImage(addWatermark);
        } else if (!"old_fusion_v3".equals(fusionType) && !"younger_fusion_v3".equals(fusionType)) {
            if (currentTemplate != null && "0".equals(currentTemplate.getValue())) {
                saveFaceFusionImage(addWatermark);
            } else {
                saveViaBitmapCopy(addWatermark);
            }
        } else {
            saveViaBitmapCopy(addWatermark);
        }
    }

    public final void saveFaceFusionImage(final boolean addWatermark) {
        Task.callInBackground(() -> {
            Bitmap bitmap = captureBitmap;
            if ("face_fusion".equals(fusionType) || "multi_face_fusion".equals(fusionType)) {
                try {
                    String url = templateGenerator != null ? templateGenerator.getFileUrl(selectedTemplate.getFileKey()) : "";
                    // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the full-size result is
                    // fetched. A failure falls back to captureBitmap.
                    bitmap = Glide.with(this).asBitmap().load(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bitmap == null) {
                return null;
            }
            // The watermark is drawn onto a mutable copy, leaving the source bitmap unchanged for
            // the unmarked save.
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (addWatermark) {
                BitmapUtils.blur(copy, copy.getWidth(), copy.getHeight(), 0, EditorApps.getWatermark());
            }
            return saveWatermark(bitmap, copy);
        }).continueWith(task -> {
            List<String> paths = task.getResult();
            if (!isActive()) {
                ExecutorHolder.logSaveResult("fun_preview_page", "save_fail", "save", null, 0, GrowOldActivity.instance.getKey(fusionType), "page_close");
                return null;
            }
            saveAndShare(addWatermark, paths);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public final void saveViaBitmapCopy(final boolean addWatermark) {
        try {
            final Bitmap originalBitmap = previewLayout.getBitmap();
            if (originalBitmap == null) {
                return;
            }
            if (addWatermark) {
                // The capture view is shown only for the watermarked render. Posting waits one
                // layout pass, so the second snapshot includes it. The view is then hidden again.
                captureImageView.setVisibility(View.VISIBLE);
            }
            captureImageView.post(() -> {
                final Bitmap capturedBitmap = previewLayout.getBitmap();
                captureImageView.setVisibility(View.GONE);
                if (capturedBitmap == null) {
                    return;
                }
                Task.callInBackground(() -> saveWatermark(originalBitmap, capturedBitmap)).continueWith(task -> {
                    List<String> savedPaths = task.getResult();
                    Activity activity = cameraActivity;
                    if (activity != null && !activity.isDestroyed() && !cameraActivity.isFinishing() && isAdded()) {
                        saveAndShare(addWatermark, savedPaths);
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
            });
        } catch (Exception e) {
        }
    }

    public final void saveAndShare(final boolean addWatermark, final List<String> paths) {
        loadingContainer.postDelayed(() -> {
            stopLoadingAnimation();
            // Exactly two paths count as success. Index 1 is passed first to showShare and index 0
            // second. One path, or none, is logged as an original-image failure, and more than one
            // path without success as a watermark failure.
            if (paths != null && paths.size() == 2 && cameraActivity != null) {
                ExecutorHolder.logSaveResult("fun_preview_page", "save_success", "save", null, 0, GrowOldActivity.instance.getKey(fusionType), "");
                SeekBarAdjuster params = new SeekBarAdjuster();
                params.type = GrowOldActivity.instance.getKey(fusionType);
                params.resultId = resultId;
                params.source = "fun";
                params.flag = addWatermark;
                params.name = fusionType;
                params.count = 1;
                if ("face_fusion".equals(params.name) || "multi_face_fusion".equals(fusionType)) {
                    params.title = selectedTemplate != null ? selectedTemplate.getTitleText() : defaultTitle;
                }
                ShareLauncher.showShare(cameraActivity, paths.get(1), paths.get(0), params, null, 1, 1);
            } else {
                String failReason = paths != null && paths.size() > 1 ? "watermark_fail" : "original_image_fail";
                ExecutorHolder.logSaveResult("fun_preview_page", "save_fail", "save", null, 0, GrowOldActivity.instance.getKey(fusionType), failReason);
            }
            setProgressCode(86);
        }, FusionConfig.getMinSaveSeconds() * 1000 - System.currentTimeMillis() + startTimeMillis);
    }
}
