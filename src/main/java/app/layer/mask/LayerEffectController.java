/*
 * Turns edits made in a sticker view into layer operations for a GL surface view. The constructor
 * links both views to this controller and installs a listener, so each matrix change of a layer
 * becomes corner bounds that are pushed to the surface by list index. Builder methods fill a new
 * LayerTransform and StyleLayer, writing mask layers to the mask settings and secondary style and
 * other layers to the origin settings and primary style, then hand the result to applyOperation.
 * Shared state is small: scratch corner arrays reused by every bounds calculation, the base bitmap
 * that scales blur values, a paused flag that makes updateLayerOp do nothing, and a cache of
 * decoded lookup bitmaps. setBitmapWithLayer sets the base bitmap that later blur scaling reads,
 * and setPaused(false) replays every layer after a pause.
 */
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
import app.editor.graphics.mask.brush.StickerShape;
import app.camera.effect.panel.ShadowParams;
import app.ui.option.model.EffectParams;
import app.editor.layer.FilterItem;
import util.BitmapUtils;
import app.gl.render.node.blend.BlendMode;
import app.filter.settings.LayerType;
import app.filter.settings.GroupStyle;
import app.filter.settings.LayerTransform;
import app.ui.style.layer.StyleLayer;
import app.image.effects.EdgeMode;
import app.image.effects.MaskMode;
import app.image.effects.BlurMode;
import app.image.effects.ImageEffectSettings;
import render.gl.core.util.gl.Bounds;
import gl.BitmapFilter;
import gl.OffscreenEglSurface;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;
import photoeditor.premium.unlock.ui.dialog.data.UnlockConfig;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import app.cartoon.filter.FileLoader;
import app.filter.FilterItems;

/**
 * Holds no GL state itself. All rendering goes through surfaceView, and positions in stickerView's
 * layer list act as the layer slots on the surface side.
 */
public class LayerEffectController {
    public final LayerSurfaceView surfaceView;
    public final StickerView stickerView;

    /**
     * Unmapped bitmap corners as x,y pairs in the order left-top, right-top, left-bottom,
     * right-bottom. mapBitmapCorners rewrites them on each call.
     */
    public final float[] corners = new float[]{0,0,0,0,0,0,0,0};
    /**
     * Output of the last corner mapping. computeBounds reads it right after mapBitmapCorners fills
     * it, so its contents are only meaningful until the next call.
     */
    public final float[] mappedCorners = new float[corners.length];

    /**
     * Base image set by setBitmapWithLayer. applyBlurSettings divides its width by the display
     * rect width to turn image-space blur values into view space; a null bitmap means a scale of
     * 1.
     */
    public Bitmap currentBitmap;


    /**
     * Decoded lookup bitmaps keyed by filter file path. As a WeakHashMap, an entry can drop out
     * once its key string is no longer strongly reachable elsewhere, and the next lookup then
     * decodes the file again.
     */
    public final WeakHashMap<String, Bitmap> bitmapCache = new WeakHashMap<>();

    /**
     * Read only by updateLayerOp, which returns without sending anything while this is true.
     */
    public boolean paused = false;

    public LayerEffectController(LayerSurfaceView surfaceView, StickerView stickerView) {
        this.surfaceView = surfaceView;
        this.stickerView = stickerView;

        // Both views are linked to this controller and to each other before the listener is
        // installed; the callbacks below reach the surface through these references.
        stickerView.setGLDataHelper(this);
        surfaceView.setLayerOperationView(stickerView);

        // Each callback comes from the sticker view while a layer is being manipulated and is
        // forwarded to the surface, in most cases together with the layer's current list index.
        stickerView.setOnLayerListener(new LayerTransformListener() {
            @Override
            public void onMatrixChanged(Layer layer, Matrix matrix) {
                // Each layer kind reports its matrix through a different surface call. Filter
                // layers use the no-flag transform, mask layers use either the background-mask
                // call or an indexed call, and bitmap stickers use the watermark call.
                if (layer instanceof FilterEffect) {
                    Bitmap bitmap = layer.getBitmap();
                    if (bitmap == null) {
                        return;
                    }

                    // Example: a 200 by 100 bitmap under a matrix that scales by 2 maps to corners
                    // (0,0), (400,0), (0,200) and (400,200), which scaleInt then adjusts using the
                    // surface size.
                    Bounds points = toBounds(matrix, bitmap);
                    // layerIndex gives -1 for a layer that is not in the list, and then no
                    // transform is sent.
                    final int index = layerIndex(layer);
                    if (index >= 0 && surfaceView != null) {
                        surfaceView.applyTransformNoFlag(layer.getLayerId(), points, index, matrix);
                    }
                } else if (layer instanceof MaskLayer) {
                    // Mask layers are measured by their mask bitmap rather than by getBitmap, so
                    // the bounds follow the mask's own pixel size.
                    Bitmap bitmap = ((MaskLayer) layer).maskBitmap;
                    if (bitmap == null) {
                        return;
                    }

                    Bounds points = toBounds(matrix, bitmap);
                    // The background mask is sent through setMatrixTransform keyed only by layer
                    // id. Every other mask needs a valid list index.
                    if (layer == stickerView.getBackgroundLayerMask()) {
                        surfaceView.setMatrixTransform(layer.getLayerId(), points, matrix);
                    } else {
                        final int index = layerIndex(layer);
                        if (index >= 0 && surfaceView != null) {
                            surfaceView.applyTransform(layer.getLayerId(), points, index, matrix);
                        }
                    }
                } else if (layer instanceof BitmapSticker) {
                    Bitmap bitmap = layer.getBitmap();
                    if (bitmap == null) {
                        return;
                    }

                    // Stickers are not tied to a list position; the watermark transform takes only
                    // the layer id.
                    Bounds points = toBounds(matrix, bitmap);
                    if (surfaceView != null) {
                        surfaceView.setWatermarkTransform(layer.getLayerId(), points, matrix);
                    }
                }
            }

            @Override
            public void onTransformEnd() {
                // -1 is the background: its mask is taken off and the background is kept.
                surfaceView.updateLayerVisibility(-1, true);
            }

            @Override
            public void onTransformChanged(Layer handingLayer, int handingType) {
                // A handing type of -1 is ignored. Any other value is passed to
                // updateLayerVisibility, with true only when the handled layer is a MaskLayer.
                if (handingType != -1) {
                    surfaceView.updateLayerVisibility(handingType, handingLayer instanceof MaskLayer);
                }
            }

            @Override
            public void onTransformStart(Layer handingLayer, int handingType) {
                // A start with handing type -1 sends nothing. Otherwise the layer must carry an
                // element, and switchLayer receives the layer's list index together with the
                // handing type.
                if (handingType != -1) {
                    BackgroundLayerElement layer = handingLayer.getElement();
                    if (layer == null) {
                        return;
                    }

                    surfaceView.switchLayer(layerIndex(handingLayer), handingType);
                }
            }
        });
    }

