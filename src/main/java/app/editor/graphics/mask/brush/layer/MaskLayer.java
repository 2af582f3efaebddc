/*
 * Renders a source bitmap through a brush-painted mask as one editor layer. It can also apply
 * color adjustments, an opacity, a blend mode, and a translucent tint in mode 2. draw loads
 * opacity and blend mode into the shared paint, then picks drawSolid or drawOverlay by renderMode.
 * Both build nested saveLayer passes in which drawSource paints the mask and the source or a
 * cached mask is composited against it with SRC_IN or DST_IN. A background task in
 * updateCachedMask rebuilds the cached mask when the source or render mode changes, and the draw
 * passes use it only while dirty is false.
 */
package app.editor.graphics.mask.brush.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.NonNull;

import bolts.Task;

import app.editor.graphics.mask.brush.AlphaMask;
import app.editor.graphics.mask.brush.IdGenerator;
import app.camera.menu.BitmapCacheManager;
import app.camera.core.preview.BackgroundLayerElement;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;
import app.edit.ColorFilters;

public class MaskLayer extends Layer {

    public MaskDrawView maskDrawView;
    public Paint paint;
    public Bitmap sourceBitmap;
    public Bitmap maskBitmap = null;
    /**
     * Translucent black fill that drawOverlay and drawWithMask draw first in mode 2.
     */
    public int maskColor = Color.parseColor("#8f000000");
    public ColorMatrixColorFilter colorFilter;
    /**
     * Layer-local adjustments; when non-null they take precedence over element.imageAdjustments in
     * both getImageAdjustments and updateColorFilter.
     */
    public ImageAdjustments hasCachedTools;
    /**
     * Each xfermode is created on first use and then reused. Every pass shares one paint, so each
     * pass resets its alpha, filter and xfermode before drawing.
     */
    public PorterDuffXfermode srcXfermode;
    public PorterDuffXfermode shadowPass;
    public PorterDuffXfermode dstXfermode;
    public PorterDuffXfermode blendXfermode;
    public PorterDuffXfermode dstInXfermode;
    public PorterDuff.Mode blendMode;

    /**
     * Once true, the cached-mask branches of drawWithMask and drawOverlay are skipped, and
     * updateCachedMask builds no cache.
     */
    public boolean dirty = false;
    /**
     * The background task in updateCachedMask writes this field and the draw passes read it, hence
     * volatile. maskGeneration changes only under the layer lock and lets a finished task tell
     * whether a newer rebuild has started.
     */
    public volatile Bitmap cachedMaskBitmap;
    private int maskGeneration;

    /**
     * 0 selects drawSolid and any other value selects drawOverlay; only 1 lets updateCachedMask
     * build a cached mask.
     */
    public int renderMode = 1;
    public AdConfigProxy callback;
    public AlphaMask alphaMask;

    public MaskLayer(MaskDrawView maskDrawView, BackgroundLayerElement element, Bitmap resultBitmap) {
        this.element = element;
        if (element != null) {
            element.layerType = 7;
        }
        // Takes the mask cache key from the draw view's element, so a new layer uses the same
        // BitmapCacheManager key until cacheMask assigns a fresh one.
        this.element.mCropSubMenu = maskDrawView.element.mCropSubMenu;
        this.maskDrawView = maskDrawView;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.sourceBitmap = resultBitmap;
        // Starts with the draw view's current bitmap; getBitmap refills it if it is null later.
        this.maskBitmap = maskDrawView.getBitmap();
    }


    @Override
    public String toString() {
        return super.toString();
    }

    public void setListener(AdConfigProxy listener) {
        this.callback = listener;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }


    public int getRenderMode() {
        return renderMode;
    }

    public void cacheMask() {
        if (maskBitmap != null) {
            // Each call takes a fresh id, so every save stores the mask under a new key instead of
            // replacing the earlier entry.
            element.mCropSubMenu = String.valueOf(IdGenerator.nextId());
            BitmapCacheManager.getInstance().putBitmap(element.mCropSubMenu, maskBitmap);
        }
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
        // The cached mask is built from the source's pixels, so a new source starts a rebuild.
        updateCachedMask();
    }

    @Override
    public int getOpacity() {
        return paint.getAlpha();
    }

