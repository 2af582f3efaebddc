/*
 * Hosts the editing canvas: it inflates one layout holding two sticker views, an OpenGL surface, a
 * preview image, a brush cursor and a loading container, and forwards selection, drawing-mode and
 * layer calls to whichever sticker view is current. The GL flag decides which view is current and
 * whether a LayerEffectController exists; methods that need GL return early while the flag is
 * false. onLayout, the zoom listener and the drag listener keep the background mask, the watermark
 * and every listed layer tied to the image matrix. renderBitmap builds the export on the CPU by
 * mapping view coordinates to bitmap pixels and drawing the background, the background mask, the
 * layers and, optionally, the watermark. setGlEnabled must run before the zoom and drag listeners
 * or the controller exist.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.layout.geometry.Point2;
import app.editor.graphics.mask.anim.AnimationListenerAdapter;
import app.editor.graphics.mask.brush.LayerOperationListener;
import app.editor.graphics.mask.brush.StickerShape;
import app.editor.graphics.mask.brush.StickerView;
import app.editor.graphics.mask.brush.layer.BitmapSticker;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.Layer;
import app.camera.core.preview.BackgroundLayerElement;
import app.editor.layer.FilterItem;
import app.editor.graphics.mask.zoom.OnViewDragListener;
import app.editor.graphics.mask.loader.bitmap.LoadingCover;
import app.ad.edit.core.tools.listener.BitmapCallback;
import app.cutout.core.edit.editor.page.watermark.UnlockState;
import app.camera.menu.EditLayerManager;
import app.layer.mask.LayerEffectController;
import app.ui.option.model.EffectParams;
import app.camera.effect.panel.ShadowParams;
import app.ad.util.DisplayUtils;
import app.section.Section;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;
import photoeditor.premium.unlock.ui.dialog.data.UnlockConfig;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import app.filter.FilterItems;

public class StickerEditView extends FrameLayout {
    public FrameLayout cropContainer;
    public ImageView previewImage;
    /**
     * Sticker view used while GL is off; initView and switchStickerView make it current, and only
     * its declared type is referenced here.
     */
    public act stickerViewNonGl;
    /**
     * Set by saveHandingLayer and fitResizableSticker, then used once by restoreHandingLayer,
     * which clears it.
     */
    public Layer savedHandingLayer;

    /**
     * Every delegating method goes through this reference. It is set in initView and again on each
     * switchStickerView, so the listeners installed there follow it.
     */
    public StickerView currentStickerView;
    /**
     * GL-side sticker view. switchStickerView pairs it with the surface view in a new
     * LayerEffectController, and setEditable writes its editable field directly.
     */
    public belveTo.StickerView glStickerView;
    /**
     * Last bitmap passed to applyBackground. It serves as the preview image, the loader's setup
     * input and the export base, and clearBackground sets it to null.
     */
    public Bitmap mRendererBackground;

    /**
     * Created only in the GL branch of switchStickerView and never reset, so it stays set after GL
     * is turned off again.
     */
    public LayerEffectController mRendererEdit;
    /**
     * Read by the GL-only methods. Change it through setGlEnabled so that the current view, the
     * controller and the listeners follow it.
     */
    public boolean mEnableGl = false;
    // matrix translation tracking fields
    public int lastTransX = -1;
    public int lastTransY = -1;
    public float lastScale = 0f;
    /**
     * Final and filled with set(), so it keeps the values recorded at the last layout even when
     * the view's image matrix changes afterwards.
     */
    public final Matrix lastMatrix = new Matrix();
    // layout completeness flag
    public boolean isLayout = false;

    /**
     * Scratch buffer that only onLayout uses; the other matrix readers allocate their own arrays.
     */
    public final float[] matrixValues = new float[9];
    /**
     * Scratch target for the inverse of lastMatrix while layers are remapped after a scale change.
     */
    public Matrix inverseMatrix = new Matrix();
    /**
     * Created by ensureBitmapLoader and set to null after a load or a dismiss.
     * handleBitmapCallback with a callback, applyUnlock and updatePoints use it without a null
     * check, so they need ensureBitmapLoader first.
     */
    public LoadingCover bitmapLoader;
    public LayerSurfaceView layerSurfaceView;
    public CircleCrossView circleCrossView;
    /**
     * These three Xfermodes are created lazily by the first mask draw and reused by every later
     * one.
     */
    public PorterDuffXfermode srcInXfermode;
    public PorterDuffXfermode srcXfermode;
    public PorterDuffXfermode dstInXfermode;

    public StickerEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Field initialisers have already run, so mEnableGl is false here and the non-GL view
        // becomes current; the controller and the zoom and drag listeners appear only after
        // setGlEnabled.
        initView(context);
    }

    /**
     * With no current view this returns null, unlike getEditRendererBean, which returns a fresh
     * ImageAdjustments instead.
     */
    public ImageAdjustments getBackgroundEditRendererBean() {
        if(currentStickerView == null){
            return null;
        }
        return currentStickerView.getBackgroundEditRendererBean();
    }

    public FilterEffect getCurrentEffectsSticker() {
        return currentStickerView.getCurrentEffectsSticker();
    }

    public ImageAdjustments getEditRendererBean() {
        if(currentStickerView == null){
            return new ImageAdjustments();
        }
        return currentStickerView.getEditRendererBean();
    }

    /**
     * Returns the selected group layer only when it is a FilterEffect; a selection of any other
     * type, or no selection, gives null.
     */
    public FilterEffect getHandingGroupLayer() {
        if(currentStickerView == null){
            return null;
        }
        Layer sticker = currentStickerView.getHandingGroupLayer();
        if(sticker instanceof FilterEffect){
            return (FilterEffect) sticker;
        }
        return null;
    }

    public Layer getHandingLayer() {
        if(currentStickerView == null){
            return null;
        }
        return currentStickerView.getHandingLayer();
    }

    public StickerView getStickerView() {
        return currentStickerView;
    }



    /**
     * Re-anchors the layers to the image matrix after a layout. When the bounds change, layers are
     * remapped if the scale differs and only shifted if it does not. In both branches the padding
     * and the last-seen translation, scale and matrix are refreshed, so the next layout compares
     * against this one.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The first setPadding receives the new bounds and is then replaced by the translation
        // padding set a few lines below.
        if (changed && currentStickerView != null) {
            currentStickerView.setPadding(left,top,right,bottom);
            // read current translation and scale
            currentStickerView.getImageMatrix().getValues(matrixValues);
            // Entries 2, 5 and 0 of the 3x3 values are translate x, translate y and scale x. The
            // casts drop fractions, so 120.7 becomes 120.
            final int transX = (int) matrixValues[2];
            final int transY = (int) matrixValues[5];
            final float scale = matrixValues[0];

            // store translation offset
            currentStickerView.setPadding(transX, transY, transX, transY);

            // reposition layers relative to new matrix
            List<Layer> layers = currentStickerView.getLayersList();
            // A null list skips both the remap and the isLayout update, although the state after
            // this block is still recorded.
            if (layers != null) {
                // The first changed layout after applyBackground, which clears isLayout, only
                // records the new matrix and moves no layer.
                if (isLayout) {
                    for (Layer layer : layers) {
                        Matrix layerMatrix = layer.getMatrix();
                        // Post-multiplying by the old matrix's inverse and then the new matrix
                        // moves a layer from old view space to new view space. Example: old scale
                        // 0.5 with translation (100,0), new scale 1 with (0,0); a point at view
                        // (150,50) goes back to image (100,100) and then forward to view
                        // (100,100).
                        if (scale != lastScale) {
                            if (lastMatrix != null) {
                                lastMatrix.invert(inverseMatrix);
                                layerMatrix.postConcat(inverseMatrix);
                                layerMatrix.postConcat(currentStickerView.getImageMatrix());
                            }
                            // A remapped layer also updates its GL transform, which happens only
                            // while GL is enabled.
                            updateLayerEffect(layer);
                        } else {
                            // With an unchanged scale only the translation delta is applied.
                            // Example: translate x going from 100 to 140 moves every layer 40
                            // pixels right.
                            currentStickerView.moveLayer(
                                    layer,
                                    transX - lastTransX,
                                    transY - lastTransY
                            );
                        }
                    }
                } else {
                    isLayout = true;
                }
            }

            // record positioning state
            lastTransX = transX;
            lastTransY = transY;
            lastScale = scale;
            lastMatrix.set(currentStickerView.getImageMatrix());

            currentStickerView.invalidateView();
        }else {
            // Without a bounds change no layer moves. The current matrix is only recorded and
            // isLayout is set, so the next changed layout shifts or remaps layers relative to this
            // state.
            currentStickerView.getImageMatrix().getValues(matrixValues);
            final int transX = (int) matrixValues[2];
            final int transY = (int) matrixValues[5];
            final float scale = matrixValues[0];
            currentStickerView.setPadding(transX, transY, transX, transY);
            lastTransX = transX;
            lastTransY = transY;
            lastScale = scale;
            lastMatrix.set(currentStickerView.getImageMatrix());

            currentStickerView.invalidateView();
            isLayout = true;
        }

    }

    public void setApplyTemplateFlag(boolean applyTemplateFlag) {
        currentStickerView.setApplyTemplateFlag(applyTemplateFlag);
    }

    public void setBackgroundDeleteEnable(boolean enable) {
        if(currentStickerView == null){
            return;
        }
        currentStickerView.setBackgroundDeleteEnable(enable);
    }

    public void setBackgroundEditRendererBean(final ImageAdjustments rendererBean) {
        if(currentStickerView == null){
            return;
        }
        currentStickerView.setBackgroundEditRendererBean(rendererBean);
    }

    public void setBackgroundFilterData(FilterItem filter) {
        currentStickerView.setBackgroundFilterData(filter);
    }

    public void setBackgroundLayerSelectEnable(boolean flag) {
        if(currentStickerView == null){
            return;
        }
        currentStickerView.setBackgroundLayerSelectEnable(flag);
    }

    public void setBorder(boolean border) {
        if(currentStickerView == null){
            return;
        }
        currentStickerView.setBorder(border);
    }

    public void setBringToFrontCurrentSticker(Layer sticker) {
        currentStickerView.setBringToFrontCurrentSticker(sticker);
    }

    public void setDeleteIconEnable(boolean flag) {
        if(currentStickerView == null){
            return;
        }
        currentStickerView.setDeleteIconEnable(flag);
    }

    public void setDrawMode(int drawMode) {
        if(currentStickerView == null){
            return;
        }
        currentStickerView.setDrawMode(drawMode);
    }

    public void setEditRendererBean(final ImageAdjustments RendererBean) {
        if(currentStickerView == null){
            return;
        }
        currentStickerView.setEditRendererBean(RendererBean);

    }

    public void setEnableDoubleClickTip(boolean enableDoubleClickTip) {
        currentStickerView.setEnableDoubleClickTip(enableDoubleClickTip);
    }

    public void setEnableSingleClickTip(boolean enableSingleClickTip) {
        currentStickerView.setEnableSingleClickTip(enableSingleClickTip);
    }

    public void setEraserType(int eraserType) {
        currentStickerView.setEraserType(eraserType);
    }

    public void setGLBackgroundColor(float[] gles20RendererColor) {
        if (mEnableGl) {
            layerSurfaceView.setGLBackgroundColor(gles20RendererColor);
        }
    }

    public void setHandlingLayer(Layer layer) {
        currentStickerView.selectLayer(layer);
    }

    public void setIcons(final boolean isShow) {
        if(currentStickerView == null){
            return;
        }
        currentStickerView.setIcons(isShow);
    }

    public void setLayerOperationListener(LayerOperationListener layerOperationListener) {
        currentStickerView.setLayerOperationListener(layerOperationListener);
    }

    public void setLockedHandlingLayer(boolean locked) {
        currentStickerView.setLockedHandlingLayer(locked);
        currentStickerView.invalidateView();
    }

    public void setLockedLayersEdit(boolean isLockedLayer) {
        if(currentStickerView == null){
            return;
        }
        currentStickerView.setDrawableEnabled(isLockedLayer);
    }

    public void setOperationIconTurnDownEnable(boolean operationIconTurnDownEnable) {
        currentStickerView.setOperationIconTurnDownEnable(operationIconTurnDownEnable);
    }

    public void setPenSize(int percent) {
        // The percent is scaled linearly between the base size and base plus inner size. For
        // example, 50 gives iconPadding + iconInnerSize/2. The circle cursor uses half of that as
        // its radius, so it matches the brush diameter.
        int brushSize = StickerShape.iconPadding + StickerShape.iconInnerSize * percent / 100;
        currentStickerView.setPenSize(brushSize);
        circleCrossView.setRadius(brushSize / 2);
    }

    public void setPenType(int penType) {
        currentStickerView.setPenType(penType);
    }

    /**
     * Only takes effect in GL mode. It swaps the live surface for a static ImageView showing the
     * background bitmap, or swaps back and drops the ImageView's bitmap.
     */
    public void setPreviewMode(boolean previewMode) {
        if (mEnableGl == false) {
            return;
        }
        if (previewMode) {
            previewImage.setVisibility(VISIBLE);
            previewImage.setImageBitmap(mRendererBackground);
            // INVISIBLE, unlike GONE, keeps the surface in the layout while it is hidden.
            layerSurfaceView.setVisibility(INVISIBLE);
        } else {
            previewImage.setVisibility(GONE);
            previewImage.setImageBitmap(null);
            layerSurfaceView.setVisibility(VISIBLE);
        }
    }

    public void setTemplateMode(int mode) {
        currentStickerView.setTemplateMode(mode);
    }

    public void setWatermarkClickEnable(boolean enableWatermarkClick) {
        currentStickerView.setWatermarkClickEnable(enableWatermarkClick);
    }

    public void setZoomable(boolean zoomable) {
        currentStickerView.setZoomable(zoomable);
    }

    /**
     * Sends a filter and opacity to the GL controller for the scope given by the section id,
     * recording the filter id and percent in each touched element's FilterItem. It does nothing
     * for a null section or before any controller exists.
     */
    public void applyLayerRendererBean(Layer layer, Filter filter, float opacity, Section item) {
        if(item == null){
            return;
        }
        if (mRendererEdit == null) {
            return;
        }
        switch (item.sectionId) {
            case 21100:
                // A transparent background gets no filter and no record; the listed layers below
                // are still processed.
                if (!currentStickerView.getTransparentBackground()) {
                    if (currentStickerView.getBackgroundLayerElement().outputBitmap == null) {
                        currentStickerView.getBackgroundLayerElement().outputBitmap = new FilterItem();
                    }
                    // A null filter leaves the stored id and process as they were but is still
                    // passed to the controller.
                    if(filter != null){
                        currentStickerView.getBackgroundLayerElement().outputBitmap.id = filter.id;
                        // The filter's percent is stored in the process field, while the renderer
                        // itself is given the separate opacity argument.
                        currentStickerView.getBackgroundLayerElement().outputBitmap.process = filter.percent;
                    }

                    mRendererEdit.applyFilter(filter, opacity);

                    Layer backgroundLayer = currentStickerView.getBackgroundLayerMask();
                    if (backgroundLayer != null) {
                        mRendererEdit.applyLayerBitmap(backgroundLayer, filter, opacity);
                    }
                }
                // The layer argument is reused as the loop variable, so after this case it no
                // longer holds the caller's layer.
                List<Layer> layerList = currentStickerView.getLayersList();
                for (int i = 0; i < layerList.size(); i++) {
                    layer = layerList.get(i);
                    if (layer.getElement().outputBitmap == null) {
                        layer.getElement().outputBitmap = new FilterItem();
                    }
                    if(filter != null){
                        layer.getElement().outputBitmap.id = filter.id;
                        layer.getElement().outputBitmap.process = filter.percent;
                    }
                    mRendererEdit.applyLayerBitmap(layer, filter, opacity);
                    // A FilterEffect's mask layer receives the same filter and opacity as the
                    // layer itself.
                    if (layer instanceof FilterEffect) {

                        MaskLayer maskLayer = ((FilterEffect) layer).getMaskLayer();
                        if (maskLayer != null) {
                            mRendererEdit.applyLayerBitmap(maskLayer, filter, opacity);
                        }
                    }
                }
                break;
            // Only the background renderer is updated here; unlike the case above, no FilterItem
            // is recorded.
            case 21101:
                mRendererEdit.applyFilter(filter, opacity);
                break;
            default:
                mRendererEdit.applyLayerBitmap(layer, filter, opacity);
                break;
        }
        currentStickerView.invalidateView();
    }

    /**
     * Pushes a layer's current transform to the GL controller; without GL the sticker view's own
     * drawing is all there is.
     */
    public void updateLayerEffect(Layer layer) {
        if (mEnableGl == false) {
            return;
        }
        mRendererEdit.updateLayerTransform(layer);
    }

    /**
     * Ends a loading phase. Without a callback, the view is shown and the loader is dismissed
     * after a delay. With a callback and z true, the loader is handed the view and the callback.
     * With a callback and z false, the view is shown and the loader is dismissed on a posted run.
     */
    public void handleBitmapCallback(boolean z, BitmapCallback nextFunc) {
        if (nextFunc == null) {
            currentStickerView.setViewVisibility(VISIBLE);

            // The 50 ms delay lets the shown view draw before the cover goes; the null check
            // covers a loader that was already released.
            postDelayed(() -> {
                if (bitmapLoader != null) {
                    bitmapLoader.dismiss();
                }
                bitmapLoader = null;
            }, 50);
        } else {
            if (z) {
                // The loader is not dismissed here; the field is only cleared, so this view keeps
                // no reference to it afterwards.
                bitmapLoader.load(currentStickerView, nextFunc);
                bitmapLoader = null;
            } else {
                currentStickerView.setViewVisibility(VISIBLE);
                // The posted runnable reads bitmapLoader when it runs, so it dismisses whatever
                // loader is stored at that moment.
                post(() -> {
                    bitmapLoader.dismiss();
                    bitmapLoader = null;
                });
            }
        }
    }

    /**
     * Follows the same branches as handleBitmapCallback, step for step.
     */
    public void handleBitmapCallbackPost(boolean z, BitmapCallback nextFunc) {
        if (nextFunc == null) {
            currentStickerView.setViewVisibility(VISIBLE);

            postDelayed(() -> {
                if (bitmapLoader != null) {
                    bitmapLoader.dismiss();
                }
                bitmapLoader = null;
            }, 50);
        } else {
            if (z) {
                bitmapLoader.load(currentStickerView, nextFunc);
                bitmapLoader = null;
            } else {
                currentStickerView.setViewVisibility(VISIBLE);
                post(() -> {
                    bitmapLoader.dismiss();
                    bitmapLoader = null;
                });
            }
        }
    }

    @Nullable
    public synchronized Bitmap getWatermarkBitmap() {
        // The cast assumes the watermark layer is a BitmapSticker, and null or a hidden watermark
        // gives null. This returns a bitmap at the watermark's output size with the watermark
        // drawn into it.
        final BitmapSticker bitmapSticker = (BitmapSticker) currentStickerView.getWatermarkLayer();
        if (bitmapSticker == null || bitmapSticker.hidden) {
            return null;
        }

        float matrixValues[] = new float[9];
        currentStickerView.getImageMatrix().getValues(matrixValues);
        // The inverse of the view's scale converts the watermark's on-screen size back to image
        // pixels.
        float transX = 1.0f / matrixValues[Matrix.MSCALE_X];
        Bitmap inputBitmap = bitmapSticker.getBitmap();
        Matrix m = bitmapSticker.getMatrix();
        m.getValues(matrixValues);
        // The layer scale is read from entry 0, which is its scale while the layer matrix has no
        // rotation or skew. Example: view scale 0.5 and layer scale 0.25 give 0.25 * 2 = 0.5, so a
        // 200x100 watermark yields a 100x50 bitmap.
        float scaleInput = matrixValues[0] * transX;

        //outputW, outputH
        final Bitmap bitmap = Bitmap.createBitmap((int) (inputBitmap.getWidth() * scaleInput), (int) (inputBitmap.getHeight() * scaleInput), Bitmap.Config.ARGB_8888);
        // The whole source is drawn into the whole output, with FILTER_BITMAP_FLAG smoothing the
        // resize.
        new Canvas(bitmap).drawBitmap(inputBitmap, new Rect(0, 0, inputBitmap.getWidth(), inputBitmap.getHeight()),
                new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        return bitmap;
    }

    /**
     * Re-applies one stored setting of a layer to the GL controller, taking the values from the
     * element that the manager holds for that layer. Position 1 is adjustments, 2 effect params, 3
     * filter and 4 shadow params. Without GL, nothing is done.
     */
    public final void applyLayerSetting(EditLayerManager bean, Layer layer, int position) {
        if (mEnableGl == false) {
            return;
        }
        BackgroundLayerElement element = bean.getElement(layer);
        // A mask layer is addressed through the index of the listed layer that owns it, together
        // with the mask argument below.
        int index = currentStickerView.indexOfLayer(layer);
        MaskLayer maskLayer = null;
        if (layer instanceof MaskLayer) {
            maskLayer = (MaskLayer) layer;
            index = indexOfLayer(layer);
        }
        switch (position) {
            case 1:
                // A missing element or value clears the layer's stored value and sends default
                // parameters, which resets the effect.
                if (element == null || element.imageAdjustments == null) {
                    layer.getElement().imageAdjustments = null;
                    mRendererEdit.applyLayerAdjustment(new ImageAdjustments(),index, maskLayer);
                } else {
                    // The layer stores the result of copy(), while the controller is given the
                    // manager's instance.
                    layer.getElement().imageAdjustments = element.imageAdjustments.copy();
                    mRendererEdit.applyLayerAdjustment(element.imageAdjustments, index, maskLayer);
                }
                break;
            case 2:
                if(element == null || element.shadowBitmap == null){
                    layer.getElement().shadowBitmap = null;
                    mRendererEdit.applyEffectLayer(layer, new EffectParams(), index);
                } else {
                    layer.getElement().shadowBitmap = element.shadowBitmap.copy();
                    mRendererEdit.applyEffectLayer(layer, element.shadowBitmap, index);
                }
                break;
            case 3:
                // A null filter is passed on, and applyLayerFilter then clears the layer's filter.
                FilterItem filter = null;
                if(element != null){
                    filter = element.outputBitmap;
                }
                applyLayerFilter(layer, filter);
                break;
            case 4:
                ShadowParams settings = null;
                if(element != null){
                    settings = element.maskOverlay;
                }
                applyTransform(layer, settings);
                break;
            // Any other position is ignored.
            default:
                break;
        }
    }

    public void resetStickers() {
        currentStickerView.clearLayers();
    }

    public MaskLayer getMaskLayer(Bitmap b) {
        return currentStickerView.createMaskLayerFromBitmap(b);
    }

    /**
     * Runs the alignment or fit that matches the action code; a code that matches none of them
     * does nothing.
     */
    public void dispatchLayerAction(Layer layer, int action) {
        if (currentStickerView == null) {
            return;
        }
        if (action == 22023) {
            currentStickerView.fitToImage(layer);
        } else if (action == 22028) {
            currentStickerView.alignBottom(layer);
        } else if (action == 22029) {
            currentStickerView.alignLeft(layer);
        } else if (action == 22030) {
            currentStickerView.alignRight(layer);
        } else if (action == 22031) {
            currentStickerView.alignBottomFullWidth(layer);
        } else if (action == 22027) {
            currentStickerView.alignTop(layer);
        }
    }

    /**
     * Routes shadow params by target: a null layer means the background image, the background mask
     * gets the flag true and any other layer gets false. Without GL, nothing is done.
     */
    public void applyTransform(Layer layer, ShadowParams settings) {
        if (mEnableGl == false) {
            return;
        }
        if (layer == null) {
            mRendererEdit.applyShadowToBackground(settings);
        } else if (layer == currentStickerView.getBackgroundLayerMask()) {
            mRendererEdit.applyLayerTransform(layer, settings, true);
        } else {
            mRendererEdit.applyLayerTransform(layer, settings, false);
        }
    }

    /**
     * Passes null adjustments, so applyBackground also clears the background's stored adjustments.
     */
    public void setBackground(Bitmap bitmap, boolean transparent) {
        applyBackground(bitmap, null, transparent);
    }

    /**
     * Creates the loading cover once, over the crop container, but re-runs setup on each call with
     * the current view, background and size.
     */
    public void ensureBitmapLoader() {
        if (bitmapLoader == null) {
            bitmapLoader = new LoadingCover(cropContainer);
        }
        bitmapLoader.setup(currentStickerView, mRendererBackground, getWidth(), getHeight());
    }


    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.a_a, this);

        previewImage = (ImageView) findViewById(R.id.afa);

        stickerViewNonGl = (act) findViewById(R.id.a4g);
        circleCrossView = (CircleCrossView) findViewById(R.id.adl);
        cropContainer = (FrameLayout) findViewById(R.id.tb);

        glStickerView = (belveTo.StickerView) findViewById(R.id.a4f);
        layerSurfaceView = (LayerSurfaceView) findViewById(R.id.ld);

        // Determine currently bound StickerView
        if (mEnableGl) {
            currentStickerView = glStickerView;
        } else {
            currentStickerView = stickerViewNonGl;
        }

    }

    /**
     * Sends an unlock config to the GL controller. A layer is addressed by index plus a mask flag,
     * and index -1 means the background. Nothing happens for a null section or without GL.
     */
    public void applyRendererConfig(Layer bitmap, UnlockConfig config, Section item) {
        if(item == null){
            return;
        }
        if (mEnableGl == false) {
            return;
        }

        switch (item.sectionId) {
            default:
                // A mask layer gets its owner's index from indexOfLayer and the mask flag true; a
                // layer that cannot be found gets -1.
                int index = indexOfLayer(bitmap);
                boolean isMaskLayer = bitmap instanceof MaskLayer;
                mRendererEdit.updateBitmapLayer(index, isMaskLayer, config);

                break;

            case 21101:
                mRendererEdit.updateBitmapLayer(-1, false, config);
                break;

            // The background and its mask are skipped on a transparent background. Each listed
            // layer i, and its mask when present, is then sent with index i and the mask flag set
            // accordingly.
            case 21100:
                if (currentStickerView.getTransparentBackground() == false) {
                    mRendererEdit.updateBitmapLayer(-1, false, config);
                    if (currentStickerView.getBackgroundLayerMask() != null) {
                        mRendererEdit.updateBitmapLayer(-1, true, config);
                    }
                }
                List<Layer> layerList = currentStickerView.getLayersList();
                for (int i = 0; i < layerList.size(); i++) {
                    bitmap = layerList.get(i);

                    mRendererEdit.updateBitmapLayer(i, false, config);
                    if (bitmap instanceof FilterEffect) {
                        MaskLayer maskLayer = ((FilterEffect) bitmap).getMaskLayer();

                        if (maskLayer != null) {
                            mRendererEdit.updateBitmapLayer(i, true, config);
                        }
                    }
                }
                break;
        }

    }

    /**
     * Scales the layer to cover the clip rect. Example: clip 1080x1920 and layer 540x480 give
     * max(2, 4) = 4. A zero-width clip leaves the scale at 0.
     */
    public void fitLayerToClip(Layer layer) {
        Rect clip = currentStickerView.getStickerClipRect();
        float scale = 0;
        if (clip.width() != 0.0f) {
            scale = Math.max(clip.width() * 1.0f / layer.getWidth(), clip.height() * 1.0f / layer.getHeight());
        }
        currentStickerView.addLayerWithAlpha(layer, 1, scale);
    }

    /**
     * Same positions as applyLayerSetting, applied to the background mask with index -1 and the
     * background adjustment call. Nothing happens without GL or without a background mask.
     */
    public final void applyBackgroundMaskSetting(EditLayerManager bean, int position) {
        if (mEnableGl == false) {
            return;
        }
        Layer mask = currentStickerView.getBackgroundLayerMask();
        if (mask != null) {
            BackgroundLayerElement element = bean.getElement(mask);
            switch (position) {
                case 1:
                    if (element == null || element.imageAdjustments == null) {
                        mask.getElement().imageAdjustments = null;
                        mRendererEdit.applyBackgroundAdjustments(new ImageAdjustments());
                    } else {
                        mask.getElement().imageAdjustments = element.imageAdjustments.copy();
                        mRendererEdit.applyBackgroundAdjustments(element.imageAdjustments);
                    }
                    break;
                case 2:
                    if(element == null || element.shadowBitmap == null){
                        mask.getElement().shadowBitmap = null;
                        mRendererEdit.applyEffectLayer(mask, new EffectParams(), -1);
                    } else {
                        mask.getElement().shadowBitmap = element.shadowBitmap.copy();
                        mRendererEdit.applyEffectLayer(mask, element.shadowBitmap, -1);
                    }
                    break;
                case 3:
                    FilterItem filter = null;
                    if(element != null){
                        filter = element.outputBitmap;
                    }
                    applyLayerFilter(mask, filter);
                    break;
                case 4:
                    ShadowParams settings = null;
                    if(element != null){
                        settings = element.maskOverlay;
                    }
                    applyTransform(mask, settings);
                    break;
            }
        }
    }

    /**
     * Only the sticker view drops the layer; removeLayerEffect is the GL-side counterpart.
     */
    public void removeLayer(Layer sticker) {
        currentStickerView.removeLayer(sticker);

    }

    /**
     * Ignored for null layers and without GL.
     */
    public void resetLayerEffect(Layer sticker) {
        if(sticker == null){
            return;
        }
        if (mEnableGl == false) {
            return;
        }
        mRendererEdit.refreshLayer(sticker);
    }

    /**
     * Draws the watermark, unless it is missing or hidden, with the export's view-to-bitmap
     * mapping.
     */
    public final void drawWatermark(Canvas canvas, Matrix mapMatrix, Paint tempPaint, float scale,
                               int pivotX, int pivotY, float translateX, float translateY) {
        BitmapSticker watermarkLayer = (BitmapSticker) currentStickerView.getWatermarkLayer();
        if (watermarkLayer != null && !watermarkLayer.hidden) {
            final Bitmap bitmap = watermarkLayer.getBitmap();
            // The paint is reset before saveLayer so that the offscreen layer composites back with
            // no alpha, filter or blend mode; the watermark's opacity is applied only in the draw
            // itself.
            tempPaint.setAlpha(255);
            tempPaint.setColorFilter(null);
            tempPaint.setXfermode(null);
            final int canvasSaved = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), tempPaint,
                    Canvas.ALL_SAVE_FLAG);
            mapMatrix.set(watermarkLayer.getMatrix());
            // Scaling about the view centre and subtracting the translation maps view coordinates
            // to output pixels, the same mapping used for every layer in renderBitmap.
            mapMatrix.postScale(scale, scale, pivotX, pivotY);
            mapMatrix.postTranslate(-translateX, -translateY);
            tempPaint.setAlpha(watermarkLayer.getOpacity());
            tempPaint.setXfermode(null);
            canvas.drawBitmap(bitmap, mapMatrix, tempPaint);
            canvas.restoreToCount(canvasSaved);
        }
    }

    public void refreshLayer(Layer sticker) {
        currentStickerView.updateLayer(sticker);
    }

    /**
     * Composites one mask layer for renderMode values other than 0. The outer saveLayer takes the
     * blend mode, opacity and colour filter set by drawMaskLayer, and those apply when the whole
     * result is restored.
     */
    public final void drawMaskDstIn(Canvas canvas, MaskLayer layer, Matrix mapMatrix, Paint tempPaint, float scale,
                               int pivotX, int pivotY, float translateX, float translateY) {
        final int w = canvas.getWidth();
        final int h = canvas.getHeight();
        // The offscreen layer isolates the compositing, as MaskLayer.drawOverlay does on screen: the
        // mask is written with SRC, and then the layer's source is combined with DST_IN, so only
        // the parts of the mask under opaque source pixels stay.
        final int saveCount = canvas.saveLayer(0, 0, w, h, tempPaint, Canvas.ALL_SAVE_FLAG);
        tempPaint.setAlpha(255);

        // The new offscreen layer is cleared so that only the mask and the source end up in it.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
        if (srcXfermode == null) {
            srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        }
        tempPaint.setColorFilter(null);
        tempPaint.setXfermode(srcXfermode);
        drawMaskBitmap(canvas, layer, tempPaint, mapMatrix, scale, pivotX, pivotY, translateX, translateY);

        if (dstInXfermode == null) {
            dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        }
        tempPaint.setXfermode(dstInXfermode);
        final int maskSaved = canvas.saveLayer(0, 0, w, h, tempPaint, Canvas.ALL_SAVE_FLAG);
        tempPaint.setXfermode(null);
        final Bitmap source = layer.getSourceBitmap();
        mapMatrix.set(layer.getMatrix());
        mapMatrix.postScale(scale, scale, pivotX, pivotY);
        mapMatrix.postTranslate(-translateX, -translateY);
        canvas.drawBitmap(source, mapMatrix, tempPaint);
        // The inner layer is restored first to apply DST_IN, then the outer one composites the
        // result onto the canvas.
        canvas.restoreToCount(maskSaved);

        canvas.restoreToCount(saveCount);
    }

    /**
     * In GL mode a final render is requested before the controller is released; the controller
     * field stays set afterwards.
     */
    public void releaseViews() {
        if (mEnableGl) {
            layerSurfaceView.requestRender();
        }

        if (mRendererEdit != null) {
            mRendererEdit.release();
        }
    }


    // Compute fit scale
    public void fitLayer(Layer layer, boolean toScreen) {
        // On the screen path the scale stays 0 and 32 is passed in place of 1.
        float scale = 0;
        if (toScreen) {
            currentStickerView.addLayerWithAlpha(layer, 32, scale);
        } else {
            Rect clip = currentStickerView.getStickerClipRect();
            if (clip.width() != 0.0f) {
                // Fits the layer within a third of the clip. Example: clip 900x1200 and layer
                // 300x600 give min(1, 0.667) = 0.667.
                scale = Math.min(clip.width() / 3.0f / layer.getWidth(), clip.height() / 3.0f / layer.getHeight());
            }
            currentStickerView.addLayerWithAlpha(layer, 1, scale);
        }
    }

    //查找 layer index
    public int indexOfLayer(Layer sticker) {
        // A FilterEffect returns its own list position. A MaskLayer returns the position of the
        // listed layer whose layer id equals the mask's id, which is its owner. Anything else, or
        // no match, gives -1.
        if (sticker == null) {
            return -1;
        } else if (sticker instanceof FilterEffect) {
            return currentStickerView.indexOfLayer(sticker);
        } else if (sticker instanceof MaskLayer) {

            List<Layer> list = currentStickerView.getLayersList();
            for (int i = 0; i < list.size(); i++) {
                Layer sticker1 = list.get(i);
                if (sticker1.getLayerId() == sticker.getId()) {
                    return i;
                }
            }

            return -1;
        } else {
            return -1;
        }
    }

    // Toggle between GL and non-GL StickerView modes
    public final void switchStickerView() {
        // Makes the GL or non-GL view current and visible, then installs fit-centre scaling,
        // zooming and the zoom and drag listeners on it, so that overlay layers follow the image.
        if (mEnableGl) {
            glStickerView.setVisibility(VISIBLE);
            stickerViewNonGl.setVisibility(INVISIBLE);

            // Each GL switch builds a new controller for the surface and the GL view.
            mRendererEdit = new LayerEffectController(layerSurfaceView, glStickerView);

            layerSurfaceView.setVisibility(VISIBLE);
            layerSurfaceView.setupRenderer();
            currentStickerView = glStickerView;

        } else {
            layerSurfaceView.setVisibility(INVISIBLE);
            glStickerView.setVisibility(INVISIBLE);

            stickerViewNonGl.setVisibility(VISIBLE);
            currentStickerView = stickerViewNonGl;
        }

        currentStickerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        currentStickerView.setZoomable(true);

        // Scales the background mask, the watermark and every listed layer by the same factor
        // about the same pivot, so they keep their place on the zoomed image.
        currentStickerView.setOnScaleChangeListener((scale, pivotX, pivotY) -> {
            if (currentStickerView == null) {
                return;
            }
            Layer backgroundLayer = currentStickerView.getBackgroundLayerMask();
            if (backgroundLayer != null) {
                currentStickerView.scaleLayer(backgroundLayer, scale, scale, pivotX, pivotY);
            }
            Layer watermarkLayer = currentStickerView.getWatermarkLayer();
            if (watermarkLayer != null) {
                currentStickerView.scaleLayer(watermarkLayer, scale, scale, pivotX, pivotY);
            }
            List<Layer> stickers = currentStickerView.getLayersList();
            if (stickers == null) {
                return;
            }
            for (Layer sticker : stickers) {
                currentStickerView.scaleLayer(sticker, scale, scale, pivotX, pivotY);
            }
            // The padding update is posted so that it reads the image matrix after the view has
            // applied the zoom.
            refreshMatrix();
            currentStickerView.updateMatrix();
        });
        currentStickerView.setOnViewDragListener(new OnViewDragListener() {
            @Override
            public void onDrag(float dx, float dy) {
                // Zero-length drags are ignored; otherwise the same layers as for zoom move by the
                // drag delta.
                if (dx == 0 && dy == 0) {
                    return;
                }
                if (currentStickerView == null) {
                    return;
                }
                Layer backgroundLayer = currentStickerView.getBackgroundLayerMask();
                if (backgroundLayer != null) {
                    currentStickerView.moveLayer(backgroundLayer, dx, dy);
                }
                Layer watermarkLayer = currentStickerView.getWatermarkLayer();
                if (watermarkLayer != null) {
                    currentStickerView.moveLayer(watermarkLayer, dx, dy);
                }
                List<Layer> stickers = currentStickerView.getLayersList();
                if (stickers == null) {
                    return;
                }
                for (Layer sticker : stickers) {
                    currentStickerView.moveLayer(sticker, dx, dy);
                }
                currentStickerView.updateMatrix();
            }

            @Override
            public void onDragEnd(float dx, float dy) {

            }
        });
    }

    public void refreshView() {
        currentStickerView.invalidateView();
    }

    /**
     * Same check as isTouchingSticker.
     */
    public boolean isHandlingEnabled() {
        return currentStickerView.isHandling();
    }

    /**
     * Remembers the selected group layer for restoreHandingLayer unless its type is 3, then
     * redraws.
     */
    public void saveHandingLayer() {
        Layer selectedBitmapSticker = currentStickerView.getHandingGroupLayer();
        if (selectedBitmapSticker != null) {
            if (selectedBitmapSticker.type != 3) {
                savedHandingLayer = selectedBitmapSticker;
            }
        }
        currentStickerView.invalidateView();
    }


    /**
     * Remembers the selection as saveHandingLayer does, then adds the layer scaled to cover the
     * clip, with the same max-ratio scale as fitLayerToClip.
     */
    public void fitResizableSticker(FilterEffect layer) {
        Layer selectedBitmapSticker = currentStickerView.getHandingGroupLayer();
        if (selectedBitmapSticker != null) {
            if (selectedBitmapSticker.type != 3) {
                savedHandingLayer = selectedBitmapSticker;
            }
        }

        float scale = 0;
        Rect clip = currentStickerView.getStickerClipRect();
        if (clip.width() != 0.0f) {
            scale = Math.max(clip.width() * 1.0f / layer.getWidth(), clip.height() * 1.0f / layer.getHeight());
        }
        currentStickerView.addLayerWithAlpha(layer, 1, scale);
    }

    /**
     * Installs a new background. A null bitmap is ignored. The adjustments and the transparency
     * flag are stored on the view's background element before the bitmap is set.
     */
    public void applyBackground(Bitmap bm, ImageAdjustments EditRendererBean, boolean isBackgroundTransparent) {

        if (bm == null) {
            return;
        }

        currentStickerView.setViewVisibility(View.VISIBLE);

        this.mRendererBackground = bm;

        currentStickerView.getBackgroundLayerElement().imageAdjustments = EditRendererBean;
        currentStickerView.setTransparentBackground(isBackgroundTransparent);

        currentStickerView.setBgImageBitmap(bm);

        if (isBackgroundTransparent) {
            // A transparent background also gets a drawable resource id and a release() call on
            // the view.
            currentStickerView.setTransparentBackgroundResId(R.drawable.fb);

            currentStickerView.release();
        }

        // Clearing isLayout makes the next changed layout record the new matrix instead of moving
        // layers against the old one.
        isLayout = false;
        currentStickerView.updateMatrix();
    }

    public void bringToFront(Layer layer) {
        currentStickerView.bringLayerToFront(layer);
    }

    /**
     * Posted so the padding reflects the image matrix after pending updates; translations are
     * truncated to int as in onLayout.
     */
    public void refreshMatrix() {
        post(new Runnable() {
            @Override
            public void run() {
                float[] matrixValues = new float[9];
                currentStickerView.getImageMatrix().getValues(matrixValues);

                int transX = (int) matrixValues[2];
                int transY = (int) matrixValues[5];
                currentStickerView.setPadding(transX, transY, transX, transY);
            }
        });
    }

    public boolean isLockedHandling() {
        return currentStickerView.isLockedHandling();
    }

    /**
     * True when the view does not report its controls as hidden.
     */
    public boolean isLayersVisible() {
        return !currentStickerView.isHideControls();
    }

    public void refreshStickers() {
        currentStickerView.invalidateView();
    }

    public boolean isReadyForExport() {
        return currentStickerView.hasLayers();
    }

    public boolean isTouchingSticker() {

        return currentStickerView.isHandling();
    }


    /**
     * Re-applies one stored setting to the background image: 1 adjustments, 3 filter, 4 shadow
     * params. Position 2 and any other value do nothing. It is skipped without GL and on a
     * transparent background.
     */
    public final void applyBackgroundSetting(EditLayerManager bean, int position) {
        if (mEnableGl == false) {
            return;
        }
        if (currentStickerView.getTransparentBackground()) {
            return;
        }

        BackgroundLayerElement element = bean.getBackgroundElement();
        switch (position) {
            case 1:
                if(element != null && element.imageAdjustments != null){
                    currentStickerView.setBackgroundEditRendererBean(element.imageAdjustments);
                } else {
                    currentStickerView.setBackgroundEditRendererBean(new ImageAdjustments());
                }
                break;
            case 3:
                if (element == null || element.outputBitmap == null) {
                    // No stored filter clears the background filter at full opacity.
                    mRendererEdit.applyFilter(null, 1);
                } else {
                    // Filter kind 0 is looked up as a normal filter. Any other kind is treated as
                    // an id for FilterItems and applied to the background as an unlock config
                    // at index -1.
                    if (element.outputBitmap.type == 0) {
                        FilterItem f = element.outputBitmap;
                        Filter filter = FilterManager.INSTANCE.getFilter(f.id);
                        mRendererEdit.applyFilter(filter, element.outputBitmap.process);
                    }else {
                        FilterItem f = element.outputBitmap;
                        UnlockConfig config = FilterItems.createItem(AppInfoFacade.getApplication(), f.id);
                        mRendererEdit.updateBitmapLayer(-1, false, config);
                    }
                }
                break;
            case 4:
                if(element != null && element.maskOverlay != null){
                    mRendererEdit.applyShadowToBackground(element.maskOverlay);
                    // The background element stores the manager's instance itself here, not a
                    // copy.
                    getStickerView().getBackgroundLayerElement().maskOverlay = element.maskOverlay;
                } else {
                    mRendererEdit.applyShadowToBackground(new ShadowParams());
                    getStickerView().getBackgroundLayerElement().maskOverlay = null;
                }
                break;
        }
    }

    /**
     * Fades the brush cursor out over 300 ms. An AlphaAnimation does not change visibility, so the
     * listener sets GONE when the fade ends. showCircleCross shows it again at once, without a
     * fade.
     */
    public void hideCircleCross() {
        AlphaAnimation visibleAnim = new AlphaAnimation(1.0f, 0.0f);
        visibleAnim.setDuration(300);
        visibleAnim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animation animation) {
                circleCrossView.setVisibility(View.GONE);
            }
        });
        circleCrossView.startAnimation(visibleAnim);
    }

    /**
     * Passes adtyp to addLayerAt as its second argument, the slot setMaskAt fills with an index.
     */
    public void setLayerAction(Layer layer, int adtyp) {
        currentStickerView.addLayerAt(layer, adtyp);
    }

    public void refreshEffect() {
        if (mEnableGl == false) {
            return;
        }
        mRendererEdit.refresh();
    }

    /**
     * Applies a stored FilterItem to a layer. Type 0 is looked up as a filter with its process as
     * the opacity; an unknown id or a null item clears the filter at 1. Any other type becomes an
     * unlock config sent by layer index and mask flag.
     */
    public final void applyLayerFilter(Layer sticker, FilterItem config) {
        if (mRendererEdit == null) {
            return;
        }
        if (config == null) {
            mRendererEdit.applyLayerBitmap(sticker, null, 1f);
        } else {
            if (config.type == 0) {
                Filter f = FilterManager.INSTANCE.getFilter(config.id);
                if (f == null) {
                    mRendererEdit.applyLayerBitmap(sticker, null, 1f);
                } else {
                    mRendererEdit.applyLayerBitmap(sticker, f, config.process);
                }
            } else {
                int index = indexOfLayer(sticker);
                boolean isMask = sticker instanceof MaskLayer;
                UnlockConfig unlockConfig = FilterItems.createItem(AppInfoFacade.getApplication(), config.id);
                mRendererEdit.updateBitmapLayer(index, isMask, unlockConfig);
            }
        }
    }

    /**
     * Re-selects the saved layer once and clears it. With nothing saved, null is passed to
     * selectLayer and false is returned.
     */
    public boolean restoreHandingLayer() {
        if (savedHandingLayer != null) {
            currentStickerView.selectLayer(savedHandingLayer);
            savedHandingLayer = null;
            return true;
        }
        currentStickerView.selectLayer(null);
        return false;
    }


    public synchronized Bitmap renderBitmap() {

        return renderBitmap(false);
    }

    /**
     * Composes the export bitmap at background resolution. A missing or recycled background uses a
     * copy of a resource bitmap instead and is treated as transparent.
     */
    public synchronized Bitmap renderBitmap(boolean includeWatermark) {

        boolean backgroundTransparent = currentStickerView.getTransparentBackground();
        Bitmap output;
        if (mRendererBackground == null || mRendererBackground.isRecycled()) {
            output = getTransparentBackground().copy(Bitmap.Config.ARGB_8888, true);
            backgroundTransparent = true;
        } else {
            output = mRendererBackground.copy(Bitmap.Config.ARGB_8888, true);
            // setHasAlpha lets the copy keep the transparent pixels that the layers and masks may
            // leave.
            output.setHasAlpha(true);
        }
        Canvas canvas = new Canvas(output);
        if (!backgroundTransparent) {
            ColorFilter colorFilter = currentStickerView.getColorFilter();
            int alpha = currentStickerView.getImageAlphaVal();
            Paint tempPaint = new Paint();
            tempPaint.setAlpha(alpha);
            if (colorFilter != null) {
                tempPaint.setColorFilter(colorFilter);
            }
            // The copy is cleared and the background redrawn through the view's colour filter and
            // alpha, so the export matches what the view shows.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(mRendererBackground, 0, 0, tempPaint);
        }
        final float[] matrixValues = new float[9];
        final Matrix matrixShow = new Matrix(currentStickerView.getImageMatrix());

        matrixShow.getValues(matrixValues);
        // Example: view 1000x800 with pivot (500,400) and image scale 0.5 at (250,150).
        // postScale(2) about the pivot moves the translation to (0,-100). Subtracting that in each
        // layer mapping sends the image's on-screen corner (250,150) to output pixel (0,0).
        float transX = 1.0f / matrixValues[Matrix.MSCALE_X];
        final int pivotX = getWidth() / 2;
        final int pivotY = getHeight() / 2;
        matrixShow.postScale(transX, transX, pivotX, pivotY);
        matrixShow.getValues(matrixValues);
        final float translateX = matrixValues[Matrix.MTRANS_X];
        final float translateY = matrixValues[Matrix.MTRANS_Y];
        final Paint tempPaint = new Paint();
        final Matrix tempMapMatrix = new Matrix();
        // The background mask is drawn before any layer; a null mask is skipped inside
        // drawMaskLayer.
        drawMaskLayer(canvas, (MaskLayer) currentStickerView.getBackgroundLayerMask(), tempMapMatrix, tempPaint,
                transX, pivotX, pivotY, translateX, translateY);
        List<Layer> layersList = currentStickerView.getLayersList();
        // Layers are drawn from the last index to the first, so index 0 lands on top.
        for (int i = layersList.size() - 1; i >= 0; i--) {
            Layer layer = layersList.get(i);
            drawLayer(canvas, layer, tempMapMatrix, tempPaint, transX, pivotX, pivotY, translateX, translateY);
        }
        if (includeWatermark) {
            drawWatermark(canvas, tempMapMatrix, tempPaint, transX, pivotX, pivotY, translateX, translateY);
        }

        return output;
    }


    /**
     * renderBitmap draws onto a mutable copy of this resource bitmap, not onto the bitmap itself.
     */
    private Bitmap getTransparentBackground() {
        final Drawable drawable =getResources().getDrawable(R.drawable.aum);
        final Bitmap base_bitmap = ((BitmapDrawable) drawable).getBitmap();
        return base_bitmap;
    }

    public void removeLayerEffect(Layer sticker) {
        if (mEnableGl == false) {
            return;
        }
        mRendererEdit.removeLayer(sticker);

    }

    /**
     * Needs a loader created by ensureBitmapLoader and not yet released.
     */
    public void applyUnlock(UnlockState config) {
        bitmapLoader.applyUnlock(config);
    }

    /**
     * Re-applies stored settings for a section: the default case uses the section's layer, 21101
     * the background, 21102 the background mask, and 21100 all of these plus every listed layer
     * and its mask. A null manager, or a section with no layer, does nothing.
     */
    public void applyLayerBySection(EditLayerManager params, Section funcType, int locate) {
        if (params == null) {
            return;
        }

        switch (funcType.sectionId) {
            default:
                Layer layer = params.findLayer(funcType);
                if (layer == null) {
                    return;
                }
                applyLayerSetting(params, layer, locate);
                break;
            case 21101:
                applyBackgroundSetting(params, locate);
                break;
            case 21102:
                applyBackgroundMaskSetting(params, locate);
                break;
            case 21100:
                applyBackgroundSetting(params, locate);
                applyBackgroundMaskSetting(params, locate);

                List<Layer> layerList = currentStickerView.getLayersList();
                for (int i = 0; i < layerList.size(); i++) {
                    Layer layerCur = layerList.get(i);
                    applyLayerSetting(params, layerCur, locate);

                    if (layerCur instanceof FilterEffect) {
                        MaskLayer mask = ((FilterEffect) layerCur).getMaskLayer();

                        if (mask != null) {
                            applyLayerSetting(params, mask, locate);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends effect params to the selected layer or, for 21102, to the background mask; 21100 and
     * 21101 are ignored. Nothing happens without GL.
     */
    public void applyEffectParams(EffectParams param, Section funcType) {
        if (mEnableGl == false) {
            return;
        }
        switch (funcType.sectionId) {
            default:
                mRendererEdit.applyCurrentEffect(param);
                break;
            case 21100:
            case 21101:
                break;
            case 21102:
                mRendererEdit.applyEffectToBackground(param);
                break;
        }
    }

    public void clearAll() {
        currentStickerView.clearLayers();
    }

    /**
     * Composites one mask layer for renderMode 0. The outer saveLayer takes the blend mode,
     * opacity and colour filter set by drawMaskLayer, and the mask is first written with SRC into
     * a cleared layer.
     */
    public final void drawMaskSrcIn(Canvas canvas, MaskLayer layer, Matrix mapMatrix, Paint tempPaint, float scale,
                               int pivotX, int pivotY, float translateX, float translateY) {
        final int w = canvas.getWidth();
        final int h = canvas.getHeight();
        final int saveCount = canvas.saveLayer(0, 0, w, h, tempPaint, Canvas.ALL_SAVE_FLAG);
        tempPaint.setAlpha(255);

        tempPaint.setColorFilter(null);

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (srcXfermode == null) {
            srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        }
        tempPaint.setXfermode(srcXfermode);
        drawMaskBitmap(canvas, layer, tempPaint, mapMatrix, scale, pivotX, pivotY, translateX, translateY);
        if (srcInXfermode == null) {
            srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        }
        tempPaint.setXfermode(srcInXfermode);
        // The SRC_IN mode set on the paint is taken by saveLayer at this point: the layer's source
        // is drawn normally into this layer, and SRC_IN is applied when it is restored, keeping
        // source pixels only where the mask already has alpha, as MaskLayer.drawSolid does.
        final int maskSaved = canvas.saveLayer(0, 0, w, h, tempPaint, Canvas.ALL_SAVE_FLAG);
        final Bitmap source = layer.getSourceBitmap();
        mapMatrix.set(layer.getMatrix());
        mapMatrix.postScale(scale, scale, pivotX, pivotY);
        mapMatrix.postTranslate(-translateX, -translateY);
        tempPaint.setXfermode(null);
        canvas.drawBitmap(source, mapMatrix, tempPaint);
        canvas.restoreToCount(maskSaved);
        canvas.restoreToCount(saveCount);
    }

    /**
     * If the selected FilterEffect is the background mask, the mask shape is applied; otherwise
     * the mask layer is selected. When both are null the first branch runs. Nothing happens
     * without GL.
     */
    public void setMaskAction(MaskLayer layer, int index) {
        if (mEnableGl == false) {
            return;
        }
        FilterEffect currentBottomLayer = getHandingGroupLayer();

        if (currentBottomLayer == currentStickerView.getBackgroundLayerMask()) {
            mRendererEdit.applyMaskShape(layer, index);
        } else {
            mRendererEdit.selectMaskLayer(layer, index);
        }
    }

    /**
     * Draws the mask picture with the mask draw view's matrix, mapped to output pixels. The
     * layer's own bitmap is preferred over the draw view's. Nothing is drawn when the draw view is
     * null, even if the layer has a bitmap.
     */
    public final void drawMaskBitmap(Canvas canvas, MaskLayer layer, Paint tempPaint, Matrix mapMatrix, float scale,
                                int pivotX, int pivotY, float translateX, float translateY) {
        Bitmap bitmapMask = layer.getBitmap();
        Layer layword = layer.getMaskDrawView();
        if (layword == null) {
            return;
        }
        if (bitmapMask == null) {
            bitmapMask = layword.getBitmap();
        }
        if (bitmapMask == null) {
            return;
        }
        mapMatrix.set(layword.getMatrix());
        mapMatrix.postScale(scale, scale, pivotX, pivotY);
        mapMatrix.postTranslate(-translateX, -translateY);
        tempPaint.setXfermode(null);
        canvas.drawBitmap(bitmapMask, mapMatrix, tempPaint);
    }

    /**
     * Draws one layer into the export and then, for a FilterEffect, its mask layer on top. Layers
     * without a bitmap are skipped entirely, including their masks.
     */
    public final void drawLayer(Canvas canvas, Layer layer, Matrix mapMatrix, Paint tempPaint, float scale, int pivotX,
                           int pivotY, float translateX, float translateY) {
        if (layer == null) {
            return;
        }

        Bitmap bm = layer.getBitmap();
        if (bm == null) {
            return;
        }

        // The effect's blend mode is set on the paint that saveLayer takes, so it applies when the
        // layer's offscreen copy is composited onto what is already drawn.
        final EffectParams params = layer.getElement().shadowBitmap;
        if (params != null) {
            PorterDuff.Mode mode = params.getPorterMode();
            if (mode != null) {
                tempPaint.setXfermode(new PorterDuffXfermode(mode));
            } else {
                tempPaint.setXfermode(null);
            }
        } else {
            tempPaint.setXfermode(null);
        }
        // Full alpha and no colour filter for saveLayer keep the composite from applying opacity
        // or the filter a second time.
        tempPaint.setAlpha(255);
        tempPaint.setColorFilter(null);

        final int canvasSaved = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), tempPaint,
                Canvas.ALL_SAVE_FLAG);
        mapMatrix.set(layer.getMatrix());
        mapMatrix.postScale(scale, scale, pivotX, pivotY);
        mapMatrix.postTranslate(-translateX, -translateY);
        // Inside the offscreen layer the bitmap is drawn with its own colour filter and opacity
        // and no blend mode.
        tempPaint.setColorFilter(layer.getColorFilter());
        tempPaint.setAlpha(layer.getOpacity());
        tempPaint.setXfermode(null);
        canvas.drawBitmap(bm, mapMatrix, tempPaint);

        canvas.restoreToCount(canvasSaved);

        if (layer instanceof FilterEffect) {
            drawMaskLayer(canvas, ((FilterEffect) layer).getMaskLayer(), mapMatrix, tempPaint, scale, pivotX,
                    pivotY, translateX, translateY);
        }
    }

    public void refreshLayers() {
        currentStickerView.refreshLayers();
    }

    public void showCircleCross() {
        circleCrossView.setVisibility(View.VISIBLE);
    }

    public MaskLayer createLayerMask(FilterEffect ele, Bitmap bm) {
        return currentStickerView.createMaskLayer(ele, bm);
    }

    /**
     * Needs a loader created by ensureBitmapLoader and not yet released.
     */
    public void updatePoints(int faceIndex, Point2[] points) {
        bitmapLoader.updatePoints(faceIndex, points);
    }

    public void setMaskAt(int index, MaskLayer mask) {
        if(currentStickerView == null){
            return;
        }
            currentStickerView.addLayerAt(mask, index);

    }

    /**
     * Fits the layer within half the screen width in both directions, capped at 1 so it is never
     * enlarged. Example: 1080 wide gives 540; a 1080x720 layer gets min(0.5, 0.75) = 0.5, while a
     * 200x100 layer gets min(2.7, 5.4) = 2.7, which is capped to 1.
     */
    public void fitLayerToScreen(Layer layer) {
        Rect clip = currentStickerView.getStickerClipRect();
        float scale = 0;
        float screenWidth = DisplayUtils.getScreenWidth(getContext());
        if (clip.width() != 0.0f) {
            screenWidth = screenWidth / 2;
            scale = Math.min(screenWidth / layer.getWidth(), screenWidth / layer.getHeight());
            if (scale > 1) {
                scale = 1;
            }
        }
        currentStickerView.addLayerWithAlpha(layer, 1, scale);
    }

    /**
     * Sets the composite paint for a mask layer, then picks SRC_IN or DST_IN compositing. Null
     * layers are skipped.
     */
    public final void drawMaskLayer(Canvas canvas, MaskLayer layer, Matrix mapMatrix, Paint tempPaint, float scale,
                               int pivotX, int pivotY, float translateX, float translateY) {
        if (layer == null) {
            return;
        }
        final BackgroundLayerElement element = layer.getElement();
        final EffectParams params = element.shadowBitmap;
        if (params != null) {
            PorterDuff.Mode mode = params.getPorterMode();
            if (mode != null) {
                tempPaint.setXfermode(new PorterDuffXfermode(mode));
            } else {
                tempPaint.setXfermode(null);
            }
            // Opacity is a percent turned into an alpha with integer maths: 40 gives 40 * 255 /
            // 100 = 102.
            tempPaint.setAlpha(element.shadowBitmap.opacity * 255 / 100);
        } else {
            tempPaint.setXfermode(null);
            tempPaint.setAlpha(255);
        }
        tempPaint.setColorFilter(layer.getColorFilter());
        // Render mode 0 keeps the bitmap where the mask is drawn, using SRC_IN. Any other value
        // uses DST_IN.
        if (layer.getRenderMode() == 0) {
            drawMaskSrcIn(canvas, layer, mapMatrix, tempPaint, scale, pivotX, pivotY, translateX, translateY);
        } else {
            drawMaskDstIn(canvas, layer, mapMatrix, tempPaint, scale, pivotX, pivotY, translateX, translateY);
        }
    }

    /**
     * Same as fitLayer's non-screen path: the layer fits within a third of the clip.
     */
    public void fitLayerToCenter(Layer layer) {

        fitLayer(layer, false);
    }

    /**
     * Each call rebuilds the view setup, and in GL mode creates a new controller.
     */
    public void setGlEnabled(boolean glEnabled) {
        this.mEnableGl = glEnabled;
        switchStickerView();
    }

    /** With editable on, a tap on the selected layer of the GL view reaches the layer listener. */
    public void setEditable(boolean editable) {
        glStickerView.editable = editable;
    }

    /**
     * Shows the bitmap as the background with the background's current tools; zoomIn fills the
     * view with it, else it fits inside.
     */
    public void setBitmap(Bitmap bm, boolean zoomIn) {
        if (bm == null) {
            return;
        }
        // The background keeps its current adjustments because they are read back from the view
        // before applyBackground stores them again.
        applyBackground(bm, currentStickerView.getBackgroundLayerElement().imageAdjustments, false);
        currentStickerView.setScaleType(zoomIn ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    /** Takes the background picture away; the layers stay. */
    public void clearBackground() {
        // Both the export base and the view's bitmap are cleared, so renderBitmap then starts from
        // the resource bitmap.
        mRendererBackground = null;
        currentStickerView.setBgImageBitmap(null);
    }

    /** Adds the effect layer, centred. */
    public void setFilterEffect(FilterEffect layer) {
        // The sticker view also does the centring, through the true argument.
        currentStickerView.addLayer(layer, true);
    }

    /** Redraws the effect layer after its picture or settings changed. */
    public void applyFilterEffect(FilterEffect layer) {
        currentStickerView.updateLayer(layer);
        // The GL step is skipped while GL is off.
        updateLayerEffect(layer);
    }
}
