/*
 * A View that keeps an ordered list of layers with one selected layer, an optional main mask layer
 * and a set of touch-handle layers. It moves, reorders, anchors and draws those layers.
 * translateLayer moves a layer together with its host or mask; sendBackward reorders layerList and
 * passes the swap to effectController; refreshAnchors rebuilds anchorPoints from the unselected
 * layers; drawAll paints everything in list order with the selection last. Touches pass through
 * handleTouch to seekAdjuster unless lockedFlag is set. The handle fields stay null until
 * initResources has run.
 */
package belveTo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.editor.graphics.mask.brush.StickerView;
import app.editor.graphics.mask.brush.layer.TouchDrawableLayer;
import app.share.AnchorPoint;
import app.share.ResizableSticker;
import app.editor.graphics.mask.brush.layer.Preconditions2;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.LayerOperationListener;
import app.editor.graphics.mask.brush.LayerTransformListener;
import app.editor.graphics.mask.brush.tool.AdConfigProxy;
import app.editor.graphics.mask.brush.tool.AdjustAction;
import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.tool.ColorFilterElement;
import app.editor.graphics.mask.brush.tool.DragAction;
import app.editor.graphics.mask.brush.tool.EffectAction;
import app.share.ElementHelper;
import app.share.StickerDrawer;
import app.editor.graphics.mask.brush.tool.StringDecoder;
import app.layer.mask.LayerEffectController;
import app.editor.graphics.mask.layer.mask.SeekBarAdjuster;

public class StickerLayerView extends View implements StickerView {

    public String cacheKey;
    public MaskLayer mainSticker;
    public Drawable iconDrawable;
    public Paint currentHandle;
    public int layerIndex;
    public TouchDrawableLayer dragHandle;
    public TouchDrawableLayer scaleHandle;
    @Nullable
    public LayerTransformListener transformListener;
    public TouchDrawableLayer flipHandle;
    public String subtitle;
    public TouchDrawableLayer deleteHandle;
    public TouchDrawableLayer rotateHandle;
    public TouchDrawableLayer zoomHandle;
    public SeekBarAdjuster seekAdjuster;
    public TouchDrawableLayer copyHandle;
    public TouchDrawableLayer effectHandle;
    public TouchDrawableLayer adjustHandle;
    public LayerEffectController effectController;
    public Preconditions2 maskBrush;
    public boolean editing;
    @Nullable
    public LayerOperationListener operationListener;
    public TouchDrawableLayer resizeHandle;
    public boolean lockedFlag;
    public boolean topLeftSide;
    public int alpha = 0;
    /**
     * Rebuilt by refreshAnchors, which clears it each time, so it only ever holds anchors for the
     * main sticker and for layers other than the selected one.
     */
    public final LinkedList<AnchorPoint> anchorPoints = new LinkedList<>();
    public boolean doubleClickEnabled = true;
    /**
     * List order is paint order: index 0 is painted first and ends up lowest, and sendBackward
     * moves the selection toward index 0.
     */
    public final List<Layer> layerList = new ArrayList<>();
    public PointF midPoint = new PointF();
    /**
     * The value comes from initialLayer() during field initialization, so fields declared below
     * it, such as drawList, still hold their default null while that call runs.
     */
    public Layer selectedLayer = initialLayer();
    /**
     * Scratch copy that drawAll refills every frame and iterates instead of layerList.
     */
    public final List<Layer> drawList = new ArrayList<>();
    public int viewMode = 0;

    public StickerLayerView(Context context) {
        this(context, null);
    }

    public StickerLayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void translateLayer(Layer layer, float dx, float dy) {
        // postTranslate applies the offset after the existing transform, so dx and dy are in view
        // coordinates whatever the layer's current rotation or scale.
        layer.getMatrix().postTranslate(dx, dy);

        if (layer == mainSticker) {
            // The main sticker's host matrix moves by the same amount, so the two stay aligned.
            mainSticker.getHost().getMatrix().postTranslate(dx, dy);
        }

        if (layer instanceof ResizableSticker) {
            ResizableSticker sticker = (ResizableSticker) layer;
            MaskLayer mask = sticker.getMaskLayer();
            // A resizable sticker's mask gets the same offset, is marked dirty and is reported
            // before the layer itself.
            if (mask != null) {
                mask.getMatrix().postTranslate(dx, dy);
                mask.markDirty();
                notifyStickerUpdate(mask);
            }
        }

        notifyStickerUpdate(layer);
    }

