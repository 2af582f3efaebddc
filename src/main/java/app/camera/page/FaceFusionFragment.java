/*
 * Drives a preview page that turns a captured photo into a fused or age-shifted face result, using
 * a material list for face_fusion, multi_face_fusion and the two v3 types and a grade list for
 * younger_fusion and old_fusion. After the privacy check, refreshFusionView asks fusionController
 * to start and load templates; showFaces, showGrades and showFusionResult fill the lists, and a
 * click goes through loadFusionResult, with templateGenerator requesting generation and
 * getCachedResult returning the result URL for each template key. Controller, generator and ad
 * callbacks only record currentFlowState and flowStep, and refreshPreview turns those two fields
 * into the visible state. Access to a result is gated by freeUnlockCount, usedTemplateKeys,
 * selectedFaceIds, VIP status and extraArg1, and a rewarded ad can refill the count. Most view
 * changes go through runAfterLoading, so the loading state stays up for a minimum time counted
 * from the last hideResultViews or prepareLoading.
 */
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
import com.bumptech.glide.request.FutureTarget;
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

import app.zalrito.ui.FusionController;
import app.zalrito.ui.FusionGradePresenter;
import app.zalrito.ui.RemoteFaceGenerator;
import app.zalrito.ui.TemplateGenerator;
import app.model3.JuheConfig;
import util.BitmapUtils;
import app.common.core.media.anim.PulseAnimator;
import app.camera.core.EditorApps;
import ads.cache2.CounterPrefs;
import app.common.core.module.config.AdSwitch;
import app.face.effect.config.AgeResult;
import app.face.effect.config.AgeConfig;
import app.common.core.module.face.result.base.FaceResultPage;
import app.material.adapter.EffectMaterial;
import app.config4.FeatureConfig;
import app.score.market.EditActivityLauncher;
import app.stats.bridge.EventReportKt;
import app.stats.bridge.StatsFacade;
import app.camera.PendingTaskQueue;
import app.camera.ClickGuard;
import app.camera.RecommendManager;
import app.ad.util.DisplayUtils;
import app.zalrito.ui.BasePresenter;
import app.lazyload.common.toast.ToastUtils;
import app.data.model.entity.notice.NoticeParams;
import app.camera.core.ui.linktext.PrivacyLinks;
import ads.reward.ui.VipLauncher;

