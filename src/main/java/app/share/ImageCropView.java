/*
 * Stacks a fit-center ImageView under a CropEditor and registers itself as the editor's result
 * listener. Cropped images therefore arrive in setCurrentImage and are passed on to the
 * BitmapCallback given to setBitmap. setBitmap shows a reduced-depth preview copy and, on a later
 * pass of the UI thread, switches the editor to free-form cropping; setCrop changes the ratio
 * after that. clear releases the preview and drops the current image.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gallery.ui.core.album.image.AlbumEditListener;
import app.gallery.ui.core.album.image.CropEditor;
import app.camera.core.preview.crop.CropRatio;

/**
 * Shows an image under a crop overlay; the overlay hands the cropped image back through
 * AlbumEditListener.
 */
public class ImageCropView extends FrameLayout implements AlbumEditListener {

    public Bitmap currentImage;
    public Bitmap previewBitmap;
    public CropEditor cropView;
    public ImageView imageView;
    public BitmapCallback bitmapCallback;

    public ImageCropView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCropView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        cropView = new CropEditor(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        addView(imageView, params);
        // The same params object is passed to both children, so this center gravity applies to the
        // ImageView as well.
        params.gravity = Gravity.CENTER;
        addView(cropView, params);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cropView.setMIAlbumEditResultListener(this);
        cropView.setMImageView(imageView);
    }

    @Override
    public void setCurrentImage(Bitmap bitmap) {
        currentImage = bitmap;
        // Without a callback the cropped image is only stored; with one, the callback runs
        // synchronously inside this call.
        if (bitmapCallback != null) {
            bitmapCallback.onBitmapReady(currentImage);
        }
    }

    @Override
    public Bitmap getCurrentImage() {
        return currentImage;
    }

    public void clear() {
        currentImage = null;
        // The view stops showing the preview before it is recycled. currentImage is only dropped,
        // never recycled here, since it is the bitmap the caller passed in.
        imageView.setImageBitmap(null);
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
        }
        previewBitmap = null;
    }

    public void setBitmap(BitmapCallback bitmapCallback, Bitmap mOriginalBitmap) {
        this.bitmapCallback = bitmapCallback;
        currentImage = mOriginalBitmap;
        // The preview is an immutable ARGB_4444 copy, half the bytes per pixel of ARGB_8888, used
        // only for display; currentImage keeps the full original.
        previewBitmap = mOriginalBitmap.copy(Bitmap.Config.ARGB_4444, false);
        previewBitmap.setHasAlpha(true);
        // Alpha 0 keeps the preview invisible while the ImageView still lays out with it.
        imageView.setAlpha(0);
        imageView.setImageBitmap(previewBitmap);
        // Posted so the free crop is applied after this call returns, once the new bitmap is
        // already set on the view.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                setCrop(CropRatio.CROP_TYPE_FREE);
            }
        });
    }

    public void resetCropView() {
        cropView.reset();
    }

    @Override
    public void showMessage(String message) {
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * FREE unlocks the ratio but still stores 1:1; every other case locks it to the pair its
     * constant names, for example 9 and 16 for CROP_TYPE_9_16. A constant with no case leaves the
     * ratio as it was but still shows the editor.
     */
    public void setCrop(CropRatio ratio) {
        switch (ratio) {
            case CROP_TYPE_FREE:
                cropView.setFixedAspectRatio(false);
                cropView.setAspectRatio(1, 1);
                break;
            case CROP_TYPE_1_1:
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(1, 1);
                break;
            case CROP_TYPE_9_16:
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(9, 16);
                break;
            case CROP_TYPE_3_4:
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(3, 4);
                break;
            case CROP_TYPE_4_3:
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(4, 3);
                break;
            case CROP_TYPE_16_9:
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(16, 9);
                break;
        }
        cropView.setVisibility(View.VISIBLE);
    }
}
