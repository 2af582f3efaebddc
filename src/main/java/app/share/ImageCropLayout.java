/*
 * Hosts a crop image view beneath an overlay that draws the crop frame; both are inflated from a
 * layout and styled from one set of XML attributes. Two listeners keep them in step: crop-ratio
 * changes from the image view set the overlay's target ratio, and crop-rect changes from the
 * overlay set the image view's crop rect. The layout also keeps the source bitmap and a lazily
 * built mirrored copy, so toggleMirror can swap between them without flipping the image again.
 * Most other methods forward to the image view or the overlay.
 */
package app.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.cropper.library.AdapterMap;
import app.cropper.library.ToastUtil;
import app.cropper.library.transform.TransformImageView;
import app.cropper.library.SeekBarAdjuster;
import app.cropper.library.callback.CropBoundsChangeListener;
import app.cropper.library.callback.OverlayViewChangeListener;

public class ImageCropLayout extends FrameLayout {

    /**
     * Not final because recreateCropImageView replaces it; a caller holding an earlier reference
     * keeps a view that is no longer attached.
     */
    public CropImageView cropImageView;

    public final OverlayView overlayView;


    public Bitmap originalBitmap;
    /**
     * Built on the first toggle after each setImageBitmap and reused after that; null means it has
     * not been built yet.
     */
    public Bitmap mirroredBitmap;
    public boolean isMirrored = false;
    
    public ImageCropLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCropLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(ToastUtil.ucrop_view, this, true);

        cropImageView = findViewById(AdapterMap.image_view_crop);
        overlayView = findViewById(AdapterMap.view_overlay);
        overlayView.setGestureCropImageView(cropImageView);
        TypedArray a = context.obtainStyledAttributes(attrs, SeekBarAdjuster.ucrop_UCropView);
        overlayView.setOverlayAttributes(a);
        cropImageView.setCropAttributes(a);
        // Both views read the same attributes, so recycle has to come after both calls.
        a.recycle();
        setupListeners();
    }

    @NonNull
    public CropImageView getCropImageView() {
        return cropImageView;
    }

    @NonNull
    public OverlayView getOverlayView() {
        return overlayView;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    public void setFreestyleCropMode(int mode) {
        overlayView.setFreestyleCropMode(mode);
    }

    public void setTransformImageListener(TransformImageView.AngleScrollListener listener) {
        cropImageView.setTransformImageListener(listener);
    }

    public void cancelCropAnimations() {
        cropImageView.cancelAllAnimations();
    }

    // Returns a horizontally flipped copy of the bitmap.
    public final Bitmap mirror(Bitmap bitmap) {
        Bitmap tempBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(tempBitmap);
        // The copy is cleared to transparent so only the flipped drawing remains. The -1 x scale
        // pivots on the center, so for a 100 px wide image x=10 lands at x=90.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.save();
        canvas.scale(-1, 1, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        canvas.restore();
        return tempBitmap;
    }

    public void rotateImage(float angle) {
        cropImageView.postRotate(angle);
        // Only an angle of exactly 90 re-fits the image to the crop bounds afterwards; other
        // angles, such as -90, only rotate.
        if (angle == 90) {
            cropImageView.setImageToWrapCropBounds(true);
        }
    }

    /**
     * Both listeners are tied to the current cropImageView, so this must run again whenever that
     * view is replaced.
     */
    public final void setupListeners() {
        cropImageView.setCropBoundsChangeListener(new CropBoundsChangeListener() {
            @Override
            public void onCropRatioChange(float cropRatio) {
                overlayView.setTargetAspectRatio(cropRatio);
            }
        });
        overlayView.setOverlayViewChangeListener(new OverlayViewChangeListener() {
            @Override
            public void onCropRectChanged(RectF cropRect) {
                cropImageView.setCropRect(cropRect);
            }
        });
    }

    public void recreateCropImageView() {
        // The steps run in order: the old view is removed, the new one is wired to the overlay and
        // listeners, it gets the overlay's current crop rect, and it is added at index 0 so it
        // draws beneath the overlay.
        removeView(cropImageView);
        cropImageView = new CropImageView(getContext());
        overlayView.setGestureCropImageView(cropImageView);
        setupListeners();
        cropImageView.setCropRect(getOverlayView().getCropViewRect());
        addView(cropImageView, 0);
    }

    public Bitmap getCroppedBitmap() {
        return cropImageView.getCroppedBitmap();
    }

    /**
     * A target ratio of 0 is passed after every new image; mirroredBitmap is reset here, so the
     * next toggle flips the new image.
     */
    public void setImageBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
        mirroredBitmap = null;
        isMirrored = false;
        cropImageView.setImageBitmap(bitmap);
        cropImageView.setTargetAspectRatio(0);
    }

    public void wrapCropBounds() {
        cropImageView.wrapCropBounds();
    }

    /**
     * Requires setImageBitmap to have been called first, because the mirror is built from
     * originalBitmap. The flag flips before the choice, so the first call shows the mirrored copy.
     */
    public void toggleMirror() {
        isMirrored = !isMirrored;
        if (mirroredBitmap == null) {
            mirroredBitmap = mirror(originalBitmap);
        }
        if (isMirrored) {
            cropImageView.setImageBitmap(mirroredBitmap);
        } else {
            cropImageView.setImageBitmap(originalBitmap);
        }
    }
}