    /**
     * Sets a lookup filter on one layer by list index. Type 0 filters send a decoded bitmap
     * texture, type 1 filters send their cached LUT bytes, and any other type sends nothing. A
     * null filter clears the texture at intensity 1.
     */
    public void applyLayerBitmap(Layer layerItem, Filter filter, float intensity) {
        int index = layerIndex(layerItem);
        boolean mask = false;
        if (layerItem instanceof MaskLayer) {
            MaskLayer layer = (MaskLayer) layerItem;
            // The cached mask is refreshed first, even when filter is null, and the mask flag then
            // goes with every setTexture call below.
            layer.updateCachedMask();
            mask = true;
        }

        if (filter == null) {
            surfaceView.setTexture(index, mask, null, 1f, null);
            return;
        }

        if (filter.type == 0) {
            Bitmap bitmap = decodeFilterBitmap(filter);
            surfaceView.setTexture(index, mask, bitmap, intensity, filter.name);
        } else if (filter.type == 1) {
            // No file is loaded here, unlike in applyFilterParams. Without cached bytes the call
            // sends nothing.
            byte[] data = filter.cachedBytes;
            if (data != null) {
                surfaceView.setLutCube(index, intensity, data);
            }
        }
    }

    /**
     * Stores params on the layer's element before sending. Later full rebuilds in
     * buildBlendTransform read maskOverlay and so keep this blur. The mask argument selects the
     * background scale type, while the id is still set to the list index.
     */
    public void applyLayerTransform(Layer layerItem, ShadowParams params, boolean mask) {
        LayerTransform layerTransform = new LayerTransform();
        StyleLayer config = new StyleLayer();

        BackgroundLayerElement element = layerItem.getElement();
        element.maskOverlay = params;

        layerTransform.setBlendMode(BlendMode.Modify);
        if (mask) {
            layerTransform.setScaleType(LayerType.Background);
        }

        layerTransform.setId(layerIndex(layerItem));
        layerTransform.setLayer(config);


        // Defaults to the origin settings and primary style; a MaskLayer switches both to the mask
        // and secondary pair instead.
        ImageEffectSettings imageLayer = config.getComboData().getOrigin();
        GroupStyle layerStyle = layerTransform.getBounds().getPrimary();

        if (layerItem instanceof MaskLayer) {
            imageLayer = config.getComboData().getMask();
            layerStyle = layerTransform.getBounds().getSecondary();
        }

        enableImageFlags(layerStyle);
        applyBlurSettings(imageLayer, params);

        surfaceView.applyOperation(layerTransform);
    }

    /**
     * Sends a mask bitmap with its surface-scaled bounds. Render mode 1 maps to Shear and any
     * other mode maps to Cover, the same mapping used by every method here that reads
     * getRenderMode.
     */
    public void applyMaskLayer(MaskLayer layer) {
        Bitmap bitmap = layer.maskBitmap;
        if (bitmap == null) {
            return;
        }

        Bounds mask = toBounds(layer.getMatrix(), bitmap);
        EdgeMode mode = layer.getRenderMode() == 1 ? EdgeMode.Shear
                : EdgeMode.Cover;
        surfaceView.addMaskLayerBitmap(bitmap, mask, mode);
    }

    /**
     * Null adjustments are ignored. The cast requires the background mask layer to be a MaskLayer.
     */
    public void applyBackgroundAdjustments(ImageAdjustments adjustments) {
        if (adjustments == null) {
            return;
        }
        Layer layer = stickerView.getBackgroundLayerMask();
        if (layer != null) {
            surfaceView.applyRendererBean(adjustments, (MaskLayer) layer);
        }
    }

    /**
     * Converts blur values from image pixels to view pixels. Example: a currentBitmap 2000 wide
     * shown in a rect 1000 wide gives scaleTo 2, so radius 40 becomes 20 and cx 600 becomes 300
     * plus the rect's left offset. A null shadow only disables the blur and leaves every other
     * blur field as it was.
     */
    public final void applyBlurSettings(ImageEffectSettings imageLayer, ShadowParams shadow) {
        if (shadow == null) {
            imageLayer.getBlur().setEnabled(false);
            return;
        }

        RectF rectF = stickerView.getDisplayRect();

        float scaleTo = 1.0f;
        if (currentBitmap != null && rectF != null) {
            scaleTo = currentBitmap.getWidth() * 1f / rectF.width();
        }

        // A null display rect gives zero offsets, and the scale stays 1.
        int offsetX = rectF != null ? (int) rectF.left : 0;
        int offsetY = rectF != null ? (int) rectF.top : 0;

        // blurAngle is read as a percentage: 50 gives a spread of 0.5.
        float opacity = shadow.blurAngle / 100f;
        // The cast truncates, so radius 45 at scale 2 becomes 22 rather than 22.5.
        int radius = (int) (shadow.radius / scaleTo);
        int width = (int) (shadow.cx / scaleTo) + offsetX;
        int height = (int) (shadow.cy / scaleTo) + offsetY;
        float angle = shadow.angle;
        float strength = 0f;
        MaskMode mode = MaskMode.None;
        BlurMode blur = BlurMode.None;
        boolean enable = false;
        // Types 0 to 6 choose a blur kind with no shape, 101 and 102 add a circle or two-line
        // shape to a Gaussian blur, and any other type enables the blur with both kinds left at
        // None.
        switch (shadow.type) {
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
                // Only motion blur uses strength: a size of 10 gives 18.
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
            default:
                enable = true;
                break;
        }

        imageLayer.getBlur().setEnabled(enable);
        imageLayer.getBlur().setSpread(opacity);
        imageLayer.getBlur().setBlurType(blur);
        imageLayer.getBlur().setStrength(strength);
        imageLayer.getBlur().setShapeType(mode);
        // The view-space centre values are stored through setSize and setSamples, and the angle
        // through setOffset.
        imageLayer.getBlur().setSize(width);
        imageLayer.getBlur().setSamples(height);
        imageLayer.getBlur().setOffset(angle);
        imageLayer.getBlur().setRadius(radius);
    }

