package app.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import util.BitmapUtils;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.gl.render.node.blend.BlendMode;
import app.filter.cartoon.BaseFilter;
import render.gl.core.util.gl.Bounds;
import app.filter.core.view.BaseGLSurfaceView;
import app.render.export.LayerRenderer;
import app.filter.render.gl.util.MaskType;
import app.filter.render.gl.util.ShadowsBean;
import app.filter.settings.LayerTransform;
import app.filter.settings.LayerType;
import app.filter.render.operation.OperationMode;
import app.filter.render.operation.RenderLayer;
import app.ui.style.layer.StyleLayer;
import app.premium.unlock.ui.dialog.data.FilterBean;
import app.premium.unlock.ui.dialog.data.RendererBean;
import effects.ui.style.layer.Layer;

import kotlin.jvm.internal.Intrinsics;

/**
 * GL surface that turns every edit into a LayerTransform and queues it on the renderer. Every edit
 * goes through submitOperation, which queues the transform and requests a frame, so the renderer
 * applies it on its own thread rather than on the caller's.
 */
public final class LayerSurfaceView extends BaseGLSurfaceView {

    public StickerView layerOperation;
    public LayerRenderer.BitmapCallback exportCallback;
    public LayerRenderer renderer;

    public final LayerRenderer.BitmapCallback getExportBitmapCallback() {
        return exportCallback;
    }

    public final StickerView getLayerOperation() {
        return layerOperation;
    }

    public final void setExportBitmapCallback(LayerRenderer.BitmapCallback bitmapCallback) {
        this.exportCallback = bitmapCallback;
    }

