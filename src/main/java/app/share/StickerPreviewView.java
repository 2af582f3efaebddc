/*
 * Frame that wraps a StickerEditView inflated from a layout and exposes a narrow surface over it.
 * That surface covers the background image, selected layer, adjustment settings, and border and
 * zoom toggles. init inflates and configures the child, and most methods here then use that child
 * directly. Setting a background through setBitmap or applyBackground stores the bitmap and, on
 * the first call, adds a watermark sticker.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.Layer;
import app.ui.holder.AvatarSource;
import app.ui.holder.SubscribeMode;
import app.ui.holder.WatermarkBean;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;

public class StickerPreviewView extends FrameLayout {
    public StickerEditView stickerLayout;
    public Bitmap backgroundBitmap;
    /**
     * Keeps addWatermark from creating more than one watermark sticker per instance.
     */
    public boolean watermarkAdded = false;


    public StickerPreviewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public FilterEffect getCurrentSelectSticker() {
        if (stickerLayout != null) {
            return stickerLayout.getHandingGroupLayer();
        }
        return null;
    }


    /**
     * Returns a fresh ImageAdjustments rather than null when there is no child or it holds none;
     * edits to that fresh object are not passed back to the child.
     */
    public ImageAdjustments getEditRendererBean() {
        if (stickerLayout == null) {
            return new ImageAdjustments();
        }
        ImageAdjustments editRendererBean = stickerLayout.getBackgroundEditRendererBean();
        if (editRendererBean == null) {
            editRendererBean = new ImageAdjustments();
        }
        return editRendererBean;
    }

    public StickerEditView getStickerLayout() {
        return stickerLayout;
    }


    /**
     * Unlike the getters above, this does no null check on the child view.
     */
    public List<Layer> getStickerList() {
        return getStickerLayout().getStickerView().getLayersList();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setBitmap(android.graphics.Bitmap bitmap) {
        applyBackground(bitmap, false);
    }

    public void setBorder(boolean isShow) {
        if (stickerLayout != null) {
            // The same flag drives both the layer border and the handle icons.
            stickerLayout.setBorder(isShow);
            stickerLayout.setIcons(isShow);
        }
    }


    public void setEditRendererBean(ImageAdjustments backgroundEditRendererBean) {
        if (stickerLayout == null) {
            return;
        }
        this.stickerLayout.setBackgroundEditRendererBean(backgroundEditRendererBean);
    }

    public void setPreviewMode(boolean isPreviewMode) {
        // This setter and setZoomable assume init has found the child view.
        stickerLayout.setPreviewMode(isPreviewMode);
    }

    public void setZoomable(boolean zoomable) {
        stickerLayout.setZoomable(zoomable);
    }


    public final void init(Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.a8a, this);
        stickerLayout = findViewById(R.id.aqv);
        stickerLayout.setZoomable(false);
        stickerLayout.setBackgroundLayerSelectEnable(true);
        stickerLayout.setLockedLayersEdit(true);
        stickerLayout.setGlEnabled(false);
        // RGBA components in the 0 to 1 range, giving an opaque dark grey.
        float[] colors = new float[]{0.07f,0.07f,0.07f,1.0f};
        stickerLayout.setGLBackgroundColor(colors);
    }

    // Adds the watermark sticker only once per view.
    public final void addWatermark() {
        if (watermarkAdded) {
            return;
        }
        watermarkAdded = true;
        WatermarkBean watermarkBean = new WatermarkBean(AvatarSource.OFFICIAL, R.drawable.avq, R.drawable.avq, SubscribeMode.NONE);
        // The icon is decoded with the application's resources rather than this view's context.
        android.graphics.Bitmap watermark = BitmapFactory.decodeResource(AppInfoFacade.getApplication().getResources(), watermarkBean.getIconResId());
        this.stickerLayout.getStickerView().createCutout(watermark, true, false, watermarkBean, false);
    }

    public void refresh() {
        this.stickerLayout.resetStickers();
    }

    public BackgroundLayerElement createBackgroundElement(String name) {
        // The name is set on the object returned by copy(), not on the element fetched from the
        // sticker view.
        BackgroundLayerElement element = this.stickerLayout.getStickerView().getBackgroundLayerElement().copy();
        element.name = name;
        return element;
    }

    public void applyBackground(android.graphics.Bitmap bitmap, boolean isAiArt) {
        // A null bitmap leaves the stored bitmap, the background and the watermark state
        // unchanged.
        if (bitmap == null) {
            return;
        }
        this.backgroundBitmap = bitmap;
        this.stickerLayout.setBackground(bitmap, isAiArt);
        // Runs on every applied background, but only the first call adds the sticker.
        addWatermark();
    }
}
