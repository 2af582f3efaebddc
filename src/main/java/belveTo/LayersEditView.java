/*
 * A custom View that keeps an ordered list of layers, one current layer and a shared transform
 * matrix. addSticker sizes and places a new layer, then inserts it relative to the first type 3
 * layer, reporting each insert position to the effect controller and then to the banner listener.
 * Touch helpers map the current layer's center through the matrix and test it against anchors. The
 * list position of the mask layer is kept in step with the effect controller through
 * onStickerInserted and onStickerMoved. The constructor builds the paints from styled attributes
 * and only then runs the init steps, and several interface methods hand off to a helper class.
 */
package belveTo;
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
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import app.ad.util.DisplayUtils;
import app.editor.graphics.mask.brush.StickerShape;
import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.layer.TouchDrawableLayer;
import app.editor.graphics.mask.brush.layer.LayerAnchor;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.BannerFragment;
import app.editor.graphics.mask.brush.LayerTransformListener;
import app.layer.mask.LayerEffectController;

public class LayersEditView extends View implements app.editor.graphics.mask.brush.StickerView {

    public Paint guidePaint;

    public int touchPadding;

    public float downX;

    public StickerShape activeShape;

    public LayerTransformListener transformListener;

    public float minSize;

    public int screenWidth;

    public BackgroundLayerElement backgroundLayer;

    public float startDistance;

    public Layer lastAdded;

    public int iconSize;

    public TouchDrawableLayer touchLayer;

    public float downY;

    public int minStroke;

    public LayerEffectController effectController;

    public BannerFragment bannerListener;

    public float maxSize;

    public TouchDrawableLayer touchDrawable;

    public boolean showBorder;

    public BitmapShader shader;

    /**
     * Alpha passed to drawMask when the current layer is a MaskLayer in mode 1.
     */
    public int maskAlpha = 0;

    /**
     * Scratch point reused by getMappedCenter, so its value is overwritten on every call; callers
     * that keep the result must copy it.
     */
    public final PointF tmpPoint = new PointF();

    /**
     * Points tested in handleDrag: a touch near the segment from the layer center to any of them
     * keeps the background frame shown.
     */
    public final LinkedList<LayerAnchor> anchors = new LinkedList<LayerAnchor>();

    public int minTouchSize = 0;

    public int maxTouchSize = 0;

    /**
     * Layer order; every insert or swap is mirrored to effectController by index, so the two must
     * stay aligned.
     */
    public final List<Layer> stickers = new ArrayList<>();

    public final Paint strokePaint = new Paint();

    public final Paint fillPaint = new Paint();

    public final Paint textPaint = new Paint();

    public final Paint dashPaint = new Paint();

    public final Matrix matrix = new Matrix();

    /**
     * Source and destination scratch buffers for matrix.mapPoints in getMappedCenter.
     */
    public final float[] pointBuf = new float[2];

    public final float[] mappedBuf = new float[2];

    /**
     * Field initializers run before the constructor body, so createDefaultSticker runs before the
     * paints, dimensions and resources are set up.
     */
    public Layer currentSticker = createDefaultSticker();

    public final List<StickerShape> shapes = new ArrayList<>();

    /**
     * -1 means no history step; redo moves it up while it is below shapes.size() - 1.
     */
    public int historyIndex = -1;

    public final int defaultShape = StickerShape.getDefaultType();

    public final List<StickerShape> activeHandles = new ArrayList<StickerShape>();

    public final Matrix scaleMatrix = new Matrix();

    /**
     * Assigned once in the constructor from the platform's scaled touch slop.
     */
    public final int touchSlop;

    public boolean enableRotate;

    public boolean enableScale;

    /**
     * Final, so it is assigned only inside the constructor's try block, from attribute index 1 or
     * the c1 color.
     */
    public final int strokeColor;

    @Override
    public void setTransparentBackgroundResId(int resId) {
    }

    @Override
    public ColorFilter getColorFilter() {
        return app.editor.graphics.mask.brush.StickerViewHelper.resolveColorFilter(this);
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        app.editor.graphics.mask.brush.StickerViewHelper.applyScaleType(this, scaleType);
    }

    @Override
    public void setViewVisibility(int visibility) {
        app.editor.graphics.mask.brush.StickerViewHelper.applyVisibility(this, visibility);
    }

    public Bitmap getGraffitiBitmap() {
        return null;
    }

