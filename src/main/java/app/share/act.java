package app.share;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import app.ad.util.DisplayUtils;
import app.editor.graphics.mask.brush.StickerShape;
import app.editor.graphics.mask.brush.IdGenerator;
import app.editor.graphics.mask.brush.LayerOperationListener;
import app.editor.graphics.mask.brush.StickerView;
import app.editor.graphics.mask.brush.StickerViewHelper;
import app.editor.graphics.mask.brush.event.AlignAction;
import app.editor.graphics.mask.brush.event.CopyAction;
import app.editor.graphics.mask.brush.event.DeleteAction;
import app.editor.graphics.mask.brush.event.EditAction;
import app.editor.graphics.mask.brush.event.FlipAction;
import app.editor.graphics.mask.brush.touch.BrushTouchListener;
import app.editor.graphics.mask.brush.event.LayerAction;
import app.editor.graphics.mask.brush.event.RotateAction;
import app.editor.graphics.mask.brush.event.SizeAction;
import app.editor.graphics.mask.brush.layer.GuideLineState;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.MaskDrawView;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.brush.layer.SnapTarget;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.layer.HandleIcon;
import app.editor.graphics.mask.brush.layer.BitmapSticker;
import app.camera.core.preview.BackgroundLayerElement;
import app.editor.layer.FilterItem;
import app.camera.menu.BitmapCacheManager;
import app.ui.holder.WatermarkBean;
import app.cutout.core.edit.editor.page.watermark.WatermarkManager;
import app.editor.graphics.mask.zoom.ImageMatrixHelper;
import app.editor.graphics.mask.zoom.OnRotateListener;
import app.editor.graphics.mask.zoom.OnScaleChangeListener;
import app.editor.graphics.mask.zoom.OnViewDragListener;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;
import app.edit.ColorFilters;

/**
 * Fields are public, and several of them are scratch buffers reused across calls. Methods that
 * return them, such as getSelectedCenter with tmpPoint or getMidPoint with handlePoint, hand back
 * objects that the next call overwrites, so a caller must copy a result it wants to keep.
 */
public class act extends AppCompatImageView implements StickerView {
    public boolean gridVisible;
    /**
     * Values of selectMode. NONE means nothing is selected, LAYER means a layer is selected, and
     * PHOTO means the background photo is selected for editing. PHOTO also makes
     * drawSelectionFrame outline the image and show its edit icon.
     */
    private static final int EDIT_MODE_NONE = 0;
    private static final int EDIT_MODE_LAYER = 1;
    private static final int EDIT_MODE_PHOTO = 2;

    /**
     * Values of touchMode during a layer gesture. DRAG moves the selected layer, PINCH scales and
     * rotates it with two fingers, DRAG_NODE forwards moves to the pressed handle icon, and
     * SINGLE_TAP briefly marks a short still press inside handleTouchUp.
     */
    private static final int ACTION_NONE = 0;
    private static final int ACTION_DRAG = 1;
    private static final int ACTION_PINCH = 2;
    private static final int ACTION_DRAG_NODE = 3;
    private static final int ACTION_SINGLE_TAP = 4;

    /**
     * Pixels added on the left and taken off on the right of stickerClipRect in setPadding, so
     * layers stay one pixel inside the padded area horizontally.
     */
    private static final int CLIP_EXTRA_OFFSET = 1;

    /**
     * eraserType value meaning the eraser is off. Any other value makes onScroll record strokes
     * and keeps single-finger touches away from the layer and photo handlers.
     */
    private static final int ERASER_MODE_OFF = 0;

    /**
     * Start point of the current eraser segment. Both values zero mark a new stroke, and
     * commitHistory sets them back to zero when a stroke ends.
     */
    public float prevY;
    /**
     * Watermark layer, kept outside stickers. pickLayer tests it before stickers, drawWatermark
     * paints it after them, and onDraw repositions it against the display rect on every frame.
     */
    public BitmapSticker watermarkLayer;
    /**
     * Filter built from the current adjustments by updateColorFilter. getColorFilter returns it in
     * preference to the ImageView's own filter.
     */
    public ColorFilter colorFilter;
    /**
     * Latest finger position from the gesture listener. The eraser indicator and magnifier are
     * drawn animOffset pixels above this point.
     */
    public float lastY;
    /**
     * Tells drawTouchLines which guide lines to show (mode 0 none, 1 to 11 for the snap kinds) and
     * where. snapCheck and snapToEdges set it, and reset clears it whenever no snap engages or the
     * selection mode leaves layer mode.
     */
    public GuideLineState handleState;
    /**
     * Text of the double-click hint bubble, loaded in loadIcons.
     */
    public String iconText;
    /**
     * When true, the photo cannot be selected or panned, tapping empty space never enters photo
     * mode, and drawBackground tiles against the image translation instead of the display rect.
     */
    public boolean transparentBackground;
    /**
     * Display width in pixels, used to place the magnifier window against the right screen edge.
     */
    public int screenWidth;
    /**
     * The type 3 layer last placed by placeSticker or found by selectEffectsSticker, reused on
     * later selection.
     */
    public Layer effectsSticker;
    public float lastX;
    /**
     * True when the last touch or indicator point lies in the top-left quarter of the view.
     * drawGraffiti then moves the magnifier to the right side so it does not cover the finger.
     */
    public boolean leftTopHalf;
    /**
     * White paint for the magnifier frame, created once in initDimensions.
     */
    public Paint fillPaint;
    public int transparentBackgroundResId;
    /**
     * Down point of the current gesture. Drags are measured from it, and entering a snap moves it
     * to the current finger so later movement restarts from the snapped spot.
     */
    public float downY;
    public BitmapShader shader;
    public HandleIcon flipIcon;
    public HandleIcon copyIcon;
    /**
     * Size of the magnifier window, read from dimension resources in initDimensions.
     */
    public float graffitiWidth;
    public HandleIcon alignIcon;
    /**
     * Paint for the eraser indicator, created on first use in drawCircleIndicator.
     */
    public Paint circlePaint;
    /**
     * Number of fingers down, counted by hand in onTouchEvent and passed on to matrixHelper.
     * Eraser strokes only record while it is 1.
     */
    public int pointerCount;
    /**
     * Eraser diameter in pixels. The indicator radius is half of it, and resetState sets it from
     * StickerShape sizes.
     */
    public int penSize;
    /**
     * Scale type requested while matrixHelper was still null. initMatrixHelper passes it on and
     * clears it.
     */
    public ImageView.ScaleType pendingScaleType;
    public float prevX;
    /**
     * Smallest overall scale allowed for the selected layer during a pinch or a rotate-icon zoom.
     * It is recomputed on every move from scaleBase and the layer size.
     */
    public float minScale;
    /**
     * Eraser stroke being drawn, or null between strokes. commitHistory moves it into historyList.
     */
    public StickerShape historyItem;
    /**
     * Paint for snap guide lines, set up in initMatrixHelper with a stroke width from resources.
     */
    public Paint guidePaint;
    public GestureDetector gestureDetector;
    /**
     * Handle icon hit at the last down, or null. While it is set, touchMode is DRAG_NODE and moves
     * go to the icon's listener.
     */
    public HandleIcon pressedIcon;
    /**
     * Mask over the background photo. It is not part of stickers: onDraw draws it directly, and
     * moveLayer and scaleLayer move its draw view along with it.
     */
    public MaskLayer backgroundMask;
    public int dp2;
    /**
     * Gap between the magnifier window and the view edges, 20dp on each axis.
     */
    public int paddingX;
    /**
     * Tile drawn under the photo. setTransparentBackgroundResId sets it from a resource, or
     * drawBackground loads R.drawable.fb on first need.
     */
    public Bitmap tileBitmap;
    public float downX;
    /**
     * Receives layer add, remove, scale, flip, drag and selection events. Each call site in this
     * view checks it for null first.
     */
    public LayerOperationListener layerListener;
    public float graffitiHeight;
    public HandleIcon sizeIcon;
    /**
     * Adjustments applied to the whole photo. Once set, it takes precedence over
     * backgroundElement.imageAdjustments in getEditRendererBean and updateColorFilter.
     */
    public ImageAdjustments tempBean;
    public Drawable textBackground;
    /**
     * Bitmap last passed to setImageBitmap. onDraw draws the photo and the background mask only
     * while it is non-null and not recycled, and save caches it.
     */
    public Bitmap sourceBitmap;
    /**
     * Diameter of the first handle icon placed. It stays zero until placeIcon runs, and it sets
     * the smallest layer size that minScale allows.
     */
    public float scaleBase;
    public HandleIcon editIcon;
    public HandleIcon deleteIcon;
    public int paddingY;
    /**
     * When true, selection frames and icons are not drawn, layer touches go to the plain ImageView
     * handler, and taps do not change the selection.
     */
    public boolean hideControls;
    /**
     * Owns the photo's image matrix, display rect, zoom and pan. It is null only until
     * initMatrixHelper runs near the end of the constructor.
     */
    public ImageMatrixHelper matrixHelper;
    public HandleIcon rotateIcon;
    public HandleIcon layerIcon;
    /**
     * Y position of the eraser indicator, which is lastY minus the animated offset.
     */
    public float indicatorY;
    public int eraserType;
    /**
     * When true, taps do not change the selection, icons other than rotate and flip ignore
     * presses, deselect does nothing, and double taps are not reported.
     */
    public boolean lockedHandling = false;
    /**
     * Render mode passed to layers. Mode 2 draws only the selected group in cutout mode, and any
     * other value draws every layer.
     */
    public int drawMode = 0;
    public int selectMode = EDIT_MODE_NONE;
    /**
     * Shared point returned by getSelectedCenter and overwritten on each call.
     */
    public PointF tmpPoint = new PointF();
    public RectF tmpRect = new RectF();
    /**
     * Layers the selected layer can snap to. buildSnapPoints rebuilds the list on each down.
     */
    public LinkedList<SnapTarget> snapPoints = new LinkedList<>();
    /**
     * Icons for the selected layer. buildIconList rebuilds the list on every drawSelection, and
     * findTouchedIcon hit-tests it, so hit tests reflect the last frame drawn.
     */
    public final List<HandleIcon> iconList = new ArrayList<>(4);
    /**
     * When false, most icon lists leave out the delete icon, the double-click hint is not drawn,
     * and a tap on the watermark goes only to onLayerEdited.
     */
    public boolean deleteEnable = true;
    /**
     * Controls the edit icon shown on the selected photo in drawSelectionFrame and its tap
     * handling in onSingleTapConfirmed.
     */
    public boolean backgroundDeleteEnable = true;
    /**
     * Layer stack. Index 0 is hit first by pickLayer and painted last, so it sits on top. The
     * background mask and the watermark are kept outside this list.
     */
    public final List<Layer> stickers = new ArrayList<>();
    /**
     * Frame paint configured from styled attributes. drawSelection switches its color per layer,
     * and drawSelectionFrame uses it for the photo outline.
     */
    public final Paint strokePaint = new Paint();
    /**
     * Paint for handle icons, with color and alpha taken from styled attributes.
     */
    public final Paint maskPaint = new Paint();
    public Paint textPaint = new Paint();
    public boolean enableDoubleClickTip = false;
    /**
     * Puts the layer icon instead of the align icon at the second corner in buildIconList.
     */
    public boolean turnDownEnable = false;
    public Paint dashPaint = new Paint();
    /**
     * Layer matrix at the start of a gesture, or at the last snap. Each move rebuilds workMatrix
     * from it, so offsets never accumulate from move to move.
     */
    public final Matrix startMatrix = new Matrix();
    /**
     * Matrix built for the current move and then set on the selected layer. The selected center,
     * size and rotation are read through it, so snapping sees the position being built.
     */
    public final Matrix workMatrix = new Matrix();
    /**
     * Eight floats holding the four mapped corners of a layer as x,y pairs, filled by
     * getStickerPoints.
     */
    public final float[] pointsTemp = new float[8];
    /**
     * Unmapped corner points of a layer, read before mapping into pointsTemp.
     */
    public final float[] boundPoints = new float[8];
    /**
     * Two-float input for mapping a single point.
     */
    public final float[] srcPoints = new float[2];
    /**
     * Two-float output buffer shared by isPointInLayer, getSelectedCenter and getHandlePoint, so
     * each call overwrites the last result.
     */
    public final float[] mapPoints;
    /**
     * Pivot for scaling and rotating. It is also written as the result of getMidPoint and
     * getHandlePoint.
     */
    public PointF handlePoint;
    /**
     * Finger distance, or pivot-to-finger distance, at the start of a gesture. Later distances
     * divided by it give the scale factor.
     */
    public float startDistance;
    public float startAngle;
    public int touchMode;
    /**
     * Layer under edit, or null. It may be a stack layer, the background mask or the watermark.
     */
    public Layer selectedLayer;
    /**
     * Time of the last up. A tap that ends within minClickDelayTime of it counts as a double tap.
     */
    public long lastClickTime;
    /**
     * Time of the last down. A still press longer than 1000 ms is not treated as a tap.
     */
    public long downTime;
    /**
     * Double-tap window in milliseconds, 300 by default.
     */
    public int minClickDelayTime;
    /**
     * Area layers are clipped to, inset from the view by setPadding. Its width also decides
     * whether createMaskLayer, createMaskLayerFromBitmap and placeSticker scale to fit.
     */
    public final Rect stickerClipRect;
    /**
     * Frame color for a MaskLayer whose render mode is not 0.
     */
    public int disabledColor;
    /**
     * Nine-float buffer shared by getMatrixValue and drawBackground. Each read overwrites it.
     */
    public final float[] matrixValues;
    /**
     * When false, drawBackground paints nothing. setFlipEnable sets it.
     */
    public boolean backgroundDrawEnabled;
    /**
     * Data for the background photo: cache key, adjustments, output filter and type.
     */
    public BackgroundLayerElement backgroundElement;
    /**
     * Full-view clip rect. Every layer pass intersects it with stickerClipRect.
     */
    public Rect clipRect;
    /**
     * Copy of stickers that drawLayers refills and walks on each frame.
     */
    public final List<Layer> drawList;
    /**
     * Width of the darker ring drawn around the eraser indicator, 2dp.
     */
    public final int ringWidth;
    /**
     * Pen type stored in new strokes. It is 1 by default and after resetState.
     */
    public int penType;
    /**
     * Committed eraser strokes. Entries above historyIndex are redo steps.
     */
    public List<StickerShape> historyList;
    /**
     * Index of the last applied stroke, or -1 for none. undo lowers it and redo raises it.
     */
    public int historyIndex;
    /**
     * Current lift of the indicator above the finger, animated from 0 to maxAnimOffset. When it is
     * 0, the indicator and the magnifier are hidden.
     */
    public int animOffset;
    /**
     * Full lift, equal to the StickerShape icon size. Strokes are only recorded once animOffset
     * reaches it.
     */
    public int maxAnimOffset;
    /**
     * Animates animOffset over 300 ms after a press is shown.
     */
    public ValueAnimator animator;
    /**
     * Strokes 0 through historyIndex, which restoreHistory hands to the selected FilterEffect.
     */
    public List<StickerShape> undoSnapshot;
    public GestureDetector.SimpleOnGestureListener gestureListener;
    /**
     * Local matrix of the magnifier shader, reset and rebuilt on each draw.
     */
    public final Matrix shaderMatrix;
    /**
     * Bounds of the random size used in placeSticker, as fractions of the clip rect's longer side.
     */
    public float maxWidthRatio;
    public float minWidthRatio;
    public float maxHeightRatio;
    public float minHeightRatio;
    /**
     * System touch slop in pixels. It serves as the tap tolerance and as the distance within which
     * snaps engage.
     */
    public final int touchSlop;
    /**
     * Whether drawSelection draws handle icons. It comes from styled attribute 7 and from
     * setIcons.
     */
    public boolean iconsVisible;
    public boolean borderEnabled;
    /**
     * From styled attribute 3. When set, the touched layer moves to index 0 on each down.
     */
    public final boolean bringToFrontOnTouch;
    public int borderColor;

