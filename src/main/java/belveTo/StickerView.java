/*
 * Shows a background picture, zoomed and dragged through an ImageMatrixHelper, and an ordered list
 * of layers, plus a background mask (mainSticker) and a watermark held outside that list. The user
 * can select, drag, pinch, snap and edit the handled layer through corner handle icons. Drawing of
 * the picture and layers goes to a LayerEffectController; this view's onDraw paints only the
 * selection frame, handles, snap guide lines, the eraser indicator and the loupe. Each touch
 * passes through onTouchEvent, which keeps pointerCount and feeds the GestureDetector, whose taps
 * change the selection and whose scrolls record eraser strokes; it then hands the event to
 * handleTouch when a layer is handled, or to the image controller otherwise. Eraser strokes go
 * into history, and historyIndex drives undo and redo. setGLDataHelper must run before any method
 * that calls effectController without a null check, such as addLayerAt, addLayer, createCutout or
 * commitPendingShape.
 */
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
import app.common.util.AppInfoFacade;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.StickerShape;
import app.editor.graphics.mask.brush.layer.HandleIcon;
import app.editor.graphics.mask.brush.layer.GuideLineState;
import app.editor.graphics.mask.brush.layer.SnapTarget;
import app.editor.graphics.mask.zoom.ImageMatrixHelper;
import app.editor.graphics.mask.zoom.OnRotateListener;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;
import app.editor.graphics.mask.brush.layer.BitmapSticker;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.brush.LayerOperationListener;
import app.editor.graphics.mask.brush.LayerTransformListener;
import app.layer.mask.LayerEffectController;
import app.ad.util.DisplayUtils;
import android.graphics.Canvas;
import androidx.annotation.Nullable;
import java.util.Collections;
import app.editor.layer.FilterItem;
import app.ui.option.model.EffectParams;
import app.editor.core.sticker.listener.MatrixChangeListener;
import app.editor.graphics.mask.brush.event.AlignAction;
import app.editor.graphics.mask.brush.event.CopyAction;
import app.editor.graphics.mask.brush.event.DeleteAction;
import app.editor.graphics.mask.brush.event.EditAction;
import app.editor.graphics.mask.brush.event.FlipAction;
import app.editor.graphics.mask.brush.event.LayerAction;
import app.editor.graphics.mask.brush.event.RotateAction;
import app.editor.graphics.mask.brush.event.SizeAction;
import androidx.core.content.ContextCompat;
import app.editor.graphics.mask.zoom.OnScaleChangeListener;
import app.editor.graphics.mask.zoom.OnViewDragListener;
import app.editor.graphics.mask.brush.layer.Layer;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;
import android.graphics.Color;
import android.graphics.ColorFilter;
import androidx.annotation.NonNull;
import app.filter.settings.LayerTransform;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import com.lanvorio.mmcameracts.R;
import app.editor.graphics.mask.brush.IdGenerator;
import app.editor.graphics.mask.brush.layer.MaskedLayer;
import app.camera.menu.BitmapCacheManager;
import android.graphics.Region;
import android.os.SystemClock;
import java.util.Arrays;
import java.util.Random;
import app.editor.graphics.mask.brush.layer.MaskDrawView;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.ui.holder.WatermarkBean;

public class StickerView extends AppCompatImageView implements app.editor.graphics.mask.brush.StickerView {
    public boolean gridVisible;
    public int edgeMargin;
    public String cacheKey;
    /**
     * Background mask layer. It can be the handled layer without being in layers; findById,
     * selectLayer and refreshSelection treat it as a valid selection.
     */
    public MaskLayer mainSticker;
    public Drawable fallbackDrawable;
    public Paint outlinePaint;
    public int viewWidth;
    /**
     * Down point used by the handle and layer hit tests and as the origin of single-finger drags.
     * The snap methods overwrite it when a new snap mode starts, so the drag continues from the
     * snapped position.
     */
    public float downX;
    public StickerShape currentShape;
    public Paint highlightPaint;
    public HandleIcon rotateHandle;
    public HandleIcon deleteHandle;
    public float lastY;
    public HandleIcon flipHandle;
    public float angle;
    /**
     * Start point of the next eraser curve segment. lastX and lastY both at 0 mean no stroke is in
     * progress; commitPendingShape resets them to that state.
     */
    public float lastX;
    public String label;
    public int pressedCount;
    public float offsetY;
    public HandleIcon touchHandle;
    public HandleIcon scaleHandle;
    public HandleIcon topHandle;
    public Paint borderPaint;
    /**
     * Reset by setSelectMode whenever selectMode changes to a value other than 1.
     */
    public GuideLineState selectionState = new GuideLineState();
    public HandleIcon cropHandle;
    /**
     * Latest gesture point, written by onDown and onScroll. Each frame of the lift animation
     * copies it into the indicator centre.
     */
    public float touchX;
    public float touchY;
    public Bitmap previewBitmap;
    public int viewHeight;
    public HandleIcon dragHandle;
    public float downY;
    public HandleIcon sizeHandle;
    public int touchMode;
    public GestureDetector gestureDetector;
    public HandleIcon hoveredHandle;
    public boolean wasTouched;
    public float pivotX;
    public float scaleFactor;
    public float angleDelta;
    public HandleIcon lockHandle;
    public boolean hasMovedOnce;
    public boolean autoRotate;
    public BitmapShader shader;
    /**
     * While set, taps leave the selection unchanged and handleTouchDown refuses every handle
     * except those with a rotate or flip action.
     */
    public boolean isLocked = false;
    public int renderMode = 0;
    /**
     * The code sets 1 when a layer becomes handled, 2 when a tap lands on the picture with no
     * layer under it, and 0 when nothing is selected. isEditing reports any value other than 0.
     */
    public int selectMode = 0;
    public final PointF dragOrigin = new PointF();
    public final RectF contentRectOnScreen = new RectF();
    public final float[] matrixValues = new float[9];
    public int mergeCount = 0;
    public int pendingCount = 0;
    public int zFrameIndex = 0;
    /**
     * When false, a tap on the watermark goes straight to onLayerEdited; taps elsewhere fall
     * through to the normal handling.
     */
    public boolean tapEnabled = true;
    public boolean backgroundDeleteEnable = true;
    public boolean autoFit = true;
    public boolean canDrag = true;
    public final Paint fillPaint = new Paint();
    public final Paint labelPaint = new Paint();
    public boolean enableDoubleClickTip = false;
    public boolean editable = false;
    public boolean isTouching = false;
    public final Paint linePaint = new Paint();
    public final Matrix inverseMatrix = new Matrix();
    public final Paint dashedPaint = new Paint();
    public Rect clipBounds = new Rect();
    public final float[] cornerPoints = new float[8];
    public final float[] mappedPoints = new float[8];
    /**
     * Scratch buffers shared by isPointInSticker and getCurrentCenter, so those calls must not
     * overlap.
     */
    public final float[] pointBuffer = new float[2];
    public final float[] mappedPointBuffer = new float[2];
    public PointF pressPoint = new PointF();
    public float startAngle = 0.0F;
    public float rotationOffset = 0.0F;
    public int touchState = 0;
    /**
     * Time of the previous ACTION_UP that reached handleUp; handleUp uses it for its 300 ms
     * double-tap window.
     */
    public long lastTapTime = 0L;
    public long downTime = 0L;
    public final Rect scratchRect = new Rect();
    public final List<Layer> cachedLayers = new ArrayList<>();
    public BackgroundLayerElement backgroundLayer = new BackgroundLayerElement();
    public RectF drawBounds = new RectF();
    public final Rect viewRect = new Rect();
    /**
     * A 2 dp stroke used for the selection frame and the snap guide lines.
     */
    public final int lineWidth = DisplayUtils.dp2px(AppInfoFacade.getApplication(), 2.0F);
    public int zOrder = 1;
    /**
     * Strokes from history up to historyIndex, rebuilt by resetAnimator and handed to the handled
     * FilterEffect.
     */
    public final List<StickerShape> shapeList = new ArrayList<>();
    public int selectedIndex = -1;
    /**
     * Lifted eraser point of the latest scroll, passed to updateLayerEraser.
     */
    public Point hitPoint = new Point();
    public Point lastPoint = new Point();
    /**
     * How far the eraser point sits above the finger. Stroke segments are added only once the lift
     * animation has brought it to shapeLimit.
     */
    public int scrollCount = 0;
    /**
     * Upper bound of both animators and the full lift height in pixels; scrollCount and
     * shadowOffset are compared against it.
     */
    public final int shapeLimit = StickerShape.getIconSize();
    public final ValueAnimator shapeAnimator = ValueAnimator.ofInt(0, shapeLimit);
    public final Matrix drawMatrix = new Matrix();
    /**
     * Set equal to touchSlop in the constructor.
     */
    public final int gridSize;
    public boolean moved;
    public boolean hasScrolled;
    public final int minTouchSize;

