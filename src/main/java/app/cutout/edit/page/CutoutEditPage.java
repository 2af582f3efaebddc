package app.cutout.edit.page;

import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import app.share.EditorView;
import app.share.ShareLauncher;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.camera.core.feature.sticker.layer.Layer;
import app.stats.bridge.EventReportKt;
import app.camera.ClickGuard;
import app.camera.core.feature.widget.MenuPanel;
import app.camera.core.preview.BackgroundLayerElement;
import app.camera.core.feature.cutout.common.EditStep;
import app.camera.core.feature.cutout.edit.model.AdLoader;
import app.camera.core.feature.cutout.edit.base.AdConfigProxy;
import app.menu.listener.MenuCallback;
import app.camera.core.feature.data.template.download.TemplateDownloader;
import app.editor.layer.PhotoLayer;
import app.camera.core.feature.store.api.bean.StickerBean;
import app.camera.core.feature.ui.dialog.SaveDialog;

/**
 * 抠图编辑页
 */
public class CutoutEditPage extends AdConfigProxy<MenuCallback> implements MenuPanel.Listener {

    public TemplateDownloader downloader;
    public AdLoader adLoader;
    public EditorView ad;
    /**
     * Starts false. An AtomicBoolean lets a check-and-set happen in a single step across threads.
     */
    public AtomicBoolean running = new AtomicBoolean(false);

    public String mCropSubMenu;
    public Matrix cropMatrix;

    public FrameLayout subMenuLayout;
    public FrameLayout overlayLayout;

    public File cacheFile;

    public boolean hasPending;

    public boolean busy = false;

    public ImageView previewImage;

    public boolean closing = false;

    /**
     * Static, so changing it affects every CutoutEditPage and not only the current one.
     */
    public static boolean useCropTitle = true;

