/*
 * A FrameLayout panel that inflates its own layout: a sticker editing view, a blur touch layer, an
 * overlay, a Lottie animation, a guide image, tip text and reward and VIP views. Nearly every
 * public method forwards to the sticker editing view or to the sticker view inside it. setEditMode
 * is the central switch that sets that view's draw mode, locks, border, icons, delete permissions,
 * zoom and blur-layer visibility for each mode number. The panel also keeps its own background
 * state in backgroundBitmap and hasBackground, which applyBackground, setTransparentBackground and
 * clearBitmap update before handing the bitmap down. Mode 3 reads backgroundBitmap's size, so a
 * background must be applied before entering it.
 */
package belveTo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.section.Section;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;
import photoeditor.premium.unlock.ui.dialog.data.UnlockConfig;
import app.cartoon.filter.Filter;
import app.camera.core.preview.BackgroundLayerElement;
import app.photo.core.edit.data.BackgroundSetting;
import app.editor.layer.FilterItem;
import app.face.effect.config.Encoders;
import app.camera.menu.EditLayerManager;
import app.camera.menu.BitmapCacheManager;
import app.editor.graphics.mask.brush.IdGenerator;
import app.cutout.edit.page.HideOnAnimationEnd;
import app.ui.option.model.EffectParams;
import ads.cache2.CounterPrefs;
import app.editor.graphics.mask.brush.layer.MaskedLayer;
import app.camera.core.Analytics;
import app.editor.graphics.mask.brush.LayerOperationListener;
import app.editor.graphics.mask.brush.StickerView;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.Layer;
import app.share.BlurTouchLayout;
import app.share.StickerEditView;

/**
 * Children are held in public fields and are also reachable through getters, so getStickerLayout
 * and the stickerEditView field return the same object.
 */
public class EditPanelView extends FrameLayout {
    public View blurryView;
    public StickerEditView stickerEditView;
    public BlurTouchLayout blurTouchLayout;
    /**
     * Written only by setBlurryVisible, and only when blurryView exists; showOverlay reads it to
     * restore the overlay.
     */
    public boolean blurryVisible;
    public TextView tipText;
    public LottieAnimationView lottieView;
    public ImageView guideImage;
    /**
     * The last bitmap accepted by applyBackground, or the transparent drawable's bitmap after
     * setTransparentBackground; clearBitmap sets it to null, and mode 3 and prepare read it.
     */
    public Bitmap backgroundBitmap;
    public View rewardView;
    public View vipView;
    /**
     * Starts true; it becomes false in adapt mode, after setTransparentBackground and after
     * clearBitmap.
     */
    public boolean hasBackground = true;
    /**
     * Stores whatever number setEditMode received, including numbers outside 0 to 9, which change
     * nothing else.
     */
    public int editMode;

    /**
     * This is the only constructor, and it finds the children at once, so the child fields are set
     * before any other method can run.
     */
    public EditPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public final void initView(Context context, @Nullable AttributeSet attrs) {
        // Inflating with this panel as the parent attaches the layout's views as its children,
        // which is why the findViewById calls below find them.
        inflate(context, R.layout.va, this);
        stickerEditView = findViewById(R.id.aqv);
        blurTouchLayout = findViewById(R.id.el);
        blurryView = findViewById(R.id.iq);
        rewardView = findViewById(R.id.a8l);
        lottieView = findViewById(R.id.a95);
        // The images folder is set before the animation is loaded, so images the animation refers
        // to are looked up under the "anim" assets folder.
        lottieView.setImageAssetsFolder("anim");
        lottieView.setAnimation(R.raw.g);
        // Tapping the animation pauses it and removes it from layout; setBlurryVisible later calls
        // playAnimation again but does not change its visibility.
        lottieView.setOnClickListener(v -> {
            getLottieView(EditPanelView.this).pauseAnimation();
            getLottieView(EditPanelView.this).setVisibility(GONE);
        });

        guideImage = findViewById(R.id.a37);
        vipView = findViewById(R.id.a8h);
        // vipView, guideImage, tipText, rewardView and blurryView are null-checked wherever they
        // are used, whereas stickerEditView, blurTouchLayout and lottieView are used here and
        // elsewhere without a check.
        if (vipView != null) {
            vipView.setVisibility(VISIBLE);
        }
        tipText = findViewById(R.id.b37);
    }

