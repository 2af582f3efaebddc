/*
 * Shows the image named by the image_path intent extra and, depending on the aspect ratio of the
 * last-used AlbumSelector, either returns it at once or lets the user crop it in an AlbumCropView.
 * onCreate reads the ratio, cropTask decodes and classifies the image on a background thread, and
 * handleCropResult acts on its result on the UI thread. When the crop view hands back a bitmap
 * through onBitmapChanged, processBitmap saves it in the background and CropPathCallback delivers
 * the saved path. A path goes back either as activity result 5000 with the path as data or through
 * the selector's returnResult, and the activity then finishes.
 */
package com.bramerel.edit.gallery.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import bolts.Task;

import com.bramerel.edit.gallery.widget.crop.AlbumCropView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import app.photo.core.gallery.R;
import app.photo.core.gallery.crop.CropSourceResult;
import app.photo.core.gallery.util.PhotoDecoder;
import app.gallery.media.AlbumSelector;
import app.gallery.media.AppConfigValues;
import app.core.common.base.BaseLayoutActivity;
import util.BitmapUtils;
import app.ad.util.DisplayUtils;
import app.common.util.AppInfoFacade;
import app.ui.page.camera.storage.StorageUtils;
import app.album.model.Picture;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AlbumCropActivity extends BaseLayoutActivity implements AlbumCropView.BitmapListener {

    /**
     * -1 means no ratio is set; cropTask then skips the ratio check and shows the crop view.
     */
    public float aspectWidth = -1;
    public float aspectHeight = -1;

    /**
     * @param savedInstanceState If the activity is being re-initialized after previously being shut down then this
     * Bundle contains the data it most recently supplied in {@link #onSaveInstanceState}.
     * <b><i>Note:</i></b> Otherwise it is null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageClose = findViewById(R.id.iv_close);
        if (imageClose != null) {
            imageClose.setOnClickListener(v -> onCloseClick(this, v));
        }

        ImageView imageFinish = findViewById(R.id.iv_finish);
        if (imageFinish != null) {
            imageFinish.setOnClickListener(v -> onFinishClick(this, v));
        }

        AlbumCropView cropView = findViewById(R.id.fl_crop_view);
        if (cropView != null) {
            cropView.setMListener(this);
        }
        // Both are set before the background task starts because cropTask reads them; with no last
        // selector they fall back to -1.
        aspectWidth = Optional.ofNullable(AppConfigValues.INSTANCE.getLastLayer())
                .map(AlbumSelector::getAspectX).orElse(-1).floatValue();
        aspectHeight = Optional.ofNullable(AppConfigValues.INSTANCE.getLastLayer())
                .map(AlbumSelector::getAspectY).orElse(-1).floatValue();
        Intent intent = getIntent();
        String imagePath = intent != null ? intent.getStringExtra("image_path") : null;
        // Without a path nothing is decoded and the crop view stays empty.
        if (imagePath == null) {
            return;
        }
        // Decoding and saving run off the main thread; the continuation runs on the UI thread so
        // it may touch views.
        Task.callInBackground(() -> cropTask(imagePath, this))
                .continueWith(task -> handleCropResult(this, task), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        AlbumCropView cropView = findViewById(R.id.fl_crop_view);
        if (cropView != null) {
            cropView.recycle();
        }
        super.onDestroy();
    }

    /**
     * Decodes the image and decides whether it still has to be cropped.
     *
     * @param imagePath path of the picked image
     */
    public static final CropSourceResult cropTask(String imagePath, AlbumCropActivity activity) {
        // Result types: 0 carries a saved path (empty on failure), while 1 and 2 carry the
        // oriented bitmap for the crop view.
        Bitmap bmp = null;
        try {
            // Decodes scaled to the screen width; any exception is swallowed and leaves bmp null.
            bmp = PhotoDecoder.INSTANCE.decodeScaledBitmap(AppInfoFacade.getContext(), imagePath,
                    DisplayUtils.getScreenWidth(AppInfoFacade.getContext()), 0);
        } catch (Exception ex) {
        }
        // A failed decode gives type 0 with an empty path, which handleCropResult ignores, so the
        // activity stays open.
        if (bmp == null) {
            return new CropSourceResult(0, null, "");
        }
        Bitmap orientedBmp;
        try {
            orientedBmp = PhotoDecoder.INSTANCE.fixOrientation(bmp);
        } catch (Exception ex) {
            // If the orientation fix fails the bitmap is used as decoded.
            orientedBmp = bmp;
        }
        /* Without a usable selection ratio the crop view is shown */
        if (bmp.getHeight() == 0 || activity.aspectWidth == -1 || activity.aspectHeight == -1 || activity.aspectHeight == 0) {
            // A zero height would make the image ratio divide by zero and a zero aspectHeight
            // would do the same for the selected ratio, so these cases go to the crop view as type
            // 1.
            return new CropSourceResult(1, orientedBmp, null);
        }
        /* If the image is close to the selected aspect ratio, don't show the draggable crop. */
        float ratio = bmp.getWidth() / (float) bmp.getHeight();
        // Both ratios are width over height, with the image ratio taken from bmp; e.g. a 1:1
        // selection gives 1.0.
        float select = activity.aspectWidth / activity.aspectHeight;
        // Tolerance is ±0.01: a 1000x1005 image gives 0.995, within the band, so it is saved
        // directly; a 1200x900 image gives 1.333 and returns type 2.
        if (ratio < select - 0.01 || ratio > select + 0.01) {
            return new CropSourceResult(2, orientedBmp, null);
        }
        /* Return the file in path if image is already fit to ratio */
        return new CropSourceResult(0, null, activity.saveBitmap(activity, orientedBmp));
    }

    public static final void onCloseClick(AlbumCropActivity activity, View view) {
        activity.onBackPressed();
    }

    public static final void onFinishClick(AlbumCropActivity activity, View view) {
        AlbumCropView cropView = (AlbumCropView) activity.findViewById(R.id.fl_crop_view);
        if (cropView != null) {
            cropView.reset();
        }
    }

    /**
     * Process to handle crop result.
     */
    public static final Unit handleCropResult(AlbumCropActivity activity, Task<CropSourceResult> taskResult) {
        // The background task may finish after the user has left; its result is then dropped.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return Unit.INSTANCE;
        }
        switch (taskResult.getResult().getType()) {
            case 1:
                /* No usable selection ratio: show the crop view */
                Bitmap emptyBitmap = taskResult.getResult().getBitmap();
                if (emptyBitmap != null) {
                    AlbumCropView contourView = (AlbumCropView) activity.findViewById(R.id.fl_crop_view);
                    if (contourView != null) {
                        // The aspect values are truncated to int; in type 1 they can still be -1
                        // when no ratio is set.
                        contourView.loadBitmap(emptyBitmap, (int) activity.aspectWidth, (int) activity.aspectHeight);
                    }
                }
                break;
            case 2:
                /* Image ratio differs from the selection: show the crop view */
                Bitmap croppedBitmap = taskResult.getResult().getBitmap();
                if (croppedBitmap != null) {
                    AlbumCropView contourView = (AlbumCropView) activity.findViewById(R.id.fl_crop_view);
                    if (contourView != null) {
                        contourView.loadBitmap(croppedBitmap, (int) activity.aspectWidth, (int) activity.aspectHeight);
                    }
                }
                break;
            case 0:
                // An empty path from a failed decode or save leaves the activity open with nothing
                // shown.
                if (taskResult.getResult().getPath().length() > 0) {
                    AlbumSelector config = AppConfigValues.INSTANCE.getLastLayer();
                    // Selectable configs get the path back as the result Uri under code 5000;
                    // others receive a one-item Picture list through returnResult.
                    if (config != null && config.isSelectable()) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(taskResult.getResult().getPath()));
                        activity.setResult(5000, intent);
                    } else {
                        ArrayList<Picture> mediaList = new ArrayList<>();
                        Picture image = new Picture(activity);
                        image.path = taskResult.getResult().getPath();
                        mediaList.add(image);
                        Optional.ofNullable(AppConfigValues.INSTANCE.getLastLayer())
                                .ifPresent(selector -> selector.returnResult(activity, mediaList, false));
                    }
                    activity.finish();
                }
                break;
        }
        return Unit.INSTANCE;
    }

    public static final String saveBitmapInBackground(AlbumCropActivity activity, Context context, Bitmap bitmap) {
        return activity.saveBitmap(context, bitmap);
    }

    public final void processBitmap(Context context, Bitmap bitmap,
                                    Function1<? super String, Unit> onResult) {
        // The save runs in the background, and the continuation built from onResult runs on the UI
        // thread with the returned path.
        Task.callInBackground(() -> saveBitmapInBackground(this, context, bitmap))
                .continueWith(new AlbumCropActivity$1(onResult), Task.UI_THREAD_EXECUTOR);
    }

    /*
     * Get ResId used to inflate the resource.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_album_crop;
    }

    @Override
    public void onBitmapChanged(Bitmap bitmap) {
        // The crop view may report no bitmap; nothing is saved then.
        if (bitmap == null) {
            return;
        }
        // No save is started once the activity is closing.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        final class CropPathCallback implements Function1<String, Unit> {
            @Override
            public Unit invoke(String o) {
                onPathSelected(o);
                return Unit.INSTANCE;
            }

            public final void onPathSelected(String p) {
                // Checked again because the save finishes later and the activity may have closed
                // meanwhile; an empty path means the save failed.
                if (p.length() > 0 && !isFinishing() && !isDestroyed()) {
                    AlbumSelector config = AppConfigValues.INSTANCE.getLastLayer();
                    // Delivery matches type 0 in handleCropResult: code 5000 with a Uri for
                    // selectable configs, otherwise a one-item list through returnResult.
                    if (config != null && config.isSelectable()) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(p));
                        AlbumCropActivity.this.setResult(5000, intent);
                    } else {
                        ArrayList<Picture> mediaList = new ArrayList<>();
                        Picture image = new Picture(AlbumCropActivity.this);
                        image.path = p;
                        mediaList.add(image);
                        Optional.ofNullable(AppConfigValues.INSTANCE.getLastLayer())
                                .ifPresent(selector -> selector.returnResult(AlbumCropActivity.this, mediaList, false));
                    }
                    AlbumCropActivity.this.finish();
                }
            }
        }

        this.processBitmap(this, bitmap, new CropPathCallback());
    }

    public final String saveBitmap(Context context, Bitmap bitmap) {
        // Returns an empty string for a null bitmap or any failure, including OutOfMemoryError, so
        // callers test the length rather than null.
        if (bitmap == null) {
            return "";
        }
        String result;
        String outputImageFilePath;
        try {
            // Gets a .jpg path from StorageUtils, then writes the bitmap there through
            // BitmapUtils; either step throwing yields the empty string.
            outputImageFilePath = StorageUtils.createCacheImagePath(context.getApplicationContext(), ".jpg");
            BitmapUtils.writeBitmapToFile(this, bitmap, outputImageFilePath, 100);
            result = outputImageFilePath;
        } catch (OutOfMemoryError e) {
            result = "";
        } catch (Exception ignored) {
            result = "";
        }

        return result;
    }
}
