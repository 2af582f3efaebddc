package share;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import app.share.EditLayer;
import app.editor.graphics.mask.brush.StickerShape;
import app.editor.graphics.mask.brush.item.AdjustItem;
import app.editor.graphics.mask.brush.item.ItemSource;
import app.editor.graphics.mask.brush.item.MaskItem;
import app.editor.graphics.mask.brush.layer.TouchDrawableLayer;
import app.editor.graphics.mask.brush.layer.StringDecoder;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.BitmapSticker;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.brush.layer.BitmapProvider;
import app.share.SelectionListener;
import app.share.StickerOrderListener;
import app.layer.mask.LayerEffectController;
import app.editor.graphics.mask.effect.control.SeekBarAdjuster;

public class StickerView extends View implements EditLayer {

    // --- Touch / drag state ---
    public boolean isLocked = false;
    public int selectMode = 0;
    public float touchDownX;
    public float touchDownY;

    // --- Pending points ---
    public final LinkedList<StringDecoder> pendingPoints = new LinkedList<>();

    // --- Sticker management ---
    public final List<TouchDrawableLayer> touchLayers = new ArrayList<>(4);
    public boolean backgroundDeleteEnable = true;
    public boolean drawControls = true;
    public final List<BitmapProvider> stickers = new ArrayList<>();

    public MaskLayer mainSticker;
    public TouchDrawableLayer touchHandle;
    public TouchDrawableLayer touchDrawable;
    public TouchDrawableLayer touchLayer;
    public BitmapSticker bitmapSticker;
    public SeekBarAdjuster seekBarAdjuster;
    public StickerShape stickerShape;
    public BitmapProvider selectedLayer;

    public Paint borderPaint;
    public final Paint boundsPaint = new Paint();
    public final Paint iconPaint = new Paint();
    public final Paint handlePaint = new Paint();

    // Matrix objects as mutable state
    public final Matrix savedMatrix = new Matrix();
    public final Matrix workMatrix = new Matrix();
    public PointF midPoint = new PointF();
    public float startAngle;
    public float oldDist = 0.0F;
    public float oldRotation = 0.0F;

    public int dragMode;
    public int pointerCount = 0;
    public boolean dragging;

    public BitmapProvider currentLayer = defaultSticker();
    public SelectionListener selectionListener;
    public StickerOrderListener orderListener;

    public long lastClickTime = 0L;
    public long lastDownTime = 0L;
    public final Rect clipRect = new Rect();
    public final Rect viewRect = new Rect();
    public final List<StickerShape> history = new ArrayList<>();
    public int historyIndex = -1;
    public final int shapeId = StickerShape.nextId();
    public final List<StickerShape> activeHandles = new ArrayList<>();
    public final Matrix tempMatrix = new Matrix();
    public final int touchSlop;
    public final int borderColor;

    public float maxScale;
    public float scaleBase;

    // Layer effect controller
    public LayerEffectController layerEffectController;

    public String label;
    public int spacingCount;
    public float startX;

    @Override
    public EditLayer addSticker(@NonNull BitmapProvider sticker, int index, float scale) {
        // Placement needs the view's measured size, so before the first layout it is deferred to a
        // posted runnable that runs after layout.
        if (ViewCompat.isLaidOut(this)) {
            placeLayer(sticker, index, scale);
        } else {
            post(() -> placeLayer(sticker, index, scale));
        }
        return this;
    }

    @Override
    public int indexOfSticker(BitmapProvider sticker) {
        if (sticker == null) return -1;
        // A mask resolves to the index of its parent sticker. If no parent matches, it falls back
        // to its own position, which is -1 when it is not in the list.
        if (sticker instanceof MaskLayer) {
            for (int i = 0; i < stickers.size(); i++) {
                if (stickers.get(i).getId() == sticker.getParentId()) {
                    return i;
                }
            }
            return stickers.indexOf(sticker);
        }
        return stickers.indexOf(sticker);
    }

    public final void drawVerticalLine(Canvas canvas, float x) {
        canvas.drawLine(x, 0, x, getHeight(), borderPaint);
    }

