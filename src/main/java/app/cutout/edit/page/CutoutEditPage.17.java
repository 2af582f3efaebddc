package app.cutout.edit.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;
import com.abc.camera.text.widget.BackgroundedEditText;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import share.StickerEditorView;
import app.share.TipOverlayView;

import app.page.Page;
import app.render.node.template.NodeResult;
import app.photo.editor.util.ToastUtils;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.camera.PendingTaskQueue;
import app.editor.layer.StickerLayer;
import app.photo.editor.cutout.ad.AdConfigProxy;
import app.photo.editor.cutout.ad.loader.AdLoader;
import app.crop2.CropRecord;
import app.photo.editor.cutout.edit.snapshot.SnapshotHelper;
import app.cutout.ads.base.CutoutAdsHelper;
import app.sticker.export.TemplateSpec;
import app.cutout.guide.CutoutGuideFragment;
import app.watermark.cutout.CutoutGuide;
import app.ui.holder.AdConfig;
import app.AppContext;

public class CutoutEditPage extends CutoutAdsHelper<AdConfigProxy> implements PendingTaskQueue.Marker {
    public StickerEditorView editorView;
    public Page subPage;
    public File imageFile;
    public AdLoader.Listener adListener;
    public int currentMode;
    public BackgroundedEditText loadingView;
    public CropRecord cropRecord;
    public TipOverlayView tipOverlayView;
    public AdLoader adLoader;
    public String resultPath;
    public TemplateSpec currentTemplate;
    public Activity activity;
    public CutoutGuideFragment guideFragment;
    public boolean skipCloseReport = false;
    public SnapshotHelper snapshotHelper;

    public static interface ResultCallback {
        void onResult(boolean z);
    }

    @Override
    public void release() {
        // Sub page and views are released before the ad loader so no late ad callback reaches a
        // released view.
        if (this.subPage != null) {
            this.subPage.release();
        }
        releaseViews();
        if (this.adLoader != null) {
            // The listener is removed before destroy, and the field is cleared afterwards.
            this.adLoader.removeListener(AppContext.get(), this.adListener);
            this.adLoader.destroy();
        }
        this.adListener = null;
        AdConfig.instance.setListener(null);
        PendingTaskQueue.remove(this);
        // skipCloseReport suppresses the close event.
        if (!this.skipCloseReport) {
            reportEvent("close");
        }
    }

    public final NodeResult createSnapshot() {
        return this.snapshotHelper.capture(this.editorView, snapshotOptions());
    }

    public final void onExportFinished(Task<String> task, boolean z) {
        if (task.isFaulted()) {
            onExportFailed();
            return;
        }
        this.resultPath = (String) task.getResult();
        // z shows the tip overlay and result panel; otherwise the ad loader gets the result.
        if (z) {
            this.tipOverlayView.show();
            resultPanel.show();
        } else {
            this.adLoader.notifyResult(true);
        }
    }

