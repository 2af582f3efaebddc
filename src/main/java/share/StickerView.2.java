package share;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.layer.mask.LayerEffectController;
import app.editor.graphics.sticker.control.ui.SeekBarAdjuster;
import app.share.EditLayer;
import app.editor.graphics.mask.brush.LayerOperationListener;
import app.editor.graphics.mask.brush.LayerTransformListener;
import app.editor.graphics.mask.brush.StickerShape;
import app.share.AnchorPoint;
import app.editor.graphics.mask.brush.layer.BitmapSticker;
import app.editor.graphics.sticker.layer.item.ClipLayerParams;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.sticker.layer.item.MaskLayer;
import app.share.Sticker;
import app.editor.graphics.sticker.layer.item.StickerElement;
import app.editor.graphics.mask.brush.layer.TouchDrawableLayer;
import app.editor.graphics.sticker.mask.LayerMask;
import app.camera.core.preview.BackgroundLayerElement;

public class StickerView extends View implements EditLayer {

    public String flipTip;
    public MaskLayer mainSticker;
    public Drawable tipIcon;
    public float touchX;
    public Paint borderPaint;
    public LayerTransformListener transformListener;
    public String rotateTip;
    public int handleCount;
    public float rotateOffset;
    public SeekBarAdjuster opacityAdjuster;
    public StickerElement activeElement;
    public TouchDrawableLayer activeHandle;
    public float dragX;
    public float dragY;
    public Sticker pendingSticker;
    public Bitmap sourceBitmap;
    public int layerIndex;
    public float touchY;
    public LayerEffectController layerEffect;
    public BitmapSticker bitmapSticker;
    public boolean editing;
    public LayerOperationListener opListener;
    public float lineWidth;
    public boolean isLocked = false;
    public int frameIndex = 0;
    public final PointF tempPoint = new PointF();
    public final LinkedList<AnchorPoint> anchorPoints = new LinkedList<>();
    public final float[] matrixValues = new float[9];
    public int iconSize = 0;
    public final List<TouchDrawableLayer> touchLayers = new ArrayList<>(4);
    public boolean allowBitmapTouch = true;
    public final List<Sticker> layers = new ArrayList<>();
    public final Paint maskPaint = new Paint();
    public final Paint handlePaint = new Paint();
    public final Paint tipPaint = new Paint();
    public boolean enableDoubleClickTip = false;
    public boolean showFlipTip = false;
    public boolean isTouching = false;
    public final Paint anchorPaint = new Paint();
    public final Paint rectPaint = new Paint();
    public Rect iconRect = new Rect();
    public final float[] cornerPoints = new float[8];
    public final float[] centerPoint = new float[2];
    public final float[] touchPoint = new float[2];
    public PointF centerPointF = new PointF();
    /**
     * Initialised by calling findTouchedLayer() while the other fields are still being set up, so
     * the hit test sees touchX and touchY at 0 and every list empty apart from what earlier
     * initialisers created.
     */
    public Sticker selectedSticker = findTouchedLayer();
    public final List<StickerShape> historyList = new ArrayList<>();
    public int historyIndex = -1;
    public Point dragPoint = new Point();
    public Point iconPoint = new Point();
    public int animValue = 0;
    public final int maxAnim = StickerShape.getMaxOffset();
    /**
     * Runs from 0 up to maxAnim. Both the border drawing and the update listener test animValue
     * against maxAnim to tell when the animation has reached its end.
     */
    public final ValueAnimator animator = ValueAnimator.ofInt(0, maxAnim);
    public final List<StickerShape> activeHandles = new ArrayList<>();
    public final int touchSlop;
    public boolean showHandles;
    public boolean drawBorder;

    public final boolean isTouchAtCenter(MotionEvent event, float x, float y) {
        return isTouchAt(event, x, y, getWidth() / 2.0F, getHeight() / 2.0F);
    }

    public final boolean isClose(PointF p1, PointF p2) {
        return Math.abs(p1.x - p2.x) <= touchSlop && Math.abs(p1.y - p2.y) <= touchSlop;
    }