    public float distance(float x, float y, float x2, float y2) {
        double dx = x - x2;
        double dy = y - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public final float getScaledWidth() {
        if (currentLayer == null) return 0;
        return currentLayer.getScaledWidth(workMatrix);
    }

    @Override
    public void setClipInsets(int left, int top, int right, int bottom) {
        // The horizontal edges are pulled in by one extra pixel on each side; top and bottom use
        // the insets as given.
        clipRect.left = left + 1;
        clipRect.top = top;
        clipRect.right = getWidth() - right - 1;
        clipRect.bottom = getHeight() - bottom;
        viewRect.left = 0;
        viewRect.top = 0;
        viewRect.right = getWidth();
        viewRect.bottom = getHeight();
    }

    public final boolean isSizeDifferent(Bitmap a, Bitmap b) {
        if (a == null || b == null) return true;
        return a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight();
    }

    @Override
    public boolean hasNext() {
        // True while there is a later history entry after historyIndex; historyIndex -1 with an
        // empty history gives false.
        return historyIndex < history.size() - 1;
    }

    public void handleClick(@NonNull MotionEvent event) {
        long now = SystemClock.uptimeMillis();
        // A second tap within 300 ms is a double tap; a press held longer than a second counts as a drag
        if (pointerCount == 1
                && Math.abs(event.getX() - touchDownX) < touchSlop
                && Math.abs(event.getY() - touchDownY) < touchSlop) {
            if (currentLayer != null) {
                // 4 is a marker that keeps the touch-finished callback below from firing for a
                // tap; only a press held longer than 1000 ms restores single-pointer mode and
                // reports a finished touch.
                pointerCount = 4;
                if (now - lastClickTime < 300
                        && selectionListener != null
                        && !isLocked
                        && (currentLayer.contains(event.getX(), event.getY())
                        || isIconTouched(event.getX(), event.getY()))) {
                    selectionListener.onStickerDoubleTapped(currentLayer);
                }
                if (now - lastDownTime > 1000) {
                    pointerCount = 1;
                }
            }
        }
        if (pointerCount == 1 && currentLayer != null && selectionListener != null) {
            selectionListener.onStickerTouchFinished(currentLayer);
        }
        // Resets the gesture state so the next down starts clean.
        pointerCount = 0;
        // Recorded on every release, so the 300 ms double-tap window is measured from the previous
        // release of any gesture.
        lastClickTime = now;
    }

    public final boolean isTextOrDrawable(TouchDrawableLayer layer) {
        if (layer == null) return false;
        ItemSource item = layer.getItem();
        return item instanceof MaskItem || item instanceof AdjustItem;
    }

    @Override
    public boolean deleteCurrent() {
        // Masks are only flagged as removed and reported, not taken out of any list; other layer
        // types go through deleteOther.
        if (currentLayer instanceof MaskLayer) {
            ((MaskLayer) currentLayer).setRemoved(true);
            if (selectionListener != null) selectionListener.onStickerDeleted(currentLayer);
            if (currentLayer == mainSticker) {
                clearCurrent();
                if (orderListener != null) orderListener.onChildLayerChanged(currentLayer, -1);
            } else {
                BitmapProvider p = null;
                // A parentId of 0 means no parent. p then stays null and the listener receives
                // index -1.
                int parentId = currentLayer.getParentId();
                if (parentId != 0) {
                    // No break, so if several stickers share the id, the last match wins.
                    for (BitmapProvider sticker : stickers) {
                        if (sticker.getId() == parentId) {
                            p = sticker;
                        }
                    }
                }
                if (orderListener != null) {
                    orderListener.onChildLayerChanged(currentLayer, indexOfSticker(p));
                }
            }
            invalidate();
            return true;
        }
        return deleteOther(currentLayer);
    }

    @Override
    public boolean confirmEdit() {
        // Guards against a second confirm, which would release the sticker again.
        if (bitmapSticker == null || bitmapSticker.removed) return false;
        bitmapSticker.setRemoved(true);
        bitmapSticker.release();
        invalidate();
        layerEffectController.notifyChanged();
        return true;
    }

    public final void applyPendingPoints() {
        // Stops at the first point that applyPoint accepts; the rest stay queued.
        for (int i = 0; i < pendingPoints.size(); i++) {
            if (applyPoint(pendingPoints.get(i))) {
                return;
            }
        }
    }

    @Override
    public MaskLayer addBitmapSticker(FilterEffect layer, Bitmap bitmap) {
        if (layer == null || bitmap == null) return null;
        MaskLayer sticker = layer.createMask(bitmap);
        currentLayer = sticker;
        // Gravity 1 sets none of the 2/4/8/16 bits, so the sticker is centered before scaling.
        positionSticker(sticker, 1);
        Rect clip = getStickerClipRect();
        // A zero-width clip area skips fitting, and the sticker keeps its native size.
        if (clip.width() != 0) {
            // Uniform fit uses the smaller ratio so both dimensions stay inside the clip area. For
            // example, a 400 x 200 clip with a 1000 x 200 bitmap gives min(0.4, 1.0) = 0.4.
            float scale = Math.min(
                    1f * clip.width() / bitmap.getWidth(),
                    1f * clip.height() / bitmap.getHeight());
            sticker.getMatrix()
                    .postScale(
                            scale, scale,
                            getWidth() / 2f,
                            getHeight() / 2f);
        }
        invalidate();
        layerEffectController.onMaskAdded(layer, sticker);
        return sticker;
    }

    /**
     * Moves the {@code sticker} into the free space of the view.
     *
     * @param gravity Flags: 2 or 16 put it at a quarter or three quarters of the free height,
     *                4 or 8 do the same for the width; otherwise it is centered.
     */
    public void positionSticker(@NonNull BitmapProvider sticker, int gravity) {
        float viewW = getWidth();
        float viewH = getHeight();
        float stickerW = sticker.getWidth();
        float stickerH = sticker.getHeight();

        // Can be negative when the sticker is larger than the view, which shifts it up or left by
        // the same fractions.
        float remainH = viewH - stickerH;
        float remainW = viewW - stickerW;

        float paddingH;
        // Vertical bits are checked before the other vertical bit, so 2 wins over 16 when both are
        // set; 4 likewise wins over 8.
        if ((gravity & 2) > 0) {
            paddingH = remainH / 4;
        } else if ((gravity & 16) > 0) {
            paddingH = remainH * 3 / 4;
        } else {
            paddingH = remainH / 2;
        }

        float paddingW;
        if ((gravity & 4) > 0) {
            paddingW = remainW / 4;
        } else if ((gravity & 8) > 0) {
            paddingW = remainW * 3 / 4;
        } else {
            paddingW = remainW / 2;
        }

        // Post-translate adds to any existing transform instead of replacing it.
        sticker.getMatrix().postTranslate(paddingW, paddingH);
    }

    @Override
    public void fitToDisplay(BitmapProvider sticker) {
        RectF rect = getDisplayRect();
        float scale = getMatrixValue(sticker.getMatrix(), Matrix.MSCALE_X);
        float posY = getMatrixValue(sticker.getMatrix(), Matrix.MTRANS_Y);
        // Right-aligns the sticker to the display rect using only the x scale, so a rotated or
        // non-uniformly scaled matrix is reduced to scale plus translation.
        float posX = rect.right - (sticker.getWidth() * scale);
        sticker.getMatrix().setTranslate(posX, posY);
        // Scaling about (posX, posY) keeps the top-left corner where setTranslate put it.
        sticker.getMatrix().postScale(scale, scale, posX, posY);
        orderListener.onMatrixChanged(sticker, sticker.getMatrix());
    }

    public final void drawSelectionFrame(Canvas canvas) {
        // The frame is drawn only when no layer is selected, for the seek-bar adjustment mode 2.
        if (currentLayer != null) return;
        if (selectMode == 2 && seekBarAdjuster.isActive()) {
            RectF bounds = seekBarAdjuster.getBounds();
            if (bounds == null) return;
            boundsPaint.setColor(borderColor);
            // Bounds are clamped to the view and inset by half the stroke so the whole stroke
            // stays visible.
            canvas.drawRect(
                    Math.max(0, bounds.left) + boundsPaint.getStrokeWidth() / 2f,
                    Math.max(0, bounds.top) + boundsPaint.getStrokeWidth() / 2f,
                    Math.min(getWidth(), bounds.right) - boundsPaint.getStrokeWidth() / 2f,
                    Math.min(getHeight(), bounds.bottom) - boundsPaint.getStrokeWidth() / 2f,
                    boundsPaint);
            if (!isLocked && !dragging && drawControls) {
                float cx = (int) (bounds.left);
                float cy = (int) (bounds.top);
                if (cx < 0) cx = 0;
                if (cy < 0) cy = 0;
                placeTouchHandle(touchHandle, cx + touchHandle.getWidth(),
                        cy + touchHandle.getHeight(), 0.0F);
                touchHandle.draw(canvas, iconPaint);
            }
        }
    }

    @Override
    public void selectSticker(BitmapProvider sticker) {
        // Deselecting the main sticker does not return early; a MaskLayer main sticker still goes
        // through the parent lookup below.
        if (sticker == mainSticker) {
            mainSticker = null;
            clearCurrent();
            currentLayer = null;
            setSelectMode(0);
            invalidate();
        }
        if (sticker instanceof MaskLayer) {
            BitmapProvider parent = null;
            int parentId = sticker.getParentId();
            if (parentId != 0) {
                for (BitmapProvider s : stickers) {
                    if (s.getId() == parentId) {
                        parent = s;
                    }
                }
            }
            // A mask under a filter is detached, and selection moves to the parent in mode 1.
            if (parent instanceof FilterEffect) {
                if (orderListener != null) {
                    orderListener.onChildLayerChanged(sticker, stickers.indexOf(parent));
                }
                ((FilterEffect) parent).detachMask(sticker);
                currentLayer = parent;
                setSelectMode(1);
                invalidate();
            }
        }
    }

    @Override
    public void resetAll() {
        if (currentLayer instanceof FilterEffect) {
            ((FilterEffect) currentLayer).clearMasks();
            invalidate();
        }
        // History is cleared whether or not a filter layer is selected, but historyIndex is left
        // unchanged.
        history.clear();
        activeHandles.clear();
        stickerShape = null;
    }

    public void handleTouchMove(@NonNull MotionEvent event) {
        // Mode 3 hands the event to the touched control layer, such as a handle, instead of
        // transforming the sticker.
        switch (pointerCount) {
            case 1:
                if (currentLayer != null) {
                    // Each move starts again from the matrix saved at touch-down, so the drag
                    // offset is applied once relative to the start rather than added up across
                    // events.
                    workMatrix.set(savedMatrix);
                    updateDragMatrix(event);
                    if (orderListener != null) {
                        orderListener.onMatrixChanged(currentLayer, workMatrix);
                    }
                    if (selectionListener != null) {
                        selectionListener.onStickerDragged(currentLayer);
                    }
                }
                break;
            case 2:
                // Two-finger scale + rotate
                if (currentLayer != null) {
                    float newDist = spacing(event);
                    float newAngle = angle(event);
                    // Lower bound for pinch scaling, capped at 1. For example, with scaleBase 200
                    // and a 600 x 400 layer, 1.5 * 200 / 400 = 0.75.
                    maxScale = Math.min(1.0F,
                            1.5F * scaleBase / Math.min(currentLayer.getWidth(), currentLayer.getHeight()));
                    float currentScale = getMatrixScale(savedMatrix);
                    // Scaling proceeds only while the fingers spread apart, or while the saved
                    // scale is still above the floor; pinching inward at or below the floor leaves
                    // the matrix unchanged.
                    if (newDist > oldDist || currentScale > maxScale) {
                        workMatrix.set(savedMatrix);
                        // Divides by oldDist without a zero check, so oldDist has to be set to a
                        // nonzero spacing when the second finger goes down.
                        float scaleFactor = newDist / oldDist;
                        // Clamps the result so it never drops below maxScale. For example, with
                        // currentScale 0.8, maxScale 0.5 and a factor of 0.5, the result would be
                        // 0.4, so the factor becomes 0.5 / 0.8 = 0.625.
                        if (currentScale * scaleFactor < maxScale) {
                            scaleFactor = maxScale / currentScale;
                        }
                        workMatrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);
                        workMatrix.postRotate(newAngle - oldRotation, midPoint.x, midPoint.y);
                        if (orderListener != null) {
                            orderListener.onMatrixChanged(currentLayer, workMatrix);
                        }
                    }
                }
                break;
            case 3:
                if (currentLayer != null && touchLayer != null) {
                    touchLayer.handleTouch(this, event);
                }
                break;
        }
    }

    public float angleBetween(float p1x, float p1y, float p2x, float p2y) {
        // atan2 returns a result in degrees in the range -180 to 180, measured from p2 to p1.
        return (float) Math.toDegrees(Math.atan2(p1y - p2y, p1x - p2x));
    }

    public final float getRotationDegrees() {
        if (currentLayer == null) return 0;
        return currentLayer.getRotation(workMatrix);
    }

    @Override
    public void clearStickers() {
        stickers.clear();
        layerEffectController.clear();
        setSelectMode(0);
        postInvalidate();
    }

    public final void notifyStickerUpdate(BitmapProvider sticker) {
        if (orderListener != null) {
            orderListener.onMatrixChanged(sticker, sticker.getMatrix());
        }
    }

    @Override
    public void deselect() {
        if (isLocked) return;
        currentLayer = null;
        int oldMode = selectMode;
        setSelectMode(0);
        // The callback fires only on a real mode change, and it reports a null layer.
        if (selectionListener != null && selectMode != oldMode) {
            selectionListener.onSelectModeChanged(selectMode, currentLayer);
        }
        invalidate();
    }

}