    // ========== Click Listener ==========

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final CutoutEditPage page = CutoutEditPage.this;
            switch (v.getId()) {
                // Both ids share the same back and cancel handling.
                case 2131361959:
                case org.lorvaria.mediation.ssp.R.id.cancel_button:
                    // The menu is dismissed with code 2 only when onBackPressed returns true and a
                    // callback exists, so a back press the page consumes keeps the menu open.
                    boolean backResult = onBackPressed();
                    if (backResult && CutoutEditPage.getCallback(page) != null) {
                        ((MenuCallback) CutoutEditPage.getMenuListener(page)).dismiss(2);
                    }
                    // 埋点：取消
                    String lockType = CutoutEditPage.isLocked(page) ? "lock" : "free";
                    // The back event is not logged while the stage is 6 or 7, but onBackPressed
                    // and the dismiss above still run in those stages.
                    if (CutoutEditPage.getStage(page) != 6 && CutoutEditPage.getStage(page) != 7) {
                        String subMenu = CutoutEditPage.hasSpec(page) != null ? CutoutEditPage.getSpec(page).tags : null;
                        String cropTitle = CutoutEditPage.hasStyle(page) != null ? CutoutEditPage.getStyle(page).label : null;
                        String bgTabCode = CutoutEditPage.hasPayInfo(page) != null ? CutoutEditPage.getPayInfo(page).count : null;
                        String bgFunc = CutoutEditPage.hasPayRecord(page) != null ? CutoutEditPage.getPayRecord(page).value : null;
                        CutoutEditPage.logBackClick(page,
                                "cutout_edit_page", subMenu, cropTitle, "back", bgTabCode, bgFunc, lockType);
                    }
                    break;
                case com.lanvorio.mmcameracts.R.id.a7o:
                    final String vipSubMenu4k = CutoutEditPage.hasCover(page) != null ? CutoutEditPage.getCover(page).tags : null;
                    final String cropTabCode = CutoutEditPage.hasExtra(page) == null ? null : CutoutEditPage.getExtra(page).value;
                    final String payResult = CutoutEditPage.hasBuy(page) != null ? CutoutEditPage.getBuy(page).count : null;
                    // The host view's context is cast to FragmentActivity, so this page must be
                    // attached to one. Request code 1006 is the value the result handler has to
                    // match.
                    ShareLauncher.INSTANCE.startActivityForResult((FragmentActivity) CutoutEditPage.getRootView(page).getContext(),
                            1006, vipSubMenu4k, cropTabCode, "cutout_edit_page", "card", payResult);
                    // When the lookups are absent, the pay event still gets fixed fallbacks, ""
                    // and "0", while the other events pass null instead.
                    String selectFormat = CutoutEditPage.hasTitle(page) == null ? "" : CutoutEditPage.getTitle(page).tags;
                    String freeFormat = CutoutEditPage.hasPrice(page) == null ? "0" : CutoutEditPage.getPrice(page).value;
                    EventReportKt.logEvent("cutout_edit_page", selectFormat, freeFormat, "pay", "cutout_edit_page");
                    String lockType2 = CutoutEditPage.isLocked(page) ? "lock" : "free";
                    final String vipSubMenu = CutoutEditPage.hasNext(page) != null ? CutoutEditPage.getNext(page).tags : null;
                    String cropFunction = CutoutEditPage.hasTip(page) != null ? CutoutEditPage.getTip(page).label : null;
                    String bgTabCode2 = CutoutEditPage.hasReward(page) != null ? CutoutEditPage.getReward(page).count : null;
                    String bgFunc2 = CutoutEditPage.hasRewardInfo(page) != null ? CutoutEditPage.getRewardInfo(page).value : null;

                    CutoutEditPage.logPayNextClick(page, "cutout_edit_page", vipSubMenu, cropFunction, "pay_next", bgTabCode2, bgFunc2, lockType2);
                    break;
                case com.lanvorio.mmcameracts.R.id.a8k:
                    // Pending state is cleared before the reward event is logged, so the logged
                    // values reflect the cleared state.
                    CutoutEditPage.clearPending(page, null);
                    String lockType3 = CutoutEditPage.isLocked(page) ? "lock" : "free";
                    final String subMenu = CutoutEditPage.hasMeta(page) != null ? CutoutEditPage.getMeta(page).tags : null;
                    String cropTitle2 = CutoutEditPage.hasTopic(page) != null ? CutoutEditPage.getTopic(page).label : null;
                    String bgTabCode3 = CutoutEditPage.hasAux(page) != null ? CutoutEditPage.getAux(page).count : null;
                    String bgFunc3 = CutoutEditPage.hasAux2(page) != null ? CutoutEditPage.getAux2(page).value : null;
                    CutoutEditPage.logRewardNextClick(page,
                            "cutout_edit_page", subMenu, cropTitle2, "reward_next", bgTabCode3, bgFunc3, lockType3);
                    break;
                case com.lanvorio.mmcameracts.R.id.abh:
                case com.lanvorio.mmcameracts.R.id.amz:
                    CutoutEditPage.openMenu(page);
                    break;
                case com.lanvorio.mmcameracts.R.id.acm:
                    CutoutEditPage.getAd(page).getStickerLayout().getStickerView().refresh();
                    break;
                case com.lanvorio.mmcameracts.R.id.b4i:
                    // 撤销
                    if (CutoutEditPage.isEditing(page)) {
                        CutoutEditPage.getAd(page).hideOverlay();
                        CutoutEditPage.finishEdit(page);
                    } else {
                        // The step from undo() goes to applyStep with true, and the redo branch
                        // passes false, so the flag tells applyStep which direction to replay.
                        EditStep undoItem = CutoutEditPage.getHistory(page).undo();
                        CutoutEditPage.applyStep(page, undoItem, true);
                        String lockType4 = CutoutEditPage.isLocked(page) ? "lock" : "free";
                        final String undoSpec = CutoutEditPage.hasUndoSpec(page) != null ? CutoutEditPage.getUndoSpec(page).tags : null;
                        String undoTopic = CutoutEditPage.hasUndoTopic(page) != null ? CutoutEditPage.getUndoTopic(page).label : null;
                        final String undoCount = CutoutEditPage.hasUndoCount(page) != null ? CutoutEditPage.getUndoCount(page).count : null;
                        String undoValue = CutoutEditPage.hasUndoValue(page) != null ? CutoutEditPage.getUndoValue(page).value : null;
                        CutoutEditPage.logUndoClick(page,
                                "cutout_edit_page", undoSpec, undoTopic, "undo", undoCount, undoValue, lockType4);
                    }
                    break;
                case com.lanvorio.mmcameracts.R.id.ais:
                    // 重做
                    if (CutoutEditPage.isEditing(page)) {
                        CutoutEditPage.getAd(page).showOverlay();
                        CutoutEditPage.finishEdit(page);
                    } else {
                        EditStep redoItem = CutoutEditPage.getHistory(page).redo();
                        CutoutEditPage.applyStep(page, redoItem, false);
                        String lockType5 = CutoutEditPage.isLocked(page) ? "lock" : "free";
                        final String redoSpec = CutoutEditPage.hasRedoSpec(page) != null ? CutoutEditPage.getRedoSpec(page).tags : null;
                        String redoTopic = CutoutEditPage.hasRedoTopic(page) != null ? CutoutEditPage.getRedoTopic(page).label : null;
                        final String redoCount = CutoutEditPage.hasRedoCount(page) != null ? CutoutEditPage.getRedoCount(page).count : null;
                        String redoValue = CutoutEditPage.hasRedoValue(page) != null ? CutoutEditPage.getRedoValue(page).value : null;
                        CutoutEditPage.logRedoClick(page,
                                "cutout_edit_page", redoSpec, redoTopic, "redo", redoCount, redoValue, lockType5);
                    }
                    break;
                case com.lanvorio.mmcameracts.R.id.v2:
                    CutoutEditPage.getV2View(page).setVisibility(View.GONE);
                    break;
                case com.lanvorio.mmcameracts.R.id.v3:
                    CutoutEditPage.getV3View(page).setVisibility(View.GONE);
                    break;
                case com.lanvorio.mmcameracts.R.id.ni:
                    // There is no break here on purpose: the ni click first makes its view visible
                    // if needed, then falls through to the ax3 handling below.
                    if (!CutoutEditPage.getNiView(page).isShown()) {
                        CutoutEditPage.getNiView(page).setVisibility(View.VISIBLE);
                    }
                    // 不 break，继续执行 ax3 的逻辑
                case com.lanvorio.mmcameracts.R.id.ax3:
                    // This returns instead of breaking, so a click ClickGuard rejects does nothing
                    // at all.
                    if (!ClickGuard.isAllowed()) {
                        return;
                    }
                    CutoutEditPage.openSection(page, "customize");
                    CutoutEditPage.setStage(page, 0);
                    break;
            }
        }
    };


    public SaveDialog.DialogHostActivity saveAction = () -> {
        // Nothing is saved or shown while outputBitmap is null, and the dialog action is then a
        // no-op.
        if (outputBitmap != null) {
            StickerBean.StickerItem item = itemMap.get(shadowBitmap.getKey());
            List<Layer> layers = ad.getLayersList();

            PhotoLayer photoLayer = new PhotoLayer();
            // The photo layer shares the cropMatrix reference with the page, so later changes to
            // that Matrix object also show up in this layer.
            photoLayer.matrix = cropMatrix;
            photoLayer.sticker = item;

            boolean hasCrop = false;
            // Only FilterEffect layers are checked. The scan stops at the first one whose element
            // has layerType 1, and a null element counts as no crop.
            for (Layer layer : layers) {
                if (!(layer instanceof FilterEffect)) {
                    continue;
                }
                BackgroundLayerElement element = layer.getElement();
                if (element != null && element.layerType == 1) {
                    hasCrop = true;
                    break;
                }
            }

            // With no cacheFile, a null path is passed instead of failing.
            String cachePath = cacheFile != null ? cacheFile.getAbsolutePath() : null;
            // The static useCropTitle flag applies to every instance. When it is true, the crop
            // sub-menu name replaces the cache path as the format argument.
            String format = useCropTitle ? mCropSubMenu : cachePath;
            outputBitmap.showAd(format, cachePath, shadowBitmap.getKey(), hasCrop, adLoader);
        }
    };

}