    public void bringToFront(Layer sticker) {
        stickerEditView.bringToFront(sticker);
    }

    public void setEnableDoubleClickTip(boolean b) {
        stickerEditView.setEnableDoubleClickTip(b);
    }

    public FilterEffect getCurrentEffectsSticker() {
        return stickerEditView.getCurrentEffectsSticker();
    }

    /**
     * Unlike exitEditMode, this also drops the handled layer, and it returns nothing.
     */
    public void resetEditing() {
        setEditMode(0);
        stickerEditView.setHandlingLayer(null);
        setEraserType(0);
    }

    /**
     * Returns the same lock flag as isHandlingLocked.
     */
    public boolean hasEditableLayer() {
        return stickerEditView.isLockedHandling();
    }

    public boolean exitEditMode() {
        // The visibility is read before the mode and eraser are reset, so the caller gets the
        // state as it was while editing.
        boolean visible = stickerEditView.isLayersVisible();
        setEditMode(0);
        setEraserType(0);
        return visible;
    }

    /**
     * A case sets only the properties it names, and any other property keeps the value the
     * previous mode left. For example, going from mode 7 to mode 2 leaves both delete options off,
     * because mode 2 never sets them. An unknown number matches no case.
     */
    public void setEditMode(int editMode) {
        this.editMode = editMode;
        switch (editMode) {
            case 0:
                // Mode 0: free editing with nothing locked, border, icons and both delete options
                // on, zoom on and the blur layer hidden and reset.
                stickerEditView.setDrawMode(0);
                stickerEditView.setLockedHandlingLayer(false);
                stickerEditView.setLockedLayersEdit(false);
                stickerEditView.setBorder(true);
                stickerEditView.setIcons(true);
                stickerEditView.setDeleteIconEnable(true);
                stickerEditView.setBackgroundDeleteEnable(true);
                blurTouchLayout.setVisibility(GONE);
                stickerEditView.setZoomable(true);
                blurTouchLayout.reset();
                break;
            case 1:
                // Mode 1 is like mode 0, but the handled layer is locked and the layers-edit lock
                // is left as it was.
                stickerEditView.setDrawMode(0);
                stickerEditView.setLockedHandlingLayer(true);
                stickerEditView.setBorder(true);
                stickerEditView.setIcons(true);
                stickerEditView.setDeleteIconEnable(true);
                stickerEditView.setBackgroundDeleteEnable(true);
                blurTouchLayout.setVisibility(GONE);
                stickerEditView.setZoomable(true);
                blurTouchLayout.reset();
                break;
            case 2:
                // Mode 2 locks the handled layer and turns off both icons and zoom.
                stickerEditView.setDrawMode(0);
                stickerEditView.setLockedHandlingLayer(true);
                stickerEditView.setBorder(true);
                stickerEditView.setIcons(false);
                blurTouchLayout.setVisibility(GONE);
                stickerEditView.setZoomable(false);
                blurTouchLayout.reset();
                break;
            // Unlike the other modes, mode 3 does not call reset or setZoomable, so zoom keeps
            // whatever value the previous mode set.
            case 3:// 模糊模式
                stickerEditView.setDrawMode(0);
                stickerEditView.setLockedHandlingLayer(true);
                stickerEditView.setBorder(true);
                stickerEditView.setIcons(false);
                blurTouchLayout.setVisibility(VISIBLE);
                // The float cast avoids integer division. For example, a 1080 by 1920 bitmap gives
                // 1920 / 1080 ≈ 1.78. A null backgroundBitmap throws here.
                final float ratio = (float) backgroundBitmap.getHeight() / backgroundBitmap.getWidth();
                // The ratio is posted so that it is applied after the blur layer, just made
                // visible, has gone through layout.
                blurTouchLayout.post(() -> blurTouchLayout.setAspectRatio(ratio));
                break;
            case 4:
                // Modes 4 and 5 differ only in draw mode (1 and 2) and in mode 4 enabling both
                // delete options; neither changes zoom.
                stickerEditView.setDrawMode(1);
                stickerEditView.setLockedHandlingLayer(true);
                stickerEditView.setBorder(true);
                stickerEditView.setIcons(true);
                stickerEditView.setDeleteIconEnable(true);
                stickerEditView.setBackgroundDeleteEnable(true);
                blurTouchLayout.setVisibility(GONE);
                blurTouchLayout.reset();
                break;
            case 5:
                stickerEditView.setDrawMode(2);
                stickerEditView.setLockedHandlingLayer(true);
                stickerEditView.setBorder(true);
                stickerEditView.setIcons(true);
                blurTouchLayout.setVisibility(GONE);
                blurTouchLayout.reset();
                break;
            case 6:
                // Mode 6 makes the same calls as mode 0, with zoom set before the blur layer is
                // hidden.
                stickerEditView.setDrawMode(0);
                stickerEditView.setLockedHandlingLayer(false);
                stickerEditView.setLockedLayersEdit(false);
                stickerEditView.setBorder(true);
                stickerEditView.setIcons(true);
                stickerEditView.setDeleteIconEnable(true);
                stickerEditView.setBackgroundDeleteEnable(true);
                stickerEditView.setZoomable(true);
                blurTouchLayout.setVisibility(GONE);
                blurTouchLayout.reset();
                break;
            case 7: // 不能删除背景的编辑模式
                // The layers-edit lock is not touched here, so it keeps its previous value.
                stickerEditView.setDrawMode(0);
                stickerEditView.setLockedHandlingLayer(false);
                stickerEditView.setBorder(true);
                stickerEditView.setIcons(true);
                stickerEditView.setDeleteIconEnable(false);
                stickerEditView.setBackgroundDeleteEnable(false);
                blurTouchLayout.setVisibility(GONE);
                blurTouchLayout.reset();
                break;
            case 8:
                // Mode 8 locks both the layers and the handled layer, hides border and icons,
                // disables deleting and zoom.
                stickerEditView.setDrawMode(0);
                stickerEditView.setLockedLayersEdit(true);
                stickerEditView.setLockedHandlingLayer(true);
                stickerEditView.setBorder(false);
                stickerEditView.setIcons(false);
                stickerEditView.setDeleteIconEnable(false);
                stickerEditView.setBackgroundDeleteEnable(false);
                blurTouchLayout.setVisibility(GONE);
                stickerEditView.setZoomable(false);
                blurTouchLayout.reset();
                break;
            case 9:
                // Template mode 2 is set only in this case, and no other case resets it.
                stickerEditView.setTemplateMode(2);
                stickerEditView.setDrawMode(0);
                stickerEditView.setLockedHandlingLayer(false);
                stickerEditView.setBorder(true);
                stickerEditView.setIcons(true);
                stickerEditView.setLockedLayersEdit(false);
                stickerEditView.setDeleteIconEnable(false);
                stickerEditView.setBackgroundDeleteEnable(false);
                blurTouchLayout.setVisibility(GONE);
                blurTouchLayout.reset();
                break;
        }
    }

