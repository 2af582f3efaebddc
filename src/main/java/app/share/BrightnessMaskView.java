/*
 * Shows a source bitmap letterboxed into the view and, in masked mode, composites it with a
 * brightness filter, a mask and an optional overlay; createComposite repeats the same composite at
 * the source's full size. The source is first drawn through a colour-matrix filter into a layer,
 * then the mask and the overlay are drawn with DST_ATOP. Plain mode draws only the unfiltered
 * source. setBitmap keeps its own mutable copy of the source, while setOverlay stores the bitmap
 * it is given and recycles the one it replaces.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class BrightnessMaskView
        extends View
{
    public Bitmap sourceBitmap;
    public Bitmap maskBitmap;
    public Bitmap overlayBitmap;

    public final Paint paint = new Paint();
    public final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);

    public final Rect dstRect = new Rect();
    public final Rect srcRect = new Rect();

    /**
     * Null until brightness is changed; a null filter draws the source unchanged.
     */
    public ColorMatrixColorFilter colorFilter;
    /**
     * 50 gives a multiplier of (27 + 100) / 127 = 1, which leaves colours unchanged.
     */
    public int brightness = 50;
    // true once dstRect has been fitted to the current bitmap
    public boolean rectDirty;
    /**
     * When true, onDraw paints only the source with a reset paint, skipping the filter, the mask
     * and the overlay.
     */
    public boolean plainMode;

    public BrightnessMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    // Calls setOverlay, replacing the arguments whose bits are set in mask by their defaults
    public static void setOverlayDefaults(BrightnessMaskView brightnessMaskView, Bitmap bitmap, int brightness,
                                   int alpha, int mask, Object $handler) {
        int brightness1 = brightness;
        int alpha1 = alpha;
        // Bit 2 passes the current brightness, so setOverlay keeps its existing filter; a mask of
        // 6 uses both defaults.
        if ((mask & 2) != 0) {
            brightness1 = brightnessMaskView.brightness;
        }
        if ((mask & 4) != 0) {
            alpha1 = 0;
        }
        brightnessMaskView.setOverlay(bitmap, brightness1, alpha1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Bitmap bitmap;
        int save;
        super.onDraw(canvas);
        bitmap = sourceBitmap;
        if (bitmap == null) {
            return;
        }
        // The fit runs once per bitmap: setBitmap and clearBitmaps reset the flag. A later size
        // change keeps the old dstRect until one of them runs.
        if (!this.rectDirty) {
            this.rectDirty = true;
            this.dstRect.setEmpty();
            float sourceRatio = bitmap.getHeight() * 1.0f / bitmap.getWidth();
            int height = getBottom() - getTop();
            int width = getRight() - getLeft();
            // sourceRatio is height over width. Example: a 1000x1000 bitmap in a 1080x1920 view
            // gives 1.78 > 1, so height2 = (1920 - 1080) / 2 = 420 and dstRect = (0, 420, 1080,
            // 1500).
            if ((height * 1.0f) / width <= sourceRatio) {
                int width2 = (int) ((width - (height / sourceRatio)) / 2);
                this.dstRect.set(width2, 0, width - width2, height);
            }
            else {
                int height2 = (int) ((height - (width * sourceRatio)) / 2);
                this.dstRect.set(0, height2, width, height - height2);
            }
        }
        if (this.plainMode) {
            // Reset because masked drawing leaves the xfermode and the filter set on the shared
            // paint.
            this.paint.reset();
            canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, this.paint);
            return;
        }
        // The layer keeps the DST_ATOP steps from mixing with whatever is already on the view's
        // canvas.
        save = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), null);
        this.paint.reset();
        this.paint.setColorFilter(this.colorFilter);
        canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, this.paint);
        this.paint.reset();
        // With DST_ATOP the layer so far survives only where the new bitmap is opaque, and the new
        // bitmap shows where the layer is transparent.
        this.paint.setXfermode(this.xfermode);
        Bitmap bitmap2 = this.maskBitmap;
        if (bitmap2 != null) {
            canvas.drawBitmap(bitmap2, this.srcRect, this.dstRect, this.paint);
        }
        Bitmap bitmap3 = this.overlayBitmap;
        if (bitmap3 != null) {
            if (bitmap3 != null) {
                canvas.drawBitmap(bitmap3, this.srcRect, this.dstRect, this.paint);
            }
        }
        else {
            // Without an overlay the unfiltered source is drawn in its place, so it fills whatever
            // the filtered layer left transparent.
            canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, this.paint);
        }
        canvas.restoreToCount(save);
    }

    public final void setBitmap(Bitmap bitmap) {
        // bitmap must not be null. The previous copy is recycled first; srcRect then covers the
        // whole new bitmap, and clearing rectDirty refits dstRect on the next draw.
        if (!Intrinsics.areEqual(this.sourceBitmap, bitmap)) {
            Bitmap sourceBitmap1 = this.sourceBitmap;
            if (sourceBitmap1 != null) {
                sourceBitmap1.recycle();
            }
            this.sourceBitmap = null;
            this.sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            this.srcRect.setEmpty();
            this.srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            this.rectDirty = false;
        }
    }

    public final void setBrightness(int brightness) {
        this.brightness = brightness;
        // Scales red, green and blue by (27 + 2b) / 127 and leaves alpha: b = 0 gives 0.21, b =
        // 100 gives 1.79.
        float multiplier = (27 + (brightness * 2.0f)) / 127;
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setScale(multiplier, multiplier, multiplier, 1.0f);
        this.colorFilter = new ColorMatrixColorFilter(colorMatrix);
        this.invalidate();
    }

    /**
     * Stored as given; this class never recycles it, and no redraw is requested.
     */
    public final void setMaskBitmap(Bitmap mask) {
        this.maskBitmap = mask;
    }

    public final void initView() {
        this.setWillNotDraw(false);
    }

    public final void clearBitmaps() {
        Bitmap sourceBitmap = this.sourceBitmap;
        // Recycles only bitmaps that exist and are not yet recycled; the mask is left alone, and
        // brightness returns to 50 with no filter.
        if (Intrinsics.areEqual(sourceBitmap == null ? null : Boolean.valueOf(sourceBitmap.isRecycled()), Boolean.FALSE)) {
            Bitmap sourceBitmap2 = this.sourceBitmap;
            if (sourceBitmap2 != null) {
                sourceBitmap2.recycle();
            }
            this.sourceBitmap = null;
        }
        Bitmap overlayBitmap = this.overlayBitmap;
        if (Intrinsics.areEqual(overlayBitmap == null ? null : Boolean.valueOf(overlayBitmap.isRecycled()), Boolean.FALSE)) {
            Bitmap overlayBitmap2 = this.overlayBitmap;
            if (overlayBitmap2 != null) {
                overlayBitmap2.recycle();
            }
            this.overlayBitmap = null;
        }
        this.colorFilter = null;
        this.brightness = 50;
        this.rectDirty = false;
    }

    public final Bitmap createComposite() {
        Bitmap sourceBitmap = this.sourceBitmap;
        if (sourceBitmap == null) {
            return null;
        }
        // The returned bitmap is new and belongs to the caller. It uses the same layer steps as
        // onDraw but draws at (0,0) without scaling and ignores plainMode, so the mask and overlay
        // line up only when they match the source's pixel size.
        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int save = canvas.saveLayer(0.0f, 0.0f, (float) sourceBitmap.getWidth(), (float) sourceBitmap.getHeight(), null);
        this.paint.reset();
        this.paint.setColorFilter(this.colorFilter);
        canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, this.paint);
        this.paint.reset();
        this.paint.setXfermode(this.xfermode);
        Bitmap bitmap2 = this.maskBitmap;
        if (bitmap2 != null) {
            canvas.drawBitmap(bitmap2, 0.0f, 0.0f, this.paint);
        }
        Bitmap overlayBitmap = this.overlayBitmap;
        if (overlayBitmap != null) {
            if (overlayBitmap != null) {
                canvas.drawBitmap(overlayBitmap, 0.0f, 0.0f, this.paint);
            }
        }
        else {
            canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, this.paint);
        }
        canvas.restoreToCount(save);
        return bitmap;
    }

    public final void setPlainMode() {
        this.plainMode = true;
        this.invalidate();
    }

    public final void setMaskedMode() {
        this.plainMode = false;
        this.invalidate();
    }

    public final void setOverlay(Bitmap bitmap, int brightness, int alpha) {
        // The filter is rebuilt with the setBrightness formula, and only when the value changes.
        if (brightness != this.brightness) {
            this.brightness = brightness;
            float multiplier = (27 + (brightness * 2.0f)) / 127;
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setScale(multiplier, multiplier, multiplier, 1.0f);
            this.colorFilter = new ColorMatrixColorFilter(colorMatrix);
        }
        Bitmap overlayBitmap = this.overlayBitmap;
        // Passing the current overlay again, or one already recycled, skips the recycle.
        if (overlayBitmap != bitmap && Intrinsics.areEqual(overlayBitmap == null ? null : Boolean.valueOf(overlayBitmap.isRecycled()), Boolean.FALSE)) {
            Bitmap overlayBitmap2 = this.overlayBitmap;
            if (overlayBitmap2 != null) {
                overlayBitmap2.recycle();
            }
            this.overlayBitmap = null;
        }
        // A previous overlay other than the new one is recycled before the new one is stored, so
        // the caller must not reuse a bitmap after replacing it.
        this.overlayBitmap = bitmap;
        this.invalidate();
    }
}