    @Override
    public MaskLayer createSticker(@NonNull Bitmap bitmap) {
        if (mainSticker == null) {
            ClipLayerParams params = new ClipLayerParams(new BackgroundLayerElement(), sourceBitmap);
            params.getInfo().cacheKey = getBackgroundBitmapToCacheKey();
            params.setMatrix(getImageMatrix());
            mainSticker = new MaskLayer(params, new BackgroundLayerElement(), bitmap);
        } else {
            mainSticker.setBitmap(bitmap);
            mainSticker.setEdited(false);
        }
        // The matrix is reset whether the sticker is new or reused, so any earlier transform is
        // discarded before the fit scale is applied.
        mainSticker.getMatrix().reset();
        setLayerOrder(mainSticker, 1);

        // Fit the new bitmap into the clip area, centred on the view
        Rect clipRect = getStickerClipRect();
        // An empty clip rect would give a scale of 0, so the matrix is left at identity in that
        // case.
        if (clipRect.width() != 0) {
            // The smaller ratio keeps the whole bitmap inside the clip. A 1000x500 bitmap in an
            // 800x800 clip gets min(0.8, 1.6) = 0.8.
            float scale = Math.min(
                    clipRect.width() * 1.0f / bitmap.getWidth(),
                    clipRect.height() * 1.0f / bitmap.getHeight()
            );
            mainSticker.getMatrix().postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        }
        selectedSticker = mainSticker;
        setSelectMode(1);
        invalidate();
        layerEffect.setMaskLayer(mainSticker);
        return mainSticker;
    }

    @Override
    public void scaleToMatch(Sticker sticker) {
        // Assumes no rotation or skew, so that MSCALE_X is the real scale. The ratio brings the
        // sticker to the image's scale, for example 2.0 / 0.5 gives postScale(4).
        float targetScale = getMatrixValue(getImageMatrix(), Matrix.MSCALE_X);
        PointF center = sticker.getCenter();
        float currentScale = getMatrixValue(sticker.getMatrix(), Matrix.MSCALE_X);
        // A current scale of 0 would make this ratio infinite.
        sticker.getMatrix().postScale(targetScale / currentScale, targetScale / currentScale, center.x, center.y);
        transformListener.onMatrixChanged(sticker, sticker.getMatrix());
    }

    @Override
    public boolean undo() {
        // The index can reach -1 here, meaning every step is undone. A further call then returns
        // false and changes nothing.
        if (historyIndex >= 0) {
            historyIndex--;
            refreshHistory();
            return true;
        }
        return false;
    }

    @Override
    public void dispatchTouch(@NonNull MotionEvent event) {
        handleTouch(selectedSticker, event);
    }

    @Nullable
    public Sticker findTouchedLayer() {
        // Checked in this order: the current selection, then the bitmap sticker, then the layers
        // list from index 0. A selected sticker under the finger therefore wins over anything
        // stacked with it.
        if (selectedSticker != null && containsPoint(selectedSticker, touchX, touchY)) {
            return selectedSticker;
        }
        // The hidden flag is checked only after the hit test, so a hidden bitmap sticker is still
        // hit-tested but never returned.
        if (allowBitmapTouch && bitmapSticker != null && containsPoint(bitmapSticker, touchX, touchY) && !bitmapSticker.hidden) {
            return bitmapSticker;
        }
        for (int i = 0; i < layers.size(); i++) {
            // Layers with status 3 or with touch disabled are skipped, even when the point lies
            // inside them.
            if (layers.get(i).status != 3 && !layers.get(i).isTouchDisabled() && containsPoint(layers.get(i), this.touchX, this.touchY)) {
                return layers.get(i);
            }
        }
        return null;
    }

    public void layoutHandle(@NonNull TouchDrawableLayer handle, float x, float y, float angle) {
        // lineWidth is set from the first handle laid out, and only while it is still 0.
        if (lineWidth == 0) {
            lineWidth = 2 * handle.getSize();
        }
        handle.setCenterX(x);
        handle.setCenterY(y);
        handle.getMatrix().reset();
        // Rotates about the handle's own centre, then translates so that the centre lands on (x,
        // y).
        handle.getMatrix().postRotate(angle, handle.getDrawWidth() / 2f, handle.getDrawHeight() / 2f);
        handle.getMatrix().postTranslate(
                x - handle.getDrawWidth() / 2f,
                y - handle.getDrawHeight() / 2f
        );
    }

    @Override
    public void refresh() {
        syncMatrix();
        invalidate();
    }

