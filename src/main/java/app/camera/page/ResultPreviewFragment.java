/*
 * Shows a preview of a generated result with up to two grade options, stored under the keys "-1"
 * and "1" in gradeMap, and lets the user pick one. It saves the pick through PreviewDialogs and
 * then opens the editor. The host activity is captured in onAttach and the views in bindViews, and
 * later steps check these for null. A save runs showLoading and reportSave, takes two snapshots of
 * previewLayout, calls saveBitmaps in the background, and back on the UI thread waits out the
 * minimum loading time before showSaveResult. The confirmed and allowExit flags are handed to the
 * exit dialog that back opens.
 */
package app.camera.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bolts.Task;

import com.abc.camera.view.ExtConstraintLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.share.LoopingJsonAnimationView;
import app.share.GrowOldActivity;
import app.share.ContainerActivity;

import app.data.model.entity.notice.NoticeParams;
import app.face.effect.config.AgeConfig;
import app.touch.GestureGate;
import app.score.market.EditActivityLauncher;
import app.stats.bridge.EventReportKt;
import app.stats.bridge.StatsFacade;

import kotlin.Unit;

public final class ResultPreviewFragment extends Fragment implements GestureGate {
    /**
     * Null when the host context is not a ContainerActivity; the back, save and finish steps then
     * do nothing with it.
     */
    public ContainerActivity containerActivity;

    /**
     * Set only by the save button, not by the discard path in onDiscardClick, and passed to
     * PreviewDialogs.showExitDialog along with allowExit.
     */
    public boolean confirmed;

    /**
     * True until the first showLoading, which loads the animation asset instead of replaying it.
     */
    public boolean firstShow = true;
    /**
     * Read only by showExitDialog, which passes it to PreviewDialogs.
     */
    public boolean allowExit;

    /**
     * Set by selectWatermark to "-1" or "1" and reported with the save event together with
     * selectedName.
     */
    public String selectedKey = "";
    public String selectedName = "";

    public TextView watermarkText;
    public TextView noWatermarkText;
    public ImageView watermarkIcon;
    public ImageView noWatermarkIcon;
    public ImageView gradeAvatar;
    public ImageView tPathView;
    public ImageView bPathView;
    public View purchase_view;
    public View bottomPanel;
    public LoopingJsonAnimationView loadingAnim;
    public ExtConstraintLayout previewLayout;
    public ImageView watermarkView;
    /**
     * Millisecond timestamp that scheduleSaveResult subtracts from the minimum loading time.
     */
    public long saveStartTime;
    public View watermarkOption;
    public View noWatermarkOption;
    /**
     * Holds the option image URLs under "-1" and "1" and the thumbnails under "tPath" and "bPath",
     * and maps each option URL to its display name. It must be set before the view is created,
     * because bindViews reads it.
     */
    public Map<String, String> gradeMap;
    public String title = "";

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setGradeMap(Map<String, String> map) {
        this.gradeMap = map;
    }

    public final Map<String, String> getGradeMap() {
        return this.gradeMap;
    }

    /**
     * Logs a back event and returns whatever the exit dialog helper returns; fromKey does not
     * change the result.
     */
    public final boolean handleBack(boolean fromKey) {
        StatsFacade.logStatSeven(
                "fun_preview_page",
                null,
                "back",
                null,
                null,
                GrowOldActivity.debounce.getFaceEffectCode("baby_prediction"),
                ""
        );
        return showExitDialog();
    }

    /**
     * Always returns false, so this fragment does not claim interception through GestureGate.
     */
    @Override
    public boolean shouldIntercept() {
        return false;
    }

