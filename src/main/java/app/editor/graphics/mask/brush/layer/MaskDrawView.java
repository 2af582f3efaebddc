/*
 * Erases parts of a layer bitmap with brush strokes and bakes the result into a new copy of that
 * bitmap. In the live preview, draw paints the bitmap into an offscreen layer and erases the
 * strokes out of it through drawStroke. commitStrokes then repeats the same strokes on a mutable
 * copy under the inverse layer matrix. A second path calls initBuffers, then renderBuffer on each
 * update to draw strokes into one of four rotating alpha buffers, then applyBuffer to clear the
 * source copy with the last rendered buffer. Opacity, blend mode and color adjustments come from
 * the shared element, and layer-local adjustments take precedence.
 */
package app.editor.graphics.mask.brush.layer;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.editor.graphics.mask.brush.IdGenerator;
import app.editor.graphics.mask.brush.StickerShape;
import app.ui.option.model.EffectParams;
import app.camera.menu.BitmapCacheManager;
import app.camera.core.preview.BackgroundLayerElement;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;
import app.edit.ColorFilters;

/**
 * Brush strokes manager with optional exists bitmap
 */
public class MaskDrawView extends Layer {

    /**
     * Paint for the source bitmap; draw also hands it to saveLayer, so its alpha, blend mode and
     * color filter are switched around on every call.
     */
    public Paint bitmapPaint;
    /**
     * Shared by every stroke draw; its width, mask filter and transfer mode are rewritten per
     * stroke, so a setting carries over unless the next stroke overwrites it.
     */
    public Paint strokePaint;
    /**
     * Mutable ARGB bitmap that strokes are baked into; commitStrokes and applyBuffer replace it
     * with a new copy rather than drawing on it in place.
     */
    public Bitmap sourceBitmap;
    /**
     * Finished strokes for preview and commit; commitStrokes sets this to null, so every reader
     * checks for null.
     */
    public List<StickerShape> strokes = new ArrayList<>();
    public StickerShape currentStroke;
    public Matrix matrix = new Matrix();
    /**
     * Scratch array for matrix values, reused by the stroke methods so no array is allocated per
     * stroke.
     */
    public final float[] matrixValues = new float[9];
    /**
     * Scratch path that receives each transformed stroke path.
     */
    public Path tempPath = new Path();
    /**
     * Soft-edge filter of radius 10, used for strokes whose height is 0.
     */
    public BlurMaskFilter blurFilter = new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL);
    // Buffers

    public Bitmap bufferA;
    /**
     * With bufferA above, four alpha-only buffers that renderBuffer cycles through; initBuffers
     * recreates them unless all four exist.
     */
    public Bitmap bufferB;
    public Bitmap bufferC;
    public Bitmap bufferD;
    /**
     * Buffer most recently filled by renderBuffer; applyBuffer does nothing while this is null.
     */
    public Bitmap renderedBitmap;
    /**
     * Rotation counter whose value modulo 4 picks the next buffer.
     */
    public int bufferIndex = 0;
    /**
     * Built from the active adjustments and applied to the bitmap draw only, never to the layer
     * compositing.
     */
    public ColorMatrixColorFilter colorFilter;
    public PorterDuffXfermode blendXfermode;
    /**
     * Layer-local adjustments that, once set, override the element's imageAdjustments.
     */
    public ImageAdjustments adjustments;

    /**
     * After this, initBuffers must run again and applyBuffer returns false until renderBuffer
     * fills a buffer.
     */
    public final void releaseBuffers() {
        bufferA = null;
        bufferB = null;
        bufferC = null;
        bufferD = null;
        renderedBitmap = null;

    }
    /**
     * With a null bitmap the constructor returns after setting up bitmapPaint, leaving
     * sourceBitmap, colorFilter and strokePaint null.
     */
    public MaskDrawView(BackgroundLayerElement element, Bitmap bitmap) {
        this.element = element;

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        if (bitmap == null) return;

        // Copy bitmap to mutable bitmap
        sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        // Also creates element.shadowBitmap when absent, which getOpacity and draw read.
        updateColorFilter();
        // Stroke paint
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // Strokes normally use a clear transfer mode, which discards source color; in the alpha
        // buffers only this color's full alpha is kept.
        strokePaint.setColor(Color.RED);
    }
    @Override
    public String toString() {
        return super.toString();
    }
    @Override
    public boolean isEnabled() {
        return element.enabled;
    }
    /**
     * Picks the filter source in order: layer adjustments, then element adjustments, else no
     * filter.
     */
    public void updateColorFilter() {
        if (element.shadowBitmap == null) element.shadowBitmap = new EffectParams();
        if (adjustments != null) {
            colorFilter = ColorFilters.toColorFilter(adjustments);

        } else if (element.imageAdjustments != null) {
            colorFilter = ColorFilters.toColorFilter(element.imageAdjustments);

        } else colorFilter = null;

    }

    /**
     * Stores the current bitmap in the shared cache under a fresh id and records that id in
     * element.mCropSubMenu, replacing any earlier key.
     */
    public void cacheSourceBitmap() {
        if (sourceBitmap != null) {
            element.mCropSubMenu = String.valueOf(IdGenerator.nextId());
            BitmapCacheManager.getInstance().putBitmap(element.mCropSubMenu, sourceBitmap);
        }
    }

    /**
     * Bakes the finished and current strokes into a new copy of the source and drops them; returns
     * false with nothing changed when there are no strokes.
     */
    public boolean commitStrokes() {
        if ((strokes == null || strokes.isEmpty()) && currentStroke == null) {
            return false;
        }

        // Copy target bitmap to mutable bitmap
        Bitmap copy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

        if (!copy.hasAlpha()) {
            // Forces an alpha channel so erased pixels become transparent instead of being treated
            // as opaque.
            copy.setHasAlpha(true);
        }

        Canvas canvas = new Canvas(copy);
        // Turns on anti-aliasing and bitmap filtering for every paint drawn on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // Draw in bitmap space using the inverse layer matrix
        Matrix canvasMatrix = getMatrix();
        Matrix inverseCanvasMatrix = new Matrix();
        canvasMatrix.invert(inverseCanvasMatrix);
        // drawStroke maps each path through the layer matrix times the inverse stroke matrix, and
        // this inverse cancels the layer part. The path therefore lands at the inverse stroke
        // matrix in bitmap pixels, as in drawBufferStroke. For example, width 10 under a stroke
        // matrix scale of 2 ends up 5 pixels wide.
        canvas.setMatrix(inverseCanvasMatrix);

        // Draw strokes
        if (strokes != null) {
            for (StickerShape line : strokes) {
                drawStroke(canvas, line);
            }
        }
        drawStroke(canvas, currentStroke);

        // Restore canvas
        canvas.concat(canvasMatrix);

        // release stroke
        this.strokes = null;
        // A null list is a valid state here; setStrokes creates a new list when needed.
        currentStroke = null;

        // Set copy to source bitmap
        this.sourceBitmap = copy;
        return true;
    }

    @Override
    public int getOpacity() {
        // Maps percent to 0..255 with integer division, e.g. 50 gives 12750 / 100 = 127; without
        // params the result is 255.
        return element.shadowBitmap != null?element.shadowBitmap.opacity * 255 / 100: 255;
    }

    @Override
    public int getHeight() {
        return sourceBitmap== null?0:sourceBitmap.getHeight();

    }

    @Override
    public int getWidth() {
        return sourceBitmap== null?0:sourceBitmap.getWidth();

    }


    @Override
    public void setEnabled(boolean isEnabled) {
        element.enabled = isEnabled;
    }

    public void setAdjustments(ImageAdjustments adjustments) {
        // Keeps its own instance and copies the values in, so layer adjustments override the
        // element's from the first call on.
        if (this.adjustments == null) this.adjustments = new ImageAdjustments();
        this.adjustments.copyFrom(adjustments);
        updateColorFilter();



    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void recycle() {
        super.recycle();

        // Drops only the source reference; strokes and buffers stay.
        this.sourceBitmap = null;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // Stored as given, without the mutable ARGB copy the constructor makes.
        this.sourceBitmap = bitmap;
    }

    /**
     * Empties strokes and releases the buffers, leaving the source bitmap untouched.
     */
    public void clearStrokes() {
        if (strokes != null) {
            strokes.clear();
        }
        currentStroke = null;
        releaseBuffers();
    }


    /**
     * Clear transfer mode, created lazily and shared by drawStroke and applyBuffer.
     */
    public PorterDuffXfermode clearXfermode;
    /**
     * Draws one stroke in screen space through concatMatrix of the layer and stroke matrices,
     * scaling the width to match; a null stroke is ignored.
     */
    public final void drawStroke(Canvas canvas, StickerShape line) {
        if (line == null) return;


        // Draw erase strokes
        if (clearXfermode == null) {
            clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
            strokePaint.setXfermode(clearXfermode);
        }

        // Blur filter
        if (line.height == 0) {
            // A height of 0 gives a soft edge and 1 a hard one; any other value keeps the filter
            // the previous stroke left.
            strokePaint.setMaskFilter(blurFilter);
        } else if (line.height == 1) {
            strokePaint.setMaskFilter(null);
        }

        Matrix concatMatrix = concatMatrix(getMatrix(), line.matrix);
        concatMatrix.getValues(matrixValues);
        // The scale is the length of the x axis, so this assumes uniform scale. For example,
        // size 10 at scale 2 gives a width of 20.
        float scale = (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
        float strokeWidth = line.width * scale;

        strokePaint.setStrokeWidth(strokeWidth);
        // Writes into the scratch path so the stroke's stored path keeps its own coordinates.
        line.path.transform(concatMatrix, tempPath);
        canvas.drawPath(tempPath, strokePaint);


    }


    /**
     * With no strokes, composites the bitmap using the element's blend mode and opacity; with
     * strokes, erases them out of the bitmap inside an offscreen layer.
     */
    @Override
    public void draw(@NonNull Canvas canvas, int size) {

        if (sourceBitmap == null) return;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if ((strokes == null || strokes.isEmpty()) && currentStroke == null)  {
            if (element.shadowBitmap != null ) {
                PorterDuff.Mode blendMode = element.shadowBitmap.getPorterMode();
                if (blendMode != null) blendXfermode = new PorterDuffXfermode(blendMode);
                else blendXfermode = null;
                bitmapPaint.setAlpha(element.shadowBitmap.opacity*255/100);
            } else {
                blendXfermode = null;
                bitmapPaint.setAlpha(255);
            }
            bitmapPaint.setXfermode(blendXfermode);
            bitmapPaint.setColorFilter(null);
            // saveLayer keeps this paint's alpha and blend mode for compositing the whole layer on
            // restore, so the paint is reset right after to draw the bitmap at full alpha with
            // only the color filter.
            int layer = canvas.saveLayer(0, 0, width, height, bitmapPaint, Canvas.ALL_SAVE_FLAG);
            bitmapPaint.setAlpha(255);
            bitmapPaint.setColorFilter(colorFilter);
            bitmapPaint.setXfermode(null);
            Matrix bitmapMatrix = getMatrix();
            canvas.drawBitmap(sourceBitmap, bitmapMatrix, bitmapPaint);
            canvas.restoreToCount(layer);

            return;
        }

        // Save canvas state
        bitmapPaint.setColorFilter(null);
        // The offscreen layer lets the clear strokes erase only this bitmap and not what lies
        // beneath on the canvas.
        int layer = canvas.saveLayer(0, 0, width, height, bitmapPaint, Canvas.ALL_SAVE_FLAG);
        canvas.save();

        // Draw original bitmap with transform
        bitmapPaint.setColorFilter(colorFilter);
        bitmapPaint.setXfermode(null);
        Matrix bitmapMatrix = getMatrix();
        canvas.drawBitmap(sourceBitmap, bitmapMatrix, bitmapPaint);
        canvas.restore();

        // Draw strokes
        if (strokes != null) {
            for (StickerShape line : strokes) {
                drawStroke(canvas, line);
            }
        }
        drawStroke(canvas, currentStroke);

        // Restore canvas
        canvas.restoreToCount(layer);
    }


    /**
     * Final process brush strokes toggle normal mode
     * Or toggle buffer mode
     *
     * @param isBuffer toggle buffer mode
     */
    public boolean apply(boolean isBuffer) {
        if (isBuffer) {
            return applyBuffer();
        } else {
            return commitStrokes();
        }
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    /**
     * Returns the layer's own adjustments if set, otherwise the element's, creating and attaching
     * an empty one to the element if needed.
     */
    public ImageAdjustments getAdjustments() {
        if (adjustments != null) return adjustments;
        if (element.imageAdjustments == null) element.imageAdjustments = new ImageAdjustments();
        return element.imageAdjustments;
    }
    @Override
    public Bitmap getBitmap() {
        return sourceBitmap;
    }

    /**
     * Init bitmaps buffers to render
     */
    public void initBuffers() {
        // Buffers take normal drawing, so the clear mode is taken off the stroke paint first.
        strokePaint.setXfermode(null);
        if (sourceBitmap == null) return;
        if (bufferA != null && bufferB != null && bufferC != null && bufferD != null)
            return;

        // Alpha-only copies at the source size, so buffer pixels line up with source pixels when
        // applied; renderBuffer wipes a buffer before each use.
        bufferA = sourceBitmap.copy(Bitmap.Config.ALPHA_8, true);
        bufferB = sourceBitmap.copy(Bitmap.Config.ALPHA_8, true);
        bufferC = sourceBitmap.copy(Bitmap.Config.ALPHA_8, true);
        bufferD = sourceBitmap.copy(Bitmap.Config.ALPHA_8, true);


    }



    /**
     * Erases the last rendered buffer out of a new copy of the source, then releases the buffers;
     * returns false if nothing was rendered since the last release.
     */
    public boolean applyBuffer() {
        if (renderedBitmap == null) return false;
        Bitmap copy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

        if (!copy.hasAlpha()) {
            copy.setHasAlpha(true);
        }
        Canvas canvas = new Canvas(copy);
        if (clearXfermode == null) {
            clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        }
        strokePaint.setXfermode(clearXfermode);
        // Mirror the rendered mask when the element is flipped
        if (element.flipHorizontal) {
            Matrix flipMatrix = new Matrix();
            flipMatrix.setScale(-1, 1);
            // Scaling by -1 and then shifting by the width maps x to width minus x, e.g. with
            // width 100, x 0 goes to 100 and x 30 to 70.
            flipMatrix.postTranslate(renderedBitmap.getWidth(), 0);
            canvas.drawBitmap(renderedBitmap, flipMatrix, strokePaint);
        } else canvas.drawBitmap(renderedBitmap, 0, 0, strokePaint);

        sourceBitmap = copy;
        releaseBuffers();
        return true;
    }

    /**
     * Draw each lines stroke into buffers bitmaps
     *
     * @param canvas draw canvas
     * @param line   stroke information
     */
    public final void drawBufferStroke(Canvas canvas, StickerShape line) {
        if (line == null) return;

        line.matrix.getValues(matrixValues);
        // The width is divided by getMatrixScale of the stroke matrix to match the path, which is
        // mapped through that matrix's inverse below.
        float strokeWidth = line.width / getMatrixScale(line.matrix);
        strokePaint.setStrokeWidth(strokeWidth);

        // Blur filter
        if (line.height == 0) {
            strokePaint.setMaskFilter(blurFilter);
        } else if (line.height == 1) {
            strokePaint.setMaskFilter(null);
        }

        matrix.reset();
        line.matrix.invert(matrix);
        line.path.transform(matrix, tempPath);
        canvas.drawPath(tempPath, strokePaint);

    }

    /**
     * Set all brush strokes
     *
     * @param lines       lines
     * @param currentLine current line when drawing
     */
    public void setStrokes(List<StickerShape> lines, StickerShape currentLine) {
        // The list is reused, so it shares the stroke objects of lines but not the list itself.
        if (strokes != null) strokes.clear();
        if (lines != null && !lines.isEmpty()) {
            if (strokes == null) strokes = new ArrayList<>();
            strokes.addAll(lines);
        }

        if (currentLine != null) {
            // Kept as this view's own object: created once with copy, then refreshed with
            // copyFrom.
            if (currentStroke == null) currentStroke = currentLine.copy();
            else currentStroke.copyFrom(currentLine);
        } else currentStroke = null;
    }

    /**
     * Render all line to buffer bitmap
     *
     * @param lineCurrent current line for rendering
     * @param lines       list of lines  history
     * @return Bitmap buffer of the rendered lines
     */
    public Bitmap renderBuffer(StickerShape lineCurrent, List<StickerShape> lines) {
        Bitmap renderBitmap = null;
        // Index 0 picks A, 1 B, 2 C, 3 D, and 5 B again; initBuffers must have run, since the
        // chosen buffer backs a new Canvas.
        switch (bufferIndex % 4) {
            case 0:
                renderBitmap = bufferA;
                break;
            case 1:
                renderBitmap = bufferB;
                break;
            case 2:
                renderBitmap = bufferC;
                break;
            case 3:
                renderBitmap = bufferD;
                break;
        }
        Canvas canvas = new Canvas(renderBitmap);

        // Clear old buffer
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Render history lines, then render current line
        if (lines != null) {
            for (StickerShape line : lines) {
                drawBufferStroke(canvas, line);
            }
        }
        drawBufferStroke(canvas, lineCurrent);

        // Advancing after drawing makes the next call write a different buffer than the one just
        // returned.
        bufferIndex++;
        renderedBitmap = renderBitmap;

        return renderBitmap;
    }


    /**
     * Returns a new matrix that maps points first through the inverse of imageMatrix and then
     * through canvasMatrix, or null if either is null; if imageMatrix cannot be inverted, the
     * inverse stays identity and the result equals canvasMatrix.
     */
    public Matrix concatMatrix(Matrix canvasMatrix, Matrix imageMatrix) {
        if (canvasMatrix == null || imageMatrix == null) return null;
        // Đảo ngược scaleMatrix
        Matrix inverseScaleMatrix = new Matrix();
        imageMatrix.invert(inverseScaleMatrix);
        // Nhân canvasMatrix với inverseScaleMatrix
        Matrix resultMatrix = new Matrix(canvasMatrix);
        resultMatrix.preConcat(inverseScaleMatrix);
        return resultMatrix;
    }

}
