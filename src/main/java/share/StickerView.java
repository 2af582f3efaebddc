/*
 * A custom Android view that holds editable layers, tracks which one is selected and turns touches
 * into moves, scales and rotations of that layer's matrix. Two collections live side by side:
 * `stickers` holds `Layer` objects whose selection is `currentLayer`, and `layers` holds `Sticker`
 * objects whose selection is `selectedSticker`. The background `mainSticker` and `bitmapSticker`
 * are held apart from both lists. Gestures are tracked in `pointerCount`, drawn from `savedMatrix`
 * into `workMatrix`, and reported through the listener fields rather than written back here. A
 * shape history (`historyList`, `historyIndex`, `activeHandles`) backs undo and is pushed to
 * `layerEffect`. Collaborators such as `layerEffect`, `layerEffectController`, `orderListener`,
 * `tipIcon` and `borderPaint` must be assigned before the methods that use them run.
 */
package share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import com.lanvorio.mmcameracts.R;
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
import app.editor.graphics.mask.brush.layer.Layer;
import app.share.SelectionListener;
import app.share.StickerOrderListener;
import app.layer.mask.LayerEffectController;
import app.editor.graphics.mask.effect.control.SeekBarAdjuster;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import app.editor.graphics.mask.brush.LayerOperationListener;
import app.editor.graphics.mask.brush.LayerTransformListener;
import app.share.AnchorPoint;
import app.editor.graphics.sticker.layer.item.ClipLayerParams;
import app.share.Sticker;
import app.editor.graphics.sticker.layer.item.StickerElement;
import app.editor.graphics.sticker.mask.LayerMask;
import app.camera.core.preview.BackgroundLayerElement;

public class StickerView extends View implements EditLayer {

    // --- Touch / drag state ---
    public boolean isLocked = false;
    /**
     * Selection mode: 0 after deselect or clear, 1 after a layer or the main sticker is selected,
     * and 2 enables the adjuster frame in `drawSelectionFrame`.
     */
    public int selectMode = 0;
    /**
     * Finger-down position, compared with the up position in `handleClick` to tell a tap from a
     * move.
     */
    public float touchDownX;
    public float touchDownY;

    // --- Pending points ---
    public final LinkedList<StringDecoder> pendingPoints = new LinkedList<>();
    public boolean backgroundDeleteEnable = true;
    public boolean drawControls = true;
    /**
     * Layers here are looked up by id when a `MaskLayer`'s parent is resolved in `indexOfSticker`,
     * `deleteCurrent` and `selectSticker`.
     */
    public final List<Layer> stickers = new ArrayList<>();

    /**
     * Background mask layer built or reused by `createSticker`; `selectSticker` sets it back to
     * null.
     */
    public MaskLayer mainSticker;
    public TouchDrawableLayer touchHandle;
    public TouchDrawableLayer touchDrawable;
    public TouchDrawableLayer touchLayer;
    public BitmapSticker bitmapSticker;
    public SeekBarAdjuster seekBarAdjuster;
    public StickerShape stickerShape;
    public Layer selectedLayer;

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
    /**
     * Gesture state rather than a raw finger count. `handleTouchMove` treats 1 as drag, 2 as pinch
     * scale/rotate and 3 as a handle touch. `handleClick` uses 4 to mark a recognised tap and
     * resets it to 0 on every call.
     */
    public int pointerCount = 0;
    public boolean dragging;

    /**
     * Field initialisers run before the constructor body, so when `defaultSticker()` runs,
     * `touchSlop` and `borderColor` are still 0.
     */
    public Layer currentLayer = defaultSticker();
    public SelectionListener selectionListener;
    public StickerOrderListener orderListener;

