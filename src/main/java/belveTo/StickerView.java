package belveTo;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.config.AdConfig;
import app.editor.graphics.mask.brush.StickerShape;
import app.editor.graphics.mask.brush.BackgroundLayerHost;
import app.editor.graphics.mask.brush.layer.TouchDrawableLayer;
import app.share.AnchorPoint;
import app.editor.graphics.mask.brush.layer.BitmapSticker;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.brush.layer.BitmapProvider;
import app.editor.graphics.mask.brush.layer.LayerSelectionState;
import app.editor.graphics.mask.brush.LayerOperationListener;
import app.editor.graphics.mask.brush.LayerTransformListener;
import app.layer.mask.LayerEffectController;
import app.editor.graphics.mask.layers.controller.SeekBarAdjuster;
import app.editor.graphics.mask.util.display.DisplayUtils;
import app.render.graphics.graphics.graphics.bean.EditRendererBean;

public class StickerView extends View implements BackgroundLayerHost {
    public int edgeMargin;
    public String cacheKey;
    public MaskLayer mainSticker;
    public Drawable fallbackDrawable;
    public Paint outlinePaint;
    public int viewWidth;
    public float downX;
    public StickerShape currentShape;
    public Paint highlightPaint;
    public TouchDrawableLayer rotateHandle;
    public TouchDrawableLayer deleteHandle;
    public float lastY;
    public LayerTransformListener transformListener;
    public TouchDrawableLayer flipHandle;
    public float angle;
    public int activePointers;
    public float lastX;
    public String label;
    public int pressedCount;
    public float offsetY;
    public TouchDrawableLayer touchHandle;
    public TouchDrawableLayer scaleHandle;
    public TouchDrawableLayer topHandle;
    public SeekBarAdjuster seekBarAdjuster;
    public Paint borderPaint;
    public LayerSelectionState selectionState;
    public TouchDrawableLayer cropHandle;
    public float touchX;
    public float touchY;
    public BitmapProvider activeLayer;
    public Bitmap previewBitmap;
    public int viewHeight;
    public TouchDrawableLayer dragHandle;
    public float downY;
    public TouchDrawableLayer sizeHandle;
    public int touchMode;
    public GestureDetector gestureDetector;
    public AdConfig pathRecorder;
    public int touchSlop;
    public LayerEffectController shapeRenderer;
    public BitmapSticker bitmapSticker;
    public TouchDrawableLayer hoveredHandle;
    public boolean wasTouched;
    public LayerOperationListener operationListener;
    public float pivotX;
    public float scaleFactor;
    public float angleDelta;
    public TouchDrawableLayer lockHandle;
    public boolean hasMovedOnce;
    public boolean autoRotate;
    public BitmapShader shader;
    public boolean isLocked = false;
    public int renderMode = 0;
    public int selectMode = 0;
    public final PointF dragOrigin = new PointF();
    public final RectF contentRectOnScreen = new RectF();
    public final LinkedList<AnchorPoint> anchorPoints = new LinkedList<>();
    public final float[] matrixValues = new float[9];
    public int mergeCount = 0;
    public int pendingCount = 0;
    public int zFrameIndex = 0;
    public final List<TouchDrawableLayer> handles = new ArrayList<>(4);
    public boolean tapEnabled = true;
    public boolean backgroundDeleteEnable = true;
    public boolean autoFit = true;
    public boolean canDrag = true;
    public final List<BitmapProvider> layers = new ArrayList<>();
    public final Paint shadowPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Paint labelPaint = new Paint();
    public boolean enableDoubleClickTip = false;
    public boolean editable = false;
    public boolean isTouching = false;
    public final Paint linePaint = new Paint();
    public final Matrix transformMatrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    public final Paint dashedPaint = new Paint();
    public Rect clipBounds = new Rect();
    public final float[] cornerPoints = new float[8];
    public final float[] mappedPoints = new float[8];
    public final float[] pointBuffer = new float[2];
    public final float[] mappedPointBuffer = new float[2];
    public PointF pressPoint = new PointF();
    public float startAngle = 0.0F;
    public float rotationOffset = 0.0F;
    public int touchState = 0;
    public BitmapProvider selectedLayer = findTouchedLayer();
    public long lastTapTime = 0L;
    public long downTime = 0L;
    public final Rect scratchRect = new Rect();
    public final List<BitmapProvider> cachedLayers = new ArrayList<>();
    public BackgroundLayerElement backgroundLayer = new BackgroundLayerElement();
    public RectF drawBounds = new RectF();
    public final Rect viewRect = new Rect();
    public final int lineWidth = DisplayUtils.dp2px(CameraApp.getGlobalContext(), 2.0F);
    public int zOrder = 1;
    public final List<StickerShape> shapeList = new ArrayList<>();
    public int selectedIndex = -1;
    public Point hitPoint = new Point();
    public Point lastPoint = new Point();
    public int scrollCount = 0;
    public final int shapeLimit = StickerShape.getCapacity();
    /**
     * The animator counts from 0 up to shapeLimit, the capacity StickerShape reports.
     */
    public final ValueAnimator shapeAnimator = ValueAnimator.ofInt(0, shapeLimit);
    public final List<StickerShape> activeHandles = new ArrayList<>();
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        @SuppressLint("WrongConstant")
        public boolean onSingleTapConfirmed(MotionEvent event) {

            // Any running shape animation is stopped first, so a tap never competes with an
            // animation that is still drawing.
            shapeAnimator.cancel();

            // While taps are disabled, only the bitmap sticker reacts, and a hit on it is consumed
            // here. Taps elsewhere fall through to the normal handling.
            if (!tapEnabled) {

                if (isPointInSticker(bitmapSticker, event.getX(), event.getY())) {
                    if (operationListener != null) {
                        operationListener.onStickerClick(bitmapSticker);
                    }
                    return true;
                }
            }

            // When a mask or bitmap sticker is selected, its handles get the first chance at the
            // tap, before the touch-handle proximity check.
            if (selectedLayer instanceof MaskLayer || selectedLayer instanceof BitmapSticker) {
                TouchDrawableLayer touched = findTouchedHandle();
                if (touched != null && selectedLayer != null) {
                    touched.onTap(StickerView.this, event);
                    return true;
                }
            }

            // A tap close enough to the touch handle is passed on to it
            if (selectMode == 2 && !isLocked && backgroundDeleteEnable) {
                // The distance is measured from the press position in downX/downY, not from this
                // event's coordinates. It is compared squared to avoid a square root. With a
                // radius of 20, a press up to 40 px from the handle centre counts as a hit.
                float a = touchHandle.getCenterX() - downX;
                float b = touchHandle.getCenterY() - downY;
                float c = a * a + b * b;
                // The threshold is twice the handle radius, so the hit area is wider than the
                // drawn handle.
                if (c <= Math.pow(touchHandle.getRadius() + touchHandle.getRadius(), 2)) {
                    touchHandle.onTap(StickerView.this, event);
                    return true;
                }
            }

            TouchDrawableLayer touched = findTouchedHandle();
            if (touched != null && selectedLayer != null) {
                touched.onTap(StickerView.this, event);
                return true;
            }

            // A locked view consumes the tap without changing the selection.
            if (isLocked) {
                return true;
            }

            if (isSelectionBlocked()) {
                return true;
            }

            int oldMode = selectMode;
            // Hash codes are compared instead of references to detect a selection change. No
            // selection maps to 0.
            int oldSelectedHash = selectedLayer != null ? selectedLayer.hashCode() : 0;
            BitmapProvider touchedLayer = findTouchedLayer();
            if (touchedLayer == null) {
                if (!canDrag) {
                    selectedLayer = null;
                    setSelectMode(0);
                } else {
                    // An empty tap in mode 2 only leaves mode 2. The selected layer is kept.
                    if (selectMode == 2) {
                        setSelectMode(0);
                    } else {
                        selectedLayer = null;
                        // After the first move, an empty tap just deselects. Before that, a tap
                        // inside the seek bar bounds enters mode 2.
                        if (hasMovedOnce) {
                            setSelectMode(0);
                        } else {
                            // getBounds may return null, in which case the tap is handled as
                            // outside the seek bar.
                            RectF seekBounds = seekBarAdjuster.getBounds();
                            float x = event.getX();
                            float y = event.getY();
                            if (seekBounds != null && seekBounds.contains(x, y)) {
                                setSelectMode(2);
                            } else {
                                setSelectMode(0);
                            }
                        }
                    }
                }
            } else {

                // Tapping the already selected layer notifies the listener when editable.
                // Otherwise it deselects, unless a handle is hovered.
                if (touchedLayer == selectedLayer) {
                    if (editable) {
                        if (operationListener != null) {

                            operationListener.onLayerReselected(selectedLayer);
                        }
                    } else {
                        if (hoveredHandle == null) {
                            selectedLayer = null;
                            setSelectMode(0);
                        }
                    }
                } else {
                    // A different layer under the tap becomes the selection in mode 1.
                    selectedLayer = touchedLayer;
                    setSelectMode(1);
                }
            }

            int newMode = selectMode;
            int newSelectedHash = selectedLayer != null ? selectedLayer.hashCode() : 0;

            // Listeners hear about a selection only when the mode or the selected layer actually
            // changed, not on every tap.
            if (oldMode != newMode || oldSelectedHash != newSelectedHash) {
                if (operationListener != null) {
                    operationListener.onSelectionChanged(selectMode, selectedLayer);
                }
            }
            // The view is redrawn after every tap that reaches this point, whether or not the
            // selection changed.
            invalidate();
            return true;
        }