    public void setBlurType(int blurType) {
        blurTouchLayout.setBlurType(blurType);
    }

    public void setBlurMode(int opCode, boolean blurEnhance) {
        // Both arguments go to the two-argument setBlurType of the blur layer.
        blurTouchLayout.setBlurType(opCode, blurEnhance);
    }

    public void resetLocks() {
        stickerEditView.setLockedHandlingLayer(false);
    }

    public void setPenKind(int penType) {
        stickerEditView.setPenType(penType);
    }

    public void setEraserType(int eraserType) {
        stickerEditView.setEraserType(eraserType);
    }

    private Bitmap getTransparentBackground() {
        // The cast requires the drawable resource to be a bitmap drawable; the bitmap is loaded
        // again on every call.
        return ((BitmapDrawable) getResources().getDrawable(R.drawable.aum)).getBitmap();
    }

    public void setLockedMask(boolean activated, MaskLayer layerMask) {
        // Unlocking also places the given mask at slot 1 via addMask; locking leaves the masks as
        // they are.
        stickerEditView.setLockedHandlingLayer(activated);
        if (!activated) {
            addMask(layerMask);
        }
    }

    public void refreshView() {
        stickerEditView.refreshView();
    }

    public void refreshStickerView() {
        getStickerView().notifyChanged();
    }

    public boolean isCutoutMode() {
        // Select mode 2 counts as cutout; only stickerEditView is null-checked, not the sticker
        // view it returns.
        return stickerEditView != null && getStickerView().getSelectMode() == 2;
    }

    public void enableEditing() {
        stickerEditView.setOperationIconTurnDownEnable(true);
        stickerEditView.setEnableDoubleClickTip(true);
    }

    public void reset() {
        getStickerView().reset();
    }

