/*
 * Shows a bitmap in a FrameLayout with a CropEditor stacked over an ImageView, and passes crop
 * results to an optional BitmapListener. loadBitmap keeps the given bitmap as the current image,
 * shows an ARGB_4444 copy in the image view, and sets the editor's aspect ratio in a later
 * UI-thread pass. The editor reports back through setCurrentImage, which forwards each new bitmap
 * to the listener. recycle empties the image view before freeing both bitmaps.
 */
package com.bramerel.edit.gallery.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.gallery.ui.core.album.image.AlbumEditListener;
import app.gallery.ui.core.album.image.CropEditor;

public final class AlbumCropView extends FrameLayout implements AlbumEditListener {
    public final CropEditor cropEditor;
    public final ImageView imageView;
    /**
     * One params object is handed to both children, so changes to it reach both.
     */
    public FrameLayout.LayoutParams layoutParams;
    @Nullable
    public BitmapListener mListener;
    public Bitmap workingBitmap;
    @Nullable
    public Bitmap currentImage;

    @Override
    @Nullable
    public Bitmap getCurrentImage() {
        return this.currentImage;
    }

    public final FrameLayout.LayoutParams getFrameLayoutParams() {
        return this.layoutParams;
    }

    /**
     * This overload of View.setLayoutParams only replaces the field. It does not change the layout
     * of this view or its children.
     */
    public final void setLayoutParams(FrameLayout.LayoutParams params) {
        this.layoutParams = params;
    }

    @Nullable
    public final BitmapListener getMListener() {
        return this.mListener;
    }

    public final void setMListener(@Nullable BitmapListener bitmapListener) {
        this.mListener = bitmapListener;
    }

    @Override
    public void setCurrentImage(@Nullable Bitmap bitmap) {
        this.currentImage = bitmap;
        BitmapListener mListener = this.mListener;
        // Every change is forwarded, including a change to null.
        if (mListener != null) {mListener.onBitmapChanged(bitmap);
        }
    }

    public AlbumCropView(final Context context, final AttributeSet attrs,final int defStyle) {
        super(context, attrs, defStyle);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.imageView = image;
        CropEditor edit = new CropEditor(context);
        edit.setMIAlbumEditResultListener(this);
        edit.setMImageView(imageView);
        cropEditor = edit;
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setClipChildren(false);
        addView(this.imageView, layoutParams);
        // Gravity is set after the image view was added, but the params object is shared, so both
        // children are centred.
        layoutParams.gravity = Gravity.CENTER;
        addView(cropEditor, layoutParams);
    }


    @Override
    public void showMessage(String message) {

    }

    public AlbumCropView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public final void recycle() {
        imageView.setImageBitmap(null);
        // The isRecycled checks stop a bitmap from being recycled twice. The image view is emptied
        // first so it never draws a recycled bitmap.
        if (currentImage != null && !currentImage.isRecycled()) {
            currentImage.recycle();
        }
        this.currentImage = null;
        if (workingBitmap != null && !workingBitmap.isRecycled()) {
            workingBitmap.recycle();
        }
        this.workingBitmap = null;
        System.gc();
    }

    public final void loadBitmap(Bitmap originalBitmap, int ratioWidth, int ratioHeight) {
        currentImage = originalBitmap;
        // Bitmap.copy returns null when the conversion fails, which is why the result is checked
        // below.
        workingBitmap = originalBitmap.copy(Bitmap.Config.ARGB_4444, false);
        Bitmap bitmap = workingBitmap;
        if (bitmap != null) {
            bitmap.setHasAlpha(true);
        }
        imageView.setImageBitmap(workingBitmap);
        // Apply the ratio once the image view has been laid out
        imageView.post(() -> applyAspectRatio(ratioWidth, ratioHeight, AlbumCropView.this));
    }

    public static final void applyAspectRatio(int ratioWidth, int ratioHeight, AlbumCropView cropView) {
        // -1 for either side means a free crop
        if (ratioWidth != -1 && ratioHeight != -1) {
            cropView.cropEditor.setFixedAspectRatio(true);
            cropView.cropEditor.setAspectRatio(ratioWidth, ratioHeight);
        } else {
            cropView.cropEditor.setFixedAspectRatio(false);
        }
    }

    public final void reset() {
        cropEditor.reset();
    }

    public interface BitmapListener {
        void onBitmapChanged(@Nullable Bitmap bitmap);
    }
}