    @Override
    public int getHeight() {
        if (sourceBitmap == null) {
            return 0;
        }
        return sourceBitmap.getHeight();
    }

    @Override
    public int getWidth() {
        if (sourceBitmap == null) {
            return 0;
        }
        return sourceBitmap.getWidth();
    }

    @Override
    public void release() {
        super.release();
        // Once the reference is dropped, width and height read as 0 and every draw method returns
        // at once.
        sourceBitmap = null;
    }

    public Layer getMaskDrawView() {
        return maskDrawView;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        maskBitmap = bitmap;
        // A replaced mask marks the layer dirty, which turns off the cached-mask passes.
        dirty = true;
    }

    public ImageAdjustments getImageAdjustments() {
        if (hasCachedTools != null) {
            return hasCachedTools;
        }

        // Creates the element's adjustments on first access and stores them, so callers can edit
        // the returned object in place.
        if (element.imageAdjustments == null) {
            element.imageAdjustments = new ImageAdjustments();
        }

        return element.imageAdjustments;
    }

    public void updateColorFilter() {
        // A filter built from either adjustment source marks the layer dirty; with neither source
        // the filter is cleared and dirty is left as it was.
        if (hasCachedTools != null) {
            colorFilter =
                    ColorFilters.toColorFilter(hasCachedTools);
            dirty = true;
        }else if(element.imageAdjustments != null){
            colorFilter =
                    ColorFilters.toColorFilter(element.imageAdjustments);
            dirty = true;
        }else{
            colorFilter = null;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, int mode) {
        if (sourceBitmap == null) {
            return;
        }

        if (element.shadowBitmap != null) {
            // Blend mode and opacity come from the element's shadowBitmap; opacity is a
            // percentage, so 50 gives 50*255/100 = 127 in integer math.
            if ((blendMode = element.shadowBitmap.getPorterMode()) != null) {
                blendXfermode = new PorterDuffXfermode(blendMode);
            }else {
                blendXfermode = null;
            }
            paint.setAlpha(element.shadowBitmap.opacity * 255 / 100);
            dirty = true;
        } else {
            blendXfermode = null;
            paint.setAlpha(255);
        }
        // drawSolid and drawOverlay hand this paint to their outer saveLayer, so this alpha and
        // xfermode apply once, when the whole layer is composited back. Those methods then reset
        // alpha to 255 for the inner draws.
        paint.setXfermode(blendXfermode);

        if (getRenderMode() == 0) {
            drawSolid(canvas);
        } else {
            drawOverlay(canvas, mode);
        }
    }

    public void drawWithMask(@NonNull Canvas canvas, int mode) {
        if(sourceBitmap == null){
            return;
        }
        // Shadow opacity, an output bitmap, adjustments, an overlay or a sub-element each mark the
        // layer dirty, which disables the cached branch below.
        if (element.shadowBitmap != null && element.shadowBitmap.opacity != 0) {
            dirty = true;
        }else {
            if (element.outputBitmap != null) {
                dirty = true;
            }else if (element.imageAdjustments != null) {
                dirty = true;
            }else if (element.maskOverlay != null) {
                dirty = true;
            }else if(element.subElement != null){
                dirty = true;
            }

        }
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        // Neutral paint for the outer layer, so settings left by draw don't change how this pass
        // composites.
        paint.setAlpha(255);
        paint.setColorFilter(null);
        paint.setXfermode(null);
        int clear =
                canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);
        // The tint is punched out with DST_OUT where the mask overlaps the source. Inside that
        // layer the source is drawn, then the mask is clipped to it by an SRC_IN layer.
        if (mode == 2) {
            canvas.drawColor(maskColor);
            if (dstXfermode == null) {
                dstXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            }
            paint.setXfermode(dstXfermode);
            int saveCount =
                    canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            paint.setXfermode(null);
            canvas.drawBitmap(sourceBitmap, getMatrix(), paint);

            if (srcXfermode == null) {
                srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
            }
            if (shadowPass == null) {
                shadowPass = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
            }
            paint.setXfermode(shadowPass);
            int save =
                    canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            paint.setXfermode(null);
            drawSource(canvas, paint);
            canvas.restoreToCount(save);
            canvas.restoreToCount(saveCount);
            canvas.restoreToCount(clear);
        } else {
            // With a clean cache, the mask is drawn and the cached mask is composited onto it with
            // SRC_IN, so it shows only where the mask has coverage. Otherwise only the empty outer
            // layer is saved and restored.
            if (!dirty && mode != 2 && cachedMaskBitmap != null) {
                int save =
                    canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);

                paint.setColorFilter(null);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                if (srcXfermode == null) {
                    srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
                }
                paint.setXfermode(srcXfermode);
                drawSource(canvas, paint);

                if (shadowPass == null) {
                    shadowPass = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
                }
                paint.setXfermode(shadowPass);
                int saveCount =
                        canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                paint.setXfermode(null);
                canvas.drawBitmap(cachedMaskBitmap, getMatrix(), paint);

                canvas.restoreToCount(saveCount);
                canvas.restoreToCount(save);
            }
            canvas.restoreToCount(clear);
        }
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    public final void drawSolid(Canvas canvas) {
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        // The outer layer carries the color filter plus the alpha and xfermode set by draw. Alpha
        // and filter are then cleared so the inner draws stay opaque and unfiltered.
        paint.setColorFilter(colorFilter);
        int save = canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);
        paint.setAlpha(255);
        paint.setColorFilter(null);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (srcXfermode == null) {
            srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        }
        paint.setXfermode(srcXfermode);
        // With SRC the mask replaces the cleared layer. The source is then drawn in an SRC_IN
        // layer, which keeps source pixels scaled by the mask's alpha, so the mask must be drawn
        // first.
        drawSource(canvas, paint);

