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
import app.editor.graphics.mask.config.AdConfig;
import app.editor.graphics.mask.brush.StickerShape;
import app.editor.graphics.mask.brush.BackgroundLayerHost;
import app.editor.graphics.mask.brush.layer.TouchDrawableLayer;
import app.share.AnchorPoint;
import app.editor.graphics.mask.brush.layer.BitmapSticker;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.brush.layer.LayerSelectionState;
import app.editor.graphics.mask.brush.LayerOperationListener;
import app.editor.graphics.mask.brush.LayerTransformListener;
import app.layer.mask.LayerEffectController;
import app.editor.graphics.mask.layers.controller.SeekBarAdjuster;
import util.DisplayUtils;
import android.graphics.Canvas;
import androidx.annotation.Nullable;
import java.util.Collections;
import app.editor.layer.FilterItem;
import app.ui.option.model.EffectParams;
import app.editor.core.sticker.gl.effect.watermark.WatermarkHelper;
import app.editor.core.sticker.listener.MatrixChangeListener;
import app.editor.graphics.mask.zoom.OnScaleChangeListener;
import app.editor.graphics.mask.zoom.OnViewDragListener;
import app.editor.graphics.mask.brush.layer.Layer;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;
import android.graphics.Color;
import androidx.annotation.NonNull;
import app.filter.settings.LayerTransform;
import app.editor.graphics.mask.brush.StickerEditor;
import app.editor.graphics.mask.brush.layer.BrushState;
import app.editor.graphics.mask.brush.layer.LayerSnapshot;
import app.editor.graphics.mask.brush.layer.Preconditions2;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import com.lanvorio.mmcameracts.R;
import app.share.EditLayer;
import app.editor.graphics.mask.brush.IdGenerator;
import app.editor.graphics.mask.brush.layer.DefaultSticker;
import app.editor.graphics.mask.brush.layer.ExecutorHolder;
import app.editor.graphics.mask.brush.shape.MaskShape;
import app.camera.menu.BitmapCacheManager;
import android.graphics.Region;
import android.os.SystemClock;
import java.util.Arrays;
import app.editor.graphics.mask.brush.StickerContainer;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.ui.holder.WatermarkBean;

public class StickerView extends View implements BackgroundLayerHost, app.editor.graphics.mask.brush.StickerView, StickerEditor, EditLayer, StickerContainer {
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
    public Bitmap previewBitmap;
    public int viewHeight;
    public TouchDrawableLayer dragHandle;
    public float downY;
    public TouchDrawableLayer sizeHandle;
    public int touchMode;
    public GestureDetector gestureDetector;
    public AdConfig pathRecorder;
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
    public final float[] pointBuffer = new float[2];
    public final float[] mappedPointBuffer = new float[2];
    public PointF pressPoint = new PointF();
    public float startAngle = 0.0F;
    public float rotationOffset = 0.0F;
    public int touchState = 0;
    public Layer selectedLayer = findTouchedLayer();
    public long lastTapTime = 0L;
    public long downTime = 0L;
    public final Rect scratchRect = new Rect();
    public final List<Layer> cachedLayers = new ArrayList<>();
    public BackgroundLayerElement backgroundLayer = new BackgroundLayerElement();
    public RectF drawBounds = new RectF();
    public final Rect viewRect = new Rect();
    public final int lineWidth = DisplayUtils.dp2px(AppInfoFacade.getApplication(), 2.0F);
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
    public final Matrix drawMatrix = new Matrix();
    public final int gridSize;
    public boolean moved;
    public boolean hasScrolled;
    public final int minTouchSize;

    public int penSize;
    public float touchDownX;
    public LayerTransformListener layerTransformListener;
    public int pointerCount;
    public SeekBarAdjuster imageController;
    public Bitmap imageBitmap;
    public float touchDownY;
    public int eraserType;
    public MatrixChangeListener matrixChangeListener;
    public LayerEffectController effectController;
    public BitmapSticker watermarkLayer;
    public LayerOperationListener layerOperationListener;
    public boolean transparentBackground;
    public int drawMode = 0;
    public int flipMode = 0;
    public boolean deleteIconEnabled = true;
    public boolean watermarkClickEnable = true;
    public boolean backgroundLayerSelectEnable = true;
    public boolean enableSingleClickTip = false;
    /**
     * Null means the background is the target: getEditRendererBean, setEditRendererBean and
     * onTouchEvent all branch on it.
     */
    public Layer handingLayer = createDefaultLayer();
    public final Rect stickerClipRect = new Rect();
    public RectF lastDisplayRect = new RectF();
    public int penType = 1;
    /**
     * Counts from 0 to ANIM_DURATION. It is cancelled when an eraser gesture ends, so a running
     * animation does not outlast the stroke.
     */
    public final ValueAnimator animator = ValueAnimator.ofInt(0, ANIM_DURATION);
    public boolean iconsVisible;
    public boolean borderVisible;
    public Drawable iconDrawable;
    public StickerShape pendingShape;
    public TouchDrawableLayer currentHandle;
    public TouchDrawableLayer lastHandle;
    public float accumDx;
    public float baseWidth;
    public float accumDy;
    public float baseRotation;
    public Paint shadowPaint;
    public BrushState layerState;
    public float shadowCenterX;
    public float shadowCenterY;
    public LayerEffectController layerAdapter;
    public Preconditions2 overlay;
    public float centerX;
    public boolean scaleEnabled;
    public final RectF mappedRect = new RectF();
    public final List<TouchDrawableLayer> handles = new ArrayList<>(4);//四个图标
    public final Matrix startMatrix = new Matrix();
    public final Matrix transformMatrix = new Matrix();//总的变换矩阵
    public Layer currentLayer = createDefaultLayer();
    public final int shadowRadius = DisplayUtils.dpToPx(AppInfoFacade.getApplication(), 2f);
    public final List<StickerShape> history = new ArrayList<>();//保存所有的操作
    public int historyIndex = -1;//保存所有的操作的，索引
    public Point shadowPoint = new Point();
    public int shadowOffset = 0;
    public final int shadowFullMode = StickerShape.getDefaultMode();
    public final int touchSlop;
    public boolean touchEnabled;
    public boolean pending;
    public Paint backgroundPaint;
    public int originY;
    public float touchStartX;
    public float regionWidth;
    public int rightEdge;
    public float centerY;
    public TouchDrawableLayer drawerAlt;
    public TouchDrawableLayer drawerMain;
    public SeekBarAdjuster seekAdjuster;
    public BrushState brushState;
    public Layer hoverSticker;
    public Bitmap backgroundBitmap;
    public int offsetX;
    public float touchStartY;
    public AdConfig adConfig;
    public int borderWidth;
    public DefaultSticker defaultSticker;
    public TouchDrawableLayer touchLayer;
    public boolean editing;
    public float minScale;
    public float baseScale;
    public float regionHeight;
    public boolean clearOnReset;
    public boolean flipped;
    public int editMode = 0;
    public int iconSize = 0;
    public int iconOffset = 0;
    public final List<Layer> stickers = new ArrayList<>();
    public final Matrix savedMatrix = new Matrix();
    public final Matrix currentMatrix = new Matrix();
    public final Paint clearPaint = new Paint();
    public PointF midPoint = new PointF();
    public float startDistance = 0.0F;
    public float startRotation = 0.0F;
    public Layer selected = createInitialSelection();
    public Point touchPoint = new Point();
    public Point anchorPoint = new Point();
    public int graffitiMode = 0;
    public final Matrix shaderMatrix = new Matrix();
    public boolean dragEnabled;
    public boolean pendingRedraw;
    public StickerShape lastShape;
    public TouchDrawableLayer resizeHandle;
    public int angleMode;
    public TouchDrawableLayer moveHandle;
    public int clipMode;
    public TouchDrawableLayer mirrorHandle;
    public int tapCount;
    public TouchDrawableLayer touchedHandle;
    public float startScale;
    public float currentScale;
    public int touchAction = 0;
    public int layerIndex = 0;
    public final List<TouchDrawableLayer> activeHandles = new ArrayList<>(4);
    public boolean showMoveHandle = true;
    public boolean allowStacking = true;
    public final List<Layer> layers = new ArrayList<>();
    public final float[] layerValues = new float[8];
    public PointF touchCenter = new PointF();
    public Layer activeLayer = createInitialLayer();
    public long touchDownTime = 0L;
    public final Rect layerBounds = new Rect();
    public final Rect viewBounds = new Rect();
    public int historyStep = 0;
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
            Layer touchedLayer = findTouchedLayer();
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
    public ImageAdjustments getBackgroundEditRendererBean() {
        return backgroundLayer.editRendererBean;
    }