    @Override
    public void sendBackward() {
        // Index stays -1 when the selected layer is not in the list.
        int index = -1;

        for (int i = 0; i < layerList.size(); i++) {
            Layer current = layerList.get(i);
            if (current == selectedLayer) {
                index = i;
                break;
            }
        }
        // Both "not found" (-1) and "already at the bottom" (0) return without change. For
        // example, [A, B, C] with C selected swaps indices 2 and 1 to give [A, C, B].
        if (index <= 0) return;

        Collections.swap(layerList, index, index - 1);
        // effectController receives the same index pair, so its ordering follows layerList.
        effectController.notifySwap(index, index - 1);
        invalidate();
    }

    @Override
    @NonNull
    public StickerView attachFlag(@NonNull Layer layer, boolean clear) {
        setStickerFlag(layer, clear);
        return this;
    }

    public final void refreshSelection() {
        // Does nothing unless both the adjuster and the brush are set.
        if (seekAdjuster == null) return;
        if (maskBrush == null) return;

        // The brush's old bitmap is cleared before the adjuster's bitmap replaces it. The listener
        // then gets the brush with its current matrix.
        maskBrush.clearBitmap();
        maskBrush.setBitmap(seekAdjuster.getBitmap());

        if (transformListener != null) {
            transformListener.onLayerTransformed(maskBrush, maskBrush.getMatrix());
        }
    }

    @Override
    public StickerView setBorderEnabled(boolean show) {
        // Only the editing flag is stored; the view returns itself for chaining.
        this.editing = show;
        return this;
    }

    @NonNull
    public PointF getMidPoint(@Nullable MotionEvent e) {
        // With fewer than two pointers the result is (0, 0), not a real position.
        if (e == null || e.getPointerCount() < 2) {
            midPoint.set(0, 0);
            return midPoint;
        }
        // Pointers at (100, 200) and (300, 400) give (200, 300). The same PointF object is reused
        // on every call, so a caller that keeps it sees later values.
        float x = (e.getX(0) + e.getX(1)) / 2;
        float y = (e.getY(0) + e.getY(1)) / 2;
        midPoint.set(x, y);
        return midPoint;
    }

    /**
     * Each handle pairs a drawable with an integer for the TouchDrawableLayer constructor and an
     * action. Several handles share a drawable id, and zoomHandle and copyHandle both get a
     * StringDecoder action.
     */
    public void initResources() {
        cacheKey = getContext().getResources().getString(R.string.aks);
        subtitle = getContext().getResources().getString(R.string.rg);
        iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.au7);
        deleteHandle = new TouchDrawableLayer(ContextCompat.getDrawable(getContext(), R.drawable.a88), 0);
        deleteHandle.setAction(new ColorFilterElement());

        rotateHandle = new TouchDrawableLayer(ContextCompat.getDrawable(getContext(), R.drawable.a88), 0);
        rotateHandle.setAction(new BackgroundLayerElement());

        resizeHandle = new TouchDrawableLayer(ContextCompat.getDrawable(getContext(), R.drawable.a8c), 3);
        resizeHandle.setAction(new ElementHelper());

        effectHandle = new TouchDrawableLayer(ContextCompat.getDrawable(getContext(), R.drawable.a8_), 2);
        effectHandle.setAction(new EffectAction());

        adjustHandle = new TouchDrawableLayer(ContextCompat.getDrawable(getContext(), R.drawable.a8a), 2);
        adjustHandle.setAction(new AdjustAction());

        scaleHandle = new TouchDrawableLayer(ContextCompat.getDrawable(getContext(), R.drawable.a89), 1);
        scaleHandle.setAction(new AdConfigProxy());

        dragHandle = new TouchDrawableLayer(ContextCompat.getDrawable(getContext(), R.drawable.a8d), 1);
        dragHandle.setAction(new DragAction());

        flipHandle = new TouchDrawableLayer(ContextCompat.getDrawable(getContext(), R.drawable.a8b), 1);
        flipHandle.setAction(new StickerDrawer());

        zoomHandle = new TouchDrawableLayer(ContextCompat.getDrawable(getContext(), R.drawable.a8_), 0);
        zoomHandle.setAction(new StringDecoder());