    /**
     * A null touchPoint hides both the show rect and the touch rect and leaves their other settings
     * as they were. Otherwise, the touch rect is half the brush size and centred on the touch, while
     * the show rect is the full brush size and centred on screenCenter. screenCenter must not be null when
     * touchPoint is set.
     */
    public final void applyCursorMask(ImageEffectSettings imageLayer, Point touchPoint, Point screenCenter, int brushSize) {
        // Erase stays enabled in both branches; only the two rects are switched on or off.
        imageLayer.getErase().setEnabled(true);

        if (touchPoint != null) {
            imageLayer.getErase().getShowRect().setEnabled(true);
            imageLayer.getErase().getTouchRect().setEnabled(true);
            // Integer division applies here: a brush size of 25 gives a touch rect of 12 by 12.
            imageLayer.getErase().getTouchRect().setWidth(brushSize / 2);
            imageLayer.getErase().getTouchRect().setHeight(brushSize / 2);
            imageLayer.getErase().getTouchRect().setLeft(touchPoint.x);
            imageLayer.getErase().getTouchRect().setTop(touchPoint.y);

            imageLayer.getErase().getShowRect().setRight(-1);
            imageLayer.getErase().getShowRect().setBottom(-3);
            imageLayer.getErase().getShowRect().setWidth(brushSize);
            imageLayer.getErase().getShowRect().setHeight(brushSize);
            imageLayer.getErase().getShowRect().setLeft(screenCenter.x);
            imageLayer.getErase().getShowRect().setTop(screenCenter.y);
        } else {
            imageLayer.getErase().getShowRect().setEnabled(false);
            imageLayer.getErase().getTouchRect().setEnabled(false);
        }
    }

    /**
     * Builds a minimal operation that only switches the layer's picture on or off according to its
     * hidden flag, with no bitmap, bounds or effects. Index -1 with a mask layer targets the
     * background.
     */
    public final LayerTransform buildLayerTransform(Layer layerItem, int layerIdx) {
        boolean isMask = layerItem instanceof MaskLayer;
        LayerTransform transform = new LayerTransform();
        transform.setBlendMode(BlendMode.Modify);

        StyleLayer config = new StyleLayer();
        // The style index holds the layer id, while the transform id holds the list position;
        // these are two different numbers.
        config.setIndex(layerItem.getLayerId());
        if (layerIdx == -1 && isMask) {
            transform.setScaleType(LayerType.Background);
        } else {
            transform.setId(layerIdx);
        }

        transform.setLayer(config);
        ImageEffectSettings imageLayer;
        GroupStyle layerStyle;

        if (isMask) {
            imageLayer = config.getComboData().getMask();
            layerStyle = transform.getBounds().getSecondary();
        } else {
            imageLayer = config.getComboData().getOrigin();
            layerStyle = transform.getBounds().getPrimary();
        }

        if (layerItem.hidden) {
            imageLayer.getPicture().setEnabled(false);
        } else {
            imageLayer.getPicture().setEnabled(true);
        }

        layerStyle.getPicture().setEnabled(true);
        return transform;
    }

    /**
     * Applies blur to the background only. Unlike applyLayerTransform it stores params nowhere, so
     * a later buildBackgroundLayer uses the background element's own maskOverlay.
     */
    public void applyShadowToBackground(ShadowParams params) {
        LayerTransform transform = new LayerTransform();
        StyleLayer configProxy = new StyleLayer();

        transform.setBlendMode(BlendMode.Modify);
        transform.setScaleType(LayerType.Background);
        transform.setLayer(configProxy);

        ImageEffectSettings layer = configProxy.getComboData().getOrigin();
        GroupStyle style = transform.getBounds().getPrimary();

        enableImageFlags(style);
        applyBlurSettings(layer, params);

        surfaceView.applyOperation(transform);
    }

    /**
     * Full rebuild with the bitmap and blend enabled. It is skipped while paused or when the layer
     * has no bitmap.
     */
    public void updateLayer(Layer layerItem, int layerIdx) {
        updateLayerOp(layerItem, layerIdx, true);
    }

    /**
     * Returns the four mapped corners of the bitmap under matrix, or null for a null bitmap. With
     * the identity matrix and a 200 by 100 bitmap the corners are (0,0), (200,0), (0,100) and
     * (200,100).
     */
    public final Bounds computeBounds(Matrix matrix, Bitmap bitmap) {
        Bounds bounds = new Bounds();
        if (bitmap != null) {
            // Writes into the shared mappedCorners array, which is why the values are copied into
            // the bounds straight away below.
            mapBitmapCorners(matrix, bitmap, mappedCorners);

            float p0x = mappedCorners[0];
            float p0y = mappedCorners[1];

            float p1x = mappedCorners[2];
            float p1y = mappedCorners[3];

            float p2x = mappedCorners[4];
            float p2y = mappedCorners[5];

            float p3x = mappedCorners[6];
            float p3y = mappedCorners[7];

            bounds.getLeftTop().setX(p0x);
            bounds.getLeftTop().setY(p0y);

            bounds.getRightTop().setX(p1x);
            bounds.getRightTop().setY(p1y);

            bounds.getLeftBottom().setX(p2x);
            bounds.getLeftBottom().setY(p2y);

            bounds.getRightBottom().setX(p3x);
            bounds.getRightBottom().setY(p3y);
            return bounds;
        }

        return null;
    }

    /**
     * On resume, every layer and its attached mask is first rebuilt with blend off, then refreshed
     * with blend on through refreshLayer. Each mask is sent with its parent's list index. The
     * second pass is what re-enables the bitmap and blend that the first pass left off.
     */
    public void setPaused(boolean paused) {
        // The flag is cleared before the loops because updateLayerOp returns early while paused,
        // and the first pass would otherwise send nothing.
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
                // refreshLayer looks the index up again with layerIndex instead of using i1; the
                // two agree as long as the list is not changed during the loop.
                refreshLayer(layerItem);
                if (layerItem instanceof FilterEffect) {
                    MaskLayer maskLayer = ((FilterEffect) layerItem).getMaskLayer();
                    if (maskLayer != null) {
                        surfaceView.applyOperation(buildDefaultTransform(maskLayer, i1, BlendMode.Modify));
                    }
                }
            }