    public int penSize;
    public float touchDownX;
    public LayerTransformListener layerTransformListener;
    /**
     * Overloaded. onTouchEvent counts fingers in it, but handleTouch then sets 1 for a layer drag,
     * 2 for a pinch, 3 for a pressed handle, and 0 after a finger lifts. handleDrag chooses its
     * branch from this value, and isHandling reads any value above 1, a handle drag included, as
     * an active gesture.
     */
    public int pointerCount;
    public ImageMatrixHelper imageController;
    public Bitmap imageBitmap;
    public float touchDownY;
    /**
     * Any nonzero value puts the view in eraser mode: single-finger scrolls draw strokes, and
     * gestures with two or more fingers go to the image controller.
     */
    public int eraserType;
    public MatrixChangeListener matrixChangeListener;
    /**
     * Set by setGLDataHelper. Several methods call it without a null check and so depend on that
     * call having happened first.
     */
    public LayerEffectController effectController;
    /**
     * Created on the first createCutout call and reused afterwards, with its bitmap replaced.
     */
    public BitmapSticker watermarkLayer;
    public LayerOperationListener layerOperationListener;
    public boolean transparentBackground;
    /**
     * The value 2 makes onDraw take the masked path (indicator and loupe); any other value draws
     * the selection frame and handles.
     */
    public int drawMode = 0;
    public int flipMode = 0;
    public boolean deleteIconEnabled = true;
    public boolean watermarkClickEnable = true;
    public boolean backgroundLayerSelectEnable = true;
    public boolean enableSingleClickTip = false;
    /**
     * The layer that taps, drags, handles and editing act on. It may be an entry of layers,
     * mainSticker, defaultSticker or watermarkLayer, and null means no selection.
     */
    public Layer handingLayer;
    /**
     * Set by setPadding from the view size, so it is empty until setPadding runs. placeSticker and
     * fitMask skip scaling while its width is 0.
     */
    public final Rect stickerClipRect = new Rect();
    /**
     * Copy of the display rect taken after each new image bitmap.
     */
    public RectF lastDisplayRect = new RectF();
    public int penType = 1;
    /**
     * Counts from 0 to shapeLimit. It is cancelled when an eraser gesture ends, so a running
     * animation does not outlast the stroke.
     */
    public final ValueAnimator animator = ValueAnimator.ofInt(0, shapeLimit);
    /**
     * Controls both the drawing of the handles and findTouchedHandle, so hidden handles cannot be
     * pressed.
     */
    public boolean iconsVisible;
    public boolean borderVisible;
    public Drawable iconDrawable;
    public HandleIcon currentHandle;
    public HandleIcon lastHandle;
    public float baseWidth;
    public float baseRotation;
    public Paint shadowPaint;
    public GuideLineState layerState = new GuideLineState();
    /**
     * Where the indicator circles are drawn. Each animation frame copies touchX and touchY here,
     * and drawTouchIndicator lifts the circles by shadowOffset.
     */
    public float shadowCenterX;
    public float shadowCenterY;
    public BitmapSticker overlay;
    public float centerX;
    public boolean scaleEnabled;
    public final RectF mappedRect = new RectF();
    public final List<HandleIcon> handles = new ArrayList<>(4);//四个图标
    /**
     * Matrix captured at the start of a gesture or snap. Each move rebuilds transformMatrix from
     * it plus the total offset since downX and downY, so offsets do not build up from one move to
     * the next.
     */
    public final Matrix startMatrix = new Matrix();
    /**
     * Working matrix for the handled layer during a gesture; it is edited first and then set into
     * the layer.
     */
    public final Matrix transformMatrix = new Matrix();//总的变换矩阵
    public final int shadowRadius = DisplayUtils.dpToPx(AppInfoFacade.getApplication(), 2f);
    public final List<StickerShape> history = new ArrayList<>();//保存所有的操作
    /**
     * -1 means no stroke is active. Entries past the index are redo steps until commitPendingShape
     * trims them.
     */
    public int historyIndex = -1;//保存所有的操作的，索引
    public Point shadowPoint = new Point();
    public int shadowOffset = 0;
    /**
     * When shadowOffset equals this value, the indicator also draws a second, larger circle at
     * shadowPoint.
     */
    public final int shadowFullMode = StickerShape.getIconSize();
    /**
     * The system's scaled touch slop. The same distance is used as the snapping range for edges,
     * centres and sizes.
     */
    public final int touchSlop;
    public boolean touchEnabled;
    public boolean pending;
    public Paint backgroundPaint;
    public int originY;
    public float touchStartX;
    public float regionWidth;
    public int rightEdge;
    public float centerY;
    public HandleIcon drawerAlt;
    public HandleIcon drawerMain;
    /**
     * Snap guide state. Its mode names which guide lines drawBrushLayers paints, and 0 means none.
     */
    public GuideLineState brushState;
    public Layer hoverSticker;
    public Bitmap backgroundBitmap;
    public int offsetX;
    public float touchStartY;
    public int borderWidth;
    public BitmapSticker defaultSticker;
    public HandleIcon touchLayer;
    /**
     * While true the handles and frame are hidden and handleTouch passes events to ImageView.
     */
    public boolean editing;
    public float minScale;
    public float baseScale;
    public float regionHeight;
    public boolean clearOnReset;
    public boolean flipped;
    /**
     * A handled MaskLayer can be dragged or pinched only when this is 2; in every other case
     * handleTouch defers to ImageView.
     */
    public int editMode = 0;
    public int iconSize = 0;
    public int iconOffset = 0;
    public final Paint clearPaint = new Paint();
    /**
     * Pivot for pinch scaling and rotation. With a single pointer, rotateAndScale measures
     * distance and angle from it to the finger.
     */
    public PointF midPoint = new PointF();
    public float startDistance = 0.0F;
    public float startRotation = 0.0F;
    public Point touchPoint = new Point();
    public Point anchorPoint = new Point();
    /**
     * 0 turns off the loupe drawn by drawCropBorder.
     */
    public int graffitiMode = 0;
    public final Matrix shaderMatrix = new Matrix();
    /**
     * Set by the first ACTION_MOVE of a gesture. ACTION_UP runs handleUp only when it is set, so a
     * touch without any move skips handleUp.
     */
    public boolean dragEnabled;
    public boolean pendingRedraw;
    public StickerShape lastShape;
    public HandleIcon resizeHandle;
    public int angleMode;
    public HandleIcon moveHandle;
    public int clipMode;
    public HandleIcon mirrorHandle;
    public int tapCount;
    public HandleIcon touchedHandle;
    public float startScale;
    public float currentScale;
    public int touchAction = 0;
    /**
     * Picks the handle set in rebuildHandles for mode-0 layers; the values 1 and 2 lead to
     * different icon lists.
     */
    public int layerIndex = 0;
    /**
     * Rebuilt on every draw while icons are visible. findTouchedHandle tests against the positions
     * set during the last draw.
     */
    public final List<HandleIcon> activeHandles = new ArrayList<>(4);
    public boolean showMoveHandle = true;
    public boolean allowStacking = true;
    /**
     * Ordered layers; the effect controller keeps the same order through updateLayer and
     * setLayerOrder, which take list indices.
     */
    public final List<Layer> layers = new ArrayList<>();
    /**
     * Scratch for a layer's eight bound-point coordinates before they are mapped to the screen.
     */
    public final float[] layerValues = new float[8];
    public PointF touchCenter = new PointF();
    public long touchDownTime = 0L;
    public final Rect layerBounds = new Rect();
    public final Rect viewBounds = new Rect();
    public int historyStep = 0;
    /**
     * Handles confirmed taps (selection), show-press and scroll (eraser strokes), and down
     * (records the touch point).
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        @SuppressLint("WrongConstant")
        public boolean onSingleTapConfirmed(MotionEvent event) {

            // Any running shape animation is stopped before the tap is handled.
            shapeAnimator.cancel();

            // With taps disabled only the watermark stays tappable; a tap anywhere else continues
            // through the checks below.
            if (!tapEnabled) {

                if (watermarkLayer != null && isPointInSticker(watermarkLayer, event.getX(), event.getY())) {
                    if (layerOperationListener != null) {
                        layerOperationListener.onLayerEdited(watermarkLayer);
                    }
                    return true;
                }
            }

            // For a handled MaskLayer or BitmapSticker, a tap on one of its handles takes priority
            // over the touch-handle test below.
            if (handingLayer instanceof MaskLayer || handingLayer instanceof BitmapSticker) {
                HandleIcon touched = findTouchedHandle();
                if (touched != null && handingLayer != null) {
                    touched.onUp(StickerView.this, event);
                    return true;
                }
            }

            // A tap close enough to the touch handle is passed on to it
            if (selectMode == 2 && !isLocked && backgroundDeleteEnable && touchHandle != null) {
                float a = touchHandle.getX() - downX;
                float b = touchHandle.getY() - downY;
                float c = a * a + b * b;
                // The hit radius is a full icon size (twice the half size): with halfSize 20, the
                // tap must land within 40 px of the handle centre, checked as squared distances.
                if (c <= Math.pow(touchHandle.getHalfSize() + touchHandle.getHalfSize(), 2)) {
                    touchHandle.onUp(StickerView.this, event);
                    return true;
                }
            }

            // For every other layer type, a tap on a visible handle triggers that handle and goes
            // no further.
            HandleIcon touched = findTouchedHandle();
            if (touched != null && handingLayer != null) {
                touched.onUp(StickerView.this, event);
                return true;
            }

            // A locked or hidden-controls view consumes the tap without changing the selection.
            if (isLocked) {
                return true;
            }

            if (isHideControls()) {
                return true;
            }

            // Mode and selected layer hash are saved so the listener hears about the tap only if
            // either of them changes.
            int oldMode = selectMode;
            int oldSelectedHash = handingLayer != null ? handingLayer.hashCode() : 0;
            Layer touchedLayer = findTouchedLayer();
            // Tap on empty space: without canDrag the selection clears. If the picture was
            // selected, the tap deselects it. Otherwise the handled layer is dropped, and the
            // picture becomes selected when the tap falls inside its display rect and hasMovedOnce
            // is false.
            if (touchedLayer == null) {
                if (!canDrag) {
                    handingLayer = null;
                    setSelectMode(0);
                } else {
                    if (selectMode == 2) {
                        setSelectMode(0);
                    } else {
                        handingLayer = null;
                        if (hasMovedOnce) {
                            setSelectMode(0);
                        } else {
                            RectF seekBounds = imageController.getDisplayRect();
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

                // A repeated tap on the handled layer opens it for editing when editable.
                // Otherwise it deselects, unless hoveredHandle is set.
                if (touchedLayer == handingLayer) {
                    if (editable) {
                        if (layerOperationListener != null) {

                            layerOperationListener.onLayerTouched(handingLayer);
                        }
                    } else {
                        if (hoveredHandle == null) {
                            handingLayer = null;
                            setSelectMode(0);
                        }
                    }
                } else {
                    // Tapping a different layer makes it the handled layer.
                    handingLayer = touchedLayer;
                    setSelectMode(1);
                }
            }

            int newMode = selectMode;
            int newSelectedHash = handingLayer != null ? handingLayer.hashCode() : 0;

            // Hash codes stand in for identity; the listener is told the new mode and layer, and
            // the view is redrawn in every case.
            if (oldMode != newMode || oldSelectedHash != newSelectedHash) {
                if (layerOperationListener != null) {
                    layerOperationListener.onLayerAction(selectMode, handingLayer);
                }
            }
            invalidate();
            return true;
        }

        @Override
        public void onShowPress(MotionEvent event) {

            // Press feedback is skipped when eraserType is 0 or more than one pointer is down.
            if (eraserType == 0) return;
            if (pointerCount > 1) return;
            // The lift animation starts first; commitPendingShape then stores any previous stroke
            // and zeroes scrollCount, and the animator's frames raise it again afterwards.
            startTap();
            commitPendingShape();
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Scrolls are ignored when eraserType is 0, with multiple pointers, or with nothing
            // selected. Returning false leaves the event unconsumed.
            if (eraserType == 0) return false;
            if (pointerCount > 1) return false;
            if (handingLayer == null) return false;

            // The first scroll of a stroke starts from the down event e1; later scrolls chain from
            // the previous touch point.
            if (lastX == 0 && lastY == 0) {
                lastX = e1.getX();
                lastY = e1.getY();
            } else {
                lastX = touchX;
                lastY = touchY;
            }
            touchX = e2.getX();
            touchY = e2.getY();
            // Until the lift animation finishes, moves only update touchX and touchY and draw
            // nothing.
            if (scrollCount == shapeLimit) {
                if (currentShape == null) {
                    // The stroke is created lazily with edgeMargin as its size and the layer's
                    // current matrix, and its path begins at the lifted start point.
                    currentShape = new StickerShape(edgeMargin, zOrder, handingLayer.getMatrix());
                    currentShape.path.moveTo(lastX, lastY - scrollCount);
                }
                // The control point is the midpoint of the two lifted points. Example: last
                // (100,200), touch (120,240) and scrollCount 30 give control (110,190) and end
                // (120,210).
                currentShape.path.quadTo((touchX + lastX) / 2.0f, (touchY - scrollCount * 2 + lastY) / 2.0f, touchX, touchY - scrollCount);
                offsetY = touchY - scrollCount;
                // The loupe follows the lifted point, and moveBy decides which side it is drawn
                // on.
                moveBy(touchX, offsetY);
                hitPoint.set((int) touchX, (int) (touchY - scrollCount));
                // Pushes the committed strokes and the live stroke to the handled layer before the
                // controller updates the eraser.
                resetAnimator();
                effectController.updateLayerEraser(handingLayer, currentShape, shapeList, hitPoint, lastPoint, mergeCount);
            }
            invalidate();
            // Returns false even after drawing, so the scroll is not reported as consumed.
            return false;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // Seeds touchX and touchY so onShowPress and the animator have a point before the
            // first scroll.
            touchX = event.getX();
            touchY = event.getY();
            return false;
        }
    };

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // touchSlop and gridSize are final and must be assigned before initView, which builds the
        // handles and paints.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gridSize = touchSlop;
        minTouchSize = DisplayUtils.dp2px(context, 24.0F);
        initView();
    }

    /**
     * Does nothing when the mode does not change. Leaving mode 1 resets selectionState; entering
     * it leaves the state as it was.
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
    public ImageAdjustments getBackgroundEditRendererBean() {
        return backgroundLayer.imageAdjustments;
    }

    @Override
    public BackgroundLayerElement getBackgroundLayerElement() {
        return backgroundLayer;
    }

    @Override
    public Layer getBackgroundLayerMask() {
        return mainSticker;
    }

    @Override
    public FilterEffect getCurrentEffectsSticker() {
        List<Layer> list = layers;
        if (list != null) {
            for (Layer layer : list) {
                // Needs both layerType 3 and the FilterEffect type. The first matching layer
                // in list order wins.
                if (layer.getLayerType() == 3 && layer instanceof FilterEffect) {
                    return (FilterEffect) layer;
                }
            }
        }
        return null;
    }

    @Override
    public List<FilterEffect> getCutoutLayerList() {
        // Collects visible FilterEffect layers whose element has type 1 or sourceType 1, in list
        // order.
        List<FilterEffect> layers = new ArrayList<>();
        for (Layer layer : this.layers) {
            if (layer instanceof FilterEffect && !layer.hidden) {
                BackgroundLayerElement element = layer.getElement();
                if (element.type == 1) {
                    layers.add((FilterEffect) layer);
                } else if (element.sourceType == 1) {
                    layers.add((FilterEffect) layer);
                }
            }
        }
        return layers;
    }

    public RectF getDisplayRect() {
        return imageController.getDisplayRect();
    }

    @Override
    public ImageAdjustments getEditRendererBean() {
        // A handled FilterEffect returns its own bean and a MaskLayer its adjustments. Any other
        // handled layer gets a new ImageAdjustments that is not stored anywhere. With nothing
        // handled, the background's adjustments are created on first use.
        Layer layer = handingLayer;
        if (layer != null) {
            if (layer instanceof FilterEffect) {
                return ((FilterEffect) layer).getEditRendererBean();
            }
            if (layer instanceof MaskLayer) {
                return ((MaskLayer) layer).getImageAdjustments();
            }
            return new ImageAdjustments();
        }
        BackgroundLayerElement element = backgroundLayer;
        if (element.imageAdjustments == null) {
            element.imageAdjustments = new ImageAdjustments();
        }
        return backgroundLayer.imageAdjustments;
    }

    @Override
    @Nullable
    public Layer getHandingGroupLayer() {
        Layer l = handingLayer;
        if (l != null) {
            // A group id of 0 means the layer is not grouped. A group id that matches no layer's
            // id also falls back to returning the handled layer itself.
            int gid = l.getGroupId();
            if (gid != 0) {
                for (Layer layer : layers) {
                    if (layer.getId() == gid) {
                        return layer;
                    }
                }
            }
        }
        return handingLayer;
    }

    @Override
    public Layer getHandingLayer() {
        return handingLayer;
    }

    @Override
    public int getImageAlphaVal() {
        EffectParams alpha = backgroundLayer.shadowBitmap;
        if (alpha != null) {
            // Converts a percentage into 0–255 with integer division: opacity 40 gives 10200 / 100
            // = 102. Without shadow params the alpha is fully opaque.
            return (255 * alpha.opacity) / 100;
        }
        return 255;
    }

    @Override
    public Matrix getImageMatrix() {
        return imageController.getImageMatrix();
    }

    @Override
    @Nullable
    public LayerOperationListener getLayerOperationListener() {
        return layerOperationListener;
    }

    @Override
    public List<Layer> getLayersList() {
        return layers;
    }

    @Override
    public FilterEffect getMainCutoutSticker() {
        // A visible FilterEffect whose element has type 1 is returned at once. Otherwise the first
        // visible one with sourceType 1 is kept as the fallback.
        FilterEffect fallback = null;
        for (Layer l : layers) {
            if (l instanceof FilterEffect && !l.hidden) {
                BackgroundLayerElement e = l.getElement();
                if (e.type == 1) {
                    return (FilterEffect) l;
                } else if (fallback == null && e.sourceType == 1) {
                    fallback = (FilterEffect) l;
                }
            }
        }
        return fallback;
    }

    @Override
    public float getScale() {
        return imageController.getScale();
    }

    @Override
    public int getSelectMode() {
        return selectMode;
    }

    @Override
    public Rect getStickerClipRect() {
        return stickerClipRect;
    }

    @Override
    public int getStickerCount() {
        return layers.size();
    }

    @Override
    public boolean getTransparentBackground() {
        return transparentBackground;
    }

    @Override
    @Nullable
    public Layer getWatermarkLayer() {
        return watermarkLayer;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (drawMode != 2) {
            drawNormal(canvas);
        } else {
            drawMasked(canvas);
        }
        drawOverlay(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapplies the stored bitmap when the bounds change, so the image controller and the
        // cached display rect match the new size.
        if (changed) {
            Bitmap bitmap = imageBitmap;
            if (bitmap != null) {
                setBgImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pointer bookkeeping runs first, because the image controller and handleTouch read
        // pointerCount for this same event.
        int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                pointerCount = 1;
                startTouch(touchDownX, touchDownY);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                // A second finger ends the eraser stroke in progress and stops the lift animation.
                if (eraserType != 0) {
                    animator.cancel();
                    endGesture();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the last finger commits the stroke and cancels the lift so the next
                // stroke starts lowered.
                pointerCount = 1;
                if (eraserType != 0) {
                    animator.cancel();
                    endGesture();
                    invalidate();
                }
                break;
        }
        imageController.setPointerCount(pointerCount);
        // Long press is turned off on every event, so a held finger reaches the listener as
        // onShowPress rather than as a long press.
        gestureDetector.setIsLongpressEnabled(false);
        gestureDetector.onTouchEvent(event);
        // Outside eraser mode, events go to the layer gesture path when a layer is handled or
        // selected, and to the image zoom and drag otherwise. In eraser mode only gestures with
        // two or more fingers reach the image controller.
        if (eraserType == 0) {
            if (selectMode == 1 || handingLayer != null) {
                handleTouch(event);
            } else {
                handleSingleTouch(event);
            }
        } else if (pointerCount > 1) {
            imageController.onTouch(event);
        }
        return true;
    }

    @Override
    public void setApplyTemplateFlag(boolean apply) {
        if (effectController != null) {
            effectController.setPaused(apply);
        }
    }

    @Override
    public void setBackgroundDeleteEnable(boolean backgroundDeleteEnabled) {
        this.backgroundDeleteEnable = backgroundDeleteEnabled;
    }

    @Override
    public void setBackgroundEditRendererBean(ImageAdjustments renderer) {
        backgroundLayer.imageAdjustments = renderer;
        if (effectController != null) {
            effectController.setBackgroundAdjustments(renderer);
        }
    }

    @Override
    public void setBackgroundFilterData(FilterItem outputBitmap) {
        backgroundLayer.outputBitmap = outputBitmap;
    }

    @Override
    public void setBackgroundLayerElement(BackgroundLayerElement backgroundLayer) {
        // A null element is ignored; otherwise effectController must already be set.
        if (backgroundLayer != null) {
            this.backgroundLayer = backgroundLayer;
            effectController.applyBackgroundLayer(backgroundLayer, imageBitmap, getTransparentBackground());
        }
    }

    @Override
    public void setBackgroundLayerMask(MaskLayer mask) {
        // If the old mask was the handled layer, the new one, even null, takes over the selection.
        if (handingLayer == mainSticker) {
            handingLayer = mask;
        }
        mainSticker = mask;
        if (mainSticker == null) {
            clearMainSticker();
        } else {
            effectController.applyMaskLayer(mask);
        }
    }

    @Override
    public void setBackgroundLayerSelectEnable(boolean backgroundLayerSelectEnabled) {
        this.backgroundLayerSelectEnable = backgroundLayerSelectEnabled;
    }

    @Override
    public void setBgImageBitmap(Bitmap bitmap) {
        // setImageBitmap runs before the controller receives the bitmap, and refreshSelection then
        // drops a handled layer that no longer belongs to the view.
        setImageBitmap(bitmap);
        if (effectController != null) {
            effectController.setBitmapWithLayer(bitmap, backgroundLayer, transparentBackground);
        }
        refreshSelection();
    }

    @Override
    public void setBorder(boolean borderVisible) {
        this.borderVisible = borderVisible;
        invalidate();
    }

    @Override
    public void setDeleteIconEnable(boolean deleteIconEnabled) {
        this.deleteIconEnabled = deleteIconEnabled;
    }

    @Override
    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
        invalidate();
    }

    @Override
    public void setEditRendererBean(ImageAdjustments renderer) {
        // A null renderer is ignored. Otherwise it goes to the handled layer's element, or to the
        // background when nothing is handled, and then to the controller.
        if (renderer == null) {
            return;
        }
        Layer layer = handingLayer;
        if (layer != null) {
            layer.getElement().imageAdjustments = renderer;
        } else {
            backgroundLayer.imageAdjustments = renderer;
        }
        if (effectController != null) {
            effectController.applySelectedAdjustments(renderer);
        }
    }

    @Override
    public void setEnableDoubleClickTip(boolean enable) {
        this.enableDoubleClickTip = enable;
    }

    @Override
    public void setEnableSingleClickTip(boolean enable) {
        this.enableSingleClickTip = enable;
    }

    @Override
    public void setEraserType(int type) {
        eraserType = type;
        imageController.setEraser(type != 0);
    }

    public void setGLDataHelper(LayerEffectController layerEffectController) {
        effectController = layerEffectController;
    }

    @Override
    public void setIcons(boolean iconsVisible) {
        this.iconsVisible = iconsVisible;
        postInvalidate();
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        // A null bitmap is ignored. The watermark is recycled when there was no previous bitmap or
        // when the size differs.
        if (imageBitmap == null) return;
        if (watermarkLayer != null && isBitmapChanged(this.imageBitmap, imageBitmap)) {
            watermarkLayer.recycle();
        }
        this.imageBitmap = imageBitmap;
        super.setImageBitmap(imageBitmap);
        if (imageController != null) {
            // The controller recomputes its matrix before the display rect is read and cached.
            imageController.onImageChanged();
            RectF bounds = getDisplayRect();
            if (bounds != null) {
                lastDisplayRect.set(bounds);
            }
        }
    }

    @Override
    public void setLockedHandlingLayer(boolean locked) {
        // Redraws only on a real change of the lock state.
        if (isLocked == locked) return;
        this.isLocked = locked;
        invalidate();
    }

    public void setOnLayerListener(LayerTransformListener listener) {
        layerTransformListener = listener;
    }

    public void setOnMatrixChangeListener(MatrixChangeListener listener) {
        matrixChangeListener = listener;
        if (imageController != null) {
            imageController.setMatrixChangeListener(listener);
        }
    }

    @Override
    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        imageController.setScaleListener(listener);
    }

    @Override
    public void setOnViewDragListener(OnViewDragListener viewDragListener) {
        imageController.setDragListener(viewDragListener);
    }

    @Override
    public void setOperationIconTurnDownEnable(boolean turnDown) {
        isTouching = turnDown;
    }

    @Override
    public void setPenSize(int size) {
        penSize = size;
    }

    @Override
    public void setPenType(int penType) {
        this.penType = penType;
    }

    @Override
    public void setTemplateMode(int mode) {
        flipMode = mode;
    }

    @Override
    public void setTransparentBackground(boolean transparentBackground) {
        this.transparentBackground = transparentBackground;
    }

    @Override
    public void setWatermarkClickEnable(boolean enable) {
        this.watermarkClickEnable = enable;
    }

    @Override
    public void setZoomable(boolean zoomable) {
        imageController.setZoomable(zoomable);
    }

    @Override
    public void bringForward() {
        bringHandingLayerForward();
    }

    // Moves the handled layer one step down in the layer order, as bringHandingLayerForward does up.
    @Override
    public void sendBackward() {
        // indexOf gives -1 for a layer that is absent, and index 0 cannot move lower, so both
        // cases do nothing.
        int index = layers.indexOf(handingLayer);
        if (index > 0) {
            Collections.swap(layers, index, index - 1);
            effectController.setLayerOrder(index, index - 1);
            invalidate();
        }
    }

    // Moves the handled layer one step up in the layer order.
    public void bringHandingLayerForward() {
        // Swaps the handled layer with the entry at the next index. Nothing happens when it is
        // missing or already last.
        int index = -1;
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i) == handingLayer) {
                index = i;
                break;
            }
        }
        if (index >= 0 && index != layers.size() - 1) {
            Collections.swap(layers, index, index + 1);
            effectController.setLayerOrder(index, index + 1);
            invalidate();
        }
    }

    /**
     * Pulls the mapped bounds of the handled layer onto any edge of the display rect lying within
     * touchSlop, corners before single edges. Returns true when any edge snapped, and also when
     * there is no display rect.
     */
    public final boolean snapToDisplayRect(MotionEvent e) {
        RectF displayRect = getDisplayRect();
        if (displayRect == null) return true;
        // Snap guides share the state that drawBrushLayers reads.
        GuideLineState layerState = brushState;

        // Bounds come from transformMatrix, the position about to be applied, not from the layer's
        // stored matrix.
        handingLayer.getBounds(transformMatrix, mappedRect);

        // Each delta is the shift that would put that edge on the display edge. Display left 50
        // with layer left 58 gives -8, which is within a slop of 16 and so snaps by -8.
        float deltaLeft = displayRect.left - mappedRect.left;
        float deltaRight = displayRect.right - mappedRect.right;
        float deltaTop = displayRect.top - mappedRect.top;
        float deltaBottom = displayRect.bottom - mappedRect.bottom;

        // 判断是否吸附某条边
        boolean snapLeft = Math.abs(deltaLeft) <= touchSlop;
        boolean snapRight = Math.abs(deltaRight) <= touchSlop;
        boolean snapTop = Math.abs(deltaTop) <= touchSlop;
        boolean snapBottom = Math.abs(deltaBottom) <= touchSlop;

        // Corners are tested before single edges, so a layer near two edges snaps on both axes at
        // once.
        if (snapLeft && snapBottom) {
            // 左下吸附
            layerState.left = displayRect.left;
            layerState.bottom = displayRect.bottom;
            transformMatrix.postTranslate(deltaLeft, deltaBottom);
            // Only when the snap mode changes are the down point and startMatrix re-based on the
            // snapped position, so later moves keep the layer held there until the finger moves
            // past the slop.
            if (layerState.mode != 9) {
                layerState.mode = 9;
                downX = e.getX();
                downY = e.getY();
                startMatrix.set(transformMatrix);
            }

        } else if (snapLeft && snapTop) {
            // 左上吸附
            layerState.left = displayRect.left;
            layerState.top = displayRect.top;
            transformMatrix.postTranslate(deltaLeft, deltaTop);
            if (layerState.mode != 8) {
                layerState.mode = 8;
                downX = e.getX();
                downY = e.getY();
                startMatrix.set(transformMatrix);
            }

        } else if (snapTop && snapRight) {
            // 右上吸附
            layerState.right = displayRect.right;
            layerState.top = displayRect.top;
            transformMatrix.postTranslate(deltaRight, deltaTop);
            if (layerState.mode != 10) {
                layerState.mode = 10;
                downX = e.getX();
                downY = e.getY();
                startMatrix.set(transformMatrix);
            }

        } else if (snapBottom && snapRight) {
            // 右下吸附
            layerState.right = displayRect.right;
            layerState.bottom = displayRect.bottom;
            transformMatrix.postTranslate(deltaRight, deltaBottom);
            if (layerState.mode != 11) {
                layerState.mode = 11;
                downX = e.getX();
                downY = e.getY();
                startMatrix.set(transformMatrix);
            }

        } else if (snapLeft) {
            // 只吸左边
            layerState.left = displayRect.left;
            transformMatrix.postTranslate(deltaLeft, 0);
            if (layerState.mode != 4) {
                layerState.mode = 4;
                downX = e.getX();
                downY = e.getY();
                startMatrix.set(transformMatrix);
            }

        } else if (snapRight) {
            // 只吸右边
            transformMatrix.postTranslate(deltaRight, 0);
            layerState.right = displayRect.right;
            if (layerState.mode != 6) {
                layerState.mode = 6;
                downX = e.getX();
                downY = e.getY();
                startMatrix.set(transformMatrix);
            }

        } else if (snapTop) {
            // 只吸顶边
            transformMatrix.postTranslate(0, deltaTop);
            layerState.top = displayRect.top;
            if (layerState.mode != 5) {
                layerState.mode = 5;
                downX = e.getX();
                downY = e.getY();
                startMatrix.set(transformMatrix);
            }

        } else if (snapBottom) {
            // 只吸底边
            transformMatrix.postTranslate(0, deltaBottom);
            layerState.bottom = displayRect.bottom;
            if (layerState.mode != 7) {
                layerState.mode = 7;
                downX = e.getX();
                downY = e.getY();
                startMatrix.set(transformMatrix);
            }
        }
        return snapLeft || snapTop || snapRight || snapBottom;
    }