    @Override
    public BackgroundLayerElement getBackgroundLayerElement() {
        return backgroundLayer;
    }

    @Override
    public Layer getBackgroundLayerMask() {
        return mainSticker;
    }
/**
 * Custom View that draws the background image and its layers and routes touches to the image
 * controller, the gesture detector and the layer handlers. Many members are public fields that
 * other classes read directly.
 */

    @Override
    public FilterEffect getCurrentEffectsSticker() {
        // The null check is defensive; the field is final and set at construction.
        List<Layer> list = layers;
        if (list != null) {
            for (Layer layer : list) {
                // Needs both layerType 3 and the FilterEffect type. The first matching layer
                // in list order wins.
                if (layer.layerType == 3 && layer instanceof FilterEffect) {
                    return (FilterEffect) layer;
                }
            }
        }
        return null;
    }

    @Override
    public List<FilterEffect> getCutoutLayerList() {
        List<FilterEffect> stickers = new ArrayList<>();
        for (Layer layer : layers) {
            if (layer instanceof FilterEffect && !layer.isHidden()) {
                BackgroundLayerElement element = layer.getElement();
                if (element.cutoutMode == 1) {
                    stickers.add((FilterEffect) layer);
                } else if (element.cutoutSubMode == 1) {
                    stickers.add((FilterEffect) layer);
                }
            }
        }
        return stickers;
    }

    public RectF getDisplayRect() {
        return imageController.getDisplayRect();
    }

    @Override
    public ImageAdjustments getEditRendererBean() {
        Layer layer = handingLayer;
        if (layer != null) {
            if (layer instanceof FilterEffect) {
                return ((FilterEffect) layer).getRendererBean();
            }
            if (layer instanceof MaskLayer) {
                return ((MaskLayer) layer).getMaskRendererBean();
            }
            // A selected layer of any other type gets a fresh ImageAdjustments on each call, so
            // edits to that object are not stored anywhere.
            return new ImageAdjustments();
        }
        BackgroundLayerElement element = backgroundLayer;
        // Creates the background adjustments on first use, so later calls return the same
        // instance.
        if (element.partialRenderer == null) {
            element.partialRenderer = new ImageAdjustments();
        }
        return backgroundLayer.partialRenderer;
    }

    @Override
    @Nullable
    public Layer getHandingGroupLayer() {
        Layer l = handingLayer;
        if (l != null) {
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
            // Maps a percentage to an 8-bit alpha with integer division, e.g. 50% gives 127 and
            // 100% gives 255.
            return (255 * alpha.alphaPercent) / 100;
        }
        return 255;
    }

