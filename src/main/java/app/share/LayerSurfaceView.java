/*
 * Wraps an OpenGL ES 2 surface around a LayerRenderer and turns each editing request (blend,
 * texture, LUT, mask, adjustment, transform, export, layer order) into a LayerTransform that is
 * queued on the renderer and followed by a render request. Almost every method builds a fresh
 * LayerTransform with a new StyleLayer. It writes values either on the StyleLayer's origin side
 * with matching flags on getBounds().getPrimary(), or on its mask side with flags on
 * getBounds().getSecondary(), and then hands the operation to submitOperation. An index of -1
 * generally targets the background through the Background scale type; other indexes go through
 * setId. setupRenderer must run before anything draws; it also feeds renderer output back to the
 * attached StickerView and forwards exported bitmaps to whichever callback exportCallback holds
 * when the bitmap arrives.
 */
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
import render.gl.core.util.gl.Bounds;
import android.opengl.GLSurfaceView;
import app.render.export.LayerRenderer;
import app.image.effects.EdgeMode;
import app.image.effects.Shadows;
import app.filter.settings.LayerTransform;
import app.ui.style.layer.StyleLayer;
import photoeditor.premium.unlock.ui.dialog.data.UnlockConfig;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;
import gl.BitmapFilter;
import gl.OffscreenEglSurface;
import belveTo.StickerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Built from layout XML through the (Context, AttributeSet) constructor; it owns one LayerRenderer
 * for its whole life and holds public references to the touch overlay and the current export
 * callback.
 */
public final class LayerSurfaceView extends GLSurfaceView {

    /**
     * Touch overlay that receives transforms reported by the renderer and is invalidated after
     * watermark and flip changes; it may be null, and each use here checks for that. Assigning it
     * directly or through setLayerOperation does not install the matrix listener that
     * setLayerOperationView adds.
     */
    public StickerView layerOperation;
    /**
     * Read by the renderer's bitmap callback at delivery time, not at request time, so a second
     * requestExport or exportOneLayer replaces the receiver of the first one.
     */
    public LayerRenderer.BitmapCallback exportCallback;
    /**
     * Created in the constructor, before setupRenderer gives it to GLSurfaceView; every method
     * here uses it without a null check.
     */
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

    /**
     * Order matters: GLSurfaceView needs the context version and config chooser before
     * setRenderer, and setRenderMode only works once setRenderer has started the GL thread. The
     * chooser asks for 8-bit red, green, blue and alpha, a 16-bit depth buffer and an 8-bit
     * stencil buffer. Call it once; GLSurfaceView rejects a second setRenderer.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupRenderer() {
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this.renderer);
        // Mode 0 is RENDERMODE_WHEN_DIRTY: a frame is drawn only after requestRender, which is why
        // submitOperation and the export listener call it after each change.
        setRenderMode(0);
        // Keeps the EGL context, and with it the renderer's GL resources, across onPause where the
        // device allows it.
        setPreserveEGLContextOnPause(true);
        this.renderer.setExportListener(new LayerRenderer.ExportListener() {
            // Mirrors the renderer's layer transforms onto the touch overlay so its handles match
            // what is drawn; the list is dropped when no overlay is attached.
            @Override
            public void onLayersChanged(ArrayList<LayerTransform> operations) {
                StickerView layerOperation = getLayerOperation();
                if (layerOperation != null) {
                    layerOperation.applyTransforms(operations);
                }
            }

            @Override
            public void onDone() {
                requestRender();
                // render once more after a short delay
                postDelayed(() -> onRenderDone(LayerSurfaceView.this), 500L);
            }

            public static final void onRenderDone(LayerSurfaceView layerSurfaceView) {
                layerSurfaceView.requestRender();
            }
        });
        // Forwards each exported bitmap to the callback stored in exportCallback at that moment;
        // with no callback stored, the bitmap goes nowhere from here.
        this.renderer.setBitmapCallback(new LayerRenderer.BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                LayerRenderer.BitmapCallback exportBitmapCallback = getExportBitmapCallback();
                if (exportBitmapCallback != null) {
                    exportBitmapCallback.onBitmap(bitmap);
                }
            }
        });
    }

    /**
     * checkNotNullParameter throws before the renderer sees a null array; the array itself is
     * passed on as given.
     */
    public final void setGLBackgroundColor(float[] color) {
        Intrinsics.checkNotNullParameter(color, "color");
        this.renderer.setClearColor(color);
    }

    /**
     * Sends the new size to the renderer on each layout change, with a null GL argument; for
     * example left 0, right 1080, top 200, bottom 2120 sends 1080 by 1920. This runs on the UI
     * thread, apart from GLSurfaceView's own surface-change call on the GL thread.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // changed is false when size and position stay the same, so repeated layout passes do not
        // resend the size.
        if (changed) {
            this.renderer.onSurfaceChanged(null, right - left, bottom - top);
        }
    }

    /**
     * GLSurfaceView's own detach handling runs first, then the renderer is disabled and released.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseRenderer();
    }

    /**
     * Disables first, then releases; detach calls this as well.
     */
    public final void releaseRenderer() {
        this.renderer.setEnabled(false);
        this.renderer.release();
    }

    /**
     * Only sets the enabled flag back; it calls nothing that reverses release().
     */
    public final void resumeRenderer() {
        this.renderer.setEnabled(true);
    }

    /**
     * Starts a full export: the watermark flag picks ExportAllLayers or
     * ExportAllLayersWithoutWatermark. No StyleLayer is attached, and the bitmap comes back
     * through the callback wired in setupRenderer, which forwards to the callback stored here.
     */
    public final void requestExport(boolean withWatermark, final LayerRenderer.BitmapCallback bitmapCallback) {
        this.exportCallback = bitmapCallback;
        LayerTransform operation = new LayerTransform();
        if (withWatermark) {
            operation.setBlendMode(BlendMode.ExportAllLayers);
        } else {
            operation.setBlendMode(BlendMode.ExportAllLayersWithoutWatermark);
        }
        submitOperation(operation);
    }

