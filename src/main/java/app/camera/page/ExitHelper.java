/*
 * Handles leaving a screen and saving its images. showRecommendOrExit picks between a
 * recommendation dialog, a confirm-exit dialog built by showExitDialog, or neither. Its return
 * value tells the caller whether a dialog now owns the exit. The two static helpers are the click
 * actions: one finishes the activity, the other runs the caller's runnable. saveImages writes the
 * original bitmap and then, through saveWatermark, the watermarked one, returning the written
 * paths. calcLayoutWidth derives a pixel size from the screen dimensions.
 */
package app.camera.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import util.BitmapUtils;
import app.camera.core.EditorApps;
import app.camera.LockScreenType;
import app.ui.page.camera.storage.StorageUtils;
import app.camera.MediaSaver;
import app.camera.RecommendManager;
import app.camera.ScreenUtils;
import app.photo.ui.dialog.CancelCallback;
import app.photo.ui.dialog.ConfirmDialogFragment;
import app.photo.ui.dialog.RecGuideDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ExitHelper {

    /**
     * Shared instance built once in the static initializer; the class has no fields, so calls
     * through it share no state.
     */
    public static final ExitHelper INSTANCE;

    static {
        ExitHelper helper = new ExitHelper();
        INSTANCE = helper;
    }

    /**
     * Returns true only when a dialog was shown, so the caller should not exit itself; a null,
     * finishing or destroyed activity gets false with no dialog. The recommendation dialog wins
     * when its type is enabled, skipRecommend is false, shouldShow agrees and there are unshown
     * items; otherwise the exit dialog is shown unless skipExitDialog is set.
     */
    public final boolean showRecommendOrExit(Activity activity, FragmentManager manager, boolean skipRecommend, boolean skipExitDialog, Runnable runnable, View.OnClickListener clickListener) {
        RecGuideDialog recGuideDialog;

        Intrinsics.checkNotNull(manager, "manager");
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }

        if (RecommendManager.INSTANCE.isTypeEnabled(LockScreenType.TYPE_EXIT_GROW_OLD) && !skipRecommend) {
            Collection collection = RecommendManager.INSTANCE.getUnshownItems(activity);

            if (RecommendManager.INSTANCE.shouldShow(activity, LockScreenType.TYPE_EXIT_GROW_OLD) && (collection != null && !collection.isEmpty())) {
                recGuideDialog = RecGuideDialog.Companion.newInstance(1);

                // Cancelling the recommendation finishes the activity directly, while a click runs
                // the runnable instead of clickListener.
                recGuideDialog.setCancelCallback(new CancelCallback() {
                    @Override
                    public void onCancel() {
                        activity.finish();
                    }
                });
                recGuideDialog.setClickListener(view -> onRunnableClick(runnable,view));
                recGuideDialog.show(manager, "ExitCutEditRecommend");
                return true;
            }

            // Reached when recommendations are enabled but nothing qualifies to be shown.
            if (!skipExitDialog) {
                showExitDialog(activity, manager, clickListener);
                return true;
            }

            return false;
        }

        if (!skipExitDialog) {
            showExitDialog(activity, manager, clickListener);
            return true;
        }

        return false;
    }

    /**
     * The original is always written as a quality-100 JPEG, first in the list; the watermark path
     * is added only when saveWatermark returned a non-empty path, so the list holds one or two
     * entries.
     */
    public final List<String> saveImages(Context ctx, Bitmap origin, Bitmap waterMark) {
        Intrinsics.checkNotNull(ctx, "ctx");
        Intrinsics.checkNotNull(origin, "origin");
        Intrinsics.checkNotNull(waterMark, "waterMark");

        List<String> list = new ArrayList<>();
        String outputImageFilePath = StorageUtils.createImageFilePath(EditorApps.getContext(), ".jpg");
        BitmapUtils.saveBitmap(origin, outputImageFilePath,  100);

        Intrinsics.checkNotNullParameter(outputImageFilePath, "outputImageFilePath");
        list.add(outputImageFilePath);
        outputImageFilePath = saveWatermark(ctx, waterMark);
        boolean isEmpty;
        if (outputImageFilePath.length() == 0)  {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (!isEmpty) {
            list.add(outputImageFilePath);
        }
        return list;
    }

    public final int calcLayoutWidth(Context context, boolean useMaxHeight) {
        Intrinsics.checkNotNull(context, "context");

        // Example: width 1080 gives 1080*349/672 ≈ 560.9; with height 2340 and 60dp = 180px, 2340
        // - 740.9 = 1599.1, which exceeds the cap 1080*4/3 = 1440, so 1440 is returned.
        float f = (ScreenUtils.getScreenWidth(context) * 349.0f) / 672.0f;

        float screenHeight = ScreenUtils.getScreenHeight(context) - (f + ScreenUtils.dpToPx(context, 60.0f));

        // Remaining height, capped at 4:3 of the screen width
        if (screenHeight > (ScreenUtils.getScreenWidth(context) * 4.0f) / 3.0f || useMaxHeight) {

            return (int) ((ScreenUtils.getScreenWidth(context) * (4.0f)) / 3.0f);
        } else {
            return (int) screenHeight;
        }
    }

    public final String saveWatermark(Context context, Bitmap bitmap) {
        // A null bitmap yields an empty path, so nothing is written and "" is returned.
        String createImagePath = bitmap == null ? "" : StorageUtils.createImageFilePath(context, ".jpg");
        if (createImagePath == null || (createImagePath.length() == 0 ? true : false)) {
            return "";
        }

        BitmapUtils.saveBitmap(bitmap, createImagePath, 100);
        File file = new File(createImagePath);
        // After the JPEG write the same file is passed to MediaSaver, and a media-scanner
        // broadcast lets the system index it.
        MediaSaver.savePng(file, context, bitmap.getWidth(), bitmap.getHeight(), 0);
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));

        return createImagePath;
    }

    public final void showExitDialog(Activity activity, FragmentManager manager, View.OnClickListener clickListener) {
        Context context;
        // Without an activity, the application context still supplies the strings, but cancelling
        // then finishes nothing because onFinishClick skips a null activity.
        if (activity == null) {
             context = AppInfoFacade.getApplication();
        } else {
            context = activity;
        }

        String string = context.getString(R.string.oh);

        String string2 = context.getString(R.string.sn);

        String string3 = context.getString(R.string.aim);

        String string4 = context.getString(R.string.a05);

        ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.FACTORY.create(ConfirmDialogFragment.TYPE_CONFIRM, string, string2, string3, string4, 0, 16, null);

        // Cancel finishes the activity; confirm is left entirely to the caller's listener.
        confirmDialogFragment.setCancelListener(view -> onFinishClick(activity,view));
        confirmDialogFragment.setConfirmListener(clickListener);

        confirmDialogFragment.show(manager, "ExitCutEditDialogFragment");
    }

    /**
     * A null runnable makes the click a no-op.
     */
    public static final void onRunnableClick(Runnable runnable ,View v) {
        if (runnable != null) {
            runnable.run();
        }

    }

    public static final void onFinishClick(Activity activity, View view) {
        if (activity != null) {
            activity.finish();
        }
    }
}
