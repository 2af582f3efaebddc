package app.cutout.edit.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import app.cutout.core.common.ToastUtils;
import app.sticker.export.TemplateSpec;
import app.editor.graphics.mask.brush.IdGenerator;
import app.editor.graphics.mask.brush.layer.BitmapProvider;
import app.cutout.core.ui.canvas.layer.CompositeLayer;
import app.cutout.core.ui.canvas.layer.MaskLayer;
import app.cutout.core.ui.edit.common.LayerEvent;
import app.crop2.CropRecord;
import app.cutout.core.ui.edit.data.Base64Encoder;
import app.camera.menu.DeviceUtils;
import app.cutout.core.ui.edit.data.EditPresenter;
import app.camera.menu.LayerManager;
import app.cutout.core.ui.edit.page.base.AdConfigProxy;
import app.cutout.core.ui.edit.page.callback.VipDetailCallback;
import app.cutout.core.ui.edit.page.template.AdLoader;
import app.cutout.core.ui.edit.page.template.LayerListener;
import app.cutout.template.data.TemplateRepository;
import app.cutout.core.ui.edit.state.AdConfigHolder;
import app.cutout.core.ui.element.ElementInfo;
import app.cutout.core.ui.listener.LayerEvents;
import app.cutout.core.ui.model.template.bean.TemplateBean;
import app.cutout.core.ui.stats.template.event.EventReporter;
import app.editor.layer.StickerLayer;
import app.domain.core.template.text.core.TextStyle;
import app.domain.core.template.usage.core.TemplateReport;
import app.widget.core.core.core.popup.PopupHelper;
import com.abc.camera.text.TextEditorActivity;
import com.abc.camera.text.widget.BackgroundedEditText;
import java.util.List;
import app.sticker.export.AnimationController;
import app.share.StickerView;