    /**
     * 批量应用 LayerTransform 列表，优先匹配 handingLayer。
     *
     * @param transforms LayerTransform 列表
     */
    public void applyTransforms(ArrayList<LayerTransform> transforms) {
        if (transforms == null || transforms.isEmpty()) return;

        for (LayerTransform transform : transforms) {
            // Entries without a matrix are skipped.
            if (transform.getMatrix() == null) continue;

            // Uses handingLayer directly when the ids match and otherwise looks the layer up by
            // id; transforms whose layer is not found are skipped.
            Layer layer = (handingLayer != null && handingLayer.getLayerId() == transform.getLayer().getIndex()) ? handingLayer : findById(transform.getLayer().getIndex());
            if (layer != null) {
                layer.setMatrix(transform.getMatrix());
            }
        }

        postInvalidate();  // 一次性重绘
    }

    // 绘制触摸指示圆点，带半透明阴影
    public final void drawTouchIndicator(Canvas canvas) {
        // Nothing is drawn until the lift animation has started.
        if (shadowOffset == 0) {
            return;
        }
        if (shadowPaint == null) {
            shadowPaint = new Paint();
            shadowPaint.setColor(Color.WHITE);
            shadowPaint.setAntiAlias(true);
            shadowPaint.setStrokeJoin(Paint.Join.ROUND);
            shadowPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        // A translucent black disc is drawn first and a white disc on top, which leaves a dark
        // ring. With edgeMargin 40 and shadowRadius 6 the radii are 26 and 20.
        shadowPaint.setColor(Color.parseColor("#1E000000"));
        int outerRadius = edgeMargin / 2 + shadowRadius;
        canvas.drawCircle(shadowCenterX, shadowCenterY - shadowOffset, outerRadius, shadowPaint);
        // Only at full lift is the second, edgeMargin-sized circle drawn at shadowPoint.
        if (shadowOffset == shadowFullMode) {
            canvas.drawCircle(shadowPoint.x, shadowPoint.y, edgeMargin + shadowRadius, shadowPaint);
        }
        shadowPaint.setColor(Color.WHITE);
        int innerRadius = edgeMargin / 2;
        canvas.drawCircle(shadowCenterX, shadowCenterY - shadowOffset, innerRadius, shadowPaint);
        if (shadowOffset == shadowFullMode) {
            canvas.drawCircle(shadowPoint.x, shadowPoint.y, edgeMargin, shadowPaint);
        }
    }

    // 位置和角度接近参考时吸附过去，尺寸也接近时再吸附缩放
    public final boolean snapToGuide(SnapTarget snapshot) {
        PointF target = snapshot.getCenter();
        PointF center = getCurrentCenter();
        // The centres must lie within touchSlop on both axes and the angles within 5 degrees; if
        // not, the matrix is left as it was.
        if (!isNear(target, center)) {
            return false;
        }
        float deltaRotation = snapshot.getRotation() - getCurrentRotation();
        if (!(Math.abs(deltaRotation) <= 5f)) {
            return false;
        }
        // Position and rotation snap before the size test, so a false return can still leave
        // transformMatrix moved and rotated onto the target.
        transformMatrix.postTranslate(target.x - center.x, target.y - center.y);
        transformMatrix.postRotate(deltaRotation, target.x, target.y);
        float targetWidth = snapshot.getWidth();
        float targetHeight = snapshot.getHeight();
        float currentHeight = getCurrentHeight();
        float currentWidth = getCurrentWidth();
        boolean widthMatch = Math.abs(targetWidth - currentWidth) <= touchSlop;
        boolean heightMatch = Math.abs(targetHeight - currentHeight) <= touchSlop;
        // A matching width is preferred; a matching height is used only when the width does not
        // match. Both scale uniformly about the target centre.
        if (widthMatch) {
            float scale = targetWidth / currentWidth;
            transformMatrix.postScale(scale, scale, target.x, target.y);
            return true;
        }
        if (heightMatch) {
            float scale = targetHeight / currentHeight;
            transformMatrix.postScale(scale, scale, target.x, target.y);
            return true;
        }
        return false;
    }

    // 提交当前操作到历史记录，丢弃撤销后的记录
    public final void commitPendingShape() {
        // With the index at -1 the whole history is cleared. Otherwise entries after the index are
        // removed: size 5 at index 2 drops entries 4 and 3.
        if (historyIndex == -1) {
            history.clear();
        } else {
            int last = history.size() - 1;
            if (historyIndex < last) {
                for (; last > historyIndex; last--) {
                    history.remove(last);
                }
            }
        }
        // Without a live stroke nothing is appended and the listener is not told, but the lift and
        // the stroke start are reset in any case.
        if (currentShape != null) {
            history.add(currentShape);
            historyIndex++;
            currentShape = null;
            if (layerOperationListener != null) {
                layerOperationListener.onLayersChanged();
            }
        }
        lastY = 0f;
        lastX = 0f;
        shadowOffset = scrollCount = 0;
        // Called even with no handled layer, so the controller receives the full history after
        // every commit.
        effectController.updateLayerWithEdge(handingLayer, null, history);
    }

    @Override
    @NonNull
    public StickerView addLayerAt(@NonNull Layer layer, int index) {
        // A locked layer is added without becoming the handled layer.
        if (!layer.isLocked()) {
            handingLayer = layer;
        }
        // An index outside 0..size inserts at the top (index 0) instead of throwing.
        if (index < 0 || index > layers.size()) {
            layers.add(0, layer);
            effectController.updateLayer(layer, 0);
        } else {
            layers.add(index, layer);
            effectController.updateLayer(layer, index);
        }
        // Selection mode becomes 1 even when a locked layer was added and the handled layer did
        // not change.
        setSelectMode(1);
        return this;
    }

    @Override
    public void invalidateView() {
        // With a handled layer, the layer is pushed to the controller instead of the view only
        // being redrawn.
        if (handingLayer != null) {
            updateLayer(handingLayer);
        } else {
            // With no selection, the effects sticker becomes the handled layer.
            handingLayer = getCurrentEffectsSticker();
            invalidate();
        }
    }

    @Nullable
    public HandleIcon findTouchedHandle() {
        if (handingLayer == null || !iconsVisible) return null;
        // A locked layer shows no handles, unless it is a BitmapSticker (the watermark).
        if (handingLayer.isLocked() && !(handingLayer instanceof BitmapSticker))
            return null;

        // Uses downX and downY, so it must run after the down point is set. Handle positions come
        // from the last drawNormal.
        for (HandleIcon handle : activeHandles) {
            float dx = handle.getX() - downX;
            float dy = handle.getY() - downY;
            if (dx * dx + dy * dy <= Math.pow(handle.getHalfSize() + handle.getHalfSize(), 2)) {
                return handle;
            }
        }
        return null;
    }

    public void clearSelection() {
        if (overlay != null) {
            overlay.resetPending();
            invalidate();
        }
    }

    @Override
    public void alignBottomFullWidth(Layer layer) {
        RectF displayRect = getDisplayRect();

        // The matrix is rebuilt: scale to the display width, move to the display's top-left, then
        // down so the bottom edges meet. A display from (0,100) sized 1080×1400 and a 540×200
        // layer give scale 2 and a final top of 100 + 1400 − 400 = 1100.
        layer.getMatrix().reset();

        float dw = displayRect.width();
        float dh = displayRect.height();
        int h = layer.getHeight();

        float scale = dw / layer.getWidth();
        layer.getMatrix().postScale(scale, scale);
        layer.getMatrix().postTranslate(displayRect.left, displayRect.top);
        layer.getMatrix().postTranslate(0f, dh - h * scale);

        // layerTransformListener must be set; this call has no null check.
        layerTransformListener.onMatrixChanged(layer, layer.getMatrix());
    }

    @Override
    public void notifyChanged() {
        if (layerOperationListener != null) {
            layerOperationListener.onLayersChanged();
        }
    }

    public final boolean isIconTouched(float x, float y) {
        // True only with the double-click tip enabled and the point inside the icon drawable's
        // bounds.
        return enableDoubleClickTip && iconDrawable != null && iconDrawable.getBounds().contains((int) x, (int) y);
    }

    public boolean removeSticker(@Nullable Layer layer) {
        // The listener is called before removal, so getLayerIndex still finds the layer's old
        // position.
        if (layers.contains(layer)) {
            if (layerTransformListener != null) {
                layerTransformListener.onTransformChanged(layer, getLayerIndex(layer));
            }
            layers.remove(layer);
            if (layerOperationListener != null) {
                layerOperationListener.onLayerRemoved(layer);
            }
            if (handingLayer == layer) {
                handingLayer = null;
                setSelectMode(0);
            }
            invalidate();
            return true;
        }
        return false;
    }

    public final float getMatrixScale(@NonNull Matrix matrix) {
        // Combines the x scale with the y skew, so the result does not depend on rotation: a layer
        // scaled by 2 and turned 90° has MSCALE_X 0 and MSKEW_Y 2, giving 2.
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2) + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2));
    }

    // Places the anchor at the top-left of the display rect, or at its top-right
    // when the touch point lies near the top-left corner.
    public final void updateAnchor() {
        RectF rect = getDisplayRect();
        // The icon centre is inset by iconOffset plus half an icon from the display's top-left,
        // and from the view edge when the display rect starts off-screen. With iconSize 40,
        // iconOffset 8 and left 0, x is 28.
        int x = rect.left < 0 ? (iconOffset + (iconSize / 2)) : ((int) rect.left + iconOffset + (iconSize / 2));
        int y = rect.top < 0 ? (iconOffset + (iconSize / 2)) : ((int) rect.top + iconOffset + (iconSize / 2));
        // A touch inside the zone around that corner (up to half an icon plus five offsets past
        // the anchor, 88 px in the example) moves the anchor to the matching inset from the right
        // edge.
        if ((touchPoint.y < y + iconSize / 2 + iconOffset * 5) && touchPoint.x < x + iconSize / 2 + iconOffset * 5) {
            x = rect.right > getWidth()
                    ? (getWidth() - iconOffset - (iconSize / 2))
                    : ((int) rect.right - iconOffset - (iconSize / 2));
        }
        anchorPoint.x = x;
        anchorPoint.y = y;
    }

    @Override
    public boolean selectLayer(Layer sticker) {
        // Null clears the selection and returns false.
        if (sticker == null) {
            handingLayer = null;
            setSelectMode(0);
            invalidate();
            return false;
        }
        // The mask and the default sticker are selectable although they are not list entries.
        if (sticker == mainSticker || sticker == defaultSticker) {
            handingLayer = sticker;
            setSelectMode(1);
            invalidate();
            return true;
        }
        // A list entry matches by identity or when its id equals the argument's layer id; the
        // argument itself becomes the handled layer.
        int id = sticker.getLayerId();
        for (Layer s : layers) {
            if (s == sticker) {
                handingLayer = sticker;
                setSelectMode(1);
                invalidate();
                return true;
            }
            if (s.getId() == id) {
                handingLayer = sticker;
                setSelectMode(1);
                invalidate();
                return true;
            }
        }
        handingLayer = null;
        setSelectMode(0);
        invalidate();
        return false;
    }

    @Override
    public void alignTop(Layer sticker) {
        RectF rect = getDisplayRect();
        // Keeps the x position and x scale and moves the top to the display's top. The matrix is
        // rebuilt from translate and scale, so any rotation or skew is dropped.
        float scale = getMatrixValue(sticker.getMatrix(), Matrix.MSCALE_X);
        float x = getMatrixValue(sticker.getMatrix(), Matrix.MTRANS_X);
        sticker.getMatrix().setTranslate(x, rect.top);
        sticker.getMatrix().postScale(scale, scale, x, rect.top);
        layerTransformListener.onMatrixChanged(sticker, sticker.getMatrix());
    }

    public void elevateBackground() {
        // Stores the background bitmap under a new generated key, which later code reads through
        // getBackgroundBitmapToCacheKey.
        if (backgroundBitmap != null) {
            backgroundLayer.cacheKey = String.valueOf(IdGenerator.nextId());
            BitmapCacheManager.getInstance().putBitmap(backgroundLayer.cacheKey, backgroundBitmap);
        }
    }

    public final void initView() {
        imageController = new ImageMatrixHelper(this);
        // super.setScaleType is called directly so MATRIX reaches ImageView; the override of
        // setScaleType forwards to the controller once it exists.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        gestureDetector = new GestureDetector(getContext(), gestureListener);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.bl));

        brushState = new GuideLineState();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        // The second argument is a corner index: drawNormal places each icon at the mapped bound
        // point with that index.
        deleteHandle = newHandle(R.drawable.a88, 0, new DeleteAction());
        touchHandle = newHandle(R.drawable.a88, 0, new EditAction());
        rotateHandle = newHandle(R.drawable.a8c, 3, new RotateAction());
        mirrorHandle = newHandle(R.drawable.a8_, 2, new CopyAction());
        flipHandle = newHandle(R.drawable.a8a, 2, new FlipAction());
        scaleHandle = newHandle(R.drawable.a89, 1, new AlignAction());
        dragHandle = newHandle(R.drawable.a8d, 1, new LayerAction());
        moveHandle = newHandle(R.drawable.a8d, 1, new LayerAction());
        resizeHandle = newHandle(R.drawable.a8b, 1, new SizeAction());
        cropHandle = newHandle(R.drawable.a8b, 1, new SizeAction());

        clearPaint.setAntiAlias(true);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setStyle(Paint.Style.FILL);
        // A transparent SRC_OUT fill, set up here once.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    }

    /**
     * Called with the layer centre as the first point and the view centre as the second.
     * "horizontal" holds when the x values are within slop, and "vertical" when the y values are.
     */
    public final boolean handlePointerMove(MotionEvent event, float lastX, float lastY, float currentX, float currentY) {
        boolean horizontal = Math.abs(lastX - currentX) <= touchSlop;
        boolean vertical = Math.abs(lastY - currentY) <= touchSlop;
        // Both axes close: the layer centre moves onto the view centre and both guides show (mode
        // 3). A centre at x 530 with the view centre at 540 and a slop of 16 moves the layer by
        // +10 and draws a vertical line at 540.
        if (horizontal && vertical) {
            brushState.touchY = currentY;
            brushState.touchX = currentX;
            transformMatrix.postTranslate(currentX - lastX, currentY - lastY);
            if (brushState.mode != 3) {
                brushState.mode = 3;
                downX = event.getX();
                downY = event.getY();
                startMatrix.set(transformMatrix);
            }
            return true;
        } else if (vertical) {
            brushState.touchY = currentY;
            transformMatrix.postTranslate(0.0f, currentY - lastY);
            if (brushState.mode != 1) {
                brushState.mode = 1;
                downX = event.getX();
                downY = event.getY();
                startMatrix.set(transformMatrix);
            }
            return true;
        } else if (horizontal) {
            brushState.touchX = currentX;
            transformMatrix.postTranslate(currentX - lastX, 0.0f);
            if (brushState.mode != 2) {
                brushState.mode = 2;
                downX = event.getX();
                downY = event.getY();
                startMatrix.set(transformMatrix);
            }
            return true;
        }
        return false;
    }

    public final void drawCropBorder(Canvas canvas) {
        // No loupe when it is turned off or when its centre lies within edgeMargin/2 of any view
        // edge.
        if (graffitiMode == 0) return;
        if (centerX <= edgeMargin / 2.0) return;
        if (centerX >= getWidth() - edgeMargin / 2.0) return;
        if (centerY <= edgeMargin / 2.0) return;
        if (centerY >= getHeight() - edgeMargin / 2.0) return;
        // The source is this view's own drawing cache; with no cache there is no loupe.
        Bitmap bitmap = getGraffitiBitmap();
        if (bitmap == null) return;
        if (!flipped) {
            // A frame is filled with backgroundPaint, and the magnified image is drawn inside it,
            // inset by borderWidth.
            canvas.drawRect(offsetX, originY, offsetX + regionWidth, originY + regionHeight, backgroundPaint);
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(shader);
            shaderMatrix.reset();
            // Scaling by 2 about P sends a point Q to 2Q − P. P = 2·centre − regionCentre
            // therefore puts the touched point at the middle of the region, doubled in size.
            shaderMatrix.postScale(2.0f, 2.0f,
                    2.0f * centerX - regionWidth / 2.0f - offsetX,
                    2.0f * centerY - regionHeight / 2.0f - originY);
            paint.getShader().setLocalMatrix(shaderMatrix);
            int absLeft = offsetX + borderWidth;
            int absTop = originY + borderWidth;
            float absRight = regionWidth - borderWidth + offsetX;
            float absBottom = regionHeight - borderWidth + originY;
            canvas.drawRect(absLeft, absTop, absRight, absBottom, paint);
        } else {
            // Flipped case: the region sits at rightEdge − offsetX, and the pivot is derived the
            // same way from that region's centre.
            canvas.drawRect(rightEdge - regionWidth - offsetX, originY,
                    rightEdge - offsetX, originY + regionHeight, backgroundPaint);
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(shader);
            shaderMatrix.reset();
            shaderMatrix.postScale(2.0f, 2.0f,
                    2.0f * centerX + regionWidth / 2.0f - (rightEdge - offsetX),
                    2.0f * centerY - regionHeight / 2.0f - originY);
            paint.getShader().setLocalMatrix(shaderMatrix);
            float absLeft = rightEdge - regionWidth - offsetX + borderWidth;
            int absTop = originY + borderWidth;
            int absRight = rightEdge - offsetX - borderWidth;
            float absBottom = regionHeight - borderWidth + originY;
            canvas.drawRect(absLeft, absTop, absRight, absBottom, paint);
        }
    }

    /**
     * The main and default stickers are checked first, then list entries. The search goes one
     * level into MaskedLayer children. Returns null if nothing matches.
     */
    public final Layer findById(int id) {
        if (mainSticker != null && mainSticker.getId() == id) {
            return mainSticker;
        }
        if (defaultSticker != null && defaultSticker.getId() == id) {
            return defaultSticker;
        }
        for (Layer s : layers) {
            if (s.getId() == id) {
                return s;
            }
            if (s instanceof MaskedLayer) {
                Layer c = ((MaskedLayer) s).getMaskLayer();
                if (c != null && c.getId() == id) {
                    return c;
                }
            }
        }
        return null;
    }

    public boolean handleTouch(MotionEvent event) {
        // Each early return passes the event to ImageView: hidden controls, or a handled layer
        // that is locked, hidden, without an element, a MaskLayer outside editMode 2, or a type-1
        // element over a type-1 background.
        if (editing) {
            return super.onTouchEvent(event);
        }
        if (handingLayer != null && handingLayer.isLocked()) {
            return super.onTouchEvent(event);
        }
        if (handingLayer != null && handingLayer.hidden) {
            return super.onTouchEvent(event);
        }
        if (handingLayer != null && handingLayer.getElement() == null) {
            return super.onTouchEvent(event);
        }
        if (handingLayer instanceof MaskLayer && editMode != 2) {
            return super.onTouchEvent(event);
        }
        if (handingLayer != null && handingLayer.getElement().type == 1
                && backgroundLayer.type == 1) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (handleTouchDown(event)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pinch start captures the finger distance, matrix, angle and midpoint. The
                // gesture becomes a pinch only when no handle lies under the first finger.
                if (handingLayer != null) {
                    startDistance = getTwoFingerDistance(event);
                    startMatrix.set(handingLayer.getMatrix());
                    startRotation = getRotation(event);
                    midPoint = getMidPoint(event);
                    if (handingLayer != null && findTouchedHandle() == null) {
                        pointerCount = 2;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (handingLayer != null) {
                    handleDrag(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A drag ended: a rotate handle gets its up event, the guides are cleared, and
                // handleUp decides between a tap and the end of a drag.
                if (handingLayer != null && dragEnabled) {
                    if (touchedHandle != null && touchedHandle.getListener() instanceof RotateAction) {
                        touchedHandle.onUp(this, event);
                    }
                    brushState.reset();
                    handleUp(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // onTouchEvent has already decremented the count, so 1 here means a pinch lost one
                // finger, and the listener hears about the scale. The value 0 that follows sends
                // further moves into the drag branch of handleDrag.
                if (pointerCount == 1 && handingLayer != null && layerOperationListener != null) {
                    layerOperationListener.onLayerScaled(handingLayer);
                    pointerCount = 0;
                    return true;
                }
                pointerCount = 0;
                break;
        }
        return false;
    }

    public void rotateAndScale(@Nullable Layer sticker, @NonNull MotionEvent event) {
        if (sticker == null) return;
        // With a single pointer (a handle drag), distance and angle are measured from midPoint to
        // the finger.
        float newDistance = event.getPointerCount() >= 2 ? getTwoFingerDistance(event) : distance(midPoint.x, midPoint.y, event.getX(), event.getY());
        float newRotation = event.getPointerCount() >= 2 ? getRotation(event) : angleBetween(midPoint.x, midPoint.y, event.getX(), event.getY());
        // The lower limit is 1.5 × baseScale over the shorter side, capped at 1: baseScale 100 on
        // a 300×200 layer gives 0.75.
        minScale = Math.min(1.0f,
                baseScale * 3.0f / 2.0f / Math.min(sticker.getWidth(), sticker.getHeight()));
        float currentScale = getMatrixScale(startMatrix);
        // Growing is always allowed. Shrinking stops once the starting scale is at or below the
        // limit.
        if (newDistance > startDistance || currentScale > minScale) {
            transformMatrix.set(startMatrix);
            float scale = newDistance / startDistance;
            // Clamps the scale: current 0.8 with factor 0.5 would give 0.4 < 0.75, so the factor
            // becomes 0.75 / 0.8 = 0.9375.
            if (currentScale * scale < minScale) {
                scale = minScale / currentScale;
            }
            transformMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
            transformMatrix.postRotate(newRotation - startRotation, midPoint.x, midPoint.y);
            applyMatrix();
            // The listener receives handingLayer, not the sticker argument.
            if (layerTransformListener != null) {
                layerTransformListener.onMatrixChanged(handingLayer, transformMatrix);
            }
        }
    }

    public final void deselect() {
        // clearOnReset decides whether dropping the layer leaves no selection (0) or the picture
        // selected (2).
        handingLayer = null;
        if (clearOnReset) {
            setSelectMode(0);
        } else {
            setSelectMode(2);
        }
    }

    public boolean handleTouchDown(@NonNull MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        touchedHandle = findTouchedHandle();
        boolean consumed = false;
        // When the view is locked, only handles with a rotate or flip action can be pressed; other
        // handles make the down return false.
        if (touchedHandle != null && isLocked && !isTextOrDrawable(touchedHandle)) {
            return false;
        }
        pointerCount = 1;
        touchDownTime = SystemClock.uptimeMillis();
        // Centre, distance and angle from the layer centre to the finger are taken here for handle
        // listeners to measure against.
        touchCenter = getTouchCenter();
        startDistance = calculateDistance(touchCenter.x, touchCenter.y, downX, downY);
        startAngle = measureAngle(touchCenter.x, touchCenter.y, downX, downY);
        if (touchedHandle != null) {
            // The value 3 sends every following move to the pressed handle.
            pointerCount = 3;
            touchedHandle.onDown(this, event);
        } else if (handingLayer != null) {
            consumed = true;
        }
        if (handingLayer != null) {
            // Both working matrices start from the layer's current matrix, so the first move
            // starts from where the layer is.
            transformMatrix.set(handingLayer.getMatrix());
            updateLayerMatrix();
        }
        invalidate();
        if (touchedHandle == null && handingLayer == null) {
            return consumed;
        }
        return true;
    }

    public final void drawBrushLayers(Canvas canvas) {
        if (brushState.mode == 0) {
            return;
        }
        canvas.save();
        // Guides are clipped to the intersection of viewBounds and layerBounds.
        canvas.clipRect(viewBounds);
        canvas.clipRect(layerBounds, Region.Op.INTERSECT);
        // drawShape draws a horizontal line at a y and drawImage a vertical line at an x. Each
        // snap mode draws the lines for the edges or centre axes it snapped to.
        if (brushState.mode == 1) {
            drawShape(canvas, brushState.touchY);
        } else if (brushState.mode == 2) {
            drawImage(canvas, brushState.touchX);
        } else if (brushState.mode == 3) {
            drawShape(canvas, brushState.touchY);
            drawImage(canvas, brushState.touchX);
        } else if (brushState.mode == 4) {
            drawImage(canvas, brushState.left);
        } else if (brushState.mode == 6) {
            drawImage(canvas, brushState.right);
        } else if (brushState.mode == 5) {
            drawShape(canvas, brushState.top);
        } else if (brushState.mode == 7) {
            drawShape(canvas, brushState.bottom);
        } else if (brushState.mode == 9) {
            drawShape(canvas, brushState.bottom);
            drawImage(canvas, brushState.left);
        } else if (brushState.mode == 8) {
            drawShape(canvas, brushState.top);
            drawImage(canvas, brushState.left);
        } else if (brushState.mode == 10) {
            drawShape(canvas, brushState.top);
            drawImage(canvas, brushState.right);
        } else if (brushState.mode == 11) {
            drawShape(canvas, brushState.bottom);
            drawImage(canvas, brushState.right);
        }
        canvas.restore();
    }

    public final void rebuildHandles() {
        // Cleared on every call; with nothing handled, no handle can be hit.
        activeHandles.clear();
        if (handingLayer == null) {
            return;
        }
        switch (handingLayer.getMode()) {
            case 0:
                // Type 2 in mode 0 takes the shorter set further down: move (optional), delete,
                // rotate and one more. Type 3 gets no handles.
                if (handingLayer.type != 2) {
                    if (handingLayer.type != 3) {
                        int code = handingLayer.getElement().sourceType;
                        // Layers whose sourceType is neither 1 nor 60003 take this branch;
                        // layerIndex 2 gives delete, mirror, flip and scale.
                        if (!(code == 1 || code == 60003)) {
                            if (layerIndex == 2) {
                                activeHandles.add(deleteHandle);
                                activeHandles.add(mirrorHandle);
                                activeHandles.add(flipHandle);
                                activeHandles.add(scaleHandle);
                                return;
                            }
                            if (showMoveHandle) {
                                activeHandles.add(moveHandle);
                            }
                            activeHandles.add(deleteHandle);
                            activeHandles.add(mirrorHandle);
                            // With layerIndex 1 there is no resize handle, and the drag handle
                            // appears only while isTouching is set.
                            if (layerIndex == 1) {
                                if (isTouching) {
                                    activeHandles.add(dragHandle);
                                }
                                return;
                            } else if (isTouching) {
                                activeHandles.add(dragHandle);
                                return;
                            } else {
                                activeHandles.add(resizeHandle);
                                return;
                            }
                        } else if (layerIndex == 1) {
                            if (showMoveHandle) {
                                activeHandles.add(moveHandle);
                            }
                            activeHandles.add(deleteHandle);
                            activeHandles.add(mirrorHandle);
                            activeHandles.add(cropHandle);
                            return;
                        } else if (layerIndex == 2) {
                            activeHandles.add(deleteHandle);
                            activeHandles.add(mirrorHandle);
                            activeHandles.add(flipHandle);
                            activeHandles.add(scaleHandle);
                            return;
                        } else if (handingLayer.getElement().type != 1 || this.backgroundLayer.type != 1) {
                            if (showMoveHandle) {
                                activeHandles.add(moveHandle);
                            }
                            activeHandles.add(deleteHandle);
                            activeHandles.add(mirrorHandle);
                            activeHandles.add(cropHandle);
                            return;
                        } else {
                            activeHandles.add(cropHandle);
                            return;
                        }
                    }
                    return;
                }
                if (showMoveHandle) {
                    activeHandles.add(moveHandle);
                }
                activeHandles.add(deleteHandle);
                // setMode changes the shared rotate handle's corner, so the default branch below
                // reuses whichever corner was set last.
                rotateHandle.setMode(2);
                activeHandles.add(rotateHandle);
                if (isTouching) {
                    activeHandles.add(dragHandle);
                    return;
                } else {
                    activeHandles.add(resizeHandle);
                    return;
                }

            case 4:
                // Mode 4 shows move and delete only when touchAction is 2.
                if (touchAction == 2) {
                    activeHandles.add(moveHandle);
                    activeHandles.add(deleteHandle);
                    return;
                }
                return;
            case 6:
                // Mode 6 puts the rotate handle on corner 0 unless the layer has type 4, and shows
                // delete only for unlocked layers.
                if (handingLayer.type != 4) {
                    rotateHandle.setMode(0);
                    activeHandles.add(rotateHandle);
                }
                if (!handingLayer.isLocked()) {
                    activeHandles.add(deleteHandle);
                    return;
                }
                return;
            default:
                if (showMoveHandle) {
                    activeHandles.add(moveHandle);
                }
                activeHandles.add(deleteHandle);
                activeHandles.add(rotateHandle);
                if (isTouching) {
                    activeHandles.add(dragHandle);
                    return;
                } else {
                    activeHandles.add(resizeHandle);
                    return;
                }
        }
    }

    @Override
    public void alignLeft(Layer layer) {
        RectF displayRect = getDisplayRect();
        // Indices 0 and 5 are MSCALE_X and MTRANS_Y. The layer keeps its y and scale while its
        // left edge meets the display's left; rotation is dropped.
        float scaleX = getMatrixValue(layer.getMatrix(), 0);
        float translateY = getMatrixValue(layer.getMatrix(), 5);
        layer.getMatrix().setTranslate(displayRect.left, translateY);
        layer.getMatrix().postScale(scaleX, scaleX, displayRect.left, translateY);
        layerTransformListener.onMatrixChanged(layer, layer.getMatrix());
    }

    @Override
    public void alignBottom(Layer layer) {
        RectF displayRect = getDisplayRect();
        float scaleX = getMatrixValue(layer.getMatrix(), 0);
        float translateX = getMatrixValue(layer.getMatrix(), 2);
        // The top is set so the scaled height ends at the display's bottom: bottom 1500, height
        // 200 and scale 2 give 1100.
        float translateY = displayRect.bottom - (layer.getHeight() * scaleX);
        layer.getMatrix().setTranslate(translateX, translateY);
        layer.getMatrix().postScale(scaleX, scaleX, translateX, translateY);
        layerTransformListener.onMatrixChanged(layer, layer.getMatrix());
    }

    public float getTwoFingerDistance(@Nullable MotionEvent event) {
        // Returns 0 without two pointers; callers divide by startDistance.
        if (event == null || event.getPointerCount() < 2) {
            return 0.0F;
        }
        return calculateDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    @Override
    @NonNull
    public BitmapSticker createCutout(Bitmap bitmap, boolean cutout, boolean select, WatermarkBean watermark, boolean watermarkFlag) {
        // A single watermark object is reused; later calls make it visible again and swap its
        // bitmap.
        if (watermarkLayer == null) {
            watermarkLayer = new BitmapSticker(new BackgroundLayerElement(), bitmap);
        } else {
            watermarkLayer.setVisible(true);
            watermarkLayer.setBitmap(bitmap);
        }
        if (watermark != null) {
            watermarkLayer.setWatermark(watermark, watermarkFlag);
            watermarkLayer.getElement().setWatermarkConfig(watermark);
        }
        // The cutout flag selects type 4 or 5. The watermark becomes the handled layer only when
        // select is true, but the mode turns to 1 in either case.
        watermarkLayer.type = cutout ? 4 : 5;
        if (select) {
            handingLayer = watermarkLayer;
        }
        setSelectMode(1);
        invalidate();
        effectController.setWatermark(watermarkLayer);
        return watermarkLayer;
    }

    @Override
    public void deleteLayer(Layer layer) {
        if (layer != null) {
            // Only the controller drops the layer; the layers list is left unchanged.
            effectController.removeLayer(layer);
        }
        postInvalidate();
    }

    public void getLayerValues(@Nullable Layer layer, @NonNull float[] data) {
        // A null layer yields eight zeros. Otherwise the four bound points are mapped through the
        // layer into screen coordinates.
        if (layer == null) {
            Arrays.fill(data, 0.0f);
            return;
        }
        layer.getBoundPoints(layerValues);
        layer.mapPoints(data, layerValues);
    }

    @Override
    public boolean canUndo() {
        return historyIndex >= 0;
    }

    @Override
    public boolean removeLayer(@Nullable Layer layer) {
        if (layer instanceof MaskLayer) {
            MaskLayer element = (MaskLayer) layer;
            // A secondary mask is found through its owner. The first layer whose group id equals
            // the owner id ends the search: a FilterEffect has its filter cleared and becomes
            // handled, and any match returns true.
            if (mainSticker != layer) {
                int id = element.getId();
                for (Layer provider : layers) {
                    if (provider.getGroupId() == element.getOwnerId()) {
                        if (provider instanceof FilterEffect) {
                            FilterEffect multiBlend = (FilterEffect) provider;
                            multiBlend.setFilter(null);
                            if (layerTransformListener != null) {
                                layerTransformListener.onTransformChanged(layer, getLayerIndex(layer));
                            }
                            handingLayer = provider;
                            invalidate();
                        }
                        return true;
                    }
                }
                return false;
            } else {
                // Removing the background mask clears it, selects the picture (mode 2) and
                // notifies the listener through clearMainSticker.
                mainSticker = null;
                handingLayer = null;
                clearCutoutState();
                setSelectMode(2);
                invalidate();
                return true;
            }
        }
        if (layers.contains(layer)) {
            if (layerTransformListener != null) {
                layerTransformListener.onTransformChanged(layer, getLayerIndex(layer));
            }
            layers.remove(layer);
            if (handingLayer == layer) {
                handingLayer = null;
                setSelectMode(0);
            }
            invalidate();
            return true;
        }
        return false;
    }

    // With afterAnchor set, the layer goes right after the first layer of type 3.
    @NonNull
    @Override
    public StickerView addLayer(@NonNull Layer layer, boolean afterAnchor) {
        if (afterAnchor) {
            // When no layer has type 3 the index stays -1, so the layer is inserted at position 0.
            int index = -1;
            for (int i = 0; i < layers.size(); i++) {
                if (layers.get(i).type == 3) {
                    index = i;
                    break;
                }
            }
            layers.add(index + 1, layer);
            // The effect controller gets the same position as the list, so both orders stay in
            // step, in both branches.
            effectController.updateLayer(layer, index + 1);
        } else {
            layers.add(layer);
            effectController.updateLayer(layer, layers.size() - 1);
        }
        return this;
    }

    @Override
    public void release() {
        if (layerOperationListener != null && handingLayer != null) {
            layerOperationListener.onLayerAction(selectMode, handingLayer);
        }
    }

    @Override
    public void updateMatrix() {
        requestLayout();
    }

    @Override
    @NonNull
    public StickerView setCurrentLayer(@NonNull Layer layer) {
        // Unlike addLayer, this version appends at the end when there is no type-3 layer, and it
        // selects the layer and reports it as added.
        if (!layer.isLocked()) {
            handingLayer = layer;
        }
        int anchorIndex = 0;
        boolean hasAnchor = false;
        for (int j = 0; j < layers.size(); j++) {
            if (layers.get(j).type == 3) {
                hasAnchor = true;
                anchorIndex = j;
                break;
            }
        }
        if (hasAnchor) {
            layers.add(anchorIndex + 1, layer);
            effectController.updateLayer(layer, anchorIndex + 1);
        } else {
            layers.add(layer);
            effectController.updateLayer(layer, layers.size() - 1);
        }
        setSelectMode(1);
        if (layerOperationListener != null) {
            layerOperationListener.onLayerAdded(layer);
        }
        invalidate();
        return this;
    }

    @Override
    public void scaleLayer(Layer layer, float scaleX, float scaleY, float pivotX, float pivotY) {
        // The mask's draw view and a FilterEffect's own mask get the same scale, so they stay
        // aligned with the layer.
        layer.getMatrix().postScale(scaleX, scaleY, pivotX, pivotY);
        if (layer == mainSticker) {
            mainSticker.getMaskDrawView().getMatrix().postScale(scaleX, scaleY, pivotX, pivotY);
        }
        if (layer instanceof FilterEffect) {
            FilterEffect multiBlend = (FilterEffect) layer;
            MaskLayer mask = multiBlend.getMaskLayer();
            if (mask != null) {
                mask.getMatrix().postScale(scaleX, scaleY, pivotX, pivotY);
                mask.markDirty();
                updateLayer(mask);
            }
        }
        updateLayer(layer);
    }

    @Override
    public void resetState() {
        // selectMode is set directly, so selectionState is not reset. edgeMargin becomes the icon
        // padding plus half the inner icon size, using integer arithmetic.
        selectMode = 1;
        tapCount = 0;
        shapeList.clear();
        lastShape = null;
        historyIndex = -1;
        historyStep = 0;
        edgeMargin = StickerShape.iconPadding + (StickerShape.iconInnerSize * 50 / 100);
    }

    public final HandleIcon newHandle(int drawableId, int corner, app.editor.graphics.mask.brush.touch.BrushTouchListener action) {
        HandleIcon handle = new HandleIcon(ContextCompat.getDrawable(getContext(), drawableId), corner);
        handle.setListener(action);
        return handle;
    }

    public boolean isPointInSticker(@NonNull Layer layer, float x, float y) {
        // Uses the shared pointBuffer; the layer tests the point in its own terms.
        pointBuffer[0] = x;
        pointBuffer[1] = y;
        return layer.contains(pointBuffer);
    }

    /** The layer under the down point: the handled one first, then the watermark, then the list in order. */
    @Nullable
    public Layer findTouchedLayer() {
        if (handingLayer != null && isPointInSticker(handingLayer, downX, downY)) {
            return handingLayer;
        }
        if (watermarkLayer != null && !watermarkLayer.hidden && isPointInSticker(watermarkLayer, downX, downY)) {
            return watermarkLayer;
        }
        for (Layer layer : layers) {
            // List layers of type 3 and locked layers are never picked by a tap.
            if (layer.type != 3 && !layer.isLocked() && isPointInSticker(layer, downX, downY)) {
                return layer;
            }
        }
        return null;
    }

    /** Lifts the eraser indicator above the finger: scrollCount runs up to shapeLimit. */
    public final void startTap() {
        animator.setDuration(300L);
        // Old listeners are removed so repeated presses do not stack frame callbacks.
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(animation -> {
            // Over 300 ms both values count from 0 up to shapeLimit, and the indicator follows the
            // latest touch.
            scrollCount = shadowOffset = (Integer) animation.getAnimatedValue();
            shadowCenterX = touchX;
            shadowCenterY = touchY;
            invalidate();
        });
        animator.start();
    }

    /** The loupe moves to the other side while the touch is in the top-left quarter. */
    public final void moveBy(float x, float y) {
        centerX = x;
        centerY = y;
        // On a 1080×1920 view, a touch at (400,600) sets flipped, so the loupe is drawn on the
        // right side.
        flipped = x < getWidth() / 2.0F && y < getHeight() / 2.0F;
    }

    /** Hands the strokes up to historyIndex, and the one being drawn, to the handled layer. */
    public final void resetAnimator() {
        shapeList.clear();
        // The loop is inclusive up to historyIndex, so an index of -1 yields an empty list.
        for (int i = 0; i <= historyIndex; i++) {
            shapeList.add(history.get(i));
        }
        if (handingLayer instanceof FilterEffect) {
            ((FilterEffect) handingLayer).setHistory(shapeList, currentShape);
        }
    }

    /** The GL surface under this view draws the picture and the layers; this view draws the handled layer's frame and handles. */
    public final void drawNormal(Canvas canvas) {
        Layer layer = handingLayer;
        if (layer == null || editing || layer.hidden) {
            return;
        }
        // The handled layer's corners are mapped to screen points and reused for both the frame
        // and the icons.
        getLayerValues(layer, mappedPoints);
        float[] p = mappedPoints;
        if (borderVisible) {
            // The lines join corners 0–1, 0–2, 1–3 and 3–2, so corners 0 and 3 are opposite each
            // other.
            canvas.drawLine(p[0], p[1], p[2], p[3], linePaint);
            canvas.drawLine(p[0], p[1], p[4], p[5], linePaint);
            canvas.drawLine(p[2], p[3], p[6], p[7], linePaint);
            canvas.drawLine(p[6], p[7], p[4], p[5], linePaint);
        }
        if (iconsVisible) {
            // The handle set is rebuilt on every draw so it follows the current flags and layer
            // mode.
            rebuildHandles();
            for (HandleIcon handle : activeHandles) {
                int corner = handle.getMode();
                float x = p[corner * 2];
                float y = p[corner * 2 + 1];
                handle.setX(x);
                handle.setY(y);
                handle.getMatrix().reset();
                // Each icon is centred on its corner point, which becomes the hit centre for
                // findTouchedHandle.
                handle.getMatrix().postTranslate(x - handle.getWidth() / 2f, y - handle.getHeight() / 2f);
                handle.draw(canvas, fillPaint);
            }
        }
        drawTouchIndicator(canvas);
    }

    /** Cutout mode: the eraser indicator and the loupe. */
    public final void drawMasked(Canvas canvas) {
        drawTouchIndicator(canvas);
        drawCropBorder(canvas);
    }

    public final void drawOverlay(Canvas canvas) {
        drawBrushLayers(canvas);
    }

    public final void drawShape(Canvas canvas, float y) {
        // Horizontal guide across the full view width at y.
        canvas.drawLine(0.0F, y, getWidth(), y, linePaint);
    }

    public final void drawImage(Canvas canvas, float x) {
        // Vertical guide across the full view height at x.
        canvas.drawLine(x, 0.0F, x, getHeight(), linePaint);
    }

    public final void startTouch(float x, float y) {
        // Records the down point and places the loupe there before any scroll.
        downX = x;
        downY = y;
        moveBy(x, y);
    }

    public final void endGesture() {
        commitPendingShape();
    }

    /** With nothing handled, a touch zooms and drags the picture (not over a transparent background). */
    public boolean handleSingleTouch(MotionEvent event) {
        if (transparentBackground) {
            setSelectMode(0);
            return false;
        }
        return imageController.onTouch(event);
    }

    /** The background mask is gone: the listener takes it off the GL background. */
    public final void clearMainSticker() {
        if (layerTransformListener != null) {
            layerTransformListener.onTransformEnd();
        }
        invalidate();
    }

    public final void refreshSelection() {
        // A handled layer that is not in the list and is neither the mask nor the watermark is
        // dropped. A handled defaultSticker therefore counts as stale here.
        if (handingLayer != null && !layers.contains(handingLayer) && handingLayer != mainSticker
                && handingLayer != watermarkLayer) {
            handingLayer = null;
            setSelectMode(0);
        }
        invalidate();
    }

    public final boolean isBitmapChanged(Bitmap oldBitmap, Bitmap newBitmap) {
        // Treats a missing bitmap as a change. Bitmaps of the same size count as unchanged even
        // when their pixels differ.
        return oldBitmap == null || newBitmap == null
                || oldBitmap.getWidth() != newBitmap.getWidth()
                || oldBitmap.getHeight() != newBitmap.getHeight();
    }

    public final PointF getCurrentCenter() {
        // The centre is mapped through transformMatrix, the pending position, and a new PointF is
        // returned on each call.
        pointBuffer[0] = handingLayer.getWidth() / 2f;
        pointBuffer[1] = handingLayer.getHeight() / 2f;
        transformMatrix.mapPoints(mappedPointBuffer, pointBuffer);
        return new PointF(mappedPointBuffer[0], mappedPointBuffer[1]);
    }

    public final boolean isNear(PointF p1, PointF p2) {
        return Math.abs(p1.x - p2.x) <= touchSlop && Math.abs(p1.y - p2.y) <= touchSlop;
    }

    public final float getCurrentRotation() {
        return handingLayer.getCurrentRotation(transformMatrix);
    }

    public final float getCurrentWidth() {
        return handingLayer.getCurrentWidth(transformMatrix);
    }

    public final float getCurrentHeight() {
        return handingLayer.getCurrentHeight(transformMatrix);
    }

    public int getLayerIndex(Layer layer) {
        return layers.indexOf(layer);
    }

    public final float getMatrixValue(@NonNull Matrix matrix, int valueIndex) {
        // Reads through the shared matrixValues array; the index follows Android's Matrix layout.
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    public Bitmap getGraffitiBitmap() {
        // Builds and returns this view's drawing cache, which may be null.
        setDrawingCacheEnabled(true);
        buildDrawingCache(true);
        return getDrawingCache(true);
    }

    public float getRotation(@Nullable MotionEvent event) {
        // Angle in degrees of the vector from pointer 1 to pointer 0; 0 with fewer than two
        // pointers.
        if (event != null && event.getPointerCount() >= 2) {
            return angleBetween(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }
        return 0.0F;
    }

    @NonNull
    public PointF getMidPoint(@Nullable MotionEvent event) {
        if (event != null && event.getPointerCount() >= 2) {
            return new PointF((event.getX(0) + event.getX(1)) / 2.0F, (event.getY(0) + event.getY(1)) / 2.0F);
        }
        return new PointF();
    }

    /** Pointer count 1 drags the handled layer (with snapping), 2 pinches it, 3 moves the pressed handle. */
    public final void handleDrag(MotionEvent event) {
        dragEnabled = true;
        if (pointerCount == 3) {
            if (touchedHandle != null) {
                touchedHandle.onMove(this, event);
            }
        } else if (pointerCount == 2) {
            rotateAndScale(handingLayer, event);
        } else {
            // The matrix is rebuilt from startMatrix plus the offset from the down point. Centre
            // snapping is tried first, and edge snapping only when the centre did not snap and the
            // layer allows it.
            transformMatrix.set(startMatrix);
            transformMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
            if (!handlePointerMove(event, getCurrentCenter().x, getCurrentCenter().y, getWidth() / 2f, getHeight() / 2f)
                    && handingLayer.isEdgeSnapEnabled()) {
                snapToDisplayRect(event);
            }
            handingLayer.setMatrix(transformMatrix);
            if (layerTransformListener != null) {
                layerTransformListener.onMatrixChanged(handingLayer, transformMatrix);
            }
            invalidate();
        }
    }

    /** A short still touch on the handled layer is a tap on it; a drag reports its end. */
    public final void handleUp(MotionEvent event) {
        long now = SystemClock.uptimeMillis();
        // "still" means less than touchSlop of movement on both axes: down (100,100) and up
        // (105,98) with a slop of 16 counts as still.
        boolean still = Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop;
        if (handingLayer != null && layerOperationListener != null) {
            // Two ups within 300 ms, the second still, inside the layer and not locked, open the
            // layer. A moving up ends a drag.
            if (still && now - lastTapTime < 300L && !isLocked && handingLayer.isInside(event.getX(), event.getY())) {
                layerOperationListener.onLayerTouched(handingLayer);
            } else if (!still) {
                layerOperationListener.onLayerDragEnd(handingLayer);
            }
        }
        pointerCount = 0;
        dragEnabled = false;
        // Updated on every up, so the 300 ms window always measures from the previous up.
        lastTapTime = now;
    }

    public float distance(float x, float y, float x2, float y2) {
        return calculateDistance(x, y, x2, y2);
    }

    public float calculateDistance(float x, float y, float x2, float y2) {
        // Works in double precision and returns the Euclidean distance as a float.
        double a = x - x2;
        double b = y - y2;
        return (float) Math.sqrt(a * a + b * b);
    }

    public float angleBetween(float x, float y, float x2, float y2) {
        // Degrees of the vector from the second point to the first: (0,0) against (10,10) gives
        // atan2(-10,-10) = -135°.
        return (float) Math.toDegrees(Math.atan2(y - y2, x - x2));
    }

    public float measureAngle(float x, float y, float x2, float y2) {
        return angleBetween(x, y, x2, y2);
    }

    public final void applyMatrix() {
        // Commits the working matrix to the handled layer and redraws.
        handingLayer.setMatrix(transformMatrix);
        invalidate();
    }

    public final boolean isTextOrDrawable(HandleIcon handle) {
        // Rotate and flip handles remain usable on a locked view.
        return handle.getListener() instanceof RotateAction || handle.getListener() instanceof FlipAction;
    }

    /** The handled layer's centre on screen. */
    public final PointF getTouchCenter() {
        // Without a handled layer, the down point stands in for the centre.
        return handingLayer != null ? handingLayer.getMappedCenter() : new PointF(downX, downY);
    }

    public final void updateLayerMatrix() {
        startMatrix.set(transformMatrix);
    }

    public final void clearCutoutState() {
        clearMainSticker();
    }

    // --- the rest of the sticker view contract ---

    @Override
    public ColorFilter getColorFilter() {
        return null;
    }

    @Override
    public void setBringToFrontCurrentSticker(Layer layer) {
        bringLayerToFront(layer);
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Before the controller exists (during construction), the scale type goes to ImageView
        // itself.
        if (imageController == null) {
            super.setScaleType(scaleType);
        } else {
            imageController.setScaleType(scaleType);
        }
    }

    @Override
    public void setTransparentBackgroundResId(int id) {
        fallbackDrawable = ContextCompat.getDrawable(getContext(), id);
    }

    @Override
    public void setViewVisibility(int visibility) {
        setVisibility(visibility);
    }

    /** Places a new layer by style (0x20: random size along the bottom of the clip; else aligned, fitted to a dimen square or scaled by scale) and selects it. */
    @Override
    public StickerView addLayerWithAlpha(@NonNull Layer layer, int style, float scale) {
        // Before layout the view size and clip rect are not known yet, so placement waits for a
        // posted run.
        if (isLaidOut()) {
            placeSticker(layer, style, scale);
        } else {
            post(() -> placeSticker(layer, style, scale));
        }
        return this;
    }

    public void placeSticker(@NonNull Layer sticker, int style, float scale) {
        if ((style & 0x20) > 0) {
            Rect r = getStickerClipRect();
            // With an empty clip the layer keeps its unscaled matrix.
            if (r.width() != 0) {
                // n is 0–99, and the size runs from 40% to 60% of the clip's longer side. Clip
                // 1000×800 with n 50 gives 500; a 250×200 layer then scales by min(2, 2.5) = 2.
                int n = new Random().nextInt(100);
                float length = Math.max(r.width(), r.height());
                float size = length * 0.4F + length * 0.2F * n / 100.0F;
                float f = Math.min(size / sticker.getWidth(), size / sticker.getHeight());
                sticker.getMatrix().postScale(f, f, 0.0F, 0.0F);
                // n % 3 picks one of three columns at the quarter lines, and the layer's bottom
                // sits on the clip's bottom. With n 50: x = left + 750 − 250, y = top + 800 − 400.
                float x = r.left + r.width() * (n % 3 + 1) / 4.0F - sticker.getWidth() * f / 2.0F;
                float y = r.top + r.height() - sticker.getHeight() * f;
                sticker.getMatrix().postTranslate(x, y);
            }
        } else {
            alignSticker(sticker, style);
            float dimension = getResources().getDimension(sticker.type == 1 ? R.dimen.cj : R.dimen.g3);
            float fit = Math.min(dimension / sticker.getWidth(), dimension / sticker.getHeight());
            // A scale of 0 means the layer is fitted inside a square given by a dimension resource
            // chosen by its type; the scaling pivots on the view centre.
            if (scale == 0.0F) {
                scale = fit;
            }
            sticker.getMatrix().postScale(scale, scale, getWidth() / 2, getHeight() / 2);
        }
        // setCurrentLayer inserts the layer, selects it and notifies the listener.
        setCurrentLayer(sticker);
    }

    // Style bits: 2 = top, 0x10 = bottom, 4 = left, 8 = right; otherwise centered.
    public void alignSticker(@NonNull Layer layer, int style) {
        float widthExtra = getWidth() - layer.getWidth();
        float heightExtra = getHeight() - layer.getHeight();
        // Bit 2 takes precedence over 0x10, and bit 4 over 8. On a 1080×1920 view a 200×200 layer
        // with style 2 lands at x 440, y 430.
        float y = (style & 2) > 0 ? heightExtra / 4.0F : (style & 0x10) > 0 ? heightExtra * 0.75F : heightExtra / 2.0F;
        float x = (style & 4) > 0 ? widthExtra / 4.0F : (style & 8) > 0 ? widthExtra * 0.75F : widthExtra / 2.0F;
        layer.getMatrix().postTranslate(x, y);
    }

    @Override
    public StickerView setLayerOperationListener(@Nullable LayerOperationListener listener) {
        layerOperationListener = listener;
        return this;
    }

    @Override
    public StickerView setDrawableEnabled(boolean hideControls) {
        // The hideControls argument is stored as editing, which hides the frame and handles and
        // makes handleTouch defer to ImageView.
        editing = hideControls;
        invalidate();
        return this;
    }

    @Override
    public boolean isHideControls() {
        return editing;
    }

    @Override
    public boolean isLockedHandling() {
        return isLocked;
    }

    @Override
    public void updateLayer(@NonNull Layer layer) {
        if (effectController != null) {
            effectController.updateLayer(layer, getLayerIndex(layer));
        }
        postInvalidate();
    }

    @Override
    public boolean hasHandlingLayer() {
        return handingLayer != null;
    }

    @Override
    public boolean isEditing() {
        return selectMode != 0;
    }

    @Override
    public Layer getCurrentLayer() {
        return handingLayer;
    }

    @Override
    public boolean isHandling() {
        // A pressed handle (3) also counts as handling, not only a pinch.
        return pointerCount > 1;
    }

    @Override
    public boolean canEdit() {
        return handingLayer != null && !isLocked;
    }

    @Override
    public void save() {
        // The stroke is committed first, so resetAnimator hands the finished history to the layer.
        commitPendingShape();
        resetAnimator();
    }

    @Override
    public boolean cancel() {
        // Discards every stroke, including redo steps, then asks a handled FilterEffect to reset
        // its filter.
        shapeList.clear();
        history.clear();
        currentShape = null;
        historyIndex = -1;
        if (handingLayer instanceof FilterEffect) {
            return ((FilterEffect) handingLayer).resetFilter(false);
        }
        return false;
    }

    @Override
    public boolean deleteCurrentLayer() {
        Layer layer = handingLayer;
        if (layer == null) {
            return false;
        }
        // The listener hears about the deletion before the layer is removed.
        if (layerOperationListener != null) {
            layerOperationListener.onLayerDeleted(layer);
        }
        return removeLayer(layer);
    }

    @Override
    public void materialViewBackground() {
        setSelectMode(2);
        invalidate();
    }

    @Override
    public boolean isEmpty() {
        return layers.isEmpty();
    }

    @Override
    public boolean hasLayers() {
        return !layers.isEmpty();
    }

    @Override
    public void clearLayers() {
        layers.clear();
        if (effectController != null) {
            effectController.clearLayers();
        }
        if (handingLayer != null) {
            // The handled layer is released even when it was not a list entry.
            handingLayer.release();
            handingLayer = null;
        }
        setSelectMode(0);
        postInvalidate();
    }

    @Override
    public void flipHorizontal() {
        Layer layer = handingLayer;
        if (layer != null) {
            PointF center = layer.getMappedCenter();
            // Mirrors about the layer's mapped centre so it stays in place.
            layer.getMatrix().postScale(-1.0F, 1.0F, center.x, center.y);
            updateLayer(layer);
        }
    }

    @Override
    public void rotateSelected() {
        Layer layer = handingLayer;
        if (layer != null) {
            PointF center = layer.getMappedCenter();
            // Each call adds a quarter turn about the mapped centre.
            layer.getMatrix().postRotate(90.0F, center.x, center.y);
            updateLayer(layer);
        }
    }

    // Index 0 is the top of the list.
    @Override
    public void bringLayerToFront(Layer layer) {
        int from = layers.indexOf(layer);
        // An index of 0 (already in front) or -1 (absent) does nothing.
        if (from > 0) {
            layers.remove(layer);
            layers.add(0, layer);
            if (effectController != null) {
                effectController.setLayerOrder(from, 0);
            }
            invalidate();
        }
    }

    @Override
    public void sendLayerToBack(Layer layer) {
        int from = layers.indexOf(layer);
        // Moves the layer to the last index; a missing or already last layer is left alone.
        if (from >= 0 && from != layers.size() - 1) {
            layers.remove(layer);
            layers.add(layer);
            if (effectController != null) {
                effectController.setLayerOrder(from, layers.size() - 1);
            }
            invalidate();
        }
    }

    @Override
    public void setFlipEnable(boolean enabled) {
        flipMode = enabled ? 1 : 0;
    }

    @Override
    public void moveLayer(Layer layer, float tx, float ty) {
        layer.getMatrix().postTranslate(tx, ty);
        updateLayer(layer);
    }

    @Override
    public boolean undo() {
        // Steps back without deleting strokes, so redo can restore them until commitPendingShape
        // trims the tail. At -1 a commit clears the whole history.
        if (historyIndex >= 0) {
            historyIndex--;
            resetAnimator();
            invalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean redo() {
        // Advances only while entries remain past the index.
        if (historyIndex < history.size() - 1) {
            historyIndex++;
            resetAnimator();
            invalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean isLayerSelected(Layer layer) {
        return layer != null && handingLayer == layer;
    }

    @Override
    public StickerView setDashedBorder(boolean visible) {
        borderVisible = visible;
        invalidate();
        return this;
    }

    @Override
    public void moveLayerToTop(Layer layer) {
        bringLayerToFront(layer);
    }

    @Override
    public void selectLayerOnly(Layer layer) {
        // Changes the handled layer without changing selectMode.
        handingLayer = layer;
        invalidate();
    }

    @Override
    public boolean isLayerInside(@Nullable Layer layer) {
        return layer != null && layers.contains(layer);
    }

    @Override
    public void refreshLayers() {
        requestLayout();
    }

    @Override
    public boolean containsPoint(int x, int y, int screenWidth, int screenHeight) {
        // Tests the point against the view's visible rect in global coordinates.
        getGlobalVisibleRect(viewRect);
        return viewRect.contains(x, y);
    }

    @Override
    public void applyMask(float delta, OnRotateListener callback) {
        imageController.applyRotation(delta, callback);
    }

    @Override
    public void dispatchTouch(@NonNull MotionEvent event) {
        rotateAndScale(handingLayer, event);
    }

    @Override
    public int indexOfLayer(Layer layer) {
        return layer == null ? -1 : layers.indexOf(layer);
    }

    /** The background mask: made over the picture the first time, then given the new bitmap; it is fitted to the clip and selected. */
    @Override
    public MaskLayer createMaskLayerFromBitmap(Bitmap bitmap) {
        if (mainSticker == null) {
            MaskDrawView drawView = new MaskDrawView(new BackgroundLayerElement(), imageBitmap);
            // The draw view shares the background's cache key and the current image matrix, so it
            // lines up with the picture.
            drawView.getElement().cacheKey = getBackgroundBitmapToCacheKey();
            drawView.setMatrix(getImageMatrix());
            mainSticker = new MaskLayer(drawView, new BackgroundLayerElement(), bitmap);
        } else {
            mainSticker.setBitmap(bitmap);
            mainSticker.setVisible(true);
        }
        // The matrix is reset before fitting, so repeated calls do not compound.
        mainSticker.getMatrix().reset();
        fitMask(mainSticker, bitmap);
        if (effectController != null) {
            effectController.applyMaskLayer(mainSticker);
        }
        return mainSticker;
    }

    @Override
    public MaskLayer createMaskLayer(FilterEffect effectsSticker, Bitmap bitmap) {
        if (effectsSticker != null && bitmap != null) {
            MaskLayer mask = effectsSticker.createMask(bitmap);
            fitMask(mask, bitmap);
            return mask;
        }
        return null;
    }

    public final void fitMask(MaskLayer mask, Bitmap bitmap) {
        // Style 1 sets none of the alignment bits, so the mask is centred and then scaled to fit
        // the clip around the view centre: clip 1000×800 with a 2000×1000 bitmap gives min(0.5,
        // 0.8) = 0.5.
        alignSticker(mask, 1);
        Rect r = getStickerClipRect();
        if (r.width() != 0) {
            float scale = Math.min(r.width() * 1.0F / bitmap.getWidth(), r.height() * 1.0F / bitmap.getHeight());
            mask.getMatrix().postScale(scale, scale, getWidth() / 2, getHeight() / 2);
        }
        handingLayer = mask;
        setSelectMode(1);
        invalidate();
    }

    @Override
    public void reset() {
        imageController.update();
    }

    @Override
    public void unselectLayer(Layer layer) {
        if (layer != null && handingLayer == layer) {
            deselect();
        }
    }

    /** The arguments are insets of the sticker clip from each edge (left and right pulled in by 1 px). */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Uses the current view size, so it only gives a real clip after layout.
        stickerClipRect.set(left + 1, top, getWidth() - right - 1, getHeight() - bottom);
        clipBounds.set(0, 0, getWidth(), getHeight());
    }

    @Override
    public void alignRight(Layer layer) {
        RectF rect = getDisplayRect();
        float scale = getMatrixValue(layer.getMatrix(), Matrix.MSCALE_X);
        float y = getMatrixValue(layer.getMatrix(), Matrix.MTRANS_Y);
        // The right edge meets the display's right; the y position and scale are kept, and
        // rotation is dropped.
        float x = rect.right - layer.getWidth() * scale;
        layer.getMatrix().setTranslate(x, y);
        layer.getMatrix().postScale(scale, scale, x, y);
        if (layerTransformListener != null) {
            layerTransformListener.onMatrixChanged(layer, layer.getMatrix());
        }
    }

    @Override
    public void fitToImage(Layer layer) {
        float imageScale = getMatrixValue(getImageMatrix(), Matrix.MSCALE_X);
        PointF center = layer.getMappedCenter();
        // The factor brings the layer's x scale to the image's: image 0.5 and layer 2 give 0.25,
        // which scales the layer to 0.5 about its mapped centre.
        float scale = imageScale / getMatrixValue(layer.getMatrix(), Matrix.MSCALE_X);
        layer.getMatrix().postScale(scale, scale, center.x, center.y);
        if (layerTransformListener != null) {
            layerTransformListener.onMatrixChanged(layer, layer.getMatrix());
        }
    }

    @Override
    public void setGridVisible(boolean visible) {
        gridVisible = visible;
    }
}