        if (shadowPass == null) {
            shadowPass = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        }
        paint.setXfermode(shadowPass);
        int saveCount =
                canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);
        paint.setXfermode(null);
        Matrix matrix = getMatrix();
        canvas.drawBitmap(sourceBitmap,
                matrix,
                paint);
        canvas.restoreToCount(saveCount);
        canvas.restoreToCount(save);

    }

    @Override
    public Bitmap getBitmap() {
        // Fetches the draw view's bitmap lazily when none is set.
        if (maskBitmap == null) {
            if (maskDrawView != null) {
                maskBitmap = maskDrawView.getBitmap();
            }
        }
        return maskBitmap;
    }

    public final void drawOverlay(Canvas canvas, int mode) {
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        // The tint goes straight onto the canvas, under the masked layer.
        if (mode == 2) {
            canvas.drawColor(maskColor);
        }

        paint.setColorFilter(colorFilter);
        int layerFirst =
                canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);
        //reset opacity
        paint.setAlpha(255);
        // CLEAR ignores the color and only empties the layer.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);

        if (srcXfermode == null) {
            srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        }
        paint.setColorFilter(null);
        paint.setXfermode(srcXfermode);
        drawSource(canvas, paint);

        if (dstInXfermode == null) {
            dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        }
        // DST_IN keeps the mask already drawn only where the source bitmap has alpha, so the mask
        // is trimmed to the source's shape.
        paint.setXfermode(dstInXfermode);

        int layerFirstSecond = canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);
        paint.setXfermode(null);
        Matrix matrix = getMatrix();
        canvas.drawBitmap(sourceBitmap,
                matrix,
                paint);

        canvas.restoreToCount(layerFirstSecond);

        canvas.restoreToCount(layerFirst);

        // With a clean cache, a second filtered layer is drawn over the first: the mask again,
        // with the cached mask kept by SRC_IN where the mask covers.
        if (!dirty && mode != 2 && cachedMaskBitmap != null) {
            paint.setColorFilter(colorFilter);
            int layerScnd = canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);
            paint.setColorFilter(null);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (srcXfermode == null) {
                srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
            }
            paint.setXfermode(srcXfermode);
            drawSource(canvas, paint);

            if (shadowPass == null) {
                shadowPass = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
            }
            paint.setXfermode(shadowPass);

            int layerTwo = canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);
            paint.setXfermode(null);
            Matrix matrix2 = getMatrix();
            canvas.drawBitmap(cachedMaskBitmap,
                    matrix2,
                    paint);
            canvas.restoreToCount(layerTwo);

            canvas.restoreToCount(layerScnd);

        }

    }

    public final void drawSource(Canvas canvas, Paint paint) {
        if (maskDrawView != null) {
            // The mask is placed with the draw view's matrix, not this layer's. The layer's own
            // bitmap is drawn in preference to the view's, and nothing is drawn without a view.
            Matrix matrix = maskDrawView.getMatrix();
            if (maskBitmap != null) {
                canvas.drawBitmap(maskBitmap, matrix, paint);
            } else if (maskDrawView.getBitmap() != null) {
                canvas.drawBitmap(maskDrawView.getBitmap(), matrix, paint);
            }
        }
    }

    public void saveSource() {
        if (sourceBitmap != null) {
            // Stores the source under a fresh id written to element.cacheKey, apart from the mask
            // key.
            element.cacheKey = String.valueOf(IdGenerator.nextId());
            BitmapCacheManager.getInstance()
                    .putBitmap(element.cacheKey, sourceBitmap);
        }
    }

    public void setRenderMode(int renderMode) {
        // Only mode 1 builds a cache, so a mode change either starts a rebuild or leaves the cache
        // empty.
        this.renderMode = renderMode;
        updateCachedMask();
    }

    /**
     * Called on the UI thread after each background rebuild ends, whether or not a bitmap was
     * kept.
     */
    public interface AdConfigProxy {
        void onComplete();
    }

    public void markDirty() {
        dirty = true;
    }

    public void setImageAdjustments(ImageAdjustments adjustments) {

        // Copies the adjustments into one layer-owned instance reused across calls, then rebuilds
        // the filter at once.
        if (hasCachedTools == null) {
            hasCachedTools = new ImageAdjustments();
        }
        hasCachedTools.copyFrom(adjustments);
        updateColorFilter();
    }

    public MaskLayer copy() {

        // The copy shares the draw view, source, mask bitmap and listener, while the element is
        // copied. The matrix is duplicated so the two transforms stay independent. Setting
        // renderMode directly starts no cache rebuild, and the constructor's key is overwritten
        // with this layer's mask key.
        MaskLayer copy = new MaskLayer(maskDrawView, element.copy(), sourceBitmap);

        copy.element.mCropSubMenu = element.mCropSubMenu;
        Matrix orignail = new Matrix(getMatrix());
        copy.maskBitmap = maskBitmap;
        copy.callback = callback;
        copy.setMatrix(orignail);
        copy.renderMode = renderMode;
        return copy;
    }

    // Rebuilds the cached mask off the UI thread, then notifies the listener on the UI thread.
    public final void updateCachedMask() {
        final int generation;
        synchronized (this) {
            // Bumping the generation under the lock makes any running task discard its result. For
            // example, if two calls get generations 1 and 2, only the second task can publish.
            generation = ++maskGeneration;
            cachedMaskBitmap = null;
        }
        // Read once, so the task works on the bitmap current at call time even if setSourceBitmap
        // runs again.
        final Bitmap source = sourceBitmap;
        if (renderMode == 1 && !dirty) {

            Task.callInBackground(() -> {
                AlphaMask mask;
                synchronized (this) {
                    if (alphaMask != null) {
                        alphaMask.cancel();
                    }
                    // The previous AlphaMask is released before a new one is made. The field is
                    // written from the background thread under the layer's lock.
                    mask = new AlphaMask(10);
                    alphaMask = mask;
                }
                if (source != null) {
                    mask.loadBitmap(source);
                    Bitmap result = mask.createBitmap();
                    synchronized (this) {
                        // A null result or a stale generation leaves the cache empty.
                        if (result != null && generation == maskGeneration) {
                            cachedMaskBitmap = result;
                        }
                    }
                    mask.recycle();
                }
                return null;
            }).continueWith(task -> {
                if (callback != null) {
                    callback.onComplete();
                }
                return null;
            }, Task.UI_THREAD_EXECUTOR);

        } else {
            // A dirty layer or any mode other than 1 keeps the cache empty, so the cached-mask
            // passes are skipped.
            cachedMaskBitmap = null;
        }

    }

    @Override
    public int getType() {
        // Type id 4, which is separate from the element's layerType of 7 set in the constructor.
        return 4;
    }
}