    public final void setLayerOperation(StickerView mTouchView) {
        this.layerOperation = mTouchView;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupRenderer() {
        // Asks for GLES 2.0 with RGBA8888, a 16-bit depth buffer and an 8-bit stencil buffer.
        // These have to be set before setRenderer.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this.renderer);
        // Mode 0 is RENDERMODE_WHEN_DIRTY, so frames are drawn only when requestRender is called.
        // For this reason submitOperation must always request a render.
        setRenderMode(0);
        // Keeping the EGL context across pause avoids reloading layer textures on resume.
        setPreserveEGLContextOnPause(true);
        // The renderer reports applied layer transforms back. The touch overlay, when attached, is
        // kept in step with them.
        this.renderer.setRenderCallback(new LayerRenderer.ExportListener() {
            @Override
            public void onOperation(ArrayList<LayerTransform> operations) {
                StickerView layerOperation = getLayerOperation();
                if (layerOperation != null) {
                    layerOperation.onOperationChanged(operations);
                }
            }

            @Override
            public void onRender() {
                requestRender();
                // render once more after a short delay
                postDelayed(() -> onRenderDone(LayerSurfaceView.this), 500L);
            }

            // This is a static helper so the posted lambda calls it with the view passed in
            // explicitly.
            public static final void onRenderDone(LayerSurfaceView layerSurfaceView) {
                layerSurfaceView.requestRender();
            }
        });
        // This forwards to whatever exportCallback holds at the time the bitmap arrives. A later
        // requestExport or exportOneLayer call replaces the receiver of an export that is still
        // pending.
        this.renderer.setExportCallback(new LayerRenderer.BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                LayerRenderer.BitmapCallback exportBitmapCallback = getExportBitmapCallback();
                if (exportBitmapCallback != null) {
                    exportBitmapCallback.onBitmap(bitmap);
                }
            }
        });
    }

    public final void setGLBackgroundColor(float[] color) {
        Intrinsics.checkNotNullParameter(color, "color");
        this.renderer.setBackgroundColor(color);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The renderer is resized from layout changes as well as from GL callbacks. A null GL
            // handle is passed because only the size is used here.
            this.renderer.onSurfaceChanged(null, right - left, bottom - top);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window releases the renderer. Rendering stays disabled until resumeRenderer
        // is called.
        releaseRenderer();
    }

    public final void releaseRenderer() {
        // Rendering is disabled before release so that no queued frame uses freed resources.
        this.renderer.setRenderingEnabled(false);
        this.renderer.release();
    }

    public final void resumeRenderer() {
        this.renderer.setRenderingEnabled(true);
    }

    public final void requestExport(boolean withWatermark, final LayerRenderer.BitmapCallback bitmapCallback) {
        // The callback is stored before the operation is queued so that it is in place when the
        // renderer returns the bitmap.
        this.exportCallback = bitmapCallback;
        LayerTransform operation = new LayerTransform();
        if (withWatermark) {
            operation.setMode(OperationMode.ExportAllLayers);
        } else {
            operation.setMode(OperationMode.ExportAllLayersWithoutWatermark);
        }
        submitOperation(operation);
    }

    public final void updateLayerVisibility(int index, boolean keepLayer) {
        LayerTransform operation = new LayerTransform();
        if (keepLayer) {
            // Every edit sends a fresh StyleLayer. Only the parts marked by the change flags are
            // applied to the target, and other fields are ignored.
            operation.setLayer(new StyleLayer(null, 0, null, 7, null));
            operation.setIndex(index);
            // Index -1 stands for the background layer here and in the other methods.
            if (index == -1) {
                operation.setType(LayerType.Background);
            }
            operation.setMode(OperationMode.Modify);
            StyleLayer layer = operation.getLayer();
            // When a layer is kept, its clip mask is cleared and disabled. Both flags are set so
            // that the renderer drops the old mask bitmap.
            if (layer != null) {
                layer.getStyle().getMaskRegion().getClip().setBitmap(null);
                layer.getStyle().getMaskRegion().getClip().setEnabled(false);
            }
            operation.getFlags().getMaskChanges().getClipFlags().setEnabledChanged(true);
            operation.getFlags().getMaskChanges().getClipFlags().setBitmapChanged(true);
        } else {
            operation.setLayer(new StyleLayer(null, 0, null, 7, null));
            operation.setIndex(index);
            // A remove operation needs only the index. The layer content is not used.
            operation.setMode(OperationMode.Remove);
        }
        submitOperation(operation);
    }

    public final void switchLayer(int index, int target) {
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setIndex(index);
        operation.setMode(OperationMode.Switch);
        // Swaps or moves the layer at index with the one at target. Both must be valid layer
        // positions.
        operation.setTarget(target);
        submitOperation(operation);
    }

    public final void setBlendMode(int index, BlendMode blendMode, float opacity, boolean masked) {
        Intrinsics.checkNotNullParameter(blendMode, "blendMode");
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setMode(OperationMode.Modify);
        // For index -1, setIndex is not called and the type is used instead. Every other index is
        // treated as a layer position.
        if (index == -1) {
            operation.setType(LayerType.Background);
        } else {
            operation.setIndex(index);
        }
        // The masked flag chooses between the mask region and the base region. Only the flags for
        // that region are set, so the other region is left unchanged.
        if (masked) {
            operation.getFlags().getMaskChanges().getBlendFlags().setEnabledChanged(true);
            operation.getFlags().getMaskChanges().getBlendFlags().setOpacityChanged(true);
            operation.getFlags().getMaskChanges().getBlendFlags().setModeChanged(true);
            StyleLayer layer = operation.getLayer();
            if (layer != null) {
                layer.getStyle().getMaskRegion().getBlend().setEnabled(true);
                layer.getStyle().getMaskRegion().getBlend().setMode(blendMode);
                layer.getStyle().getMaskRegion().getBlend().setOpacity(opacity);
            }
        } else {
            operation.getFlags().getBaseChanges().getBlendFlags().setEnabledChanged(true);
            operation.getFlags().getBaseChanges().getBlendFlags().setOpacityChanged(true);
            operation.getFlags().getBaseChanges().getBlendFlags().setModeChanged(true);
            StyleLayer layer = operation.getLayer();
            if (layer != null) {
                layer.getStyle().getBaseRegion().getBlend().setEnabled(true);
                layer.getStyle().getBaseRegion().getBlend().setMode(blendMode);
                layer.getStyle().getBaseRegion().getBlend().setOpacity(opacity);
            }
        }
        submitOperation(operation);
    }

    /**
     * This turns off the LUT and the filter image on the base region and clears the cube. It
     * changes the transform that is passed in and does not submit it.
     */
    public final void disableMask(LayerTransform layerTransform) {
        StyleLayer layer = layerTransform.getLayer();
        if (layer != null) {
            layer.getStyle().getBaseRegion().getFilterImage().setEnabled(false);
            layer.getStyle().getBaseRegion().getLut().setEnabled(false);
            layer.getStyle().getBaseRegion().getLut().setCube(null);
        }
        layerTransform.getFlags().getBaseChanges().getLutFlags().setEnabledChanged(true);
        layerTransform.getFlags().getBaseChanges().getFilterImageFlags().setEnabledChanged(true);
    }

    public final void removeAllCommon() {
        LayerTransform operation = new LayerTransform();
        operation.setMode(OperationMode.RemoveAllCommon);
        submitOperation(operation);
    }

    public final void setLutCube(int index, float opacity, byte[] cube) {
        Intrinsics.checkNotNullParameter(cube, "cube");
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setMode(OperationMode.Modify);
        // Non-background indices are marked Common as well as indexed.
        if (index == -1) {
            operation.setType(LayerType.Background);
        } else {
            operation.setType(LayerType.Common);
            operation.setIndex(index);
        }
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            // A LUT excludes a filter image and a texture on the base region. These are switched
            // off here, and clearMaskBitmap below also clears the texture bitmap.
            layer.getStyle().getBaseRegion().getFilterImage().setEnabled(false);
            layer.getStyle().getBaseRegion().getTexture().setEnabled(false);
            layer.getStyle().getBaseRegion().getLut().setCube(cube);
            layer.getStyle().getBaseRegion().getLut().setEnabled(true);
            layer.getStyle().getBaseRegion().getLut().setOpacity(opacity);
        }
        operation.getFlags().getBaseChanges().getLutFlags().setCubeChanged(true);
        operation.getFlags().getBaseChanges().getLutFlags().setEnabledChanged(true);
        operation.getFlags().getBaseChanges().getLutFlags().setOpacityChanged(true);
        clearMaskBitmap(operation);
        submitOperation(operation);
    }

    /**
     * This drops the texture bitmap and the filter image from the base region of the given
     * transform. The caller is responsible for submitting it.
     */
    public final void clearMaskBitmap(LayerTransform layerTransform) {
        StyleLayer layer = layerTransform.getLayer();
        if (layer != null) {
            layer.getStyle().getBaseRegion().getFilterImage().setEnabled(false);
            layer.getStyle().getBaseRegion().getTexture().setBitmap(null);
            layer.getStyle().getBaseRegion().getTexture().setEnabled(false);
        }
        layerTransform.getFlags().getBaseChanges().getTextureFlags().setBitmapChanged(true);
        layerTransform.getFlags().getBaseChanges().getTextureFlags().setEnabledChanged(true);
        layerTransform.getFlags().getBaseChanges().getFilterImageFlags().setEnabledChanged(true);
    }

    public final void addMaskLayerBitmap(Bitmap bitmap, Bounds bounds, MaskType maskType) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(bounds, "rect");
        Intrinsics.checkNotNullParameter(maskType, "maskType");
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setMode(OperationMode.Modify);
        // This always targets the background layer. addMaskBitmap does the same for an indexed
        // layer.
        operation.setType(LayerType.Background);
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            layer.getStyle().getMaskRegion().getClip().setEnabled(true);
            layer.getStyle().getMaskRegion().getClip().setBitmap(bitmap);
            layer.getStyle().getMaskRegion().getClip().setEnabled(true);
            layer.getStyle().getMaskRegion().getClip().setRect(bounds);
            layer.getStyle().getMaskRegion().setMaskType(maskType);
            // A new mask starts with Normal blend at full opacity, which resets any earlier blend
            // on the mask region.
            layer.getStyle().getMaskRegion().getBlend().setEnabled(true);
            layer.getStyle().getMaskRegion().getBlend().setMode(BlendMode.Normal);
            layer.getStyle().getMaskRegion().getBlend().setOpacity(1.0f);
        }
        operation.getFlags().getMaskChanges().getClipFlags().setBitmapChanged(true);
        operation.getFlags().getMaskChanges().getClipFlags().setEnabledChanged(true);
        operation.getFlags().getMaskChanges().getClipFlags().setRectChanged(true);
        operation.getFlags().getMaskChanges().setMaskTypeChanged(true);
        operation.getFlags().getMaskChanges().getBlendFlags().setEnabledChanged(true);
        operation.getFlags().getMaskChanges().getBlendFlags().setOpacityChanged(true);
        operation.getFlags().getMaskChanges().getBlendFlags().setModeChanged(true);
        submitOperation(operation);
    }

    public final void setWatermarkLayer(StyleLayer styleLayer) {
        LayerTransform layerTransform = new LayerTransform();
        layerTransform.setLayer(styleLayer);
        layerTransform.setMode(OperationMode.Modify);
        layerTransform.setType(LayerType.Watermark);
        // The given layer supplies the clip bitmap, the enabled state and the rect. Only these
        // three are marked changed.
        layerTransform.getFlags().getBaseChanges().getClipFlags().setBitmapChanged(true);
        layerTransform.getFlags().getBaseChanges().getClipFlags().setEnabledChanged(true);
        layerTransform.getFlags().getBaseChanges().getClipFlags().setRectChanged(true);
        submitOperation(layerTransform);
        // The overlay is invalidated so that its watermark handles are redrawn to match.
        View layerOperationView = this.layerOperation;
        if (layerOperationView != null) {
            layerOperationView.invalidate();
        }
    }

    /**
     * Only the mask type is sent. The index and MaskLayer arguments are not used to choose the
     * target beyond the index and type.
     */
    public final void setMaskLayer(int index, MaskLayer bitmapMaskLayer, MaskType maskType) {
        Intrinsics.checkNotNullParameter(maskType, "maskType");
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setMode(OperationMode.Modify);
        if (index == -1) {
            operation.setType(LayerType.Background);
        } else {
            operation.setIndex(index);
        }
        operation.getFlags().getMaskChanges().setMaskTypeChanged(true);
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            layer.getStyle().getMaskRegion().setMaskType(maskType);
        }
        submitOperation(operation);
    }

    public final void setTextureBitmap(Bitmap bitmap, float opacity, String name) {
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setMode(OperationMode.Modify);
        operation.setType(LayerType.Background);
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            layer.getStyle().getBaseRegion().getFilterImage().setEnabled(false);
            // A null bitmap disables the texture and keeps the previously stored bitmap, because
            // the bitmap-changed flag is still set with a null value in the layer.
            if (bitmap == null) {
                layer.getStyle().getBaseRegion().getTexture().setEnabled(false);
            } else {
                layer.getStyle().getBaseRegion().getTexture().setBitmap(bitmap);
                layer.getStyle().getBaseRegion().getTexture().setEnabled(true);
                layer.getStyle().getBaseRegion().getTexture().setOpacity(opacity);
            }
        }
        operation.getFlags().getBaseChanges().getTextureFlags().setBitmapChanged(true);
        operation.getFlags().getBaseChanges().getTextureFlags().setEnabledChanged(true);
        operation.getFlags().getBaseChanges().getTextureFlags().setOpacityChanged(true);
        operation.getFlags().getBaseChanges().getFilterImageFlags().setEnabledChanged(true);
        // Applying a texture also turns off the base LUT through disableMask.
        disableMask(operation);
        submitOperation(operation);
    }

    public final void hideWatermark() {
        LayerTransform layerTransform = new LayerTransform();
        layerTransform.setLayer(new StyleLayer(null, 0, null, 7, null));
        StyleLayer layer = layerTransform.getLayer();
        if (layer != null) {
            layer.getStyle().getBaseRegion().getClip().setEnabled(false);
        }
        layerTransform.setMode(OperationMode.Modify);
        layerTransform.setType(LayerType.Watermark);
        layerTransform.getFlags().getBaseChanges().getClipFlags().setEnabledChanged(true);
        submitOperation(layerTransform);
        View layerOperationView = this.layerOperation;
        if (layerOperationView != null) {
            layerOperationView.invalidate();
        }
    }

    public final void setMaskInverted(boolean inverted, int index) {
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            // This inverts the base clip of the indexed layer. No type is set, so index -1 is not
            // mapped to the background here.
            layer.getStyle().getBaseRegion().getClip().setInverted(inverted);
        }
        operation.getFlags().getBaseChanges().getClipFlags().setInvertedChanged(true);
        operation.setIndex(index);
        operation.setMode(OperationMode.Modify);
        submitOperation(operation);
        View layerOperationView = this.layerOperation;
        if (layerOperationView != null) {
            layerOperationView.invalidate();
        }
    }

    public final void setTexture(int index, boolean masked, Bitmap bitmap, float opacity, String name) {
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        if (-1 == index) {
            operation.setType(LayerType.Background);
        } else {
            operation.setIndex(index);
        }
        operation.setMode(OperationMode.Modify);
        if (masked) {
            StyleLayer layer = operation.getLayer();
            if (layer != null) {
                layer.getStyle().getBaseRegion().getFilterImage().setEnabled(false);
                if (bitmap == null) {
                    layer.getStyle().getMaskRegion().getTexture().setEnabled(false);
                } else {
                    layer.getStyle().getMaskRegion().getTexture().setBitmap(bitmap);
                    layer.getStyle().getMaskRegion().getTexture().setEnabled(true);
                    layer.getStyle().getMaskRegion().getTexture().setOpacity(opacity);
                }
            }
            operation.getFlags().getMaskChanges().getTextureFlags().setBitmapChanged(true);
            operation.getFlags().getMaskChanges().getTextureFlags().setEnabledChanged(true);
            operation.getFlags().getMaskChanges().getTextureFlags().setOpacityChanged(true);
            // The mask filter-image flag is marked changed, but the value that gets disabled is on
            // the base region. A null bitmap disables the texture instead of clearing it.
            operation.getFlags().getMaskChanges().getFilterImageFlags().setEnabledChanged(true);
        } else {
            StyleLayer layer = operation.getLayer();
            if (layer != null) {
                layer.getStyle().getBaseRegion().getFilterImage().setEnabled(false);
                if (bitmap == null) {
                    layer.getStyle().getBaseRegion().getTexture().setEnabled(false);
                } else {
                    layer.getStyle().getBaseRegion().getTexture().setBitmap(bitmap);
                    layer.getStyle().getBaseRegion().getTexture().setEnabled(true);
                    layer.getStyle().getBaseRegion().getTexture().setOpacity(opacity);
                }
            }
            operation.getFlags().getBaseChanges().getTextureFlags().setBitmapChanged(true);
            operation.getFlags().getBaseChanges().getTextureFlags().setEnabledChanged(true);
            operation.getFlags().getBaseChanges().getTextureFlags().setOpacityChanged(true);
            operation.getFlags().getBaseChanges().getFilterImageFlags().setEnabledChanged(true);
        }
        // disableMask always clears the base LUT, even when the masked branch was taken.
        disableMask(operation);
        submitOperation(operation);
    }

    public final void applyTransform(int flip, Bounds bounds, int index, Matrix matrix) {
        Intrinsics.checkNotNullParameter(bounds, "rect");
        applyTransformInternal(flip, bounds, index, matrix, true);
    }

    /**
     * Despite its name, this applies the rect to the base clip rather than the mask clip, because
     * it passes masked = false.
     */
    public final void applyTransformNoFlag(int flip, Bounds bounds, int index, Matrix matrix) {
        Intrinsics.checkNotNullParameter(bounds, "rect");
        applyTransformInternal(flip, bounds, index, matrix, false);
    }

    public final void applyRendererBeanToLayer(RendererBean rendererBean, int index, MaskLayer maskLayer) {
        Intrinsics.checkNotNullParameter(rendererBean, "rendererBean");
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setMode(OperationMode.Modify);
        // The index is set without mapping -1 to the background. applyRendererBean handles the
        // background.
        operation.setIndex(index);
        applyRendererSettings(operation, rendererBean, maskLayer);
        submitOperation(operation);
    }

    public final void applyRendererBitmap(int index, boolean masked, FilterBean filterBean) {
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setMode(OperationMode.Modify);
        operation.setIndex(index);
        if (-1 == index) {
            operation.setType(LayerType.Background);
        }
        Layer layer = filterBean == null ? null : filterBean.layer;
        // With no filter layer, both the filter image and the texture are disabled for the chosen
        // region, which clears any applied filter.
        if (layer == null) {
            if (masked) {
                StyleLayer layer2 = operation.getLayer();
                if (layer2 != null) {
                    layer2.getStyle().getMaskRegion().getFilterImage().setEnabled(false);
                    layer2.getStyle().getMaskRegion().getTexture().setEnabled(false);
                }
                operation.getFlags().getMaskChanges().getFilterImageFlags().setEnabledChanged(true);
                operation.getFlags().getMaskChanges().getTextureFlags().setEnabledChanged(true);
            } else {
                StyleLayer layer3 = operation.getLayer();
                if (layer3 != null) {
                    layer3.getStyle().getBaseRegion().getFilterImage().setEnabled(false);
                    layer3.getStyle().getBaseRegion().getTexture().setEnabled(false);
                }
                operation.getFlags().getBaseChanges().getFilterImageFlags().setEnabledChanged(true);
                operation.getFlags().getBaseChanges().getTextureFlags().setEnabledChanged(true);
            }
            submitOperation(operation);
            return;
        }
        // Index -1 reads the background bitmap. Any other index is used to look up
        // renderer.getLayers(), so it has to be a valid position in that list.
        Bitmap bitmap = -1 == index ? this.renderer.getBackground().getBitmap() : ((RenderLayer) this.renderer.getLayers().get(index)).getBitmap();
        // A missing or recycled source bitmap ends the call without submitting anything. The
        // previous filter image stays in place.
        if (bitmap == null || BitmapUtils.isRecycled(bitmap)) {
            return;
        }
        BaseFilter filter = new BaseFilter();
        filter.setBitmap(bitmap);
        // The filter is released straight after processing. Only the returned bitmap is kept and
        // handed to the operation.
        Bitmap process = filter.process(layer);
        filter.release();
        // A null result also ends the call without submitting, the same as a bad source bitmap.
        if (process == null) {
            return;
        }
        if (masked) {
            StyleLayer layer4 = operation.getLayer();
            if (layer4 != null) {
                layer4.getStyle().getMaskRegion().getFilterImage().setEnabled(true);
                layer4.getStyle().getMaskRegion().getFilterImage().setBitmap(process);
                layer4.getStyle().getMaskRegion().getTexture().setEnabled(false);
            }
            operation.getFlags().getMaskChanges().getFilterImageFlags().setEnabledChanged(true);
            operation.getFlags().getMaskChanges().getFilterImageFlags().setBitmapChanged(true);
            operation.getFlags().getMaskChanges().getTextureFlags().setEnabledChanged(true);
        } else {
            StyleLayer layer5 = operation.getLayer();
            if (layer5 != null) {
                layer5.getStyle().getBaseRegion().getFilterImage().setEnabled(true);
                layer5.getStyle().getBaseRegion().getFilterImage().setBitmap(process);
                layer5.getStyle().getBaseRegion().getTexture().setEnabled(false);
            }
            operation.getFlags().getBaseChanges().getFilterImageFlags().setEnabledChanged(true);
            operation.getFlags().getBaseChanges().getFilterImageFlags().setBitmapChanged(true);
            operation.getFlags().getBaseChanges().getTextureFlags().setEnabledChanged(true);
        }
        submitOperation(operation);
    }

    public final void applyRendererBean(RendererBean rendererBean, MaskLayer maskLayer) {
        Intrinsics.checkNotNullParameter(rendererBean, "rendererBean");
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setMode(OperationMode.Modify);
        operation.setType(LayerType.Background);
        applyRendererSettings(operation, rendererBean, maskLayer);
        submitOperation(operation);
    }

    public final void exportOneLayer(int index, final LayerRenderer.BitmapCallback bitmapCallback) {
        this.exportCallback = bitmapCallback;
        LayerTransform operation = new LayerTransform();
        // Exports one layer without the watermark. The result comes through the callback stored
        // just above.
        operation.setMode(OperationMode.ExportOneLayerWithoutWatermark);
        operation.setIndex(index);
        submitOperation(operation);
    }

    public final void setWatermarkTransform(int flip, Bounds bounds, Matrix matrix) {
        Intrinsics.checkNotNullParameter(bounds, "rect");
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setMode(OperationMode.Modify);
        operation.setType(LayerType.Watermark);
        operation.setMatrix(matrix);
        operation.getFlags().getBaseChanges().getClipFlags().setRectChanged(true);
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            layer.getStyle().getBaseRegion().getClip().setRect(bounds);
            // Flip is set on the layer but not flagged. The matrix carries the placement.
            layer.setFlip(flip);
        }
        submitOperation(operation);
    }

    public final void addMaskBitmap(int index, Bitmap bitmap, Bounds bounds, MaskType maskType) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(bounds, "rect");
        Intrinsics.checkNotNullParameter(maskType, "maskType");
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setIndex(index);
        operation.setMode(OperationMode.Modify);
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            layer.getStyle().getMaskRegion().getClip().setBitmap(bitmap);
            layer.getStyle().getMaskRegion().getClip().setEnabled(true);
            layer.getStyle().getMaskRegion().getClip().setRect(bounds);
            layer.getStyle().getMaskRegion().setMaskType(maskType);
            layer.getStyle().getMaskRegion().getBlend().setEnabled(true);
            layer.getStyle().getMaskRegion().getBlend().setMode(BlendMode.Normal);
            layer.getStyle().getMaskRegion().getBlend().setOpacity(1.0f);
        }
        operation.getFlags().getMaskChanges().getClipFlags().setBitmapChanged(true);
        operation.getFlags().getMaskChanges().getClipFlags().setEnabledChanged(true);
        operation.getFlags().getMaskChanges().getClipFlags().setRectChanged(true);
        operation.getFlags().getMaskChanges().setMaskTypeChanged(true);
        operation.getFlags().getMaskChanges().getBlendFlags().setEnabledChanged(true);
        operation.getFlags().getMaskChanges().getBlendFlags().setOpacityChanged(true);
        operation.getFlags().getMaskChanges().getBlendFlags().setModeChanged(true);
        submitOperation(operation);
    }

    public final void applyRendererSettings(LayerTransform layerTransform, RendererBean rendererBean, MaskLayer maskLayer) {
        // with a mask layer the adjustments go to the masked region, otherwise to the base region
        if (maskLayer != null) {
            layerTransform.getFlags().getMaskChanges().getAdjustFlags().getBrightness().setEnabledChanged(true);
            layerTransform.getFlags().getMaskChanges().getAdjustFlags().getBrightness().setAmountChanged(true);
            layerTransform.getFlags().getMaskChanges().getAdjustFlags().getContrast().setEnabledChanged(true);
            layerTransform.getFlags().getMaskChanges().getAdjustFlags().getContrast().setAmountChanged(true);
            layerTransform.getFlags().getMaskChanges().getAdjustFlags().getSaturation().setEnabledChanged(true);
            layerTransform.getFlags().getMaskChanges().getAdjustFlags().getSaturation().setAmountChanged(true);
            layerTransform.getFlags().getMaskChanges().getAdjustFlags().getShadows().setEnabledChanged(true);
            layerTransform.getFlags().getMaskChanges().getAdjustFlags().getShadows().setAmountChanged(true);
            layerTransform.getFlags().getMaskChanges().getAdjustFlags().getShadows().setHighlightChanged(true);
            layerTransform.getFlags().getMaskChanges().getAdjustFlags().getHighlights().setEnabledChanged(true);
            layerTransform.getFlags().getMaskChanges().getAdjustFlags().getHighlights().setAmountChanged(true);
            layerTransform.getFlags().getMaskChanges().getAdjustFlags().getTemperature().setEnabledChanged(true);
            layerTransform.getFlags().getMaskChanges().getAdjustFlags().getTemperature().setAmountChanged(true);
            layerTransform.getFlags().getMaskChanges().getAdjustFlags().getVignette().setEnabledChanged(true);
            layerTransform.getFlags().getMaskChanges().getAdjustFlags().getVignette().setAmountChanged(true);
            layerTransform.getFlags().getMaskChanges().getAdjustFlags().getGrain().setEnabledChanged(true);
            layerTransform.getFlags().getMaskChanges().getAdjustFlags().getGrain().setAmountChanged(true);
            StyleLayer layer = layerTransform.getLayer();
            if (layer != null) {
                // An adjustment at its neutral value (1.0 here, 0.0 for vignette and grain) is
                // switched off, not sent as an amount. The enabled flag is still marked changed,
                // so a neutral value clears an earlier one.
                if (rendererBean.brightness == 1.0f) {
                    layer.getStyle().getMaskRegion().getAdjust().getBrightness().setEnabled(false);
                } else {
                    layer.getStyle().getMaskRegion().getAdjust().getBrightness().setEnabled(true);
                    // Brightness is centred on zero and halved. For example 1.4 gives 0.2 and 0.6
                    // gives -0.2.
                    layer.getStyle().getMaskRegion().getAdjust().getBrightness().setAmount((rendererBean.brightness - 1) * 0.5f);
                }
                if (rendererBean.contrast == 1.0f) {
                    layer.getStyle().getMaskRegion().getAdjust().getContrast().setEnabled(false);
                } else {
                    layer.getStyle().getMaskRegion().getAdjust().getContrast().setEnabled(true);
                    // Contrast and saturation are passed through unshifted, so the renderer gets
                    // them still centred on 1.0.
                    layer.getStyle().getMaskRegion().getAdjust().getContrast().setAmount(rendererBean.contrast);
                }
                if (rendererBean.saturation == 1.0f) {
                    layer.getStyle().getMaskRegion().getAdjust().getSaturation().setEnabled(false);
                } else {
                    layer.getStyle().getMaskRegion().getAdjust().getSaturation().setEnabled(true);
                    layer.getStyle().getMaskRegion().getAdjust().getSaturation().setAmount(rendererBean.saturation);
                }
                if (rendererBean.shadows == 1.0f) {
                    layer.getStyle().getMaskRegion().getAdjust().getShadows().setEnabled(false);
                } else {
                    layer.getStyle().getMaskRegion().getAdjust().getShadows().setEnabled(true);
                    ShadowsBean shadows = layer.getStyle().getMaskRegion().getAdjust().getShadows();
                    float shadowsValue = rendererBean.shadows;
                    float one = 1;
                    // Shadows gives the same shifted value, shadows minus 1, to both amount and
                    // highlight. For example 1.3 sets both to 0.3 (up to float rounding).
                    shadows.setAmount(shadowsValue - one);
                    layer.getStyle().getMaskRegion().getAdjust().getShadows().setHighlight(rendererBean.shadows - one);
                }
                if (rendererBean.highlights == 1.0f) {
                    layer.getStyle().getMaskRegion().getAdjust().getHighlights().setEnabled(false);
                } else {
                    layer.getStyle().getMaskRegion().getAdjust().getHighlights().setEnabled(true);
                    // On the masked path highlights is passed unshifted, while the base path
                    // subtracts 1. A change to one branch should be checked against the other.
                    layer.getStyle().getMaskRegion().getAdjust().getHighlights().setAmount(rendererBean.highlights);
                }
                if (rendererBean.temperature == 1.0f) {
                    layer.getStyle().getMaskRegion().getAdjust().getTemperature().setEnabled(false);
                } else {
                    layer.getStyle().getMaskRegion().getAdjust().getTemperature().setEnabled(true);
                    layer.getStyle().getMaskRegion().getAdjust().getTemperature().setAmount(rendererBean.temperature - 1);
                }
                if (rendererBean.vignette == 0.0f) {
                    layer.getStyle().getMaskRegion().getAdjust().getVignette().setEnabled(false);
                } else {
                    layer.getStyle().getMaskRegion().getAdjust().getVignette().setEnabled(true);
                    // Vignette maps 0..2 onto 0.5..0. For example 1.0 gives (1 - 0.5) * 0.5 = 0.25
                    // and 2.0 gives 0.
                    layer.getStyle().getMaskRegion().getAdjust().getVignette().setAmount((1.0f - rendererBean.vignette * 0.5f) * 0.5f);
                }
                if (rendererBean.grain == 0.0f) {
                    layer.getStyle().getMaskRegion().getAdjust().getGrain().setEnabled(false);
                } else {
                    layer.getStyle().getMaskRegion().getAdjust().getGrain().setEnabled(true);
                    // Grain is halved. For example 0.6 gives 0.3.
                    layer.getStyle().getMaskRegion().getAdjust().getGrain().setAmount(rendererBean.grain * 0.5f);
                }
            }
        } else {
            layerTransform.getFlags().getBaseChanges().getAdjustFlags().getBrightness().setEnabledChanged(true);
            layerTransform.getFlags().getBaseChanges().getAdjustFlags().getBrightness().setAmountChanged(true);
            layerTransform.getFlags().getBaseChanges().getAdjustFlags().getContrast().setEnabledChanged(true);
            layerTransform.getFlags().getBaseChanges().getAdjustFlags().getContrast().setAmountChanged(true);
            layerTransform.getFlags().getBaseChanges().getAdjustFlags().getSaturation().setEnabledChanged(true);
            layerTransform.getFlags().getBaseChanges().getAdjustFlags().getSaturation().setAmountChanged(true);
            layerTransform.getFlags().getBaseChanges().getAdjustFlags().getShadows().setEnabledChanged(true);
            layerTransform.getFlags().getBaseChanges().getAdjustFlags().getShadows().setAmountChanged(true);
            layerTransform.getFlags().getBaseChanges().getAdjustFlags().getShadows().setHighlightChanged(true);
            layerTransform.getFlags().getBaseChanges().getAdjustFlags().getHighlights().setEnabledChanged(true);
            layerTransform.getFlags().getBaseChanges().getAdjustFlags().getHighlights().setAmountChanged(true);
            layerTransform.getFlags().getBaseChanges().getAdjustFlags().getTemperature().setEnabledChanged(true);
            layerTransform.getFlags().getBaseChanges().getAdjustFlags().getTemperature().setAmountChanged(true);
            layerTransform.getFlags().getBaseChanges().getAdjustFlags().getVignette().setEnabledChanged(true);
            layerTransform.getFlags().getBaseChanges().getAdjustFlags().getVignette().setAmountChanged(true);
            layerTransform.getFlags().getBaseChanges().getAdjustFlags().getGrain().setEnabledChanged(true);
            layerTransform.getFlags().getBaseChanges().getAdjustFlags().getGrain().setAmountChanged(true);
            StyleLayer layer = layerTransform.getLayer();
            if (layer != null) {
                if (rendererBean.brightness == 1.0f) {
                    layer.getStyle().getBaseRegion().getAdjust().getBrightness().setEnabled(false);
                } else {
                    layer.getStyle().getBaseRegion().getAdjust().getBrightness().setEnabled(true);
                    layer.getStyle().getBaseRegion().getAdjust().getBrightness().setAmount((rendererBean.brightness - 1) * 0.5f);
                }
                if (rendererBean.contrast == 1.0f) {
                    layer.getStyle().getBaseRegion().getAdjust().getContrast().setEnabled(false);
                } else {
                    layer.getStyle().getBaseRegion().getAdjust().getContrast().setEnabled(true);
                    layer.getStyle().getBaseRegion().getAdjust().getContrast().setAmount(rendererBean.contrast);
                }
                if (rendererBean.saturation == 1.0f) {
                    layer.getStyle().getBaseRegion().getAdjust().getSaturation().setEnabled(false);
                } else {
                    layer.getStyle().getBaseRegion().getAdjust().getSaturation().setEnabled(true);
                    layer.getStyle().getBaseRegion().getAdjust().getSaturation().setAmount(rendererBean.saturation);
                }
                if (rendererBean.shadows == 1.0f) {
                    layer.getStyle().getBaseRegion().getAdjust().getShadows().setEnabled(false);
                } else {
                    layer.getStyle().getBaseRegion().getAdjust().getShadows().setEnabled(true);
                    ShadowsBean shadows2 = layer.getStyle().getBaseRegion().getAdjust().getShadows();
                    float shadowsValue = rendererBean.shadows;
                    float one = 1;
                    shadows2.setAmount(shadowsValue - one);
                    layer.getStyle().getBaseRegion().getAdjust().getShadows().setHighlight(rendererBean.shadows - one);
                }
                if (rendererBean.highlights == 1.0f) {
                    layer.getStyle().getBaseRegion().getAdjust().getHighlights().setEnabled(false);
                } else {
                    layer.getStyle().getBaseRegion().getAdjust().getHighlights().setEnabled(true);
                    layer.getStyle().getBaseRegion().getAdjust().getHighlights().setAmount(rendererBean.highlights - 1);
                }
                if (rendererBean.temperature == 1.0f) {
                    layer.getStyle().getBaseRegion().getAdjust().getTemperature().setEnabled(false);
                } else {
                    layer.getStyle().getBaseRegion().getAdjust().getTemperature().setEnabled(true);
                    layer.getStyle().getBaseRegion().getAdjust().getTemperature().setAmount(rendererBean.temperature - 1);
                }
                if (rendererBean.vignette == 0.0f) {
                    layer.getStyle().getBaseRegion().getAdjust().getVignette().setEnabled(false);
                } else {
                    layer.getStyle().getBaseRegion().getAdjust().getVignette().setEnabled(true);
                    layer.getStyle().getBaseRegion().getAdjust().getVignette().setAmount((1.0f - rendererBean.vignette * 0.5f) * 0.5f);
                }
                if (rendererBean.grain == 0.0f) {
                    layer.getStyle().getBaseRegion().getAdjust().getGrain().setEnabled(false);
                } else {
                    layer.getStyle().getBaseRegion().getAdjust().getGrain().setEnabled(true);
                    layer.getStyle().getBaseRegion().getAdjust().getGrain().setAmount(rendererBean.grain * 0.5f);
                }
            }
        }
    }

    /**
     * The masked flag chooses which clip rect receives the bounds. Only that region's rect flag is
     * set, so the other rect is left untouched.
     */
    public final void applyTransformInternal(int flip, Bounds bounds, int index, Matrix matrix, boolean masked) {
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setMode(OperationMode.Modify);
        operation.setIndex(index);
        operation.setMatrix(matrix);
        if (masked) {
            operation.getFlags().getMaskChanges().getClipFlags().setRectChanged(true);
        } else {
            operation.getFlags().getBaseChanges().getClipFlags().setRectChanged(true);
        }
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            layer.setFlip(flip);
            if (masked) {
                layer.getStyle().getMaskRegion().getClip().setRect(bounds);
            } else {
                layer.getStyle().getBaseRegion().getClip().setRect(bounds);
            }
        }
        submitOperation(operation);
    }

    public final void setMatrixTransform(int flip, Bounds bounds, Matrix matrix) {
        Intrinsics.checkNotNullParameter(bounds, "rect");
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setMode(OperationMode.Modify);
        operation.setType(LayerType.Background);
        operation.setMatrix(matrix);
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            // The background mask clip is enabled and moved in one operation.
            layer.getStyle().getMaskRegion().getClip().setEnabled(true);
            layer.getStyle().getMaskRegion().getClip().setRect(bounds);
            layer.setFlip(flip);
        }
        operation.getFlags().getMaskChanges().getClipFlags().setEnabledChanged(true);
        operation.getFlags().getMaskChanges().getClipFlags().setRectChanged(true);
        submitOperation(operation);
    }

    public final void applyOperation(LayerTransform layerTransform) {
        Intrinsics.checkNotNullParameter(layerTransform, "op");
        submitOperation(layerTransform);
    }

    public final void submitOperation(LayerTransform layerTransform) {
        this.renderer.enqueueOperation(layerTransform);
        requestRender();
    }

    public LayerSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The renderer is created here, before setupRenderer, which requires it to be non-null.
        this.renderer = new LayerRenderer();
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void setLayerOperationView(StickerView stickerView) {
        this.layerOperation = stickerView;
        StickerView stickerView2 = this.layerOperation;
        if (stickerView2 != null) {
            // Every matrix change on the overlay is pushed to the background clip rect. Null rects
            // are ignored.
            stickerView2.setOnMatrixChangeListener(given0 -> onMatrixChanged(LayerSurfaceView.this, given0));
        }
    }

    public static final void onMatrixChanged(LayerSurfaceView layerFrameLayout, RectF rectF) {
        if (rectF != null) {
            layerFrameLayout.exportCroppedRegion(rectF);
        }
    }

    public final void exportCroppedRegion(RectF rectF) {
        Bounds bounds = new Bounds(null, null, null, null, 15, null);
        bounds.setRect(rectF);
        // The rect from the overlay is scaled by the current view size. With a zero-size view,
        // before layout, it scales to zero.
        Bounds scale = bounds.scale(getWidth(), getHeight());
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setType(LayerType.Background);
        operation.setMode(OperationMode.Modify);
        // Only the rect flag is set, so the clip's bitmap and enabled state on the background stay
        // as they were.
        operation.getFlags().getBaseChanges().getClipFlags().setRectChanged(true);
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            layer.getStyle().getBaseRegion().getClip().setRect(scale);
        }
        submitOperation(operation);
    }

}
