/*
 * Contract for the layered editing view. It manages a list of layers with one current or handled
 * layer, a background with its own mask, filter and adjustments, a watermark layer, and pen or
 * eraser drawing settings. It also covers selection, ordering, alignment, undo and redo, touch
 * dispatch and mask creation. Methods that return StickerView hand back the view, so setup calls
 * can be chained.
 */
package app.editor.graphics.mask.brush;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.layer.BitmapSticker;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.layer.FilterItem;
import app.editor.graphics.mask.zoom.OnRotateListener;
import app.editor.graphics.mask.zoom.OnScaleChangeListener;
import app.editor.graphics.mask.zoom.OnViewDragListener;
import app.ui.holder.WatermarkBean;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;

public interface StickerView {
    /**
     * Separate getters and setters exist for two ImageAdjustments values, one of them tied to the
     * background.
     */
    ImageAdjustments getBackgroundEditRendererBean();

    BackgroundLayerElement getBackgroundLayerElement();

    Layer getBackgroundLayerMask();

    ColorFilter getColorFilter();

    FilterEffect getCurrentEffectsSticker();

    List<FilterEffect> getCutoutLayerList();

    ImageAdjustments getEditRendererBean();

    Layer getHandingGroupLayer();

    Layer getHandingLayer();

    int getImageAlphaVal();

    Matrix getImageMatrix();

    LayerOperationListener getLayerOperationListener();

    List<Layer> getLayersList();

    FilterEffect getMainCutoutSticker();

    float getScale();

    int getSelectMode();

    Rect getStickerClipRect();

    int getStickerCount();

    boolean getTransparentBackground();

    Layer getWatermarkLayer();

    void resetState();

    void setApplyTemplateFlag(boolean z);

    void setBackgroundDeleteEnable(boolean z);

    void setBackgroundEditRendererBean(ImageAdjustments imageAdjustments);

    void setBackgroundFilterData(FilterItem filterItem);

    void setBackgroundLayerElement(BackgroundLayerElement backgroundLayerElement);

    void setBackgroundLayerMask(MaskLayer maskLayer);

    void setBackgroundLayerSelectEnable(boolean z);

    void setBgImageBitmap(Bitmap bitmap);

    void setBorder(boolean z);

    void setBringToFrontCurrentSticker(Layer layer);

    void setDeleteIconEnable(boolean z);

    void setDrawMode(int i);

    void setEditRendererBean(ImageAdjustments imageAdjustments);

    void setEnableDoubleClickTip(boolean z);

    void setEnableSingleClickTip(boolean z);

    void setEraserType(int i);

    void setIcons(boolean z);

    void setLockedHandlingLayer(boolean z);

    void setOnScaleChangeListener(OnScaleChangeListener listener);

    void setOnViewDragListener(OnViewDragListener listener);

    void setOperationIconTurnDownEnable(boolean z);

    void setPenSize(int i);

    void setPenType(int i);

    void setScaleType(ImageView.ScaleType scaleType);

    void setTemplateMode(int i);

    void setTransparentBackground(boolean z);

    void setTransparentBackgroundResId(int i);

    void setViewVisibility(int i);

    void setWatermarkClickEnable(boolean z);

    void setZoomable(boolean z);

    /** Whether a guide grid shows over the picture; neither view draws a grid, so only the flag is kept. */
    void setGridVisible(boolean visible);

    StickerView addLayer(@NonNull Layer layer, boolean centered);

    StickerView addLayerWithAlpha(@NonNull Layer layer, int alpha, float ratio);

    StickerView addLayerAt(@NonNull Layer layer, int order);

    StickerView setLayerOperationListener(@Nullable LayerOperationListener listener);

    StickerView setDrawableEnabled(boolean enabled);

    StickerView setCurrentLayer(@NonNull Layer layer);

    void updateLayer(@NonNull Layer layer);

    boolean hasHandlingLayer();

    boolean isEditing();

    Layer getCurrentLayer();

    boolean isHandling();

    boolean canEdit();

    void save();

    boolean cancel();

    /**
     * removeLayer reports through a boolean whether it acted, while deleteLayer returns nothing.
     */
    boolean removeLayer(Layer layer);

    void deleteLayer(Layer layer);

    boolean deleteCurrentLayer();

    void materialViewBackground();

    boolean isEmpty();

    boolean hasLayers();

    void clearLayers();

    void flipHorizontal();

    void rotateSelected();

    /**
     * Takes a bitmap, a watermark model and four flags, and returns the result as a BitmapSticker.
     */
    BitmapSticker createCutout(Bitmap bitmap, boolean mask, boolean reset, WatermarkBean model, boolean touch);

    void bringLayerToFront(Layer layer);

    void sendLayerToBack(Layer layer);

    /** Moves the selected layer one step up in the layer order. */
    void bringForward();

    /** Moves the selected layer one step down in the layer order. */
    void sendBackward();

    void setFlipEnable(boolean enabled);

    void moveLayer(Layer layer, float tx, float ty);

    void scaleLayer(Layer layer, float scaleX, float scaleY, float px, float py);

    /**
     * undo and redo each return a boolean, and canUndo lets a caller check before calling undo.
     */
    boolean undo();

    boolean redo();

    boolean canUndo();

    boolean isLayerSelected(Layer layer);

    boolean selectLayer(Layer layer);

    void setPadding(int left, int top, int right, int bottom);

    StickerView setDashedBorder(boolean visible);

    void moveLayerToTop(Layer layer);

    void selectLayerOnly(Layer layer);

    boolean isLayerInside(@Nullable Layer layer);

    void refreshLayers();

    /**
     * Besides the point, it takes the screen width and height.
     */
    boolean containsPoint(int x, int y, int screenWidth, int screenHeight);

    /**
     * Takes a float delta and an OnRotateListener as its callback.
     */
    void applyMask(float delta, OnRotateListener callback);

    /**
     * Takes a MotionEvent that must not be null.
     */
    void dispatchTouch(@NonNull MotionEvent event);

    int indexOfLayer(Layer layer);

    /**
     * There are two ways to get a MaskLayer: from a bitmap alone, or from a bitmap paired with a
     * given FilterEffect.
     */
    MaskLayer createMaskLayerFromBitmap(Bitmap bitmap);

    MaskLayer createMaskLayer(FilterEffect effectsSticker, Bitmap bitmap);

    void updateMatrix();

    void reset();

    void release();

    void notifyChanged();

    void invalidateView();

    void unselectLayer(Layer layer);

    /**
     * The six placements of the layer tools: against one edge of the picture, along its bottom at
     * full width, or at the picture's scale.
     */
    void alignLeft(Layer layer);

    void alignTop(Layer layer);

    void alignRight(Layer layer);

    void alignBottom(Layer layer);

    void alignBottomFullWidth(Layer layer);

    void fitToImage(Layer layer);

    /** Whether the layers' controls are hidden, as setDrawableEnabled sets it. */
    boolean isHideControls();

    /** Whether the handled layer is locked, as setLockedHandlingLayer sets it. */
    boolean isLockedHandling();
}
