/*
 * Handles the import panel, adding chosen items to the editor through the repository up to a limit
 * of 15, or replacing a target item. onStepChanged stores the step, which decides whether
 * prepareImport runs and which apply mode is used. onAttach stores the item and panel context and
 * starts loading with ImportLoadAction. close and release do the same reset of offset, state,
 * active panel and edit mode.
 */
package app.cutout.edit.page;

import com.lanvorio.mmcameracts.R;

import app.model.panel.PanelContext;
import app.lazyload.common.toast.ToastUtils;
import app.editor.base.ui.material.list.item.entry.ListItem;
import app.editor.base.ui.cutout.listener.AdEventListener;
import app.editor.base.ui.cutout.listener.ImportPanelListener;
import app.cutout.ads.base.CutoutAdsHelper;

public class ImportCallback implements ImportPanelListener {
    /**
     * Set in onAttach and read through the static getter.
     */
    public PanelContext panelContext;
    /**
     * Last step reported by onStepChanged; 0 until one is reported.
     */
    public int step;
    public final CutoutEditPage page;
    public ListItem currentItem;
    public CutoutAdsHelper.Callback loadCallback;

    public ImportCallback(CutoutEditPage page) {
        this.page = page;
        currentItem = null;
        loadCallback = new ImportLoadAction(this);
    }

    public static ListItem getCurrentItem(ImportCallback callback) {
        return callback.currentItem;
    }

    public static PanelContext getPanelContext(ImportCallback callback) {
        return callback.panelContext;
    }

    @Override
    public void close() {
        CutoutEditPage.setPanelOffset(page, 0.0F, 0);
        CutoutEditPage.clearState(page);
        CutoutEditPage.setActivePanel(page, null);
        CutoutEditPage.getEditor(page).setEditMode(0);
    }

    @Override
    public void onStepChanged(int step) {
        this.step = step;
    }

    @Override
    public void onItemSelected(ListItem item) {
        int count = CutoutEditPage.getRepository(page).getCount();
        int defaultMode = 0;
        // At most 15 imported items are allowed
        if (count >= 15) {
            // The message is the string resource formatted with the limit 15.
            String message = String.format(CutoutEditPage.getContext(page).getResources()
                    .getString(R.string.a2d), Integer.valueOf(15));
            ToastUtils.show(CutoutEditPage.getContext(page), message);
            return;
        }
        int currentStep = step;
        // Steps 4 and 5 prepare the item before it is applied or used as a replacement.
        if (currentStep == 4 || currentStep == 5) {
            page.prepareImport(item);
        }
        // With a replace target, the item's file path and id replace it and the panel closes, so
        // nothing is applied.
        if (CutoutEditPage.getReplaceTarget(page) != null) {
            CutoutEditPage cutoutEditPage = page;
            CutoutEditPage.replaceItem(cutoutEditPage,
                    CutoutEditPage.getReplaceTarget(cutoutEditPage),
                    item.getFilePath(), item.getId());
            close();
            return;
        }
        // Mode 0 for step 4, otherwise 2; for example step 5 runs prepareImport and then applies
        // with mode 2.
        int applyMode = step != 4 ? 2 : defaultMode;
        CutoutEditPage.getRepository(page)
                .applyItem(item, CutoutEditPage.getEditor(page), applyMode,
                () -> CutoutEditPage.refreshPreview(page));
    }

    @Override
    public void onAttach(ListItem item, PanelContext context) {
        currentItem = item;
        // Loading id and tag are set only for a non-null item, but loading starts in both cases.
        if (item != null) {
            CutoutEditPage.setLoadingItemId(page, item.getId());
            CutoutEditPage.setLoadingTag(page, "glurge");
        }
        panelContext = context;
        CutoutEditPage.startLoading(page, loadCallback);
    }

    @Override
    public void onScroll(int position, float offset, int offsetPixels) {
        CutoutEditPage.setPanelOffset(page, offset, offsetPixels);
    }

    @Override
    public void release() {
        CutoutEditPage.setPanelOffset(page, 0.0F, 0);
        CutoutEditPage.clearState(page);
        CutoutEditPage.setActivePanel(page, null);
        CutoutEditPage.getEditor(page).setEditMode(0);
    }

    @Override
    public void onStatus(int key) {
        AdEventListener.dispatchStatus(this, key);
    }
}