    /**
     * Counts only layers whose type is 1. For example, layers of types 1, 0, 1 give "2", and an
     * empty list gives "0"; null is returned when there is no edit view.
     */
    public String getLayerCountText() {
        if (stickerEditView == null) {
            return null;
        } else {
            List<Layer> layersList = getStickerView().getLayersList();
            int size = 0;
            for (Layer sticker : layersList) {
                if (sticker.getLayerType() == 1) {
                    size++;
                }
            }
            return String.valueOf(size);
        }
    }

    public List<FilterEffect> getCutoutLayerList() {
        return stickerEditView.getStickerView().getCutoutLayerList();
    }

    /**
     * In spite of its name, this only shows the pen cursor (showCircleCross) on the edit view.
     */
    public void clearAll() {
        stickerEditView.showCircleCross();
    }

    public boolean hasSelection() {
        return stickerEditView.isHandlingEnabled();
    }

    public Layer getSelectedLayer() {
        return stickerEditView.getStickerView().getCurrentLayer();
    }

    public void setMaskLayer(MaskLayer maskLayer, int maskGroup) {
        stickerEditView.setMaskAction(maskLayer, maskGroup);
    }

    public FilterEffect getMainCutoutSticker() {
        return stickerEditView.getStickerView().getMainCutoutSticker();
    }