    /**
     * With keepLayer true it sends a Modify that clears and disables the layer's mask picture;
     * index -1 then also selects the Background scale type while still setting id -1. With
     * keepLayer false it sends Remove for that id, with no background special case.
     */
    public final void updateLayerVisibility(int index, boolean keepLayer) {
        LayerTransform operation = new LayerTransform();
        if (keepLayer) {
            operation.setLayer(new StyleLayer(null, 0, null, 7, null));
            operation.setId(index);
            if (index == -1) {
                operation.setScaleType(app.filter.settings.LayerType.Background);
            }
            operation.setBlendMode(BlendMode.Modify);
            StyleLayer layer = operation.getLayer();
            if (layer != null) {
                // The mask picture bitmap is nulled and disabled together, so a kept layer loses
                // its mask image.
                layer.getComboData().getMask().getPicture().setBitmap(null);
                layer.getComboData().getMask().getPicture().setEnabled(false);
            }
            // Picture flags on the secondary side pair with the mask picture values cleared just
            // above.
            operation.getBounds().getSecondary().getPicture().setEnabled(true);
            operation.getBounds().getSecondary().getPicture().setFlagOne(true);
        } else {
            operation.setLayer(new StyleLayer(null, 0, null, 7, null));
            operation.setId(index);
            operation.setBlendMode(BlendMode.Remove);
        }
        submitOperation(operation);
    }

    /**
     * Sends a Switch for the layer at index with the target position carried as priority, e.g.
     * index 2 and target 0; there is no -1 background case here.
     */
    public final void switchLayer(int index, int target) {
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setId(index);
        operation.setBlendMode(BlendMode.Switch);
        operation.setPriority(target);
        submitOperation(operation);
    }

    /**
     * Sets one layer's blend mode and opacity on its mask side when masked is true, otherwise on
     * its origin side. The chosen mode is stored inside the StyleLayer while the operation itself
     * stays Modify; opacity passes through unchanged, e.g. 0.75 stays 0.75. Index -1 uses the
     * Background scale type and leaves the id unset.
     */
    public final void setBlendMode(int index, BlendMode blendMode, float opacity, boolean masked) {
        Intrinsics.checkNotNullParameter(blendMode, "blendMode");
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setBlendMode(BlendMode.Modify);
        if (index == -1) {
            operation.setScaleType(app.filter.settings.LayerType.Background);
        } else {
            operation.setId(index);
        }
        if (masked) {
            operation.getBounds().getSecondary().getBlend().setEnabled(true);
            operation.getBounds().getSecondary().getBlend().setFlagTwo(true);
            operation.getBounds().getSecondary().getBlend().setFlagOne(true);
            StyleLayer layer = operation.getLayer();
            if (layer != null) {
                layer.getComboData().getMask().getBlend().setEnabled(true);
                layer.getComboData().getMask().getBlend().setMode(blendMode);
                layer.getComboData().getMask().getBlend().setAlpha(opacity);
            }
        } else {
            operation.getBounds().getPrimary().getBlend().setEnabled(true);
            operation.getBounds().getPrimary().getBlend().setFlagTwo(true);
            operation.getBounds().getPrimary().getBlend().setFlagOne(true);
            StyleLayer layer = operation.getLayer();
            if (layer != null) {
                layer.getComboData().getOrigin().getBlend().setEnabled(true);
                layer.getComboData().getOrigin().getBlend().setMode(blendMode);
                layer.getComboData().getOrigin().getBlend().setAlpha(opacity);
            }
        }
        submitOperation(operation);
    }

    /**
     * Turns off the origin cartoon and 3D LUT, drops the LUT bytes, and flags lut3d and cartoon on
     * the primary side. It does not submit; callers add it to an operation they submit themselves.
     * setTextureBitmap and the base branch of setTexture use it so a new texture also switches off
     * any 3D LUT.
     */
    public final void disableMask(LayerTransform layerTransform) {
        StyleLayer layer = layerTransform.getLayer();
        if (layer != null) {
            layer.getComboData().getOrigin().getCartoon().setEnabled(false);
            layer.getComboData().getOrigin().getLut3d().setEnabled(false);
            layer.getComboData().getOrigin().getLut3d().setBytes(null);
        }
        layerTransform.getBounds().getPrimary().getLut3d().setEnabled(true);
        layerTransform.getBounds().getPrimary().getCartoon().setNew(true);
    }

    /**
     * Queues RemoveAllCommon with no StyleLayer and no id, so the request is carried by the blend
     * mode alone.
     */
    public final void removeAllCommon() {
        LayerTransform operation = new LayerTransform();
        operation.setBlendMode(BlendMode.RemoveAllCommon);
        submitOperation(operation);
    }