    public void drawSticker(Canvas canvas, Sticker curStickerLayer) {
        if (curStickerLayer != null && !editing && !curStickerLayer.hidden) {
            mapPoints(curStickerLayer, cornerPoints);
            float x1 = cornerPoints[0];
            float y1 = cornerPoints[1];
            float x2 = cornerPoints[2];
            float y2 = cornerPoints[3];
            float x3 = cornerPoints[4];
            float y3 = cornerPoints[5];
            float x4 = cornerPoints[6];
            float y4 = cornerPoints[7];
            int savedCount;

            if (drawBorder) {
                if (curStickerLayer instanceof MaskLayer) {
                    ((MaskLayer) curStickerLayer).setInvalidateCallback(this::invalidate);
                    if (((MaskLayer) curStickerLayer).getMaskMode() == 0) {
                        maskPaint.setColor(0xffffffff);
                    } else {
                        maskPaint.setColor(0xffffffff);
                    }
                } else {
                    maskPaint.setColor(0xffffffff);
                }
                if (animValue == maxAnim) {
                    // At the end of the animation the border and icon rect are drawn into an
                    // offscreen layer using maskPaint, which composites the whole group at once.
                    savedCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
                    canvas.drawLine(x1, y1, x2, y2, maskPaint);
                    canvas.drawLine(x1, y1, x3, y3, maskPaint);
                    canvas.drawLine(x2, y2, x4, y4, maskPaint);
                    canvas.drawLine(x4, y4, x3, y3, maskPaint);
                    iconRect.set(0, 0, iconSize, iconSize);
                    // Centres an iconSize square on iconPoint. Integer division drops half a pixel
                    // when iconSize is odd.
                    iconRect.offset(iconPoint.x - iconSize / 2, iconPoint.y - iconSize / 2);
                    canvas.drawRect(iconRect, rectPaint);
                    canvas.restoreToCount(savedCount);
                } else {
                    canvas.drawLine(x1, y1, x2, y2, maskPaint);
                    canvas.drawLine(x1, y1, x3, y3, maskPaint);
                    canvas.drawLine(x2, y2, x4, y4, maskPaint);
                    canvas.drawLine(x4, y4, x3, y3, maskPaint);
                }
            }

            if (showFlipTip) {
                drawTip(canvas, (x1 + x4) / 2, (y1 + y4) / 2, calculateRotation(x4, y4, x3, y3), flipTip);
            }

            if (showHandles) {
                float rotation = calculateRotation(x4, y4, x3, y3);
                // Handles are reset before each layout, so each draw places them from the current
                // corner points.
                resetTouchLayers();
                // Place each handle on the corner it belongs to
                for (int i = 0; i < touchLayers.size(); i++) {
                    TouchDrawableLayer handle = touchLayers.get(i);
                    switch (handle.getCorner()) {
                        case 0:
                            layoutHandle(handle, x1, y1, rotation);
                            break;
                        case 1:
                            layoutHandle(handle, x2, y2, rotation);
                            break;
                        case 2:
                            layoutHandle(handle, x3, y3, rotation);
                            break;
                        case 3:
                            layoutHandle(handle, x4, y4, rotation);
                            break;
                    }
                    handle.draw(canvas, handlePaint);
                }
                if (enableDoubleClickTip) {
                    if (curStickerLayer instanceof FilterEffect && touchLayers.size() > 0) {
                        if (curStickerLayer.getParams().selectMode != 1) {
                            int handleTypeForDoubleClick = curStickerLayer.getParams().type;
                            if (handleTypeForDoubleClick != 3 &&
                                    handleTypeForDoubleClick != 6 &&
                                    handleTypeForDoubleClick != 7 &&
                                    handleTypeForDoubleClick != 8) {
                                drawTip(canvas, (x1 + x2) / 2, (y1 + y2) / 2, rotation, rotateTip);
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean containsPoint(@NonNull Sticker layer, float x, float y) {
        // The null check guards callers that ignore the @NonNull annotation. touchPoint is reused
        // scratch, so this is not reentrant.
        if (layer == null) return false;
        touchPoint[0] = x;
        touchPoint[1] = y;
        return layer.containsPoint(touchPoint);
    }

    /**
     * matrixValues is shared scratch space, overwritten on each call. Android matrices have nine
     * entries, so only indexes 0 to 8 can be read.
     */
    public final float getMatrixValue(@NonNull Matrix matrix, @IntRange(from = 0, to = 9) int index) {
        matrix.getValues(matrixValues);
        return matrixValues[index];
    }

    public boolean isEditing() {
        return editing;
    }

    public final void drawTip(Canvas canvas, float x, float y, float angle, String text) {
        // The tip is only shown while the sticker is nearly upright
        if (angle > 10 || angle < -10) {
            return;
        }
        float iconHeight = tipIcon.getIntrinsicHeight();
        // Clamped so the icon, drawn above y, does not go past the top of the view.
        if (y < iconHeight) {
            y = iconHeight;
        }
        float textHalfWidth = tipPaint.measureText(text) / 2;
        float padding = 45;
        float bottom = y - padding;
        tipIcon.setBounds(
                (int) (x - textHalfWidth - padding),
                (int) (bottom - iconHeight),
                (int) (textHalfWidth + x + padding),
                (int) bottom
        );
        tipIcon.draw(canvas);
        tipPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(
                text,
                x,
                bottom - iconHeight / 2 + tipPaint.getTextSize() / 2 - 3.0F,
                tipPaint
        );
    }

    public final void addSticker(@NonNull Sticker sticker) {
        int insertIndex = -1;
        for (int i = 0; i < layers.size(); i++) {
            // New stickers go in front of the first layer that passes isAboveTarget. Pinned
            // stickers, or stickers with no such layer, go to index 0.
            if (isAboveTarget(layers.get(i))) {
                insertIndex = i;
                break;
            }
        }
        if (sticker.isPinned() || insertIndex < 0) {
            layers.add(0, sticker);
            layerEffect.onStickerAdded(sticker, 0);
        } else {
            layers.add(insertIndex, sticker);
            layerEffect.onStickerAdded(sticker, insertIndex);
        }
    }

    @Override
    public Sticker getActiveSticker() {
        for (Sticker sticker : layers) {
            if (sticker.getParams().selectMode == 1) {
                return sticker;
            }
        }
        return null;
    }

    @Override
    public void deleteSelected() {
        handleTouchReset(null);
        // Only the first layer with status 3 is removed, and the loop index at that moment is
        // passed to the listener as its position.
        for (int i = 0; i < layers.size(); i++) {
            Sticker sticker = layers.get(i);
            if (sticker.status == 3) {
                layers.remove(sticker);
                if (transformListener != null) {
                    transformListener.onRemoved(sticker, i);
                }
                break;
            }
        }
        invalidate();
    }

    public float getPointerRotation(@Nullable MotionEvent event) {
        // Needs two pointers. With fewer, rotation is 0.
        if (event != null && event.getPointerCount() >= 2) {
            return calculateRotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }
        return 0.0F;
    }

    public final void startAnimation() {
        animator.setDuration(300);
        // Each call adds one more listener to the same animator without removing earlier ones, so
        // repeated calls make every update frame run all of them.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animValue = (int) animation.getAnimatedValue();
                // Counts down from dragY as the animation advances. At animValue 40 and dragY 300
                // this gives 260.
                rotateOffset = (float) dragY - animValue;
                invalidate();
                // Only the final frame updates the shapes. Intermediate frames just redraw.
                if (animValue == maxAnim) {
                    dragPoint.set((int) dragX, (int) (dragY - animValue));
                    invalidateView();
                    // While undone steps exist, only the shapes up to the history index apply
                    if (historyIndex < historyList.size() - 1) {
                        layerEffect.updateShapes(selectedSticker, null, activeHandles, dragPoint, iconPoint, iconSize);
                    } else {
                        layerEffect.updateShapes(selectedSticker, null, historyList, dragPoint, iconPoint, iconSize);
                    }
                }
            }
        });
        animator.start();
    }

    public final void drawHorizontalLine(Canvas canvas, float y) {
        canvas.drawLine(0, y, getWidth(), y, borderPaint);
    }

    @Override
    public void toggleLocked() {
        // Throws if nothing is selected. The listener receives the layer's current index.
        selectedSticker.getParams().locked = !selectedSticker.getParams().locked;
        if (transformListener != null) {
            transformListener.onLockChanged(selectedSticker, indexOfLayer(selectedSticker));
        }
        if (opListener != null) {
            opListener.onLockToggled(selectedSticker);
        }
    }

    public final void refreshHistory() {
        activeHandles.clear();
        // Copies entries 0..historyIndex inclusive. With historyIndex at -1 the loop never runs
        // and the active list stays empty. An index of 2 with five recorded shapes gives the first
        // three.
        for (int i = 0; i <= historyIndex; i++) {
            activeHandles.add(historyList.get(i));
        }
        if (selectedSticker != null) {
            layerEffect.applyShapes(selectedSticker, null, activeHandles);
        }
    }

    @NonNull
    public PointF getCenter() {
        if (selectedSticker == null) {
            // Without a selection this returns (0,0). The same PointF instance is returned on
            // every call, so callers must copy it if they keep it.
            centerPointF.set(0, 0);
            return centerPointF;
        }
        selectedSticker.getMappedCenter(centerPointF, centerPoint, touchPoint);
        return centerPointF;
    }

    @Override
    public void setOpacity(float opacity, LayerMask layer) {
        opacityAdjuster.adjust(opacity, layer);
    }
}