public class FaceFusionFragment extends FaceResultFragment implements FusionView, View.OnClickListener,
        FaceResultPage, MaterialListLayout.MaterialItemClickListener, OnGradeClickListener, PendingTaskQueue.Marker {

    /**
     * Static, so it is shared by every instance of this class in the process. Clicking the a0o
     * close button sets it to false, after which onResourceReady no longer shows shareGuideView
     * for multi-face results.
     */
    public static boolean multiFaceHintShown = true;
    public static boolean isFinishedFlag;
    /**
     * Material picked in materialListLayout. For the material types its item id keys the cached
     * result, its topic id feeds selectedFaceIds, and its title names the style in the preview and
     * in reports.
     */
    public EffectMaterial selectedTemplate;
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
    /**
     * Grade picked in styleRecyclerView for younger_fusion and old_fusion; its id keys the cached
     * result. For the v3 types onItemClick also sets it, through fusionController.findGrade by the
     * material title.
     */
    public Grade currentTemplate;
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
    public FusionController fusionController;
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
    public GradeAdapter styleAdapter;
    public View privacyConfirmView;
    public View privacyDialogView;
    public TextView resultTipText;
    public TextView adTextView;
    public CircleProgressBar progressBar;
    public TextView styleNameText;
    public View lockTipView;
    public TextView titleTextView;
    /**
     * Passed to the exit dialog in showUnlockDialog. saveResult sets it, and showUnlockDialog also
     * sets it when the preview is not fully loaded and unlocked; nothing in this class sets it
     * back to false.
     */
    public boolean saveRequested = false;
    /**
     * Read once at construction, then refreshed in lazyResume and on a queue result with code 6.
     * parseArguments forces it to true for the v3, younger and old types when extraArg1 is set,
     * and lazyResume does so for every type.
     */
    public boolean isVipUser = JuheConfig.isVip();
    /**
     * Fixed when the fragment is constructed. It only matters in isFreeEntitled, for an extraType
     * outside the six handled ones.
     */
    public final boolean recommendEnabled = RecommendManager.INSTANCE.hasRewardCount();
    /**
     * Set by the parseArguments branches where the type counts as unlocked by category or feature
     * switch. While true, a material stays free once its topic id is in selectedFaceIds, and
     * showResultError names the material instead of the unlock count.
     */
    public boolean facesTouched = false;
    /**
     * Topic ids of materials whose result was unlocked while facesTouched was true. isFreeEntitled
     * and refreshPreview treat any later material with one of these topic ids as already unlocked.
     * Ids may repeat, because updateSelectedTemplates adds without checking.
     */
    public final List<Integer> selectedFaceIds = new ArrayList<>();
    /**
     * Template keys, material item ids or grade ids, that have already used a free unlock. A key
     * in this list is shown again without a new unlock and without a second decrement, and the
     * grade adapter receives the list to mark those grades.
     */
    public final List<String> usedTemplateKeys = new ArrayList<>();
    /**
     * Remaining free unlocks for this visit. parseArguments takes it from config or from the saved
     * reward count, onAdReward refills it, updateSelectedTemplates spends one per new key, and
     * applyFreeUnlockCount writes any rest back to RecommendManager during back handling.
     */
    public int freeUnlockCount = 0;
    /**
     * Code from the last showError. loadFusionPreview leaves the page on 407, 409, 412, 413 or
     * 414, handleBackPress treats any nonzero value as an error to settle before letting the page
     * go, and reloadResult sets it back to 0.
     */
    public int lastErrorCode = 0;
    /**
     * Faces sent to templateGenerator. showGrades keeps a single face and showFusionResult keeps
     * the whole list; the grade and v3 requests use only the first entry.
     */
    public final List<AgeResult> faceResults = new ArrayList<>();
    /**
     * Set by the b0d button just before exitPage, so handleBackPress lets the page go without the
     * exit dialog once the earlier error checks have passed.
     */
    public boolean forceLeave = false;
    /**
     * Declared here, it hides the superclass handler of the same name: clearing it cancels the
     * placeholder posted by loadPreviewImage but not the actions that runAfterLoading posts on
     * super.mainHandler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True only between a successful Glide delivery in loadPreviewImage and the next load or
     * failure. showUnlockDialog treats false as a preview that was not fully shown.
     */
    public boolean loadSuccess = false;
    /**
     * Looked up from templateGenerator for the current tag when the VIP view or save is clicked;
     * it goes into the stats events and into NoticeParams.itemId.
     */
    public String resultId = null;
    /**
     * Lets startFullLoading set up the save loading animation once and only play it on later
     * calls.
     */
    public boolean loadingShown = false;
    /**
     * Wall-clock time when the save loading started; saveAndShare subtracts it to keep that
     * loading visible for the configured minimum.
     */
    public long startTimeMillis = 0L;
    /**
     * Starts at -1 so the first grade click, at any position, counts as a change of selection.
     */
    public int lastSelectIndex = -1;
    /**
     * Generation state read by refreshPreview. updateFlowState moves it on each controller or
     * generator callback, applyFusionEffect only retries when it is 1, and loadFusionResult sets
     * it to 2 for a new selection.
     */
    public int currentFlowState = 0;
    /**
     * Ad step from the ad callbacks: 1 when the ad shows, 2 on reward, 3 on close or failure;
     * loadFusionResult resets it to 0. While it is 1, refreshPreview leaves the view unchanged in
     * states 2, 3 and 4.
     */
    public int flowStep = 0;
    /**
     * Cleared only by showResultError, which shows the locked panel; refreshPreview, onAdReward
     * and loadFusionResult set it back. showUnlockDialog reads false as a reason to mark
     * saveRequested.
     */
    public boolean previewReady = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters are created before any view work and handed to addLoader; the
        // registration with PendingTaskQueue below is undone in lazyDestroy.
        fusionController = new FusionGradePresenter();
        addLoader((BasePresenter) fusionController);
        templateGenerator = new RemoteFaceGenerator();
        addLoader((BasePresenter) templateGenerator);
        PendingTaskQueue.addIfAbsent(this);
    }


    /**
     * Delivered on the main thread. A result with code 6 re-reads VIP state, asks
     * templateGenerator again for the current faces through retryDisplay, and then runs
     * onAdReward, which refills freeUnlockCount and records the reward step. Other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PendingTaskQueue.Result<?> data) {
        if (data.getCode() == 6) {
            isVipUser = JuheConfig.isVip();
            retryDisplay();
            onAdReward();
        }
    }


    /**
     * Settles freeUnlockCount and the VIP and facesTouched flags per type before the views are
     * built. Each branch that reads the saved face-fusion reward count also clears it, so a saved
     * count serves one visit only; branches that take a pending reward instead mark it used
     * through saveGrowOldRewardCount(false). The minimum loading time and processFace follow once
     * the counts are set.
     */
    @Override
    public void parseArguments() {
        super.parseArguments();
        // A missing type falls back to face_fusion, so the switches below and getFusionType agree
        // on it.
        if (extraType == null || extraType.isEmpty()) {
            extraType = "face_fusion";
        }
        switch (extraType) {
            case "face_fusion":
                // Locked category: with extraArg2 and a pending reward, the configured count is
                // granted. For example, extraArg1 false, category locked, extraArg2 true and a
                // reward pending gives getFaceFusionUnlockCount(); without the reward the saved
                // count is taken and reset to 0.
                if (!extraArg1 && !AgeConfig.isFaceFusionUnlockCategory()) {
                    if (extraArg2 && RecommendManager.INSTANCE.hasRewardCount()) {
                        RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                        freeUnlockCount = AgeConfig.getFaceFusionUnlockCount();
                    } else {
                        freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                        RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                    }
                } else {
                    // Unlocked category: unlocks become per topic, and extraArg1 or extraArg2 with
                    // a pending reward grants exactly one; otherwise the saved count is taken and
                    // reset.
                    facesTouched = true;
                    if (!extraArg1 && (!extraArg2 || !RecommendManager.INSTANCE.hasRewardCount())) {
                        freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                        RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                    } else {
                        RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                        freeUnlockCount = 1;
                    }
                }
                break;
            case "multi_face_fusion":
                if (!extraArg1 && !AgeConfig.isMultiFaceFusionUnlocked()) {
                    if (extraArg2 && RecommendManager.INSTANCE.hasRewardCount()) {
                        RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                        freeUnlockCount = AgeConfig.getMultiFaceFusionUnlockCount();
                    } else {
                        freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                        RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                    }
                } else {
                    facesTouched = true;
                    if (!extraArg1 && (!extraArg2 || !RecommendManager.INSTANCE.hasRewardCount())) {
                        freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                        RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                    } else {
                        RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                        freeUnlockCount = 1;
                    }
                }
                break;
            // The v3 types make extraArg1 mean VIP. When their feature switch reports off they
            // follow the unlocked-category branch above; otherwise the locked one, with the type's
            // own configured count.
            case "younger_fusion_v3":
                if (extraArg1) {
                    isVipUser = true;
                } else if (AgeConfig.isOtherFeatureOff()) {
                    facesTouched = true;
                    if (!extraArg1 && (!extraArg2 || !RecommendManager.INSTANCE.hasRewardCount())) {
                        freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                        RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                    } else {
                        RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                        freeUnlockCount = 1;
                    }
                } else if (extraArg2 && RecommendManager.INSTANCE.hasRewardCount()) {
                    RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                    freeUnlockCount = AgeConfig.getFusionYoungerV3UnlockCount();
                } else {
                    freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                    RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                }
                break;
            case "old_fusion_v3":
                if (extraArg1) {
                    isVipUser = true;
                } else if (AgeConfig.isExtraFeatureOff()) {
                    facesTouched = true;
                    if (!extraArg1 && (!extraArg2 || !RecommendManager.INSTANCE.hasRewardCount())) {
                        freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                        RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                    } else {
                        RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                        freeUnlockCount = 1;
                    }
                } else if (extraArg2 && RecommendManager.INSTANCE.hasRewardCount()) {
                    RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                    freeUnlockCount = AgeConfig.getFusionOldV3UnlockCount();
                } else {
                    freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                    RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                }
                break;
            // The plain age types never set facesTouched, so their unlocks are counted per grade
            // id only.
            case "old_fusion":
                if (extraArg1) {
                    isVipUser = true;
                } else if (extraArg2 && RecommendManager.INSTANCE.hasRewardCount()) {
                    RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                    freeUnlockCount = AgeConfig.getFusionAgeOldUnlockCount();
                } else {
                    freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                    RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                }
                break;
            case "younger_fusion":
                if (extraArg1) {
                    isVipUser = true;
                } else if (extraArg2 && RecommendManager.INSTANCE.hasRewardCount()) {
                    RecommendManager.INSTANCE.saveGrowOldRewardCount(false);
                    freeUnlockCount = AgeConfig.getFusionAgeYoungerUnlockCount();
                } else {
                    freeUnlockCount = RecommendManager.INSTANCE.getFaceFusionRewardCount();
                    RecommendManager.INSTANCE.saveFaceFusionRewardCount(0);
                }
                break;
            default:
                break;
        }
        // Minimum loading time in milliseconds, read by runAfterLoading; a configured 3 seconds
        // gives 3000.
        lastTime = TimeUnit.SECONDS.toMillis(AgeConfig.getFaceFusionLoadingMinTime());
        processFace();
    }

    public final String getFusionType() {
        return extraTypeOr("face_fusion");
    }

    /**
     * Run by the az1 action shown with the error views. It only acts in flow state 1, restarts the
     * loading views and timestamp, and reloads the material or grade list the same way
     * refreshFusionView does, without calling startFusion again.
     */
    public final void applyFusionEffect() {
        if (fusionController == null || extraType == null) {
            return;
        }
        if (currentFlowState != 1) {
            return;
        }
        hideResultViews();
        hideErrorTexts();
        switch (extraType) {
            case "face_fusion":
            case "younger_fusion_v3":
            case "old_fusion_v3":
                fusionController.loadMaterials(extraId, extraArg3, false);
                break;
            case "multi_face_fusion":
                fusionController.loadMaterials(extraId, extraArg3, true);
                break;
            case "younger_fusion":
            case "old_fusion":
                fusionController.loadGrades(extraType);
                break;
            default:
                break;
        }
    }

    /**
     * When the privacy prompt has to be shown, the refresh is left to the prompt's confirm button.
     */
    @Override
    public void onResultOk() {
        if (checkPrivacyPolicy()) {
            refreshFusionView();
        }
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        if (previewImageView != null) {
            previewImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onAdLoaded() {
        // The reward ad shows as soon as it is loaded; the page waits for its reward or close.
    }

    @Override
    public boolean onBackIntercept() {
        return false;
    }

    @Override
    public void showFaces(final List<AgeResult> faceList) {
        runAfterLoading(() -> {
            EventReportKt.reportChainEvent("fun_face_select", "", "", "", "" + faceList.size(), "", "", "");
            // Without the selection views or the photo there is nothing to pick from, so
            // resultCode becomes -1 and the page leaves.
            if (faceSelectContainer == null || faceSelectImage == null || resultBitmap == null) {
                resultCode = -1;
                exitPage();
                return;
            }
            // The free-face limit fills the format placeholder. For example, faceCount 3 is
            // inserted as "3".
            String hint = String.format(Locale.getDefault(), getString(R.string.ajk), "" + faceCount);
            faceCountText.setText(hint);
            faceSelectContainer.setVisibility(View.VISIBLE);
            // FaceSelector is built once, with faceCount as its limit; later calls only redraw the
            // new face list into it. The listener enables the confirm button and swaps its
            // background while at least one face is selected.
            if (faceSelector == null) {
                faceSelector = new FaceSelector(faceSelectImage, resultBitmap, faceCount);
                faceSelector.setSelectionListener(count -> {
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

    /**
     * Shows the grade list for a single face. A nonzero tipType shows faceTipText, with the akb
     * text for 2 and akc for any other value; clicking that text calls toggleYounger on the
     * controller.
     */
    @Override
    public void showGrades(int tipType, List<Grade> templates, final AgeResult faceData) {
        if (!isAlive()) {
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
        // The adapter and the starting grade are set only on the first call; later calls replace
        // the items and keep the current selection.
        if (styleAdapter == null) {
            styleAdapter = new GradeAdapter(getFusionType());
            styleAdapter.setOnGradeClickListener(this);
            styleRecyclerView.setAdapter(styleAdapter);
            styleAdapter.setItems(templates);
            // The start index is 1 unless the age types configure one. An index past the end falls
            // back to 1 when there are at least two grades and leaves currentTemplate as it was
            // otherwise; for example, three grades and a configured index of 5 select index 1.
            int startPos = 1;
            switch (getFusionType()) {
                case "younger_fusion":
                    startPos = AgeConfig.getFusionAgeYoungerSelectIndex();
                    break;
                case "old_fusion":
                    startPos = AgeConfig.getFusionAgeOldSelectIndex();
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
            styleAdapter.updateGrade(currentTemplate, usedTemplateKeys);
        } else {
            styleAdapter.setItems(templates);
        }
    }

    /**
     * Shows the material list for the detected faces. The tip appears only when tipType is
     * nonzero, no category applies and at most one face is present; otherwise it is hidden.
     */
    @Override
    public void showFusionResult(int tipType, Map<String, List<EffectMaterial>> resultList, boolean isPaidSelection, List<AgeResult> faceInfoList) {
        if (!isAlive()) {
            return;
        }
        faceSelectContainer.setVisibility(View.GONE);
        styleRecyclerView.setVisibility(View.GONE);
        materialListLayout.setVisibility(View.VISIBLE);
        faceResults.clear();
        faceResults.addAll(faceInfoList);
        if (tipType != 0 && !hasCategory && faceCount <= 1) {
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
        materialListLayout.updateGroups(resultList, extraId, isPaidSelection, extraArg3, fusionController.getCategories());
    }

    public final void onFaceSelectConfirm() {
        if (faceSelector == null || fusionController == null) {
            exitPage();
        }
        List<AgeResult> selectedFaces = faceSelector.getSelectedFaces();
        // An empty selection requests exit, yet the empty list is still passed on to
        // updateFaces.
        if (selectedFaces.size() == 0) {
            exitPage();
        }
        hideResultViews();
        fusionController.updateFaces(selectedFaces);
        EventReportKt.reportLargeEvent("fun_face_select", "", "",
                "confirm", "", "", "", "", "", "" + faceSelector.getFaceCount(), "");
    }


    /**
     * Starts fusion on resultBitmap for the current type and face count, then loads the material
     * or grade list for that type. It is reached only from onResultOk and from the privacy
     * prompt's confirm button.
     */
    public final void refreshFusionView() {
        if (fusionController == null || templateGenerator == null || extraType == null) {
            return;
        }
        fusionController.startFusion(resultBitmap, extraType, faceCount);
        switch (extraType) {
            case "face_fusion":
            case "old_fusion_v3":
            case "younger_fusion_v3":
                fusionController.loadMaterials(extraId, extraArg3, false);
                break;
            case "multi_face_fusion":
                fusionController.loadMaterials(extraId, extraArg3, true);
                break;
            case "old_fusion":
            case "younger_fusion":
                fusionController.loadGrades(extraType);
                break;
            default:
                break;
        }
    }

    /**
     * Records the failure for back handling and sets loadingFlag, so runAfterLoading leaves the
     * page once the loading views are down. The activity is marked failed unless the code is 407,
     * 409, 412, 413 or 414, the same codes that make loadFusionPreview leave.
     */
    @Override
    public void showFailure(int code, String message) {
        resultCode = code;
        timeText = message;
        loadingFlag.set(true);
        runAfterLoading(() -> {
            if (code != 407 && code != 409 && code != 412 && code != 413 && code != 414) {
                CameraActivity activity = this.activity;
                if (activity != null) {
                    activity.setFusionFailed(true);
                }
            }
        });
    }

    /**
     * Also handled as a failure: resultCode takes the code, the a9k text becomes the message, and
     * loadingFlag makes runAfterLoading leave the page. Here the activity is marked failed for
     * every code when it is present.
     */
    @Override
    public void setProgress(int code) {
        resultCode = code;
        timeText = getString(R.string.a9k);
        loadingFlag.set(true);
        runAfterLoading(() -> {
            CameraActivity activity = this.activity;
            if (activity != null) {
                activity.setFusionFailed(true);
            }
        });
    }


    /**
     * Run by the aza text shown with the fallback views. A cached result URL for the selection is
     * shown at once; after one of the blocking error codes the page leaves; otherwise the blurred
     * photo returns, the loading views restart and generation is requested again for the type.
     */
    public final void loadFusionPreview() {
        if (templateGenerator == null || extraType == null) {
            return;
        }
        String imageUrl;
        switch (extraType) {
            case "face_fusion":
            case "multi_face_fusion":
            case "old_fusion_v3":
            case "younger_fusion_v3":
                if (selectedTemplate != null) {
                    imageUrl = templateGenerator.getCachedResult(selectedTemplate.getItemId());
                } else {
                    imageUrl = "";
                }
                break;
            case "younger_fusion":
            case "old_fusion":
                if (currentTemplate != null) {
                    imageUrl = templateGenerator.getCachedResult(currentTemplate.getId());
                } else {
                    imageUrl = "";
                }
                break;
            default:
                imageUrl = "";
                break;
        }
        // Null and empty URLs are handled alike here.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            loadPreviewImage(imageUrl, false);
        } else if (lastErrorCode == 407 || lastErrorCode == 409 || lastErrorCode == 412 || lastErrorCode == 413 || lastErrorCode == 414) {
            exitPage();
        } else {
            previewImageView.setImageBitmap(blurredBitmap);
            hideResultViews();
            hideTextViews();
            loadAd(adVariant);
            switch (extraType) {
                case "multi_face_fusion":
                    templateGenerator.requestFusion(extraType, faceResults, selectedTemplate, true);
                    break;
                case "face_fusion":
                    templateGenerator.requestFusion(extraType, faceResults, selectedTemplate, false);
                    break;
                case "old_fusion_v3":
                case "younger_fusion_v3":
                    // The v3 and age branches read selectedTemplate or currentTemplate and the
                    // first face without checks, so a template and at least one face must exist
                    // when aza is clicked.
                    templateGenerator.generateFace(extraType, faceResults.get(0), selectedTemplate.getType() == 1, selectedTemplate.getTitle(), selectedTemplate.getItemId(), selectedTemplate.getThirdpartyTemplateId(), selectedTemplate.getThirdpartyActivityId());
                    break;
                case "old_fusion":
                case "younger_fusion":
                    templateGenerator.generate(extraType, faceResults.get(0), currentTemplate.isMale(), currentTemplate.getValue(), currentTemplate.getId());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows or requests the result for a newly selected template key. flowStep 0 and
     * currentFlowState 2 make refreshPreview treat the selection as a fresh result, and the code
     * then branches on the cached URL being null, empty or a URL.
     */
    public final void loadFusionResult(String templateKey) {
        previewReady = true;
        flowStep = 0;
        currentFlowState = 2;
        if (templateGenerator == null) {
            return;
        }
        String imageUrl = templateGenerator.getCachedResult(templateKey);
        // No cached result: an entitled user gets the blurred photo, the ad and a new generation
        // request; anyone else gets the lock panel, unless the full loading animation is still
        // visible.
        if (imageUrl == null) {
            if (isFreeEntitled()) {
                loadAd(adVariant);
                hideResultPanel();
                previewImageView.setImageBitmap(blurredBitmap);
                resetPreviewViews();
                hideTextViews();
                hideResultViews();
                hideLockTip();
                AgeResult firstFace = faceResults != null && faceResults.size() > 0 ? faceResults.get(0) : null;
                switch (getFusionType()) {
                    case "face_fusion":
                        templateGenerator.requestFusion(extraType, faceResults, selectedTemplate, false);
                        break;
                    case "multi_face_fusion":
                        templateGenerator.requestFusion(extraType, faceResults, selectedTemplate, true);
                        break;
                    case "old_fusion_v3":
                    case "younger_fusion_v3":
                        templateGenerator.generateFace(extraType, firstFace,
                                selectedTemplate != null && selectedTemplate.getType() == 1,
                                selectedTemplate != null ? selectedTemplate.getTitle() : "",
                                selectedTemplate != null ? selectedTemplate.getItemId() : "",
                                selectedTemplate != null ? selectedTemplate.getThirdpartyTemplateId() : "",
                                selectedTemplate != null ? selectedTemplate.getThirdpartyActivityId() : "");
                        break;
                    case "old_fusion":
                    case "younger_fusion":
                        templateGenerator.generate(getFusionType(), firstFace,
                                currentTemplate != null && currentTemplate.isMale(),
                                currentTemplate != null ? currentTemplate.getValue() : "",
                                currentTemplate != null ? currentTemplate.getId() : "");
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
            // A cached URL is shown when the user is entitled or the key already used an unlock,
            // with the placeholder delayed by 500 ms. Otherwise the lock panel waits for the
            // minimum loading time.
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
     * Loads imageUrl with Glide into previewImageView. The placeholder is posted after 500 ms when
     * wait is true, or at once, and both Glide outcomes clear this.mainHandler, so a load
     * finishing before the delay never shows the placeholder.
     */
    public final void loadPreviewImage(String imageUrl, boolean wait) {
        if (!isAlive() || imageUrl == null) {
            return;
        }
        loadSuccess = false;
        // Drops any placeholder still pending from an earlier load on this handler.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(() -> {
            hideTextViews();
            showPreviewPlaceholder();
            hideLockTip();
        }, wait ? 500L : 0L);
        Glide.with(this).load(imageUrl).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide go on to the target's own failure handling.
                loadSuccess = false;
                mainHandler.removeCallbacksAndMessages(null);
                if (!isAlive()) {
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
                if (!isAlive()) {
                    return true;
                }
                // The any toast shows only while the stored flag is still true, and the flag is
                // cleared right after, so it appears once for that stored preference.
                if (CommonSharedPrefs.getBoolean("sp_play_game_name", AppInfoFacade.getApplication(), "key_toast_switch", true)) {
                    ToastUtils.show(requireContext(), R.string.any);
                    CommonSharedPrefs.putBoolean("sp_play_game_name", AppInfoFacade.getApplication(), "key_toast_switch", false);
                }
                // Face and multi-face results replace the photo in previewImageView. The other
                // types show previewLayout instead, with the original photo in faceImageView
                // beside the result and the style name from the material for v3 or from the grade
                // otherwise.
                if ("face_fusion".equals(extraType)) {
                    previewImageView.setImageDrawable(resource);
                    previewLayout.setVisibility(View.GONE);
                } else if ("multi_face_fusion".equals(extraType)) {
                    previewImageView.setImageDrawable(resource);
                    previewLayout.setVisibility(View.GONE);
                    if (multiFaceHintShown && shareGuideView != null) {
                        shareGuideView.setVisibility(View.VISIBLE);
                    }
                } else {
                    previewImageView.setVisibility(View.GONE);
                    previewLayout.setVisibility(View.VISIBLE);
                    faceImageView.setImageBitmap(resultBitmap);
                    templateImageView.setImageDrawable(resource);
                    if ("younger_fusion_v3".equals(extraType) || "old_fusion_v3".equals(extraType)) {
                        if (selectedTemplate != null) {
                            styleNameText.setText(selectedTemplate.getTitle());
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
                return true;
            }
        }).into(previewImageView);
    }

    @Override
    public void onGradeClick(int position, Grade template) {
        // adClosed is true only when the selection moves to a different position.
        // hideResultViews uses it to decide whether to release the native ad.
        adClosed = lastSelectIndex != position;
        lastSelectIndex = position;
        currentTemplate = template;
        if (styleAdapter != null) {
            styleAdapter.updateGrade(template, usedTemplateKeys);
        }
        // Clearing the Glide request stops an earlier grade's image from landing in
        // previewImageView after the switch.
        Glide.with(this).clear(previewImageView);
        // A grade whose value is "0" shows the original resultBitmap without any generation, after
        // dropping this handler's pending placeholder; tryShowErrorState applies the same view
        // change.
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
            previewImageView.setImageBitmap(resultBitmap);
        } else {
            loadFusionResult(currentTemplate.getId());
        }
    }

    /**
     * adClosed compares object references, so picking the same material instance again keeps the
     * native ad. For the v3 types currentTemplate is also set, looked up by the material title
     * through findGrade.
     */
    @Override
    public void onItemClick(int position, EffectMaterial face) {
        adClosed = selectedTemplate != face;
        selectedTemplate = face;
        if ("old_fusion_v3".equals(extraType) || "younger_fusion_v3".equals(extraType)) {
            String fusionName = selectedTemplate.getTitle();
            currentTemplate = fusionController.findGrade(fusionName);
        }
        Glide.with(this).clear(previewImageView);
        loadFusionResult(selectedTemplate.getItemId());
    }

    /**
     * Decides whether the current selection may show its result without a new unlock. For the
     * material types a remaining unlock, VIP or extraArg1 is enough; with none of them only a
     * topic already in selectedFaceIds qualifies, and only when facesTouched. This branch reads
     * selectedTemplate, so a material must be selected before it is reached. For example, 0
     * unlocks, not VIP, facesTouched and topic 12 already listed give true.
     */
    public final boolean isFreeEntitled() {
        if ("face_fusion".equals(extraType) || "multi_face_fusion".equals(extraType) || "old_fusion_v3".equals(extraType) || "younger_fusion_v3".equals(extraType)) {
            if (freeUnlockCount <= 0 && !isVipUser && !extraArg1) {
                return facesTouched && selectedFaceIds.contains(Integer.valueOf(selectedTemplate.getTopicId()));
            }
            return true;
        }
        // The age types ignore topics; an unlock, VIP or extraArg1 is needed.
        if ("old_fusion".equals(extraType) || "younger_fusion".equals(extraType)) {
            return freeUnlockCount > 0 || isVipUser || extraArg1;
        }
        // Any other type depends on the reward state read at construction.
        return recommendEnabled || isVipUser || extraArg1;
    }

    /**
     * Spends one free unlock on the selection once its result is ready. For example, with 2
     * unlocks, selecting A adds A and leaves 1, and selecting A again adds nothing. A count of 0
     * or below, or no selection, sets the count to 0.
     */
    public final void updateSelectedTemplates() {
        if ("face_fusion".equals(extraType) || "multi_face_fusion".equals(extraType) || "old_fusion_v3".equals(extraType) || "younger_fusion_v3".equals(extraType)) {
            if (freeUnlockCount > 0 && selectedTemplate != null) {
                if (!usedTemplateKeys.contains(selectedTemplate.getItemId())) {
                    usedTemplateKeys.add(selectedTemplate.getItemId());
                    freeUnlockCount--;
                }
                // The topic id is recorded even when the key was used before, so the same topic
                // can appear more than once.
                if (facesTouched) {
                    selectedFaceIds.add(selectedTemplate.getTopicId());
                }
            } else {
                freeUnlockCount = 0;
            }
        } else if (freeUnlockCount > 0 && currentTemplate != null) {
            if (!usedTemplateKeys.contains(currentTemplate.getId())) {
                usedTemplateKeys.add(currentTemplate.getId());
                freeUnlockCount--;
                // The grade adapter is redrawn so the new key shows as unlocked.
                if (styleAdapter != null) {
                    styleAdapter.updateGrade(currentTemplate, usedTemplateKeys);
                }
            }
        } else {
            freeUnlockCount = 0;
        }
    }


    @Override
    public void lazyResume() {
        super.lazyResume();
        // Nothing is refreshed until a resource or a template is selected.
        if (selectedTemplate == null && currentTemplate == null) {
            return;
        }
        // extraArg1 counts as VIP. Otherwise VIP state is read again; a user who is now VIP while
        // the result is still missing gets the loading views and a fresh generation request, and
        // anyone else a redraw with fromResume true, which skips loading or preloading an ad.
        if (extraArg1) {
            isVipUser = true;
            refreshPreview(true);
        } else {
            isVipUser = JuheConfig.isVip();
            if (isVipUser && isFusionResultEmpty() && faceResults != null && faceResults.size() > 0) {
                hideResultPanel();
                hideResultViews();
                retryDisplay();
            } else {
                refreshPreview(true);
            }
        }
    }

    /**
     * Refills freeUnlockCount for the type after a rewarded ad, mirroring parseArguments: types
     * unlocked by category or switch get exactly 1, the others their configured count. flowStep 2
     * is then recorded and the view redrawn.
     */
    @Override
    public void onAdReward() {
        if (!isAlive() || extraType == null) {
            return;
        }
        previewReady = true;
        progressBar.getKey();
        switch (extraType) {
            case "old_fusion_v3":
                if (AgeConfig.isExtraFeatureOff()) {
                    freeUnlockCount = 1;
                } else {
                    freeUnlockCount = AgeConfig.getFusionOldV3UnlockCount();
                }
                break;
            case "multi_face_fusion":
                if (AgeConfig.isMultiFaceFusionUnlocked()) {
                    freeUnlockCount = 1;
                } else {
                    freeUnlockCount = AgeConfig.getMultiFaceFusionUnlockCount();
                }
                break;
            case "old_fusion":
                freeUnlockCount = AgeConfig.getFusionAgeOldUnlockCount();
                break;
            case "younger_fusion":
                freeUnlockCount = AgeConfig.getFusionAgeYoungerUnlockCount();
                break;
            case "face_fusion":
                if (AgeConfig.isFaceFusionUnlockCategory()) {
                    freeUnlockCount = 1;
                } else {
                    freeUnlockCount = AgeConfig.getFaceFusionUnlockCount();
                }
                break;
            case "younger_fusion_v3":
                if (AgeConfig.isOtherFeatureOff()) {
                    freeUnlockCount = 1;
                } else {
                    freeUnlockCount = AgeConfig.getFusionYoungerV3UnlockCount();
                }
                break;
            default:
                break;
        }
        startFusionFlow(2);
    }

    /**
     * A closed or failed ad becomes flowStep 3, which refreshPreview handles like no ad step:
     * states 2 and 4 check entitlement again and state 3 shows the lock or fallback views.
     */
    @Override
    public void onAdClose() {
        if (!isAlive()) {
            return;
        }
        progressBar.getKey();
        startFusionFlow(3);
    }

    /**
     * Same as onAdClose, with the ac1 toast first.
     */
    @Override
    public void onAdFailed() {
        if (!isAlive()) {
            return;
        }
        progressBar.getKey();
        ToastUtils.show(requireContext(), R.string.ac1);
        startFusionFlow(3);
    }

    @Override
    public void onAdShown() {
        startFusionFlow(1);
    }

    /**
     * clearSelection and hideLoading count as success for updateFlowState; showEmpty and showError
     * count as failure.
     */
    @Override
    public void clearSelection() {
        updateFlowState(false);
    }

    @Override
    public void hideLoading() {
        updateFlowState(false);
    }

    @Override
    public void showEmpty() {
        updateFlowState(true);
    }

    /**
     * The code and message are kept for loadFusionPreview and the back handling before the state
     * moves.
     */
    @Override
    public void showError(int code, String message) {
        lastErrorCode = code;
        timeText = message;
        updateFlowState(true);
    }

    /**
     * The loading views come from prepareLoading, which also resets timestamp.
     */
    @Override
    public void showLoading() {
        prepareLoading();
    }

    // Flow states: 1 = detection failed, 2 = result ready, 3 = generation failed after a result, 4 = generation finished after a result.
    public final void updateFlowState(boolean failed) {
        // Successes and failures advance in two pairs. For example, from 0 a success gives 2, and
        // a later failure from 2 gives 3; state 4 is left as it is, but the view is still redrawn.
        int state = currentFlowState;
        if (state == 0 || state == 1) {
            currentFlowState = failed ? 1 : 2;
        } else if (state == 2 || state == 3) {
            currentFlowState = failed ? 3 : 4;
        }
        refreshPreview(false);
    }

    /**
     * Each ad callback records its step here and redraws at once.
     */
    public final void startFusionFlow(int step) {
        flowStep = step;
        refreshPreview(false);
    }

    /**
     * Turns currentFlowState and flowStep into the visible result. fromResume is true only from
     * lazyResume and suppresses loadAd in state 2 and preloadAd in state 4.
     */
    public final void refreshPreview(final boolean fromResume) {
        previewReady = true;
        switch (currentFlowState) {
            // Detection failed: resultCode -1 marks the error for back handling, and the retry
            // views appear after the loading minimum.
            case 1:
                resultCode = -1;
                runAfterLoading(this::showErrorViews);
                break;
            case 2:
                if (flowStep == 1) {
                    break;
                }
                // Reward step: the loading look is restored; onAdReward has already refilled the
                // unlock count before this runs.
                if (flowStep == 2) {
                    resetPreviewViews();
                    hideResultPanel();
                    hideResultViews();
                    hideErrorTexts();
                } else if (!isVipUser && !extraArg1 && !isFreeEntitled()) {
                    boolean requiresAdUnlock = false;
                    switch (getFusionType()) {
                        case "face_fusion":
                        case "multi_face_fusion":
                        case "old_fusion_v3":
                        case "younger_fusion_v3":
                            requiresAdUnlock = selectedTemplate != null
                                    && !selectedFaceIds.contains(selectedTemplate.getTopicId())
                                    && !usedTemplateKeys.contains(selectedTemplate.getItemId());
                            break;
                        case "younger_fusion":
                        case "old_fusion":
                            if (tryShowErrorState()) {
                                return;
                            }
                            requiresAdUnlock = currentTemplate != null
                                    && !usedTemplateKeys.contains(currentTemplate.getId());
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
                        loadAd(adVariant);
                    }
                    switch (getFusionType()) {
                        case "face_fusion":
                            if (templateGenerator != null) {
                                templateGenerator.requestFusion(extraType, faceResults, selectedTemplate, false);
                            }
                            break;
                        case "multi_face_fusion":
                            if (templateGenerator != null) {
                                templateGenerator.requestFusion(extraType, faceResults, selectedTemplate, true);
                            }
                            break;
                        case "old_fusion":
                        case "younger_fusion":
                            if (tryShowErrorState()) {
                                return;
                            }
                            if (templateGenerator != null && currentTemplate != null) {
                                AgeResult firstFace = faceResults != null && faceResults.size() > 0 ? faceResults.get(0) : null;
                                templateGenerator.generate(getFusionType(), firstFace,
                                        currentTemplate != null && currentTemplate.isMale(),
                                        currentTemplate != null ? currentTemplate.getValue() : "",
                                        currentTemplate != null ? currentTemplate.getId() : "");
                            }
                            break;
                        case "old_fusion_v3":
                        case "younger_fusion_v3": {
                            AgeResult firstFace = faceResults != null && faceResults.size() > 0 ? faceResults.get(0) : null;
                            templateGenerator.generateFace(extraType, firstFace,
                                    selectedTemplate != null && selectedTemplate.getType() == 1,
                                    selectedTemplate != null ? selectedTemplate.getTitle() : "",
                                    selectedTemplate != null ? selectedTemplate.getItemId() : "",
                                    selectedTemplate != null ? selectedTemplate.getThirdpartyTemplateId() : "",
                                    selectedTemplate != null ? selectedTemplate.getThirdpartyActivityId() : "");
                            break;
                        }
                        default:
                            break;
                    }
                }
                break;
            // Failure after a result: entitlement chooses between the lock panel and the fallback
            // views, each after the loading minimum.
            case 3:
                if (flowStep == 1) {
                    return;
                }
                if (!isVipUser && !extraArg1 && !isFreeEntitled()) {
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
                // Reward step after a finished result: the unlock is spent through
                // updateSelectedTemplates and the cached result is shown.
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
                // Otherwise a lock is needed when the key, or for materials the topic, has not
                // been unlocked and no entitlement applies.
                boolean requiresAdUnlock = false;
                switch (getFusionType()) {
                    case "face_fusion":
                    case "multi_face_fusion":
                    case "old_fusion_v3":
                    case "younger_fusion_v3":
                        // Unlike state 2, these reads have no null check, so a template of the
                        // matching kind must be selected whenever state 4 is reached.
                        requiresAdUnlock = !selectedFaceIds.contains(selectedTemplate.getTopicId())
                                && !usedTemplateKeys.contains(selectedTemplate.getItemId())
                                && !isVipUser && !extraArg1 && !isFreeEntitled();
                        break;
                    case "younger_fusion":
                    case "old_fusion":
                        requiresAdUnlock = !usedTemplateKeys.contains(currentTemplate.getId())
                                && !isVipUser && !extraArg1 && !isFreeEntitled();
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
                    // While the generator reports it is still generating, nothing is redrawn.
                    if (templateGenerator.isGenerating()) {
                        return;
                    }
                    // The unlock is spent and the result shown only after the loading minimum, and
                    // the ad is preloaded unless this came from resume.
                    runAfterLoading(() -> {
                        if (!fromResume) {
                            preloadAd(adVariant);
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

    /**
     * Face and multi-face results live in previewImageView and the other types in previewLayout,
     * so the image view is hidden for them. The result animation and its placeholder are stopped
     * and hidden.
     */
    public final void resetPreviewViews() {
        if ("face_fusion".equals(extraType) || "multi_face_fusion".equals(extraType)) {
            previewImageView.setVisibility(View.VISIBLE);
        } else {
            previewImageView.setVisibility(View.GONE);
        }
        resultAnimView.cancelAnimation();
        previewPlaceholder.setVisibility(View.GONE);
        resultAnimView.setVisibility(View.GONE);
    }

    /**
     * Skipped while the full loading animation is up, so the placeholder never stacks on it.
     */
    public final void showPreviewPlaceholder() {
        if (loadingLottie != null && loadingLottie.getVisibility() == View.VISIBLE) {
            return;
        }
        previewImageView.setVisibility(View.VISIBLE);
        previewImageView.setImageBitmap(blurredBitmap);
        resultAnimView.playAnimation();
        resultAnimView.setVisibility(View.VISIBLE);
        previewPlaceholder.setVisibility(View.VISIBLE);
        previewLayout.setVisibility(View.GONE);
        if (shareGuideView != null && shareGuideView.getVisibility() == View.VISIBLE) {
            shareGuideView.setVisibility(View.GONE);
        }
    }

    /**
     * For the age types with a "0" grade selected, shows the original photo the way onGradeClick
     * does and returns true so the caller stops; otherwise it changes nothing and returns false.
     */
    public final boolean tryShowErrorState() {
        if ("old_fusion".equals(extraType) || "younger_fusion".equals(extraType)) {
            if (currentTemplate != null && "0".equals(currentTemplate.getValue())) {
                hideResultPanel();
                hideTextViews();
                resetPreviewViews();
                showLockTip();
                previewImageView.setVisibility(View.VISIBLE);
                previewLayout.setVisibility(View.GONE);
                previewImageView.setImageBitmap(resultBitmap);
                return true;
            }
        }
        return false;
    }

    /**
     * Settles unused unlocks during back handling. Unless resetOnly is set, a positive count is
     * saved for the next visit; otherwise it is dropped. For example, 2 left with resetOnly false
     * saves 2; with resetOnly true, 0 is saved and the field becomes 0.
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
        // timestamp. For example, with a minimum of 3000 ms and loading started 1200 ms
        // ago, the action runs after 1800 ms. If the minimum has already passed, the delay is
        // negative and the action is posted at once.
        long delay = lastTime + timestamp - elapsed;
        // Only the most recent action survives, because this clears every pending callback on
        // super.mainHandler. A second call before the first one fires discards the first action.
        super.mainHandler.removeCallbacksAndMessages(null);
        super.mainHandler.postDelayed(() -> {
            if (!isAlive()) {
                Log.d("FaceFusionFragment", "mStopFullLoadingRunable run activity is finished()");
                return;
            }
            // errorImageView (yi) is shown again as the loading views go; its click leaves the
            // page.
            errorImageView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            loadingLottie.setVisibility(View.GONE);
            loadingLottie.cancelAnimation();
            previewContainer.setVisibility(View.GONE);
            if (action != null) {
                action.run();
            }
            // loadingFlag is set by the detect-failure callbacks. getAndSet(false) makes the
            // page exit at most once per failure, and only after the loading views are hidden and
            // the action has run.
            if (loadingFlag.getAndSet(false)) {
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
     * Starts the save loading: startTimeMillis feeds the minimum delay in saveAndShare and ad
     * variant 86 is loaded. The first call only sets the animation source, later calls show the
     * container and play it, and the controller is told to show loading.
     */
    public final void startFullLoading(int step) {
        startTimeMillis = System.currentTimeMillis();
        loadAd(86);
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

    /**
     * Run by the unlock button: stops the progress bar and prepares the reward ad through
     * initRewardAd.
     */
    public final void stopFullLoading() {
        progressBar.stopProgress();
        initRewardAd();
    }

    public final void playLoadingAnimation() {
        loadingContainer.setVisibility(View.VISIBLE);
        shareAnimView.playAnimation();
    }

    /**
     * Images of the loading animation are looked up in the anim asset folder.
     */
    public final void startLoadingAnim() {
        loadingContainer.setVisibility(View.VISIBLE);
        shareAnimView.setImageAssetsFolder("anim");
        shareAnimView.setAnimation(R.raw.i);
    }

    public final void stopLoadingAnimation() {
        loadingContainer.setVisibility(View.GONE);
        shareAnimView.cancelAnimation();
    }

    /**
     * Error views for detection failure; their action text (az1) retries through
     * applyFusionEffect.
     */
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

    /**
     * Fallback views for when no result image is available; the sub text (aza) retries through
     * loadFusionPreview.
     */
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
     * Calling this restarts the loading state and resets timestamp. The next
     * runAfterLoading therefore waits the full minimum again.
     */
    public final void hideResultViews() {
        // The native ad is released only when adClosed was set by a change of selection, and the
        // flag is then cleared so a repeat call keeps the ad.
        if (adClosed && adContainer != null) {
            adContainer.release();
        }
        adClosed = false;
        // A running result placeholder is torn down before the full loading views take over.
        if (resultAnimView != null && resultAnimView.getVisibility() == View.VISIBLE) {
            resetPreviewViews();
        }
        previewImageView.setVisibility(View.VISIBLE);
        errorImageView.setVisibility(View.GONE);
        loadingLottie.playAnimation();
        loadingLottie.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        previewContainer.setVisibility(View.VISIBLE);
        timestamp = SystemClock.elapsedRealtime();
        previewLayout.setVisibility(View.GONE);
        if (shareGuideView != null && shareGuideView.getVisibility() == View.VISIBLE) {
            shareGuideView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading views for a new controller load. Unlike hideResultViews it releases the ad
     * for any non-VIP user without extraArg1, and it loads the f animation into both animation
     * views while leaving resultAnimView stopped until showPreviewPlaceholder plays it.
     */
    public final void prepareLoading() {
        adClosed = false;
        errorImageView.setVisibility(View.GONE);
        if (adContainer != null && !isVipUser && !extraArg1) {
            adContainer.release();
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingLottie.setImageAssetsFolder("anim");
        loadingLottie.setAnimation(R.raw.f);
        loadingLottie.setVisibility(View.VISIBLE);
        previewContainer.setVisibility(View.VISIBLE);
        resultAnimView.setImageAssetsFolder("anim");
        resultAnimView.setAnimation(R.raw.f);
        resultAnimView.cancelAnimation();
        timestamp = SystemClock.elapsedRealtime();
    }

    /**
     * Shows the cached result for the current selection after the loading minimum, or the fallback
     * views with the aza retry when there is none. lastErrorCode is cleared first so
     * loadFusionPreview no longer treats an old error as blocking.
     */
    public final void reloadResult() {
        lastErrorCode = 0;
        hideResultPanel();
        runAfterLoading(() -> {
            if (templateGenerator == null || !isAlive()) {
                return;
            }
            String imageUrl = "";
            switch (getFusionType()) {
                case "face_fusion":
                case "multi_face_fusion":
                case "old_fusion_v3":
                case "younger_fusion_v3":
                    if (selectedTemplate != null) {
                        imageUrl = templateGenerator.getCachedResult(selectedTemplate.getItemId());
                    }
                    break;
                case "younger_fusion":
                case "old_fusion":
                    if (currentTemplate != null) {
                        imageUrl = templateGenerator.getCachedResult(currentTemplate.getId());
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

    /**
     * Shows the locked panel over the blurred photo and marks the preview as not ready. With
     * facesTouched the text names the selected material; otherwise it carries the configured
     * unlock count for the type, so a count of 3 fills ug with "3". The age types use the fixed
     * ar6 text.
     */
    public final void showResultError() {
        previewReady = false;
        previewLayout.setVisibility(View.GONE);
        previewImageView.setVisibility(View.VISIBLE);
        previewImageView.setImageBitmap(blurredBitmap);
        String errorMessage = "";
        switch (getFusionType()) {
            case "face_fusion":
                if (facesTouched) {
                    errorMessage = String.format(getString(R.string.uh), selectedTemplate != null ? selectedTemplate.getTitle() : null);
                } else {
                    errorMessage = String.format(getString(R.string.ug), "" + AgeConfig.getFaceFusionUnlockCount());
                }
                break;
            case "multi_face_fusion":
                if (facesTouched) {
                    errorMessage = String.format(getString(R.string.uh), selectedTemplate != null ? selectedTemplate.getTitle() : null);
                } else {
                    errorMessage = String.format(getString(R.string.ug), "" + AgeConfig.getMultiFaceFusionUnlockCount());
                }
                break;
            case "younger_fusion_v3":
                if (facesTouched) {
                    errorMessage = String.format(getString(R.string.uh), selectedTemplate != null ? selectedTemplate.getTitle() : null);
                } else {
                    errorMessage = String.format(getString(R.string.ug), "" + AgeConfig.getFusionYoungerV3UnlockCount());
                }
                break;
            case "old_fusion_v3":
                if (facesTouched) {
                    errorMessage = String.format(getString(R.string.uh), selectedTemplate != null ? selectedTemplate.getTitle() : null);
                } else {
                    errorMessage = String.format(getString(R.string.ug), "" + AgeConfig.getFusionOldV3UnlockCount());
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
        // The pulse on adImageView runs only when AdSwitch is on; adTextView shows the count from
        // CounterPrefs.
        if (adImageView != null && AdSwitch.INSTANCE.isOn()) {
            AdSwitch.INSTANCE.getValue();
            PulseAnimator.INSTANCE.show(adImageView);
        }
        if (adTextView != null) {
            adTextView.setVisibility(View.VISIBLE);
            adTextView.setText(CounterPrefs.INSTANCE.getCount());
        }
    }

    /**
     * Binds every view and click listener from R.layout.ym and sizes the preview. It reads
     * extraType, isVipUser and extraArg1, so parseArguments has to run first.
     */
    public final void initViews() {
        privacyDialogView = findViewById(R.id.afe);
        privacyConfirmView = findViewById(R.id.axl);
        privacyCancelView = findViewById(R.id.ax2);
        cancelView = findViewById(R.id.r9);
        titleTextView = (TextView) findViewById(R.id.axy);
        errorImageView = (ImageView) findViewById(R.id.yi);
        progressBar = (CircleProgressBar) findViewById(R.id.id);
        previewImageView = (ImageView) findViewById(R.id.a13);
        errorContainer = findViewById(R.id.akc);
        actionTextView = (TextView) findViewById(R.id.az1);
        infoTextView = (TextView) findViewById(R.id.az0);
        loadingView = findViewById(R.id.akd);
        loadingLottie = (LoopingJsonAnimationView) findViewById(R.id.t0);
        previewContainer = (FrameLayout) findViewById(R.id.qz);
        topSpaceView = findViewById(R.id.b53);
        // The top space height is set after the view is laid out, from one flag that is true for
        // VIP, extraArg1, a missing ad container or no available ad.
        topSpaceView.post(() -> {
            int height = PreviewDialogs.INSTANCE.getHeight(topSpaceView.getContext(), isVipUser || extraArg1 || adContainer == null || !adContainer.hasAdAvailable());
            if (topSpaceView != null && topSpaceView.getContext() != null) {
                topSpaceView.getLayoutParams().height = height;
                topSpaceView.requestLayout();
            }
        });
        hintView = findViewById(R.id.ake);
        subTextView = (TextView) findViewById(R.id.aza);
        tipText2 = (TextView) findViewById(R.id.az_);
        resultAnimView = (LoopingJsonAnimationView) findViewById(R.id.uc);
        previewPlaceholder = findViewById(R.id.ik);
        resultPanel = findViewById(R.id.akt);
        resultTipText = (TextView) findViewById(R.id.b1l);
        View unlockButton = findViewById(R.id.b1k);
        tipOverlay = findViewById(R.id.ig);
        TextView saveButton = (TextView) findViewById(R.id.b1t);
        faceTipText = (TextView) findViewById(R.id.aya);
        lockTipView = findViewById(R.id.ajz);
        materialListLayout = (MaterialListLayout) findViewById(R.id.a_8);
        styleRecyclerView = (RecyclerView) findViewById(R.id.te);
        previewLayout = (ExtConstraintLayout) findViewById(R.id.aks);
        templateImageView = (ImageView) findViewById(R.id.a1l);
        faceImageView = (ImageView) findViewById(R.id.a0x);
        styleNameText = (TextView) findViewById(R.id.b1h);
        faceSelectContainer = findViewById(R.id.iu);
        faceSelectImage = (ImageView) findViewById(R.id.a1u);
        confirmButton = (TextView) findViewById(R.id.axh);
        captureImageView = (ImageView) findViewById(R.id.a3b);
        loadingContainer = findViewById(R.id.s0);
        shareAnimView = (LoopingJsonAnimationView) findViewById(R.id.an4);
        loadingContainer.setOnClickListener(this);
        faceCountText = (TextView) findViewById(R.id.b21);
        shareGuideView = findViewById(R.id.akk);
        TextView watchAdButton = (TextView) findViewById(R.id.b0d);
        ImageView closeGuideButton = (ImageView) findViewById(R.id.a0o);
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
        View bannerLayout = findViewById(R.id.io);
        // The preview is 3:4, so its height is four thirds of the screen width; a 1080 px wide
        // screen gives 1440.
        int imageHeight = (int) (DisplayUtils.getScreenWidth(previewImageView.getContext()) * 4f / 3f);
        previewImageView.setMaxHeight(imageHeight);
        View sharebottom = findViewById(R.id.rl);
        if (sharebottom != null && bannerLayout != null) {
            ConstraintLayout.LayoutParams rl = (ConstraintLayout.LayoutParams) previewLayout.getLayoutParams();
            ConstraintLayout.LayoutParams xh = (ConstraintLayout.LayoutParams) previewImageView.getLayoutParams();
            ConstraintLayout.LayoutParams hk = (ConstraintLayout.LayoutParams) bannerLayout.getLayoutParams();
            // The bottom area gets 176 dp, or 140 dp for the age types, and the image may use the
            // screen height minus that and another 44 dp.
            int height;
            if (!"younger_fusion".equals(extraType) && !"old_fusion".equals(extraType)) {
                height = DisplayUtils.dp(sharebottom.getContext(), 176.0F);
            } else {
                height = DisplayUtils.dp(sharebottom.getContext(), 140.0F);
            }
            sharebottom.setMinimumHeight(height);
            int imgMaxHeight = DisplayUtils.getScreenHeight(previewImageView.getContext()) - height - DisplayUtils.dp(sharebottom.getContext(), 44.0F);
            // When the image is taller than allowed it shrinks to the limit at 3:4. For example, a
            // 1920 px high screen at density 3 allows 1920 - 528 - 132 = 1260, so previewLayout
            // becomes 945 by 1260; at 2340 px the limit is 1680 and the full 1080 by 1440 fits.
            if (imageHeight > imgMaxHeight) {
                rl.width = (int) (imgMaxHeight * 3f / 4f);
                rl.height = imgMaxHeight;
                hk.height = imgMaxHeight;
            } else {
                rl.width = DisplayUtils.getScreenWidth(previewImageView.getContext());
                rl.height = imageHeight;
                xh.height = imageHeight;
                hk.height = imageHeight;
                previewImageView.setLayoutParams(xh);
            }
            bannerLayout.setLayoutParams(hk);
            previewLayout.setLayoutParams(rl);
        }
        vipView = findViewById(R.id.b44);
        if (vipView != null) {
            // Opens the VIP screen and reports the click. The title is the material title, or
            // extraId, for face and multi-face only; the tag is the material item id for the
            // material types and the grade id for the others.
            vipView.setOnClickListener(v -> {
                CameraActivity activity = this.activity;
                if (activity != null) {
                    VipLauncher.launch(activity, GrowOldActivity.debounce.getFaceEffectCode(getFusionType()));
                }
                String title;
                if (!"face_fusion".equals(extraType) && !"multi_face_fusion".equals(extraType)) {
                    title = "";
                } else {
                    title = selectedTemplate != null ? selectedTemplate.getTitle() : extraId;
                }
                String tag;
                if (!"face_fusion".equals(extraType) && !"multi_face_fusion".equals(extraType)
                        && !"younger_fusion_v3".equals(extraType) && !"old_fusion_v3".equals(extraType)) {
                    tag = currentTemplate != null ? currentTemplate.getId() : null;
                } else {
                    tag = selectedTemplate != null ? selectedTemplate.getItemId() : null;
                }
                if (templateGenerator != null) {
                    resultId = templateGenerator.getResult(tag);
                }
                EventReportKt.reportLargeEvent("fun_preview_page", formSource, "vip", null, title, null, null, null, tag, resultId, GrowOldActivity.debounce.getFaceEffectCode(extraType));
            });
        }
        adImageView = (ImageView) findViewById(R.id.a37);
        adTextView = (TextView) findViewById(R.id.b37);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.az1:
                applyFusionEffect();
                break;
            // b0d sets forceLeave so the back handling lets the page go.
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
            // A click that ClickGuard.check rejects is dropped before the save starts.
            case R.id.b1t: {
                if (!ClickGuard.check()) {
                    return;
                }
                saveResult();
                break;
            }
            case R.id.aya: {
                if (fusionController != null) {
                    fusionController.toggleYounger();
                }
                break;
            }
            // Closing the guide also clears the static flag, so multi-face results stop showing
            // it.
            case R.id.a0o: {
                if (shareGuideView != null) {
                    multiFaceHintShown = false;
                    shareGuideView.setVisibility(View.GONE);
                }
                break;
            }
            // Ignored while the save loading covers the page. Otherwise the remaining unlocks are
            // forfeited, in the field and in RecommendManager, before leaving.
            case R.id.yi: {
                if (loadingContainer != null && loadingContainer.getVisibility() == View.VISIBLE) {
                    return;
                }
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

    /**
     * Starts the save loading and reports the save. Title and tag follow the same rules as the VIP
     * click, and resultId is refreshed here for the NoticeParams built in saveAndShare.
     */
    public final void saveResult() {
        saveRequested = true;
        startFullLoading(1);
        String title;
        if (!"face_fusion".equals(extraType) && !"multi_face_fusion".equals(extraType)) {
            title = "";
        } else {
            title = selectedTemplate != null ? selectedTemplate.getTitle() : extraId;
        }
        String tag;
        if (!"face_fusion".equals(extraType) && !"multi_face_fusion".equals(extraType)
                && !"younger_fusion_v3".equals(extraType) && !"old_fusion_v3".equals(extraType)) {
            tag = currentTemplate != null ? currentTemplate.getId() : null;
        } else {
            tag = selectedTemplate != null ? selectedTemplate.getItemId() : null;
        }
        if (templateGenerator != null) {
            resultId = templateGenerator.getResult(tag);
        }
        EventReportKt.reportLargeEvent("fun_preview_page", formSource, "save", null, title, null, null, null, tag, resultId,
                GrowOldActivity.debounce.getFaceEffectCode(extraType));
    }

    /**
     * Shows the exit dialog and returns its result. A preview that is locked, failed, errored or
     * not loaded marks saveRequested first. The dialog's leave action finishes the activity one
     * second later through materialListLayout, and its save action runs saveResult.
     */
    public final boolean showUnlockDialog() {
        if (!previewReady || resultCode != 0 || lastErrorCode != 0 || !loadSuccess) {
            saveRequested = true;
        }
        return PreviewDialogs.INSTANCE.showExitDialog(this.activity, getChildFragmentManager(),
                extraArg1, saveRequested, () -> {
                    if (this.activity != null && materialListLayout != null) {
                        materialListLayout.postDelayed(() -> this.activity.finish(), 1000L);
                    }
                }, view -> saveResult());
    }

    /**
     * Returns true to keep the page and false to let it go, with checks in this order: an open
     * privacy prompt settles unlocks and leaves; any loading holds; a detection or generation
     * error settles unlocks, shows its toast and leaves; forceLeave leaves; a running progress bar
     * is stopped with its ad hidden; otherwise the back press is reported and the exit dialog
     * decides. timeout is passed on as resetOnly.
     */
    public boolean handleBackPress(boolean timeout) {
        if (privacyDialogView != null && privacyDialogView.getVisibility() == View.VISIBLE) {
            applyFreeUnlockCount(timeout);
            return false;
        }
        if (loadingContainer != null && loadingContainer.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (loadingLottie != null && loadingLottie.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (!checkErrorCode(resultCode, timeout)) {
            return false;
        }
        // errorImageView is hidden by hideResultViews and prepareLoading and shown again by
        // runAfterLoading; while it is hidden, back is held.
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
                adContainer.hide(adType);
            }
            return true;
        }
        StatsFacade.logStatSeven("fun_preview_page", formSource, "back", null, null, GrowOldActivity.debounce.getFaceEffectCode(getFusionType()),
                selectedTemplate != null ? selectedTemplate.getItemId() : "");
        return showUnlockDialog();
    }

    @Override
    public void doLazyLoad(Bundle savedInstanceState) {
        super.doLazyLoad(savedInstanceState);
        setContentView(R.layout.ym);
        // parseArguments runs before initViews because the layout sizes read extraType and isVipUser.
        parseArguments();
        initViews();
        loadConfigFromType();
        // The ad container goes into previewContainer, which initViews has just bound.
        initAdContainer(previewContainer);
        StatsFacade.logStatWithCount("fun_preview_page", formSource, null, null, 0, GrowOldActivity.debounce.getFaceEffectCode(extraType));
    }

    @Override
    public void lazyDestroy() {
        super.lazyDestroy();
        PendingTaskQueue.remove(this);
        if (previewImageView != null) {
            previewImageView.setImageBitmap(null);
        }
        // This clears only this class's handler; the actions posted on super.mainHandler check
        // isAlive before touching views.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (adImageView != null) {
            adImageView.setAnimation(null);
        }
    }

    /**
     * Returns true when no login wall is enabled or the privacy prompt was accepted before.
     * Otherwise the prompt is shown and false returned; confirming hides it, starts fusion through
     * refreshFusionView and stores the acceptance, while either cancel view leaves the page. The
     * listeners are set again on each call.
     */
    public final boolean checkPrivacyPolicy() {
        if (!FeatureConfig.isLoginWallEnabled()) {
            return true;
        }
        boolean accepted = CommonSharedPrefs.getBoolean("sp_play_game_name", getContext(), "key_user_privacy", false);
        if (accepted) {
            privacyDialogView.setVisibility(View.GONE);
            return true;
        }
        PrivacyLinks.setPrivacyLink(getContext(), titleTextView);
        privacyDialogView.setVisibility(View.VISIBLE);

        privacyConfirmView.setOnClickListener(v -> {
            privacyDialogView.setVisibility(View.GONE);
            refreshFusionView();
            CommonSharedPrefs.putBoolean("sp_play_game_name", getContext(), "key_user_privacy", true);
        });
        privacyCancelView.setOnClickListener(v -> exitPage());
        cancelView.setOnClickListener(v -> exitPage());
        return false;
    }

    /**
     * The face-selection back event is reported only while that selection is visible; leaving then
     * goes through the activity's back press.
     */
    public final void exitPage() {
        if (faceSelectContainer.getVisibility() == View.VISIBLE) {
            EventReportKt.reportLargeEvent("fun_face_select", "", "", "back", "", "", "", "", "",
                    "" + faceSelector.getFaceCount(), "");
        }
        CameraActivity activity = this.activity;
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Run by the unlock button (b1k): reports the unlock, prepares the reward ad and asks for
     * generation again.
     */
    public final void onUnlockWithAd() {
        if (templateGenerator == null || extraType == null) {
            return;
        }
        StatsFacade.logStatBasic("ad_video_unlock", "fun_preview_page", GrowOldActivity.debounce.getFaceEffectCode(getFusionType()));
        stopFullLoading();
        retryDisplay();
    }

    /**
     * Requests generation for the current selection when faces are known, with no view changes;
     * with an empty face list it does nothing.
     */
    public final void retryDisplay() {
        if (templateGenerator == null || extraType == null) {
            return;
        }
        if (faceResults != null && faceResults.size() > 0) {
            switch (extraType) {
                case "face_fusion":
                    templateGenerator.requestFusion(extraType, faceResults, selectedTemplate, false);
                    break;
                case "multi_face_fusion":
                    templateGenerator.requestFusion(extraType, faceResults, selectedTemplate, true);
                    break;
                case "old_fusion_v3":
                case "younger_fusion_v3":
                    if (selectedTemplate != null) {
                        templateGenerator.generateFace(extraType, faceResults.get(0), selectedTemplate.getType() == 1, selectedTemplate.getTitle(), selectedTemplate.getItemId(), selectedTemplate.getThirdpartyTemplateId(), selectedTemplate.getThirdpartyActivityId());
                    }
                    break;
                case "old_fusion":
                case "younger_fusion":
                    // The age branch reads currentTemplate without a check, so a grade must be
                    // selected first.
                    templateGenerator.generate(extraType, faceResults.get(0), currentTemplate.isMale(), currentTemplate.getValue(), currentTemplate.getId());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true when errorCode is 0. A nonzero code settles the unlocks, shows a toast and
     * returns false so the page may go: above 1 with a message, that message; -1 or below, the
     * generic a9k text; exactly 1, no toast. For example, -1 shows a9k.
     */
    public final boolean checkErrorCode(int errorCode, boolean resetOnly) {
        if (errorCode != 0) {
            applyFreeUnlockCount(resetOnly);
            if (errorCode > 1 && !TextUtils.isEmpty(timeText)) {
                ToastUtils.show(getContext(), timeText);
            } else if (errorCode <= -1) {
                ToastUtils.show(getContext(), getString(R.string.a9k));
            }
            return false;
        }
        return true;
    }

    /**
     * True when the selection has no cached result, including when nothing is selected, since
     * imageUrl then stays empty. A missing controller or a dead page gives false.
     */
    public final boolean isFusionResultEmpty() {
        if (fusionController == null) {
            return false;
        }
        if (!isAlive()) {
            return false;
        }
        String imageUrl = "";
        switch (getFusionType()) {
            case "face_fusion":
            case "multi_face_fusion":
            case "old_fusion_v3":
            case "younger_fusion_v3":
                if (selectedTemplate != null) {
                    imageUrl = templateGenerator.getCachedResult(selectedTemplate.getItemId());
                }
                break;
            case "younger_fusion":
            case "old_fusion":
                if (currentTemplate != null) {
                    imageUrl = templateGenerator.getCachedResult(currentTemplate.getId());
                }
                break;
            default:
                break;
        }
        return TextUtils.isEmpty(imageUrl);
    }

    /**
     * Picks the save path: face and multi-face fetch the full result image, the v3 types capture
     * previewLayout, and the remaining types capture previewLayout unless the "0" grade is
     * selected, whose plain photo goes through saveFaceFusionImage as resultBitmap.
     */
    @Override
    public void setEnabled(final boolean addWatermark) {
        if ("face_fusion".equals(extraType) || "multi_face_fusion".equals(extraType)) {
            saveFaceFusionImage(addWatermark);
        } else if (!"old_fusion_v3".equals(extraType) && !"younger_fusion_v3".equals(extraType)) {
            if (currentTemplate != null && "0".equals(currentTemplate.getValue())) {
                saveFaceFusionImage(addWatermark);
            } else {
                saveViaBitmapCopy(addWatermark);
            }
        } else {
            saveViaBitmapCopy(addWatermark);
        }
    }

    /**
     * Builds the saved paths off the main thread and hands them to saveAndShare on the UI thread.
     */
    public final void saveFaceFusionImage(final boolean addWatermark) {
        Task.callInBackground(() -> {
            Bitmap bitmap = resultBitmap;
            FutureTarget<Bitmap> future = null;
            // Only face and multi-face download the result; for the "0" grade the unmodified
            // resultBitmap is saved.
            if ("face_fusion".equals(extraType) || "multi_face_fusion".equals(extraType)) {
                try {
                    String url = templateGenerator != null ? templateGenerator.getCachedResult(selectedTemplate.getItemId()) : "";
                    // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the full-size result is
                    // fetched. A failure falls back to resultBitmap.
                    future = Glide.with(this).asBitmap().load(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    bitmap = future.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bitmap == null) {
                return null;
            }
            // The copy is mutable ARGB_8888, so the watermark can be drawn on it while the
            // original stays unmarked; getWatermarkPaths receives both.
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (addWatermark) {
                BitmapUtils.drawWatermark(copy, copy.getWidth(), copy.getHeight(), 0, EditorApps.getContext());
            }
            List<String> paths = getWatermarkPaths(bitmap, copy);
            // Clearing the FutureTarget returns the downloaded bitmap's resources to Glide once
            // getWatermarkPaths has used it.
            if (future != null) {
                Glide.with(EditorApps.getContext()).clear(future);
            }
            return paths;
        }).continueWith(task -> {
            List<String> paths = task.getResult();
            if (!isAlive()) {
                StatsFacade.logStatCount("fun_preview_page", "save_fail", "save", null, 0, GrowOldActivity.debounce.getFaceEffectCode(extraType), "page_close");
                return null;
            }
            saveAndShare(addWatermark, paths);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Saves by capturing previewLayout twice: first as it is, then in a runnable posted after
     * captureImageView is shown for a watermarked save. A null capture or any exception reports
     * failure through saveAndShare with null paths.
     */
    public final void saveViaBitmapCopy(final boolean addWatermark) {
        try {
            final Bitmap originalBitmap = previewLayout.getBitmap();
            if (originalBitmap == null) {
                saveAndShare(addWatermark, null);
                return;
            }
            if (addWatermark) {
                captureImageView.setVisibility(View.VISIBLE);
            }
            captureImageView.post(() -> {
                final Bitmap capturedBitmap = previewLayout.getBitmap();
                captureImageView.setVisibility(View.GONE);
                if (capturedBitmap == null) {
                    saveAndShare(addWatermark, null);
                    return;
                }
                // The two captures are turned into paths off the main thread; the result is passed
                // on only while the activity is alive and not finishing and the fragment is added.
                Task.callInBackground(() -> getWatermarkPaths(originalBitmap, capturedBitmap)).continueWith(task -> {
                    List<String> savedPaths = task.getResult();
                    Activity activity = this.activity;
                    if (activity != null && !activity.isDestroyed() && !this.activity.isFinishing() && isAdded()) {
                        saveAndShare(addWatermark, savedPaths);
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
            });
        } catch (Exception e) {
            saveAndShare(addWatermark, null);
        }
    }

    /**
     * Ends the save loading after the configured minimum and opens the editor with the two paths.
     * The delay is the minimum in seconds times 1000 minus the time since startTimeMillis; with 2
     * seconds and 800 ms gone the editor opens 1200 ms later, and a minimum already passed runs at
     * once.
     */
    public final void saveAndShare(final boolean addWatermark, final List<String> paths) {
        loadingContainer.postDelayed(() -> {
            stopLoadingAnimation();
            // Success needs exactly two paths and a live activity; paths.get(1) and paths.get(0)
            // go to the editor in that order.
            if (paths != null && paths.size() == 2 && this.activity != null) {
                StatsFacade.logStatCount("fun_preview_page", "save_success", "save", null, 0, GrowOldActivity.debounce.getFaceEffectCode(extraType), "");
                NoticeParams params = new NoticeParams();
                params.funcType = GrowOldActivity.debounce.getFaceEffectCode(extraType);
                params.itemId = resultId;
                params.source = "fun";
                params.enabled = addWatermark;
                params.gradeName = extraType;
                params.level = 1;
                if ("face_fusion".equals(params.gradeName) || "multi_face_fusion".equals(extraType)) {
                    params.title = selectedTemplate != null ? selectedTemplate.getTitle() : extraId;
                }
                EditActivityLauncher.launch(this.activity, paths.get(1), paths.get(0), params, null, 1, 1);
            } else {
                // Any list of more than one path that failed the check above counts as a watermark
                // failure; null or a single path as an original-image failure.
                String failReason = paths != null && paths.size() > 1 ? "watermark_fail" : "original_image_fail";
                StatsFacade.logStatCount("fun_preview_page", "save_fail", "save", null, 0, GrowOldActivity.debounce.getFaceEffectCode(extraType), failReason);
            }
            // Ad variant 86 is preloaded again after success or failure.
            preloadAd(86);
        }, AgeConfig.getSaveLoadingMinTime() * 1000 - System.currentTimeMillis() + startTimeMillis);
    }
}