public class CutoutEditPage
        extends AdConfigProxy<AdConfigHolder>
        implements LayerEvents.Marker {
    public CompositeLayer executorHolder;
    public BackgroundedEditText textEditor;
    public AdLoader adLoader;
    public TemplateRepository templateRepository;
    public View bottomView;
    public LayerListener layerListener;
    public VipDetailCallback callback;
    public StickerView imageView;
    public PopupHelper.Handle popupHandle;
    public View containerView;
    public AnimationController animationController;
    public boolean initialized = false;
    public Activity activity;
    public DeviceUtils deviceUtils;
    public EditPresenter presenter;
    public LayerManager layerManager;
    public int cropStatusCode;

    public void onCropLoaded(String shopId, AdLoader ads) {
        // Status is 3 by default and becomes 7 when the template spec reports itself invalid.
        cropStatusCode = 3;
        if (!TemplateSpec.ENABLED.isValid()) {
            cropStatusCode = 7;
        }

        adLoader = ads;
        if (adLoader != null) {
            presenter.bind(adLoader.data);
            CropRecord record = new CropRecord();
            Bitmap b = BitmapProvider.loadBitmap(shopId);
            // The same generated value serves as both id and crop id, and it is the key under
            // which the bitmap is stored in the encoder.
            record.id = record.cropId = String.valueOf(IdGenerator.nextId());
            record.bitmap = b;
            Base64Encoder.getInstance().putBitmap(record.cropId, b);
            CutoutEditPage.this.applyCrop(adLoader, record, null, null, false);
        } else {
            showFallback(null, shopId);
            // Without a loader, the fallback is shown first and the retry without a crop runs 350
            // ms later on the text input view's queue.
            getTextInputView().postDelayed(() -> {
                CutoutEditPage.this.retryWithoutCrop();
            }, 350L);
        }
    }

    public final void cancelPendingWork() {
        // The popup and repository are read into locals so each null check and call use the same
        // reference.
        PopupHelper.Handle handle = popupHandle;
        if (handle != null) {
            handle.dismiss();
        }
        setLoading(false);
        TemplateRepository repository = templateRepository;
        if (repository != null) {
            repository.cancel();
        }
    }

    public final void reportTemplateUse(String source) {
        // Any exception during reporting is swallowed so that template use never interrupts the
        // page.
        try {
            if (adLoader != null) {
                TemplateBean.Data data = adLoader.data;
                TemplateReport report = new TemplateReport(data);
                report.setSource(source);
                EventReporter.reporter.markUsed(report.getId());
                EventReporter.reporter.recordStatus(report);
            }
        } catch (Exception e) {}
    }

    public final void setupBottomMargin() {
        // Once laid out, lift the image view above the bottom inset and place the bottom panel just below it.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (CutoutEditPage.accessImageView(CutoutEditPage.this) != null
                        && CutoutEditPage.accessEditPanel(CutoutEditPage.this) != null) {
                    // The listener is removed only once both views exist, so layouts before that
                    // keep it attached; removing it first keeps the margin change from
                    // re-triggering this callback.
                    CutoutEditPage.accessRootView(CutoutEditPage.this).getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                    int bottomInset = DeviceUtils.getNavigationBarHeight(CutoutEditPage.accessContentView(CutoutEditPage.this)
                            .getContext());
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) CutoutEditPage.accessImageView(CutoutEditPage.this)
                            .getLayoutParams();
                    layoutParams.bottomMargin = bottomInset;
                    CutoutEditPage.accessImageView(CutoutEditPage.this).setLayoutParams(layoutParams);
                    // The top margin is handed on after the bottom margin is set, so the value
                    // passed is whatever the layout already held.
                    CutoutEditPage.accessSetTopMargin(CutoutEditPage.this, layoutParams.topMargin);
                    RelativeLayout.LayoutParams panelParams = (RelativeLayout.LayoutParams) CutoutEditPage.accessBottomPanel(CutoutEditPage.this)
                            .getLayoutParams();
                    // Lowering the bottom margin by the panel's own height pushes the panel below
                    // the visible area, e.g. inset 48 and panel height 200 give -152, so it sits
                    // off screen until moved up.
                    panelParams.bottomMargin = bottomInset
                            - CutoutEditPage.accessBottomPanel(CutoutEditPage.this).getHeight();
                    CutoutEditPage.accessBottomPanel(CutoutEditPage.this).setLayoutParams(panelParams);
                }
            }
        });
    }

    public final void applyMatrix(CropRecord record, BitmapProvider layer) {
        if (record == null) {
            return;
        }
        // A null record leaves the layer neither positioned nor added to the view.
        Matrix imageMatrix = imageView.getImageMatrix();
        // A copy is modified so the image view's own matrix is left untouched by the translate.
        Matrix matrix = new Matrix(imageMatrix);
        if (record.cropRect != null) {
            float[] values = new float[9];
            imageMatrix.getValues(values);
            // Element 0 of the matrix is the x scale; the same factor is applied to the top offset
            // as well, which assumes uniform scaling.
            float scale = values[0];
            Rect rect = record.cropRect;
            // Move the layer by the crop offset, scaled to the displayed image.
            matrix.postTranslate(rect.left * scale, rect.top * scale);
        }
        layer.setMatrix(matrix);
        imageView.addLayer(layer);
        // A composite layer's mask is added right after the layer itself, so it is stacked above
        // it; a null mask is skipped.
        if (layer instanceof CompositeLayer) {
            MaskLayer maskLayer = ((CompositeLayer) layer).getMaskLayer();
            if (maskLayer != null) {
                imageView.addLayer(maskLayer);
            }
        }
    }

    public final void openTextEditor() {
        // Text layers are capped at 15; the same number fills the limit message.
        if (layerManager.getLayerCount() >= 15) {
            String s = String.format(activity.getResources()
                    .getString(com.lanvorio.mmcameracts.R.string.text_layer_limit), Integer.valueOf(15));
            ToastUtils.showToast(activity, s);
            return;
        }
        TextEditorActivity.Companion.start(activity, "cutout_edit_page", 1001, null);
    }

    public void refreshLayout() {
        this.animationController.bindViews(this.layerListener, this.containerView, this.bottomView);
        if (this.executorHolder != null) {
            this.imageView.setExecutor(this.executorHolder);
        }
    }

    public final void notifySelectedLayer() {
        if (callback != null) {
            // Tab 21100 clears the selection, tab 21101 reports the background element, and any
            // other tab reports the layer being handled.
            int tabId = getSelectedTab().id;
            if (tabId != 21100) {
                if (tabId != 21101) {
                    callback.onSelectedLayer(imageView.getHandingLayer(), null);
                } else {
                    callback.onSelectedLayer(null, imageView.getBackgroundLayerElement());
                }
            } else {
                callback.onSelectedLayer(null, null);
            }
        }
    }

    public final void prepareItemBitmaps(AdLoader loader) {
        List<StickerLayer> items = loader.items;
        if (items == null) {
            return;
        }
        for (StickerLayer item : items) {
            ElementInfo element = item.element;
            if (element.type == 3) {
                TextStyle style = element.textStyle;
                if (style != null) {
                    // Text items are rendered through the edit text to get their bitmap.
                    textEditor.post(() -> {
                        textEditor.setColor(style.getColor());
                        textEditor.setBackgroundVisible(style.isBackgroundVisible());
                        textEditor.setText(style.getText());
                        // The bitmap is taken in a second post so it is read after the text,
                        // colour and background changes have been applied to the edit text.
                        textEditor.post(() -> item.bitmap = textEditor.toBitmap());
                    });
                    // The 100 ms sleep after posting spaces out text items; it does not wait for
                    // the bitmap, so a text item's bitmap may still be null when this method
                    // returns.
                    try {
                        Thread.sleep(100L);
                    } catch (Exception e) {}
                }
                // Text items never fall through to the path-based load below, even when they have
                // no text style.
                continue;
            }
            // Items that already have a bitmap keep it; only missing ones are loaded from the
            // source path.
            if (item.bitmap == null) {
                item.bitmap = BitmapProvider.loadBitmap(item.source.getPath());
            }
        }
    }

    public final void onLayerChanged(LayerEvent crop) {
        // Only events with kind code 1 reposition the current layer by its source crop.
        if (crop.kind.code == 1) {
            BitmapProvider layer = imageView.getLayer();
            if (layer != null) {
                applyMatrix(layer.getInfo().source, layer);
                imageView.refresh();
            }
        }
    }

    public void retryWithoutCrop() {
        applyCropResult(null);
    }
}
