/*
 * A FrameLayout that inflates a layout holding a StickerEditView and a loading view, then forwards
 * bitmap loading, edit-mode switches, filter and adjustment settings and layer operations to that
 * inner view and its StickerView. The constructor runs init, which ends by applying edit mode 0.
 * The container keeps its own copy of the last loaded background bitmap and of the last applied
 * filter and percent, so callers can read them back without asking the inner view. Some forwarders
 * check stickerEditView for null and fall back to an empty ImageAdjustments, null or 0; others
 * call through it directly.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.lazyload.common.toast.ToastUtils;
import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.StickerView;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.LayerOperationListener;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.layer.FilterItem;
import app.cartoon.filter.Filter;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;
import app.section.Section;

public class StickerEditContainer extends FrameLayout {
    public StickerEditView stickerEditView;
    public LoadingView2 loadingView;
    /**
     * Set only by loadBitmap, and only for a non-null bitmap, so a null load keeps the previous
     * background.
     */
    public Bitmap backgroundBitmap;
    /**
     * Overwritten on every applyLayerRendererBean call, including with null.
     */
    public Filter currentFilter;
    /**
     * Updated only when a non-null filter is applied, so after a null filter it still holds the
     * earlier percent.
     */
    public float currentFilterPercent;

    public StickerEditContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public FilterItem getBackgroundEditFilter() {
        return stickerEditView.getStickerView().getBackgroundLayerElement().outputBitmap;
    }

    public ImageAdjustments getBackgroundEditRendererBean() {
        return stickerEditView.getBackgroundEditRendererBean();
    }

    public BackgroundLayerElement getBackgroundLayerElement() {
        return stickerEditView.getStickerView().getBackgroundLayerElement();
    }

    public Filter getCurrentFilter() {
        return currentFilter;
    }

    public float getCurrentFilterPercent() {
        return currentFilterPercent;
    }

    /**
     * Never returns null: a fresh ImageAdjustments is returned when the inner view is missing or
     * has no bean. getBackgroundEditRendererBean above has neither fallback.
     */
    public ImageAdjustments getEditRendererBean() {
        if (stickerEditView == null) {
            return new ImageAdjustments();
        }
        ImageAdjustments editRendererBean = stickerEditView.getBackgroundEditRendererBean();
        if (editRendererBean == null) {
            editRendererBean = new ImageAdjustments();
        }
        return editRendererBean;
    }

    public Layer getHandingLayer() {
        if (stickerEditView != null) {
            return stickerEditView.getHandingLayer();
        }
        return null;
    }

    public Matrix getImageMatrix() {
        return this.getStickerLayout().getStickerView().getImageMatrix();
    }

    public StickerEditView getStickerLayout() {
        return this.stickerEditView;
    }

    public List<Layer> getStickerList() {
        return this.getStickerLayout().getStickerView().getLayersList();
    }

    /**
     * Counts every layer in the StickerView list, or gives 0 when the inner view is missing.
     */
    public int getStickerSize() {
        if (stickerEditView != null) {
            return stickerEditView.getStickerView().getLayersList().size();
        }
        return 0;
    }

    public StickerView getStickerView() {
        if (stickerEditView == null) {
            return null;
        }
        return this.stickerEditView.getStickerView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setBackgroundLayerElement(BackgroundLayerElement backgroundLayerElement) {
        this.stickerEditView.getStickerView().setBackgroundLayerElement(backgroundLayerElement);
    }

    public void setBitmap(Bitmap bitmap) {
        loadBitmap(bitmap, false);
    }

    public void setBorder(boolean borderVisible) {
        if (stickerEditView == null) {
            return;
        }
        stickerEditView.setBorder(borderVisible);
        stickerEditView.setIcons(borderVisible);
    }

    /**
     * Only modes 0, 1 and 8 are handled; any other value leaves the current settings as they were.
     * Zoom is turned off in all three.
     */
    public void setEditMode(int editMode) {
        switch (editMode) {
            case 0: {
                //默认
                this.stickerEditView.setDrawMode(0);
                // Mode 0 unlocks both the handling layer and layer edits and disables background
                // selection and watermark clicks. It does not touch the delete-icon flags, so
                // values set by mode 1 stay in effect.
                this.stickerEditView.setLockedHandlingLayer(false);
                this.stickerEditView.setLockedLayersEdit(false);
                stickerEditView.setBorder(true);
                stickerEditView.setIcons(true);
                stickerEditView.setBackgroundLayerSelectEnable(false);
                stickerEditView.setZoomable(false);
                stickerEditView.setWatermarkClickEnable(false);
            }
            break;
            case 1: {
                //水印编辑
                this.stickerEditView.setDrawMode(0);
                // Mode 1 locks the handling layer but leaves layer edits open, and turns on delete
                // icons and watermark clicks.
                this.stickerEditView.setLockedHandlingLayer(true);
                this.stickerEditView.setLockedLayersEdit(false);
                stickerEditView.setBorder(true);
                stickerEditView.setIcons(true);
                stickerEditView.setDeleteIconEnable(true);
                stickerEditView.setBackgroundDeleteEnable(true);
                stickerEditView.setZoomable(false);
                stickerEditView.setWatermarkClickEnable(true);
            }
            break;
            case 8: {
                this.stickerEditView.setDrawMode(0);
                // Mode 8 locks both the handling layer and layer edits, and leaves the delete and
                // watermark flags as they were.
                this.stickerEditView.setLockedHandlingLayer(true);
                this.stickerEditView.setLockedLayersEdit(true);//关闭图层编辑
                stickerEditView.setBackgroundLayerSelectEnable(false);
                stickerEditView.setBorder(true);
                stickerEditView.setIcons(true);
                stickerEditView.setZoomable(false);
            }
            break;
        }
    }

    public void setEditRendererBean(ImageAdjustments rendererBean) {
        if (stickerEditView == null) {
            return;
        }
        stickerEditView.setEditRendererBean(rendererBean);
    }

    public void setOnStickerOperationListener(LayerOperationListener layerOperationListener) {
        stickerEditView.setLayerOperationListener(layerOperationListener);
    }

    public void setPreviewMode(boolean previewMode) {
        stickerEditView.setPreviewMode(previewMode);
    }

    public void setZoomable(boolean zoomable) {
        stickerEditView.setZoomable(zoomable);
    }

    public void applyFilterEffect(FilterEffect filterEffect) {
        stickerEditView.applyFilterEffect(filterEffect);
    }

    public void resetSticker() {
        //当前图层已是列表中第一个(最上层)时只给出提示
        if (stickerEditView.getStickerView().indexOfLayer(stickerEditView.getHandingLayer()) == 0) {
            ToastUtils.showToast(getContext(), R.string.a0o);
            return;
        }
        stickerEditView.getStickerView().bringForward();
    }

    public final void init(Context context, @Nullable AttributeSet attrs) {
        // Inflating must come first, because findViewById below only finds the child views once
        // they are in this container.
        inflate(context, R.layout.a98, this);
        this.stickerEditView = (StickerEditView) findViewById(R.id.aqv);
        loadingView = (LoadingView2) findViewById(R.id.id);
        // These base settings are applied once here; setEditMode(0) then adds border, icons, locks
        // and click flags on top.
        this.stickerEditView.setZoomable(false);
        this.stickerEditView.setEditable(true);
        stickerEditView.getStickerView().setGridVisible(false);
        stickerEditView.setOperationIconTurnDownEnable(true);
        setEditMode(0);
    }

    public void clearBackground() {
        this.stickerEditView.clearBackground();
    }

    public void loadBitmap(Bitmap bm, boolean zoomIn) {
        // A null bitmap is ignored entirely: neither the stored background nor the inner view
        // changes.
        if (bm == null) {
            return;
        }
        this.backgroundBitmap = bm;
        this.stickerEditView.setBitmap(bm, zoomIn);
    }

    public void setFilterEffect(FilterEffect layerRendererBean) {
        this.stickerEditView.setFilterEffect(layerRendererBean);
    }

    public void removeWatermark() {
        //移除水印图层
        Layer layer = this.stickerEditView.getStickerView().getWatermarkLayer();
        this.stickerEditView.getStickerView().removeLayer(layer);
    }

    //主要设置调色参数
    public void applyLayerRendererBean(Layer handingLayer, Filter currentFilter, float rendererBean, Section currentFilterItem) {
        // The filter is stored even when the inner view is missing, so getters reflect the last
        // call either way.
        this.currentFilter = currentFilter;
        if (currentFilter != null) {
            // The percent is written into the Filter object itself as well as into the field. For
            // example, passing 0.6 sets both currentFilter.percent and currentFilterPercent to
            // 0.6.
            currentFilter.percent = rendererBean;
            currentFilterPercent = rendererBean;
        }
        if (stickerEditView == null) {
            return;
        }
        stickerEditView.applyLayerRendererBean(handingLayer, currentFilter, rendererBean, currentFilterItem);
    }

    public void removeLayer() {
        // Passes null instead of a specific layer; which layer, if any, is removed is decided by
        // StickerView.removeLayer.
        stickerEditView.getStickerView().removeLayer(null);
    }
}