        @Override
        public void onShowPress(MotionEvent event) {

            // Press feedback is skipped when touchMode is 0 or more than one pointer is down.
            if (touchMode == 0) return;
            if (activePointers > 1) return;
            startTap();
            refreshShape();
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Scrolls are ignored when touchMode is 0, with multiple pointers, or with nothing
            // selected. Returning false leaves the event unconsumed.
            if (touchMode == 0) return false;
            if (activePointers > 1) return false;
            if (selectedLayer == null) return false;

            // A zero pair in lastX/lastY is treated as "no previous point", so the first scroll
            // seeds it from the gesture's start event. A real previous point at exactly (0,0) is
            // reseeded the same way.
            if (lastX == 0 && lastY == 0) {
                lastX = e1.getX();
                lastY = e1.getY();
            } else {
                lastX = touchX;
                lastY = touchY;
            }
            touchX = e2.getX();
            touchY = e2.getY();
            // The path is only extended once scrollCount has reached shapeLimit, the same end
            // value the animator counts up to. Before that, the scroll only updates the stored
            // points and redraws.
            if (scrollCount == shapeLimit) {
                if (currentShape == null) {
                    // A shape is started lazily on the first qualifying scroll and then extended
                    // by later scrolls while currentShape stays set.
                    currentShape = new StickerShape(edgeMargin, zOrder, selectedLayer.getShapeStyle());
                    currentShape.path.moveTo(lastX, lastY - scrollCount);
                }
                // Both the control point and the end point are shifted up by scrollCount. The
                // control y is the midpoint of the shifted points. For touchY 300, lastY 200 and
                // scrollCount 10, the control y is 240 and the end y is 290.
                currentShape.path.quadTo((touchX + lastX) / 2.0f, (touchY - scrollCount * 2 + lastY) / 2.0f, touchX, touchY - scrollCount);
                offsetY = touchY - scrollCount;
                moveBy(touchX, offsetY);
                hitPoint.set((int) touchX, (int) (touchY - scrollCount));
                resetAnimator();
                shapeRenderer.applyShape(selectedLayer, currentShape, shapeList, hitPoint, lastPoint, mergeCount);
            }
            invalidate();
            // The scroll is reported as not consumed even when it drew.
            return false;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // The down position seeds touchX/touchY, so the next scroll's "previous" point starts
            // from it.
            touchX = event.getX();
            touchY = event.getY();
            return false;
        }
    };
    public final Matrix drawMatrix = new Matrix();
    public final int gridSize;
    public boolean moved;
    public boolean hasScrolled;
    public final int minTouchSize;

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Changing to the same mode does nothing. Leaving mode 1 for any other mode clears
     * selectionState.
     */
    private void setSelectMode(int mode) {
        if (selectMode != mode) {
            selectMode = mode;
            if (mode != 1) {
                selectionState.reset();
            }
        }
    }

    public String getBackgroundBitmapToCacheKey() {
        return backgroundLayer.cacheKey;
    }

    @Override
    public EditRendererBean getBackgroundEditRendererBean() {
        return backgroundLayer.editRendererBean;
    }

    @Override
    public BackgroundLayerElement getBackgroundLayerElement() {
        return backgroundLayer;
    }

    @Override
    public BitmapProvider getBackgroundLayerMask() {
        return mainSticker;
    }
}