    @Override
    public Matrix getImageMatrix() {
        return imageController.getMatrix();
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
        FilterEffect fallback = null;
        for (Layer l : layers) {
            if (l instanceof FilterEffect && !l.isHidden()) {
                BackgroundLayerElement e = l.getElement();
                if (e.cutoutMode == 1) {
                    return (FilterEffect) l;
                } else if (fallback == null && e.cutoutSubMode == 1) {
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
        // Only drawMode 2 takes the masked path; every other value draws normally. The overlay is
        // always drawn last, on top of either.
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
        // Re-applying the bitmap after a bounds change refits it to the new size and refreshes the
        // effect controller and the selection.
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
        // The masked action strips the pointer index bits, so secondary pointer events match
        // ACTION_POINTER_DOWN/UP.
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
                // While erasing, a second finger ends the current stroke so the touch becomes a
                // pan or zoom.
                pointerCount++;
                if (eraserType != 0) {
                    animator.cancel();
                    endGesture();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Reset to 1, not decremented: the last finger is lifting and the next ACTION_DOWN
                // sets 1 again.
                pointerCount = 1;
                if (eraserType != 0) {
                    animator.cancel();
                    endGesture();
                    invalidate();
                }
                break;
        }
        // The controller gets the count before the gesture detector and the handlers see the
        // event.
        imageController.setPointerCount(pointerCount);
        gestureDetector.setIsLongpressEnabled(false);
        gestureDetector.onTouchEvent(event);
        // With eraserType 0, touches go to the layer handlers. In eraser mode only multi-finger
        // touches reach the controller, and single-finger strokes are left to the start/end
        // gesture calls above.
        if (eraserType == 0) {
            if (selectMode == 1 || handingLayer != null) {
                handleMultiTouch(event);
            } else {
                handleSingleTouch(event);
            }
        } else if (pointerCount > 1) {
            imageController.onMultiTouch(event);
        }
        // Always consumes the event so this view keeps receiving the rest of the gesture.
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
        backgroundLayer.partialRenderer = renderer;
        if (effectController != null) {
            effectController.setBackgroundRendererBean(renderer);
        }
    }

    @Override
    public void setBackgroundFilterData(FilterItem outputBitmap) {
        backgroundLayer.outputBitmap = outputBitmap;
    }

    @Override
    public void setBackgroundLayerElement(BackgroundLayerElement backgroundLayer) {
        if (backgroundLayer != null) {
            this.backgroundLayer = backgroundLayer;
            // Unlike the other setters, this one does not null-check effectController, so the
            // controller must be set before calling it. A null element is ignored.
            effectController.applyBackgroundElement(backgroundLayer, imageBitmap, getTransparentBackground());
        }
    }

    @Override
    public void setBackgroundLayerMask(MaskLayer mask) {
        // If the old mask was selected, the selection moves to the new mask, which may be null.
        if (handingLayer == mainSticker) {
            handingLayer = mask;
        }
        mainSticker = mask;
        if (mainSticker == null) {
            clearMainSticker();
        } else {
            effectController.setMaskLayer(mask);
        }
    }

    @Override
    public void setBackgroundLayerSelectEnable(boolean backgroundLayerSelectEnabled) {
        this.backgroundLayerSelectEnable = backgroundLayerSelectEnabled;
    }

    @Override
    public void setBgImageBitmap(Bitmap bitmap) {
        // Order matters: the bitmap and matrix are updated before the effect controller and the
        // selection refresh use them.
        setImageBitmap(bitmap);
        if (effectController != null) {
            effectController.setBackground(bitmap, backgroundLayer, transparentBackground);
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
        // A null renderer is ignored, so the current adjustments stay in place.
        if (renderer == null) {
            return;
        }
        Layer layer = handingLayer;
        if (layer != null) {
            // Stores the renderer on the handled layer, or on the background when nothing is
            // handled. The effect controller gets it in both cases.
            layer.getElement().partialRenderer = renderer;
        } else {
            backgroundLayer.partialRenderer = renderer;
        }
        if (effectController != null) {
            effectController.setRendererBean(renderer);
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
        imageController.setEraserMode(type != 0);
    }

    public void setGLDataHelper(LayerEffectController layerEffectController) {
        effectController = layerEffectController;
    }

    @Override
    public void setIcons(boolean iconsVisible) {
        this.iconsVisible = iconsVisible;
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        // A null bitmap is ignored and the current image stays.
        if (imageBitmap == null) return;
        // The watermark is recycled only when the image actually changes.
        if (watermarkLayer != null && isBitmapChanged(this.imageBitmap, imageBitmap)) {
            watermarkLayer.recycle();
        }
        this.imageBitmap = imageBitmap;
        if (imageController != null) {
            imageController.setBitmap(imageBitmap);
            imageController.fitToView();
            RectF bounds = getDisplayRect();
            if (bounds != null) {
                // Caches the fitted display bounds. A null result leaves the previous rect
                // unchanged.
                lastDisplayRect.set(bounds);
            }
        }
        if (watermarkLayer == null) {
            // Checks again after the delay, because the watermark layer may have been set in the
            // meantime.
            postDelayed(() -> {
                if (watermarkLayer == null)
                    WatermarkHelper.INSTANCE.load();
            }, 500L);
        }
    }

    @Override
    public void setLockedHandlingLayer(boolean locked) {
        // Skips the redraw when the locked state does not change.
        if (isLocked == locked) return;
        this.isLocked = locked;
        invalidate();
    }

    public void setOnLayerListener(LayerTransformListener listener) {
        layerTransformListener = listener;
    }

    public void setOnMatrixChangeListener(MatrixChangeListener listener) {
        matrixChangeListener = listener;
        // The listener is also kept in a field. It is passed to the controller only if the
        // controller already exists.
        if (imageController != null) {
            imageController.setMatrixChangeListener(listener);
        }
    }

    @Override
    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        imageController.setScaleChangeListener(listener);
    }

    @Override
    public void setOnViewDragListener(OnViewDragListener viewDragListener) {
        imageController.setViewDragListener(viewDragListener);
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

    // Moves the handled layer one step up in the layer order.
    @Override
    public void bringHandingLayerForward() {
        int index = -1;
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i) == handingLayer) {
                index = i;
                break;
            }
        }
        // A missing layer (index -1) or the top layer is left as is. The effect controller is
        // swapped with the same indices so its order matches this list.
        if (index >= 0 && index != layers.size() - 1) {
            Collections.swap(layers, index, index + 1);
            effectController.swapLayers(index, index + 1);
            invalidate();
        }
    }

    /**
     * Pulls the mapped bounds of currentLayer onto any edge of the display rect lying within
     * touchSlop, corners before single edges. Returns true when any edge snapped, and also when
     * there is no display rect.
     */
    public final boolean snapToDisplayRect(MotionEvent e) {
        RectF displayRect = getDisplayRect();
        if (displayRect == null) return true;

        // Must run before the deltas are taken: the layer's bounds under transformMatrix are
        // written into mappedRect.
        currentLayer.mapRect(transformMatrix, mappedRect);

        // Each delta is the translation that would bring that edge of the layer flush with the
        // display edge, e.g. display left 0 and layer left 6 give -6.
        float deltaLeft = displayRect.left - mappedRect.left;
        float deltaRight = displayRect.right - mappedRect.right;
        float deltaTop = displayRect.top - mappedRect.top;
        float deltaBottom = displayRect.bottom - mappedRect.bottom;

        // 判断是否吸附某条边
        boolean snapLeft = Math.abs(deltaLeft) <= touchSlop;
        boolean snapRight = Math.abs(deltaRight) <= touchSlop;
        boolean snapTop = Math.abs(deltaTop) <= touchSlop;
        boolean snapBottom = Math.abs(deltaBottom) <= touchSlop;

        // Corner cases are tested first so that two edges snapping together are handled as one
        // corner, not as the first single edge matched.
        if (snapLeft && snapBottom) {
            // 左下吸附
            layerState.left = displayRect.left;
            layerState.bottom = displayRect.bottom;
            transformMatrix.postTranslate(deltaLeft, deltaBottom);
            // Only when the snap mode changes are the down point and startMatrix re-based, so
            // later moves are measured from the snapped position and not from the original touch.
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
            layerState.offsetX = displayRect.right;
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
            layerState.offsetX = displayRect.right;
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
            layerState.offsetX = displayRect.right;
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
     * 批量应用 LayerTransform 列表，优先匹配 currentLayer。
     *
     * @param transforms LayerTransform 列表
     */
    public void applyTransforms(ArrayList<LayerTransform> transforms) {
        // Null or empty input returns before postInvalidate, so nothing is redrawn.
        if (transforms == null || transforms.isEmpty()) return;

        for (LayerTransform transform : transforms) {
            if (transform.getMatrix() == null) continue;

            if (currentLayer == null) {
                continue;
            }
            // Uses currentLayer directly when the ids match and otherwise looks the layer up by
            // id; transforms whose layer is not found are skipped.
            Layer layer = (currentLayer != null && currentLayer.getLayerId() == transform.getLayer().getId()) ? currentLayer : getLayerById(transform.getLayer().getId());
            if (layer != null) {
                layer.applyMatrix(transform.getMatrix());
            }
        }

        postInvalidate();  // 一次性重绘
    }

    // 绘制触摸指示圆点，带半透明阴影
    public final void drawTouchIndicator(Canvas canvas) {
        // Zero means no indicator is shown; commitPendingShape resets it to zero.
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
        shadowPaint.setColor(Color.parseColor("#1E000000"));
        // The translucent circle is shadowRadius wider than the white circle drawn over it, which
        // leaves a ring around the dot.
        int outerRadius = edgeMargin / 2 + shadowRadius;
        canvas.drawCircle(shadowCenterX, shadowCenterY - shadowOffset, outerRadius, shadowPaint);
        // The second, larger circle at shadowPoint is drawn only when the offset equals the
        // shape's default mode value.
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
    public final boolean snapToGuide(LayerSnapshot snapshot) {
        PointF target = snapshot.getCenter();
        PointF center = getCurrentCenter();
        if (!isNear(target, center)) {
            return false;
        }
        float deltaRotation = snapshot.getRotation() - getCurrentRotation();
        // Snapping happens only within 5 degrees of the reference angle.
        if (!(Math.abs(deltaRotation) <= 5f)) {
            return false;
        }
        transformMatrix.postTranslate(target.x - center.x, target.y - center.y);
        transformMatrix.postRotate(deltaRotation, target.x, target.y);
        float targetWidth = snapshot.getWidth();
        float targetHeight = snapshot.getHeight();
        float currentHeight = getCurrentHeight();
        float currentWidth = getCurrentWidth();
        // Width is tried before height. A uniform scale is applied from whichever matches, so the
        // other dimension keeps its aspect ratio; e.g. a target width of 200 against 196 gives a
        // scale of about 1.02.
        boolean widthMatch = Math.abs(targetWidth - currentWidth) <= touchSlop;
        boolean heightMatch = Math.abs(targetHeight - currentHeight) <= touchSlop;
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
        // Returns false when neither size matches, even though the position and rotation have
        // already been snapped.
        return false;
    }

    // 提交当前操作到历史记录，丢弃撤销后的记录
    public final void commitPendingShape() {
        // Entries after historyIndex are dropped so a new operation after undo discards the redo
        // branch; -1 empties the whole history.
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
        // historyIndex only advances when a shape is actually added, keeping it equal to the last
        // index of history.
        if (pendingShape != null) {
            history.add(pendingShape);
            historyIndex++;
            pendingShape = null;
            if (operationListener != null) {
                operationListener.onHistoryChanged();
            }
        }
        accumDy = 0f;
        accumDx = 0f;
        shadowOffset = 0;
        // Runs even when nothing was committed, so the adapter always receives the latest history.
        layerAdapter.updateLayerState(currentLayer, null, history);
    }

    @Override
    @NonNull
    public StickerEditor addLayer(@NonNull Layer layer, int index) {
        // An empty layer is added without becoming currentLayer.
        if (!layer.isEmpty()) {
            currentLayer = layer;
        }
        // An index outside 0..size inserts at the front, and the adapter is given the same
        // position so both lists stay in step.
        if (index < 0 || index > layers.size()) {
            layers.add(0, layer);
            layerAdapter.insertLayer(layer, 0);
        } else {
            layers.add(index, layer);
            layerAdapter.insertLayer(layer, index);
        }
        setSelectMode(1);
        return this;
    }

    @Override
    public void invalidateView() {
        if (selectedLayer != null) {
            applyLayer(selectedLayer);
        } else {
            // With no selection, the effects sticker becomes both selectedLayer and currentLayer.
            selectedLayer = currentLayer = getCurrentEffectsSticker();
            invalidate();
        }
    }

    @Nullable
    public TouchDrawableLayer findTouchedHandle() {
        if (currentLayer == null || !touchEnabled) return null;
        // An empty layer shows no handles, unless it is a Preconditions2.
        if (currentLayer.isEmpty() && !(currentLayer instanceof Preconditions2))
            return null;

        for (TouchDrawableLayer handle : handles) {
            float dx = handle.getHandleX() - downX;
            float dy = handle.getRotation() - downY;
            // A handle counts as hit when the down point lies within twice its hit radius of it.
            if (dx * dx + dy * dy <= Math.pow(handle.getHitRadius() + handle.getHitRadius(), 2)) {
                return handle;
            }
        }
        return null;
    }

    @Override
    public void clearSelection() {
        if (overlay != null) {
            overlay.resetPending();
            invalidate();
        }
    }

    @Override
    public void fitToDisplay(Layer layer) {
        RectF displayRect = getDisplayRect();

        // The transform is reset first, so the fit does not depend on any earlier transform.
        layer.getTransform().reset();

        float dw = displayRect.width();
        float dh = displayRect.height();
        int h = layer.getHeight();

        // The layer is scaled to the full display width and then shifted so its bottom edge sits
        // on the display bottom. For example, a 100x50 layer in a 300x400 rect at (0,0) gets a
        // scale of 3 and a y offset of 400 - 150 = 250.
        float scale = dw / layer.getWidth();
        layer.getTransform().postScale(scale, scale);
        layer.getTransform().postTranslate(displayRect.left, displayRect.top);
        layer.getTransform().postTranslate(0f, dh - h * scale);

        transformListener.onLayerMatrixChanged(layer, layer.getTransform());
    }

    @Override
    public void notifyOperationChanged() {
        if (operationListener != null) {
            operationListener.onOperationFinished();
        }
    }

    public final boolean isIconTouched(float x, float y) {
        return enableDoubleClickTip && iconDrawable != null && iconDrawable.getBounds().contains((int) x, (int) y);
    }

    public boolean removeLayer(@Nullable Layer layer) {
        if (layers.contains(layer)) {
            if (transformListener != null) {
                // The index is read before the removal, while the layer is still in the list.
                transformListener.onLayerRemoved(layer, getLayerIndex(layer));
            }
            layers.remove(layer);
            if (operationListener != null) {
                operationListener.onLayerRemoved(layer);
            }
            // Removing the current layer clears the selection.
            if (currentLayer == layer) {
                currentLayer = null;
                setSelectMode(0);
            }
            invalidate();
            return true;
        }
        return false;
    }

    public final float getMatrixScale(@NonNull Matrix matrix) {
        // This is the length of the first matrix column, which gives the x scale without any
        // rotation folded in; a 2x scale rotated 90 degrees still gives 2.
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2) + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2));
    }

    // Places the anchor at the top-left of the display rect, or at its top-right
    // when the touch point lies near the top-left corner.
    public final void updateAnchor() {
        RectF rect = getDisplayRect();
        // A display rect that starts off-screen is pinned to the view edge. For example, with
        // iconOffset 10 and iconSize 40, x becomes 30 instead of a negative value.
        int x = rect.left < 0 ? (iconOffset + (iconSize / 2)) : ((int) rect.left + iconOffset + (iconSize / 2));
        int y = rect.top < 0 ? (iconOffset + (iconSize / 2)) : ((int) rect.top + iconOffset + (iconSize / 2));
        // If the touch is inside the icon's area, enlarged by 5 offsets, the anchor moves to the
        // right edge so it is not covered by the finger.
        if ((touchPoint.y < y + iconSize / 2 + iconOffset * 5) && touchPoint.x < x + iconSize / 2 + iconOffset * 5) {
            x = rect.right > getWidth()
                    ? (getWidth() - iconOffset - (iconSize / 2))
                    : ((int) rect.right - iconOffset - (iconSize / 2));
        }
        anchorPoint.x = x;
        anchorPoint.y = y;
    }

    @Override
    public boolean elevateSticker(Layer sticker) {
        if (sticker == null) {
            selected = null;
            setSelectMode(0);
            invalidate();
            return false;
        }
        // The main and default stickers are accepted without being in the stickers list.
        if (sticker == mainSticker || sticker == defaultSticker) {
            selected = sticker;
            setSelectMode(1);
            invalidate();
            return true;
        }
        // A list entry matches either by identity or when its getId equals the sticker's
        // getLayerId. The first match wins.
        int id = sticker.getLayerId();
        for (Layer s : stickers) {
            if (s == sticker) {
                selected = sticker;
                setSelectMode(1);
                invalidate();
                return true;
            }
            if (s.getId() == id) {
                selected = sticker;
                setSelectMode(1);
                invalidate();
                return true;
            }
        }
        // Anything not found clears the selection and returns false.
        selected = null;
        setSelectMode(0);
        invalidate();
        return false;
    }

    @Override
    public void applyFit(Layer sticker) {
        RectF rect = getDisplayRect();
        // Only the x scale is kept and is applied to both axes. setTranslate discards any rotation
        // or skew before the sticker is moved to the display rect's top.
        float scale = getMatrixValue(sticker.getMatrix(), Matrix.MSCALE_X);
        float x = getMatrixValue(sticker.getMatrix(), Matrix.MTRANS_X);
        sticker.getMatrix().setTranslate(x, rect.top);
        sticker.getMatrix().postScale(scale, scale, x, rect.top);
        transformListener.onTransformChanged(sticker, sticker.getMatrix());
    }

    @Override
    public void elevateBackground() {
        if (backgroundBitmap != null) {
            // Every call makes a new cache key, so each snapshot is stored under its own entry
            // rather than replacing the last one.
            backgroundLayer.cacheKey = String.valueOf(IdGenerator.next());
            BitmapCacheManager.getInstance().putBitmap(backgroundLayer.cacheKey, backgroundBitmap);
        }
    }

    public final void initView() {
        seekAdjuster = new SeekBarAdjuster(this);
        if (adConfig != null) {
            seekAdjuster.setAdConfig(adConfig);
        }
        gestureDetector = new GestureDetector(getContext(), gestureListener);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.bl));

        brushState = new BrushState();

        clearPaint.setAntiAlias(true);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setStyle(Paint.Style.FILL);
        // SRC_OUT with a transparent colour keeps only destination pixels outside the drawn shape,
        // so drawing with this paint clears the shape's area.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    }

    public final boolean handlePointerMove(MotionEvent event, float lastX, float lastY, float currentX, float currentY) {
        // A flag is true when the delta along that axis is within touchSlop. The branch chosen
        // sets brushState.mode to 3 when both deltas are small, 1 or 2 when only one is small, and
        // returns false when neither is.
        boolean horizontal = Math.abs(lastX - currentX) <= touchSlop;
        boolean vertical = Math.abs(lastY - currentY) <= touchSlop;
        if (horizontal && vertical) {
            brushState.y = currentY;
            brushState.x = currentX;
            currentMatrix.postTranslate(currentX - lastX, currentY - lastY);
            if (brushState.mode != 3) {
                brushState.mode = 3;
                touchStartX = event.getX();
                touchStartY = event.getY();
                // savedMatrix is snapshotted only when the mode changes, so later moves in the
                // same mode keep the same reference.
                savedMatrix.set(currentMatrix);
            }
            return true;
        } else if (vertical) {
            brushState.y = currentY;
            currentMatrix.postTranslate(0.0f, currentY - lastY);
            if (brushState.mode != 1) {
                brushState.mode = 1;
                touchStartX = event.getX();
                touchStartY = event.getY();
                savedMatrix.set(currentMatrix);
            }
            return true;
        } else if (horizontal) {
            brushState.x = currentX;
            currentMatrix.postTranslate(currentX - lastX, 0.0f);
            if (brushState.mode != 2) {
                brushState.mode = 2;
                touchStartX = event.getX();
                touchStartY = event.getY();
                savedMatrix.set(currentMatrix);
            }
            return true;
        }
        return false;
    }

    public final void drawCropBorder(Canvas canvas) {
        if (graffitiMode == 0) return;
        // The loupe is skipped while the touch centre is within half of edgeMargin of any view
        // edge.
        if (centerX <= edgeMargin / 2.0) return;
        if (centerX >= getWidth() - edgeMargin / 2.0) return;
        if (centerY <= edgeMargin / 2.0) return;
        if (centerY >= getHeight() - edgeMargin / 2.0) return;
        Bitmap bitmap = getGraffitiBitmap();
        if (bitmap == null) return;
        if (!flipped) {
            canvas.drawRect(offsetX, originY, offsetX + regionWidth, originY + regionHeight, backgroundPaint);
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(shader);
            shaderMatrix.reset();
            // Each move builds a 2x magnification from scratch. Scaling by 2 about pivot p sends a
            // point x to 2x - p. With p = 2*centerX - regionWidth/2 - offsetX, the touch centre
            // lands at offsetX + regionWidth/2, the middle of the region. So the touched spot
            // always appears centred in the loupe.
            shaderMatrix.postScale(2.0f, 2.0f,
                    2.0f * centerX - regionWidth / 2.0f - offsetX,
                    2.0f * centerY - regionHeight / 2.0f - originY);
            paint.getShader().setLocalMatrix(shaderMatrix);
            // The border is left showing because the magnified image is inset by borderWidth on
            // every side of the backgroundPaint rectangle.
            int absLeft = offsetX + borderWidth;
            int absTop = originY + borderWidth;
            float absRight = regionWidth - borderWidth + offsetX;
            float absBottom = regionHeight - borderWidth + originY;
            canvas.drawRect(absLeft, absTop, absRight, absBottom, paint);
        } else {
            canvas.drawRect(rightEdge - regionWidth - offsetX, originY,
                    rightEdge - offsetX, originY + regionHeight, backgroundPaint);
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(shader);
            shaderMatrix.reset();
            // Mirrored placement against rightEdge. The pivot is chosen so that centerX still maps
            // to the middle of the region, which spans rightEdge - offsetX - regionWidth to
            // rightEdge - offsetX.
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
     * level into ExecutorHolder children. Returns null if nothing matches.
     */
    public final Layer findById(int id) {
        if (mainSticker != null && mainSticker.getId() == id) {
            return mainSticker;
        }
        if (defaultSticker != null && defaultSticker.getId() == id) {
            return defaultSticker;
        }
        for (Layer s : stickers) {
            if (s.getId() == id) {
                return s;
            }
            if (s instanceof ExecutorHolder) {
                Layer c = ((ExecutorHolder) s).getChildSticker();
                if (c != null && c.getId() == id) {
                    return c;
                }
            }
        }
        return null;
    }

    public boolean handleTouch(MotionEvent event) {
        if (editing) {
            return super.onTouchEvent(event);
        }
        // These checks run in order and pass events to the default View handling. The null
        // touch-area test must come before the touch-area mode check further down, which
        // dereferences it.
        if (selected != null && selected.isProtected()) {
            return super.onTouchEvent(event);
        }
        if (selected != null && selected.hidden) {
            return super.onTouchEvent(event);
        }
        if (selected != null && selected.getTouchArea() == null) {
            return super.onTouchEvent(event);
        }
        if (selected instanceof MaskLayer && editMode != 2) {
            return super.onTouchEvent(event);
        }
        if (selected != null && selected.getTouchArea().mode == 1
                && backgroundLayer.mode == 1) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (handleDown(event)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (selected != null) {
                    startDistance = getSpacing(event);
                    startRotation = getRotation(event);
                    midPoint = getMidPoint(event);
                    // A second finger starts a two-pointer gesture only when it does not land on a
                    // handle.
                    if (selected != null && findTouchedHandle() == null) {
                        pointerCount = 2;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    handleDrag(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The mask shape receives the up event before brushState.finish, so it sees the
                // stroke while it is still open.
                if (selected != null && dragEnabled) {
                    if (touchLayer != null && touchLayer.getDrawable() instanceof MaskShape) {
                        touchLayer.dispatchTouch(this, event);
                    }
                    brushState.finish();
                    handleUp(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger after a two-pointer gesture reports the selection as removed.
                // pointerCount is reset on every pointer-up.
                if (pointerCount == 2 && selected != null && operationListener != null) {
                    operationListener.onRemoved(selected);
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
        float newDistance = distance(midPoint.x, midPoint.y, event.getX(), event.getY());
        float newRotation = angleBetween(midPoint.x, midPoint.y, event.getX(), event.getY());
        // Smallest allowed scale, capped at 1. For example, baseScale 100 and a 200x300 bitmap
        // give 100*1.5/200 = 0.75.
        minScale = Math.min(1.0f,
                baseScale * 3.0f / 2.0f / Math.min(sticker.getBitmapWidth(), sticker.getBitmapHeight()));
        float currentScale = getScale(savedMatrix);
        // Growing is always allowed. Shrinking is allowed only while the saved scale is above
        // minScale, so a sticker already at the floor cannot go smaller.
        if (newDistance > startDistance || currentScale > minScale) {
            // The transform is rebuilt from savedMatrix on every move, so scale and rotation are
            // measured from the gesture start and do not compound.
            currentMatrix.set(savedMatrix);
            float scale = newDistance / startDistance;
            // Clamp so the resulting scale equals minScale exactly. For example, current 0.8 with
            // ratio 0.5 gives 0.4; if minScale is 0.75, the ratio becomes 0.9375.
            if (currentScale * scale < minScale) {
                scale = minScale / currentScale;
            }
            currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
            currentMatrix.postRotate(newRotation - startRotation, midPoint.x, midPoint.y);
            applyMatrix();
            if (transformListener != null) {
                transformListener.onTransformChanged(selected, currentMatrix);
            }
        }
    }

    public final void deselect() {
        selected = null;
        // clearOnReset chooses between select mode 0 and select mode 2 once the selection is
        // cleared.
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
        // When locked, a touch on a handle whose layer is not text or drawable is refused before
        // any state changes, so the gesture start values stay from the previous touch.
        if (touchedHandle != null && isLocked && !isTextOrDrawable(touchedHandle)) {
            return false;
        }
        pointerCount = 1;
        touchDownTime = SystemClock.uptimeMillis();
        touchCenter = getTouchCenter();
        // Distance and angle are measured from the layer centre to the down point. A later move
        // compares against them to get the scale and rotation deltas.
        startDistance = calculateDistance(touchCenter.x, touchCenter.y, downX, downY);
        startAngle = measureAngle(touchCenter.x, touchCenter.y, downX, downY);
        if (touchedHandle != null) {
            // Pointer count 3 marks a gesture that began on a handle, and 1 marks a plain
            // single-finger touch. Later move handling can tell them apart by this value.
            pointerCount = 3;
            touchedHandle.handleTouch(this, event);
        } else if (activeLayer != null) {
            consumed = true;
        }
        if (activeLayer != null) {
            // The layer's matrix at touch down is copied, so moves can be applied relative to this
            // starting transform instead of accumulating.
            transformMatrix.set(activeLayer.getMatrix());
            updateLayerMatrix();
        }
        invalidate();
        // Returns false only when nothing was hit and no layer is selected, letting the event pass
        // on to other views.
        if (touchedHandle == null && activeLayer == null) {
            return consumed;
        }
        return true;
    }

    public final void drawBrushLayers(Canvas canvas) {
        // Mode 0 means no brush overlay, so nothing is drawn and the canvas is not saved. Modes
        // with no branch draw nothing but still save and restore.
        if (brushState.mode == 0) {
            return;
        }
        canvas.save();
        // Drawing is limited to the intersection of the view bounds and the layer bounds. The
        // save/restore pair keeps that clip from leaking into later drawing.
        canvas.clipRect(viewBounds);
        canvas.clipRect(layerBounds, Region.Op.INTERSECT);
        if (brushState.mode == 1) {
            drawShape(canvas, brushState.type);
        } else if (brushState.mode == 2) {
            drawImage(canvas, brushState.code);
        } else if (brushState.mode == 3) {
            drawShape(canvas, brushState.type);
            drawImage(canvas, brushState.code);
        } else if (brushState.mode == 4) {
            drawImage(canvas, brushState.path);
        } else if (brushState.mode == 6) {
            drawImage(canvas, brushState.offsetX);
        } else if (brushState.mode == 5) {
            drawShape(canvas, brushState.shadowPath);
        } else if (brushState.mode == 7) {
            drawShape(canvas, brushState.outlinePath);
        } else if (brushState.mode == 9) {
            drawShape(canvas, brushState.outlinePath);
            drawImage(canvas, brushState.path);
        } else if (brushState.mode == 8) {
            drawShape(canvas, brushState.shadowPath);
            drawImage(canvas, brushState.path);
        } else if (brushState.mode == 10) {
            drawShape(canvas, brushState.shadowPath);
            drawImage(canvas, brushState.offsetX);
        } else if (brushState.mode == 11) {
            drawShape(canvas, brushState.outlinePath);
            drawImage(canvas, brushState.offsetX);
        }
        canvas.restore();
    }

    /**
     * The handle list is rebuilt from scratch each call. The order of adds is the order the
     * handles are kept in, so a caller relying on positions sees that order.
     */
    public final void rebuildHandles() {
        activeHandles.clear();
        if (activeLayer == null) {
            return;
        }
        switch (activeLayer.getKind()) {
            case 0:
                // Kind 0 layers of type 3 get no handles at all; type 2 gets the move, delete,
                // rotate and drag/resize set.
                if (activeLayer.type != 2) {
                    if (activeLayer.type != 3) {
                        int code = activeLayer.getBrushState().code;
                        // Codes 1 and 60003 take the crop-handle branch; every other code gets the
                        // delete/mirror set, with drag or resize chosen by whether a touch is in
                        // progress.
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
                        } else if (activeLayer.getBrushState().type != 1 || this.backgroundLayer.type != 1) {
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
                // Rotate handle mode 2 is set here, and mode 0 for kind 6. The default branch adds
                // it without setting a mode, so it keeps whichever mode was last set.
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
                // Kind 4 layers show handles only while touchAction is 2; otherwise the list stays
                // empty.
                if (touchAction == 2) {
                    activeHandles.add(moveHandle);
                    activeHandles.add(deleteHandle);
                    return;
                }
                return;
            case 6:
                if (activeLayer.type != 4) {
                    rotateHandle.setMode(0);
                    activeHandles.add(rotateHandle);
                }
                if (!activeLayer.isEditable()) {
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
    public void flipVertical(Layer layer) {
        RectF displayRect = getDisplayRect();
        float scaleX = getMatrixValue(layer.getMatrix(), 0);
        float translateY = getMatrixValue(layer.getMatrix(), 5);
        // The horizontal translation snaps to the display rect's left edge and the vertical one is
        // kept. Only scale index 0 is reused for both axes, so any rotation or skew in the matrix
        // is dropped.
        layer.getMatrix().setTranslate(displayRect.left, translateY);
        layer.getMatrix().postScale(scaleX, scaleX, displayRect.left, translateY);
        transformListener.onTransformChanged(layer, layer.getMatrix());
    }

    @Override
    public void flipHorizontal(Layer layer) {
        RectF displayRect = getDisplayRect();
        float scaleX = getMatrixValue(layer.getMatrix(), 0);
        float translateX = getMatrixValue(layer.getMatrix(), 2);
        // Bottom-aligns the layer. For example, with bottom 1000, scaled height 200 and scale 1.5,
        // the top lands at 1000 - 300 = 700.
        float translateY = displayRect.bottom - (layer.getScaledHeight() * scaleX);
        layer.getMatrix().setTranslate(translateX, translateY);
        layer.getMatrix().postScale(scaleX, scaleX, translateX, translateY);
        transformListener.onTransformChanged(layer, layer.getMatrix());
    }

    public float getTwoFingerDistance(@Nullable MotionEvent event) {
        // With fewer than two pointers there is no pair to measure, so 0 is returned rather than
        // reading a missing pointer index.
        if (event == null || event.getPointerCount() < 2) {
            return 0.0F;
        }
        return calculateDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    @Override
    @NonNull
    public BitmapSticker insertBitmapSticker(Bitmap bitmap, boolean cutout, boolean select, WatermarkBean watermark, boolean watermarkFlag) {
        // One BitmapSticker instance is reused. A later call swaps its bitmap and clears its
        // editable flag rather than creating a new layer.
        if (bitmapSticker == null) {
            bitmapSticker = new BitmapSticker(new BackgroundLayerElement(), bitmap);
        } else {
            bitmapSticker.setEditable(false);
            bitmapSticker.setBitmap(bitmap);
        }
        if (watermark != null) {
            bitmapSticker.setWatermark(watermark, watermarkFlag);
            bitmapSticker.getBrushState().applyWatermark(watermark);
        }
        if (seekAdjuster != null && bitmapSticker != null) {
            bitmapSticker.setAdjustValue(seekAdjuster.getValue());
        }
        // Type 4 marks a cutout bitmap and type 5 a plain one. Kind 6 handling skips the rotate
        // handle for type 4.
        bitmapSticker.type = cutout ? 4 : 5;
        if (select) {
            activeLayer = bitmapSticker;
        }
        setSelectMode(1);
        invalidate();
        effectController.attachBitmapSticker(bitmapSticker);
        return bitmapSticker;
    }

    @Override
    public void onLayerDetached(Layer layer) {
        if (layer != null) {
            effectController.removeLayer(layer);
        }
        postInvalidate();
    }

    public void getLayerValues(@Nullable Layer layer, @NonNull float[] data) {
        if (layer == null) {
            // A null layer yields all zeros, so callers always get a fully written array.
            Arrays.fill(data, 0.0f);
            return;
        }
        layer.getMatrixValues(layerValues);
        layer.mapValues(data, layerValues);
    }

    @Override
    public boolean canUndo() {
        // historyIndex is -1 when there is no history, which resetState restores.
        return historyIndex >= 0;
    }

    @Override
    public boolean removeSticker(@Nullable Layer layer) {
        if (layer instanceof MaskLayer) {
            MaskLayer element = (MaskLayer) layer;
            // Removing the main sticker clears it and the selection and switches to select mode 2.
            // Any other mask layer is not removed from the list; instead the matching FilterEffect
            // loses its filter and becomes active.
            if (mainSticker != layer) {
                int id = element.getId();
                for (Layer provider : layers) {
                    if (provider.getStickerId() == id) {
                        if (provider instanceof FilterEffect) {
                            FilterEffect multiBlend = (FilterEffect) provider;
                            multiBlend.setFilter(null);
                            if (transformListener != null) {
                                transformListener.onLayerReordered(layer, getLayerIndex(layer));
                            }
                            activeLayer = provider;
                            invalidate();
                        }
                        // Returns true once the first provider with a matching id is found, even
                        // when that provider is not a FilterEffect and nothing changed.
                        return true;
                    }
                }
                return false;
            } else {
                mainSticker = null;
                activeLayer = null;
                clearCutoutState();
                setSelectMode(2);
                invalidate();
                return true;
            }
        }
        if (layers.contains(layer)) {
            if (transformListener != null) {
                // Listeners are told the layer's index before it is removed, while that index is
                // still valid.
                transformListener.onLayerReordered(layer, getLayerIndex(layer));
            }
            layers.remove(layer);
            // Removing the selected layer clears the selection and switches to select mode 0.
            if (activeLayer == layer) {
                activeLayer = null;
                setSelectMode(0);
            }
            invalidate();
            return true;
        }
        return false;
    }

    // With afterAnchor set, the layer goes right after the first layer of type 3.
    @NonNull
    public StickerView addSticker(@NonNull Layer layer, boolean afterAnchor) {
        if (afterAnchor) {
            int index = -1;
            for (int i = 0; i < layers.size(); i++) {
                if (layers.get(i).type == 3) {
                    index = i;
                    break;
                }
            }
            // When no type-3 layer exists index stays -1, so the layer goes in at position 0
            // rather than at the end.
            layers.add(index + 1, layer);
            // The effect controller gets the same position as the list, so both orders stay in
            // step. The non-anchored branch passes 0 there while the list appends.
            effectController.insertLayer(layer, index + 1);
        } else {
            layers.add(layer);
            effectController.insertLayer(layer, 0);
        }
        return this;
    }

    @Override
    public void release() {
        if (operationListener != null && activeLayer != null) {
            operationListener.onLayerAction(activeLayer);
        }
    }

    @Override
    public void updateMatrix() {
        requestLayout();
    }

    @Override
    @NonNull
    public StickerContainer attachLayer(@NonNull Layer layer) {
        // Only a layer that reports itself as not editable becomes the active one here; an
        // editable layer is added without changing the selection.
        if (!layer.isEditable()) {
            activeLayer = layer;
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
        // The layer goes directly after the first type-3 layer. With no such layer it is appended
        // instead, unlike addSticker, which inserts at the front in that case.
        if (hasAnchor) {
            layers.add(anchorIndex + 1, layer);
            effectController.insertLayer(layer, anchorIndex + 1);
        } else {
            appendLayer(layer);
        }
        setSelectMode(1);
        if (operationListener != null) {
            operationListener.onLayerAdded(layer);
        }
        invalidate();
        return this;
    }

    @Override
    public void scaleLayer(Layer layer, float scaleX, float scaleY, float pivotX, float pivotY) {
        layer.getMatrix().postScale(scaleX, scaleY, pivotX, pivotY);
        // The main sticker's inner layer is scaled with the same values so the two matrices stay
        // aligned.
        if (layer == mainSticker) {
            mainSticker.getLayer().getMatrix().postScale(scaleX, scaleY, pivotX, pivotY);
        }
        if (layer instanceof FilterEffect) {
            FilterEffect multiBlend = (FilterEffect) layer;
            MaskLayer mask = multiBlend.getMaskLayer();
            if (mask != null) {
                // A FilterEffect's mask follows the same scale and is refreshed and reported
                // separately, before the layer itself.
                mask.getMatrix().postScale(scaleX, scaleY, pivotX, pivotY);
                mask.refresh();
                notifyStickerUpdate(mask);
            }
        }
        notifyStickerUpdate(layer);
    }

    @Override
    public void resetState() {
        selectMode = 1;
        tapCount = 0;
        shapeList.clear();
        lastShape = null;
        historyIndex = -1;
        historyStep = 0;
        // The margin is the icon size plus half the inner icon size, using integer division. For
        // example, sizes 40 and 30 give 40 + 15 = 55.
        edgeMargin = StickerShape.iconSize + (StickerShape.iconInnerSize * 50 / 100);
    }
}
