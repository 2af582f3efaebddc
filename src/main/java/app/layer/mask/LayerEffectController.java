package app.layer.mask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.common.util.AppInfoFacade;

import java.io.File;
import java.util.List;
import java.util.WeakHashMap;

import app.share.LayerSurfaceView;
import belveTo.StickerView;

import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.BitmapSticker;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.layer.MaskDrawView;
import app.editor.graphics.mask.brush.LayerTransformListener;
import app.editor.graphics.mask.brush.BrushStroke;
import app.camera.effect.panel.ShadowParams;
import app.ui.option.model.EffectParams;
import app.editor.layer.FilterItem;
import util.BitmapUtils;
import app.gl.render.node.blend.BlendMode;
import app.filter.settings.LayerType;
import app.filter.settings.GroupStyle;
import app.filter.settings.LayerTransform;
import app.gl.graphics.settings.proxy.AdConfigProxy;
import app.image.effects.EdgeMode;
import app.image.effects.MaskMode;
import app.image.effects.BlurMode;
import app.gl.graphics.image.effects.ImageLayer;
import app.gl.graphics.render.state.LayerFlag;
import render.gl.core.util.gl.Bounds;
import render.gl.core.fx.filter.FilterPipeline;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;
import photoeditor.premium.unlock.ui.dialog.data.UnlockConfig;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import app.cartoon.filter.FileLoader;
import app.filter.FilterItems;
import app.render.export.LayerRenderer;

public class LayerEffectController {
    public final LayerSurfaceView surfaceView;
    public final StickerView stickerView;

    public final float[] corners = new float[]{0,0,0,0,0,0,0,0};
    public final float[] mappedCorners = new float[corners.length];

    public Bitmap currentBitmap;


    public final WeakHashMap<String, Bitmap> bitmapCache = new WeakHashMap<>();

    public boolean paused = false;

    public LayerEffectController(LayerSurfaceView surfaceView, StickerView stickerView) {
        this.surfaceView = surfaceView;
        this.stickerView = stickerView;

        stickerView.setGLDataHelper(this);
        surfaceView.setLayerOperationView(stickerView);

        // Transforms are sent only for layers with a bitmap and, except for the background mask,
        // only for layers still found in the sticker list (index 0 or more). The background mask
        // is routed to the background transform without an index.
        stickerView.setOnLayerListener(new LayerTransformListener() {
            @Override
            public void onLayerTransform(Layer layer, Matrix matrix) {
                if (layer instanceof FilterEffect) {
                    Bitmap bitmap = layer.getBitmap();
                    if (bitmap == null) {
                        return;
                    }

                    Bounds points = toBounds(matrix, bitmap);
                    final int index = layerIndex(layer);
                    if (index >= 0 && surfaceView != null) {
                        surfaceView.setLayerTransform(layer.getLayerId(), points, index, matrix);
                    }
                } else if (layer instanceof MaskLayer) {
                    Bitmap bitmap = ((MaskLayer) layer).getMaskBitmap();
                    if (bitmap == null) {
                        return;
                    }

                    Bounds points = toBounds(matrix, bitmap);
                    if (layer == stickerView.getBackgroundLayerMask()) {
                        surfaceView.setBackgroundTransform(layer.getLayerId(), points, matrix);
                    } else {
                        final int index = layerIndex(layer);
                        if (index >= 0 && surfaceView != null) {
                            surfaceView.setMaskTransform(layer.getLayerId(), points, index, matrix);
                        }
                    }
                } else if (layer instanceof BitmapSticker) {
                    Bitmap bitmap = layer.getBitmap();
                    if (bitmap == null) {
                        return;
                    }

                    Bounds points = toBounds(matrix, bitmap);
                    if (surfaceView != null) {
                        surfaceView.setStickerTransform(layer.getLayerId(), points, matrix);
                    }
                }
            }

            @Override
            public void onLayerCleared() {
                // -1 selects no layer.
                surfaceView.selectLayer(-1, true);
            }

            @Override
            public void onLayerSelected(Layer handingLayer, int handingType) {
                if (handingType != -1) {
                    surfaceView.selectLayer(handingType, handingLayer instanceof MaskLayer);
                }
            }

            @Override
            public void onLayerAction(Layer handingLayer, int handingType) {
                if (handingType != -1) {
                    BackgroundLayerElement layer = handingLayer.getElement();
                    if (layer == null) {
                        return;
                    }

                    surfaceView.setLayerIndex(layer.layerId, handingType);
                }
            }
        });
    }

    /**
     * When the filter is null, the layer filter is cleared with intensity 1. Type 0 sends a
     * decoded bitmap, type 1 sends raw data, and any other type sends nothing. The mask is
     * refreshed before anything is sent, even when the filter is null.
     */
    public void applyLayerBitmap(Layer layerItem, Filter filter, float intensity) {
        int index = layerIndex(layerItem);
        boolean mask = false;
        if (layerItem instanceof MaskLayer) {
            MaskLayer layer = (MaskLayer) layerItem;
            layer.refreshMask();
            mask = true;
        }

        if (filter == null) {
            surfaceView.setLayerFilter(index, mask, null, 1f, null);
            return;
        }

        if (filter.type == 0) {
            Bitmap bitmap = decodeFilterBitmap(filter);
            surfaceView.setLayerFilter(index, mask, bitmap, intensity, filter.opacity);
        } else if (filter.type == 1) {
            byte[] data = filter.data;
            if (data != null) {
                surfaceView.setLayerFilterData(index, intensity, data);
            }
        }
    }