    /**
     * Clearing runs before the history check, so handles and shapes are emptied even when this
     * returns false; a true result needs a history step and a current FilterEffect whose
     * resetFilter(true) succeeds.
     */
    @Override
    public boolean resetSelection() {
        activeHandles.clear();
        shapes.clear();
        activeShape = null;
        if (historyIndex == -1) {
            return false;
        }
        Layer sticker = currentSticker;
        boolean resetSuccess = sticker != null && sticker instanceof FilterEffect && ((FilterEffect) sticker).resetFilter(true);
        return resetSuccess;
    }

    @Override
    public void refreshView() {
        app.editor.graphics.mask.brush.StickerViewHelper.notifyChanged(this);
    }

    /**
     * Converts dp sizes to pixels for the current screen; guidePaint is created only when null, so
     * calling this again keeps an existing paint.
     */
    public final void initDimensions() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        minStroke = DisplayUtils.dpToPx(getContext(), 2f);
        iconSize = DisplayUtils.dpToPx(getContext(), 20f);
        touchPadding = DisplayUtils.dpToPx(getContext(), 20f);

        minSize = getResources().getDimension(R.dimen.cb);
        maxSize = getResources().getDimension(R.dimen.c9);
        scaleMatrix.setScale(2f, 2f);
        if (guidePaint == null) {
            guidePaint = new Paint();
            guidePaint.setColor(Color.GREEN);
        }
    }

    @Override
    public boolean redo() {
        // With three shapes and index 1, the index moves to 2 and history is refreshed; a second
        // call then returns false. An empty list with index -1 also returns false, since -1 >= -1.
        if (historyIndex >= shapes.size() - 1) {
            return false;
        }
        historyIndex++;
        refreshHistory();
        return true;
    }

    @Override
    public void setBringToFrontCurrentSticker(Layer sticker) {
    }

    @Override
    public boolean checkBounds(int budge, int x, int y, int z) {
        return app.editor.graphics.mask.brush.StickerViewHelper.checkBounds(this, budge, x, y, z);
    }

    /**
     * True only for a type 1 layer whose mask info exists and has mode 1.
     */
    public final boolean isMaskSticker(Layer sticker) {
        return sticker != null && sticker.type == 1 && sticker.getMaskInfo() != null && sticker.getMaskInfo().mode == 1;
    }

    public void addSticker(@NonNull Layer sticker, int alignMode, float scale) {
        float sizeX;
        float sizeY;
        int numX;
        int numY;


        // Bit 0x20 picks random placement inside the clip rect; if that rect has zero width, no
        // scale or translation is applied, but the layer is still added below.
        if ((alignMode & 0x20) > 0) {
            Rect rect = getStickerClipRect();
            if (rect.width() != 0) {

                float imgSize;
                float maxSize;

                // Random size, placed in one of three slots along the bottom edge
                Random random = new Random();
                int imgNum = random.nextInt(100);
                // The target size runs from 40% to just under 60% of the rect's longer side, since
                // imgNum is 0 to 99.
                if (rect.height() > rect.width()) {
                    maxSize = rect.height() * 0.4f;
                    imgSize = maxSize + rect.height() * 0.20000002f * imgNum / 100f;
                } else {
                    maxSize = rect.width() * 0.4f;
                    imgSize = maxSize + rect.width() * 0.20000002f * imgNum / 100f;
                }

                // Example: a 1000x600 rect and imgNum 50 give 400 + 100 = 500; a 250x100 bitmap
                // then gives sx 2 and sy 5, so scale 2 keeps the whole bitmap within 500.
                float sx = imgSize / (float) sticker.getBitmapWidth();
                float sy = imgSize / (float) sticker.getBitmapHeight();
                float finalScale = Math.min(sx, sy);

                // imgNum 50 gives slot 2, which centers the layer at two thirds of the width: tx =
                // left + 666.7 - 250 = left + 416.7.
                int i = imgNum % 3;
                float tx = 0;
                float ty;
                // Scaling about the origin before translating means tx and ty are plain view
                // coordinates for the scaled bitmap's top-left.
                sticker.getMatrix().postScale(finalScale, finalScale, 0, 0);
                switch (i) {
                    case 0:
                        tx = rect.left + rect.width() / 3f - sticker.getBitmapWidth() * finalScale / 2f;
                        break;
                    case 1:
                        tx = rect.left + rect.width() / 2f - sticker.getBitmapWidth() * finalScale / 2f;
                        break;
                    case 2:
                        tx = rect.left + rect.width() * 2 / 3f - sticker.getBitmapWidth() * finalScale / 2f;
                        break;
                }
                // Puts the layer's bottom on the rect's bottom: with height 600 and a scaled
                // height of 200, ty = top + 400.
                ty = rect.top + rect.height() - sticker.getBitmapHeight() * finalScale;
                sticker.getMatrix().postTranslate(tx, ty);
            }
        } else {
            prepareSticker(sticker, alignMode);
            if (sticker.type == 1) {
                sizeX = getResources().getDimension(R.dimen.cj);
                sizeY = getResources().getDimension(R.dimen.cj);
                numX = sticker.getBitmapWidth();
                numY = sticker.getBitmapHeight();
            } else {
                sizeX = getResources().getDimension(R.dimen.g3);
                sizeY = getResources().getDimension(R.dimen.g3);
                numX = sticker.getBitmapWidth();
                numY = sticker.getBitmapHeight();
            }

            // Fits the bitmap inside a square of the chosen dimension: a 300px side and a 600x300
            // bitmap give min(0.5, 1) = 0.5.
            float fitScale = Math.min(sizeX / (float) numX, sizeY / (float) numY);

            // A scale of 0 means use the fit scale; any other value is applied as given, about the
            // view center.
            if (scale == 0) {
                scale = fitScale;
            }
            sticker.getMatrix().postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);

        }

        // A layer that is not selectable becomes the current layer straight away.
        if (!sticker.isSelectable()) {
            currentSticker = sticker;
        }

        setSelectMode(1);
        boolean hasMaskSticker = false;
        int maskIndex = 0;
        Layer existingMaskSticker = null;
        // Finds only the first type 3 layer; any later ones are ignored.
        for (int idx = 0; idx < stickers.size(); idx++) {
            Layer existingSticker = stickers.get(idx);
            if (existingSticker.type == 3) {
                hasMaskSticker = true;
                maskIndex = idx;
                existingMaskSticker = existingSticker;
                break;
            }
        }

        // A type 3 sticker replaces the existing one in place; others go right above it
        if (sticker.type == 3) {
            if (hasMaskSticker) {
                if (transformListener != null) {
                    // The listener is told the old layer's index before it leaves the list.
                    transformListener.onStickerReordered(existingMaskSticker, maskIndex);
                }
                // Removing by object and then adding at the same index keeps the new layer in the
                // old one's slot.
                stickers.remove(existingMaskSticker);
                stickers.add(maskIndex, sticker);
                effectController.onStickerInserted(sticker, maskIndex);
            } else {
                appendSticker(sticker);
            }
            // lastAdded is updated only for type 3 layers.
            lastAdded = sticker;
        } else if (hasMaskSticker) {
            // A new non-type-3 layer goes directly above the type 3 layer, shifting everything
            // after it up by one.
            int nextPos = maskIndex + 1;
            stickers.add(nextPos, sticker);
            effectController.onStickerInserted(sticker, nextPos);
        } else {
            appendSticker(sticker);
        }


        // The banner listener hears about the layer only after it is in the list.
        if (bannerListener != null) {
            bannerListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    public final void handleDrag(MotionEvent event) {
        // The offset from the stored down point is post-concatenated onto the matrix before the
        // center is mapped, so the center reflects this move.
        float tx = event.getX() - downX;
        float ty = event.getY() - downY;
        matrix.postTranslate(tx, ty);
        PointF center = getMappedCenter();
        // An anchor touch takes priority; next, a locked layer may consume the event.
        if (handleAnchorTouch(event, center.x, center.y)) {
            return;
        }
        if (currentSticker.isLocked()) {
            if (dispatchStickerTouch(event)) {
                return;
            }
        }


        boolean nearLink = false;
        for (int i = 0; i < anchors.size(); i++) {
            PointF anchor = anchors.get(i).getPoint();
            if (isTouchNearSegment(event, center.x, center.y, anchor.x, anchor.y)) {
                nearLink = true;
                break;
            }
        }

        // Hides the background frame only when the touch is near none of the anchor segments.
        if (!nearLink) {
            backgroundLayer.hideFrame();
        }
    }

    /**
     * Returns the local touch point when it lies inside the current layer, otherwise the layer's
     * fallback point; it needs a non-null currentSticker.
     */
    public final PointF resolveTouchPoint(MotionEvent event) {
        PointF point = toLocalPoint(event);
        if (isPointInSticker(currentSticker, point.x, point.y)) {
            return point;
        }
        return currentSticker.getFallbackPoint();
    }


    public final float getStickerAngle() {
        Layer sticker = currentSticker;
        // With no current layer the angle is reported as 0.
        if (sticker == null) return 0;
        return sticker.getAngle(matrix);
    }

    @Override
    public void reorderMaskSticker(@NonNull Layer sticker) {
        if (!isMaskSticker(sticker)) {
            return;
        }

        // Finds the first mask layer. Since the given layer is itself a mask layer, its index is
        // never below this one.
        int maskIndex = -1;
        int idx = 0;
        do {
            if (idx >= stickers.size()) {
                break;
            }
            if (isMaskSticker(stickers.get(idx))) {
                maskIndex = idx;
                break;
            }
            idx++;
        } while (true);
        if (maskIndex == -1) {
            return;
        }
        int stickerIndex = stickers.indexOf(sticker);
        if (stickerIndex == -1) {
            return;
        }
        if (maskIndex == stickerIndex) {
            return;
        }

        // Bubbles the layer down one slot at a time: mask at 1 and layer at 4 give swaps 4-3, 3-2
        // and 2-1, each reported to the controller, and the old mask layer ends at 2.
        while (stickerIndex != maskIndex) {
            Collections.swap(stickers, stickerIndex, stickerIndex - 1);
            effectController.onStickerMoved(stickerIndex, stickerIndex - 1);
            stickerIndex--;
        }

        invalidate();
    }

    public final void drawCurrentSticker(Canvas canvas) {
        Layer sticker = currentSticker;
        // The mask is drawn first, so the layer paints over it; it is skipped for hidden layers,
        // but drawSticker runs either way.
        if ((sticker instanceof MaskLayer) && !sticker.hidden) {
            MaskLayer entry = (MaskLayer) sticker;
            if (entry.getMode() == 1) {
                entry.drawMask(canvas, maskAlpha);
            }
        }
        drawSticker(canvas, currentSticker);
    }

    /**
     * Returns the shared tmpPoint: (0, 0) when there is no current layer, otherwise the layer
     * center mapped through matrix.
     */
    @NonNull
    public PointF getMappedCenter() {
        final Layer current = currentSticker;
        if (current == null) {
            tmpPoint.set(0, 0);
            return tmpPoint;
        }
        current.fillCenter(tmpPoint);
        final float[] s = pointBuf;
        s[0] = tmpPoint.x;
        s[1] = tmpPoint.y;
        final float[] mapped = this.mappedBuf;
        matrix.mapPoints(mapped, s);
        tmpPoint.set(mapped[0], mapped[1]);
        return tmpPoint;
    }

    public LayersEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        minTouchSize = (int) context.getResources().getDimension(R.dimen.g4);
        maxTouchSize = (int) context.getResources().getDimension(R.dimen.eh);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Attributes are read by index; rotate and scale default to off, stroke alpha to 255 and
        // stroke width to 1dp.
        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, com.filter.camera.lite.R.styleable.LayersEditView);
            enableRotate = array.getBoolean(7, false);
            enableScale = array.getBoolean(6, false);

            strokePaint.setAntiAlias(true);
            strokeColor = array.getColor(1, ContextCompat.getColor(getContext(), R.color.c1));
            strokePaint.setColor(strokeColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            // Adds a soft shadow of radius 4 with no offset, so the outline stays visible on light
            // and dark images.
            strokePaint.setShadowLayer(4f, 0f, 0f, Color.parseColor("#20000000"));
            strokePaint.setStrokeWidth(array.getDimensionPixelSize(2, DisplayUtils.dpToPx(getContext(), 1f)));

            strokePaint.setAlpha(array.getInteger(0, 255));

            fillPaint.setAntiAlias(true);
            fillPaint.setColor(array.getColor(5, Color.WHITE));
            fillPaint.setAlpha(array.getInteger(4, 255));
            textPaint.setAntiAlias(true);
            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.c1));
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getContext().getResources().getDisplayMetrics()));

            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setAntiAlias(true);
            dashPaint.setColor(Color.RED);
            dashPaint.setStrokeWidth(3.0f);
            // Dashes of 5px on and 5px off, starting 1px into the pattern.
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
            dashPaint.setPathEffect((dashPathEffect));
        } finally {
            // The TypedArray is recycled even if reading an attribute throws.
            if (array != null) {
                array.recycle();
            }
        }
        // Runs after the paints are set up; initDimensions then fills the pixel sizes and
        // guidePaint.
        initDefaults();
        initDimensions();
        initResources();
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
    }

    @Override
    public app.editor.graphics.mask.brush.StickerView createLayerView(boolean append) {
        return app.editor.graphics.mask.brush.StickerViewHelper.buildLayerView(this, append);
    }
}