    /**
     * Loads a 3D LUT from raw bytes on the origin side, with opacity as its strength. The lut3d
     * values are written first; clearMaskBitmap then disables the 2D LUT and cartoon without
     * touching lut3d, so the cube survives while any texture is dropped. Non-background indexes
     * also get the Common scale type.
     */
    public final void setLutCube(int index, float opacity, byte[] cube) {
        Intrinsics.checkNotNullParameter(cube, "cube");
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setBlendMode(BlendMode.Modify);
        if (index == -1) {
            operation.setScaleType(app.filter.settings.LayerType.Background);
        } else {
            operation.setScaleType(app.filter.settings.LayerType.Common);
            operation.setId(index);
        }
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            layer.getComboData().getOrigin().getCartoon().setEnabled(false);
            layer.getComboData().getOrigin().getLut().setEnabled(false);
            layer.getComboData().getOrigin().getLut3d().setBytes(cube);
            layer.getComboData().getOrigin().getLut3d().setEnabled(true);
            layer.getComboData().getOrigin().getLut3d().setStrength(opacity);
        }
        operation.getBounds().getPrimary().getLut3d().setNew(true);
        operation.getBounds().getPrimary().getLut3d().setEnabled(true);
        operation.getBounds().getPrimary().getLut3d().setVisible(true);
        clearMaskBitmap(operation);
        submitOperation(operation);
    }

    /**
     * Counterpart of disableMask for the 2D LUT: it nulls the origin lut bitmap, disables lut and
     * cartoon, and sets the matching primary flags. It does not submit.
     */
    public final void clearMaskBitmap(LayerTransform layerTransform) {
        StyleLayer layer = layerTransform.getLayer();
        if (layer != null) {
            layer.getComboData().getOrigin().getCartoon().setEnabled(false);
            layer.getComboData().getOrigin().getLut().setBitmap(null);
            layer.getComboData().getOrigin().getLut().setEnabled(false);
        }
        layerTransform.getBounds().getPrimary().getLut().setFlagOne(true);
        layerTransform.getBounds().getPrimary().getLut().setEnabled(true);
        layerTransform.getBounds().getPrimary().getCartoon().setNew(true);
    }

    /**
     * Background version of addMaskBitmap: the same mask bitmap, rect, edge mode, and Normal blend
     * at alpha 1.0 go to the mask side, but the target is the Background scale type instead of an
     * id.
     */
    public final void addMaskLayerBitmap(Bitmap bitmap, Bounds bounds, EdgeMode maskType) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(bounds, "rect");
        Intrinsics.checkNotNullParameter(maskType, "maskType");
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setBlendMode(BlendMode.Modify);
        operation.setScaleType(app.filter.settings.LayerType.Background);
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            layer.getComboData().getMask().getPicture().setEnabled(true);
            layer.getComboData().getMask().getPicture().setBitmap(bitmap);
            layer.getComboData().getMask().getPicture().setEnabled(true);
            layer.getComboData().getMask().getPicture().setRect(bounds);
            layer.getComboData().getMask().setMaskType(maskType);
            layer.getComboData().getMask().getBlend().setEnabled(true);
            layer.getComboData().getMask().getBlend().setMode(BlendMode.Normal);
            layer.getComboData().getMask().getBlend().setAlpha(1.0f);
        }
        operation.getBounds().getSecondary().getPicture().setFlagOne(true);
        operation.getBounds().getSecondary().getPicture().setEnabled(true);
        operation.getBounds().getSecondary().getPicture().setFlagTwo(true);
        // Enables the secondary side as a whole as well as per field, as setMaskLayer does on its
        // own.
        operation.getBounds().getSecondary().setEnabled(true);
        operation.getBounds().getSecondary().getBlend().setEnabled(true);
        operation.getBounds().getSecondary().getBlend().setFlagTwo(true);
        operation.getBounds().getSecondary().getBlend().setFlagOne(true);
        submitOperation(operation);
    }

    /**
     * Uses the caller's StyleLayer as given rather than a fresh one and sends it for the Watermark
     * scale type, with picture flags on the primary side. The overlay is invalidated right after
     * queuing, which redraws the overlay's own view without waiting for the GL frame.
     */
    public final void setWatermarkLayer(StyleLayer styleLayer) {
        LayerTransform layerTransform = new LayerTransform();
        layerTransform.setLayer(styleLayer);
        layerTransform.setBlendMode(BlendMode.Modify);
        layerTransform.setScaleType(app.filter.settings.LayerType.Watermark);
        layerTransform.getBounds().getPrimary().getPicture().setFlagOne(true);
        layerTransform.getBounds().getPrimary().getPicture().setEnabled(true);
        layerTransform.getBounds().getPrimary().getPicture().setFlagTwo(true);
        submitOperation(layerTransform);
        View layerOperationView = this.layerOperation;
        if (layerOperationView != null) {
            layerOperationView.invalidate();
        }
    }

    /**
     * Sends only the edge mode on the mask side plus the enabled flag for the whole secondary
     * side; -1 targets the background, other values go through setId.
     */
    public final void setMaskLayer(int index, MaskLayer bitmapMaskLayer, EdgeMode maskType) {
        Intrinsics.checkNotNullParameter(maskType, "maskType");
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setBlendMode(BlendMode.Modify);
        if (index == -1) {
            operation.setScaleType(app.filter.settings.LayerType.Background);
        } else {
            operation.setId(index);
        }
        operation.getBounds().getSecondary().setEnabled(true);
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            layer.getComboData().getMask().setMaskType(maskType);
        }
        submitOperation(operation);
    }

    /**
     * Background-only texture: a bitmap goes into the origin 2D LUT with opacity as intensity, and
     * null disables that LUT instead. disableMask then also turns off the 3D LUT and drops its
     * bytes, so a texture sent here replaces a cube set by setLutCube.
     */
    public final void setTextureBitmap(Bitmap bitmap, float opacity, String name) {
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setBlendMode(BlendMode.Modify);
        operation.setScaleType(app.filter.settings.LayerType.Background);
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            layer.getComboData().getOrigin().getCartoon().setEnabled(false);
            if (bitmap == null) {
                layer.getComboData().getOrigin().getLut().setEnabled(false);
            } else {
                layer.getComboData().getOrigin().getLut().setBitmap(bitmap);
                layer.getComboData().getOrigin().getLut().setEnabled(true);
                layer.getComboData().getOrigin().getLut().setIntensity(opacity);
            }
        }
        operation.getBounds().getPrimary().getLut().setFlagOne(true);
        operation.getBounds().getPrimary().getLut().setEnabled(true);
        operation.getBounds().getPrimary().getLut().setExtra(true);
        operation.getBounds().getPrimary().getCartoon().setNew(true);
        disableMask(operation);
        submitOperation(operation);
    }

    /**
     * Disables the origin picture of the Watermark layer and sets only the primary picture enabled
     * flag; nothing else about the watermark is sent.
     */
    public final void hideWatermark() {
        LayerTransform layerTransform = new LayerTransform();
        layerTransform.setLayer(new StyleLayer(null, 0, null, 7, null));
        StyleLayer layer = layerTransform.getLayer();
        if (layer != null) {
            layer.getComboData().getOrigin().getPicture().setEnabled(false);
        }
        layerTransform.setBlendMode(BlendMode.Modify);
        layerTransform.setScaleType(app.filter.settings.LayerType.Watermark);
        layerTransform.getBounds().getPrimary().getPicture().setEnabled(true);
        submitOperation(layerTransform);
        View layerOperationView = this.layerOperation;
        if (layerOperationView != null) {
            layerOperationView.invalidate();
        }
    }

    /**
     * Sends the flag as LrFlip on the origin picture with FlagThree on the primary picture, e.g.
     * inverted true for index 3 sets LrFlip on layer 3. There is no -1 case; the index always goes
     * through setId.
     */
    public final void setMaskInverted(boolean inverted, int index) {
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            layer.getComboData().getOrigin().getPicture().setLrFlip(inverted);
        }
        operation.getBounds().getPrimary().getPicture().setFlagThree(true);
        operation.setId(index);
        operation.setBlendMode(BlendMode.Modify);
        submitOperation(operation);
        View layerOperationView = this.layerOperation;
        if (layerOperationView != null) {
            layerOperationView.invalidate();
        }
    }

    /**
     * Per-layer version of setTextureBitmap with a choice of side: masked writes the bitmap into
     * the mask 2D LUT with secondary flags, otherwise into the origin LUT with primary flags. A
     * non-null bitmap carries opacity as its intensity. -1 targets the background, other values go
     * through setId.
     */
    public final void setTexture(int index, boolean masked, Bitmap bitmap, float opacity, String name) {
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        if (-1 == index) {
            operation.setScaleType(app.filter.settings.LayerType.Background);
        } else {
            operation.setId(index);
        }
        operation.setBlendMode(BlendMode.Modify);
        if (masked) {
            StyleLayer layer = operation.getLayer();
            if (layer != null) {
                layer.getComboData().getMask().getCartoon().setEnabled(false);
                if (bitmap == null) {
                    layer.getComboData().getMask().getLut().setEnabled(false);
                } else {
                    layer.getComboData().getMask().getLut().setBitmap(bitmap);
                    layer.getComboData().getMask().getLut().setEnabled(true);
                    layer.getComboData().getMask().getLut().setIntensity(opacity);
                }
            }
            operation.getBounds().getSecondary().getLut().setFlagOne(true);
            operation.getBounds().getSecondary().getLut().setEnabled(true);
            operation.getBounds().getSecondary().getLut().setExtra(true);
            // The mask filter-image flag is marked changed, and the value that gets disabled is on
            // the mask region. A null bitmap disables the texture instead of clearing it.
            operation.getBounds().getSecondary().getCartoon().setNew(true);
        } else {
            StyleLayer layer = operation.getLayer();
            if (layer != null) {
                layer.getComboData().getOrigin().getCartoon().setEnabled(false);
                if (bitmap == null) {
                    layer.getComboData().getOrigin().getLut().setEnabled(false);
                } else {
                    layer.getComboData().getOrigin().getLut().setBitmap(bitmap);
                    layer.getComboData().getOrigin().getLut().setEnabled(true);
                    layer.getComboData().getOrigin().getLut().setIntensity(opacity);
                }
            }
            operation.getBounds().getPrimary().getLut().setFlagOne(true);
            operation.getBounds().getPrimary().getLut().setEnabled(true);
            operation.getBounds().getPrimary().getLut().setExtra(true);
            operation.getBounds().getPrimary().getCartoon().setNew(true);
        }
        // disableMask clears the base LUT only when the base branch was taken.
        if (!masked) {
            disableMask(operation);
        }
        submitOperation(operation);
    }

    /**
     * Both public transform entry points end in applyTransformInternal. The true passed here
     * becomes its masked argument, so this method moves the mask picture rect with a secondary
     * flag.
     */
    public final void applyTransform(int flip, Bounds bounds, int index, Matrix matrix) {
        Intrinsics.checkNotNullParameter(bounds, "rect");
        applyTransformInternal(flip, bounds, index, matrix, true);
    }

    /**
     * Passes masked false, so the rect goes to the origin picture and FlagTwo to the primary side.
     */
    public final void applyTransformNoFlag(int flip, Bounds bounds, int index, Matrix matrix) {
        Intrinsics.checkNotNullParameter(bounds, "rect");
        applyTransformInternal(flip, bounds, index, matrix, false);
    }

    /**
     * Applies slider adjustments to the layer with this id; -1 is sent as a plain id with no
     * Background scale type, unlike applyRendererBean, which targets the background.
     */
    public final void applyRendererBeanToLayer(ImageAdjustments rendererBean, int index, MaskLayer maskLayer) {
        Intrinsics.checkNotNullParameter(rendererBean, "rendererBean");
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setBlendMode(BlendMode.Modify);
        operation.setId(index);
        applyRendererSettings(operation, rendererBean, maskLayer);
        submitOperation(operation);
    }

    /**
     * Runs a GPU filter once over the layer's current bitmap and sends the filtered copy as the
     * cartoon bitmap on the chosen side. A null filterBean, or one whose layer is null, takes the
     * reset path, which disables cartoon and LUT on that side.
     */
    public final void applyRendererBitmap(int index, boolean masked, UnlockConfig filterBean) {
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setBlendMode(BlendMode.Modify);
        operation.setId(index);
        if (-1 == index) {
            operation.setScaleType(app.filter.settings.LayerType.Background);
        }
        app.cartoon.filter.core.engine.mask.ui.GlFilterPass layer = filterBean == null ? null : filterBean.layer;
        if (layer == null) {
            if (masked) {
                StyleLayer layer2 = operation.getLayer();
                if (layer2 != null) {
                    layer2.getComboData().getMask().getCartoon().setEnabled(false);
                    layer2.getComboData().getMask().getLut().setEnabled(false);
                }
                operation.getBounds().getSecondary().getCartoon().setNew(true);
                operation.getBounds().getSecondary().getLut().setEnabled(true);
            } else {
                StyleLayer layer3 = operation.getLayer();
                if (layer3 != null) {
                    layer3.getComboData().getOrigin().getCartoon().setEnabled(false);
                    layer3.getComboData().getOrigin().getLut().setEnabled(false);
                }
                operation.getBounds().getPrimary().getCartoon().setNew(true);
                operation.getBounds().getPrimary().getLut().setEnabled(true);
            }
            submitOperation(operation);
            return;
        }
        // Reads the background's origin picture for -1, otherwise getLayers().get(index); the
        // filter is applied to the origin picture rather than to an earlier cartoon result.
        Bitmap bitmap = (-1 == index ? this.renderer.getBackground() : this.renderer.getLayers().get(index)).getGeometry().getOrigin().getPicture().getBitmap();
        // A missing or recycled source ends the call with nothing submitted and no offscreen
        // surface created.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        BitmapFilter filter = new BitmapFilter(layer);
        // The offscreen surface is sized to the source, e.g. a 3000 by 2000 layer gives a 3000 by
        // 2000 render target.
        OffscreenEglSurface surface = new OffscreenEglSurface(bitmap.getWidth(), bitmap.getHeight());
        surface.attach(filter);
        // The filter is attached before the image is set, and the result is read with getBitmap
        // before either one is released.
        filter.setImage(bitmap, false);
        Bitmap process = surface.getBitmap();
        // Texture and surface are released before the null check, so a failed read still frees
        // both.
        filter.releaseTexture();
        surface.release();
        if (process == null) {
            return;
        }
        // The filtered bitmap enables cartoon and disables the LUT on the same side; the cartoon
        // flags here include setVisible, which the reset path above does not set.
        if (masked) {
            StyleLayer layer4 = operation.getLayer();
            if (layer4 != null) {
                layer4.getComboData().getMask().getCartoon().setEnabled(true);
                layer4.getComboData().getMask().getCartoon().setBitmap(process);
                layer4.getComboData().getMask().getLut().setEnabled(false);
            }
            operation.getBounds().getSecondary().getCartoon().setNew(true);
            operation.getBounds().getSecondary().getCartoon().setVisible(true);
            operation.getBounds().getSecondary().getLut().setEnabled(true);
        } else {
            StyleLayer layer5 = operation.getLayer();
            if (layer5 != null) {
                layer5.getComboData().getOrigin().getCartoon().setEnabled(true);
                layer5.getComboData().getOrigin().getCartoon().setBitmap(process);
                layer5.getComboData().getOrigin().getLut().setEnabled(false);
            }
            operation.getBounds().getPrimary().getCartoon().setNew(true);
            operation.getBounds().getPrimary().getCartoon().setVisible(true);
            operation.getBounds().getPrimary().getLut().setEnabled(true);
        }
        submitOperation(operation);
    }

    /**
     * Background counterpart of applyRendererBeanToLayer: the same conversion through
     * applyRendererSettings, targeted by the Background scale type with no id.
     */
    public final void applyRendererBean(ImageAdjustments rendererBean, MaskLayer maskLayer) {
        Intrinsics.checkNotNullParameter(rendererBean, "rendererBean");
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setBlendMode(BlendMode.Modify);
        operation.setScaleType(app.filter.settings.LayerType.Background);
        applyRendererSettings(operation, rendererBean, maskLayer);
        submitOperation(operation);
    }

    /**
     * Exports the single layer with this id, always without watermark, through the same
     * exportCallback route as requestExport.
     */
    public final void exportOneLayer(int index, final LayerRenderer.BitmapCallback bitmapCallback) {
        this.exportCallback = bitmapCallback;
        LayerTransform operation = new LayerTransform();
        operation.setBlendMode(BlendMode.ExportOneLayerWithoutWatermark);
        operation.setId(index);
        submitOperation(operation);
    }

    /**
     * Places the watermark: the matrix travels on the operation, the rect goes on the origin
     * picture, and FlagTwo on the primary picture is the only flag set.
     */
    public final void setWatermarkTransform(int flip, Bounds bounds, Matrix matrix) {
        Intrinsics.checkNotNullParameter(bounds, "rect");
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setBlendMode(BlendMode.Modify);
        operation.setScaleType(app.filter.settings.LayerType.Watermark);
        operation.setMatrix(matrix);
        operation.getBounds().getPrimary().getPicture().setFlagTwo(true);
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            layer.getComboData().getOrigin().getPicture().setRect(bounds);
            // The layer id is set on the layer but not flagged. The matrix carries the placement.
            layer.setIndex(flip);
        }
        submitOperation(operation);
    }

    /**
     * Attaches a mask bitmap to the layer with this id, with -1 sent as a plain id. Mask blending
     * starts at Normal with alpha 1.0; a later setBlendMode with masked true overwrites those
     * values.
     */
    public final void addMaskBitmap(int index, Bitmap bitmap, Bounds bounds, EdgeMode maskType) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(bounds, "rect");
        Intrinsics.checkNotNullParameter(maskType, "maskType");
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setId(index);
        operation.setBlendMode(BlendMode.Modify);
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            layer.getComboData().getMask().getPicture().setBitmap(bitmap);
            layer.getComboData().getMask().getPicture().setEnabled(true);
            layer.getComboData().getMask().getPicture().setRect(bounds);
            layer.getComboData().getMask().setMaskType(maskType);
            layer.getComboData().getMask().getBlend().setEnabled(true);
            layer.getComboData().getMask().getBlend().setMode(BlendMode.Normal);
            layer.getComboData().getMask().getBlend().setAlpha(1.0f);
        }
        operation.getBounds().getSecondary().getPicture().setFlagOne(true);
        operation.getBounds().getSecondary().getPicture().setEnabled(true);
        operation.getBounds().getSecondary().getPicture().setFlagTwo(true);
        operation.getBounds().getSecondary().setEnabled(true);
        operation.getBounds().getSecondary().getBlend().setEnabled(true);
        operation.getBounds().getSecondary().getBlend().setFlagTwo(true);
        operation.getBounds().getSecondary().getBlend().setFlagOne(true);
        submitOperation(operation);
    }

    /**
     * Converts slider values from ImageAdjustments into filter values on one side of the
     * operation. Flags for all eight adjustments are set on each call, so a slider back at its
     * neutral point is sent as disabled rather than left as it was. The neutral point is 1.0 for
     * brightness, contrast, saturation, shadows, highlights and warmth, and 0.0 for vignette and
     * grain, compared with exact float equality.
     */
    public final void applyRendererSettings(LayerTransform layerTransform, ImageAdjustments rendererBean, MaskLayer maskLayer) {
        // with a mask layer the adjustments go to the masked region, otherwise to the base region
        if (maskLayer != null) {
            layerTransform.getBounds().getSecondary().getAdjust().getBrightness().setEnabled(true);
            layerTransform.getBounds().getSecondary().getAdjust().getBrightness().setExtraFlag(true);
            layerTransform.getBounds().getSecondary().getAdjust().getContrast().setEnabled(true);
            layerTransform.getBounds().getSecondary().getAdjust().getContrast().setExtraFlag(true);
            layerTransform.getBounds().getSecondary().getAdjust().getSaturation().setEnabled(true);
            layerTransform.getBounds().getSecondary().getAdjust().getSaturation().setExtraFlag(true);
            layerTransform.getBounds().getSecondary().getAdjust().getShadows().setEnabled(true);
            layerTransform.getBounds().getSecondary().getAdjust().getShadows().setExtraFlag(true);
            layerTransform.getBounds().getSecondary().getAdjust().getShadows().setExtraFlag(true);
            layerTransform.getBounds().getSecondary().getAdjust().getHighlights().setEnabled(true);
            layerTransform.getBounds().getSecondary().getAdjust().getHighlights().setExtraFlag(true);
            layerTransform.getBounds().getSecondary().getAdjust().getTemperature().setEnabled(true);
            layerTransform.getBounds().getSecondary().getAdjust().getTemperature().setVisible(true);
            layerTransform.getBounds().getSecondary().getAdjust().getVignette().setEnabled(true);
            layerTransform.getBounds().getSecondary().getAdjust().getVignette().setExtraFlag(true);
            layerTransform.getBounds().getSecondary().getAdjust().getGrain().setEnabled(true);
            layerTransform.getBounds().getSecondary().getAdjust().getGrain().setExtraFlag(true);
            StyleLayer layer = layerTransform.getLayer();
            if (layer != null) {
                if (rendererBean.brightness == 1.0f) {
                    layer.getComboData().getMask().getAdjust().getBrightness().setEnabled(false);
                } else {
                    layer.getComboData().getMask().getAdjust().getBrightness().setEnabled(true);
                    // Brightness is centred on 1 and halved: 1.4 becomes 0.2, and 0.6 becomes
                    // -0.2.
                    layer.getComboData().getMask().getAdjust().getBrightness().setValue((rendererBean.brightness - 1) * 0.5f);
                }
                if (rendererBean.contrast == 1.0f) {
                    layer.getComboData().getMask().getAdjust().getContrast().setEnabled(false);
                } else {
                    layer.getComboData().getMask().getAdjust().getContrast().setEnabled(true);
                    // Contrast and saturation pass through unchanged, e.g. 1.3 stays 1.3.
                    layer.getComboData().getMask().getAdjust().getContrast().setValue(rendererBean.contrast);
                }
                if (rendererBean.saturation == 1.0f) {
                    layer.getComboData().getMask().getAdjust().getSaturation().setEnabled(false);
                } else {
                    layer.getComboData().getMask().getAdjust().getSaturation().setEnabled(true);
                    layer.getComboData().getMask().getAdjust().getSaturation().setValue(rendererBean.saturation);
                }
                if (rendererBean.shadows == 1.0f) {
                    layer.getComboData().getMask().getAdjust().getShadows().setEnabled(false);
                } else {
                    layer.getComboData().getMask().getAdjust().getShadows().setEnabled(true);
                    Shadows shadows = layer.getComboData().getMask().getAdjust().getShadows();
                    float shadowsValue = rendererBean.shadows;
                    float one = 1;
                    // Shadows and its highlight both get shadows minus 1, e.g. 1.25 gives 0.25 for
                    // each; the separate highlights slider is handled next.
                    shadows.setValue(shadowsValue - one);
                    layer.getComboData().getMask().getAdjust().getShadows().setHighlight(rendererBean.shadows - one);
                }
                if (rendererBean.highlights == 1.0f) {
                    layer.getComboData().getMask().getAdjust().getHighlights().setEnabled(false);
                } else {
                    layer.getComboData().getMask().getAdjust().getHighlights().setEnabled(true);
                    // On the masked path highlights is shifted by 1, as on the base path. A change
                    // to one branch should be checked against the other.
                    layer.getComboData().getMask().getAdjust().getHighlights().setValue(rendererBean.highlights - 1);
                }
                if (rendererBean.warmth == 1.0f) {
                    layer.getComboData().getMask().getAdjust().getTemperature().setEnabled(false);
                } else {
                    layer.getComboData().getMask().getAdjust().getTemperature().setEnabled(true);
                    // Warmth is sent as x only: 1.2 gives about 0.2 after float rounding.
                    layer.getComboData().getMask().getAdjust().getTemperature().setX(rendererBean.warmth - 1);
                }
                if (rendererBean.vignette == 0.0f) {
                    layer.getComboData().getMask().getAdjust().getVignette().setEnabled(false);
                } else {
                    layer.getComboData().getMask().getAdjust().getVignette().setEnabled(true);
                    // 1.0 gives (1 - 0.5) * 0.5 = 0.25 and 0.4 gives (1 - 0.2) * 0.5 = 0.4, so a
                    // stronger vignette sends a smaller value.
                    layer.getComboData().getMask().getAdjust().getVignette().setValue((1.0f - rendererBean.vignette * 0.5f) * 0.5f);
                }
                if (rendererBean.grain == 0.0f) {
                    layer.getComboData().getMask().getAdjust().getGrain().setEnabled(false);
                } else {
                    layer.getComboData().getMask().getAdjust().getGrain().setEnabled(true);
                    // Grain is halved: 0.6 gives 0.3.
                    layer.getComboData().getMask().getAdjust().getGrain().setValue(rendererBean.grain * 0.5f);
                }
            }
        } else {
            // Same flags and formulas as the mask branch, written to the origin side with primary
            // flags.
            layerTransform.getBounds().getPrimary().getAdjust().getBrightness().setEnabled(true);
            layerTransform.getBounds().getPrimary().getAdjust().getBrightness().setExtraFlag(true);
            layerTransform.getBounds().getPrimary().getAdjust().getContrast().setEnabled(true);
            layerTransform.getBounds().getPrimary().getAdjust().getContrast().setExtraFlag(true);
            layerTransform.getBounds().getPrimary().getAdjust().getSaturation().setEnabled(true);
            layerTransform.getBounds().getPrimary().getAdjust().getSaturation().setExtraFlag(true);
            layerTransform.getBounds().getPrimary().getAdjust().getShadows().setEnabled(true);
            layerTransform.getBounds().getPrimary().getAdjust().getShadows().setExtraFlag(true);
            layerTransform.getBounds().getPrimary().getAdjust().getShadows().setExtraFlag(true);
            layerTransform.getBounds().getPrimary().getAdjust().getHighlights().setEnabled(true);
            layerTransform.getBounds().getPrimary().getAdjust().getHighlights().setExtraFlag(true);
            layerTransform.getBounds().getPrimary().getAdjust().getTemperature().setEnabled(true);
            layerTransform.getBounds().getPrimary().getAdjust().getTemperature().setVisible(true);
            layerTransform.getBounds().getPrimary().getAdjust().getVignette().setEnabled(true);
            layerTransform.getBounds().getPrimary().getAdjust().getVignette().setExtraFlag(true);
            layerTransform.getBounds().getPrimary().getAdjust().getGrain().setEnabled(true);
            layerTransform.getBounds().getPrimary().getAdjust().getGrain().setExtraFlag(true);
            StyleLayer layer = layerTransform.getLayer();
            if (layer != null) {
                if (rendererBean.brightness == 1.0f) {
                    layer.getComboData().getOrigin().getAdjust().getBrightness().setEnabled(false);
                } else {
                    layer.getComboData().getOrigin().getAdjust().getBrightness().setEnabled(true);
                    layer.getComboData().getOrigin().getAdjust().getBrightness().setValue((rendererBean.brightness - 1) * 0.5f);
                }
                if (rendererBean.contrast == 1.0f) {
                    layer.getComboData().getOrigin().getAdjust().getContrast().setEnabled(false);
                } else {
                    layer.getComboData().getOrigin().getAdjust().getContrast().setEnabled(true);
                    layer.getComboData().getOrigin().getAdjust().getContrast().setValue(rendererBean.contrast);
                }
                if (rendererBean.saturation == 1.0f) {
                    layer.getComboData().getOrigin().getAdjust().getSaturation().setEnabled(false);
                } else {
                    layer.getComboData().getOrigin().getAdjust().getSaturation().setEnabled(true);
                    layer.getComboData().getOrigin().getAdjust().getSaturation().setValue(rendererBean.saturation);
                }
                if (rendererBean.shadows == 1.0f) {
                    layer.getComboData().getOrigin().getAdjust().getShadows().setEnabled(false);
                } else {
                    layer.getComboData().getOrigin().getAdjust().getShadows().setEnabled(true);
                    Shadows shadows2 = layer.getComboData().getOrigin().getAdjust().getShadows();
                    float shadowsValue = rendererBean.shadows;
                    float one = 1;
                    shadows2.setValue(shadowsValue - one);
                    layer.getComboData().getOrigin().getAdjust().getShadows().setHighlight(rendererBean.shadows - one);
                }
                if (rendererBean.highlights == 1.0f) {
                    layer.getComboData().getOrigin().getAdjust().getHighlights().setEnabled(false);
                } else {
                    layer.getComboData().getOrigin().getAdjust().getHighlights().setEnabled(true);
                    layer.getComboData().getOrigin().getAdjust().getHighlights().setValue(rendererBean.highlights - 1);
                }
                if (rendererBean.warmth == 1.0f) {
                    layer.getComboData().getOrigin().getAdjust().getTemperature().setEnabled(false);
                } else {
                    layer.getComboData().getOrigin().getAdjust().getTemperature().setEnabled(true);
                    layer.getComboData().getOrigin().getAdjust().getTemperature().setX(rendererBean.warmth - 1);
                }
                if (rendererBean.vignette == 0.0f) {
                    layer.getComboData().getOrigin().getAdjust().getVignette().setEnabled(false);
                } else {
                    layer.getComboData().getOrigin().getAdjust().getVignette().setEnabled(true);
                    layer.getComboData().getOrigin().getAdjust().getVignette().setValue((1.0f - rendererBean.vignette * 0.5f) * 0.5f);
                }
                if (rendererBean.grain == 0.0f) {
                    layer.getComboData().getOrigin().getAdjust().getGrain().setEnabled(false);
                } else {
                    layer.getComboData().getOrigin().getAdjust().getGrain().setEnabled(true);
                    layer.getComboData().getOrigin().getAdjust().getGrain().setValue(rendererBean.grain * 0.5f);
                }
            }
        }
    }

    /**
     * Builds one transform update: the matrix travels on the operation, flip is stored on the
     * StyleLayer, and the rect goes to the mask or origin picture with FlagTwo on the matching
     * bounds side. There is no -1 case; the index is always set as the id.
     */
    public final void applyTransformInternal(int flip, Bounds bounds, int index, Matrix matrix, boolean masked) {
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setBlendMode(BlendMode.Modify);
        operation.setId(index);
        operation.setMatrix(matrix);
        if (masked) {
            operation.getBounds().getSecondary().getPicture().setFlagTwo(true);
        } else {
            operation.getBounds().getPrimary().getPicture().setFlagTwo(true);
        }
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            // setIndex receives the flip value, not the layer index, which setId carries above.
            layer.setIndex(flip);
            if (masked) {
                layer.getComboData().getMask().getPicture().setRect(bounds);
            } else {
                layer.getComboData().getOrigin().getPicture().setRect(bounds);
            }
        }
        submitOperation(operation);
    }

    /**
     * Background transform on the mask side: enables the mask picture, sets its rect and the flip
     * value, and flags picture enabled and FlagTwo on the secondary side, while the matrix rides
     * on the operation.
     */
    public final void setMatrixTransform(int flip, Bounds bounds, Matrix matrix) {
        Intrinsics.checkNotNullParameter(bounds, "rect");
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setBlendMode(BlendMode.Modify);
        operation.setScaleType(app.filter.settings.LayerType.Background);
        operation.setMatrix(matrix);
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            layer.getComboData().getMask().getPicture().setEnabled(true);
            layer.getComboData().getMask().getPicture().setRect(bounds);
            layer.setIndex(flip);
        }
        operation.getBounds().getSecondary().getPicture().setEnabled(true);
        operation.getBounds().getSecondary().getPicture().setFlagTwo(true);
        submitOperation(operation);
    }

    /**
     * Entry point for callers that build their own LayerTransform; a null op throws here instead
     * of reaching the renderer queue.
     */
    public final void applyOperation(LayerTransform layerTransform) {
        Intrinsics.checkNotNullParameter(layerTransform, "op");
        submitOperation(layerTransform);
    }

    /**
     * Single path for each change: the operation is queued first and a frame is requested second,
     * because the when-dirty render mode draws nothing until asked.
     */
    public final void submitOperation(LayerTransform layerTransform) {
        this.renderer.queueOperation(layerTransform);
        requestRender();
    }

    /**
     * The renderer exists from construction, but nothing draws until setupRenderer installs it.
     */
    public LayerSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.renderer = new LayerRenderer();
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Stores the overlay and subscribes to its matrix changes, so each non-null rect the overlay
     * reports is sent to the background through exportCroppedRegion.
     */
    public final void setLayerOperationView(StickerView stickerView) {
        this.layerOperation = stickerView;
        StickerView stickerView2 = this.layerOperation;
        if (stickerView2 != null) {
            stickerView2.setOnMatrixChangeListener(given0 -> onMatrixChanged(LayerSurfaceView.this, given0));
        }
    }

    /**
     * Null rects from the overlay are ignored; others go to exportCroppedRegion on the given view.
     */
    public static final void onMatrixChanged(LayerSurfaceView layerFrameLayout, RectF rectF) {
        if (rectF != null) {
            layerFrameLayout.exportCroppedRegion(rectF);
        }
    }

    /**
     * Exports nothing: it wraps the overlay rect in Bounds, scales it with scaleInt by the view's
     * current width and height, and sends it as the background origin picture rect with FlagTwo on
     * the primary side. Before the first layout, width and height are still 0 here.
     */
    public final void exportCroppedRegion(RectF rectF) {
        Bounds bounds = new Bounds();
        bounds.setRect(rectF);
        Bounds scale = bounds.scaleInt(getWidth(), getHeight());
        LayerTransform operation = new LayerTransform();
        operation.setLayer(new StyleLayer(null, 0, null, 7, null));
        operation.setScaleType(app.filter.settings.LayerType.Background);
        operation.setBlendMode(BlendMode.Modify);
        operation.getBounds().getPrimary().getPicture().setFlagTwo(true);
        StyleLayer layer = operation.getLayer();
        if (layer != null) {
            layer.getComboData().getOrigin().getPicture().setRect(scale);
        }
        submitOperation(operation);
    }

}
