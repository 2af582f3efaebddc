package belveTo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.StickerShape;
import app.editor.graphics.mask.brush.StickerContainer;
import app.editor.graphics.mask.brush.layer.BitmapProvider;
import app.editor.graphics.mask.brush.layer.BitmapSticker;
import app.editor.graphics.mask.brush.layer.BrushState;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.brush.layer.TouchDrawableLayer;
import app.editor.graphics.mask.brush.LayerOperationListener;
import app.editor.graphics.mask.brush.LayerTransformListener;
import app.layer.mask.LayerEffectController;
import app.editor.graphics.mask.ui.controller.SeekBarAdjuster;
import app.ui.holder.WatermarkBean;

public class StickerView extends View implements StickerContainer {

    public int edgeMargin;
    public MaskLayer mainSticker;
    public float downX;
    public StickerShape lastShape;
    public TouchDrawableLayer dragHandle;
    public TouchDrawableLayer resizeHandle;
    public LayerTransformListener transformListener;
    public TouchDrawableLayer cropHandle;
    public int angleMode;
    public TouchDrawableLayer moveHandle;
    public TouchDrawableLayer scaleHandle;
    public SeekBarAdjuster seekAdjuster;
    public BrushState brushState;
    public TouchDrawableLayer flipHandle;
    public float baseScale;
    public int clipMode;
    public TouchDrawableLayer rotateHandle;
    public float downY;
    public TouchDrawableLayer mirrorHandle;
    public int tapCount;
    public GestureDetector gestureDetector;
    public int touchMode;
    public LayerEffectController effectController;
    public BitmapSticker bitmapSticker;
    public TouchDrawableLayer touchedHandle;
    public boolean editing;
    public LayerOperationListener operationListener;
    public float startScale;
    public float currentScale;
    public TouchDrawableLayer deleteHandle;
    public boolean isLocked = false;
    public int touchAction = 0;
    public int selectedIndex = 0;
    public int layerIndex = 0;
    public final List<TouchDrawableLayer> activeHandles = new ArrayList<>(4);
    public boolean showMoveHandle = true;
    public boolean allowStacking = true;
    public final List<BitmapProvider> layers = new ArrayList<>();
    public boolean enableDoubleClickTip = false;
    public boolean isTouching = false;
    public final Matrix transformMatrix = new Matrix();
    public final float[] layerValues = new float[8];
    public PointF touchCenter = new PointF();
    public float startDistance = 0.0F;
    public float startAngle = 0.0F;
    public int pointerCount = 0;
    public BitmapProvider activeLayer = createInitialLayer();
    public long touchDownTime = 0L;
    public final Rect layerBounds = new Rect();
    public BackgroundLayerElement backgroundLayer = new BackgroundLayerElement();
    public final Rect viewBounds = new Rect();
    public int selectMode = 1;
    public final List<StickerShape> shapeList = new ArrayList<>();
    public int historyIndex = -1;
    public int historyStep = 0;
    public final Matrix inverseMatrix = new Matrix();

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
    public void flipVertical(BitmapProvider layer) {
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
    public void flipHorizontal(BitmapProvider layer) {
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
    public void onLayerDetached(BitmapProvider layer) {
        if (layer != null) {
            effectController.removeLayer(layer);
        }
        postInvalidate();
    }

    public void getLayerValues(@Nullable BitmapProvider layer, @NonNull float[] data) {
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
    public boolean removeSticker(@Nullable BitmapProvider layer) {
        if (layer instanceof MaskLayer) {
            MaskLayer element = (MaskLayer) layer;
            // Removing the main sticker clears it and the selection and switches to select mode 2.
            // Any other mask layer is not removed from the list; instead the matching FilterEffect
            // loses its filter and becomes active.
            if (mainSticker != layer) {
                int id = element.getId();
                for (BitmapProvider provider : layers) {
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
    public StickerView addSticker(@NonNull BitmapProvider layer, boolean afterAnchor) {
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
    public StickerContainer attachLayer(@NonNull BitmapProvider layer) {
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
    public void scaleLayer(BitmapProvider layer, float scaleX, float scaleY, float pivotX, float pivotY) {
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