    /**
     * Time of the previous up event, used by `handleClick` to detect a second tap within 300 ms.
     */
    public long lastClickTime = 0L;
    public long lastDownTime = 0L;
    /**
     * Inset area set by `setClipInsets` and used to size new stickers. `viewRect` is the full view
     * bounds.
     */
    public final Rect clipRect = new Rect();
    public final Rect viewRect = new Rect();
    public final List<StickerShape> history = new ArrayList<>();
    /**
     * -1 means no history step is applied. The valid range is -1 to `historyList.size() - 1`.
     */
    public int historyIndex = -1;
    public final int shapeId = StickerShape.nextId();
    /**
     * Prefix of `historyList` up to `historyIndex`, rebuilt by `refreshHistory`.
     */
    public final List<StickerShape> activeHandles = new ArrayList<>();
    public final Matrix tempMatrix = new Matrix();
    /**
     * System touch slop in pixels, used for tap detection and by `isClose`.
     */
    public final int touchSlop;
    public final int borderColor;

    /**
     * Recomputed on each two-finger move and used there as the lowest scale the pinch may reach.
     */
    public float maxScale;
    public float scaleBase;

    // Layer effect controller
    public LayerEffectController layerEffectController;

    public String label;
    public int spacingCount;
    public float startX;

    public String flipTip;
    public Drawable tipIcon;
    public float touchX;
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
    public boolean editing;
    public LayerOperationListener opListener;
    public float lineWidth;
    public int frameIndex = 0;
    public final PointF tempPoint = new PointF();
    public final LinkedList<AnchorPoint> anchorPoints = new LinkedList<>();
    /**
     * Scratch buffer overwritten by every `getMatrixValue` call.
     */
    public final float[] matrixValues = new float[9];
    public int iconSize = 0;
    /**
     * Corner handles positioned and drawn by `drawSticker`. Each handle's corner is 0 to 3.
     */
    public final List<TouchDrawableLayer> touchLayers = new ArrayList<>(4);
    /**
     * When false, `findTouchedLayer` never returns `bitmapSticker`.
     */
    public boolean allowBitmapTouch = true;
    /**
     * Hit-tested in list order by `findTouchedLayer`, so an earlier entry wins over a later one at
     * the same point.
     */
    public final List<Sticker> layers = new ArrayList<>();
    public final Paint maskPaint = new Paint();
    public final Paint tipPaint = new Paint();
    public boolean enableDoubleClickTip = false;
    public boolean showFlipTip = false;
    public boolean isTouching = false;
    public final Paint anchorPaint = new Paint();
    public final Paint rectPaint = new Paint();
    public Rect iconRect = new Rect();
    /**
     * Four mapped corners as x,y pairs filled by `mapPoints`. The frame joins 1-2, 1-3, 2-4 and
     * 4-3, so corners 1 and 4 are diagonal.
     */
    public final float[] cornerPoints = new float[8];
    public final float[] centerPoint = new float[2];
    /**
     * Shared input buffer for `containsPoint` and `getCenter`.
     */
    public final float[] touchPoint = new float[2];
    public PointF centerPointF = new PointF();
    /**
     * At this point `selectedSticker` and `bitmapSticker` are null and `layers` is already an
     * empty list, so `findTouchedLayer()` returns null and the field starts null.
     */
    public Sticker selectedSticker = findTouchedLayer();
    public final List<StickerShape> historyList = new ArrayList<>();
    public Point dragPoint = new Point();
    public Point iconPoint = new Point();
    /**
     * Runs from 0 to `maxAnim` while `animator` plays. The frame is drawn through an offscreen
     * layer only when it equals `maxAnim`.
     */
    public int animValue = 0;
    public final int maxAnim = StickerShape.getMaxOffset();
    /**
     * Built once with the range 0 to `maxAnim`. `startAnimation` replaces its listener on each
     * run.
     */
    public final ValueAnimator animator = ValueAnimator.ofInt(0, maxAnim);
    public boolean showHandles;
    public boolean drawBorder;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the two final fields are set here; every other field gets its value from its
        // initialiser or from callers.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderColor = ContextCompat.getColor(context, R.color.c1);
    }

    // --- Sticker management ---

    @Override
    public EditLayer addSticker(@NonNull Layer sticker, int index, float scale) {
        // Before layout the view's width and height are zero, so placement is posted to run after
        // layout. Returns this for chaining.
        if (ViewCompat.isLaidOut(this)) {
            placeLayer(sticker, index, scale);
        } else {
            post(() -> placeLayer(sticker, index, scale));
        }
        return this;
    }

    @Override
    public int indexOfSticker(Layer sticker) {
        if (sticker == null) return -1;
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

    /**
     * Draws a full-height line with `borderPaint`; `drawHorizontalLine` is the full-width
     * counterpart.
     */
    public final void drawVerticalLine(Canvas canvas, float x) {
        canvas.drawLine(x, 0, x, getHeight(), borderPaint);
    }

    /**
     * Computed in double and narrowed to float. For example, (0,0) to (3,4) gives 5.
     */
    public float distance(float x, float y, float x2, float y2) {
        double dx = x - x2;
        double dy = y - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Returns 0 with no current layer. Otherwise measures the layer through the gesture matrix
     * `workMatrix`, not its stored matrix.
     */
    public final float getScaledWidth() {
        if (currentLayer == null) return 0;
        return currentLayer.getScaledWidth(workMatrix);
    }

    @Override
    public void setClipInsets(int left, int top, int right, int bottom) {
        clipRect.left = left + 1;
        clipRect.top = top;
        clipRect.right = getWidth() - right - 1;
        clipRect.bottom = getHeight() - bottom;
        viewRect.left = 0;
        viewRect.top = 0;
        viewRect.right = getWidth();
        viewRect.bottom = getHeight();
    }

    /**
     * A null bitmap counts as different, so callers treat a missing bitmap like a size change.
     */
    public final boolean isSizeDifferent(Bitmap a, Bitmap b) {
        if (a == null || b == null) return true;
        return a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight();
    }

    @Override
    public boolean hasNext() {
        return historyIndex < historyList.size() - 1;
    }

    /**
     * Runs on finger up. A tap is a single-finger gesture whose up point stays within `touchSlop`
     * of the down point on both axes.
     */
    public void handleClick(@NonNull MotionEvent event) {
        long now = SystemClock.uptimeMillis();
        // A second tap within 300 ms is a double tap; a press held longer than a second counts as a drag
        if (pointerCount == 1
                && Math.abs(event.getX() - touchDownX) < touchSlop
                && Math.abs(event.getY() - touchDownY) < touchSlop) {
            if (currentLayer != null) {
                // Setting 4 skips the touch-finished callback below unless more than 1000 ms
                // passed since `lastDownTime`, which restores 1.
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
        // Reached with 1 only for a moved single-finger drag or a long press.
        if (pointerCount == 1 && currentLayer != null && selectionListener != null) {
            selectionListener.onStickerTouchFinished(currentLayer);
        }
        pointerCount = 0;
        // Stored for every release, so the double-tap window always measures from the previous
        // release.
        lastClickTime = now;
    }

    /**
     * True only when the handle's item is a `MaskItem` or an `AdjustItem`; false for a null
     * handle.
     */
    public final boolean isTextOrDrawable(TouchDrawableLayer layer) {
        if (layer == null) return false;
        ItemSource item = layer.getItem();
        return item instanceof MaskItem || item instanceof AdjustItem;
    }

    @Override
    public boolean deleteCurrent() {
        if (currentLayer instanceof MaskLayer) {
            ((MaskLayer) currentLayer).setRemoved(true);
            if (selectionListener != null) selectionListener.onStickerDeleted(currentLayer);
            if (currentLayer == mainSticker) {
                clearCurrent();
                // Reports -1 as the parent index for the background mask.
                if (orderListener != null) orderListener.onChildLayerChanged(currentLayer, -1);
            } else {
                Layer p = null;
                int parentId = currentLayer.getParentId();
                if (parentId != 0) {
                    // The loop does not stop at a match, so the last layer with the parent id is
                    // used.
                    for (Layer sticker : stickers) {
                        if (sticker.getId() == parentId) {
                            p = sticker;
                        }
                    }
                }
                if (orderListener != null) {
                    // If no parent was found, `p` is null and `indexOfSticker` reports -1.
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
        // Returns false when there is no bitmap sticker or it is already removed, so a repeat call
        // does nothing.
        if (bitmapSticker == null || bitmapSticker.removed) return false;
        bitmapSticker.setRemoved(true);
        bitmapSticker.release();
        invalidate();
        layerEffectController.notifyChanged();
        return true;
    }

    public final void applyPendingPoints() {
        // Stops at the first point for which `applyPoint` returns true, so later points are not
        // applied in that pass.
        for (int i = 0; i < pendingPoints.size(); i++) {
            if (applyPoint(pendingPoints.get(i))) {
                return;
            }
        }
    }

    @Override
    public MaskLayer addBitmapSticker(FilterEffect layer, Bitmap bitmap) {
        if (layer == null || bitmap == null) return null;
        // The new mask becomes the current layer before it is positioned. Gravity 1 sets none of
        // the bits 2, 4, 8 or 16, so it is centred.
        MaskLayer sticker = layer.createMask(bitmap);
        currentLayer = sticker;
        positionSticker(sticker, 1);
        Rect clip = getStickerClipRect();
        // A zero-width clip area, before insets or layout, skips the fit. Example: clip 1000x800
        // and bitmap 2000x1000 give min(0.5, 0.8) = 0.5, scaled about the view centre.
        if (clip.width() != 0) {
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
    public void positionSticker(@NonNull Layer sticker, int gravity) {
        // Uses `getWidth()` and `getHeight()` of the sticker, not its matrix-mapped size. A
        // sticker larger than the view gives negative space and moves up or left.
        float viewW = getWidth();
        float viewH = getHeight();
        float stickerW = sticker.getWidth();
        float stickerH = sticker.getHeight();

        float remainH = viewH - stickerH;
        float remainW = viewW - stickerW;

        float paddingH;
        // Bit 2 is checked before 16, so with both set the quarter offset wins. The same holds for
        // 4 over 8 below.
        if ((gravity & 2) > 0) {
            paddingH = remainH / 4;
        } else if ((gravity & 16) > 0) {
            paddingH = remainH * 3 / 4;
        } else {
            paddingH = remainH / 2;
        }

        float paddingW;
        if ((gravity & 4) > 0) {
            // Example: view 1000 wide and sticker 200 leave 800, giving 200 for bit 4, 600 for bit
            // 8 and 400 otherwise.
            paddingW = remainW / 4;
        } else if ((gravity & 8) > 0) {
            paddingW = remainW * 3 / 4;
        } else {
            paddingW = remainW / 2;
        }

        // `postTranslate` adds to the existing matrix, so the offset lands on top of any earlier
        // translation.
        sticker.getMatrix().postTranslate(paddingW, paddingH);
    }

    @Override
    public void fitToDisplay(Layer sticker) {
        // Right-aligns the sticker to the display rect, keeping its vertical translation and X
        // scale. Example: right 1000, width 200, scale 0.5 give posX 900.
        RectF rect = getDisplayRect();
        float scale = getMatrixValue(sticker.getMatrix(), Matrix.MSCALE_X);
        float posY = getMatrixValue(sticker.getMatrix(), Matrix.MTRANS_Y);
        float posX = rect.right - (sticker.getWidth() * scale);
        // `setTranslate` replaces the whole matrix, dropping any rotation. `postScale` about
        // (posX, posY) then restores the scale while keeping that top-left point fixed.
        sticker.getMatrix().setTranslate(posX, posY);
        sticker.getMatrix().postScale(scale, scale, posX, posY);
        // `orderListener` must be set, as this call is not guarded.
        orderListener.onMatrixChanged(sticker, sticker.getMatrix());
    }

    public final void drawSelectionFrame(Canvas canvas) {
        // The adjuster frame is drawn only while no layer is selected, the mode is 2 and the
        // adjuster is active.
        if (currentLayer != null) return;
        if (selectMode == 2 && seekBarAdjuster.isActive()) {
            RectF bounds = seekBarAdjuster.getBounds();
            if (bounds == null) return;
            boundsPaint.setColor(borderColor);
            // The rectangle is clamped to the view and inset by half the stroke width, so the
            // whole stroke stays visible.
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
                // The handle sits one handle size in from the clamped top-left corner of the
                // bounds.
                placeTouchHandle(touchHandle, cx + touchHandle.getWidth(),
                        cy + touchHandle.getHeight(), 0.0F);
                touchHandle.draw(canvas, iconPaint);
            }
        }
    }

    @Override
    public void selectSticker(Layer sticker) {
        // Selecting the background mask clears the selection. There is no return, so a mask also
        // falls through to the parent check below.
        if (sticker == mainSticker) {
            mainSticker = null;
            clearCurrent();
            currentLayer = null;
            setSelectMode(0);
            invalidate();
        }
        if (sticker instanceof MaskLayer) {
            Layer parent = null;
            int parentId = sticker.getParentId();
            if (parentId != 0) {
                // The last layer with the parent id wins, as in `deleteCurrent`.
                for (Layer s : stickers) {
                    if (s.getId() == parentId) {
                        parent = s;
                    }
                }
            }
            // Only a mask with a `FilterEffect` parent is detached. The parent then becomes the
            // current layer in mode 1.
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
        // Clears the masks of a selected `FilterEffect`.
        if (currentLayer instanceof FilterEffect) {
            ((FilterEffect) currentLayer).clearMasks();
            invalidate();
        }
        // History is cleared and historyIndex reset whether or not a filter layer is selected.
        history.clear();
        historyList.clear();
        historyIndex = -1;
        activeHandles.clear();
        stickerShape = null;
    }

    public void handleTouchMove(@NonNull MotionEvent event) {
        // Every move starts from `savedMatrix`, the matrix saved at gesture start. Each event
        // therefore sets an absolute transform instead of adding to the last one.
        switch (pointerCount) {
            case 1:
                if (currentLayer != null) {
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
                    // Example: `scaleBase` 100 and a 400x300 layer give 1.5*100/300 = 0.5, so the
                    // lower limit is min(1, 0.5) = 0.5.
                    maxScale = Math.min(1.0F,
                            1.5F * scaleBase / Math.min(currentLayer.getWidth(), currentLayer.getHeight()));
                    float currentScale = getMatrixScale(savedMatrix);
                    // Pinching inward at or below the limit changes nothing, and the rotation
                    // below is skipped with it.
                    if (newDist > oldDist || currentScale > maxScale) {
                        workMatrix.set(savedMatrix);
                        float scaleFactor = newDist / oldDist;
                        // Example: saved scale 0.6 and spacing 200 to 150 give a factor of 0.75.
                        // That yields 0.45, below 0.5, so the factor becomes 0.5/0.6 ≈ 0.83.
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
                // Mode 3 forwards raw events to the touched handle.
                if (currentLayer != null && touchLayer != null) {
                    touchLayer.handleTouch(this, event);
                }
                break;
        }
    }

    public float angleBetween(float p1x, float p1y, float p2x, float p2y) {
        // Angle in degrees, from -180 to 180, of the vector from point 2 to point 1. Example:
        // (1,1) from (0,0) gives 45.
        return (float) Math.toDegrees(Math.atan2(p1y - p2y, p1x - p2x));
    }

    public final float getRotationDegrees() {
        // Returns 0 with no current layer. Otherwise reads rotation from the gesture matrix
        // `workMatrix`.
        if (currentLayer == null) return 0;
        return currentLayer.getRotation(workMatrix);
    }

    @Override
    public void clearStickers() {
        // Empties only the `Layer` list and the effect controller. `postInvalidate` lets this be
        // called off the UI thread.
        stickers.clear();
        layerEffectController.clear();
        setSelectMode(0);
        postInvalidate();
    }

    public final void notifyStickerUpdate(Layer sticker) {
        if (orderListener != null) {
            orderListener.onMatrixChanged(sticker, sticker.getMatrix());
        }
    }

    @Override
    public void deselect() {
        // Does nothing while locked.
        if (isLocked) return;
        currentLayer = null;
        // The old mode is captured first, so the listener fires only when the mode really changes.
        // It is always told the layer is now null.
        int oldMode = selectMode;
        setSelectMode(0);
        if (selectionListener != null && selectMode != oldMode) {
            selectionListener.onSelectModeChanged(selectMode, currentLayer);
        }
        invalidate();
    }

    public final boolean isTouchAtCenter(MotionEvent event, float x, float y) {
        // Checks the touch against the view centre.
        return isTouchAt(event, x, y, getWidth() / 2.0F, getHeight() / 2.0F);
    }

    public final boolean isClose(PointF p1, PointF p2) {
        // Inclusive square test: both axes must be within `touchSlop`.
        return Math.abs(p1.x - p2.x) <= touchSlop && Math.abs(p1.y - p2.y) <= touchSlop;
    }

    @Override
    public MaskLayer createSticker(@NonNull Bitmap bitmap) {
        // The first call builds the background mask from `sourceBitmap`, the background cache key
        // and the image matrix. Later calls swap the bitmap and clear the edited flag.
        if (mainSticker == null) {
            ClipLayerParams params = new ClipLayerParams(new BackgroundLayerElement(), sourceBitmap);
            params.getInfo().cacheKey = getBackgroundBitmapToCacheKey();
            params.setMatrix(getImageMatrix());
            mainSticker = new MaskLayer(params, new BackgroundLayerElement(), bitmap);
        } else {
            mainSticker.setBitmap(bitmap);
            mainSticker.setEdited(false);
        }
        // The matrix is reset before ordering and fitting, so earlier moves of the background do
        // not carry over.
        mainSticker.getMatrix().reset();
        setLayerOrder(mainSticker, 1);

        // Fit the new bitmap into the clip area, centred on the view
        Rect clipRect = getStickerClipRect();
        // Example: clip 1080x1500 and bitmap 2160x2000 give min(0.5, 0.75) = 0.5, scaled about the
        // view centre.
        if (clipRect.width() != 0) {
            float scale = Math.min(
                    clipRect.width() * 1.0f / bitmap.getWidth(),
                    clipRect.height() * 1.0f / bitmap.getHeight()
            );
            mainSticker.getMatrix().postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        }
        selectedSticker = mainSticker;
        setSelectMode(1);
        invalidate();
        // The new mask is selected in mode 1 and handed to `layerEffect`, which must be set.
        layerEffect.setMaskLayer(mainSticker);
        return mainSticker;
    }

    @Override
    public void scaleToMatch(Sticker sticker) {
        // Scales the sticker about its centre so its `MSCALE_X` matches the image matrix's.
        // Example: image 2 and sticker 0.5 give a factor of 4. `MSCALE_X` equals the scale only
        // when there is no rotation.
        float targetScale = getMatrixValue(getImageMatrix(), Matrix.MSCALE_X);
        PointF center = sticker.getCenter();
        float currentScale = getMatrixValue(sticker.getMatrix(), Matrix.MSCALE_X);
        sticker.getMatrix().postScale(targetScale / currentScale, targetScale / currentScale, center.x, center.y);
        transformListener.onMatrixChanged(sticker, sticker.getMatrix());
    }

    @Override
    public boolean undo() {
        // Index 0 may step down to -1, leaving no shapes applied; at -1 undo returns false.
        // `refreshHistory` then rebuilds the applied prefix.
        if (historyIndex >= 0) {
            historyIndex--;
            refreshHistory();
            return true;
        }
        return false;
    }

    @Override
    public void dispatchTouch(@NonNull MotionEvent event) {
        // Forwards to `handleTouch` with the selected sticker, which may be null.
        handleTouch(selectedSticker, event);
    }

    @Nullable
    public Sticker findTouchedLayer() {
        // Order of priority: the selected sticker, then the visible bitmap sticker if allowed,
        // then the first layer not in status 3 and not touch-disabled. `touchX` and `touchY` must
        // be updated first.
        if (selectedSticker != null && containsPoint(selectedSticker, touchX, touchY)) {
            return selectedSticker;
        }
        if (allowBitmapTouch && bitmapSticker != null && containsPoint(bitmapSticker, touchX, touchY) && !bitmapSticker.hidden) {
            return bitmapSticker;
        }
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).status != 3 && !layers.get(i).isTouchDisabled() && containsPoint(layers.get(i), this.touchX, this.touchY)) {
                return layers.get(i);
            }
        }
        return null;
    }

    public void layoutHandle(@NonNull TouchDrawableLayer handle, float x, float y, float angle) {
        // `lineWidth` is set once from the first handle laid out and kept after that.
        if (lineWidth == 0) {
            lineWidth = 2 * handle.getSize();
        }
        handle.setCenterX(x);
        handle.setCenterY(y);
        handle.getMatrix().reset();
        // Rotates about the handle's own centre first, then translates that centre to (x, y).
        // Swapping the order would rotate around the view origin.
        handle.getMatrix().postRotate(angle, handle.getDrawWidth() / 2f, handle.getDrawHeight() / 2f);
        handle.getMatrix().postTranslate(
                x - handle.getDrawWidth() / 2f,
                y - handle.getDrawHeight() / 2f
        );
    }

    @Override
    public void refresh() {
        // The matrix is synced before the redraw is queued.
        syncMatrix();
        invalidate();
    }

    public void drawSticker(Canvas canvas, Sticker curStickerLayer) {
        // Nothing is drawn while editing or for a hidden sticker.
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
                // On the last animation frame, the frame and the icon square are drawn into an
                // offscreen layer composited with `maskPaint`.
                if (animValue == maxAnim) {
                    savedCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
                    canvas.drawLine(x1, y1, x2, y2, maskPaint);
                    canvas.drawLine(x1, y1, x3, y3, maskPaint);
                    canvas.drawLine(x2, y2, x4, y4, maskPaint);
                    canvas.drawLine(x4, y4, x3, y3, maskPaint);
                    iconRect.set(0, 0, iconSize, iconSize);
                    // Centres the square on `iconPoint`. Example: size 40 at (100,100) gives
                    // (80,80)-(120,120).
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
                // The flip tip sits at the middle of diagonal 1-4, angled along edge 4-3.
                drawTip(canvas, (x1 + x4) / 2, (y1 + y4) / 2, calculateRotation(x4, y4, x3, y3), flipTip);
            }

            if (showHandles) {
                float rotation = calculateRotation(x4, y4, x3, y3);
                // Handles are reset before being placed on this frame's corners.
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
                            // The rotate tip shows for `FilterEffect` stickers with handles that
                            // are not in mode 1 and not of type 3, 6, 7 or 8. It sits at the
                            // midpoint of edge 1-2.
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
        // Guards null despite the annotation. Writes into the shared `touchPoint` buffer.
        if (layer == null) return false;
        touchPoint[0] = x;
        touchPoint[1] = y;
        return layer.containsPoint(touchPoint);
    }

    public final float getMatrixValue(@NonNull Matrix matrix, @IntRange(from = 0, to = 9) int index) {
        // Copies all nine matrix entries and returns one, such as `MSCALE_X` or `MTRANS_Y`.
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
        // Keeps the tip box on screen: y is raised to at least icon height + 45.
        if (y < iconHeight + 45) {
            y = iconHeight + 45;
        }
        float textHalfWidth = tipPaint.measureText(text) / 2;
        float padding = 45;
        float bottom = y - padding;
        // Example: text width 100 at x 500, y 300 and icon height 60 give bounds
        // (405,195)-(595,255). The box is the text width plus 45 on each side.
        tipIcon.setBounds(
                (int) (x - textHalfWidth - padding),
                (int) (bottom - iconHeight),
                (int) (textHalfWidth + x + padding),
                (int) bottom
        );
        tipIcon.draw(canvas);
        tipPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits near the vertical middle of the icon: half the text size below its
        // centre, minus 3.
        canvas.drawText(
                text,
                x,
                bottom - iconHeight / 2 + tipPaint.getTextSize() / 2 - 3.0F,
                tipPaint
        );
    }

    public final void addSticker(@NonNull Sticker sticker) {
        int insertIndex = -1;
        // Finds the first existing layer the new sticker must go above. Example: [A,B,C] with B
        // matching inserts at 1.
        for (int i = 0; i < layers.size(); i++) {
            if (isAboveTarget(layers.get(i))) {
                insertIndex = i;
                break;
            }
        }
        // Pinned stickers, or stickers with no match, go to the front. `layerEffect` is told the
        // index actually used.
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
        // Returns the first sticker whose params are in mode 1, or null.
        for (Sticker sticker : layers) {
            if (sticker.getParams().selectMode == 1) {
                return sticker;
            }
        }
        return null;
    }

    @Override
    public void deleteSelected() {
        // Resets touch state before removal.
        handleTouchReset(null);
        for (int i = 0; i < layers.size(); i++) {
            Sticker sticker = layers.get(i);
            // Only the first sticker with status 3 is removed. The break avoids iterating over
            // indices that removal has shifted, and the listener gets its original index.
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
        // Returns 0 for null or for fewer than two pointers.
        if (event != null && event.getPointerCount() >= 2) {
            return calculateRotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }
        return 0.0F;
    }

    public final void startAnimation() {
        // Each run lasts 300 ms.
        animator.setDuration(300);
        // Earlier listeners are removed before the new one is added, so each update frame runs
        // only one of them.
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animValue = (int) animation.getAnimatedValue();
                // The offset rises as `animValue` grows, moving the drawn point upward from
                // `dragY`.
                rotateOffset = (float) dragY - animValue;
                invalidate();
                if (animValue == maxAnim) {
                    // On the final frame the drag point is stored at the fully offset position and
                    // the shapes are sent on.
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
        // `selectedSticker` must be non-null. The lock flag is flipped, then both listeners are
        // told.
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
        // Example: index 1 with three entries applies the first two. An index of -1 leaves the
        // list empty.
        for (int i = 0; i <= historyIndex; i++) {
            activeHandles.add(historyList.get(i));
        }
        // With no selection, the prefix is rebuilt but not applied.
        if (selectedSticker != null) {
            layerEffect.applyShapes(selectedSticker, null, activeHandles);
        }
    }

    @NonNull
    public PointF getCenter() {
        // Returns the shared `centerPointF` instance, overwritten on each call. It is (0,0) when
        // nothing is selected.
        if (selectedSticker == null) {
            centerPointF.set(0, 0);
            return centerPointF;
        }
        selectedSticker.getMappedCenter(centerPointF, centerPoint, touchPoint);
        return centerPointF;
    }

    @Override
    public void setOpacity(float opacity, LayerMask layer) {
        // Delegates to the opacity adjuster, which must be set.
        opacityAdjuster.adjust(opacity, layer);
    }
}