    /**
     * This stores the shadow on the layer's element as well as sending it, so later full rebuilds
     * reuse it.
     */
    public void applyLayerTransform(Layer layerItem, ShadowParams params, boolean mask) {
        LayerTransform layerTransform = new LayerTransform();
        AdConfigProxy config = new AdConfigProxy();

        BackgroundLayerElement element = layerItem.getElement();
        element.shadow = params;

        layerTransform.setOperation(BlendMode.Modify);
        if (mask) {
            layerTransform.setLayerType(LayerType.Background);
        }

        layerTransform.setLayerIndex(layerIndex(layerItem));
        layerTransform.setConfig(config);


        ImageLayer imageLayer = config.getLayers().getPrimary();
        GroupStyle layerStyle = layerTransform.getStyle().getSecondary();

        if (layerItem instanceof MaskLayer) {
            imageLayer = config.getLayers().getSecondary();
            layerStyle = layerTransform.getStyle().getPrimary();
        }

        enableImageFlags(layerStyle);
        applyBlurSettings(imageLayer, params);

        surfaceView.applyLayerOp(layerTransform);
    }

    public void applyMaskLayer(MaskLayer layer) {
        Bitmap bitmap = layer.getMaskBitmap();
        if (bitmap == null) {
            return;
        }

        Bounds mask = toBounds(layer.getMatrix(), bitmap);
        EdgeMode mode = layer.getShape() == 1 ? EdgeMode.Shear
                : EdgeMode.Cover;
        surfaceView.setMaskBitmap(bitmap, mask, mode);
    }

    public void applyBackgroundAdjustments(ImageAdjustments adjustments) {
        if (adjustments == null) {
            return;
        }
        Layer layer = stickerView.getBackgroundLayerMask();
        if (layer != null) {
            surfaceView.applyAdjustments(adjustments, (MaskLayer) layer);
        }
    }

    /**
     * A null shadow turns the blur off and leaves every other blur field untouched. Otherwise,
     * every field is written, even for style 0 (blur disabled), so no value from an earlier call
     * carries over.
     */
    public final void applyBlurSettings(ImageLayer imageLayer, ShadowParams shadow) {
        if (shadow == null) {
            imageLayer.getBlur().setEnabled(false);
            return;
        }

        RectF rectF = stickerView.getDisplayRect();

        // The shadow's coordinates are in bitmap pixels, and the blur needs view pixels. With a
        // 2000 px wide bitmap shown 1000 px wide, scaleTo is 2, so cx 600 maps to 300 plus the
        // display rect's left offset. If there is no current bitmap or no display rect, the scale
        // stays 1.
        float scaleTo = 1.0f;
        if (currentBitmap != null && rectF != null) {
            scaleTo = currentBitmap.getWidth() * 1f / rectF.width();
        }

        int offsetX = rectF != null ? (int) rectF.left : 0;
        int offsetY = rectF != null ? (int) rectF.top : 0;

        float opacity = shadow.opacity / 100f;
        int radius = (int) (shadow.radius / scaleTo);
        int width = (int) (shadow.cx / scaleTo) + offsetX;
        int height = (int) (shadow.cy / scaleTo) + offsetY;
        float angle = shadow.angle;
        float strength = 0f;
        MaskMode mode = MaskMode.None;
        BlurMode blur = BlurMode.None;
        boolean enable = false;
        switch (shadow.style) {
            case 0:
                enable = false;
                mode = MaskMode.None;
                blur = BlurMode.None;
                break;
            case 1:
                enable = true;
                mode = MaskMode.None;
                blur = BlurMode.Gaussian;
                break;
            case 2:
                enable = true;
                blur = BlurMode.Motion;
                // Only motion blur has a nonzero strength: 1.8 times the shadow size, so a size of
                // 10 gives 18.
                strength = 1.8f * shadow.size;
                break;
            case 3:
                enable = true;
                blur = BlurMode.RadialSpin;
                break;
            case 4:
                enable = true;
                blur = BlurMode.RadialZoom;
                break;
            case 5:
                enable = true;
                blur = BlurMode.Pixelation;
                break;
            case 6:
                enable = true;
                blur = BlurMode.Boken;
                break;
            case 101:
                enable = true;
                mode = MaskMode.Circle;
                blur = BlurMode.Gaussian;
                break;
            case 102:
                enable = true;
                mode = MaskMode.TwoLines;
                blur = BlurMode.Gaussian;
                break;
            // Any unknown style still enables the blur, using the defaults MaskMode.None and
            // BlurMode.None.
            default:
                enable = true;
                break;
        }

        imageLayer.getBlur().setEnabled(enable);
        imageLayer.getBlur().setOpacity(opacity);
        imageLayer.getBlur().setBlurMode(blur);
        imageLayer.getBlur().setStrength(strength);
        imageLayer.getBlur().setMaskMode(mode);
        imageLayer.getBlur().setX(width);
        imageLayer.getBlur().setY(height);
        imageLayer.getBlur().setAngle(angle);
        imageLayer.getBlur().setRadius(radius);
    }

    /**
     * A null touchPoint hides both the blur and the outline and leaves their other settings as
     * they were. Otherwise, the outline is half the brush size and centred on the touch, while the
     * blur is the full brush size and centred on screenCenter. screenCenter must not be null when
     * touchPoint is set.
     */
    public final void applyCursorMask(ImageLayer imageLayer, Point touchPoint, Point screenCenter, int brushSize) {
        imageLayer.getEffects().setEnabled(true);

        if (touchPoint != null) {
            imageLayer.getEffects().getBlur().setVisible(true);
            imageLayer.getEffects().getOutline().setVisible(true);
            imageLayer.getEffects().getOutline().setWidth(brushSize / 2);
            imageLayer.getEffects().getOutline().setHeight(brushSize / 2);
            imageLayer.getEffects().getOutline().setCenterX(touchPoint.x);
            imageLayer.getEffects().getOutline().setCenterY(touchPoint.y);

            imageLayer.getEffects().getBlur().setIndex(-1);
            imageLayer.getEffects().getBlur().setOrder(-3);
            imageLayer.getEffects().getBlur().setWidth(brushSize);
            imageLayer.getEffects().getBlur().setHeight(brushSize);
            imageLayer.getEffects().getBlur().setCenterX(screenCenter.x);
            imageLayer.getEffects().getBlur().setCenterY(screenCenter.y);
        } else {
            imageLayer.getEffects().getBlur().setVisible(false);
            imageLayer.getEffects().getOutline().setVisible(false);
        }
    }