            // Redraw once after all layers have been updated.
            stickerView.postDelayed(() -> {
                // The posted task runs on the view's thread after 500 ms and only requests a
                // render if a surface exists.
                if (surfaceView != null) {
                    surfaceView.requestRender();
                }
            }, 500);
        }
    }

    /**
     * Only the surface renderer is released; the controller keeps its view references and fields.
     */
    public void release() {
        surfaceView.releaseRenderer();
    }

    /**
     * Maps the bitmap's four corners through matrix into mappedPoints, which must hold at least
     * eight floats. Indices 4 and 5 are the left-bottom corner and 6 and 7 the right-bottom
     * corner, following the order of corners.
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
     * Replaces the base image. A null bitmap is ignored entirely and keeps the previous
     * currentBitmap. currentBitmap is set before the background is built because the blur settings
     * in it scale by this bitmap's width.
     */
    public void setBitmapWithLayer(Bitmap bitmap, BackgroundLayerElement element, boolean transparentBackground) {
        if (bitmap == null) {
            return;
        }

        currentBitmap = bitmap;

        // Existing common entries on the surface are removed first, so the new background starts
        // from an empty stack. A null element still updates the sticker view but sends no
        // background.
        surfaceView.removeAllCommon();
        applyBackgroundLayer(element, bitmap, transparentBackground);
        stickerView.setImageBitmap(bitmap);
    }

    public void applyLayerAdjustment(ImageAdjustments adjust, int index, MaskLayer maskLayer) {
        surfaceView.applyRendererBeanToLayer(adjust, index, maskLayer);
    }

    /**
     * Gate for layer rebuilds. Nothing is sent for a null layer, while paused, or when getBitmap
     * is null, which holds even for a mask layer that has a mask bitmap. Mask layers blend with
     * Modify and other layers with Add, and transitionFilterOnly becomes the blend flag of
     * buildBlendTransform.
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
        surfaceView.applyOperation(layerTransform);
    }

    /**
     * Sends a sticker as the watermark, with its bitmap and surface-scaled bounds. A layer without
     * a bitmap sends nothing.
     */
    public void setWatermark(Layer item) {
        if (item == null) {
            return;
        }

        StyleLayer adConfigProxy = new StyleLayer();
        adConfigProxy.getComboData().getOrigin().getPicture().setBitmap(item.getBitmap());
        adConfigProxy.setIndex(item.getLayerId());

        Bitmap bitmap = item.getBitmap();
        if (bitmap == null) {
            return;
        }

        Bounds viewBounds = toBounds(item.getMatrix(), bitmap);
        if (viewBounds != null) {
            adConfigProxy.getComboData().getOrigin().getPicture().setRect(viewBounds);
        }

        surfaceView.setWatermarkLayer(adConfigProxy);
    }

    /**
     * Select mode 0 applies the adjustments to every layer and its mask, and also to the
     * background and its mask unless the background is transparent. Mode 1 applies only to the
     * handled layer, and mode 2 only to the background. Other modes do nothing.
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
                    // Each element receives its own copy() result rather than a reference to
                    // adjust itself.
                    item.getElement().imageAdjustments = adjust.copy();
                    surfaceView.applyRendererBeanToLayer(adjust, i, null);
                    if (item instanceof FilterEffect) {
                        MaskLayer maskLayer = ((FilterEffect) item).getMaskLayer();
                        if (maskLayer != null) {
                            maskLayer.getElement().imageAdjustments = adjust.copy();
                            surfaceView.applyRendererBeanToLayer(adjust, i, maskLayer);
                        }
                    }
                }

                if (!stickerView.getTransparentBackground()) {
                    surfaceView.applyRendererBean(adjust, null);
                    Layer layer = stickerView.getBackgroundLayerMask();
                    if (layer != null) {
                        layer.getElement().imageAdjustments = adjust.copy();
                        surfaceView.applyRendererBean(adjust, (MaskLayer) layer);
                    }
                }
                break;
            case 1:
                // groupId is the list index of the handled group, so a handled mask is addressed
                // under its parent's position.
                int groupId = layerIndex(stickerView.getHandingGroupLayer());
                Layer handling = stickerView.getHandingLayer();
                MaskLayer mask = null;
                if (handling instanceof MaskLayer) {
                    mask = (MaskLayer) handling;
                }

                // The background mask has no list position and goes through applyRendererBean
                // instead of the indexed call.
                if (handling == stickerView.getBackgroundLayerMask()) {
                    surfaceView.applyRendererBean(adjust, (MaskLayer) handling);
                } else {
                    surfaceView.applyRendererBeanToLayer(adjust, groupId, mask);
                }
                break;
            case 2:
                surfaceView.applyRendererBean(adjust, null);
                break;
        }
    }

    /**
     * Switches on the flags of the lookup, 3D lookup and cartoon parts of the style. The matching
     * values come from applyFilterParams.
     */
    public final void enableLayerFlags(GroupStyle layerStyle) {
        layerStyle.getLut().setExtra(true);
        layerStyle.getLut().setFlagOne(true);
        layerStyle.getLut().setFlagTwo(true);
        layerStyle.getLut().setEnabled(true);
        layerStyle.getLut3d().setEnabled(true);
        layerStyle.getLut3d().setVisible(true);
        layerStyle.getLut3d().setNew(true);
        layerStyle.getCartoon().setNew(true);
        layerStyle.getCartoon().setVisible(true);
    }

    /** Drops the layer's GL copy; the index is read while the layer still stands in the list. */
    public void removeLayer(Layer layerItem) {
        surfaceView.updateLayerVisibility(layerIndex(layerItem), false);
    }

    /**
     * Both positions are passed to switchLayer unchanged and are not checked against the list
     * here.
     */
    public void setLayerOrder(int from, int to) {
        surfaceView.switchLayer(from, to);
    }

    /**
     * Opacity is a percentage: 75 becomes 0.75. The mask flag comes from the layer type, while the
     * caller supplies the index.
     */
    public void applyEffectLayer(Layer layerItem, EffectParams params, int index) {
        boolean isMask = layerItem instanceof MaskLayer;
        surfaceView.setBlendMode(index, params.getBlendMode(), params.opacity / 100f, isMask);
    }

    /**
     * Full rebuild with blend enabled. Unlike updateLayerOp, it uses Modify for every layer type
     * and checks neither the paused flag nor a null bitmap.
     */
    public void refreshLayer(Layer layerItem) {
        LayerTransform layerTransform = buildDefaultTransform(layerItem, layerIndex(layerItem), BlendMode.Modify);
        surfaceView.applyOperation(layerTransform);
    }

    /**
     * Sets the update labels on all four edges of both rects that applyCursorMask fills, and
     * enables the erase part.
     */
    public final void enableEraserFlags(GroupStyle layerStyle) {
        layerStyle.getErase().setEnabled(true);
        layerStyle.getErase().getShowRectUpdateLabel().setLeft(true);
        layerStyle.getErase().getShowRectUpdateLabel().setTop(true);
        layerStyle.getErase().getShowRectUpdateLabel().setRight(true);
        layerStyle.getErase().getShowRectUpdateLabel().setBottom(true);
        layerStyle.getErase().getTouchRectUpdateLabel().setLeft(true);
        layerStyle.getErase().getTouchRectUpdateLabel().setTop(true);
        layerStyle.getErase().getTouchRectUpdateLabel().setRight(true);
        layerStyle.getErase().getTouchRectUpdateLabel().setBottom(true);
    }

    /**
     * Shape 1 gives Shear and anything else Cover. The surface slot depends on the current
     * handling: -1 for the background mask, otherwise the list index of the handled group.
     */
    public void selectMaskLayer(MaskLayer layerItem, int shape) {
        EdgeMode mode;
        if (shape == 1) {
            mode = EdgeMode.Shear;
        } else {
            mode = EdgeMode.Cover;
        }

        if (stickerView.getHandingLayer() == stickerView.getBackgroundLayerMask()) {
            surfaceView.setMaskLayer(-1, layerItem, mode);
        } else {
            int groupId = layerIndex(stickerView.getHandingGroupLayer());
            surfaceView.setMaskLayer(groupId, layerItem, mode);
        }
    }

    /**
     * Erase is enabled exactly when a bitmap is given. Passing null both disables it and clears
     * the stored bitmap.
     */
    public final void setLayerBitmap(ImageEffectSettings imageLayer, Bitmap bitmap) {
        if (bitmap == null) {
            imageLayer.getErase().setEnabled(false);
        } else {
            imageLayer.getErase().setEnabled(true);
        }
        imageLayer.getErase().setBitmap(bitmap);
    }

    /**
     * Builds the full layer operation: bitmap, bounds, blend, adjustments, filter and blur. A
     * MaskLayer writes to the mask settings and the secondary flags; every other layer writes to
     * the origin settings and the primary flags. This pairing is the same in every builder in
     * this class and must stay consistent with it. When the index is -1 and the layer is a mask,
     * the operation targets the background instead of an indexed layer.
     */
    public final LayerTransform buildBlendTransform(Layer layerItem, int layerIdx, BlendMode mode, boolean blend) {
        boolean isMask = layerItem instanceof MaskLayer;
        LayerTransform transform = new LayerTransform();
        transform.setBlendMode(mode);

        StyleLayer config = new StyleLayer();
        // The style index is the layer id and the transform id is the list position, as in the
        // other builders.
        config.setIndex(layerItem.getLayerId());
        if (layerIdx == -1 && isMask) {
            transform.setScaleType(LayerType.Background);
        } else {
            transform.setId(layerIdx);
        }

        transform.setLayer(config);

        Matrix matrix = layerItem.getMatrix();
        ImageEffectSettings imageLayer;
        GroupStyle layerStyle;

        if (isMask) {
            MaskLayer layer = (MaskLayer) layerItem;
            int mode2 = layer.getRenderMode();

            imageLayer = config.getComboData().getMask();
            imageLayer.setMaskType(mode2 == 1 ? EdgeMode.Shear
                    : EdgeMode.Cover);

            layerStyle = transform.getBounds().getSecondary();
            // Only the secondary style is switched on as a whole; the primary branch leaves that
            // flag untouched.
            layerStyle.setEnabled(true);

            imageLayer.getPicture().setBitmap(layer.maskBitmap);
            // Bounds come from the mask bitmap. A null mask bitmap gives null bounds, and the rect
            // is then left unset.
            Bounds points = toBounds(matrix, layer.maskBitmap);
            if (points != null) {
                imageLayer.getPicture().setRect(points);
            }
        } else {
            imageLayer = config.getComboData().getOrigin();
            layerStyle = transform.getBounds().getPrimary();


            imageLayer.getPicture().setBitmap(layerItem.getBitmap());
            Bounds points = toBounds(matrix, layerItem.getBitmap());
            if (points != null) {
                imageLayer.getPicture().setRect(points);
            }
        }

        // The blend flag controls whether the bitmap and the blend are enabled. When
        // updateLayerOp passes false, the operation still carries the data but leaves those two
        // parts disabled.
        imageLayer.getPicture().setEnabled(blend);
        layerStyle.getBlend().setEnabled(true);
        layerStyle.getBlend().setFlagTwo(true);
        layerStyle.getBlend().setFlagOne(true);
        layerStyle.getPicture().setEnabled(true);
        layerStyle.getPicture().setFlagOne(true);
        layerStyle.getPicture().setFlagTwo(true);


        BackgroundLayerElement state = layerItem.getElement();
        if (!isMask) {
            // Horizontal flip and its flag apply only to non-mask layers.
            layerStyle.getPicture().setFlagThree(true);
            imageLayer.getPicture().setLrFlip(state.flipHorizontal);
        }

        // A shadow bitmap supplies the blend mode and alpha, so opacity 60 gives 0.6. In both
        // branches the blend's enabled state follows the blend flag.
        if (state.shadowBitmap != null) {
            imageLayer.getBlend().setMode(state.shadowBitmap.getBlendMode());
            imageLayer.getBlend().setAlpha(state.shadowBitmap.opacity / 100f);
            imageLayer.getBlend().setEnabled(blend);
        } else {
            imageLayer.getBlend().setEnabled(blend);
        }


        // Flag setters and value setters alternate so each style part is switched on next to the
        // values it uses. applyFilterParams may run a full offscreen GL pass for non-lookup
        // filters.
        enableAllSubLayers(layerStyle);
        applyAdjustmentValues(imageLayer, state.imageAdjustments);
        enableLayerFlags(layerStyle);
        applyFilterParams(imageLayer, state.outputBitmap, layerItem.getBitmap());
        enableImageFlags(layerStyle);
        applyBlurSettings(imageLayer, state.maskOverlay);
        enableBasicFlags(layerStyle);

        // The erase bitmap is always cleared here. An eraser buffer set by updateLayerEraser
        // does not survive a full rebuild of the layer.
        setLayerBitmap(imageLayer, null);
        return transform;
    }

    public void updateLayerTransform(Layer layerItem) {
        // Sends only the layer's current bounds and picture flags; bitmap, blend and effects are
        // not included.
        LayerTransform layerTransform = buildMaskTransform(layerItem, layerIndex(layerItem), BlendMode.Modify);
        surfaceView.applyOperation(layerTransform);
    }

    /**
     * Filters the whole image rather than one layer, so LUT data goes to index -1. A type 1 filter
     * without cached bytes sends nothing, and types other than 0 and 1 send nothing as well.
     */
    public void applyFilter(Filter id, float intensity) {
        if (id == null) {
            surfaceView.setTextureBitmap(null, 1, null);
        } else {
            if (id.type == 1) {
                byte[] data = id.cachedBytes;
                if (data == null) {
                    return;
                }

                surfaceView.setLutCube(-1, intensity, data);
            } else if (id.type == 0) {
                Bitmap bitmap = decodeFilterBitmap(id);
                surfaceView.setTextureBitmap(bitmap, intensity, id.name);
            }
        }
    }

    /**
     * Corner bounds of the bitmap under matrix, passed through scaleInt with the surface's current
     * width and height. Returns null when bitmap is null.
     */
    public Bounds toBounds(Matrix matrix, Bitmap bitmap) {
        Bounds bounds = computeBounds(matrix, bitmap);
        if (bounds == null) {
            return null;
        }
        return bounds.scaleInt(surfaceView.getWidth(), surfaceView.getHeight());
    }

    /**
     * Returns null for a null filter, the no-filter instance, an empty path, or a file that
     * BitmapFactory cannot decode. The result is written back under the path after every lookup,
     * cache hits included.
     */
    public final Bitmap decodeFilterBitmap(Filter id) {
        Bitmap bitmap = null;
        if (id != null
                && id != FilterManager.noFilter()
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
     * Builds the background operation. When transparent, the picture is disabled but the bitmap is
     * still attached, and adjustments, blur and filter data are built in either case.
     */
    public final LayerTransform buildBackgroundLayer(BackgroundLayerElement background, Bitmap bitmap, boolean transparent) {
        LayerTransform transform = new LayerTransform();
        StyleLayer config = new StyleLayer();

        transform.setBlendMode(BlendMode.Modify);
        transform.setScaleType(LayerType.Background);
        transform.setLayer(config);
        ImageEffectSettings primary = config.getComboData().getOrigin();
        GroupStyle layerStyle = transform.getBounds().getPrimary();

        if (transparent) {
            primary.getPicture().setEnabled(false);
        } else {
            primary.getPicture().setEnabled(true);
        }

        primary.getPicture().setBitmap(bitmap);

        layerStyle.getPicture().setFlagOne(true);
        layerStyle.getPicture().setEnabled(true);

        enableAllSubLayers(layerStyle);
        applyAdjustmentValues(primary, background.imageAdjustments);

        enableImageFlags(layerStyle);
        applyBlurSettings(primary, background.maskOverlay);

        enableLayerFlags(layerStyle);
        applyFilterParams(primary, background.outputBitmap, bitmap);
        return transform;
    }

    /**
     * Position in the sticker view's list found with indexOf, so it matches by equals. A layer
     * that is not in the list gives -1.
     */
    public final int layerIndex(Layer layer) {
        return stickerView.getLayersList().indexOf(layer);
    }

    /**
     * Switches on the blur part and each of its seven numbered flags; applyBlurSettings supplies
     * the values.
     */
    public final void enableImageFlags(GroupStyle layerStyle) {
        layerStyle.getBlur().setEnabled(true);
        layerStyle.getBlur().setFlagSeven(true);
        layerStyle.getBlur().setFlagFour(true);
        layerStyle.getBlur().setFlagThree(true);

        layerStyle.getBlur().setFlagTwo(true);
        layerStyle.getBlur().setFlagOne(true);

        layerStyle.getBlur().setFlagFive(true);
        layerStyle.getBlur().setFlagSix(true);
    }

    /**
     * A null argument resets the background to a newly constructed ImageAdjustments, whereas
     * applyBackgroundAdjustments ignores null.
     */
    public void setBackgroundAdjustments(ImageAdjustments adjustments) {
        if (adjustments == null) {
            surfaceView.applyRendererBean(new ImageAdjustments(), null);
        } else {
            surfaceView.applyRendererBean(adjustments, null);
        }
    }

    /**
     * Behaves like refresh: both only request a render when a surface exists.
     */
    public void refreshSurface() {
        if (surfaceView != null) {
            surfaceView.requestRender();
        }
    }

    /**
     * Switches on the erase part. buildBlendTransform follows it by clearing the erase bitmap,
     * while updateLayerEraser fills it.
     */
    public final void enableBasicFlags(GroupStyle layerStyle) {
        layerStyle.getErase().setEnabled(true);
        layerStyle.getErase().setNew(true);
    }

    /**
     * Sets the enabled flag and one extra flag on each adjustment part; temperature gets a visible
     * flag instead. applyAdjustmentValues then enables or disables each value on the settings
     * side.
     */
    public final void enableAllSubLayers(GroupStyle layerStyle) {
        layerStyle.getAdjust().getBrightness().setEnabled(true);
        layerStyle.getAdjust().getBrightness().setExtraFlag(true);
        layerStyle.getAdjust().getContrast().setEnabled(true);
        layerStyle.getAdjust().getContrast().setExtraFlag(true);

        layerStyle.getAdjust().getSaturation().setEnabled(true);
        layerStyle.getAdjust().getSaturation().setExtraFlag(true);

        layerStyle.getAdjust().getHighlights().setEnabled(true);
        layerStyle.getAdjust().getHighlights().setExtraFlag(true);
        layerStyle.getAdjust().getShadows().setExtraFlag(true);

        layerStyle.getAdjust().getSharpness().setEnabled(true);
        layerStyle.getAdjust().getSharpness().setExtraFlag(true);

        layerStyle.getAdjust().getTemperature().setEnabled(true);
        layerStyle.getAdjust().getTemperature().setVisible(true);

        layerStyle.getAdjust().getVignette().setEnabled(true);
        layerStyle.getAdjust().getVignette().setExtraFlag(true);

        layerStyle.getAdjust().getShadows().setEnabled(true);
        layerStyle.getAdjust().getShadows().setExtraFlag(true);
    }

    /**
     * Bounds-only operation. Unlike buildBlendTransform, no bitmap is attached, and only the
     * picture's enabled flag and second flag are set.
     */
    public final LayerTransform buildMaskTransform(Layer layerItem, int layerIdx, BlendMode mode) {
        boolean isMask = layerItem instanceof MaskLayer;
        LayerTransform transform = new LayerTransform();
        transform.setBlendMode(mode);

        StyleLayer config = new StyleLayer();
        config.setIndex(layerItem.getLayerId());

        if (layerIdx == -1 && isMask) {
            transform.setScaleType(LayerType.Background);
        } else {
            transform.setId(layerIdx);
        }
        transform.setLayer(config);

        Matrix matrix = layerItem.getMatrix();
        ImageEffectSettings imageLayer;
        GroupStyle layerStyle;

        if (isMask) {
            imageLayer = config.getComboData().getMask();
            layerStyle = transform.getBounds().getSecondary();

            MaskLayer layer = (MaskLayer) layerItem;
            Bounds points = toBounds(matrix, layer.maskBitmap);
            if (points != null) {
                imageLayer.getPicture().setRect(points);
            }
        } else {
            imageLayer = config.getComboData().getOrigin();
            layerStyle = transform.getBounds().getPrimary();

            Bounds points = toBounds(matrix, layerItem.getBitmap());
            if (points != null) {
                imageLayer.getPicture().setRect(points);
            }
        }

        layerStyle.getPicture().setEnabled(true);
        layerStyle.getPicture().setFlagTwo(true);
        return transform;
    }

    /**
     * Works like applyEffectLayer but targets the layer currently handled. A handled layer that is
     * not in the list is sent with index -1.
     */
    public void applyCurrentEffect(EffectParams params) {
        final int index = layerIndex(stickerView.getHandingLayer());
        boolean isMask = stickerView.getHandingLayer() instanceof MaskLayer;
        surfaceView.setBlendMode(index, params.getBlendMode(), params.opacity / 100f, isMask);
    }

    public void refresh() {
        if (surfaceView != null) {
            surfaceView.requestRender();
        }
    }

    /**
     * This returns null for an invalid input. The filter and its surface are released right after
     * rendering, and they are not released if rendering throws.
     */
    public final Bitmap applyFilterToBitmap(Bitmap inputBitmap, app.cartoon.filter.core.engine.mask.ui.GlFilterPass filter) {
        // A null or recycled input returns null before any GL object is created.
        if (inputBitmap == null || inputBitmap.isRecycled()) {
            return null;
        }

        BitmapFilter pipeline = new BitmapFilter(filter);
        // The offscreen surface matches the input size, so the output has the same width and
        // height as the input.
        OffscreenEglSurface surface = new OffscreenEglSurface(inputBitmap.getWidth(), inputBitmap.getHeight());
        surface.attach(pipeline);
        pipeline.setImage(inputBitmap, false);

        // The result is read back before the texture and the surface are released.
        Bitmap outputBitmap = surface.getBitmap();
        pipeline.releaseTexture();
        surface.release();
        return outputBitmap;
    }

    /**
     * Synchronized, so two stroke updates cannot interleave their eraser and magnifier operations.
     * Only a FilterEffect with a mask layer produces an erase bitmap; any other layer returns
     * without sending. Two operations follow: the erase bitmap for the layer's index, then a
     * magnifier operation that carries the cursor rects.
     */
    public synchronized void updateLayerEraser(Layer layerItem, final StickerShape stylusPen, final List<StickerShape> pendingPen, Point newCursor, Point lastCursor, int brushSize) {
        if (layerItem == null) {
            return;
        }

        Bitmap bitmap = null;
        if (layerItem instanceof FilterEffect) {
            MaskLayer maskLayer = ((FilterEffect) layerItem).getMaskLayer();
            if (maskLayer != null) {
                MaskDrawView drawView = maskLayer.maskDrawView;
                // The buffers are initialised before each render of the current and pending
                // strokes.
                drawView.initBuffers();
                bitmap = drawView.renderBuffer(stylusPen, pendingPen);
            }
        }

        if (bitmap == null) {
            return;
        }

        if (stylusPen != null) {
            Log.i("", "updateLayerEraser touchPoint: " + newCursor);
        }

        final LayerTransform eraserLayer = new LayerTransform();
        StyleLayer adConfigProxy = new StyleLayer();

        final int layerId = layerIndex(layerItem);
        eraserLayer.setBlendMode(BlendMode.Modify);
        // The eraser targets the parent's list index and only the primary style, even though its
        // bitmap comes from the mask's draw view.
        eraserLayer.setId(layerId);
        eraserLayer.setLayer(adConfigProxy);

        final ImageEffectSettings primary = adConfigProxy.getComboData().getOrigin();
        final GroupStyle primaryStyle = eraserLayer.getBounds().getPrimary();
        enableBasicFlags(primaryStyle);
        setLayerBitmap(primary, bitmap);

        surfaceView.applyOperation(eraserLayer);

        final LayerTransform magnifierLayer = new LayerTransform();
        StyleLayer adConfigProxy2 = new StyleLayer();

        // The magnifier is addressed by its scale type rather than by a layer id.
        magnifierLayer.setScaleType(LayerType.Magnifier);
        magnifierLayer.setBlendMode(BlendMode.Modify);
        magnifierLayer.setLayer(adConfigProxy2);

        final GroupStyle primaryStyle2 = magnifierLayer.getBounds().getPrimary();
        final ImageEffectSettings magnifierLayer2 = adConfigProxy2.getComboData().getOrigin();

        enableEraserFlags(primaryStyle2);
        // A null newCursor hides the magnifier rects. Otherwise lastCursor is the show rect's
        // centre and must not be null.
        applyCursorMask(magnifierLayer2, newCursor, lastCursor, brushSize);
        surfaceView.applyOperation(magnifierLayer);
    }

    /**
     * Index -1 with the mask flag targets the background, and opacity 100 becomes 1.0.
     */
    public void applyEffectToBackground(EffectParams params) {
        surfaceView.setBlendMode(-1, params.getBlendMode(), params.opacity / 100f, true);
    }

    /**
     * Renders the mask again with no cursor, so the magnifier operation only hides its rects and
     * the brush size of 0 is never read.
     */
    public void updateLayerWithEdge(Layer layerItem, StickerShape styleFunc, List<StickerShape> styleFuncs) {
        updateLayerEraser(layerItem, styleFunc, styleFuncs, null, null, 0);
    }

    /**
     * Sends the mask to slot 0 whatever layer is handled, unlike selectMaskLayer.
     */
    public void applyMaskShape(MaskLayer layerItem, int shapeId) {
        EdgeMode mode = shapeId == 1 ? EdgeMode.Shear
                : EdgeMode.Cover;
        surfaceView.setMaskLayer(0, layerItem, mode);
    }

    /**
     * Type 0 uses a colour-lookup bitmap (the texture) or raw filter data (the LUT cube) and always
     * disables the filter image. Filter id 200070 skips the lookup, which disables the texture. Any
     * other type renders the layer bitmap through the unlock filter into the filter image. A null
     * info disables the texture and the filter image but leaves the LUT cube as it was.
     */
    public final void applyFilterParams(ImageEffectSettings imageLayer, FilterItem info, Bitmap sticker) {
        if (info != null) {
            if (info.type == 0) {
                Filter filter = null;
                if (info.id != 200070) {
                    filter = FilterManager.INSTANCE.getFilter(info.id);
                }

                if (filter != null) {
                    if (filter.type == 0) {
                        Bitmap bitmap = decodeFilterBitmap(filter);
                        imageLayer.getLut().setBitmap(bitmap);
                        // info.process is used as the intensity for the bitmap lookup and as the
                        // strength for the LUT cube.
                        imageLayer.getLut().setIntensity(info.process);
                        imageLayer.getLut().setEnabled(true);
                    } else if (filter.type == 1) {
                        if (filter.cachedBytes == null) {
                            // Bytes are loaded once and stored on the Filter, so later calls with
                            // the same Filter skip the file read. A failed load leaves cachedBytes
                            // null, and the next call tries the file again.
                            FileLoader.AdConfigProxy loader = FileLoader.load(new File(filter.onLineFilterPath));
                            filter.cachedBytes = loader == null ? null : loader.getData();
                        }

                        if (filter.cachedBytes != null) {
                            imageLayer.getLut3d().setBytes(filter.cachedBytes);
                            imageLayer.getLut3d().setStrength(info.process);
                            imageLayer.getLut3d().setEnabled(true);
                        } else {
                            imageLayer.getLut3d().setEnabled(false);
                        }
                    }
                } else {
                    imageLayer.getLut().setEnabled(false);
                }

                imageLayer.getCartoon().setEnabled(false);
            } else {
                imageLayer.getLut().setEnabled(false);

                // Non-lookup items get their GL pass from FilterItems. Without a pass or a sticker
                // bitmap, the cartoon part is disabled.
                UnlockConfig mask = FilterItems.createItem(AppInfoFacade.getApplication(), info.id);
                if (mask != null && mask.layer != null) {
                    if (sticker != null) {
                        Bitmap translated = applyFilterToBitmap(sticker, mask.layer);
                        if (translated != null) {
                            imageLayer.getCartoon().setEnabled(true);
                            imageLayer.getCartoon().setBitmap(translated);
                        } else {
                            imageLayer.getCartoon().setEnabled(false);
                        }
                    } else {
                        imageLayer.getCartoon().setEnabled(false);
                    }
                } else {
                    imageLayer.getCartoon().setEnabled(false);
                }
            }
        } else {
            imageLayer.getLut().setEnabled(false);
            imageLayer.getCartoon().setEnabled(false);
        }
    }

    /**
     * Attaches the mask bitmap to its parent layer's slot. The bounds come from the mask's own
     * matrix, and the index comes from layerItem's list position.
     */
    public void applyLayerFilterBitmap(Layer layerItem, MaskLayer maskLayer) {
        Bitmap bitmap = maskLayer.maskBitmap;
        if (bitmap == null) {
            return;
        }

        Bounds bounds = toBounds(maskLayer.getMatrix(), bitmap);
        final int layerIdx = layerIndex(layerItem);
        EdgeMode mode = maskLayer.getRenderMode() == 1 ? EdgeMode.Shear
                : EdgeMode.Cover;
        surfaceView.addMaskBitmap(layerIdx, bitmap, bounds, mode);
    }

    /**
     * A null background sends nothing. The bitmap itself may be null and is attached as it is.
     */
    public void applyBackgroundLayer(BackgroundLayerElement background, Bitmap bitmap, boolean transparent) {
        if (background != null) {
            LayerTransform layerItem = buildBackgroundLayer(background, bitmap, transparent);
            surfaceView.applyOperation(layerItem);
        }
    }

    public void clearLayers() {
        surfaceView.removeAllCommon();
    }

    /**
     * Passes the index, blend flag and config straight to the surface.
     */
    public void updateBitmapLayer(int index, boolean blend, UnlockConfig config) {
        surfaceView.applyRendererBitmap(index, blend, config);
    }

    /**
     * Shorthand for a full rebuild with the bitmap and blend enabled.
     */
    public final LayerTransform buildDefaultTransform(Layer layer, int layerIdx, BlendMode mode) {
        return buildBlendTransform(layer, layerIdx, mode, true);
    }

    /**
     * Sends the picture-only operation from buildLayerTransform, which shows or hides the layer
     * according to its hidden flag.
     */
    public void applyLayerDefault(Layer layerItem) {
        LayerTransform transform = buildLayerTransform(layerItem, layerIndex(layerItem));
        surfaceView.applyOperation(transform);
    }

    /**
     * Neutral values turn a part off instead of sending a value: 1.0 for brightness, contrast,
     * saturation, highlights, warmth and sharpen, and 0 for shadows and vignette. Examples:
     * brightness 1.4 sends 0.2, shadows 0.4 sends 0.2, and vignette 0.6 sends 0.7. Null disables
     * all eight parts.
     */
    public final void applyAdjustmentValues(ImageEffectSettings imageLayer, ImageAdjustments adjustments) {
        if (adjustments != null) {
            if (adjustments.brightness == 1.0f) {
                imageLayer.getAdjust().getBrightness().setEnabled(false);
            } else {
                imageLayer.getAdjust().getBrightness().setEnabled(true);
                imageLayer.getAdjust().getBrightness().setValue((adjustments.brightness - 1.0f) * 0.5f);
            }

            if (adjustments.contrast == 1.0f) {
                imageLayer.getAdjust().getContrast().setEnabled(false);
            } else {
                imageLayer.getAdjust().getContrast().setEnabled(true);
                // Contrast and saturation are sent unchanged; only brightness is halved around its
                // neutral value.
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
                imageLayer.getAdjust().getHighlights().setValue(adjustments.highlights - 1.0f);
                // Highlights are also written into the shadows part. At neutral highlights this
                // value is left as the new StyleLayer built it.
                imageLayer.getAdjust().getShadows().setHighlight(adjustments.highlights - 1.0f);
            }

            if (adjustments.warmth == 1.0f) {
                imageLayer.getAdjust().getTemperature().setEnabled(false);
            } else {
                imageLayer.getAdjust().getTemperature().setEnabled(true);
                imageLayer.getAdjust().getTemperature().setX(adjustments.warmth - 1.0f);
            }

            if (adjustments.sharpen == 1.0f) {
                imageLayer.getAdjust().getSharpness().setEnabled(false);
            } else {
                imageLayer.getAdjust().getSharpness().setEnabled(true);
                imageLayer.getAdjust().getSharpness().setValue(adjustments.sharpen - 1.0f);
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
                imageLayer.getAdjust().getVignette().setValue(1.0f - adjustments.vignette * 0.5f);
            }
        } else {
            imageLayer.getAdjust().getBrightness().setEnabled(false);
            imageLayer.getAdjust().getContrast().setEnabled(false);
            imageLayer.getAdjust().getSaturation().setEnabled(false);
            imageLayer.getAdjust().getShadows().setEnabled(false);
            imageLayer.getAdjust().getSharpness().setEnabled(false);
            imageLayer.getAdjust().getTemperature().setEnabled(false);
            imageLayer.getAdjust().getVignette().setEnabled(false);
            imageLayer.getAdjust().getHighlights().setEnabled(false);
        }
    }
}