    public void addMask(MaskLayer layerMask) {
        stickerEditView.setMaskAt(1, layerMask);
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public void applyBackgroundConfig(BackgroundSetting proxy) {
        // A null setting is ignored; otherwise its colour, alpha and size are copied onto the
        // existing element, which must not be null.
        if (proxy == null) {
            return;
        }
        BackgroundLayerElement backgroundElement = getStickerView().getBackgroundLayerElement();
        backgroundElement.colorValue = proxy.colorValue;
        backgroundElement.alphaValue = proxy.alphaValue;
        backgroundElement.sizeValue = proxy.sizeValue;
    }

    public void setBackgroundBitmap(Bitmap bitmap, ImageAdjustments renderer) {
        applyBackground(bitmap, renderer, false);
    }

    public void applyBackground(Bitmap bitmap, ImageAdjustments renderer, boolean adaptBackground) {
        // A null bitmap is ignored and leaves the previous background and flag untouched.
        if (bitmap == null) {
            return;
        }
        hasBackground = !adaptBackground; // 适应模式下无背景
        // The field is stored before the view is updated, so mode 3 and prepare see the new
        // bitmap.
        backgroundBitmap = bitmap;
        stickerEditView.applyBackground(bitmap, renderer, adaptBackground);
    }

    public void setBackgroundLayerElement(BackgroundLayerElement bean) {
        stickerEditView.getStickerView().setBackgroundLayerElement(bean);
    }

    public BackgroundLayerElement getBackgroundLayerElement() {
        return stickerEditView.getStickerView().getBackgroundLayerElement();
    }

    public void refreshLayers() {
        stickerEditView.refreshStickers();
    }

    public void setBorder(boolean border) {
        if (stickerEditView != null) {
            stickerEditView.setBorder(border);
        }
        // The panel's own colour follows the border flag: transparent with a border, the resource
        // colour without one; it is set even when the edit view is missing.
        if (border) {
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            setBackgroundColor(getResources().getColor(R.color.hb));
        }
    }

    /**
     * The flag is passed through unchanged to the edit view's setIcons.
     */
    public void setIcons(boolean isHidden) {
        if (stickerEditView != null) {
            stickerEditView.setIcons(isHidden);
        }
    }

    public void clearLayers() {
        stickerEditView.resetStickers();
    }

    public boolean hasBackground() {
        return hasBackground;
    }

    public void setEditRendererBean(ImageAdjustments renderer) {
        if (stickerEditView == null) {
            return;
        }
        stickerEditView.setEditRendererBean(renderer);
    }

    /**
     * Hands back the result of renderer.copy() rather than the stored object, and null when the
     * view or its adjustments are missing.
     */
    public ImageAdjustments getBackgroundEditRendererBean() {
        if (stickerEditView == null) {
            return null;
        }
        ImageAdjustments renderer = stickerEditView.getBackgroundEditRendererBean();
        if (renderer == null) {
            return null;
        }
        return renderer.copy();
    }

    /**
     * When stickerEditView is null this returns a fresh ImageAdjustments instead of null, unlike the
     * background getter above.
     */
    public ImageAdjustments getEditRendererBean() {
        // Empty adjustments are returned instead of null, so callers of this getter need no null
        // check.
        if (stickerEditView == null) {
            return new ImageAdjustments();
        }
        return stickerEditView.getEditRendererBean();
    }

    public void setBitmap(Bitmap bitmap) {
        setBitmapInternal(bitmap, false);
    }

    public void setBitmapInternal(Bitmap bitmap, boolean adaptBackground) {
        // No image adjustments are passed along with a plain bitmap.
        applyBackground(bitmap, null, adaptBackground);
    }

    public void setBackgroundFilterData(FilterItem data) {
        stickerEditView.setBackgroundFilterData(data);
    }

    public void applyLayerRenderer(Layer layerBean, Filter renderer, float rotateDesg, Section section) {
        stickerEditView.applyLayerRendererBean(layerBean, renderer, rotateDesg, section);
    }

    public void undo() {
        getStickerView().undo();
    }

    public void redo() {
        getStickerView().redo();
    }

    public boolean canUndo() {
        return getStickerView().canUndo();
    }

    public List<Layer> getLayersList() {
        return stickerEditView.getStickerView().getLayersList();
    }

    public void setEffectVisible(FilterEffect effectsSticker, boolean visible) {
        // The flag is changed on the layer first, then the edit view redraws that layer.
        effectsSticker.setVisible(visible);
        stickerEditView.refreshLayer(effectsSticker);
    }

    public void addLayer(Layer sticker) {
        // Goes to the sticker view's addLayer with its second argument set to true.
        getStickerView().addLayer(sticker, true);
    }

    public void removeLayer(Layer sticker) {
        stickerEditView.removeLayer(sticker);
    }

    public void setEffectParams(EffectParams effectParams, Section section) {
        stickerEditView.applyEffectParams(effectParams, section);
    }

    public void setOnStickerOperationListener(LayerOperationListener listener) {
        stickerEditView.setLayerOperationListener(listener);
    }

    public void deleteSelection() {
        getStickerView().deleteCurrentLayer();
    }

    public void setBlurryVisible(boolean blurryVisible) {
        // With no overlay view the whole call is skipped, including the update of blurryVisible.
        if (blurryView != null) {
            blurryView.setVisibility(blurryVisible ? VISIBLE : GONE);
            if (blurryVisible) {
                lottieView.playAnimation();

                // An analytics event is sent each time the overlay is shown.
                Analytics.reportGuideEvent("template_unlock_guide", null, "video", null, null, "native", 0L, "cutout_sub_page");

                // The guide appears only when the counter's isGuideShown returns true, and
                // markGuideShown is called before it is made visible.
                if (guideImage != null && Encoders.guideCounter.isGuideShown()) {
                    Encoders.guideCounter.markGuideShown();
                    guideImage.setVisibility(VISIBLE);
                    // After 1000 ms the guide fades from full to zero opacity over 3000 ms; the
                    // end listener is given this panel.
                    guideImage.postDelayed(() -> {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                        alphaAnimation.setDuration(3000);
                        alphaAnimation.setAnimationListener(new HideOnAnimationEnd(EditPanelView.this));
                        guideImage.startAnimation(alphaAnimation);
                    }, 1000);
                }

                if (tipText != null) {
                    tipText.setVisibility(VISIBLE);
                    // The tip text is refreshed from the shared prefs text every time the overlay
                    // is shown.
                    tipText.setText(CounterPrefs.INSTANCE.getText());
                }
            } else {
                lottieView.pauseAnimation();
            }
            // The flag is stored after the views change, so getBlurryVisible reflects the last
            // call that had an overlay view.
            this.blurryVisible = blurryVisible;
        }
    }

    public boolean getBlurryVisible() {
        return blurryVisible;
    }

    public void setOnMoveListener(BlurTouchLayout.OnMoveListener onMoveListener) {
        blurTouchLayout.setOnMoveListener(onMoveListener);
    }

    public void setEffectSticker(FilterEffect sticker) {
        stickerEditView.setHandlingLayer(sticker);
    }

    public FilterEffect getHandingGroupLayer() {
        if (stickerEditView != null) {
            return stickerEditView.getHandingGroupLayer();
        }
        return null;
    }

    public Layer getHandingLayer() {
        if (stickerEditView != null) {
            return stickerEditView.getHandingLayer();
        }
        return null;
    }

    public void highlightEffect(FilterEffect tag) {
        stickerEditView.setHandlingLayer(tag);
    }

    public boolean isInEditing() {
        return getStickerView().isEditing();
    }

    /**
     * Goes through getStickerLayout without a null check.
     */
    public Matrix getImageMatrix() {
        return getStickerLayout().getStickerView().getImageMatrix();
    }

    public void setPenSize(int penSize) {
        stickerEditView.setPenSize(penSize);
    }

    public boolean isHandlingLocked() {
        return stickerEditView.isLockedHandling();
    }

    public void setEffectOrder(FilterEffect sticker, int order) {
        // Removing first keeps the layer from being listed twice, and the index then applies to
        // the shortened list. For example, moving A to 2 in [A, B, C] gives [B, C] and then [B, C,
        // A].
        getStickerView().getLayersList().remove(sticker);
        getStickerView().addLayerAt(sticker, order);
    }

    public void setZoomable(boolean zoomable) {
        stickerEditView.setZoomable(zoomable);
    }

    public void setTransparentBackground() {
        // The transparent drawable is loaded only when no bitmap is held; an existing bitmap is
        // passed down again in adapt mode.
        if (backgroundBitmap == null) {
            backgroundBitmap = getTransparentBackground();
        }
        hasBackground = false;
        stickerEditView.applyBackground(backgroundBitmap, null, true);
        // Replacing the background element also drops the colour, alpha and size it held.
        resetBackground();
    }

    public void setRewardClickListener(OnClickListener onClickListener) {
        // A null listener is ignored rather than clearing an existing one.
        if (rewardView != null && onClickListener != null) {
            rewardView.setOnClickListener(onClickListener);
        }
    }

    public StickerView getStickerView() {
        StickerEditView stickerEditView = getStickerLayout();
        // Null when the edit view is missing; most callers here use the result without checking.
        return stickerEditView == null ? null : stickerEditView.getStickerView();
    }

    /**
     * Used by the click handler in initView; it reads the field directly.
     */
    public static LottieAnimationView getLottieView(EditPanelView editPanelView) {
        return editPanelView.lottieView;
    }

    public StickerEditView getStickerLayout() {
        return stickerEditView;
    }

    public void loadAd(EditLayerManager bean, Section section, int type) {
        // Forwards the manager, section and type to applyLayerBySection.
        stickerEditView.applyLayerBySection(bean, section, type);
    }

    public void selectLayer(Layer sticker) {
        stickerEditView.setHandlingLayer(sticker);
    }

    public BlurTouchLayout getBlurMaskView() {
        return blurTouchLayout;
    }

    public void setOnVipClickListener(OnClickListener onClickListener) {
        if (vipView != null && onClickListener != null) {
            vipView.setOnClickListener(onClickListener);
        }
    }

    public void applyLayerUnlock(Layer sticker, UnlockConfig unlock, Section section) {
        stickerEditView.applyRendererConfig(sticker, unlock, section);
    }

    public BackgroundLayerElement getBackgroundElement(String name) {
        // The name is set on the object returned by copy(), not on the element the sticker view
        // holds.
        BackgroundLayerElement backgroundElement = stickerEditView.getStickerView().getBackgroundLayerElement().copy();
        backgroundElement.name = name;
        return backgroundElement;
    }

    public void selectEffect(FilterEffect layerData) {
        stickerEditView.setHandlingLayer(layerData);
    }

    public void setActiveEffect(FilterEffect resizableSticker) {
        // Forwards the sticker to fitResizableSticker.
        stickerEditView.fitResizableSticker(resizableSticker);
    }

    public int getLayerIndex(Layer sticker) {
        return stickerEditView.indexOfLayer(sticker);
    }

    /**
     * Adds nothing to the framework's own detach handling.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /** Runs the action now when the view is laid out, else once it is. */
    public void runWhenReady(Runnable action) {
        // isLaidOut is true once the view has been through at least one layout; otherwise
        // View.post queues the action on the UI thread, holding it until attach if the view is
        // detached.
        if (isLaidOut()) {
            action.run();
        } else {
            post(action);
        }
    }

    public void postAction(Runnable action) {
        post(action);
    }

    /** Whether the view's activity is still usable. */
    public boolean isValid() {
        // Any context that is not an Activity counts as valid; an Activity counts as valid until
        // it is finishing.
        Context context = getContext();
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    public void initialize() {
        setEditMode(0);
    }

    public void addSticker(Layer sticker) {
        addLayer(sticker);
    }

    public void clearStickers() {
        clearLayers();
    }

    public void clearBackground() {
        // The transparent bitmap goes straight to the edit view; backgroundBitmap and
        // hasBackground are left as they are.
        stickerEditView.setBackground(getTransparentBackground(), true);
    }

    public void clearLayerSelection() {
        stickerEditView.setHandlingLayer(null);
    }

    public void invalidateLayers() {
        refreshLayers();
    }

    public void refresh() {
        refreshView();
    }

    public void refreshState() {
        refreshStickerView();
    }

    public void resetMatrix() {
        reset();
    }

    public void setEraseMode(int mode) {
        setEraserType(mode);
    }

    /** Whether the erase has a step to undo. */
    public boolean hasChanges() {
        return canUndo();
    }

    public void restoreMask() {
        refreshLayers();
    }

    /** The layer being handled now. */
    public Layer getLayer() {
        return getHandingLayer();
    }

    public void setCurrent(FilterEffect layer) {
        selectLayer(layer);
    }

    public void setTarget(Layer layer) {
        selectLayer(layer);
    }

    public void clearHandling() {
        clearLayerSelection();
    }

    public void requestRender() {
        refreshView();
    }

    /** Leaves the erase (the eraser is put away) and runs {@code done} once the view has redrawn. */
    public void finishErase(boolean keepEraser, Runnable done) {
        // Passing true keeps the current eraser type; a null callback is allowed.
        if (!keepEraser) {
            setEraserType(0);
        }
        if (done != null) {
            post(done);
        }
    }

    public static ImageView getGuideImage(EditPanelView editPanelView) {
        return editPanelView.guideImage;
    }

    /** Places a new mask layer the way a fresh sticker is placed, and selects it. */
    public void setLayer(MaskLayer layer) {
        // The layer is added with the arguments 1 and 0f.
        getStickerView().addLayerWithAlpha(layer, 1, 0f);
    }

    /** Redraws a layer whose bitmap changed. */
    public void updateLayer(MaskedLayer layer) {
        stickerEditView.refreshLayer(layer);
    }

    public void setExecutor(MaskedLayer layer) {
        selectLayer(layer);
    }

    /** Hides the overlay over the canvas while the edit is left. */
    public void hideOverlay() {
        if (blurryView != null) {
            blurryView.setVisibility(GONE);
        }
    }

    /** Shows the overlay again as it stood (the blurry view when it is on). */
    public void showOverlay() {
        if (blurryView != null) {
            blurryView.setVisibility(blurryVisible ? VISIBLE : GONE);
        }
    }

    /** Puts a fresh background element in place of the current one. */
    public void resetBackground() {
        // The new element replaces the current one, and no values from the old element are carried
        // over.
        getStickerView().setBackgroundLayerElement(new BackgroundLayerElement());
    }

    /** Makes sure the sticker view has a background element to edit. */
    public void ensureLayer() {
        // Only creates an element when none is set, so an existing one keeps its values.
        if (getBackgroundLayerElement() == null) {
            resetBackground();
        }
    }

    /** The background could not be loaded: the canvas shows the blank background. */
    public void clearBitmap() {
        // The field and flag are cleared before the blank background is drawn, so hasBackground
        // and prepare see no bitmap.
        backgroundBitmap = null;
        hasBackground = false;
        clearBackground();
    }

    /** A snapshot of the background for the history: a copy of its element, the shown bitmap cached under its key. */
    public BackgroundLayerElement createBackgroundLayer() {
        // prepare must run first so the new cache key is on the element before it is copied; a
        // missing element passes prepare but then throws at the copy.
        prepare();
        return getBackgroundLayerElement().copy();
    }

    /** Caches the background bitmap under a new key on the background element, for a snapshot of it. */
    public void prepare() {
        BackgroundLayerElement element = getBackgroundLayerElement();
        if (backgroundBitmap != null && element != null) {
            // Each call draws a fresh id, so earlier snapshots keep their own keys in the cache
            // while the live element's key is overwritten.
            element.mCropSubMenu = String.valueOf(IdGenerator.nextId());
            BitmapCacheManager.getInstance().putBitmap(element.mCropSubMenu, backgroundBitmap);
        }
    }
}
