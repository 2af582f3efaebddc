package belveTo;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.editor.layer.FilterItem;
import app.ui.option.model.EffectParams;
import app.editor.core.sticker.gl.effect.watermark.WatermarkHelper;
import app.layer.mask.LayerEffectController;
import app.editor.core.sticker.gl.helper.SeekBarAdjuster;
import app.editor.core.sticker.listener.MatrixChangeListener;
import app.editor.core.sticker.listener.ScaleChangeListener;
import app.editor.core.sticker.listener.ViewDragListener;
import app.camera.core.preview.BackgroundLayerElement;
import app.editor.core.sticker.view.IStickerView;
import app.editor.graphics.mask.brush.LayerOperationListener;
import app.editor.graphics.mask.brush.LayerTransformListener;
import app.editor.graphics.mask.brush.layer.BitmapSticker;
import app.editor.core.sticker.view.layer.Layer;
import app.editor.core.sticker.view.layer.MaskLayer;
import app.share.ResizableSticker;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;

/**
 * Custom View that draws the background image and its layers and routes touches to the image
 * controller, the gesture detector and the layer handlers. Many members are public fields that
 * other classes read directly.
 */
public class StickerView extends View implements IStickerView {

    public int penSize;
    public String cacheKey;
    public MaskLayer mainSticker;
    public float touchDownX;
    public LayerTransformListener layerTransformListener;
    public int pointerCount;
    public SeekBarAdjuster imageController;
    public Bitmap imageBitmap;
    public float touchDownY;
    public int eraserType;
    public GestureDetector gestureDetector;
    public MatrixChangeListener matrixChangeListener;
    public LayerEffectController effectController;
    public BitmapSticker watermarkLayer;
    public LayerOperationListener layerOperationListener;
    public boolean transparentBackground;
    public boolean isLocked = false;
    public int drawMode = 0;
    public int selectMode = 0;
    public int flipMode = 0;
    public boolean deleteIconEnabled = true;
    public boolean backgroundDeleteEnable = true;
    public boolean watermarkClickEnable = true;
    public boolean backgroundLayerSelectEnable = true;
    public final List<Layer> layers = new ArrayList<>();
    public boolean enableDoubleClickTip = false;
    public boolean enableSingleClickTip = false;
    public boolean isTouching = false;
    /**
     * Null means the background is the target: getEditRendererBean, setEditRendererBean and
     * onTouchEvent all branch on it.
     */
    public Layer handingLayer = createDefaultLayer();
    public final Rect stickerClipRect = new Rect();
    public BackgroundLayerElement backgroundLayer = new BackgroundLayerElement();
    public RectF lastDisplayRect = new RectF();
    public int penType = 1;
    /**
     * Counts from 0 to ANIM_DURATION. It is cancelled when an eraser gesture ends, so a running
     * animation does not outlast the stroke.
     */
    public final ValueAnimator animator = ValueAnimator.ofInt(0, ANIM_DURATION);
    public boolean iconsVisible;
    public boolean borderVisible;

    @Override
    public ResizableSticker getCurrentEffectsSticker() {
        // The null check is defensive; the field is final and set at construction.
        List<Layer> list = layers;
        if (list != null) {
            for (Layer layer : list) {
                // Needs both layerType 3 and the ResizableSticker type. The first matching layer
                // in list order wins.
                if (layer.layerType == 3 && layer instanceof ResizableSticker) {
                    return (ResizableSticker) layer;
                }
            }
        }
        return null;
    }

    @Override
    public List<ResizableSticker> getCutoutLayerList() {
        List<ResizableSticker> stickers = new ArrayList<>();
        for (Layer layer : layers) {
            if (layer instanceof ResizableSticker && !layer.isHidden()) {
                BackgroundLayerElement element = layer.getElement();
                if (element.cutoutMode == 1) {
                    stickers.add((ResizableSticker) layer);
                } else if (element.cutoutSubMode == 1) {
                    stickers.add((ResizableSticker) layer);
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
            if (layer instanceof ResizableSticker) {
                return ((ResizableSticker) layer).getRendererBean();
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
    public ResizableSticker getMainCutoutSticker() {
        ResizableSticker fallback = null;
        for (Layer l : layers) {
            if (l instanceof ResizableSticker && !l.isHidden()) {
                BackgroundLayerElement e = l.getElement();
                if (e.cutoutMode == 1) {
                    return (ResizableSticker) l;
                } else if (fallback == null && e.cutoutSubMode == 1) {
                    fallback = (ResizableSticker) l;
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
    public void setOnScaleChangeListener(ScaleChangeListener listener) {
        imageController.setScaleChangeListener(listener);
    }

    @Override
    public void setOnViewDragListener(ViewDragListener viewDragListener) {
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
}