    /**
     * Inflation constructor. It passes a default style of 0 to the three-argument constructor,
     * which does all the setup.
     */
    public act(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Changes selectMode and, when leaving layer mode, clears the guide state so no snap guide
     * outlives the selection. Setting the same mode again does nothing.
     */
    private void setSelectMode(int mode) {
        if (selectMode != mode) {
            selectMode = mode;
            if (mode != EDIT_MODE_LAYER) {
                handleState.reset();
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public String getBackgroundBitmapToCacheKey() {
        return this.backgroundElement.cacheKey;
    }

    @Override
    public ImageAdjustments getBackgroundEditRendererBean() {
        return this.backgroundElement.imageAdjustments;
    }

    @Override
    public BackgroundLayerElement getBackgroundLayerElement() {
        return this.backgroundElement;
    }

    @Override
    public Layer getBackgroundLayerMask() {
        return backgroundMask;
    }

    @Override
    public ColorFilter getColorFilter() {
        return this.colorFilter != null ? this.colorFilter : super.getColorFilter();
    }

    /**
     * Returns the first layer of type 3 that is also a FilterEffect, scanning from the top of the
     * stack, or null when there is none.
     */
    @Override
    public FilterEffect getCurrentEffectsSticker() {
        List<Layer> list = stickers;
        if (list != null) {
            for (Layer st : list) {
                if (st.type == 3 && st instanceof FilterEffect) {
                    return (FilterEffect) st;
                }
            }
        }
        return null;
    }

    /**
     * Collects unlocked FilterEffect layers whose element has type 1 or sourceType 1, in stack
     * order. The continue makes sure an element matching both is added only once.
     */
    @Override
    public List<FilterEffect> getCutoutLayerList() {
        List<FilterEffect> list = new ArrayList<>();
        for (Layer sticker : this.stickers) {
            if (sticker instanceof FilterEffect && !sticker.isLocked()) {
                // getElement is used without a null check, so each unlocked FilterEffect here
                // needs an element.
                BackgroundLayerElement element = sticker.getElement();
                if (element.type == 1) {
                    list.add((FilterEffect) sticker);
                    continue;
                }
                if (element.sourceType == 1) {
                    list.add((FilterEffect) sticker);
                }
            }
        }
        return list;
    }

    public RectF getDisplayRect() {
        return this.matrixHelper.getDisplayRect();
    }

    /**
     * Picks adjustments in this order: the selected layer's own, then the photo-wide tempBean,
     * then the background element's, created on first request. A selected layer of any other kind
     * gets a fresh object that this view does not keep.
     */
    @Override
    public ImageAdjustments getEditRendererBean() {
        Layer sticker = selectedLayer;
        if (sticker != null) {
            if (sticker instanceof FilterEffect) {
                return ((FilterEffect) sticker).getEditRendererBean();
            }
            if (sticker instanceof MaskLayer) {
                return ((MaskLayer) sticker).getImageAdjustments();
            }
            return new ImageAdjustments();
        }
        ImageAdjustments bean = tempBean;
        if (bean != null) {
            return bean;
        }
        BackgroundLayerElement element = backgroundElement;
        if (element.imageAdjustments == null) {
            element.imageAdjustments = new ImageAdjustments();
        }
        return backgroundElement.imageAdjustments;
    }

    /**
     * Captures the view through the drawing cache. drawGraffiti magnifies this capture, and the
     * cache stays enabled after the first call.
     */
    public Bitmap getGraffitiBitmap() {
        this.setDrawingCacheEnabled(true);
        this.buildDrawingCache(true);
        return this.getDrawingCache(true);
    }

    /**
     * For a selected layer with a nonzero ownerId, returns the first stack layer whose groupId
     * matches, so cutout drawing shows the owner. Otherwise it returns the selection itself, which
     * may be null.
     */
    @Override
    @Nullable
    public Layer getHandingGroupLayer() {
        Layer sticker = this.selectedLayer;
        if (sticker != null) {
            int ownerId = sticker.getOwnerId();
            if (ownerId != 0) {
                for (Layer layer : this.stickers) {
                    if (layer.getGroupId() == ownerId) {
                        return layer;
                    }
                }
            }
        }
        return this.selectedLayer;
    }

    @Override
    public Layer getHandingLayer() {
        return selectedLayer;
    }

    @Override
    public int getImageAlphaVal() {
        return this.getImageAlpha();
    }

    @Override
    public Matrix getImageMatrix() {
        return matrixHelper.getImageMatrix();
    }

    @Override
    @Nullable
    public LayerOperationListener getLayerOperationListener() {
        return this.layerListener;
    }

    @Override
    public List<Layer> getLayersList() {
        return stickers;
    }

    /**
     * Among unlocked FilterEffects, one with element type 1 wins at once. Failing that, the first
     * with sourceType 1 in stack order is returned. Example: a stack of [A with sourceType 1, B
     * with type 1] returns B.
     */
    @Override
    public FilterEffect getMainCutoutSticker() {
        FilterEffect mainSticker = null;
        for (Layer sticker : this.stickers) {
            if (sticker instanceof FilterEffect && !sticker.isLocked()) {
                BackgroundLayerElement element = sticker.getElement();
                if (element.type == 1) {
                    return (FilterEffect) sticker;
                }
                if (mainSticker == null && element.sourceType == 1) {
                    mainSticker = (FilterEffect) sticker;
                }
            }
        }
        return mainSticker;
    }

    public int getMinClickDelayTime() {
        return minClickDelayTime;
    }

    @Override
    public float getScale() {
        return matrixHelper.getScale();
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return matrixHelper.getScaleType();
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
        return stickers.size();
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

    /**
     * Paints, bottom to top: background tiles, the photo, the background mask, the layers, the
     * watermark, and the snap guides.
     */
    @Override
    public void onDraw(Canvas canvas) {
        this.drawBackground(canvas);
        Bitmap bitmap = this.sourceBitmap;
        // The photo and its mask are only drawn while the bitmap is present and not recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            super.onDraw(canvas);
            Layer mask = this.backgroundMask;
            if (mask != null && !mask.hidden) {
                // Clips to the view and then to the padded sticker area, the same double clip that
                // every layer pass uses.
                canvas.save();
                canvas.clipRect(this.clipRect);
                canvas.clipRect(this.stickerClipRect, Region.Op.INTERSECT);
                MaskLayer backgroundLayer = this.backgroundMask;
                // Only a selected background mask gets the current drawMode. Otherwise it draws in
                // mode 0.
                if (this.selectedLayer == backgroundLayer) {
                    backgroundLayer.draw(canvas, this.drawMode);
                } else {
                    backgroundLayer.draw(canvas, 0);
                }
                canvas.restore();
            }
        }
        ImageMatrixHelper helper = this.matrixHelper;
        if (helper != null) {
            // The watermark is repositioned against the current display rect on every frame, so it
            // follows zoom and pan.
            BitmapSticker watermark = this.watermarkLayer;
            if (watermark != null) {
                watermark.positionInRect(helper.getDisplayRect());
            }
        }
        // Mode 2 shows only the selected group. Mode 1 and any other value draw every layer with
        // frame, icons, indicator and magnifier.
        if (this.drawMode != 1) {
            if (this.drawMode != 2) {
                this.drawNormal(canvas);
            } else {
                this.drawCutoutMode(canvas);
            }
        } else {
            this.drawNormal(canvas);
        }
        this.drawWatermark(canvas);
        this.drawTouchLines(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Counts pointers, then hands the event to the gesture detector and to either the layer
     * handler or the photo handler. It always returns true, so the view keeps receiving the rest
     * of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                float y = this.downY = event.getY();
                this.pointerCount = 1;
                // Chooses which side the magnifier uses for this touch.
                updateMagnifierSide(this.downX, y);
                break;
            case MotionEvent.ACTION_UP:
                this.pointerCount = 1;
                // Lifting the finger ends an eraser stroke: the lift animation stops, the stroke
                // is committed to history, and the view repaints without the indicator.
                if (this.eraserType != 0) {
                    this.animator.cancel();
                    this.commitHistory();
                    this.invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.pointerCount++;
                // A second finger also ends the stroke, so a two-finger gesture in eraser mode
                // zooms instead of drawing.
                if (this.eraserType != 0) {
                    this.animator.cancel();
                    this.commitHistory();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                this.pointerCount--;
                break;
            default:
                break;
        }

        this.matrixHelper.setPointerCount(this.pointerCount);
        this.gestureDetector.setIsLongpressEnabled(false);
        this.gestureDetector.onTouchEvent(event);
        // Without the eraser, touches go to the layer handler when a layer is selected or layer
        // mode is on, and otherwise pan and zoom the photo. With the eraser, only multi-finger
        // events reach matrixHelper, so two fingers still zoom the photo.
        if (this.eraserType == 0) {
            if (this.selectMode != EDIT_MODE_LAYER && this.selectedLayer == null) {
                this.handleBackgroundTouch(event);
            } else {
                this.handleLayerTouch(event);
            }
        } else if (this.pointerCount > 1) {
            this.matrixHelper.onTouch(event);
        }
        return true;
    }

    @Override
    public void setBackgroundDeleteEnable(boolean enable) {
        this.backgroundDeleteEnable = enable;
    }

    @Override
    public void setBackgroundEditRendererBean(ImageAdjustments bean) {
        // tempBean, when set, still takes precedence in updateColorFilter, so this change may not
        // show until tempBean is null.
        this.backgroundElement.imageAdjustments = bean;
        this.updateColorFilter();
    }

    @Override
    public void setBackgroundFilterData(FilterItem data) {
        this.backgroundElement.outputBitmap = data;
    }

    @Override
    public void setBackgroundLayerElement(BackgroundLayerElement element) {
        // A null element is ignored, and the current one is kept.
        if (element != null) {
            this.backgroundElement = element;
        }
    }

    @Override
    public void setBackgroundLayerMask(MaskLayer layer) {
        // If the old mask was selected, the selection moves to the new one, so the view does not
        // keep selecting a mask it no longer draws.
        if (selectedLayer == this.backgroundMask) {
            selectedLayer = layer;
        }
        this.backgroundMask = layer;
    }

    @Override
    public void setBgImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    @Override
    public void setBorder(boolean enabled) {
        borderEnabled = enabled;
        invalidate();
    }

    /**
     * Removes the first identical entry and inserts the layer at index 0, on top. The break right
     * after remove stops the for-each loop from stepping over a modified list. A layer that was
     * not in the stack is simply added on top.
     */
    @Override
    public void setBringToFrontCurrentSticker(Layer sticker) {
        for (Layer layer : stickers) {
            if (layer == sticker) {
                stickers.remove(layer);
                break;
            }
        }
        stickers.add(0, sticker);
        invalidate();
    }

    @Override
    public void setDeleteIconEnable(boolean enable) {
        this.deleteEnable = enable;
    }

    @Override
    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
        invalidate();
    }

    @Override
    public void setEditRendererBean(ImageAdjustments bean) {
        if (bean == null) {
            return;
        }
        // Routes adjustments by selectMode. A null bean was rejected above.
        switch (selectMode) {
            // With nothing selected, the same adjustments go to every FilterEffect layer and its
            // mask, to the background mask, and as a copy into tempBean for the photo filter.
            case EDIT_MODE_NONE:
                for (Layer sticker : stickers) {
                    if (sticker instanceof FilterEffect) {
                        FilterEffect layer = (FilterEffect) sticker;
                        layer.setEditRendererBean(bean);
                        MaskLayer mask = layer.getMask();
                        if (mask != null) {
                            mask.setImageAdjustments(bean);
                        }
                    }
                }
                MaskLayer mask = backgroundMask;
                if (mask != null) {
                    mask.setImageAdjustments(bean);
                }
                if (tempBean == null) {
                    tempBean = new ImageAdjustments();
                }
                tempBean.copyFrom(bean);
                updateColorFilter();
                break;
            // In layer mode only the selected layer changes. Layers that are neither FilterEffect
            // nor MaskLayer ignore the bean but still repaint.
            case EDIT_MODE_LAYER:
                Layer sticker = selectedLayer;
                if (sticker != null) {
                    if (sticker instanceof FilterEffect) {
                        ((FilterEffect) sticker).setEditRendererBean(bean);
                    } else if (sticker instanceof MaskLayer) {
                        ((MaskLayer) sticker).setImageAdjustments(bean);
                    }
                    invalidate();
                }
                break;
            // In photo mode only the photo's tempBean and color filter change.
            case EDIT_MODE_PHOTO:
                if (tempBean == null) {
                    tempBean = new ImageAdjustments();
                }
                tempBean.copyFrom(bean);
                updateColorFilter();
                break;
            default:
                break;
        }
    }

    @Override
    public void setEnableDoubleClickTip(boolean enable) {
        enableDoubleClickTip = enable;
    }

    @Override
    public void setEraserType(int type) {
        this.eraserType = type;
        if (type == ERASER_MODE_OFF) {
            this.matrixHelper.setEraser(false);
        } else {
            this.matrixHelper.setEraser(true);
        }
    }

    @Override
    public boolean setFrame(int left, int top, int right, int bottom) {
        // When the view's bounds change, matrixHelper recomputes its fit for the new size.
        boolean changed = super.setFrame(left, top, right, bottom);
        if (changed) {
            matrixHelper.update();
        }
        return changed;
    }

    @Override
    public void setIcons(boolean showIcons) {
        iconsVisible = showIcons;
        postInvalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // A new bitmap of a different size, or null on either side, makes the watermark recompute
        // its placement.
        if (this.watermarkLayer != null && this.isBitmapSizeDifferent(this.sourceBitmap, bitmap)) {
            this.watermarkLayer.resetPending();
        }
        // sourceBitmap mirrors only bitmaps set here. setImageDrawable, setImageResource and
        // setImageURI leave it unchanged.
        this.sourceBitmap = bitmap;
        super.setImageBitmap(bitmap);
        ImageMatrixHelper helper = this.matrixHelper;
        if (helper != null) {
            helper.onImageChanged();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        ImageMatrixHelper helper = this.matrixHelper;
        if (helper != null) {
            helper.onImageChanged();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        ImageMatrixHelper helper = this.matrixHelper;
        if (helper != null) {
            helper.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        ImageMatrixHelper helper = this.matrixHelper;
        if (helper != null) {
            helper.update();
        }
    }

    @Override
    public void setLockedHandlingLayer(boolean locked) {
        if (this.lockedHandling == locked) {
            return;
        }
        this.lockedHandling = locked;
        this.invalidate();
    }

    @Override
    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        matrixHelper.setScaleListener(listener);
    }

    @Override
    public void setOnViewDragListener(OnViewDragListener listener) {
        matrixHelper.setDragListener(listener);
    }

    @Override
    public void setOperationIconTurnDownEnable(boolean turnDownEnable) {
        this.turnDownEnable = turnDownEnable;
    }

    @Override
    public void setPenSize(int size) {
        penSize = size;
    }

    @Override
    public void setPenType(int type) {
        penType = type;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Calls can arrive while matrixHelper is still null, so the type is parked in
        // pendingScaleType for initMatrixHelper.
        ImageMatrixHelper helper = matrixHelper;
        if (helper == null) {
            pendingScaleType = scaleType;
        } else {
            helper.setScaleType(scaleType);
        }
    }

    @Override
    public void setTransparentBackground(boolean transparentBackground) {
        this.transparentBackground = transparentBackground;
    }

    @Override
    public void setTransparentBackgroundResId(int id) {
        transparentBackgroundResId = id;
        // Replaces the tile used by drawBackground. The resource must resolve to a BitmapDrawable
        // for the cast to succeed.
        tileBitmap = ((BitmapDrawable) getResources().getDrawable(transparentBackgroundResId)).getBitmap();
    }

    @Override
    public void setViewVisibility(int visibility) {
        setVisibility(visibility);
    }

    @Override
    public void setZoomable(boolean zoomable) {
        matrixHelper.setZoomable(zoomable);
    }

    /**
     * Moves the selected layer one step toward index 0, which is one step up in painting. Nothing
     * happens when it is already at index 0 or is not in the stack. Example: [A, B, C] with C
     * selected becomes [A, C, B].
     */
    public void bringForward() {
        int index = -1;
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i) == selectedLayer) {
                index = i;
                break;
            }
        }
        if (index > 0) {
            Collections.swap(stickers, index, index - 1);
            invalidate();
        }
    }

    /**
     * Translates a layer together with whatever is drawn in step with it: the background mask's
     * draw view, or a FilterEffect's linked mask.
     */
    @Override
    public void moveLayer(Layer layer, float dx, float dy) {
        layer.getMatrix().postTranslate(dx, dy);
        MaskLayer mask = backgroundMask;
        if (layer == mask) {
            mask.getMaskDrawView().getMatrix().postTranslate(dx, dy);
        }
        if (layer instanceof FilterEffect) {
            Layer link = ((FilterEffect) layer).getMask();
            if (link != null) {
                link.getMatrix().postTranslate(dx, dy);
            }
        }
    }

    /**
     * Moves the selected layer one step toward the end of the list, which is one step down in
     * painting. The last layer and a layer missing from the stack stay where they are.
     */
    public void sendBackward() {
        int index = -1;
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i) == selectedLayer) {
                index = i;
                break;
            }
        }
        if (index < 0 || index == stickers.size() - 1) {
            return;
        }
        Collections.swap(stickers, index, index + 1);
        invalidate();
    }

    @Override
    @NonNull
    public StickerView addLayer(@NonNull Layer sticker, boolean below) {
        insertSticker(sticker, below);
        return this;
    }

    @Override
    public StickerView setDrawableEnabled(boolean hideControls) {
        this.hideControls = hideControls;
        invalidate();
        return this;
    }

    /**
     * Builds the photo's color filter from tempBean, or from the background adjustments when
     * tempBean is null. With neither, the filter is cleared and full opacity is restored.
     */
    public final void updateColorFilter() {
        ImageAdjustments bean = this.tempBean;
        if (bean == null) {
            bean = this.backgroundElement.imageAdjustments;
        }
        if (bean == null) {
            setColorFilter(null);
            setImageAlpha(255);
            return;
        }
        setColorFilter(this.colorFilter = ColorFilters.toColorFilter(bean));
    }

    // Draws the double-click hint above the layer, only while the layer is nearly upright.
    public final void drawDoubleClickTip(Canvas canvas, float x, float y, float rotation) {
        // Example: with a background 60 px tall and y = 50, top is clamped to 105 and bottom
        // becomes 60, so the bubble spans 0 to 60 and stays inside the view. The 45 px value
        // serves both as the gap under top and as the side padding around the text.
        if (!(rotation > 10.0F) && !(rotation < -10.0F)) {
            float backgroundHeight = textBackground.getIntrinsicHeight();
            float top = y < backgroundHeight + 45 ? backgroundHeight + 45 : y;
            float halfTextWidth = textPaint.measureText(iconText) / 2.0F;
            float padding = 45;
            float bottom = top - padding;
            textBackground.setBounds((int) (x - halfTextWidth - padding), (int) (bottom - backgroundHeight),
                    (int) (halfTextWidth + x + padding), (int) bottom);
            textBackground.draw(canvas);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Centers the text vertically in the bubble: half the background height up from the
            // bottom, plus half the text size, less 3 px.
            float baseline = bottom - backgroundHeight / 2.0F + textPaint.getTextSize() / 2.0F - 3.0F;
            canvas.drawText(iconText, x, baseline, textPaint);
        }
    }

    /**
     * Lifts the indicator: animOffset runs from 0 to maxAnimOffset over 300 ms and indicatorY
     * follows it. Old listeners are removed first so repeated presses do not stack updates.
     */
    public final void startAnimation() {
        animator.setDuration(300L);
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(animation -> {
            int value = animOffset = (Integer) animation.getAnimatedValue();
            indicatorY = lastY - value;
            invalidate();
        });
        animator.start();
    }

    /**
     * Pushes the pending stroke onto history, dropping any redo steps above historyIndex first.
     * Example: five entries with historyIndex 2 lose entries 4 and 3, the stroke is appended as
     * entry 3, and historyIndex becomes 3.
     */
    public final void commitHistory() {
        if (this.historyItem != null) {
            int last = this.historyList.size() - 1;
            if (historyIndex < last) {
                for (int j = last; j > this.historyIndex; j--) {
                    this.historyList.remove(j);
                }
            }
            this.historyList.add(this.historyItem);
            this.historyIndex++;
            this.historyItem = null;
            LayerOperationListener listener = layerListener;
            if (listener != null) {
                listener.onLayersChanged();
            }
        }
        // These resets run even with no pending stroke. They end the current stroke and set
        // animOffset to 0, which hides the indicator and the magnifier.
        this.prevX = 0.0F;
        this.prevY = 0.0F;
        this.animOffset = 0;
    }

    /**
     * Hit-tests at the down point in priority order: the selected layer, then a visible watermark,
     * then stack layers from index 0, skipping type 3 and locked ones. Checking the selection
     * first lets a tap inside an overlapped selection keep it.
     */
    @Nullable
    public Layer pickLayer() {
        Layer selected = selectedLayer;
        if (selected != null && isPointInLayer(selected, downX, downY)) {
            return selectedLayer;
        }
        BitmapSticker watermark = watermarkLayer;
        if (watermark != null && isPointInLayer(watermark, downX, downY)) {
            Layer layer = watermarkLayer;
            if (!layer.hidden) {
                return layer;
            }
        }
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i).type != 3 && !stickers.get(i).isLocked()
                    && isPointInLayer(stickers.get(i), downX, downY)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    @NonNull
    public StickerView setLayerOperationListener(@Nullable LayerOperationListener layerListener) {
        this.layerListener = layerListener;
        return this;
    }

    /**
     * Square test: each axis must lie within touchSlop on its own.
     */
    public final boolean isNear(PointF p1, PointF p2) {
        return Math.abs(p1.x - p2.x) <= touchSlop
                && Math.abs(p1.y - p2.y) <= touchSlop;
    }

    public final void drawBackground(Canvas canvas) {
        if (!backgroundDrawEnabled) {
            return;
        }
        // In transparent mode the tiles cover the whole canvas, and the clip removes the image
        // translation as a margin on both sides of each axis.
        if (transparentBackground && tileBitmap != null) {
            getImageMatrix().getValues(matrixValues);
            int left = (int) matrixValues[Matrix.MTRANS_X];
            int top = (int) matrixValues[Matrix.MTRANS_Y];
            final int width = canvas.getWidth();
            final int height = canvas.getHeight();
            // Ceiling division. Example: a 1080 px canvas with a 100 px tile needs (100 + 1079) /
            // 100 = 11 columns.
            final int countX = (tileBitmap.getWidth() + width - 1) / tileBitmap.getWidth();
            final int countY = (tileBitmap.getHeight() + height - 1) / tileBitmap.getHeight();
            canvas.save();
            canvas.clipRect(left, top, width - left, height - top);
            for (int x = 0; x < countX; x++) {
                for (int y = 0; y < countY; y++) {
                    Bitmap bitmap = tileBitmap;
                    canvas.drawBitmap(bitmap, bitmap.getWidth() * x, tileBitmap.getHeight() * y, null);
                }
            }
            canvas.restore();
        } else {
            // Otherwise the tiles are clipped to the photo's on-screen rect. With no rect, nothing
            // is drawn.
            RectF rectF = this.matrixHelper.getDisplayRect();
            if (rectF == null) {
                return;
            }
            if (tileBitmap == null) {
                tileBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.fb)).getBitmap();
            }
            final int width = canvas.getWidth();
            final int height = canvas.getHeight();
            final int countX = (width + tileBitmap.getWidth() - 1) / tileBitmap.getWidth();
            final int countY = (height + tileBitmap.getHeight() - 1) / tileBitmap.getHeight();
            canvas.save();
            canvas.clipRect(rectF.left, rectF.top, rectF.right, rectF.bottom);
            for (int x = 0; x < countX; x++) {
                for (int y = 0; y < countY; y++) {
                    Bitmap bitmap = tileBitmap;
                    canvas.drawBitmap(bitmap, bitmap.getWidth() * x, tileBitmap.getHeight() * y, null);
                }
            }
            canvas.restore();
        }
    }

    /**
     * Removes a stack layer, tells the listener, and drops the selection if it was that layer.
     * Returns false when the layer is not in the stack, null included.
     */
    public boolean removeSticker(@Nullable Layer layer) {
        if (stickers.contains(layer)) {
            stickers.remove(layer);
            if (layerListener != null) {
                layerListener.onLayerRemoved(layer);
            }
            if (selectedLayer == layer) {
                selectedLayer = null;
                setSelectMode(EDIT_MODE_NONE);
            }
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Returns the plain ImageView result when the selected layer must not be transformed. That
     * covers hidden controls, a locked layer, a layer without an element, a MaskLayer outside draw
     * mode 2, and a type 1 layer over a type 1 background.
     */
    public boolean handleLayerTouch(MotionEvent event) {
        if (hideControls) {
            return super.onTouchEvent(event);
        }
        Layer sticker = this.selectedLayer;
        if (sticker != null && sticker.isLocked()) {
            return super.onTouchEvent(event);
        }
        if (this.selectedLayer != null && this.selectedLayer.getElement() == null) {
            return super.onTouchEvent(event);
        }
        if (this.selectedLayer instanceof MaskLayer && drawMode != 2) {
            return super.onTouchEvent(event);
        }
        // The element is non-null here because a null element returned above.
        if (this.selectedLayer != null && this.selectedLayer.getElement().type == 1
                && this.backgroundElement.type == 1) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (this.handleTouchDown(event)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.selectedLayer != null) {
                    // On lift, the rotate icon gets onUp here. The other icons get theirs from
                    // onSingleTapConfirmed.
                    HandleIcon icon = this.pressedIcon;
                    if (icon != null && icon.getListener() instanceof RotateAction) {
                        this.pressedIcon.onUp(this, event);
                    }
                    this.handleState.reset();
                    this.handleTouchUp(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.selectedLayer != null) {
                    this.handleMove(event);
                    this.invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger records the pinch start distance, angle and pivot. The pinch
                // only begins when the first down was not on an icon.
                if (this.selectedLayer != null) {
                    this.startDistance = this.getPinchDistance(event);
                    this.startAngle = this.getAngle(event);
                    this.handlePoint = this.getTouchCenter(event);
                    if (this.selectedLayer != null && this.findTouchedIcon() == null) {
                        this.touchMode = ACTION_PINCH;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The listener hears about the scale when the pinch ends, and touchMode returns to
                // none either way.
                if (this.touchMode == ACTION_PINCH) {
                    Layer layer = this.selectedLayer;
                    if (layer != null) {
                        LayerOperationListener listener = this.layerListener;
                        if (listener != null) {
                            listener.onLayerScaled(layer);
                            this.touchMode = ACTION_NONE;
                            return true;
                        }
                    }
                }
                this.touchMode = ACTION_NONE;
                break;
            default:
                break;
        }
        // Unhandled events return false, but onTouchEvent still returns true.
        return false;
    }

    @Override
    @NonNull
    public StickerView addLayerAt(@NonNull Layer layer, int index) {
        // A locked layer is added without taking the selection, yet selectMode still becomes layer
        // mode.
        if (!layer.isLocked()) {
            selectedLayer = layer;
        }
        // An index outside 0 to size inserts at 0, on top.
        if (index >= 0 && index <= stickers.size()) {
            stickers.add(index, layer);
        } else {
            stickers.add(0, layer);
        }
        setSelectMode(EDIT_MODE_LAYER);
        return this;
    }

    /**
     * Selects the known effects layer. Otherwise it looks up the first type 3 FilterEffect and
     * stores it as selection directly, leaving selectMode unchanged.
     */
    public void selectEffectsSticker() {
        Layer effects = effectsSticker;
        if (effects != null) {
            selectLayer(effects);
        } else {
            selectedLayer = this.effectsSticker = getCurrentEffectsSticker();
            invalidate();
        }
    }

    /**
     * Replaces the bitmaps with mirrored copies and leaves the layer matrix as it is. A linked
     * mask is mirrored too, so it stays aligned with the layer's pixels.
     */
    public void flipSticker(@Nullable Layer sticker) {
        if (sticker != null) {
            Bitmap bitmap = sticker.getBitmap();
            if (bitmap != null) {
                sticker.setBitmap(this.flipBitmap(bitmap));
            }
            if (sticker instanceof FilterEffect) {
                MaskLayer mask = ((FilterEffect) sticker).getMask();
                if (mask != null) {
                    mask.setBitmap(this.flipBitmap(mask.getBitmap()));
                }
            }
            if (layerListener != null) {
                layerListener.onLayerFlipped(sticker);
            }
            invalidate();
        }
    }

    public void refreshWatermark() {
        BitmapSticker watermark = watermarkLayer;
        if (watermark != null) {
            watermark.resetInitialized();
            invalidate();
        }
    }

    // Scales the layer to the display width and pins it to the bottom edge of the image.
    public void alignBottomFullWidth(Layer sticker) {
        // Example: a display rect 1080 wide starting at (0, 200) with height 1440, and a 540 by
        // 100 layer. Scale is 2, the translate puts the top at 200, and the shift of 1440 - 200 =
        // 1240 puts the bottom at 1640, the rect's bottom.
        RectF rectF = getDisplayRect();
        sticker.getMatrix().reset();
        float width = rectF.width();
        float height = rectF.height();
        int stickerHeight = sticker.getHeight();
        float scale = width / sticker.getWidth();
        sticker.getMatrix().postScale(scale, scale);
        sticker.getMatrix().postTranslate(rectF.left, rectF.top);
        sticker.getMatrix().postTranslate(0.0F, height - stickerHeight * scale);
    }

    @Override
    public void notifyChanged() {
        LayerOperationListener listener = layerListener;
        if (listener != null) {
            listener.onLayersChanged();
        }
    }

    /**
     * Treats a null on either side as a difference.
     */
    public final boolean isBitmapSizeDifferent(Bitmap bitmap1, Bitmap bitmap2) {
        return bitmap1 == null || bitmap2 == null
                || bitmap1.getWidth() != bitmap2.getWidth()
                || bitmap1.getHeight() != bitmap2.getHeight();
    }

    /**
     * Writes the point into the shared mapPoints buffer and lets the layer test it against its own
     * shape.
     */
    public boolean isPointInLayer(@NonNull Layer layer, float x, float y) {
        float[] points = mapPoints;
        points[0] = x;
        points[1] = y;
        return layer.contains(points);
    }

    /**
     * One-finger zoom and rotate around handlePoint. The scale is the pivot-to-finger distance
     * over startDistance, and the angle is the change from startAngle, both set in
     * handleTouchDown.
     */
    public void zoomAndRotateSticker(@Nullable Layer sticker, @NonNull MotionEvent event) {
        if (sticker != null) {
            PointF center = handlePoint;
            float newDistance = distance(center.x, center.y, event.getX(), event.getY());
            PointF pivot = handlePoint;
            float newAngle = angleOf(pivot.x, pivot.y, event.getX(), event.getY());
            // minScale keeps the layer's shorter side at least 1.5 icon diameters and never
            // exceeds 1. Example: scaleBase 60 on a 300 by 200 layer gives 90 / 200 = 0.45.
            minScale = Math.min(1.0F,
                    scaleBase * 3.0F / 2.0F
                    / Math.min(sticker.getWidth(), sticker.getHeight()));
            float currentScale = getMatrixScale(startMatrix);
            // At or below minScale, only growing gestures apply, so a small layer cannot shrink
            // further.
            if (newDistance > startDistance || currentScale > minScale) {
                workMatrix.set(startMatrix);
                float scale = newDistance / startDistance;
                float min = minScale;
                // Example: a current scale of 0.5 with factor 0.8 would give 0.4, so the factor
                // becomes 0.45 / 0.5 = 0.9.
                if (currentScale * scale < min) {
                    scale = min / currentScale;
                }
                workMatrix.postScale(scale, scale, handlePoint.x, handlePoint.y);
                workMatrix.postRotate(newAngle - startAngle, handlePoint.x, handlePoint.y);
                // Snapping to a matching layer adjusts workMatrix before it is set on the layer.
                checkSnapPoints();
                selectedLayer.setMatrix(workMatrix);
            }
        }
    }

    /**
     * Fills points with the layer's four corners in view coordinates as x,y pairs. A null layer
     * gives all zeros.
     */
    public void getStickerPoints(@Nullable Layer sticker, @NonNull float[] points) {
        if (sticker == null) {
            Arrays.fill(points, 0.0F);
            return;
        }
        sticker.getBoundPoints(boundPoints);
        sticker.mapPoints(points, boundPoints);
    }

    @Override
    public StickerView addLayerWithAlpha(@NonNull Layer sticker, int style, float scale) {
        // Placement needs the view size and clip rect, so before layout it is deferred with post.
        if (ViewCompat.isLaidOut(this)) {
            placeSticker(sticker, style, scale);
        } else {
            post(() -> placeSticker(sticker, style, scale));
        }
        return this;
    }

    @Override
    public int indexOfLayer(Layer sticker) {
        if (sticker == null) {
            return -1;
        }
        return stickers.indexOf(sticker);
    }

    // Returns a horizontally mirrored copy of the bitmap.
    public final Bitmap flipBitmap(Bitmap bitmap) {
        Bitmap result = bitmap.copy(bitmap.getConfig(), true);
        Matrix matrix = new Matrix();
        matrix.setScale(-1.0F, 1.0F);
        // Scaling x by -1 and then shifting by the width maps x to width - x, so the mirror stays
        // within the bitmap.
        matrix.postTranslate(bitmap.getWidth(), 0.0F);
        Canvas canvas = new Canvas(result);
        // The mutable copy is cleared before drawing, so the unmirrored pixels do not show through
        // transparent areas.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(bitmap, matrix, new Paint());
        return result;
    }

    public final float getSelectedWidth() {
        Layer sticker = selectedLayer;
        if (sticker == null) {
            return 0.0F;
        }
        // Width of the selected layer under workMatrix, or 0 without a selection.
        return sticker.getCurrentWidth(workMatrix);
    }

    /**
     * Centers the icon at (x, y), rotated about its own center. The first call sets scaleBase to
     * the icon diameter, which later limits how far layers can shrink.
     */
    public void placeIcon(@NonNull HandleIcon icon, float x, float y, float rotation) {
        if (scaleBase == 0.0F) {
            scaleBase = icon.getHalfSize() * 2.0F;
        }
        icon.setX(x);
        icon.setY(y);
        icon.getMatrix().reset();
        icon.getMatrix().postRotate(rotation, icon.getWidth() / 2, icon.getHeight() / 2);
        icon.getMatrix().postTranslate(x - icon.getWidth() / 2, y - icon.getHeight() / 2);
    }

    /**
     * Sets stickerClipRect to the view inset by the padding, with one extra pixel on each side
     * horizontally, and sets clipRect to the full view. Example: width 1080 with left and right 20
     * gives 21 to 1039. The sizes come from getWidth and getHeight at call time, and
     * super.setPadding is not called here.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        Rect rect = this.stickerClipRect;
        rect.left = left + CLIP_EXTRA_OFFSET;
        rect.top = top;
        rect.right = getWidth() - right - CLIP_EXTRA_OFFSET;
        this.stickerClipRect.bottom = getHeight() - bottom;
        Rect bounds = this.clipRect;
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = getWidth();
        this.clipRect.bottom = getHeight();
    }

    /**
     * Maps the layer's local center through workMatrix rather than the layer's own matrix, so
     * during a move it reports the center being built. Returns the shared tmpPoint.
     */
    @NonNull
    public PointF getSelectedCenter() {
        Layer sticker = selectedLayer;
        if (sticker == null) {
            tmpPoint.set(0.0F, 0.0F);
            return tmpPoint;
        }
        sticker.getCenterPoint(tmpPoint);
        srcPoints[0] = tmpPoint.x;
        srcPoints[1] = tmpPoint.y;
        workMatrix.mapPoints(mapPoints, srcPoints);
        tmpPoint.set(mapPoints[0], mapPoints[1]);
        return tmpPoint;
    }

    @Override
    public boolean canEdit() {
        // True when a redo step exists.
        return this.historyIndex < this.historyList.size() - 1;
    }

    // Style bits: 2 = top, 0x10 = bottom, 4 = left, 8 = right; otherwise centered.
    public void alignSticker(@NonNull Layer layer, int style) {
        // Offsets come from the view size, not from the clip rect or the display rect. Example: a
        // 1080 by 1920 view and a 200 by 100 layer give x 440 and y 910 when centered, and x 220
        // and y 455 with style 2 | 4.
        float width = getWidth();
        float height = getHeight();
        float widthExtra = width - layer.getWidth();
        float heightExtra = height - layer.getHeight();
        float y;
        if ((style & 2) > 0) {
            y = heightExtra / 4.0F;
        } else if ((style & 0x10) > 0) {
            y = heightExtra * 0.75F;
        } else {
            y = heightExtra / 2.0F;
        }

        float x;
        if ((style & 4) > 0) {
            x = widthExtra / 4.0F;
        } else if ((style & 8) > 0) {
            x = widthExtra * 0.75F;
        } else {
            x = widthExtra / 2.0F;
        }

        layer.getMatrix().postTranslate(x, y);
    }

    /**
     * Snaps the layer bounds to the edges of the photo's display rect when within touchSlop.
     * Corner pairs are checked before single edges. Each case sets guide positions and a mode from
     * 4 to 11 for drawTouchLines. A null display rect returns true, which ends handleDrag without
     * clearing the guides.
     */
    public final boolean snapToEdges(MotionEvent event) {
        RectF rectF = getDisplayRect();
        if (rectF == null) {
            return true;
        }

        // Bounds come from workMatrix, the matrix of the current move.
        this.selectedLayer.getBounds(this.workMatrix, this.tmpRect);

        float snapLeftDiff = rectF.left - tmpRect.left;
        boolean snapLeft = Math.abs(snapLeftDiff) <= touchSlop;

        float snapRightDiff = rectF.right - tmpRect.right;
        boolean snapRight = Math.abs(snapRightDiff) <= touchSlop;

        float snapTopDiff = rectF.top - tmpRect.top;
        boolean snapTop = Math.abs(snapTopDiff) <= touchSlop;

        float snapBottomDiff = rectF.bottom - tmpRect.bottom;
        boolean snapBottom = Math.abs(snapBottomDiff) <= touchSlop;

        if (snapLeft && snapBottom) {
            handleState.left = rectF.left;
            handleState.bottom = rectF.bottom;
            workMatrix.postTranslate(snapLeftDiff, snapBottomDiff);
            // On first entering a snap mode, the down point and startMatrix move to the snapped
            // state. Later moves then measure from there, so the layer stays snapped until the
            // finger moves past the slop.
            if (this.handleState.mode != 9) {
                this.handleState.mode = 9;
                downX = event.getX();
                downY = event.getY();
                this.startMatrix.set(this.workMatrix);
            }
        } else if (snapLeft && snapTop) {
            handleState.left = rectF.left;
            handleState.top = rectF.top;
            workMatrix.postTranslate(snapLeftDiff, snapTopDiff);
            if (handleState.mode != 8) {
                handleState.mode = 8;
                downX = event.getX();
                downY = event.getY();
                startMatrix.set(workMatrix);
            }
        } else if (snapTop && snapRight) {
            handleState.right = rectF.right;
            handleState.top = rectF.top;
            workMatrix.postTranslate(snapRightDiff, snapTopDiff);
            if (handleState.mode != 10) {
                handleState.mode = 10;
                downX = event.getX();
                downY = event.getY();
                startMatrix.set(workMatrix);
            }
        } else if (snapBottom && snapRight) {
            handleState.right = rectF.right;
            handleState.bottom = rectF.bottom;
            workMatrix.postTranslate(snapRightDiff, snapBottomDiff);
            if (handleState.mode != 11) {
                handleState.mode = 11;
                downX = event.getX();
                downY = event.getY();
                startMatrix.set(workMatrix);
            }
        } else if (snapLeft) {
            handleState.left = rectF.left;
            workMatrix.postTranslate(snapLeftDiff, 0.0F);
            if (handleState.mode != 4) {
                handleState.mode = 4;
                downX = event.getX();
                downY = event.getY();
                startMatrix.set(workMatrix);
            }
        } else if (snapRight) {
            workMatrix.postTranslate(snapRightDiff, 0.0F);
            handleState.right = rectF.right;
            if (handleState.mode != 6) {
                handleState.mode = 6;
                downX = event.getX();
                downY = event.getY();
                startMatrix.set(workMatrix);
            }
        } else if (snapTop) {
            workMatrix.postTranslate(0.0F, snapTopDiff);
            handleState.top = rectF.top;
            if (handleState.mode != 5) {
                handleState.mode = 5;
                downX = event.getX();
                downY = event.getY();
                startMatrix.set(workMatrix);
            }
        } else if (snapBottom) {
            workMatrix.postTranslate(0.0F, snapBottomDiff);
            handleState.bottom = rectF.bottom;
            if (handleState.mode != 7) {
                handleState.mode = 7;
                downX = event.getX();
                downY = event.getY();
                startMatrix.set(workMatrix);
            }
        }

        return snapLeft || snapTop || snapRight || snapBottom;
    }

    /**
     * Rebuilds the visible stroke list as entries 0 through historyIndex and hands it, with any
     * stroke in progress, to the selected FilterEffect. With historyIndex -1 the list is empty.
     */
    public final void restoreHistory() {
        this.undoSnapshot.clear();
        for (int i = 0; i <= this.historyIndex; i++) {
            this.undoSnapshot.add(this.historyList.get(i));
        }
        Layer sticker = selectedLayer;
        if (sticker != null && sticker instanceof FilterEffect) {
            ((FilterEffect) sticker).setHistory(this.undoSnapshot, historyItem);
        }
    }

    @Override
    public boolean deleteCurrentLayer() {
        // A MaskLayer is only hidden and keeps its place. createMaskLayerFromBitmap shows the
        // background mask again. Other layers leave the stack through removeSticker.
        Layer sticker = selectedLayer;
        if (sticker instanceof MaskLayer) {
            sticker.setVisible(false);
            LayerOperationListener listener = layerListener;
            if (listener != null) {
                listener.onLayerRemoved(selectedLayer);
            }
            invalidate();
            return true;
        }
        return removeSticker(sticker);
    }

    /**
     * Hides the watermark and resets its pending placement. Returns false when there is no
     * watermark or it is already hidden.
     */
    public boolean removeWatermark() {
        Layer watermark = this.watermarkLayer;
        if (watermark != null && !watermark.hidden) {
            watermark.setVisible(false);
            this.watermarkLayer.resetPending();
            this.invalidate();
            return true;
        }
        return false;
    }

    /**
     * Saves the down point, the pivot and the start angle and matrix for later moves. A locked
     * layer blocks every icon except rotate and flip. With bringToFrontOnTouch the selected layer
     * is moved to index 0, the top of the draw order.
     */
    public boolean handleTouchDown(@NonNull MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        HandleIcon icon = findTouchedIcon();
        pressedIcon = icon;
        boolean handled = false;
        if (icon != null && lockedHandling && !isRotateOrFlipIcon(icon)) {
            return false;
        }
        touchMode = ACTION_DRAG;
        downTime = SystemClock.uptimeMillis();
        // The pivot, together with the distance and angle from it to the down point, feeds
        // zoomAndRotateSticker during a rotate-icon drag.
        PointF center = getHandlePoint();
        handlePoint = center;
        startDistance = distance(center.x, center.y, downX, downY);
        PointF pivot = handlePoint;
        startAngle = angleOf(pivot.x, pivot.y, downX, downY);
        HandleIcon pressed = pressedIcon;
        if (pressed != null) {
            touchMode = ACTION_DRAG_NODE;
            pressed.onDown(this, event);
        } else if (selectedLayer != null) {
            handled = true;
        }
        Layer sticker = selectedLayer;
        if (sticker != null) {
            // startMatrix is taken before any reordering, and snap targets are rebuilt from the
            // current stack for this gesture.
            startMatrix.set(sticker.getMatrix());
            if (bringToFrontOnTouch) {
                stickers.remove(selectedLayer);
                stickers.add(0, selectedLayer);
            }
            buildSnapPoints();
        }
        invalidate();
        if (pressedIcon == null && selectedLayer == null) {
            return handled;
        }
        return true;
    }

    /**
     * Tells a tap from a drag. A short, still press on a selected layer is a tap, and a tap within
     * minClickDelayTime of the last up and inside the layer reports onLayerTouched. A still press
     * longer than 1000 ms counts as a drag again and reports onLayerDragEnd.
     */
    public void handleTouchUp(@NonNull MotionEvent event) {
        long now = SystemClock.uptimeMillis();
        if (touchMode == ACTION_DRAG && Math.abs(event.getX() - downX) < touchSlop
                && Math.abs(event.getY() - downY) < touchSlop) {
            Layer sticker = selectedLayer;
            if (sticker != null) {
                touchMode = ACTION_SINGLE_TAP;
                // Example: with the default 300 ms, an up 200 ms after the previous up counts as a
                // double tap.
                if (now - lastClickTime < minClickDelayTime && layerListener != null
                        && !lockedHandling && sticker.isInside(event.getX(), event.getY())) {
                    layerListener.onLayerTouched(selectedLayer);
                }
                if (now - downTime > 1000L) {
                    touchMode = ACTION_DRAG;
                }
            }
        }
        if (touchMode == ACTION_DRAG) {
            Layer sticker = selectedLayer;
            if (sticker != null) {
                LayerOperationListener listener = layerListener;
                if (listener != null) {
                    listener.onLayerDragEnd(sticker);
                }
            }
        }
        touchMode = ACTION_NONE;
        // Updated on every up, so the next tap measures from this one.
        lastClickTime = now;
    }

    /**
     * Creates the holder's mask, selects it, centers it (style 1 sets no alignment bits) and fits
     * it inside the clip rect about the view center. Example: a 1000 by 800 clip rect and a 2000
     * by 1000 bitmap give min(0.5, 0.8) = 0.5. Null inputs return null.
     */
    @Override
    public MaskLayer createMaskLayer(FilterEffect holder, Bitmap bitmap) {
        if (holder != null && bitmap != null) {
            MaskLayer mask = holder.createMask(bitmap);
            selectedLayer = mask;
            alignSticker(mask, 1);
            Rect r = getStickerClipRect();
            if (r.width() != 0) {
                float scale = Math.min(r.width() * 1.0F / bitmap.getWidth(),
                        r.height() * 1.0F / bitmap.getHeight());
                mask.getMatrix().postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            }
            invalidate();
            return mask;
        }
        return null;
    }

    /**
     * Rebuilds the matrix from the current x scale. Translating and then scaling about the same
     * point keeps the top-left at (x, y), so the scaled right edge lands on the rect's right.
     * Example: right 1000, width 200 and scale 1.5 give x 700. Any rotation or skew in the old
     * matrix is dropped.
     */
    public void alignRight(Layer sticker) {
        RectF rectF = getDisplayRect();
        float scale = getMatrixValue(sticker.getMatrix(), Matrix.MSCALE_X);
        float y = getMatrixValue(sticker.getMatrix(), Matrix.MTRANS_Y);
        float x = rectF.right - sticker.getWidth() * scale;
        sticker.getMatrix().setTranslate(x, y);
        sticker.getMatrix().postScale(scale, scale, x, y);
    }

    /**
     * While the background mask is selected, no layers are drawn, only the mask's frame and icons.
     */
    public final void drawCutoutMode(Canvas canvas) {
        if (this.selectedLayer != this.backgroundMask) {
            this.drawLayers(canvas);
        }
        this.drawSelection(canvas, this.selectedLayer);
    }

    /**
     * Two separate steps. Detaching the background mask clears it and the selection. A MaskLayer
     * whose ownerId matches a stack layer's groupId becomes that FilterEffect's mask, and the
     * owner is selected. The loop has no break, so the last match wins.
     */
    public void attachLayer(Layer layer) {
        MaskLayer mask = backgroundMask;
        Layer target = null;
        if (layer == mask) {
            backgroundMask = null;
            selectedLayer = null;
            setSelectMode(EDIT_MODE_NONE);
            invalidate();
        }
        if (layer instanceof MaskLayer) {
            int ownerId = layer.getOwnerId();
            if (ownerId != 0) {
                for (Layer sticker : this.stickers) {
                    if (sticker.getGroupId() == ownerId) {
                        target = sticker;
                    }
                }
            }
            if (target instanceof FilterEffect) {
                ((FilterEffect) target).setMaskLayer((MaskLayer) layer);
                selectedLayer = target;
                setSelectMode(EDIT_MODE_LAYER);
                this.invalidate();
            }
        }
    }

    @Override
    public void reset() {
        // Resets the selected FilterEffect's cutout, then clears all eraser history.
        Layer sticker = selectedLayer;
        if (sticker != null && sticker instanceof FilterEffect) {
            ((FilterEffect) sticker).resetCutout();
            invalidate();
        }
        this.historyList.clear();
        this.undoSnapshot.clear();
        this.historyItem = null;
        this.historyIndex = -1;
    }

    /**
     * Reads display and resource sizes for the magnifier. fillPaint is created only once.
     */
    public final void initDimensions() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        dp2 = DisplayUtils.dpToPx(getContext(), 2.0F);
        paddingX = DisplayUtils.dpToPx(getContext(), 20.0F);
        paddingY = DisplayUtils.dpToPx(getContext(), 20.0F);
        graffitiWidth = getResources().getDimension(R.dimen.cb);
        graffitiHeight = getResources().getDimension(R.dimen.c9);
        shaderMatrix.setScale(2.0F, 2.0F);
        if (fillPaint == null) {
            fillPaint = new Paint();
            fillPaint.setColor(Color.WHITE);
        }
    }

    /**
     * Outlines the photo when it is selected in photo mode and no layer is. The rect is clamped to
     * the view and inset by half the stroke width, so the whole line stays visible.
     */
    public final void drawSelectionFrame(Canvas canvas) {
        if (this.selectedLayer != null) {
            return;
        }
        if (this.selectMode == EDIT_MODE_PHOTO && this.matrixHelper.hasContent()) {
            RectF image = this.matrixHelper.getDisplayRect();
            if (image == null) {
                return;
            }
            this.strokePaint.setColor(this.borderColor);
            canvas.drawRect(Math.max(0.0F, image.left) + this.strokePaint.getStrokeWidth() / 2.0F,
                    Math.max(0.0F, image.top) + this.strokePaint.getStrokeWidth() / 2.0F,
                    Math.min(getWidth(), image.right) - this.strokePaint.getStrokeWidth() / 2.0F,
                    Math.min(getHeight(), image.bottom) - this.strokePaint.getStrokeWidth() / 2.0F,
                    this.strokePaint);
            // The edit icon sits one icon size inside the image's top-left corner, clamped at the
            // view origin, and only when the photo is editable.
            if (!this.lockedHandling && !this.transparentBackground && this.backgroundDeleteEnable) {
                float left = (int) image.left;
                float top = (int) image.top;
                float x = left < 0.0F ? 0.0F : left;
                float y = top < 0.0F ? 0.0F : top;
                HandleIcon icon = editIcon;
                placeIcon(icon, x + icon.getWidth(), y + editIcon.getHeight(), 0.0F);
                editIcon.draw(canvas, this.maskPaint);
            }
        }
    }

    /**
     * Creates the handle icons and their actions. The second argument is the corner drawSelection
     * places the icon at: 0 for delete and edit, 1 for align, layer and size, 2 for copy and flip,
     * and 3 for rotate. Each list that buildIconList builds uses every corner at most once.
     */
    public void loadIcons() {
        iconText = this.getContext().getResources().getString(R.string.rg);
        textBackground = ContextCompat.getDrawable(this.getContext(), R.drawable.au7);
        editIcon = new HandleIcon(ContextCompat.getDrawable(this.getContext(), R.drawable.a88), 0);
        editIcon.setListener(new EditAction());
        this.deleteIcon = new HandleIcon(ContextCompat.getDrawable(this.getContext(), R.drawable.a88), 0);
        this.deleteIcon.setListener(new DeleteAction());
        this.rotateIcon = new HandleIcon(ContextCompat.getDrawable(this.getContext(), R.drawable.a8c), 3);
        this.rotateIcon.setListener(new RotateAction());
        this.copyIcon = new HandleIcon(ContextCompat.getDrawable(this.getContext(), R.drawable.a8_), 2);
        this.copyIcon.setListener(new CopyAction());
        this.flipIcon = new HandleIcon(ContextCompat.getDrawable(this.getContext(), R.drawable.a8a), 2);
        this.flipIcon.setListener(new FlipAction());
        this.alignIcon = new HandleIcon(ContextCompat.getDrawable(this.getContext(), R.drawable.a89), 1);
        this.alignIcon.setListener(new AlignAction());
        this.layerIcon = new HandleIcon(ContextCompat.getDrawable(this.getContext(), R.drawable.a8d), 1);
        this.layerIcon.setListener(new LayerAction());
        this.sizeIcon = new HandleIcon(ContextCompat.getDrawable(this.getContext(), R.drawable.a8b), 1);
        this.sizeIcon.setListener(new SizeAction());
    }

    @Override
    public void clearLayers() {
        // Empties the stack, releases the selected layer and clears the selection. The background
        // mask and the watermark are kept.
        stickers.clear();
        Layer sticker = selectedLayer;
        if (sticker != null) {
            sticker.release();
            selectedLayer = null;
        }
        setSelectMode(EDIT_MODE_NONE);
        postInvalidate();
    }

    public void deselect() {
        // Does nothing while locked. The listener hears about the change only when the mode
        // actually changed.
        if (lockedHandling) {
            return;
        }
        selectedLayer = null;
        int preMode = selectMode;
        setSelectMode(EDIT_MODE_NONE);
        LayerOperationListener listener = layerListener;
        if (listener != null) {
            int newMode = selectMode;
            if (newMode != preMode) {
                listener.onLayerAction(newMode, selectedLayer);
            }
        }
        invalidate();
    }

    public final float getSelectedRotation() {
        Layer sticker = selectedLayer;
        if (sticker == null) {
            return 0.0F;
        }
        return sticker.getCurrentRotation(workMatrix);
    }

    /**
     * Null clears the selection and returns false. The background mask and the watermark live
     * outside stickers and are selected without a lookup. Other layers are selected when they are
     * in the stack, or when a stack layer's groupId equals their ownerId, as with a mask owned by
     * a sticker. Otherwise the selection is cleared and false is returned.
     */
    @Override
    public boolean selectLayer(Layer layer) {
        if (layer == null) {
            selectedLayer = null;
            setSelectMode(EDIT_MODE_NONE);
            invalidate();
            return false;
        }
        if (layer != backgroundMask && layer != watermarkLayer) {
            int ownerId = layer.getOwnerId();
            for (Layer handle : this.stickers) {
                if (handle == layer) {
                    selectedLayer = layer;
                    setSelectMode(EDIT_MODE_LAYER);
                    invalidate();
                    return true;
                }
                if (handle.getGroupId() == ownerId) {
                    selectedLayer = layer;
                    setSelectMode(EDIT_MODE_LAYER);
                    invalidate();
                    return true;
                }
            }
            selectedLayer = null;
            setSelectMode(EDIT_MODE_NONE);
            invalidate();
            return false;
        }
        selectedLayer = layer;
        setSelectMode(EDIT_MODE_LAYER);
        invalidate();
        return true;
    }

    /**
     * Keeps x and scale and moves the top edge to the display rect's top. Rotation in the old
     * matrix is dropped.
     */
    public void alignTop(Layer sticker) {
        RectF rectF = getDisplayRect();
        float scale = getMatrixValue(sticker.getMatrix(), Matrix.MSCALE_X);
        float x = getMatrixValue(sticker.getMatrix(), Matrix.MTRANS_X);
        sticker.getMatrix().setTranslate(x, rectF.top);
        sticker.getMatrix().postScale(scale, scale, x, rectF.top);
    }

    @Override
    public void save() {
        // Stores the photo in BitmapCacheManager under a fresh id and keeps that id as the
        // background cache key. With no photo, the key stays as it was.
        if (sourceBitmap != null) {
            this.backgroundElement.cacheKey = String.valueOf(IdGenerator.nextId());
            BitmapCacheManager.getInstance().putBitmap(this.backgroundElement.cacheKey, sourceBitmap);
        }
    }

    /**
     * These two icons stay usable on a locked layer in handleTouchDown.
     */
    public final boolean isRotateOrFlipIcon(HandleIcon icon) {
        if (icon == null) {
            return false;
        }
        BrushTouchListener event = icon.getListener();
        return event instanceof RotateAction || event instanceof FlipAction;
    }

    /**
     * A transparent background cannot be selected or panned. Otherwise matrixHelper handles pan
     * and zoom.
     */
    public boolean handleBackgroundTouch(MotionEvent event) {
        if (transparentBackground) {
            setSelectMode(EDIT_MODE_NONE);
            return false;
        }
        return matrixHelper.onTouch(event);
    }

    /**
     * The frame and icons come after the layers, and the eraser indicator and magnifier come last,
     * so they sit over everything.
     */
    public final void drawNormal(Canvas canvas) {
        this.drawLayers(canvas);
        this.drawSelection(canvas, this.selectedLayer);
        this.drawSelectionFrame(canvas);
        this.drawCircleIndicator(canvas);
        this.drawGraffiti(canvas);
    }

    /**
     * Overall scale regardless of rotation, taken from the first column of the matrix. Example: a
     * scale of 2 rotated 90 degrees has MSCALE_X 0 and MSKEW_Y 2, which gives 2.
     */
    public final float getMatrixScale(@NonNull Matrix matrix) {
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2.0)
                + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2.0));
    }

    // The magnifier is shown on the opposite side when the touch is in the top-left quarter.
    public final void updateMagnifierSide(float x, float y) {
        leftTopHalf = x < getWidth() / 2.0 && y < getHeight() / 2.0;
    }

    /**
     * Stops at the first target that checkSnapTarget accepts.
     */
    public final void checkSnapPoints() {
        for (int i = 0; i < snapPoints.size(); i++) {
            if (checkSnapTarget(snapPoints.get(i))) {
                return;
            }
        }
    }

    /**
     * With below, inserts right after the first type 3 layer, just under it, or at index 0 when
     * there is none, because index stays -1. Otherwise appends to the end, the bottom of the
     * painting order. Selection and listener are untouched.
     */
    @NonNull
    public act insertSticker(@NonNull Layer sticker, boolean below) {
        if (below) {
            int index = -1;
            for (int i = 0; i < this.stickers.size(); i++) {
                if (this.stickers.get(i).type == 3) {
                    index = i;
                    break;
                }
            }
            this.stickers.add(index + 1, sticker);
            return this;
        }
        this.stickers.add(sticker);
        return this;
    }

    /**
     * Creates the background mask on first use, over a draw view of the photo that shares the
     * background cache key and the current image matrix. Later calls swap its bitmap and show it
     * again. Either way the mask is recentered, fitted into the clip rect as in createMaskLayer,
     * and selected.
     */
    @Override
    public MaskLayer createMaskLayerFromBitmap(Bitmap bitmap) {
        MaskLayer mask = backgroundMask;
        if (mask == null) {
            MaskDrawView view = new MaskDrawView(new BackgroundLayerElement(), sourceBitmap);
            view.getElement().cacheKey = getBackgroundBitmapToCacheKey();
            view.setMatrix(getImageMatrix());
            backgroundMask = new MaskLayer(view, new BackgroundLayerElement(), bitmap);
        } else {
            mask.setBitmap(bitmap);
            backgroundMask.setVisible(true);
        }
        backgroundMask.getMatrix().reset();
        alignSticker(backgroundMask, 1);
        Rect r = getStickerClipRect();
        if (r.width() != 0) {
            float scale = Math.min(r.width() * 1.0F / bitmap.getWidth(),
                    r.height() * 1.0F / bitmap.getHeight());
            backgroundMask.getMatrix().postScale(scale, scale, getWidth() / 2, getHeight() / 2);
        }
        selectedLayer = backgroundMask;
        setSelectMode(EDIT_MODE_LAYER);
        invalidate();
        return backgroundMask;
    }

    /**
     * Scales the layer about its center so its x scale matches the photo's. Example: an image
     * scale of 0.5 and a layer scale of 1.0 give a factor of 0.5.
     */
    public void fitToImage(Layer layer) {
        float imageScale = getMatrixValue(this.getImageMatrix(), Matrix.MSCALE_X);
        PointF center = layer.getMappedCenter();
        float currentScale = getMatrixValue(layer.getMatrix(), Matrix.MSCALE_X);
        Matrix matrix = layer.getMatrix();
        float scale = imageScale / currentScale;
        matrix.postScale(scale, scale, center.x, center.y);
    }

    @Override
    public boolean undo() {
        // Steps back one stroke. The index may drop to -1, which shows no strokes.
        int index = this.historyIndex;
        if (index >= 0) {
            this.historyIndex = index - 1;
            restoreHistory();
            invalidate();
            return true;
        }
        return false;
    }

    @Override
    public void dispatchTouch(@NonNull MotionEvent event) {
        zoomAndRotateSticker(selectedLayer, event);
    }

    /**
     * Pivot for a pinch: the finger midpoint when it lies inside the layer, otherwise the layer's
     * mapped center, so pinching beside a layer still turns it about itself.
     */
    public final PointF getTouchCenter(MotionEvent event) {
        PointF mid = getMidPoint(event);
        if (isPointInLayer(selectedLayer, mid.x, mid.y)) {
            return mid;
        }
        return selectedLayer.getMappedCenter();
    }

    /**
     * Draws the eraser spot lifted animOffset above the finger: first a larger circle of radius
     * penSize / 2 + ringWidth in a darker color, then a white disc of the pen radius. Integer
     * division applies, so penSize 25 gives radius 12.
     */
    public final void drawCircleIndicator(Canvas canvas) {
        if (this.animOffset == 0) {
            return;
        }
        if (this.circlePaint == null) {
            this.circlePaint = new Paint();
            this.circlePaint.setColor(Color.WHITE);
            this.circlePaint.setAntiAlias(true);
            this.circlePaint.setStrokeJoin(Paint.Join.ROUND);
            this.circlePaint.setStrokeCap(Paint.Cap.ROUND);
        }
        this.circlePaint.setColor(Color.parseColor("#1E000000"));
        canvas.drawCircle(this.lastX, this.lastY - this.animOffset, this.penSize / 2 + this.ringWidth, this.circlePaint);
        this.circlePaint.setColor(Color.WHITE);
        canvas.drawCircle(this.lastX, this.lastY - this.animOffset, this.penSize / 2, this.circlePaint);
    }

    @Override
    public void materialViewBackground() {
        enterBackgroundSelectMode();
        invalidate();
    }

    public float distance(float x, float y, float x2, float y2) {
        final double a = x - x2;
        final double b = y - y2;
        return (float) Math.sqrt(a * a + b * b);
    }

    public final void drawVerticalGuide(Canvas canvas, float x) {
        canvas.drawLine(x, 0.0F, x, getHeight(), guidePaint);
    }

    /**
     * Snaps the layer center to the view center, not to the photo center.
     */
    public final boolean checkCenterSnap(MotionEvent event, float centerX, float centerY) {
        return snapCheck(event, centerX, centerY, getWidth() / 2.0F, getHeight() / 2.0F);
    }

    /**
     * DRAG and PINCH rebuild workMatrix from startMatrix on each move. DRAG_NODE lets the pressed
     * icon act on the event.
     */
    public void handleMove(@NonNull MotionEvent event) {
        switch (touchMode) {
            case ACTION_DRAG:
                if (selectedLayer != null) {
                    workMatrix.set(startMatrix);
                    handleDrag(event);
                    selectedLayer.setMatrix(workMatrix);
                }
                break;
            case ACTION_PINCH:
                if (selectedLayer != null) {
                    // Same scaling rules as zoomAndRotateSticker, but with the two-finger distance
                    // and angle, and without snapping to other layers.
                    float newDistance = getPinchDistance(event);
                    float newAngle = getAngle(event);
                    minScale = Math.min(1.0F,
                            scaleBase * 3.0F / 2.0F
                            / Math.min(selectedLayer.getWidth(), selectedLayer.getHeight()));
                    float currentScale = getMatrixScale(startMatrix);
                    if (newDistance > startDistance || currentScale > minScale) {
                        workMatrix.set(startMatrix);
                        float scale = newDistance / startDistance;
                        float min = minScale;
                        if (currentScale * scale < min) {
                            scale = min / currentScale;
                        }
                        workMatrix.postScale(scale, scale, handlePoint.x, handlePoint.y);
                        workMatrix.postRotate(newAngle - startAngle, handlePoint.x, handlePoint.y);
                        selectedLayer.setMatrix(workMatrix);
                    }
                }
                break;
            case ACTION_DRAG_NODE:
                if (selectedLayer != null) {
                    HandleIcon icon = pressedIcon;
                    if (icon != null) {
                        icon.onMove(this, event);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Snaps a center to a target point on each axis within touchSlop: mode 3 for both axes, 1 for
     * a horizontal guide, 2 for a vertical one. Example: slop 16, center (500, 300) and target
     * (510, 400) snap only x, so the matrix moves 10 right and the mode becomes 2.
     */
    public final boolean snapCheck(MotionEvent event, float centerX, float centerY, float targetX, float targetY) {
        boolean snapX = Math.abs(centerX - targetX) <= touchSlop;
        boolean snapY = Math.abs(centerY - targetY) <= touchSlop;
        if (snapX && snapY) {
            handleState.touchY = targetY;
            handleState.touchX = targetX;
            workMatrix.postTranslate(targetX - centerX, targetY - centerY);
            if (handleState.mode != 3) {
                handleState.mode = 3;
                downX = event.getX();
                downY = event.getY();
                startMatrix.set(workMatrix);
            }
        } else if (snapY) {
            handleState.touchY = targetY;
            workMatrix.postTranslate(0.0F, targetY - centerY);
            if (handleState.mode != 1) {
                handleState.mode = 1;
                downX = event.getX();
                downY = event.getY();
                startMatrix.set(workMatrix);
            }
        } else if (snapX) {
            handleState.touchX = targetX;
            workMatrix.postTranslate(targetX - centerX, 0.0F);
            if (handleState.mode != 2) {
                handleState.mode = 2;
                downX = event.getX();
                downY = event.getY();
                startMatrix.set(workMatrix);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Walks the list from the end, so index 0 is painted last and on top. In draw mode 2, only the
     * selected group is drawn.
     */
    public void drawLayers(Canvas canvas) {
        canvas.save();
        canvas.clipRect(this.clipRect);
        canvas.clipRect(this.stickerClipRect, Region.Op.INTERSECT);
        if (this.drawMode == 2) {
            Layer handingGroupLayer = getHandingGroupLayer();
            if (handingGroupLayer != null) {
                handingGroupLayer.draw(canvas, this.drawMode);
            }
        } else {
            drawList.clear();
            drawList.addAll(this.stickers);
            for (int i = this.drawList.size() - 1; i >= 0; i--) {
                Layer sticker = this.drawList.get(i);
                if (sticker != null) {
                    sticker.draw(canvas, this.drawMode);
                }
            }
        }
        canvas.restore();
    }

    // Style bit 0x20 places the sticker at a random size along the bottom of the clip rect.
    public void placeSticker(@NonNull Layer sticker, int style, float scale) {
        float x = 0.0F;
        if ((style & 0x20) > 0) {
            Rect r = getStickerClipRect();
            if (r.width() != 0) {
                int n = new Random().nextInt(100);
                float base;
                float length;
                float max;
                float min;
                // The longer side of the clip rect sets the size range, so portrait rects use the
                // height ratios.
                if (r.height() > r.width()) {
                    base = r.height() * minHeightRatio;
                    length = r.height();
                    max = maxHeightRatio;
                    min = minHeightRatio;
                } else {
                    base = r.width() * minWidthRatio;
                    length = r.width();
                    max = maxWidthRatio;
                    min = minWidthRatio;
                }
                // Example: a 1000 by 800 rect uses its width, so base is 400, and n = 50 gives 400
                // + 1000 × 0.2 × 50 / 100 = 500. Sizes run from 400 to 598.
                float size = base + length * (max - min) * n / 100.0F;
                float f = Math.min(size / sticker.getWidth(), size / sticker.getHeight());
                // n also picks the column: n % 3 centers the layer at one third, one half or two
                // thirds of the width. Example: n = 50 with f = 2 puts a 250 by 100 layer at x =
                // left + 666.7 - 250.
                int column = n % 3;
                sticker.getMatrix().postScale(f, f, 0.0F, 0.0F);
                switch (column) {
                    case 0:
                        x = r.left + r.width() / 3.0F - sticker.getWidth() * f / 2.0F;
                        break;
                    case 1:
                        x = r.left + r.width() / 2.0F - sticker.getWidth() * f / 2.0F;
                        break;
                    case 2:
                        x = r.left + r.width() * 2.0F / 3.0F - sticker.getWidth() * f / 2.0F;
                        break;
                    default:
                        break;
                }
                // Places the scaled bottom edge on the rect's bottom.
                float y = r.top + r.height() - sticker.getHeight() * f;
                sticker.getMatrix().postTranslate(x, y);
            }
        } else {
            // Otherwise the layer is aligned by style bits and then fitted into a square box
            // (dimension cj for type 1, g3 for others) scaled about the view center, unless a
            // nonzero scale is passed in.
            alignSticker(sticker, style);
            float scaleX;
            float dimension;
            int height;
            if (sticker.type == 1) {
                scaleX = getResources().getDimension(R.dimen.cj) / sticker.getWidth();
                dimension = getResources().getDimension(R.dimen.cj);
                height = sticker.getHeight();
            } else {
                scaleX = getResources().getDimension(R.dimen.g3) / sticker.getWidth();
                dimension = getResources().getDimension(R.dimen.g3);
                height = sticker.getHeight();
            }
            float scaleY = dimension / height;
            if (scaleX > scaleY) {
                scaleX = scaleY;
            }
            if (scale == 0.0F) {
                scale = scaleX;
            }
            sticker.getMatrix().postScale(scale, scale, getWidth() / 2, getHeight() / 2);
        }
        // Locked layers are placed but not selected.
        if (!sticker.isLocked()) {
            selectedLayer = sticker;
        }
        setSelectMode(EDIT_MODE_LAYER);
        boolean exist = false;
        int index = 0;
        Layer template = null;
        // The first type 3 layer anchors the stack order.
        for (int i = 0; i < stickers.size(); i++) {
            Layer handling = stickers.get(i);
            if (handling.type == 3) {
                exist = true;
                template = handling;
                index = i;
                break;
            }
        }
        // A new type 3 layer takes the old one's slot, or goes on top when none exists. Other
        // layers go just below the type 3 layer, or on top when there is none.
        if (sticker.type == 3) {
            if (exist) {
                stickers.remove(template);
                stickers.add(index, sticker);
            } else {
                stickers.add(0, sticker);
            }
            effectsSticker = sticker;
        } else if (exist) {
            stickers.add(index + 1, sticker);
        } else {
            stickers.add(0, sticker);
        }
        LayerOperationListener listener = layerListener;
        if (listener != null) {
            listener.onLayerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Returns 0 with fewer than two pointers.
     */
    public float getPinchDistance(@Nullable MotionEvent event) {
        if (event != null && event.getPointerCount() >= 2) {
            return distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }
        return 0.0F;
    }

    /**
     * Targets are the background mask, unless it is the selection, and each stack layer in another
     * group. The selection's own group is left out.
     */
    public final void buildSnapPoints() {
        if (this.selectedLayer == null) {
            return;
        }
        this.snapPoints.clear();
        MaskLayer mask = this.backgroundMask;
        if (mask != null && this.selectedLayer != mask) {
            SnapTarget target = new SnapTarget();
            target.setSticker(this.backgroundMask);
            this.snapPoints.add(target);
        }
        for (int i = 0; i < this.stickers.size(); i++) {
            Layer sticker = this.stickers.get(i);
            if (sticker.getGroupId() != this.selectedLayer.getGroupId()) {
                if (sticker instanceof FilterEffect && ((FilterEffect) sticker).getMask() != null) {
                    SnapTarget maskTarget = new SnapTarget();
                    maskTarget.setSticker(sticker);
                    this.snapPoints.add(maskTarget);
                }
                SnapTarget target = new SnapTarget();
                target.setSticker(sticker);
                this.snapPoints.add(target);
            }
        }
    }

    @Override
    public Layer getCurrentLayer() {
        // Returns the first stack layer whose element type is 1, or null.
        for (Layer sticker : stickers) {
            if (sticker.getElement().type == 1) {
                return sticker;
            }
        }
        return null;
    }

    /**
     * Clears the selection and removes the first type 3 layer.
     */
    public void clearEffects() {
        selectLayer(null);
        for (int i = 0; i < stickers.size(); i++) {
            Layer sticker = stickers.get(i);
            if (sticker.type == 3) {
                stickers.remove(sticker);
                break;
            }
        }
        invalidate();
    }

    // Magnifier showing the area under the eraser, drawn in a corner away from the finger.
    public final void drawGraffiti(Canvas canvas) {
        if (animOffset == 0) {
            return;
        }
        // Skipped when the pen circle would cross a view edge.
        if (lastX <= penSize / 2.0 || lastX >= getWidth() - penSize / 2.0
                || indicatorY <= penSize / 2.0 || indicatorY >= getHeight() - penSize / 2.0) {
            return;
        }
        // The capture is the view itself, so the window shows the rendered image around the
        // indicator.
        Bitmap bitmap = getGraffitiBitmap();
        if (bitmap == null) {
            return;
        }
        // The window is at the top left by default, and at the top right when the touch is in the
        // top-left quarter.
        if (!leftTopHalf) {
            float rL = paddingX;
            float rT = paddingY;
            float rR = graffitiWidth + paddingX;
            float rB = graffitiHeight + paddingY;
            canvas.drawRect(rL, rT, rR, rB, fillPaint);
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint p = new Paint();
            p.setShader(shader);
            shaderMatrix.reset();
            // Scaling by 2 about (x, y) sends a point p to 2p - (x, y). x and y are chosen so the
            // indicator lands at the window center. Example: lastX 300, window width 200 and
            // padding 50 give x 450, and 2 × 300 - 450 = 150 = 50 + 200 / 2.
            float x = lastX * 2.0F - graffitiWidth / 2.0F - paddingX;
            float y = indicatorY * 2.0F - graffitiHeight / 2.0F - paddingY;
            shaderMatrix.postScale(2.0F, 2.0F, x, y);
            p.getShader().setLocalMatrix(shaderMatrix);
            // The image fills the window inset by dp2, which leaves a white frame from fillPaint.
            rL = paddingX + dp2;
            rT = paddingY + dp2;
            rR = graffitiWidth - dp2 + paddingX;
            rB = graffitiHeight - dp2 + paddingY;

            canvas.drawRect(rL, rT, rR, rB, p);
        } else {
            float rL = screenWidth - graffitiWidth - paddingX;
            float rT = paddingY;
            float rR = screenWidth - paddingX;
            float rB = graffitiHeight + paddingY;
            canvas.drawRect(rL, rT, rR, rB, fillPaint);
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint p = new Paint();
            p.setShader(shader);
            shaderMatrix.reset();
            // Same mapping toward the right window, whose center is screenWidth - paddingX -
            // graffitiWidth / 2.
            float x = lastX * 2.0F + graffitiWidth / 2.0F - (screenWidth - paddingX);
            float y = indicatorY * 2.0F - graffitiHeight / 2.0F - paddingY;
            shaderMatrix.postScale(2.0F, 2.0F, x, y);
            p.getShader().setLocalMatrix(shaderMatrix);
            rL = screenWidth - graffitiWidth - paddingX + dp2;
            rT = paddingY + dp2;
            rR = screenWidth - paddingX - dp2;
            rB = graffitiHeight - dp2 + paddingY;

            canvas.drawRect(rL, rT, rR, rB, p);
        }
    }

    @Override
    public void invalidateView() {
        postInvalidate();
    }

    /**
     * With no watermark, the shared WatermarkManager is cleared on each frame. A visible watermark
     * is drawn inside the layer clip, and the selection is drawn again after it, so a selected
     * watermark's frame is not covered.
     */
    public final void drawWatermark(Canvas canvas) {
        Layer watermark = this.watermarkLayer;
        if (watermark == null) {
            WatermarkManager.instance.clear();
        } else if (!watermark.hidden) {
            ImageMatrixHelper helper = this.matrixHelper;
            if (helper != null && helper.getDisplayRect() != null) {
                canvas.save();
                canvas.clipRect(this.clipRect);
                canvas.clipRect(this.stickerClipRect, Region.Op.INTERSECT);
                this.watermarkLayer.draw(canvas, 0);
                canvas.restore();
                this.drawSelection(canvas, this.selectedLayer);
            }
        }
    }

    @Override
    public void flipHorizontal() {
        flipSticker(selectedLayer);
    }

    public final float getSelectedHeight() {
        Layer sticker = selectedLayer;
        if (sticker == null) {
            return 0.0F;
        }
        return sticker.getCurrentHeight(workMatrix);
    }

    /**
     * Angle of the line from pointer 1 to pointer 0, or 0 with fewer than two pointers.
     */
    public float getAngle(@Nullable MotionEvent event) {
        if (event != null && event.getPointerCount() >= 2) {
            return angleOf(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }
        return 0.0F;
    }

    @Override
    public void applyMask(float angle, OnRotateListener listener) {
        matrixHelper.applyRotation(angle, listener);
    }

    @Override
    @NonNull
    public StickerView setDashedBorder(boolean refresh) {
        postInvalidate();
        return this;
    }

    /**
     * Selects the photo itself, or nothing when the background is transparent.
     */
    public final void enterBackgroundSelectMode() {
        selectedLayer = null;
        if (transparentBackground) {
            setSelectMode(EDIT_MODE_NONE);
        } else {
            setSelectMode(EDIT_MODE_PHOTO);
        }
    }

    public final void drawHorizontalGuide(Canvas canvas, float y) {
        canvas.drawLine(0.0F, y, getWidth(), y, guidePaint);
    }

    /**
     * Draws the frame and corner icons for one layer. The corners come from getStickerPoints, and
     * the frame joins corners 1-2, 1-3, 2-4 and 4-3.
     */
    public void drawSelection(Canvas canvas, Layer layer) {
        if (layer == null || hideControls || layer.hidden) {
            return;
        }

        getStickerPoints(layer, pointsTemp);

        float x1 = pointsTemp[0];
        float y1 = pointsTemp[1];
        float x2 = pointsTemp[2];
        float y2 = pointsTemp[3];
        float x3 = pointsTemp[4];
        float y3 = pointsTemp[5];
        float x4 = pointsTemp[6];
        float y4 = pointsTemp[7];
        if (borderEnabled) {
            if (layer instanceof MaskLayer) {
                MaskLayer mask = (MaskLayer) layer;
                // Each draw reattaches invalidate as the mask's listener.
                mask.setListener(this::invalidate);
                // Render mode 0 uses the border color, and any other mode uses disabledColor.
                if (mask.getRenderMode() == 0) {
                    strokePaint.setColor(borderColor);
                } else {
                    strokePaint.setColor(disabledColor);
                }
            } else {
                strokePaint.setColor(borderColor);
            }
            canvas.drawLine(x1, y1, x2, y2, strokePaint);
            canvas.drawLine(x1, y1, x3, y3, strokePaint);
            canvas.drawLine(x2, y2, x4, y4, strokePaint);
            canvas.drawLine(x4, y4, x3, y3, strokePaint);
        }

        if (iconsVisible) {
            // Icons turn with the edge running from corner 3 to corner 4.
            float rotation = angleOf(x4, y4, x3, y3);
            // The list is rebuilt on each draw, and findTouchedIcon tests against it.
            buildIconList();
            for (int i = 0; i < iconList.size(); i++) {
                HandleIcon icon = iconList.get(i);
                if (icon == null) {
                    continue;
                }
                switch (icon.getType()) {
                    case 0:
                        placeIcon(icon, x1, y1, rotation);
                        break;
                    case 1:
                        placeIcon(icon, x2, y2, rotation);
                        break;
                    case 2:
                        placeIcon(icon, x3, y3, rotation);
                        break;
                    case 3:
                        placeIcon(icon, x4, y4, rotation);
                        break;
                    default:
                        break;
                }
                icon.draw(canvas, maskPaint);
            }
            // The double-click hint appears above the 1-2 edge only for FilterEffect layers that
            // are not element type 1 and not one of the listed source types.
            if (deleteEnable && enableDoubleClickTip && layer instanceof FilterEffect
                    && iconList.size() > 0 && layer.getElement().type != 1) {
                final int sourceType = layer.getElement().sourceType;
                if (sourceType != 3 && sourceType != 6 && sourceType != 7 && sourceType != 8) {
                    drawDoubleClickTip(canvas, (x1 + x2) / 2.0F, (y1 + y2) / 2.0F, rotation);
                }
            }
        }
    }

    /**
     * Keeps y and scale and moves the left edge to the display rect's left. Rotation in the old
     * matrix is dropped.
     */
    public void alignLeft(Layer sticker) {
        RectF rectF = getDisplayRect();
        float scale = getMatrixValue(sticker.getMatrix(), Matrix.MSCALE_X);
        float y = getMatrixValue(sticker.getMatrix(), Matrix.MTRANS_Y);
        sticker.getMatrix().setTranslate(rectF.left, y);
        sticker.getMatrix().postScale(scale, scale, rectF.left, y);
    }

    /**
     * Keeps x and scale and puts the scaled bottom edge on the display rect's bottom. Rotation in
     * the old matrix is dropped.
     */
    public void alignBottom(Layer sticker) {
        RectF rectF = getDisplayRect();
        float scale = getMatrixValue(sticker.getMatrix(), Matrix.MSCALE_X);
        float x = getMatrixValue(sticker.getMatrix(), Matrix.MTRANS_X);
        float y = rectF.bottom - sticker.getHeight() * scale;
        sticker.getMatrix().setTranslate(x, y);
        sticker.getMatrix().postScale(scale, scale, x, y);
    }

    @Override
    public void setFlipEnable(boolean enabled) {
        backgroundDrawEnabled = enabled;
    }

    /**
     * Angle in degrees of the vector from the second point to the first, from -180 to 180. Because
     * y grows downward, positive angles turn clockwise on screen.
     */
    public float angleOf(float x, float y, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y - y2, x - x2));
    }

    /**
     * Creates or reuses the watermark layer with this bitmap and shows it. A non-null config sets
     * its watermark data. The type becomes 4 when auto is true and 5 otherwise, and selectMode
     * becomes layer mode even when select is false.
     */
    @Override
    @NonNull
    public BitmapSticker createCutout(Bitmap bitmap, boolean auto, boolean select, WatermarkBean config, boolean verify) {
        Layer watermark = watermarkLayer;
        if (watermark == null) {
            watermarkLayer = new BitmapSticker(new BackgroundLayerElement(), bitmap);
        } else {
            watermark.setVisible(true);
            watermarkLayer.setBitmap(bitmap);
        }
        if (config != null) {
            watermarkLayer.setWatermark(config, verify);
            watermarkLayer.getElement().setWatermarkConfig(config);
        }
        watermarkLayer.type = auto ? 4 : 5;
        if (select) {
            selectedLayer = watermarkLayer;
        }
        setSelectMode(EDIT_MODE_LAYER);
        invalidate();
        return watermarkLayer;
    }

    /**
     * Forwards to setFrame and returns whether the bounds changed.
     */
    @Override
    public boolean containsPoint(int left, int top, int right, int bottom) {
        return setFrame(left, top, right, bottom);
    }

    @Override
    public void updateLayer(Layer sticker) {
        postInvalidate();
    }

    /**
     * Creates matrixHelper and sets the ImageView base class to MATRIX scale type directly, since
     * this class's override would only forward to the helper. Any parked scale type then goes to
     * the helper. The gesture detector takes gestureListener, so the constructor creates that
     * first.
     */
    public final void initMatrixHelper() {
        matrixHelper = new ImageMatrixHelper(this);
        super.setScaleType(ImageView.ScaleType.MATRIX);
        ImageView.ScaleType type = pendingScaleType;
        if (type != null) {
            setScaleType(type);
            pendingScaleType = null;
        }
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        guidePaint = new Paint();
        guidePaint.setAntiAlias(true);
        guidePaint.setColor(Color.RED);
        guidePaint.setStyle(Paint.Style.FILL);
        guidePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.bl));
        handleState = new GuideLineState();
    }

    @Override
    public boolean canUndo() {
        return this.historyIndex >= 0;
    }

    /**
     * MaskLayers are detached rather than removed from the stack. The background mask is dropped
     * and the photo is selected, and an owned mask is unlinked from its owner, which becomes
     * selected. The method returns true once an owner group is found, even when it is not a
     * FilterEffect. Other layers are removed without notifying the listener, unlike removeSticker.
     */
    @Override
    public boolean removeLayer(@Nullable Layer layer) {
        if (layer instanceof MaskLayer) {
            Layer mask = (MaskLayer) layer;
            if (backgroundMask == layer) {
                backgroundMask = null;
                selectedLayer = null;
                setSelectMode(EDIT_MODE_PHOTO);
                invalidate();
                return true;
            }
            int ownerId = mask.getOwnerId();
            for (Layer sticker : this.stickers) {
                if (sticker.getGroupId() == ownerId) {
                    if (sticker instanceof FilterEffect) {
                        ((FilterEffect) sticker).setMaskLayer(null);
                        selectedLayer = sticker;
                        this.invalidate();
                    }
                    return true;
                }
            }
            return false;
        }
        if (stickers.contains(layer)) {
            stickers.remove(layer);
            if (selectedLayer == layer) {
                selectedLayer = null;
                setSelectMode(EDIT_MODE_NONE);
            }
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Writes into handlePoint, which is (0, 0) with no selection, using the layer's mapPoint and
     * the shared buffers.
     */
    @NonNull
    public PointF getHandlePoint() {
        Layer sticker = selectedLayer;
        if (sticker == null) {
            handlePoint.set(0.0F, 0.0F);
            return handlePoint;
        }
        sticker.mapPoint(handlePoint, srcPoints, mapPoints);
        return handlePoint;
    }

    @Override
    public void refreshLayers() {
        requestLayout();
    }

    /**
     * Inserts the layer just below the first type 3 layer, or on top, without positioning it, then
     * selects it unless locked and notifies the listener.
     */
    @Override
    @NonNull
    public StickerView setCurrentLayer(@NonNull Layer sticker) {
        if (!sticker.isLocked()) {
            selectedLayer = sticker;
        }
        boolean exist = false;
        int index = 0;
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i).type == 3) {
                index = i;
                exist = true;
                break;
            }
        }
        if (exist) {
            stickers.add(index + 1, sticker);
        } else {
            stickers.add(0, sticker);
        }
        setSelectMode(EDIT_MODE_LAYER);
        if (layerListener != null) {
            layerListener.onLayerAdded(sticker);
        }
        invalidate();
        return this;
    }

    /**
     * Scales a layer together with whatever is drawn in step with it, as moveLayer does for
     * translation.
     */
    @Override
    public void scaleLayer(Layer layer, float factorX, float factorY, float pivotX, float pivotY) {
        layer.getMatrix().postScale(factorX, factorY, pivotX, pivotY);
        MaskLayer mask = backgroundMask;
        if (layer == mask) {
            mask.getMaskDrawView().getMatrix().postScale(factorX, factorY, pivotX, pivotY);
        }
        if (layer instanceof FilterEffect) {
            Layer link = ((FilterEffect) layer).getMask();
            if (link != null) {
                link.getMatrix().postScale(factorX, factorY, pivotX, pivotY);
            }
        }
    }

    /**
     * Restores eraser defaults and empties history. The pen size becomes the icon padding plus
     * half the inner icon size.
     */
    @Override
    public void resetState() {
        this.penSize = StickerShape.iconPadding + StickerShape.iconInnerSize * 50 / 100;
        this.penType = 1;
        this.eraserType = 0;
        this.historyList.clear();
        this.historyItem = null;
        this.historyIndex = -1;
        this.animOffset = 0;
    }

    /**
     * Drops all history and resets the selected FilterEffect's filter, returning its result, or
     * false without one.
     */
    @Override
    public boolean cancel() {
        this.undoSnapshot.clear();
        this.historyList.clear();
        this.historyItem = null;
        this.historyIndex = -1;
        Layer sticker = selectedLayer;
        if (sticker != null && sticker instanceof FilterEffect) {
            return ((FilterEffect) sticker).resetFilter(false);
        }
        return false;
    }

    /**
     * Chooses the handle icons for the selected layer from its mode, then its type and element.
     */
    public final void buildIconList() {
        this.iconList.clear();
        Layer sticker = this.selectedLayer;
        if (sticker == null) {
            return;
        }
        switch (sticker.getMode()) {
            case 0:
                Layer layer = this.selectedLayer;
                switch (layer.type) {
                    // Type 2 gets delete, rotate, copy in mode 2, and then either the layer icon
                    // or the align icon.
                    case 2:
                        this.iconList.add(this.deleteIcon);
                        this.iconList.add(this.rotateIcon);
                        this.copyIcon.setMode(2);
                        this.iconList.add(this.copyIcon);
                        if (this.turnDownEnable) {
                            this.iconList.add(this.layerIcon);
                        } else {
                            this.iconList.add(this.alignIcon);
                        }
                        break;
                    // Type 3 layers get no icons.
                    case 3:
                        break;
                    default:
                        // Layers not from sourceType 1 get delete when enabled, rotate, flip, and
                        // the layer or align icon.
                        if (layer.getElement().sourceType != 1) {
                            if (this.deleteEnable) {
                                this.iconList.add(this.deleteIcon);
                            }
                            this.iconList.add(this.rotateIcon);
                            this.iconList.add(this.flipIcon);
                            if (this.turnDownEnable) {
                                this.iconList.add(this.layerIcon);
                            } else {
                                this.iconList.add(this.alignIcon);
                            }
                        } else if (this.selectedLayer.getElement().type == 1 && this.backgroundElement.type == 1) {
                            this.iconList.add(this.sizeIcon);
                        } else {
                            if (this.deleteEnable) {
                                this.iconList.add(this.deleteIcon);
                            }
                            this.iconList.add(this.rotateIcon);
                            this.iconList.add(this.flipIcon);
                            this.iconList.add(this.sizeIcon);
                        }
                        break;
                }
                break;
            // Mode 4 shows delete and rotate only in draw mode 2.
            case 4:
                if (this.drawMode == 2) {
                    this.iconList.add(this.deleteIcon);
                    this.iconList.add(this.rotateIcon);
                }
                break;
            // Mode 6 gets copy in mode 0 unless the layer type is 4, and rotate unless the layer
            // is locked.
            case 6:
                if (this.selectedLayer.type != 4) {
                    this.copyIcon.setMode(0);
                    this.iconList.add(this.copyIcon);
                }
                if (!this.selectedLayer.isLocked()) {
                    this.iconList.add(this.rotateIcon);
                }
                break;
            default:
                if (this.deleteEnable) {
                    this.iconList.add(this.deleteIcon);
                }
                this.iconList.add(this.rotateIcon);
                this.iconList.add(this.copyIcon);
                if (this.turnDownEnable) {
                    this.iconList.add(this.layerIcon);
                } else {
                    this.iconList.add(this.alignIcon);
                }
                break;
        }
    }

    public boolean isHideControls() {
        return hideControls;
    }

    public boolean isLockedHandling() {
        return lockedHandling;
    }

    @Override
    public boolean redo() {
        // Redo is only possible while entries exist above historyIndex.
        if (this.historyIndex >= this.historyList.size() - 1) {
            return false;
        }
        this.historyIndex++;
        restoreHistory();
        invalidate();
        return true;
    }

    /**
     * Adds the finger offset since the down point, then tries snaps in order: view center, photo
     * edges when the layer allows it, then other layers' centers. The first snap that engages
     * wins, and with none the guides are cleared.
     */
    public final void handleDrag(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        workMatrix.postTranslate(dx, dy);
        PointF center = getSelectedCenter();
        if (checkCenterSnap(event, center.x, center.y)) {
            return;
        }
        if (selectedLayer.isEdgeSnapEnabled() && snapToEdges(event)) {
            return;
        }
        for (int i = 0; i < snapPoints.size(); i++) {
            PointF target = snapPoints.get(i).getCenter();
            if (snapCheck(event, center.x, center.y, target.x, target.y)) {
                return;
            }
        }
        handleState.reset();
    }

    /**
     * Returns the shared handlePoint, written with the finger midpoint or with (0, 0).
     */
    @NonNull
    public PointF getMidPoint(@Nullable MotionEvent event) {
        if (event != null && event.getPointerCount() >= 2) {
            final float x = (event.getX(0) + event.getX(1)) / 2.0F;
            final float y = (event.getY(0) + event.getY(1)) / 2.0F;
            handlePoint.set(x, y);
            return handlePoint;
        }
        handlePoint.set(0.0F, 0.0F);
        return handlePoint;
    }

    /**
     * Used while zooming with the rotate icon. If the centers are within slop and the rotations
     * differ by at most 5 degrees, the layer moves onto the target center and turns to its
     * rotation. It then matches the width, or else the height, when within slop, and only that
     * case returns true. Otherwise the move and the turn stay in workMatrix and the next target is
     * tried.
     */
    public final boolean checkSnapTarget(SnapTarget target) {
        PointF snapCenter = target.getCenter();
        PointF selectedCenter = getSelectedCenter();
        if (!this.isNear(snapCenter, selectedCenter)) {
            return false;
        }
        float deltaRotation = target.getRotation() - getSelectedRotation();
        if (Math.abs(deltaRotation) > 5.0F) {
            return false;
        }
        workMatrix.postTranslate(snapCenter.x - selectedCenter.x, snapCenter.y - selectedCenter.y);
        workMatrix.postRotate(deltaRotation, snapCenter.x, snapCenter.y);
        // Example: a target width of 300 and a selected width of 290 with slop 16 match, so the
        // layer scales by 300 / 290.
        float snapWidth = target.getWidth();
        float snapHeight = target.getHeight();
        float selectedHeight = getSelectedHeight();
        float selectedWidth = getSelectedWidth();
        boolean widthMatches = Math.abs(snapWidth - selectedWidth) <= touchSlop;
        boolean heightMatches = Math.abs(snapHeight - selectedHeight) <= touchSlop;
        if (widthMatches) {
            float scale = snapWidth / selectedWidth;
            this.workMatrix.postScale(scale, scale, snapCenter.x, snapCenter.y);
            return true;
        }
        if (heightMatches) {
            float scale = snapHeight / selectedHeight;
            this.workMatrix.postScale(scale, scale, snapCenter.x, snapCenter.y);
            return true;
        }
        return false;
    }

    /**
     * Overwrites the shared matrixValues buffer and returns one entry.
     */
    public final float getMatrixValue(@NonNull Matrix matrix, @IntRange(from = 0L, to = 9L) int valueIndex) {
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    /**
     * Draws full-width or full-height lines for the snap in handleState, clipped like the layers.
     * Modes 1 and 2 are center lines, 3 draws both, 4 to 7 are single edges, and 8 to 11 are
     * corner pairs.
     */
    public final void drawTouchLines(Canvas canvas) {
        if (handleState.mode == 0) {
            return;
        }
        canvas.save();
        canvas.clipRect(this.clipRect);
        canvas.clipRect(this.stickerClipRect, Region.Op.INTERSECT);
        GuideLineState state = handleState;
        int mode = state.mode;
        if (mode == 1) {
            drawHorizontalGuide(canvas, state.touchY);
        } else if (mode == 2) {
            drawVerticalGuide(canvas, state.touchX);
        } else if (mode == 3) {
            drawHorizontalGuide(canvas, state.touchY);
            drawVerticalGuide(canvas, handleState.touchX);
        } else if (mode == 4) {
            drawVerticalGuide(canvas, state.left);
        } else if (mode == 6) {
            drawVerticalGuide(canvas, state.right);
        } else if (mode == 5) {
            drawHorizontalGuide(canvas, state.top);
        } else if (mode == 7) {
            drawHorizontalGuide(canvas, state.bottom);
        } else if (mode == 9) {
            drawHorizontalGuide(canvas, state.bottom);
            drawVerticalGuide(canvas, handleState.left);
        } else if (mode == 8) {
            drawHorizontalGuide(canvas, state.top);
            drawVerticalGuide(canvas, handleState.left);
        } else if (mode == 10) {
            drawHorizontalGuide(canvas, state.top);
            drawVerticalGuide(canvas, handleState.right);
        } else if (mode == 11) {
            drawHorizontalGuide(canvas, state.bottom);
            drawVerticalGuide(canvas, handleState.right);
        }
        canvas.restore();
    }

    /**
     * Hit-tests the icons from the last drawSelection against the down point. The radius is the
     * full icon size, twice the half size, so a half size of 24 accepts points within 48 px.
     * Locked layers other than BitmapSticker have no active icons.
     */
    @Nullable
    public HandleIcon findTouchedIcon() {
        Layer sticker = selectedLayer;
        if (sticker == null) {
            return null;
        }
        if (sticker.isLocked() && !(selectedLayer instanceof BitmapSticker)) {
            return null;
        }
        for (HandleIcon icon : iconList) {
            final float x = icon.getX() - downX;
            final float y = icon.getY() - downY;
            if (x * x + y * y <= Math.pow(icon.getHalfSize() + icon.getHalfSize(), 2.0)) {
                return icon;
            }
        }
        return null;
    }

    public act(Context context, AttributeSet attrs, int defStyleAttr) {
        // Setup order matters: buffers and history first, gestureListener before initMatrixHelper
        // builds the detector, then paints from styled attributes, and finally matrixHelper, sizes
        // and icons.
        super(context, attrs, defStyleAttr);
        new PointF();
        mapPoints = new float[2];
        handlePoint = new PointF();
        startDistance = 0.0F;
        startAngle = 0.0F;
        touchMode = ACTION_NONE;
        // pickLayer runs here with no selection, no watermark and an empty stack, so it yields
        // null.
        selectedLayer = pickLayer();
        lastClickTime = 0L;
        downTime = 0L;
        minClickDelayTime = 300;
        stickerClipRect = new Rect();
        disabledColor = -1;
        matrixValues = new float[9];
        backgroundDrawEnabled = true;
        backgroundElement = new BackgroundLayerElement();
        clipRect = new Rect();
        drawList = new ArrayList<>();
        ringWidth = DisplayUtils.dpToPx(AppInfoFacade.getApplication(), 2.0F);
        penType = 1;
        historyList = new ArrayList<>();
        historyIndex = -1;
        animOffset = 0;
        // The animator spans 0 to the icon size, which also becomes maxAnimOffset.
        animator = ValueAnimator.ofInt(0, maxAnimOffset = StickerShape.getIconSize());
        undoSnapshot = new ArrayList<>();
        gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                lastX = e.getX();
                lastY = e.getY();
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Extends the eraser stroke only with one finger and a selected layer.
                if (eraserType == 0) {
                    return false;
                }
                if (pointerCount > 1) {
                    return false;
                }
                if (selectedLayer == null) {
                    return false;
                }
                // Both previous values at zero mean a new stroke, which starts at the scroll's
                // down point. Later segments start where the last one ended.
                if (prevX == 0.0F && prevY == 0.0F) {
                    prevX = e1.getX();
                    prevY = e1.getY();
                } else {
                    prevX = lastX;
                    prevY = lastY;
                }
                lastX = e2.getX();
                lastY = e2.getY();
                // The eraser path is only recorded once the indicator has moved above the finger.
                if (animOffset == maxAnimOffset) {
                    if (historyItem == null) {
                        historyItem = new StickerShape(penSize, penType, selectedLayer.getMatrix());
                        historyItem.path.moveTo(prevX, prevY - animOffset);
                    }
                    // The curve's control point is the midpoint of the previous and current
                    // points, both lifted by animOffset, and it ends at the lifted current point.
                    historyItem.path.quadTo((lastX + prevX) / 2.0F,
                            (lastY - animOffset * 2 + prevY) / 2.0F, lastX,
                            lastY - animOffset);
                    // Pushes history plus the live stroke to the layer, so the stroke appears
                    // while it is being drawn.
                    restoreHistory();
                    indicatorY = lastY - animOffset;
                    updateMagnifierSide(lastX, indicatorY);
                }
                act.this.invalidate();
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                // A held finger in eraser mode starts the lift animation and closes any unfinished
                // stroke.
                if (eraserType == 0) {
                    return;
                }
                if (pointerCount > 1) {
                    return;
                }
                startAnimation();
                commitHistory();
            }

            @Override
            @SuppressLint("WrongConstant")
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed tap stops any lift animation.
                animator.cancel();
                if (!deleteEnable) {
                    // With deleting disabled, a tap on the watermark goes only to onWatermarkClick
                    // and skips selection.
                    if (watermarkLayer != null && isPointInLayer(watermarkLayer, e.getX(), e.getY())) {
                        if (layerListener != null) {
                            layerListener.onLayerEdited(watermarkLayer);
                        }
                        return true;
                    }
                }
                // For masks and the watermark, a tap on an icon goes to that icon before any other
                // check.
                if (selectedLayer instanceof MaskLayer || selectedLayer instanceof BitmapSticker) {
                    HandleIcon icon = findTouchedIcon();
                    if (icon != null && selectedLayer != null) {
                        icon.onUp(act.this, e);
                        return true;
                    }
                }
                // In photo mode, a tap on the photo's edit icon goes to that icon.
                if (selectMode == EDIT_MODE_PHOTO && !lockedHandling && backgroundDeleteEnable) {
                    float dx = editIcon.getX() - downX;
                    float dy = editIcon.getY() - downY;
                    if (dx * dx + dy * dy <= Math.pow(editIcon.getHalfSize() + editIcon.getHalfSize(), 2.0)) {
                        editIcon.onUp(act.this, e);
                        return true;
                    }
                }
                HandleIcon icon = findTouchedIcon();
                if (icon != null && selectedLayer != null) {
                    icon.onUp(act.this, e);
                    return true;
                }
                // Selection changes. A tap on nothing leaves photo mode, or selects the photo when
                // the tap lands on it. A tap on the selected layer deselects it unless an icon was
                // pressed, and a tap on any other layer selects that layer.
                if (!lockedHandling && !isHideControls()) {
                    int preMode = selectMode;
                    // Comparing hash codes before and after detects a change of selected layer.
                    int preHashCode = selectedLayer != null ? selectedLayer.hashCode() : 0;
                    Layer handlingLayer = pickLayer();
                    if (handlingLayer == null) {
                        if (selectMode == EDIT_MODE_PHOTO) {
                            setSelectMode(EDIT_MODE_NONE);
                        } else {
                            selectedLayer = null;
                            if (transparentBackground) {
                                setSelectMode(EDIT_MODE_NONE);
                            } else {
                                RectF rect = matrixHelper.getDisplayRect();
                                float x = e.getX();
                                float y = e.getY();
                                if (rect != null && rect.contains(x, y)) {
                                    setSelectMode(EDIT_MODE_PHOTO);
                                } else {
                                    setSelectMode(EDIT_MODE_NONE);
                                }
                            }
                        }
                    } else if (handlingLayer == selectedLayer) {
                        if (pressedIcon == null) {
                            selectedLayer = null;
                            setSelectMode(EDIT_MODE_NONE);
                        }
                    } else {
                        selectedLayer = handlingLayer;
                        setSelectMode(EDIT_MODE_LAYER);
                    }
                    int newMode = selectMode;
                    int newHashCode = selectedLayer != null ? selectedLayer.hashCode() : 0;
                    // The listener hears about the tap only when the mode or the layer changed.
                    if ((preMode != newMode || preHashCode != newHashCode) && layerListener != null) {
                        layerListener.onLayerAction(selectMode, selectedLayer);
                    }
                    act.this.invalidate();
                }
                return true;
            }
        };
        shaderMatrix = new Matrix();
        maxWidthRatio = 0.6F;
        minWidthRatio = 0.4F;
        maxHeightRatio = 0.6F;
        minHeightRatio = 0.4F;
        TypedArray t = null;
        // The view draws with a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        try {
            // Attribute indices: 7 icons, 6 border, 3 bring to front, 1 border color, 2 stroke
            // width, 0 stroke alpha, 5 icon color, 4 icon alpha.
            t = context.obtainStyledAttributes(attrs, com.filter.camera.lite.R.styleable.LayersEditView);
            iconsVisible = t.getBoolean(7, false);
            borderEnabled = t.getBoolean(6, false);
            bringToFrontOnTouch = t.getBoolean(3, false);
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(borderColor =
                    t.getColor(1, ContextCompat.getColor(getContext(), R.color.c1)));
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setShadowLayer(4.0F, 0.0F, 0.0F, Color.parseColor("#20000000"));
            strokePaint.setStrokeWidth(t.getDimensionPixelSize(2,
                    DisplayUtils.dpToPx(getContext(), 1.0F)));
            strokePaint.setAlpha(t.getInteger(0, 255));

            maskPaint.setAntiAlias(true);
            maskPaint.setColor(t.getColor(5, -1));
            maskPaint.setAlpha(t.getInteger(4, 255));

            textPaint.setAntiAlias(true);
            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.c1));
            float textInSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F,
                    getContext().getResources().getDisplayMetrics());
            textPaint.setTextSize(textInSp);

            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setAntiAlias(true);
            dashPaint.setColor(Color.RED);
            dashPaint.setStrokeWidth(3.0F);
            DashPathEffect effect = new DashPathEffect(new float[]{5.0F, 5.0F, 5.0F, 5.0F}, 1.0F);
            dashPaint.setPathEffect(effect);
        } finally {
            // The typed array is recycled even if reading it throws.
            if (t != null) {
                t.recycle();
            }
        }
        // These run last because they rely on touchSlop, the paints and the context being ready,
        // and later touch and draw code uses their results without null checks.
        initMatrixHelper();
        initDimensions();
        loadIcons();
    }

    @Override
    public void setApplyTemplateFlag(boolean applyTemplate) {
        StickerViewHelper.setAllowFlag(this, applyTemplate);
    }

    @Override
    public void setBackgroundLayerSelectEnable(boolean enable) {
        StickerViewHelper.setEnabled(this, enable);
    }

    @Override
    public void setEnableSingleClickTip(boolean enableSingleClickTip) {
        StickerViewHelper.setClickable(this, enableSingleClickTip);
    }

    @Override
    public void setTemplateMode(int mode) {
        StickerViewHelper.setMode(this, mode);
    }

    @Override
    public void setWatermarkClickEnable(boolean enable) {
        StickerViewHelper.setLocked(this, enable);
    }

    @Override
    public void release() {
        StickerViewHelper.invalidate(this);
    }

    @Override
    public void selectLayerOnly(@NonNull Layer sticker) {
        StickerViewHelper.selectLayer(this, sticker);
    }

    @Override
    public boolean hasHandlingLayer() {
        return selectedLayer != null;
    }

    @Override
    public boolean isEditing() {
        return selectMode != EDIT_MODE_NONE;
    }

    @Override
    public boolean isHandling() {
        // True during a layer gesture, until handleTouchUp or a pointer-up resets touchMode.
        return touchMode != ACTION_NONE;
    }

    @Override
    public boolean isEmpty() {
        return stickers.isEmpty();
    }

    @Override
    public boolean hasLayers() {
        return !stickers.isEmpty();
    }

    @Override
    public void rotateSelected() {
        // Quarter turn clockwise about the layer's mapped center.
        Layer layer = selectedLayer;
        if (layer != null) {
            PointF center = layer.getMappedCenter();
            layer.getMatrix().postRotate(90.0F, center.x, center.y);
            invalidate();
        }
    }

    // Index 0 is painted on top.
    @Override
    public void bringLayerToFront(Layer layer) {
        if (stickers.remove(layer)) {
            stickers.add(0, layer);
            invalidate();
        }
    }

    @Override
    public void sendLayerToBack(Layer layer) {
        // Moves the layer to the end of the list, so it is painted first and lies beneath all
        // others. Layers not in the stack are ignored.
        if (stickers.remove(layer)) {
            stickers.add(layer);
            invalidate();
        }
    }

    @Override
    public void moveLayerToTop(Layer layer) {
        bringLayerToFront(layer);
    }

    @Override
    public boolean isLayerSelected(Layer layer) {
        return layer != null && selectedLayer == layer;
    }

    @Override
    public boolean isLayerInside(@Nullable Layer layer) {
        return layer != null && stickers.contains(layer);
    }

    @Override
    public void updateMatrix() {
        matrixHelper.update();
    }

    @Override
    public void deleteLayer(Layer layer) {
        removeSticker(layer);
    }

    @Override
    public void unselectLayer(Layer layer) {
        // Only the selected layer can be unselected, and deselect still respects lockedHandling.
        if (layer != null && selectedLayer == layer) {
            deselect();
        }
    }

    @Override
    public void setGridVisible(boolean visible) {
        gridVisible = visible;
    }
}
