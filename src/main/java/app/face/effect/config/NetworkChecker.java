/*
 * Turns a source image into a list of saved JPEG paths and relays that list to a callback, plus a
 * few lookups of settings strings, a gate on whether an exit dialog was shown, and a sizing rule.
 * The source is a path decoded by Glide, an in-memory bitmap or a capture layout read twice. The
 * work runs on a Bolts background thread and the list comes back on the UI thread. Each of the
 * three routes ends in buildWatermarkList, which writes the plain image to the cache and the
 * watermarked one through saveBitmapToGallery. On null input or a throw while scheduling, the
 * callback gets an empty list.
 */
package app.face.effect.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import bolts.Task;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import app.share.BitmapCaptureLayout;

import app.settings2.SettingsFacade;

import util.BitmapUtils;
import app.ad.util.DisplayUtils;
import app.common.util.AppInfoFacade;
import app.ui.page.camera.storage.StorageUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkChecker {
    public static final NetworkChecker INSTANCE = new NetworkChecker();

    /**
     * Looks the key up in the named settings file and yields an empty string when no value is
     * stored; the two getters below work the same way on their own files.
     */
    public final String getCartoonFaceImg(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return SettingsFacade.INSTANCE.getStringOr("cartoon_face_img.prop", key, "");
    }

    public final String getGenderTransfer(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return SettingsFacade.INSTANCE.getStringOr("gender_transfer.prop", key, "");
    }

    public final String getOldToYoungImg(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return SettingsFacade.INSTANCE.getStringOr("old_to_young_img.prop", key, "");
    }

    // Fills in default arguments for the parameters whose bits are set in the mask.
    public static void loadAndWatermarkDefault(NetworkChecker networkChecker, Context context, String imagePath, boolean addWatermark, Function1 callback, int mask, Object marker) {
        // Bit 4 stands for the watermark flag, so a masked call watermarks by default.
        if ((mask & 4) != 0) {
            addWatermark = true;
        }
        if ((mask & 8) != 0) {
            callback = null;
        }
        networkChecker.loadAndWatermark(context, imagePath, addWatermark, callback);
    }

    public final void loadAndWatermark(Context context, String imagePath, boolean addWatermark, Function1<? super List<String>, Unit> callback) {
        // Without a context or a path there is nothing to decode, so the callback is answered with
        // an empty list and no task is started.
        if (context == null || imagePath == null) {
            if (callback != null) {
                callback.invoke(CollectionsKt.emptyList());
                return;
            }
            return;
        }
        try {
            // The decode blocks, so it runs in the background, and the continuation hops back to
            // the UI thread before the callback sees the list.
            Task.callInBackground(() -> watermarkFromPath(context, imagePath, addWatermark))
                    .continueWith(task -> onLoaded(callback, task), Task.UI_THREAD_EXECUTOR);
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(CollectionsKt.emptyList());
            }
        }
    }

    public static final List watermarkFromPath(Context context, String imagePath, boolean addWatermark) throws InterruptedException, ExecutionException {
        // Glide treats Integer.MIN_VALUE as its original-size value, so the image is not
        // downscaled, and get() blocks until the decode finishes, which is why this is only called
        // off the UI thread.
        Bitmap bitmap = Glide.with(context).asBitmap().load(imagePath).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        // The watermark is drawn on a mutable ARGB_8888 copy, so the decoded bitmap stays unmarked
        // and is saved as the plain image.
        Bitmap it = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (addWatermark) {
            BitmapUtils.drawWatermark(it, it.getWidth(), it.getHeight(), 0, AppInfoFacade.getAppContext());
        }
        NetworkChecker networkChecker = INSTANCE;
        Context globalContext = AppInfoFacade.getAppContext();
        Intrinsics.checkNotNullExpressionValue(globalContext, "getGlobalContext()");
        Intrinsics.checkNotNullExpressionValue(bitmap, "bmp");
        Intrinsics.checkNotNullExpressionValue(it, "bmpWaterMark");
        return networkChecker.buildWatermarkList(globalContext, bitmap, it);
    }

    public static final Unit onLoaded(Function1 callback, Task it) {
        if (callback == null) {
            return null;
        }
        // A task that produced no result, as when the background work threw, gives null here, so
        // the callback still gets an empty list instead of null.
        Object result = it.getResult() != null ? it.getResult() : CollectionsKt.emptyList();
        Intrinsics.checkNotNullExpressionValue(result, "task.result");
        callback.invoke(result);
        return Unit.INSTANCE;
    }

    public final void watermarkBitmapAsync(Bitmap bitmap, boolean addWatermark, Function1<? super List<String>, Unit> callback) {
        if (bitmap == null) {
            if (callback != null) {
                callback.invoke(CollectionsKt.emptyList());
                return;
            }
            return;
        }
        try {
            // Same background-then-UI-thread pattern as loadAndWatermark, but there is no decode
            // step because the bitmap is already in memory.
            Task.callInBackground(() -> watermarkFromBitmap(bitmap, addWatermark))
                    .continueWith(task -> onProcessedCallback(callback, task), Task.UI_THREAD_EXECUTOR);
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(CollectionsKt.emptyList());
            }
        }
    }

    public static final List watermarkFromBitmap(Bitmap bitmap, boolean addWatermark) {
        // The caller's bitmap is only read; the watermark goes on a mutable copy so the first
        // saved image stays clean.
        Bitmap it = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (addWatermark) {
            BitmapUtils.drawWatermark(it, it.getWidth(), it.getHeight(), 0, AppInfoFacade.getAppContext());
        }
        NetworkChecker networkChecker = INSTANCE;
        Context globalContext = AppInfoFacade.getAppContext();
        Intrinsics.checkNotNullExpressionValue(globalContext, "getGlobalContext()");
        Intrinsics.checkNotNullExpressionValue(it, "bmpWaterMark");
        return networkChecker.buildWatermarkList(globalContext, bitmap, it);
    }

    public static final Unit onProcessedCallback(Function1 callback, Task it) {
        if (callback == null) {
            return null;
        }
        Object result = it.getResult() != null ? it.getResult() : CollectionsKt.emptyList();
        Intrinsics.checkNotNullExpressionValue(result, "task.result");
        callback.invoke(result);
        return Unit.INSTANCE;
    }

    public final void processViewBitmap(final BitmapCaptureLayout capture, View pageView, boolean showPageView, final Function1<? super List<String>, Unit> callback) {
        if (capture == null || pageView == null) {
            if (callback != null) {
                callback.invoke(CollectionsKt.emptyList());
                return;
            }
            return;
        }
        try {
            // This first capture is taken before the page view is made visible and is saved as the
            // plain image.
            final Bitmap bmp = capture.getBitmap();
            if (bmp == null) {
                return;
            }
            if (showPageView) {
                pageView.setVisibility(View.VISIBLE);
            }
            // Posting defers the second capture until the UI thread has handled the visibility
            // change, so the view's new state can show up in it.
            pageView.post(new Runnable() {
                @Override
                public final void run() {
                    processWithWatermark(capture, bmp, callback);
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(CollectionsKt.emptyList());
            }
        }
    }

    // The capture is read again after layout; that second bitmap becomes the watermarked copy.
    public static final void processWithWatermark(BitmapCaptureLayout capture, Bitmap bmp, Function1 callback) {
        Intrinsics.checkNotNullParameter(bmp, "$bmp");
        Bitmap bmpWaterMark = capture.getBitmap();
        if (bmpWaterMark == null) {
            return;
        }
        // The two captures are saved off the UI thread, and the list is handed to the callback
        // back on it.
        Task.callInBackground(() -> buildWatermarkedImages(bmp, bmpWaterMark))
                .continueWith(task -> onProcessed(callback, task), Task.UI_THREAD_EXECUTOR);
    }

    public static final List buildWatermarkedImages(Bitmap $bmp, Bitmap $bmpWaterMark) {
        Intrinsics.checkNotNullParameter($bmp, "$bmp");
        Intrinsics.checkNotNullParameter($bmpWaterMark, "$bmpWaterMark");
        NetworkChecker networkChecker = INSTANCE;
        Context globalContext = AppInfoFacade.getAppContext();
        Intrinsics.checkNotNullExpressionValue(globalContext, "getGlobalContext()");
        return networkChecker.buildWatermarkList(globalContext, $bmp, $bmpWaterMark);
    }

    public static final Unit onProcessed(Function1 callback, Task it) {
        if (callback == null) {
            return null;
        }
        Object result = it.getResult() != null ? it.getResult() : CollectionsKt.emptyList();
        Intrinsics.checkNotNullExpressionValue(result, "task.result");
        callback.invoke(result);
        return Unit.INSTANCE;
    }

    /**
     * Builds a list of one or two paths: index 0 is always the plain image written to the cache at
     * JPEG quality 100, and index 1 is the watermarked image only when saveBitmapToGallery
     * returned a non-empty path. For example, a failed gallery save yields a single-entry list.
     */
    public final List<String> buildWatermarkList(Context ctx, Bitmap origin, Bitmap waterMark) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(origin, "origin");
        Intrinsics.checkNotNullParameter(waterMark, "waterMark");
        List list = new ArrayList();
        String outputImageFilePath = StorageUtils.createCacheImagePath(AppInfoFacade.getAppContext(), ".jpg");
        BitmapUtils.saveJpeg(AppInfoFacade.getAppContext(), origin, outputImageFilePath, 100);
        Intrinsics.checkNotNullExpressionValue(outputImageFilePath, "outputImageFilePath");
        list.add(outputImageFilePath);
        CharSequence watermarkPath = saveBitmapToGallery(ctx, waterMark);
        if (watermarkPath.length() > 0) {
            list.add(watermarkPath);
        }
        return list;
    }

    /**
     * Returns the written path, or an empty string when there is no bitmap or no cache path could
     * be made; buildWatermarkList relies on that empty string to drop the second entry.
     */
    public final String saveBitmapToGallery(Context ctx, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        if (bitmap == null) {
            return "";
        }
        String tempPath = StorageUtils.createCacheImagePath(ctx, ".jpg");
        if (tempPath == null || tempPath.length() == 0) {
            return "";
        }
        BitmapUtils.saveJpeg(ctx, bitmap, tempPath, 100);
        File tempFile = new File(tempPath);
        RawItem helper = RouteBuilder.INSTANCE.getCartoonActionHelper();
        // With no helper registered the file is still written and broadcast; only the helper's own
        // save step is skipped.
        if (helper != null) {
            helper.saveImage(ctx, tempFile, bitmap.getWidth(), bitmap.getHeight(), 0);
        }
        // The media-scanner broadcast asks the system to index the new file so it can show up in
        // media listings.
        ctx.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(tempFile)));
        return tempPath;
    }

    public final boolean showTransitionDialog(Activity activity, FragmentManager manager, boolean setupInfo, boolean hasPermissions, Runnable onPermissionsGranted, View.OnClickListener statusClick) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        // A missing, finishing or destroyed activity cannot host a dialog, so false is returned
        // without asking the helper.
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        RawItem helper = RouteBuilder.INSTANCE.getCartoonActionHelper();
        // True only when a helper exists and its onExitRequested returns true; a missing helper
        // counts as false.
        return Intrinsics.areEqual(helper == null ? null
                : Boolean.valueOf(helper.onExitRequested(activity, manager, setupInfo, hasPermissions, onPermissionsGranted, statusClick)), Boolean.TRUE);
    }

    public final int computeWidth(Context context, boolean needFull) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Screen width scaled by 349/672 plus 60dp is the height reserved for other content. For
        // example, width 1080 px, height 2340 px and 60dp = 180 px give 1080*349/672 ≈ 560.9 + 180
        // = 740.9, so remain ≈ 1599.1 against a cap of 1080*4/3 = 1440, and 1440 is returned.
        float calculatedWidth = ((DisplayUtils.getScreenWidth(context) * 349.0f) / 672.0f) + DisplayUtils.dpToPx(context, 60.0f);
        float remain = DisplayUtils.getScreenHeight(context) - calculatedWidth;
        float maxWidth = (DisplayUtils.getScreenWidth(context) * 4.0f) / 3.0f;
        // The result never exceeds 4/3 of the screen width, and needFull forces that cap even when
        // less room remains.
        return (remain > maxWidth || needFull) ? (int) maxWidth : (int) remain;
    }
}