    /**
     * A hidden layer keeps its operation but disables its bitmap.
     */
    public final LayerTransform buildLayerTransform(Layer layerItem, int layerIdx) {
        boolean isMask = layerItem instanceof MaskLayer;
        LayerTransform transform = new LayerTransform();
        transform.setOperation(BlendMode.Modify);

        AdConfigProxy config = new AdConfigProxy();
        config.setLayerId(layerItem.getLayerId());
        if (layerIdx == -1 && isMask) {
            transform.setLayerType(LayerType.Background);
        } else {
            transform.setLayerIndex(layerIdx);
        }

        transform.setConfig(config);
        ImageLayer imageLayer;
        GroupStyle layerStyle;

        if (isMask) {
            imageLayer = config.getLayers().getSecondary();
            layerStyle = transform.getStyle().getPrimary();
        } else {
            imageLayer = config.getLayers().getPrimary();
            layerStyle = transform.getStyle().getSecondary();
        }

        if (layerItem.hidden) {
            imageLayer.getBitmapLayer().setEnabled(false);
        } else {
            imageLayer.getBitmapLayer().setEnabled(true);
        }

        layerStyle.getBitmapLayer().setEnabled(true);
        return transform;
    }

    public void applyShadowToBackground(ShadowParams params) {
        LayerTransform transform = new LayerTransform();
        AdConfigProxy configProxy = new AdConfigProxy();

        transform.setOperation(BlendMode.Modify);
        transform.setLayerType(LayerType.Background);
        transform.setConfig(configProxy);

        ImageLayer layer = configProxy.getLayers().getPrimary();
        GroupStyle style = transform.getStyle().getSecondary();

        enableImageFlags(style);
        applyBlurSettings(layer, params);

        surfaceView.applyLayerOp(transform);
    }

    public void updateLayer(Layer layerItem, int layerIdx) {
        updateLayerOp(layerItem, layerIdx, true);
    }

    /**
     * This returns null when the bitmap is null. mappedCorners is a shared buffer that every call
     * overwrites, so the method must not run at the same time on more than one thread.
     */
    public final Bounds computeBounds(Matrix matrix, Bitmap bitmap) {
        Bounds bounds = new Bounds();
        if (bitmap != null) {
            mapBitmapCorners(matrix, bitmap, mappedCorners);

            float p0x = mappedCorners[0];
            float p0y = mappedCorners[1];

            float p1x = mappedCorners[2];
            float p1y = mappedCorners[3];

            float p2x = mappedCorners[4];
            float p2y = mappedCorners[5];

            float p3x = mappedCorners[6];
            float p3y = mappedCorners[7];

            bounds.getPoint1().setX(p0x);
            bounds.getPoint1().setY(p0y);

            bounds.getPoint2().setX(p1x);
            bounds.getPoint2().setY(p1y);

            bounds.getPoint3().setX(p2x);
            bounds.getPoint3().setY(p2y);

            bounds.getPoint4().setX(p3x);
            bounds.getPoint4().setY(p3y);
            return bounds;
        }

        return null;
    }

    /**
     * On resume, every layer and its attached mask is first rebuilt with blend off, then refreshed
     * with blend on through refreshLayer. Each mask is sent with its parent's list index. The
     * second pass is what re-enables the bitmap and outline that the first pass left off.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;

        if (!paused) {
            final List<Layer> layers = stickerView.getLayersList();
            for (int i = 0; i < layers.size(); i++) {
                Layer layerItem = layers.get(i);
                updateLayerOp(layerItem, i, false);
                if (layerItem instanceof FilterEffect) {
                    MaskLayer maskLayer = ((FilterEffect) layerItem).getMaskLayer();
                    if (maskLayer != null) {
                        updateLayerOp(maskLayer, i, false);
                    }
                }
            }

            for (int i1 = 0; i1 < layers.size(); i1++) {
                Layer layerItem = layers.get(i1);
                refreshLayer(layerItem);
                if (layerItem instanceof FilterEffect) {
                    MaskLayer maskLayer = ((FilterEffect) layerItem).getMaskLayer();
                    if (maskLayer != null) {
                        refreshLayer(maskLayer);
                    }
                }
            }

            // Redraw once after all layers have been updated.
            stickerView.postDelayed(() -> {
                if (surfaceView != null) {
                    surfaceView.requestRedraw();
                }
            }, 500);
        }
    }

    public void release() {
        surfaceView.refreshSurface();
    }

    /**
     * The corners are stored in the order top-left, top-right, bottom-left, bottom-right, not
     * clockwise. Bounds points 1 to 4 follow this same order.
     */
    public void mapBitmapCorners(Matrix matrix, Bitmap bitmap, @NonNull float[] mappedPoints) {
        corners[0] = 0;
        corners[1] = 0;

        corners[2] = bitmap.getWidth();
        corners[3] = 0f;

        corners[4] = 0;
        corners[5] = bitmap.getHeight();

        corners[6] = bitmap.getWidth();
        corners[7] = bitmap.getHeight();

        matrix.mapPoints(mappedPoints, corners);
    }

    /**
     * A null bitmap is ignored and the current state is kept. Otherwise, the surface is cleared
     * before the new background is applied.
     */
    public void setBitmapWithLayer(Bitmap bitmap, BackgroundLayerElement element, boolean transparentBackground) {
        if (bitmap == null) {
            return;
        }

        currentBitmap = bitmap;

        surfaceView.clearSurface();
        applyBackgroundLayer(element, bitmap, transparentBackground);
        stickerView.setImageBitmap(bitmap);
    }

    public void applyLayerAdjustment(ImageAdjustments adjust, int index, MaskLayer maskLayer) {
        surfaceView.applyAdjustment(adjust, index, maskLayer);
    }