    // Consumes clicks on the loading overlay.
    public static void noop(View view) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.containerActivity = context instanceof ContainerActivity
                ? (ContainerActivity) context
                : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, since the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.co, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        StatsFacade.logStatWithCount(
                "fun_preview_page",
                null,
                null,
                null,
                0,
                GrowOldActivity.debounce.getFaceEffectCode("baby_prediction")
        );
    }

    /**
     * Looks up the views, wires the click listeners, loads both thumbnails circle-cropped and
     * preselects the watermark option. With a null gradeMap, Glide is given null for both
     * thumbnails.
     */
    public final void bindViews(View view) {
        watermarkText = view.findViewById(R.id.a2c);
        noWatermarkText = view.findViewById(R.id.a2a);
        watermarkIcon = view.findViewById(R.id.a2b);
        noWatermarkIcon = view.findViewById(R.id.a2_);
        gradeAvatar = view.findViewById(R.id.a1m);
        tPathView = view.findViewById(R.id.a06);
        bPathView = view.findViewById(R.id.a1p);
        bottomPanel = view.findViewById(R.id.s0);
        loadingAnim = view.findViewById(R.id.a8v);
        previewLayout = view.findViewById(R.id.iw);
        watermarkView = view.findViewById(R.id.a3b);
        purchase_view = view.findViewById(R.id.a66);
        ImageView back = view.findViewById(org.lorvaria.mediation.ssp.R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(v -> onBackClick(this, v));
        }
        watermarkOption = view.findViewById(R.id.s7);
        if (watermarkOption != null) {
            watermarkOption.setOnClickListener(v -> onWatermarkClick(this, v));
        }
        noWatermarkOption = view.findViewById(R.id.s6);
        if (noWatermarkOption != null) {
            noWatermarkOption.setOnClickListener(v -> onNoWatermarkClick(this, v));
        }
        TextView share = view.findViewById(R.id.b1t);
        share.setOnClickListener(v -> onSaveClick(this, v));
        if (bottomPanel != null) {
            bottomPanel.setOnClickListener(ResultPreviewFragment::noop);
        }
        if (tPathView != null) {
            Glide.with(tPathView)
                    .load(getGradeMap() == null ? null : getGradeMap().get("tPath"))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(tPathView);
        }
        if (bPathView != null) {
            Glide.with(bPathView)
                    .load(getGradeMap() == null ? null : getGradeMap().get("bPath"))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(bPathView);
        }
        // Runs the selection once here so the option views and selectedKey start out on the
        // watermark choice.
        selectWatermark(true);
    }

    public static void onBackClick(ResultPreviewFragment fragment, View view) {
        if (fragment.containerActivity != null) {
            fragment.containerActivity.onBackPressed();
        }
    }

    public static void onWatermarkClick(ResultPreviewFragment fragment, View view) {
        fragment.selectWatermark(true);
    }

    public static void onNoWatermarkClick(ResultPreviewFragment fragment, View view) {
        fragment.selectWatermark(false);
    }

    /**
     * Chooses the key from which of "-1" and "1" gradeMap holds. With both, the argument picks
     * "-1" (true) or "1" (false) and the option views' selected state follows it. With only one,
     * that key is used whatever the argument and purchase_view is hidden. With neither key, or a
     * null map, nothing changes. The name is looked up by the image URL, not by the key, so for
     * {"-1": "u1", "u1": "Gold"} selectedName becomes "Gold".
     */
    public final void selectWatermark(boolean withWatermark) {

        Map<String, String> map = gradeMap;
        if (Boolean.TRUE.equals(map != null ? map.keySet().contains("-1") : null) && Boolean.TRUE.equals(gradeMap != null ? gradeMap.keySet().contains("1") : null)) {
            selectedKey = withWatermark ? "-1" : "1";
            String imgUrl = gradeMap != null ? gradeMap.get(selectedKey) : null;
            String name = gradeMap != null ? gradeMap.get(imgUrl) : null;
            selectedName = name != null ? name : "";
            if (watermarkText != null) {
                watermarkText.setSelected(withWatermark);
            }
            if (watermarkIcon != null) {
                watermarkIcon.setSelected(withWatermark);
            }
            if (watermarkOption != null) {
                watermarkOption.setSelected(withWatermark);
            }
            if (noWatermarkText != null) {
                noWatermarkText.setSelected(!withWatermark);
            }
            if (noWatermarkIcon != null) {
                noWatermarkIcon.setSelected(!withWatermark);
            }
            if (noWatermarkOption != null) {
                noWatermarkOption.setSelected(!withWatermark);
            }
            if (gradeAvatar != null) {
                Glide.with(gradeAvatar)
                        .load(imgUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(gradeAvatar);
            }
        } else if (Boolean.TRUE.equals(gradeMap != null ? gradeMap.keySet().contains("-1") : null) && Boolean.FALSE.equals(gradeMap != null ? gradeMap.keySet().contains("1") : null)) {
            // Only "-1" exists, so the argument is ignored and the option views keep their
            // selected state.
            selectedKey = "-1";
            String imgUrl = gradeMap != null ? gradeMap.get(selectedKey) : null;
            String name = gradeMap != null ? gradeMap.get(imgUrl) : null;
            selectedName = name != null ? name : "";
            if (purchase_view != null) {
                purchase_view.setVisibility(View.GONE);
            }
            if (gradeAvatar != null) {
                Glide.with(gradeAvatar)
                        .load(imgUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(gradeAvatar);
            }
        } else if (Boolean.TRUE.equals(gradeMap != null ? gradeMap.keySet().contains("1") : null) && Boolean.FALSE.equals(gradeMap != null ? gradeMap.keySet().contains("-1") : null)) {
            // Only "1" exists; handled the same way as the "-1"-only case above.
            selectedKey = "1";
            String imgUrl = gradeMap != null ? gradeMap.get(selectedKey) : null;
            String name = gradeMap != null ? gradeMap.get(imgUrl) : null;
            selectedName = name != null ? name : "";
            if (purchase_view != null) {
                purchase_view.setVisibility(View.GONE);
            }
            if (gradeAvatar != null) {
                Glide.with(gradeAvatar)
                        .load(imgUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(gradeAvatar);
            }
        }

    }

    /**
     * Marks the save as confirmed and shows the loading panel before reportSave starts the
     * capture.
     */
    public static void onSaveClick(ResultPreviewFragment fragment, View view) {
        fragment.confirmed = true;
        fragment.showLoading();
        fragment.reportSave();
    }

    public final void reportSave() {
        EventReportKt.reportDetailEventDefault(
                "fun_preview_page",
                null,
                "save",
                null,
                null,
                null,
                null,
                null,
                selectedKey,
                selectedName,
                GrowOldActivity.debounce.getFaceEffectCode("baby_prediction"),
                null,
                null,
                null,
                null,
                null,
                null,
                129274,
                null
        );
        captureWatermark();
    }

    /**
     * Takes the first snapshot now and posts the second onto watermarkView's queue, so it is taken
     * after UI work already queued; without watermarkView the save goes no further.
     */
    public final void captureWatermark() {
        ExtConstraintLayout fromView = previewLayout;
        Bitmap fromBitmap = fromView != null ? fromView.getBitmap() : null;
        if (watermarkView != null) {
            watermarkView.post(() -> onWatermarkBitmap(this, fromBitmap));
        }
    }

    /**
     * Takes the second snapshot on the UI thread, writes the files on a Bolts background thread,
     * and continues on the UI thread with the result.
     */
    public static void onWatermarkBitmap(ResultPreviewFragment fragment, Bitmap fromBitmap) {
        ExtConstraintLayout toView = fragment.previewLayout;
        Bitmap toBitmap = toView != null ? toView.getBitmap() : null;
        Task.callInBackground(() -> buildWatermarkList(fromBitmap, toBitmap, fragment))
                .continueWith(
                        task -> onSaveTaskDone(fragment, task),
                        Task.UI_THREAD_EXECUTOR
                );
    }

    /**
     * Returns an empty list when either snapshot or the host is missing, which showSaveResult
     * reports as "original_image_fail"; otherwise returns whatever PreviewDialogs.saveBitmaps
     * produces.
     */
    public static List buildWatermarkList(Bitmap fromBitmap, Bitmap toBitmap, ResultPreviewFragment fragment) {
        if (fromBitmap == null) {
            return new ArrayList<String>();
        }
        if (toBitmap == null) {
            return new ArrayList<String>();
        }
        if (fragment.containerActivity == null) {
            return new ArrayList<String>();
        }
        PreviewDialogs previewDialogs = PreviewDialogs.INSTANCE;
        ContainerActivity activity = fragment.containerActivity;
        return previewDialogs.saveBitmaps(activity, fromBitmap, toBitmap);
    }

    /**
     * Drops the result when the host is gone, destroyed or finishing, or the fragment is detached,
     * so no view work is scheduled on a closed screen; Unit is the continuation's value.
     */
    public static Unit onSaveTaskDone(ResultPreviewFragment fragment, Task task) {
        Activity activity = fragment.containerActivity;
        if (activity == null) {
            return Unit.INSTANCE;
        }
        if (!activity.isDestroyed() && !activity.isFinishing() && fragment.isAdded()) {
            fragment.scheduleSaveResult(activity, (List) task.getResult());
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    /**
     * Records the start time and shows bottomPanel, whose click listener absorbs taps while
     * saving.
     */
    public final void showLoading() {
        saveStartTime = System.currentTimeMillis();
        if (bottomPanel != null) {
            bottomPanel.setVisibility(View.VISIBLE);
        }
        // The first call only sets the asset folder and the animation; later calls replay the
        // animation that beginSave paused.
        if (firstShow) {
            if (loadingAnim != null) {
                loadingAnim.setImageAssetsFolder("anim");
                loadingAnim.setAnimation(R.raw.t);
            }
            firstShow = false;
        } else if (loadingAnim != null) {
            loadingAnim.playAnimation();
        }
    }

    public final void beginSave() {
        // This resets the save start time when the result is shown. showLoading records it when a
        // save begins, so scheduleSaveResult measures its delay from that moment.
        saveStartTime = System.currentTimeMillis();
        if (bottomPanel != null) {
            bottomPanel.setVisibility(View.GONE);
        }
        if (loadingAnim != null) {
            loadingAnim.pauseAnimation();
        }
    }

    // The value is not kept.
    public final void setPendingName(String pendingName) {
    }

    /**
     * Delays the result until AgeConfig.getSaveLoadingMinTime() seconds have passed since
     * saveStartTime. For example, with 2 seconds and 500 ms already elapsed, the delay is 2000 -
     * 500 = 1500 ms. If more time has passed, the delay is negative and the Handler runs it at
     * once. Nothing runs when bottomPanel is null.
     */
    public final void scheduleSaveResult(Context context, List<String> paths) {
        if (bottomPanel != null) {
            bottomPanel.postDelayed(
                    () -> showSaveResult(this, paths, context),
                    AgeConfig.getSaveLoadingMinTime() * 1000 - System.currentTimeMillis() + saveStartTime
            );
        }
    }

    /**
     * Hides the loading panel first in both outcomes. Success needs exactly two paths and a host;
     * the editor then gets pair.get(1) before pair.get(0), plus the selected grade name in
     * NoticeParams.
     */
    public static void showSaveResult(ResultPreviewFragment fragment, List<String> pair, Context context) {
        fragment.beginSave();
        if (pair != null && pair.size() == 2 && fragment.containerActivity != null) {
            StatsFacade.logStatCount("fun_preview_page", "save_success", "save",
                    null, 0, GrowOldActivity.debounce.getFaceEffectCode("baby_prediction"), "");

            NoticeParams data = new NoticeParams();
            data.title = GrowOldActivity.debounce.getFaceEffectCode("baby_prediction");
            data.funcType = "fun";
            data.gradeName = fragment.selectedName;
            data.pageType = "baby_prediction";
            data.mode = "1";
            EditActivityLauncher.launch$default(context, pair.get(1), pair.get(0), data, null, 1, 1, 0, 128, null);
        } else {
            // A null, empty or one-item list counts as "original_image_fail". Anything else that
            // reaches here, such as three paths or two paths with no host, counts as
            // "watermark_fail".
            String reason = (pair == null || pair.size() <= 1) ? "original_image_fail" : "watermark_fail";
            StatsFacade.logStatCount("fun_preview_page", "save_fail", "save",
                    null, 0, GrowOldActivity.debounce.getFaceEffectCode("baby_prediction"), reason);
        }
    }

    /**
     * Passes allowExit and confirmed to the shared dialog with two callbacks: one that finishes
     * the host and one that restarts the save flow.
     */
    public final boolean showExitDialog() {
        PreviewDialogs previewDialogs = PreviewDialogs.INSTANCE;
        ContainerActivity activity = containerActivity;
        FragmentManager manager = getChildFragmentManager();
        return previewDialogs.showExitDialog(activity, manager, allowExit, confirmed,
                () -> finishLater(this),
                v -> onDiscardClick(this, v)
        );
    }

    /**
     * Finishing is posted to previewLayout's queue rather than done at once; without previewLayout
     * the host is not finished.
     */
    public static void finishLater(ResultPreviewFragment fragment) {
        if (fragment.previewLayout != null) {
            fragment.previewLayout.post(() -> finishHost(fragment));
        }
    }

    public static void finishHost(ResultPreviewFragment fragment) {
        if (fragment.containerActivity != null) {
            fragment.containerActivity.finish();
        }
    }

    /**
     * Repeats the save steps of onSaveClick but leaves confirmed unchanged.
     */
    public static void onDiscardClick(ResultPreviewFragment fragment, View view) {
        fragment.showLoading();
        fragment.reportSave();
    }
}