    public final void applyTemplate(final TemplateSpec loader, CropRecord cropRecord, final ResultCallback resultCallback, final boolean z) {
        final CropRecord cropRecord2;
        Bitmap toBitmap;
        // Picks the source bitmap and crop record in priority order: the passed record, the main
        // sticker's record, the background layer's record, then a new record built from the main
        // sticker.
        if (cropRecord != null) {
            cropRecord2 = cropRecord;
            toBitmap = cropRecord.loadBitmap();
        } else {
            FilterEffect mainCutoutSticker = this.editorView.getMainCutoutSticker();
            if (mainCutoutSticker == null || mainCutoutSticker.getInfo().cropRecord == null) {
                if (this.editorView.getBackgroundLayerElement().cropRecord != null) {
                    toBitmap = this.editorView.getBackgroundLayerElement().cropRecord.loadBitmap();
                    cropRecord2 = this.editorView.getBackgroundLayerElement().cropRecord;
                } else if (mainCutoutSticker != null) {
                    cropRecord2 = new CropRecord(mainCutoutSticker);
                    // A record built from a sticker with no source path yields no bitmap, so the
                    // template is refused below rather than applied without a source.
                    if (TextUtils.isEmpty(cropRecord2.sourcePath)) {
                        toBitmap = null;
                    } else {
                        toBitmap = mainCutoutSticker.getBitmap();
                        applyCropRecord(cropRecord2);
                    }
                } else {
                    cropRecord2 = null;
                    toBitmap = null;
                }
            } else {
                Bitmap toBitmap2 = mainCutoutSticker.getInfo().cropRecord.loadBitmap();
                cropRecord2 = mainCutoutSticker.getInfo().cropRecord;
                toBitmap = toBitmap2;
            }
        }
        // When z is set, the template's own background bitmap replaces whichever source was chosen
        // above, while cropRecord2 is still used for the layers.
        if (z) {
            toBitmap = loader.background.bitmap;
        }
        if (toBitmap != null) {
            this.editorView.getBackgroundLayerElement().type = 1;
            this.editorView.applyBackground(loader.background);
            // The background is set before setBitmap and the apply-template flag is raised before
            // the background task runs; the continuation clears the flag on the UI thread whether
            // or not the task failed.
            appliedBackground = this.currentTemplate.background;
            this.editorView.setBitmap(toBitmap);
            this.editorView.getStickerLayout().setApplyTemplateFlag(true);
            this.loadingView.setVisibility(0);
            // Template preparation, bitmap creation and layer loading run off the UI thread; every
            // view change happens in the continuation on Task.UI_THREAD_EXECUTOR.
            Task.callInBackground(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    prepareTemplate(loader);
                    // Creates the bitmap only when a record exists and has none yet, so an already
                    // loaded bitmap is reused.
                    if (!(cropRecord2 == null || cropRecord2.bitmap != null)) {
                        cropRecord2.bitmap = cropRecord2.createBitmap();
                    }
                    updateCropRecord(loader.count, cropRecord2);
                    loadTemplateLayers(loader, cropRecord2, null);
                    return null;
                }
            }).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    CutoutEditPage.this.editorView.getStickerLayout().setApplyTemplateFlag(false);
                    FilterEffect mainCutoutSticker = CutoutEditPage.this.editorView.getMainCutoutSticker();
                    // With z set, the main sticker gets a fresh crop record whose region comes
                    // from the first tagged template layer that matches it; if no layer matches or
                    // the match has no record, the fresh record is applied without being stored on
                    // the sticker.
                    if (z && mainCutoutSticker != null) {
                        resetPanels();
                        CropRecord cropRecord = new CropRecord(mainCutoutSticker);
                        if (loader.tags != null) {
                            Iterator<StickerLayer> it = loader.tags.iterator();
                            // Take the crop region from the first template layer that matches the main sticker
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                StickerLayer layer = it.next();
                                if (TextUtils.equals(layer.info.tags, mainCutoutSticker.getInfo().tags)) {
                                    CropRecord cropRecord2 = layer.info.cropRecord;
                                    if (cropRecord2 != null) {
                                        cropRecord.region = cropRecord2.region;
                                        mainCutoutSticker.getInfo().cropRecord = cropRecord;
                                    }
                                    break;
                                }
                            }
                        }
                        applyCropRecord(cropRecord);
                    }
                    CutoutEditPage.this.editorView.getStickerLayout().setHandlingLayer(mainCutoutSticker);
                    refreshLayers();
                    // resetPanels may run twice when z is set and no sub page is open.
                    if (CutoutEditPage.this.subPage == null) {
                        resetPanels();
                    }
                    CutoutEditPage.this.guideFragment.reload();
                    CutoutEditPage.this.editorView.refresh();
                    CutoutEditPage.this.loadingView.setVisibility(4);
                    // The callback reports true even when the background task faulted, since the
                    // continuation does not check the task state.
                    if (resultCallback != null) {
                        resultCallback.onResult(true);
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
            return;
        }
        // Reached only when no source bitmap could be found; the callback then gets false.
        ToastUtils.show(this.activity, com.lanvorio.mmcameracts.R.string.template_apply_failed);
        if (resultCallback != null) {
            resultCallback.onResult(false);
        }
    }

    /**
     * Returns true once the work is posted, not when it succeeds; the outcome arrives later
     * through resultCallback.
     */
    public final boolean applyTemplateAsync(final TemplateSpec loader, final CropRecord cropRecord, final List<FilterEffect> list, final ResultCallback resultCallback, final boolean z) {
        if (loader != null) {
            this.editorView.post(new Runnable() {
                public final void run() {
                    // Any mode other than 0 is switched back before a template is applied.
                    if (CutoutEditPage.this.currentMode != 0) {
                        CutoutEditPage.this.switchMode(false);
                    }
                    // A count of exactly 1 takes the single-layer path; every other count,
                    // including 0, takes the multi-layer path.
                    if (loader.count == 1) {
                        CutoutEditPage.this.applyTemplate(loader, cropRecord, resultCallback, z);
                    } else {
                        CutoutEditPage.this.applyMultiLayerTemplate(loader, cropRecord, list, resultCallback, z);
                    }
                    if (z) {
                        CutoutEditPage.this.afterTemplateApplied();
                    }
                }
            });
            return true;
        }
        ToastUtils.show(this.activity, com.lanvorio.mmcameracts.R.string.template_apply_failed);
        return false;
    }

    /**
     * A non-null record always wins; otherwise the main sticker's record is adopted, or with no
     * main sticker and a count of 1, the background layer's record.
     */
    public final void updateCropRecord(int i, CropRecord cropRecord) {
        if (cropRecord != null) {
            this.cropRecord = cropRecord;
            return;
        }
        FilterEffect mainCutoutSticker = this.editorView.getMainCutoutSticker();
        if (mainCutoutSticker == null) {
            if (i == 1) {
                this.cropRecord = this.editorView.getBackgroundLayerElement().cropRecord;
            }
        } else if (mainCutoutSticker.getInfo().cropRecord != null) {
            this.cropRecord = mainCutoutSticker.getInfo().cropRecord;
            // sourcePath is set only the first time and keeps the earliest path, while currentPath
            // always follows the sticker's latest path.
            if (!TextUtils.isEmpty(mainCutoutSticker.getInfo().path)) {
                if (this.cropRecord.sourcePath == null) {
                    this.cropRecord.sourcePath = mainCutoutSticker.getInfo().path;
                }
                this.cropRecord.currentPath = mainCutoutSticker.getInfo().path;
            } else {
                // A sticker without a path is written out first so the record can point at a file.
                mainCutoutSticker.saveToFile();
                if (this.cropRecord.sourcePath == null) {
                    this.cropRecord.sourcePath = mainCutoutSticker.getInfo().path;
                }
                this.cropRecord.currentPath = mainCutoutSticker.getInfo().path;
            }
        }
    }

    public final boolean tryShowUnlockDialog() {
        if (!CutoutGuide.shouldShowUnlock()) {
            return false;
        }
        CutoutGuide.showUnlockDialog();
        return true;
    }

}