    /**
     * This does nothing while paused or when the layer has no bitmap. Mask layers use Modify, and
     * all other layers use Add.
     */
    public void updateLayerOp(Layer maskLayer, int index, boolean transitionFilterOnly) {
        if (maskLayer == null) {
            return;
        }

        if (paused) {
            return;
        }

        if (maskLayer.getBitmap() == null) {
            return;
        }

        BlendMode blendMode = BlendMode.Add;
        if (maskLayer instanceof MaskLayer) {
            blendMode = BlendMode.Modify;
        }

        LayerTransform layerTransform = buildBlendTransform(maskLayer, index, blendMode, transitionFilterOnly);
        surfaceView.applyLayerOp(layerTransform);
    }

    /**
     * The bitmap is set before the null check, so a null bitmap returns without sending anything
     * to the surface.
     */
    public void setWatermark(Layer item) {
        if (item == null) {
            return;
        }

        AdConfigProxy adConfigProxy = new AdConfigProxy();
        adConfigProxy.getLayers().getPrimary().getBitmapLayer().setBitmap(item.getBitmap());
        adConfigProxy.setLayerId(item.getLayerId());

        Bitmap bitmap = item.getBitmap();
        if (bitmap == null) {
            return;
        }

        Bounds viewBounds = toBounds(item.getMatrix(), bitmap);
        if (viewBounds != null) {
            adConfigProxy.getLayers().getPrimary().getBitmapLayer().setBounds(viewBounds);
        }

        surfaceView.setWatermarkLayer(adConfigProxy);
    }

    /**
     * Mode 0 applies the adjustments to every layer, every attached mask and, unless the
     * background is transparent, the background and its mask. Each element stores its own copy.
     * Mode 1 applies only to the handled layer, and mode 2 applies only to the background. Any
     * other mode does nothing.
     */
    public void applySelectedAdjustments(ImageAdjustments adjust) {
        if (adjust == null) {
            return;
        }

        final int mode = stickerView.getSelectMode();
        switch (mode) {
            case 0:
                int count = stickerView.getLayersList().size();
                List<Layer> layers = stickerView.getLayersList();
                for (int i = 0; i < count; i++) {
                    Layer item = layers.get(i);
                    item.getElement().adjustments = adjust.copy();
                    surfaceView.applyAdjustment(adjust, i, null);
                    if (item instanceof FilterEffect) {
                        MaskLayer maskLayer = ((FilterEffect) item).getMaskLayer();
                        if (maskLayer != null) {
                            maskLayer.getElement().adjustments = adjust.copy();
                            surfaceView.applyAdjustment(adjust, i, maskLayer);
                        }
                    }
                }

                if (!stickerView.getTransparentBackground()) {
                    surfaceView.applyAdjustments(adjust, null);
                    Layer layer = stickerView.getBackgroundLayerMask();
                    if (layer != null) {
                        layer.getElement().adjustments = adjust.copy();
                        surfaceView.applyAdjustments(adjust, (MaskLayer) layer);
                    }
                }
                break;
            case 1:
                int groupId = layerIndex(stickerView.getHandingGroupLayer());
                Layer handling = stickerView.getHandingLayer();
                MaskLayer mask = null;
                if (handling instanceof MaskLayer) {
                    mask = (MaskLayer) handling;
                }

                if (handling == stickerView.getBackgroundLayerMask()) {
                    surfaceView.applyAdjustments(adjust, (MaskLayer) handling);
                } else {
                    surfaceView.applyAdjustment(adjust, groupId, mask);
                }
                break;
            case 2:
                surfaceView.applyAdjustments(adjust, null);
                break;
        }
    }

    public final void enableLayerFlags(GroupStyle layerStyle) {
        layerStyle.getImageMask().setIntensity(true);
        layerStyle.getImageMask().setBitmap(true);
        layerStyle.getImageMask().setBounds(true);
        layerStyle.getImageMask().setEnabled(true);
        layerStyle.getFilterLayer().setEnabled(true);
        layerStyle.getFilterLayer().setIntensity(true);
        layerStyle.getFilterLayer().setData(true);
        layerStyle.getSticker().setEnabled(true);
        layerStyle.getSticker().setBitmap(true);
    }

    public void setLayerOrder(int from, int to) {
        surfaceView.setLayerOrder(from, to);
    }

    public void applyEffectLayer(Layer layerItem, EffectParams params, int index) {
        boolean isMask = layerItem instanceof MaskLayer;
        surfaceView.setLayerShadow(index, params.getType(), params.strength / 100f, isMask);
    }

    public void refreshLayer(Layer layerItem) {
        LayerTransform layerTransform = buildDefaultTransform(layerItem, layerIndex(layerItem), BlendMode.Modify);
        surfaceView.applyLayerOp(layerTransform);
    }

    public final void enableEraserFlags(GroupStyle layerStyle) {
        layerStyle.getEffects().setEnabled(true);
        layerStyle.getEffects().getBlur().setVisible(true);
        layerStyle.getEffects().getBlur().setStyle(true);
        layerStyle.getEffects().getBlur().setSize(true);
        layerStyle.getEffects().getBlur().setPosition(true);
        layerStyle.getEffects().getOutline().setVisible(true);
        layerStyle.getEffects().getOutline().setSize(true);
        layerStyle.getEffects().getOutline().setPosition(true);
    }

    /**
     * Shape 1 maps to Shear; every other shape maps to Cover. An index of -1 targets the
     * background mask.
     */
    public void selectMaskLayer(MaskLayer layerItem, int shape) {
        EdgeMode mode;
        if (shape == 1) {
            mode = EdgeMode.Shear;
        } else {
            mode = EdgeMode.Cover;
        }

        if (stickerView.getHandingLayer() == stickerView.getBackgroundLayerMask()) {
            surfaceView.setEdgeMode(-1, layerItem, mode);
        } else {
            int groupId = layerIndex(stickerView.getHandingGroupLayer());
            surfaceView.setEdgeMode(groupId, layerItem, mode);
        }
    }

