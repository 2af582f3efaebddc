/*
 * Implements RawItem mostly by forwarding each callback to app-wide helpers, for bitmap checks,
 * cache saving, notices, VIP launch, title linking, PNG saving and reward counts. Its own logic
 * runs when an exit is requested. onExitRequested first checks that the activity is still alive.
 * It then asks RecommendManager about the exit recommendation type and its unshown items. From
 * that it shows a recommendation dialog, the plain confirmation built by showExitDialog, or
 * nothing. The static click helpers let dialog listeners tolerate a null target.
 */
package app.face.effect.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.io.File;
import java.util.Collection;

import app.share.GrowOldActivity;

import app.data.model.entity.notice.NoticeParams;
import app.ui.linktext.LinkTextHelper;
import ads.reward.ui.VipLauncher;
import app.photo.ui.dialog.CancelCallback;
import app.photo.ui.dialog.ConfirmDialogFragment;
import app.photo.ui.dialog.RecGuideDialog;
import app.face.effect.module.image.cache.AdapterMap;
import app.face.effect.module.picture.effect.PictureLayer;
import app.camera.LockScreenType;
import app.camera.MediaSaver;
import app.camera.RecommendManager;
import app.face.effect.module.template.BaseTemplateAdapter;
import kotlin.jvm.internal.Intrinsics;

public class ExitDialogHelper implements RawItem {

    /**
     * Used as a click lambda body. A null runnable makes the click do nothing, and the view
     * argument is not read.
     */
    public static final void runOnClick(final Runnable runnable, View view) {
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Confirm action for the exit dialog. When showExitDialog was given a null activity, the click
     * does nothing.
     */
    public static final void finishOnClick(final Activity activity, View view) {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean isBitmapUsable(Bitmap bitmap) {
        return PictureLayer.isBitmapUsable(bitmap);
    }

    /**
     * Passes 1 as the flag only when str3 is exactly "photo_age", else 0; the comparison is
     * null-safe. With a null context, nothing is shown.
     */
    @Override
    public void showNotice(Context context, String str, String str2, NoticeParams noticeParams, String str3) {
        int isEqual = Intrinsics.areEqual("photo_age", str3) ? 1 : 0;
        if (context != null) {
            BaseTemplateAdapter.items(context, str, str2, noticeParams, null, 1, 1, isEqual, 16, null);
        }
    }

    /**
     * Returns the string from the no-marker cache save. The Kotlin intrinsic throws if that call
     * returned null, so callers never receive null.
     */
    @Override
    public String transformBitmap(Context ctx, Bitmap bmp, boolean isPng) {
        String Transformation = AdapterMap.saveNoMarkerOriginalBitmapToCache(ctx, bmp, isPng);
        Intrinsics.checkNotNullExpressionValue(Transformation, "saveNoMarkerOriginalBitmapToCache(\n        ctx,\n        bmp,\n        isPng\n    )");
        return Transformation;
    }

    /**
     * Forwards the value unchanged as the face fusion reward count kept by RecommendManager.
     */
    @Override
    public void setMaxCount(int i) {
        RecommendManager.INSTANCE.saveFaceFusionRewardCount(i);
    }

    /**
     * The activity may be null. The strings then come from the application context, and confirming
     * finishes nothing. The caller's listener is attached next to the finish-on-confirm action,
     * and the dialog is shown under the tag "ExitCutEditDialogFragment".
     */
    public final void showExitDialog(final Activity activity, FragmentManager fragmentManager, View.OnClickListener onClickListener) {
        Context rxContext;
        if (activity == null) {
            rxContext = AppInfoFacade.getContext();
        } else {
            rxContext = activity;
        }

        ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.Factory.create(ConfirmDialogFragment.TYPE_CONFIRM,
                rxContext.getString(R.string.oh),
                rxContext.getString(R.string.sn),
                rxContext.getString(R.string.aim),
                rxContext.getString(R.string.a05), 0, 16, null);

        confirmDialogFragment.setOnConfirmListener(view -> finishOnClick(activity, view));
        confirmDialogFragment.setClickListener(onClickListener);
        confirmDialogFragment.show(fragmentManager, "ExitCutEditDialogFragment");
    }

    @Override
    public void showPrompt(Context context, String source) {
        if (context != null) {
            VipLauncher.launch(context, GrowOldActivity.Companion.create(source));
        }
    }

    @Override
    public void onToggle(boolean z) {
    }

    /**
     * Any exception from binding is swallowed, leaving the TextView as it was.
     */
    @Override
    public void applyTitle(Context context, TextView fullTitle) {
        try {
            LinkTextHelper.bindTitle(context, fullTitle);
        } catch (Exception unused) {
        }
    }

    /**
     * Returns true only when it has shown a dialog. A null, finishing or destroyed activity gives
     * false. If the exit recommendation type is disabled or z is true, the plain confirmation is
     * shown unless isContinuationFace is set. Otherwise the recommendation dialog is used when
     * shouldShow allows it and unshown items exist. Example: type enabled, z false, shouldShow
     * true and two unshown items gives the recommendation dialog and true.
     */
    @Override
    public boolean onExitRequested(final Activity activity, FragmentManager fragmentManager, boolean z, boolean isContinuationFace, Runnable onSaveImage, View.OnClickListener onClickListener) {
        // Throws when fragmentManager is null, before any other check and even if activity is
        // null.
        Intrinsics.checkNotNull(fragmentManager, "manager");
        if (activity == null) {
            return false;
        }

        if (!activity.isFinishing() && !activity.isDestroyed()) {
            if (!RecommendManager.INSTANCE.isTypeEnabled(LockScreenType.TYPE_EXIT_GROW_OLD) || z) {
                if (!isContinuationFace) {
                    showExitDialog(activity, fragmentManager, onClickListener);
                    return true;
                }
                return false;
            } else {
                Collection unshownItems = RecommendManager.INSTANCE.getUnshownItems(activity);

                // Falls back to the exit confirmation when there is nothing to recommend
                if (!RecommendManager.INSTANCE.shouldShow(activity, LockScreenType.TYPE_EXIT_GROW_OLD) || unshownItems == null || unshownItems.isEmpty()) {
                    if (isContinuationFace) {
                        return false;
                    }
                    showExitDialog(activity, fragmentManager, onClickListener);
                    return true;
                } else {
                    // Cancelling the recommendation finishes the activity, while confirming runs
                    // onSaveImage instead of exiting.
                    CancelCallback callback = new CancelCallback() {
                        @Override
                        public void onCancel() {
                            activity.finish();
                        }
                    };

                    RecGuideDialog dialog = RecGuideDialog.Companion.newInstance(1);
                    dialog.setCancelCallback(callback);
                    dialog.setOnConfirmListener(view -> runOnClick(onSaveImage, view));

                    dialog.show(fragmentManager, "ExitCutEditRecommend");
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void saveImage(Context context, File file, int i, int i2, int i3) {
        // Fails fast on a null file before the PNG save is attempted.
        Intrinsics.checkNotNull(file, "file");
        MediaSaver.savePng(file, context, i, i2, i3);
    }

    /**
     * Reads the static field on each call, so later changes to it show up immediately.
     */
    @Override
    public int getCutoutInterval() {
        return RecommendManager.exitCutoutInterval;
    }
}