        copyHandle = new TouchDrawableLayer(ContextCompat.getDrawable(getContext(), R.drawable.a88), 1);
        copyHandle.setAction(new StringDecoder());

    }

    // Collects anchors from the main sticker and every layer other than the selected one.
    public final void refreshAnchors() {
        // With no selection it returns before clearing, so the previous anchors stay in place.
        if (selectedLayer == null) return;
        anchorPoints.clear();

        if (mainSticker != null && selectedLayer != mainSticker) {
            AnchorPoint anchor = new AnchorPoint();
            anchor.setLayer(mainSticker);
            anchorPoints.add(anchor);
        }

        int size = layerList.size();
        for (int i = 0; i < size; i++) {
            Layer layer = layerList.get(i);
            // Null entries are skipped.
            if (layer == null || selectedLayer == null) continue;

            // Layers are compared by getSourceId rather than by identity, so any layer that shares
            // the selected layer's source id gets no anchor either.
            if (layer.getSourceId() != selectedLayer.getSourceId()) {

                // A resizable sticker with a mask gets an anchor for its mask here, and one for
                // the sticker itself below.
                if (layer instanceof ResizableSticker) {
                    ResizableSticker sticker = (ResizableSticker) layer;
                    MaskLayer mask = sticker.getMaskLayer();
                    if (mask != null) {
                        AnchorPoint anchor = new AnchorPoint();
                        anchor.setLayer(mask);
                        anchorPoints.add(anchor);
                    }
                }
                AnchorPoint anchor = new AnchorPoint();
                anchor.setLayer(layer);
                anchorPoints.add(anchor);
            }

        }
    }

    public boolean handleTouch(MotionEvent event) {
        // While locked, the selection mode is reset to 0 and the event is reported as not handled.
        // Otherwise seekAdjuster, which must then be non-null, decides.
        if (lockedFlag) {
            setSelectMode(0);
            return false;
        }
        return seekAdjuster.onTouch(event);
    }


    public final void notifyOrder() {
        // Without a listener the call has no effect.
        if (transformListener != null) {
            transformListener.onTransformReset();
        }
    }

    // Records whether the point lies in the top-left quarter of the view.
    public final void updateTopLeft(float x, float y) {
        // The test uses strict comparisons against half the size. For a 1080x1920 view the
        // midpoints are 540 and 960, so (500, 900) is top-left but (540, 900) is not.
        double w = getWidth() / 2f;
        double h = getHeight() / 2f;
        this.topLeftSide = (x < w && y < h);
    }

    public final void drawAll(@NonNull Canvas canvas) {
        MaskLayer mainLayer = mainSticker;
        // The main layer is painted first, and only when it exists, the background is not
        // transparent, its type is 1 and it is not hidden.
        boolean shouldDrawMain = mainLayer != null && !getTransparentBackground() && mainSticker.getType() == 1 && !mainLayer.hidden;
        if (shouldDrawMain) {
            mainLayer.drawLayer(canvas, alpha);
        }
        // Copying into drawList gives the loop its own list to walk, separate from layerList.
        drawList.clear();
        drawList.addAll(layerList);
        for (Layer layer : drawList) {
            // Each layer other than the selected one is drawn in list order, below its own mask.
            if (layer != selectedLayer) {
                drawSticker(canvas, layer);
            }
            // The selected layer's own mask is still painted here at its list position, even
            // though the layer itself is deferred, so the selection ends up above its mask.
            if (layer instanceof ResizableSticker) {
                ResizableSticker sticker = (ResizableSticker) layer;
                MaskLayer mask = sticker.getMaskLayer();
                if (mask != null && mask.getType() == 1) {
                    mask.drawLayer(canvas, alpha);
                }
            }
        }

        // The selected layer is drawn after all other layers and masks, and the border, handles
        // and overlay come last, so they appear on top of it.
        drawSticker(canvas, selectedLayer);

        // Border, handles and overlay follow in that order, so the overlay is the last thing
        // painted.
        drawBorder(canvas);
        drawHandles(canvas);
        drawOverlay(canvas);
    }

    @Override
    @NonNull
    public StickerView setOperationListener(@Nullable LayerOperationListener listener) {
        // Passing null removes the listener, and the view returns itself for chaining.
        this.operationListener = listener;
        return this;
    }

}