    public final void setLayerBitmap(ImageLayer imageLayer, Bitmap bitmap) {
        if (bitmap == null) {
            imageLayer.getEffects().setEnabled(false);
        } else {
            imageLayer.getEffects().setEnabled(true);
        }
        imageLayer.getEffects().setBitmap(bitmap);
    }

    /**
     * Builds the full layer operation: bitmap, bounds, outline, adjustments, filter and blur. A
     * MaskLayer writes to the secondary image layer and primary style; every other layer writes to
     * the primary image layer and secondary style. This pairing is the same in every builder in
     * this class and must stay consistent with it. When the index is -1 and the layer is a mask,
     * the operation targets the background instead of an indexed layer.
     */
    public final LayerTransform buildBlendTransform(Layer layerItem, int layerIdx, BlendMode mode, boolean blend) {
        boolean isMask = layerItem instanceof MaskLayer;
        LayerTransform transform = new LayerTransform();
        transform.setOperation(mode);

        AdConfigProxy config = new AdConfigProxy();
        config.setLayerId(layerItem.getLayerId());
        if (layerIdx == -1 && isMask) {
            transform.setLayerType(LayerType.Background);
        } else {
            transform.setLayerIndex(layerIdx);
        }

        transform.setConfig(config);

        Matrix matrix = layerItem.getMatrix();
        ImageLayer imageLayer;
        GroupStyle layerStyle;

        if (isMask) {
            MaskLayer layer = (MaskLayer) layerItem;
            int mode2 = layer.getShape();

            imageLayer = config.getLayers().getSecondary();
            imageLayer.setEdgeMode(mode2 == 1 ? EdgeMode.Shear
                    : EdgeMode.Cover);

            layerStyle = transform.getStyle().getPrimary();
            layerStyle.setOpacity(true);

            imageLayer.getBitmapLayer().setBitmap(layer.getMaskBitmap());
            Bounds points = toBounds(matrix, layer.getMaskBitmap());
            if (points != null) {
                imageLayer.getBitmapLayer().setBounds(points);
            }
        } else {
            imageLayer = config.getLayers().getPrimary();
            layerStyle = transform.getStyle().getSecondary();


            imageLayer.getBitmapLayer().setBitmap(layerItem.getBitmap());
            Bounds points = toBounds(matrix, layerItem.getBitmap());
            if (points != null) {
                imageLayer.getBitmapLayer().setBounds(points);
            }
        }

        // The blend flag controls whether the bitmap and the outline are enabled. When
        // updateLayerOp passes false, the operation still carries the data but leaves those two
        // parts disabled.
        imageLayer.getBitmapLayer().setEnabled(blend);
        layerStyle.getOutline().setEnabled(true);
        layerStyle.getOutline().setStrength(true);
        layerStyle.getOutline().setType(true);
        layerStyle.getBitmapLayer().setEnabled(true);
        layerStyle.getBitmapLayer().setBitmap(true);
        layerStyle.getBitmapLayer().setBounds(true);


        BackgroundLayerElement state = layerItem.getElement();
        if (!isMask) {
            // Only non-mask layers record their element's layerId as the mask mode.
            layerStyle.getBitmapLayer().setMaskMode(true);
            imageLayer.getBitmapLayer().setMaskMode(state.layerId);
        }

        if (state.effect != null) {
            imageLayer.getOutline().setType(state.effect.getType());
            imageLayer.getOutline().setStrength(state.effect.strength / 100f);
            imageLayer.getOutline().setEnabled(blend);
        } else {
            imageLayer.getOutline().setEnabled(blend);
        }


        enableAllSubLayers(layerStyle);
        applyAdjustmentValues(imageLayer, state.adjustments);
        enableLayerFlags(layerStyle);
        applyFilterParams(imageLayer, state.filter, layerItem.getBitmap());
        enableImageFlags(layerStyle);
        applyBlurSettings(imageLayer, state.shadow);
        enableBasicFlags(layerStyle);

        // The effects bitmap is always cleared here. An eraser buffer set by updateLayerEraser
        // does not survive a full rebuild of the layer.
        setLayerBitmap(imageLayer, null);
        return transform;
    }

    public void updateLayerTransform(Layer layerItem) {
        LayerTransform layerTransform = buildMaskTransform(layerItem, layerIndex(layerItem), BlendMode.Modify);
        surfaceView.applyLayerOp(layerTransform);
    }

    /**
     * A null filter resets the base filter with intensity 1. Type 1 data goes to index -1, the
     * background; if that data is null, nothing is sent.
     */
    public void applyFilter(Filter id, float intensity) {
        if (id == null) {
            surfaceView.setFilterBitmap(null, 1, null);
        } else {
            if (id.type == 1) {
                byte[] data = id.data;
                if (data == null) {
                    return;
                }

                surfaceView.setLayerFilterData(-1, intensity, data);
            } else if (id.type == 0) {
                Bitmap bitmap = decodeFilterBitmap(id);
                surfaceView.setFilterBitmap(bitmap, intensity, id.opacity);
            }
        }
    }

    public void setLayerFlag(boolean enabled, LayerFlag layerItem) {
        surfaceView.setLayerVisible(enabled, layerItem);
    }

    /**
     * Bounds are scaled to the surface's current width and height. Null is passed through
     * unchanged.
     */
    public Bounds toBounds(Matrix matrix, Bitmap bitmap) {
        Bounds bounds = computeBounds(matrix, bitmap);
        if (bounds == null) {
            return null;
        }
        return bounds.scaleTo(surfaceView.getWidth(), surfaceView.getHeight());
    }

    /**
     * This returns null for a null filter, for the manager's empty filter, and for a filter with
     * no path. The cache holds its keys weakly. A failed decode still stores a null value, so that
     * path is decoded again on the next call.
     */
    public final Bitmap decodeFilterBitmap(Filter id) {
        Bitmap bitmap = null;
        if (id != null
                && id != FilterManager.instance.getEmptyFilter()
                && !TextUtils.isEmpty(id.onLineFilterPath)) {
            bitmap = bitmapCache.get(id.onLineFilterPath);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeFile(id.onLineFilterPath);
            }

            bitmapCache.put(id.onLineFilterPath, bitmap);
        }

