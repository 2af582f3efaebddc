/*
 * Hosts a stack of editing child views inflated from one layout and switches between editing modes
 * by toggling their visibility: the sticker layout is the default visible layer, and the crop
 * layout, crop view, graffiti overlay and portrait mask view take over in turn. backgroundBitmap
 * is the shared state. applyBitmap replaces it and hands it to the sticker layout, while the crop,
 * graffiti, frame, spiral and portrait paths all read it. Mode methods come in pairs that hide the
 * sticker layout and later show it again: enterCropMode with applyCrop or exitCropMode, and
 * startGraffiti with finishGraffiti. initViews runs in the constructor, so every view found by id
 * is in place before any other method is called.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.chart.settings.AnimationSettings;
import app.camera.core.preview.BackgroundLayerElement;
import app.camera.core.preview.crop.CropRatio;
import app.home.gesture.ShapeType;
import app.share.ElementHelper;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.LayerOperationListener;
import app.layout.geometry.Point2;
import app.widget.config.scroll.AdConfig;
import app.ad.edit.core.tools.model.EditParams;
import app.ad.edit.core.tools.listener.BitmapCallback;
import app.editor.core.ui.anim.AnimationListenerAdapter;

public class PhotoEditView extends FrameLayout {
    public AnimationSettings editConfig;
    /**
     * Receives the angle deltas that cropTransformListener forwards while the crop layout is
     * active; while null, those deltas are dropped.
     */
    public AdConfig.AngleScrollListener transformListener;
    public MaskBlurView portraitEditView;
    public FrameView frameEditView;
    public MaskOverlayView spiralEditView;

    public StickerLayout stickerLayout;
    public ImageCropView cropView;
    public ImageCropLayout cropLayout;
    public View placeholderView;
    public TipOverlayView tipOverlayView;
    /**
     * Stays null until initGraffitiView creates it. resetGraffiti and hideGraffitiCanvas check for
     * null, but the pen, color and size setters use it directly, so they need initGraffitiView or
     * startGraffiti to have run first.
     */
    public ElementHelper graffitiView;
    public FrameLayout containerLayout;
    public View previewButton;
    public CircleCrossView guideView;
    /**
     * Lazily created by getAdjustBean and set back to null by setStickerLayerState.
     */
    public EditParams adjustBean;
    /**
     * May be null; the preview button's touch handler checks it before each call.
     */
    public PressListener pressListener;
    /**
     * Supplied by startGraffiti; while these are null, setUndoEnabled and setRedoEnabled do
     * nothing.
     */
    public ImageView undoButton;
    public ImageView redoButton;
    public boolean graffitiMode = false; // 是否处于涂鸦模式
    public Bitmap backgroundBitmap = null; // 当前背景图

    public PhotoEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Never returns null: a default EditParams is created on the first call and again after
     * setStickerLayerState has cleared the field.
     */
    public EditParams getAdjustBean() {
        if (adjustBean == null) {
            adjustBean = new EditParams();
        }
        return adjustBean;
    }

    /**
     * Stores the params and pushes them to the sticker layout right away, so the background filter
     * reflects them without waiting for another call.
     */
    public void setAdjustBean(EditParams adjustBean) {
        this.adjustBean = adjustBean;
        stickerLayout.updateBackgroundFilter(adjustBean);
    }

    /**
     * Returns null only when the sticker layout is absent; otherwise returns whatever the layout
     * reports as its handled layer.
     */
    public FilterEffect getCurrentSelectSticker() {
        if (stickerLayout != null) {
            return stickerLayout.getHandingGroupLayer();
        }
        return null;
    }

    public List<Layer> getStickerList() {
       return getStickerLayout().getStickerView().getLayersList();
    }

    /**
     * Background replacement without the sticker-source flag; a null bitmap is ignored by
     * applyBitmap.
     */
    public void setBitmap(Bitmap bitmap) {
        applyBitmap(bitmap, false);
    }

    public void setBorder(boolean show) {
        if (stickerLayout != null) {
            stickerLayout.setBorder(show);
            stickerLayout.setIcons(show);
        }
    }

    public void setBringToFrontCurrentSticker(Layer stickerView) {
        stickerLayout.setBringToFrontCurrentSticker(stickerView);
    }

    public void setCropType(CropRatio ratio) {
        cropView.setCrop(ratio);
    }

    /**
     * Sets a hand pen at a fixed size of 45 and uses the bitmap as its color source, replacing any
     * size set earlier through setPenSize.
     */
    public void setGraffitiViewPen(Bitmap bitmap) {
        graffitiView.setPen(ElementHelper.PenKind.HAND);
        graffitiView.setPaintSize(45.0F);
        graffitiView.setColor(bitmap);
    }

    // ---------------------- Preview logic -----------------------
    public void setOnPreviewListener(PressListener listener) {
        pressListener = listener;
    }

    public void setOnStickerOperationListener(LayerOperationListener listener) {
        stickerLayout.setLayerOperationListener(listener);
    }

    /**
     * The guide circle is half the pen size with integer division, so a size of 45 gives a circle
     * size of 22.
     */
    public void setPenSize(int size) {
        graffitiView.setPaintSize(size);
        guideView.setCircleSize(size/2);
    }

    public void setPreviewBtnVisibility(int visibility) {
        previewButton.setVisibility(visibility);
    }

    public void setZoomable(boolean zoomable) {
        stickerLayout.setZoomable(zoomable);
    }

    /**
     * Clears adjustBean before changing the layer state, so the next getAdjustBean returns fresh
     * default params.
     */
    public void setStickerLayerState(boolean selected, BitmapCallback callback) {
        adjustBean = null;
        stickerLayout.setLayerState(selected, callback);
    }

    /**
     * Returns false and changes nothing when no stickers are present. Otherwise the merged bitmap
     * is taken before clearStickers runs, so the new background still contains the stickers that
     * are then removed.
     */
    public boolean commitStickers() {
        if (stickerLayout.getStickerView().getStickerCount() == 0) {
            return false;
        }

        // 将当前显示内容合并为底图，然后清空贴纸
        Bitmap current = stickerLayout.getMergedBitmap();
        setBitmap(current);

        stickerLayout.clearStickers();

        return true;
    }

    /**
     * Both branches clear graffitiMode and show the sticker layout again. When commit is true and
     * strokes exist, the stroke bitmap becomes the background, the overlay is hidden at once, and
     * the method returns true. When commit is false or nothing was drawn, hiding is posted to the
     * overlay's queue, its strokes are reset, and the method returns false.
     */
    public boolean finishGraffiti(boolean commit) {
        graffitiMode = false;

        if (commit && graffitiView.hasStrokes()) {
            // 保存涂鸦为背景图
            Bitmap drawn = graffitiView.getStrokeBitmap();
            setBitmap(drawn);

            stickerLayout.setVisibility(VISIBLE);
            graffitiView.setVisibility(GONE);
            return true;
        } else {
            stickerLayout.setVisibility(VISIBLE);
            graffitiView.post(() -> graffitiView.setVisibility(GONE));
            graffitiView.reset();
            return false;
        }
    }

    public void startGraffiti(ImageView undo, ImageView redo) {
        // Has to come first because graffitiView may still be null; later calls in this method use
        // it directly.
        initGraffitiView();
        graffitiView.setPen(ElementHelper.PenKind.HAND);
        graffitiView.setShape(ElementHelper.ShapeKind.HAND_WRITE);
        graffitiView.clearCanvas();
        graffitiView.setImageBitmap(backgroundBitmap); // 先显示底图
        graffitiView.enableDrawing();
        graffitiView.startDrawing();


        // INVISIBLE hides the sticker layout but keeps its space in the layout, so the graffiti
        // overlay laid over the same area keeps matching geometry.
        stickerLayout.setVisibility(INVISIBLE);
        graffitiView.setVisibility(VISIBLE);

        // Both buttons start disabled; after this, the overlay's undo and redo state callbacks
        // turn them on and off.
        undoButton = undo;
        redoButton = redo;
        setUndoEnabled(false);
        setRedoEnabled(false);

        graffitiMode = true;
    }

    public void resetStickerLayout() {
        stickerLayout.clearLayers();
    }

    /**
     * Called from the constructor. The sticker layout starts with zoom, rotation and GL all
     * disabled; setZoomable can turn zoom back on later.
     */
    public final void initViews(Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.x8, this);
        stickerLayout = findViewById(R.id.aqv);
        cropView = findViewById(R.id.le);
        cropLayout = findViewById(R.id.b4g);
        placeholderView = findViewById(R.id.nu);
        tipOverlayView = findViewById(R.id.a8u);
        portraitEditView = findViewById(R.id.aed);
        previewButton = findViewById(R.id.b6m);
        frameEditView = findViewById(R.id.sw);
        spiralEditView = findViewById(R.id.aq5);

        stickerLayout.setZoomable(false);
        stickerLayout.setRotateEnabled(false);
        stickerLayout.getStickerView().setGlEnabled(false);

        containerLayout = findViewById(R.id.tg);
        guideView = findViewById(R.id.tf);

        // Consumes every touch so that press and release pair up. ACTION_CANCEL also releases;
        // other actions call no listener.
        previewButton.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (pressListener != null) pressListener.onPress();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pressListener != null) pressListener.onRelease();
                    break;
            }
            return true;
        });
    }

    /**
     * Does nothing before the graffiti overlay has been created.
     */
    public void resetGraffiti() {
        if (graffitiView != null) {
            graffitiView.clearPaths();
        }
    }

    // 渐隐 guideView 的动画
    public void fadeOutGuide() {
        // Fades from fully opaque to transparent over 300 ms and sets GONE only when the animation
        // ends; showGuide makes the guide visible again.
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(300);
        fadeOut.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                guideView.setVisibility(GONE);
            }
        });
        guideView.startAnimation(fadeOut);
    }

    public void resetStickers() {
        stickerLayout.resetHandles();
    }

    public void hideGraffitiCanvas() {
        if (graffitiView != null) {
            graffitiView.hideCanvas();
        }
    }

    /**
     * The cropped bitmap becomes the background (a null result leaves the old one in place). The
     * layout is then restored the same way exitCropMode does it.
     */
    public void applyCrop() {
        setBitmap(cropLayout.getCroppedBitmap());
        cropLayout.setVisibility(GONE);
        stickerLayout.setVisibility(VISIBLE);
        cropLayout.resetLayout();
    }

    public void addSticker(Layer stickerView) {
        stickerLayout.insertSticker(stickerView);
    }

    public void setLayerEnabled(boolean enabled, BitmapCallback callback) {
        stickerLayout.setLayerEnabled(enabled, callback);
    }

    public void selectSticker(Layer filterEffect) {
        stickerLayout.selectLayer(filterEffect);
    }

    public void flushStickers() {
        stickerLayout.clearStickers();
    }

    public void refreshStickers() {
        stickerLayout.refreshLayers();
    }

    public void clearCrop() {
        cropLayout.clearCropImage();
    }

    public void updateFrame() {
        frameEditView.setBitmap(backgroundBitmap);
    }

    public void setTransformListener(AdConfig.AngleScrollListener listener) {
        transformListener = listener;
    }

    public void setGraffitiBitmapColor(Bitmap bitmap) {
        graffitiView.setColor(bitmap);
    }

    /**
     * Installed on the crop layout by enterCropMode. It forwards only angle deltas to
     * transformListener and ignores scroll start and end.
     */
    public AdConfig.AngleScrollListener cropTransformListener = new AdConfig.AngleScrollListener() {
        @Override
        public void onAngleScroll(float delta) {
            if (transformListener != null) {
                transformListener.onAngleScroll(delta);
            }
        }

        @Override
        public void onAngleScrollEnd() {}

        @Override
        public void onAngleScrollStart(float startAngle) {}
    };

    public void setCropScale(float value) {
        cropLayout.setScale(value);
    }

    public void hideCropView() {
        cropView.setVisibility(GONE);
        cropView.clearImage();
    }

    /**
     * Safe to call repeatedly. editConfig and the graffiti overlay are each created once, and the
     * overlay is added to containerLayout at full size only on creation, so a second call never
     * adds a second view. The overlay's undo and redo callbacks drive the button states through
     * setUndoEnabled and setRedoEnabled.
     */
    public final void initGraffitiView() {
        if (editConfig == null) {
            editConfig = new AnimationSettings();
        }

        if (graffitiView == null) {
            graffitiView = new ElementHelper(getContext(), new ShapeType() {
                @Override
                public void onUndoStateChanged(boolean canUndo) {
                    setUndoEnabled(canUndo);
                }

                @Override
                public void onRedoStateChanged(boolean canRedo) {
                    setRedoEnabled(canRedo);
                }
            });
            graffitiView.setIsDrawableOutside(editConfig.outside);

            containerLayout.addView(graffitiView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void clearCropLayout() {
        cropLayout.clearImage();
    }

    /**
     * Sets the text on the object returned by copy(); the element fetched from the sticker view is
     * not assigned.
     */
    public BackgroundLayerElement getBackgroundElement(String background) {
        BackgroundLayerElement data = stickerLayout.getStickerView()
                .getBackgroundLayerElement()
                .copy();
        data.text = background;
        return data;
    }

    public void setSpiralEnabled(boolean enabled) {
        spiralEditView.setSpiralBitmap(backgroundBitmap, enabled);
    }

    public boolean isGraffitiMode() {
        return graffitiMode;
    }

    public interface ResultCallback {
        void onResult(boolean hasResult);
    }

    /**
     * Returns without calling the callback when either overlay is missing. Otherwise the portrait
     * view first gets the current background. AI mode commits the mask and reports hasPickPixel
     * synchronously. In other modes, when a recut is needed, a tip is shown and the result arrives
     * later from the mask-ready callback, which also hides the tip; without a recut, hasPickPixel
     * is reported at once. A null callback is allowed on every path.
     */
    public void applyCropResult(boolean isAIMode, ResultCallback callback) {
        if (tipOverlayView == null || portraitEditView == null) return;

        portraitEditView.setOriginBitmap(backgroundBitmap);
        if (isAIMode) {
            portraitEditView.commitMask();
            if (callback != null) {
                callback.onResult(portraitEditView.hasPickPixel());
            }
        } else {
            if (portraitEditView.getNeedRecut()) {
                tipOverlayView.showMessage(R.string.ags);
                portraitEditView.setOnMaskReady(hasResult -> {
                    if (tipOverlayView != null) {
                        tipOverlayView.hideMessage();
                    }
                    
                    if (callback != null) {
                        callback.onResult(hasResult);
                    }
                    return null;
                });
            } else {
                if (callback != null) {
                    callback.onResult(portraitEditView.hasPickPixel());
                }
            }
        }
    }

    public void recycleCrop() {
        cropLayout.recycle();
    }

    public FrameView getFrameEditView() {
        return frameEditView;
    }

    public MaskBlurView getPortraitEditView() {
        return portraitEditView;
    }

    public void setGraffitiColor(int color) {
        graffitiView.setColor(color);
    }

    /**
     * An enabled button is drawn at full alpha and a disabled one is dimmed to 0.3; setUndoEnabled
     * applies the same rule to the undo button.
     */
    public final void setRedoEnabled(boolean enabled) {
        if (redoButton == null) return;

        if (enabled) {
            redoButton.setEnabled(true);
            redoButton.setAlpha(1f);
        } else {
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.3f);
        }
    }

    // 进入裁剪模式
    public void enterCropMode() {
        // Drops the current sticker selection before the crop layout takes over. The crop layout
        // gets the current background and the forwarding angle listener, and the stickers stay
        // INVISIBLE until applyCrop or exitCropMode shows them again.
        stickerLayout.setHandlingLayer(null);
        stickerLayout.setHandlingType(1, null);
        cropLayout.setVisibility(VISIBLE);
        cropLayout.setImageBitmap(backgroundBitmap);
        cropLayout.setTransformImageListener(cropTransformListener);
        cropLayout.setFreestyleCropMode(1);
        stickerLayout.setVisibility(INVISIBLE);
    }

    public void showGuide() {
        guideView.setVisibility(VISIBLE);
    }

    public void exitCropMode() {
        cropLayout.setVisibility(GONE);
        stickerLayout.setVisibility(VISIBLE);
        cropLayout.resetLayout();
    }

    public MaskOverlayView getSpiralEditView() {
        return spiralEditView;
    }

    public StickerLayout getStickerLayout() {
        return stickerLayout;
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    /**
     * A null bitmap returns early and leaves the background, the sticker layout and the
     * placeholder untouched. Otherwise the placeholder is hidden, and nothing in this class shows
     * it again.
     */
    public void applyBitmap(Bitmap bitmap, boolean isStickerSource) {
        if (bitmap == null) {
            return ;
        }
        backgroundBitmap = bitmap;
        stickerLayout.applyBitmap(bitmap, isStickerSource);
        placeholderView.setVisibility(GONE);
    }

    /**
     * Uses cropView, which is separate from the cropLayout used by enterCropMode. setBitmap is
     * passed in as the callback, so any bitmap cropView delivers through it becomes the
     * background.
     */
    public void startCrop() {
        stickerLayout.setHandlingLayer(null);
        stickerLayout.setHandlingType(1, null);
        cropView.setVisibility(VISIBLE);
        cropView.loadBitmap(this::setBitmap, backgroundBitmap);
    }

    public void setCurrentSticker(Layer stickerView) {
        stickerLayout.deleteLayer(stickerView);
    }

    /**
     * After the crop view is hidden and reset, the sticker handles are refreshed and the layout is
     * invalidated, so it redraws over the possibly new background.
     */
    public void finishCrop() {
        cropView.setVisibility(GONE);
        cropView.resetCropView();
        stickerLayout.refreshHandles();
        stickerLayout.invalidate();
    }

    public final void setUndoEnabled(boolean enabled) {
        if (undoButton == null) return;

        if (enabled) {
            undoButton.setEnabled(true);
            undoButton.setAlpha(1f);
        } else {
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.3f);
        }
    }

    public void setAnchorPoints(int handleIndex, Point2[] points) {
        stickerLayout.setHandlingPoints(handleIndex, points);
    }

    public void addLayer(Layer stickerView) {
        stickerLayout.attachLayer(stickerView);
    }

    public void setGraffitiPen(ElementHelper.PenKind pen) {
        graffitiView.setPen(pen);
    }

    public interface PressListener {
        void onPress();
        void onRelease();
    }
}