        return bitmap;
    }

    /**
     * A transparent background still carries its bitmap, but the bitmap layer is disabled.
     */
    public final LayerTransform buildBackgroundLayer(BackgroundLayerElement background, Bitmap bitmap, boolean transparent) {
        LayerTransform transform = new LayerTransform();
        AdConfigProxy config = new AdConfigProxy();

        transform.setOperation(BlendMode.Modify);
        transform.setLayerType(LayerType.Background);
        transform.setConfig(config);
        ImageLayer primary = config.getLayers().getPrimary();
        GroupStyle layerStyle = transform.getStyle().getSecondary();

        if (transparent) {
            primary.getBitmapLayer().setEnabled(false);
        } else {
            primary.getBitmapLayer().setEnabled(true);
        }

        primary.getBitmapLayer().setBitmap(bitmap);

        layerStyle.getBitmapLayer().setBitmap(true);
        layerStyle.getBitmapLayer().setEnabled(true);

        enableAllSubLayers(layerStyle);
        applyAdjustmentValues(primary, background.adjustments);

        enableImageFlags(layerStyle);
        applyBlurSettings(primary, background.shadow);

        enableLayerFlags(layerStyle);
        applyFilterParams(primary, background.filter, bitmap);
        return transform;
    }

    public final int layerIndex(Layer layer) {
        return stickerView.getLayerIndex(layer);
    }

    public final void enableImageFlags(GroupStyle layerStyle) {
        layerStyle.getBlur().setEnabled(true);
        layerStyle.getBlur().setStrength(true);
        layerStyle.getBlur().setMaskMode(true);
        layerStyle.getBlur().setOpacity(true);

        layerStyle.getBlur().setAngle(true);
        layerStyle.getBlur().setBlurMode(true);

        layerStyle.getBlur().setX(true);
        layerStyle.getBlur().setY(true);
    }

    public void setBackgroundAdjustments(ImageAdjustments adjustments) {
        if (adjustments == null) {
            surfaceView.applyAdjustments(new ImageAdjustments(), null);
        } else {
            surfaceView.applyAdjustments(adjustments, null);
        }
    }

    public void refreshSurface() {
        if (surfaceView != null) {
            surfaceView.requestRedraw();
        }
    }

    public final void enableBasicFlags(GroupStyle layerStyle) {
        layerStyle.getEffects().setEnabled(true);
        layerStyle.getEffects().setBitmap(true);
    }

    public final void enableAllSubLayers(GroupStyle layerStyle) {
        layerStyle.getAdjust().getBrightness().setEnabled(true);
        layerStyle.getAdjust().getBrightness().setValue(true);
        layerStyle.getAdjust().getContrast().setEnabled(true);
        layerStyle.getAdjust().getContrast().setValue(true);

        layerStyle.getAdjust().getSaturation().setEnabled(true);
        layerStyle.getAdjust().getSaturation().setValue(true);

        layerStyle.getAdjust().getHighlights().setEnabled(true);
        layerStyle.getAdjust().getHighlights().setAmount(true);
        layerStyle.getAdjust().getHighlights().setTint(true);

        layerStyle.getAdjust().getSharpen().setEnabled(true);
        layerStyle.getAdjust().getSharpen().setValue(true);

        layerStyle.getAdjust().getWarmth().setEnabled(true);
        layerStyle.getAdjust().getWarmth().setValue(true);

        layerStyle.getAdjust().getVignette().setEnabled(true);
        layerStyle.getAdjust().getVignette().setValue(true);

        layerStyle.getAdjust().getShadows().setEnabled(true);
        layerStyle.getAdjust().getShadows().setValue(true);
    }

    /**
     * Only the bounds are updated; the bitmap and the effect settings are left unchanged.
     */
    public final LayerTransform buildMaskTransform(Layer layerItem, int layerIdx, BlendMode mode) {
        boolean isMask = layerItem instanceof MaskLayer;
        LayerTransform transform = new LayerTransform();
        transform.setOperation(mode);

        AdConfigProxy config = new AdConfigProxy();
        config.setLayerId(layerItem.getLayerId());

        if (layerIdx == -1 && isMask) {
            transform.setLayerType(LayerType.Background);
        } else {
            transform.setLayerIndex(layerIdx);
        }
        transform.setConfig(config);

        Matrix matrix = layerItem.getMatrix();
        ImageLayer imageLayer;
        GroupStyle layerStyle;

        if (isMask) {
            imageLayer = config.getLayers().getSecondary();
            layerStyle = transform.getStyle().getPrimary();

            MaskLayer layer = (MaskLayer) layerItem;
            Bounds points = toBounds(matrix, layer.getMaskBitmap());
            if (points != null) {
                imageLayer.getBitmapLayer().setBounds(points);
            }
        } else {
            imageLayer = config.getLayers().getPrimary();
            layerStyle = transform.getStyle().getSecondary();

            Bounds points = toBounds(matrix, layerItem.getBitmap());
            if (points != null) {
                imageLayer.getBitmapLayer().setBounds(points);
            }
        }

        layerStyle.getBitmapLayer().setEnabled(true);
        layerStyle.getBitmapLayer().setBounds(true);
        return transform;
    }

    public void applyCurrentEffect(EffectParams params) {
        final int index = layerIndex(stickerView.getHandingLayer());
        boolean isMask = stickerView.getHandingLayer() instanceof MaskLayer;
        surfaceView.setLayerShadow(index, params.getType(), params.strength / 100f, isMask);
    }

    public void refresh() {
        if (surfaceView != null) {
            surfaceView.refresh();
        }
    }

    /**
     * This returns null for an invalid input. The pipeline is released right after rendering, and
     * it is not released if render throws.
     */
    public final Bitmap applyFilterToBitmap(Bitmap inputBitmap, LayerRenderer filter) {
        if (BitmapUtils.isInvalid(inputBitmap)) {
            return null;
        }

        FilterPipeline pipeline = new FilterPipeline();
        pipeline.setInput(inputBitmap);

        Bitmap outputBitmap = pipeline.render(filter);
        pipeline.release();
        return outputBitmap;
    }

    /**
     * This is synchronized so that stroke rendering and the two operations it sends are not
     * interleaved between callers. Only FilterEffect layers have a draw buffer; any other layer
     * type, or a null render result, returns before anything is sent. Two operations are applied
     * in order: the eraser bitmap on the layer, then the magnifier cursor.
     */
    public synchronized void updateLayerEraser(Layer layerItem, final BrushStroke stylusPen, final List<BrushStroke> pendingPen, Point newCursor, Point lastCursor, int brushSize) {
        if (layerItem == null) {
            return;
        }

        Bitmap bitmap = null;
        if (layerItem instanceof FilterEffect) {
            MaskDrawView drawView = (((FilterEffect) layerItem).getMaskDrawView());
            drawView.prepareBuffer();
            bitmap = drawView.renderBuffer(stylusPen, pendingPen);
        }

        if (bitmap == null) {
            return;
        }

        if (stylusPen != null) {
            Log.i("", "updateLayerEraser touchPoint: " + newCursor);
        }

        final LayerTransform eraserLayer = new LayerTransform();
        AdConfigProxy adConfigProxy = new AdConfigProxy();

        final int layerId = layerIndex(layerItem);
        eraserLayer.setOperation(BlendMode.Modify);
        eraserLayer.setLayerIndex(layerId);
        eraserLayer.setConfig(adConfigProxy);

        final ImageLayer primary = adConfigProxy.getLayers().getPrimary();
        final GroupStyle primaryStyle = eraserLayer.getStyle().getSecondary();
        enableBasicFlags(primaryStyle);
        setLayerBitmap(primary, bitmap);

        surfaceView.applyLayerOp(eraserLayer);

        final LayerTransform magnifierLayer = new LayerTransform();
        AdConfigProxy adConfigProxy2 = new AdConfigProxy();

        magnifierLayer.setLayerType(LayerType.Magnifier);
        magnifierLayer.setOperation(BlendMode.Modify);
        magnifierLayer.setConfig(adConfigProxy2);

        final GroupStyle primaryStyle2 = magnifierLayer.getStyle().getSecondary();
        final ImageLayer magnifierLayer2 = adConfigProxy2.getLayers().getPrimary();

        enableEraserFlags(primaryStyle2);
        applyCursorMask(magnifierLayer2, newCursor, lastCursor, brushSize);
        surfaceView.applyLayerOp(magnifierLayer);
    }

    public void setLayerFilter(Layer item, LayerFlag flag) {
        int index = layerIndex(item);
        surfaceView.setLayerMask(index, flag);
    }

    /**
     * Index -1 with the mask flag set targets the background.
     */
    public void applyEffectToBackground(EffectParams params) {
        surfaceView.setLayerShadow(-1, params.getType(), params.strength / 100f, true);
    }

    /**
     * Passing null cursors hides the magnifier while the stroke is applied.
     */
    public void updateLayerWithEdge(Layer layerItem, BrushStroke styleFunc, List<BrushStroke> styleFuncs) {
        updateLayerEraser(layerItem, styleFunc, styleFuncs, null, null, 0);
    }

    public void applyMaskShape(MaskLayer layerItem, int shapeId) {
        EdgeMode mode = shapeId == 1 ? EdgeMode.Shear
                : EdgeMode.Cover;
        // Index 0 is always used here, whatever the position of the mask layer.
        surfaceView.setEdgeMode(0, layerItem, mode);
    }

    /**
     * Type 0 uses a colour-lookup bitmap or raw filter data and always disables the sticker slot.
     * Filter id 200070 skips the lookup, which disables the image mask. Any other type renders the
     * layer bitmap through an unlock renderer into the sticker slot. A null info disables the mask
     * and the sticker slot but leaves the filter layer as it was.
     */
    public final void applyFilterParams(ImageLayer imageLayer, FilterItem info, Bitmap sticker) {
        if (info != null) {
            if (info.type == 0) {
                Filter filter = null;
                if (info.filterId != 200070) {
                    filter = FilterManager.instance.findFilter(info.filterId);
                    if (filter == null) {
                        filter = FilterManager.instance.createFromId(info.filterId);
                    }
                }

                if (filter != null) {
                    if (filter.type == 0) {
                        Bitmap bitmap = decodeFilterBitmap(filter);
                        imageLayer.getImageMask().setBitmap(bitmap);
                        imageLayer.getImageMask().setIntensity(info.intensity);
                        imageLayer.getImageMask().setEnabled(true);
                    } else if (filter.type == 1) {
                        if (filter.data == null) {
                            // Missing data is loaded once from the filter path and stored on the
                            // filter object, so later calls reuse it.
                            FileLoader loader = FileLoader.fromFile(new File(filter.onLineFilterPath));
                            filter.data = loader.load();
                        }

                        if (filter.data != null) {
                            imageLayer.getFilterLayer().setData(filter.data);
                            imageLayer.getFilterLayer().setIntensity(info.intensity);
                            imageLayer.getFilterLayer().setEnabled(true);
                        } else {
                            imageLayer.getFilterLayer().setEnabled(false);
                        }
                    }
                } else {
                    imageLayer.getImageMask().setEnabled(false);
                }

                imageLayer.getSticker().setEnabled(false);
            } else {
                imageLayer.getImageMask().setEnabled(false);

                UnlockConfig mask = FilterItems.getFilterById(AppInfoFacade.getApplication(), info.filterId);
                if (mask != null && mask.renderer != null) {
                    if (sticker != null) {
                        Bitmap translated = applyFilterToBitmap(sticker, mask.renderer);
                        if (translated != null) {
                            imageLayer.getSticker().setEnabled(true);
                            imageLayer.getSticker().setBitmap(translated);
                        } else {
                            imageLayer.getSticker().setEnabled(false);
                        }
                    } else {
                        imageLayer.getSticker().setEnabled(false);
                    }
                } else {
                    imageLayer.getSticker().setEnabled(false);
                }
            }
        } else {
            imageLayer.getImageMask().setEnabled(false);
            imageLayer.getSticker().setEnabled(false);
        }
    }

    public void applyLayerFilterBitmap(Layer layerItem, MaskLayer maskLayer) {
        Bitmap bitmap = maskLayer.getMaskBitmap();
        if (bitmap == null) {
            return;
        }

        Bounds bounds = toBounds(maskLayer.getMatrix(), bitmap);
        final int layerIdx = layerIndex(layerItem);
        EdgeMode mode = maskLayer.getShape() == 1 ? EdgeMode.Shear
                : EdgeMode.Cover;
        surfaceView.setLayerBitmapShape(layerIdx, bitmap, bounds, mode);
    }

    public void applyBackgroundLayer(BackgroundLayerElement background, Bitmap bitmap, boolean transparent) {
        if (background != null) {
            LayerTransform layerItem = buildBackgroundLayer(background, bitmap, transparent);
            surfaceView.applyLayerOp(layerItem);
        }
    }

    public void clearLayers() {
        surfaceView.clear();
    }

    public void updateBitmapLayer(int index, boolean blend, UnlockConfig config) {
        surfaceView.setLayerMaskEnabled(index, blend, config);
    }

    public final LayerTransform buildDefaultTransform(Layer layer, int layerIdx, BlendMode mode) {
        return buildBlendTransform(layer, layerIdx, mode, true);
    }

    public void applyLayerDefault(Layer layerItem) {
        LayerTransform transform = buildLayerTransform(layerItem, layerIndex(layerItem));
        surfaceView.applyLayerOp(transform);
    }

    /**
     * Adjustments whose value equals the neutral point are turned off instead of sent: 1.0 for
     * brightness, contrast, saturation, highlights, warmth and sharpen, and 0.0 for shadows and
     * vignette. A null adjustments object turns all eight off.
     */
    public final void applyAdjustmentValues(ImageLayer imageLayer, ImageAdjustments adjustments) {
        if (adjustments != null) {
            if (adjustments.brightness == 1.0f) {
                imageLayer.getAdjust().getBrightness().setEnabled(false);
            } else {
                imageLayer.getAdjust().getBrightness().setEnabled(true);
                // Brightness is sent as half its distance from 1.0, so 1.4 becomes 0.2 and 0.6
                // becomes -0.2.
                imageLayer.getAdjust().getBrightness().setValue((adjustments.brightness - 1.0f) * 0.5f);
            }

            if (adjustments.contrast == 1.0f) {
                imageLayer.getAdjust().getContrast().setEnabled(false);
            } else {
                imageLayer.getAdjust().getContrast().setEnabled(true);
                imageLayer.getAdjust().getContrast().setValue(adjustments.contrast);
            }

            if (adjustments.saturation == 1.0f) {
                imageLayer.getAdjust().getSaturation().setEnabled(false);
            } else {
                imageLayer.getAdjust().getSaturation().setEnabled(true);
                imageLayer.getAdjust().getSaturation().setValue(adjustments.saturation);
            }

            if (adjustments.highlights == 1.0f) {
                imageLayer.getAdjust().getHighlights().setEnabled(false);
            } else {
                imageLayer.getAdjust().getHighlights().setEnabled(true);
                // Highlights amount and tint both get the same offset from 1.0, so 1.3 sends 0.3
                // to each.
                imageLayer.getAdjust().getHighlights().setAmount(adjustments.highlights - 1.0f);
                imageLayer.getAdjust().getHighlights().setTint(adjustments.highlights - 1.0f);
            }

            if (adjustments.warmth == 1.0f) {
                imageLayer.getAdjust().getWarmth().setEnabled(false);
            } else {
                imageLayer.getAdjust().getWarmth().setEnabled(true);
                imageLayer.getAdjust().getWarmth().setValue(adjustments.warmth - 1.0f);
            }

            if (adjustments.sharpen == 1.0f) {
                imageLayer.getAdjust().getSharpen().setEnabled(false);
            } else {
                imageLayer.getAdjust().getSharpen().setEnabled(true);
                imageLayer.getAdjust().getSharpen().setValue(adjustments.sharpen - 1.0f);
            }

            if (adjustments.shadows == 0.0f) {
                imageLayer.getAdjust().getShadows().setEnabled(false);
            } else {
                imageLayer.getAdjust().getShadows().setEnabled(true);
                imageLayer.getAdjust().getShadows().setValue(adjustments.shadows * 0.5f);
            }

            if (adjustments.vignette == 0.0f) {
                imageLayer.getAdjust().getVignette().setEnabled(false);
            } else {
                imageLayer.getAdjust().getVignette().setEnabled(true);
                // Vignette is inverted around 1.0: a stored 0.4 is sent as 0.8, and a stored 2.0
                // would be sent as 0.0.
                imageLayer.getAdjust().getVignette().setValue(1.0f - adjustments.vignette * 0.5f);
            }
        } else {
            imageLayer.getAdjust().getBrightness().setEnabled(false);
            imageLayer.getAdjust().getContrast().setEnabled(false);
            imageLayer.getAdjust().getSaturation().setEnabled(false);
            imageLayer.getAdjust().getShadows().setEnabled(false);
            imageLayer.getAdjust().getSharpen().setEnabled(false);
            imageLayer.getAdjust().getWarmth().setEnabled(false);
            imageLayer.getAdjust().getVignette().setEnabled(false);
            imageLayer.getAdjust().getHighlights().setEnabled(false);
        }
    }
}
