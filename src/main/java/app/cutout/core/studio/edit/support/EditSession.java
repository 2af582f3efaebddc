package app.cutout.core.studio.edit.support;

import app.common.holder.EditRequest;
import app.cutout.core.edit.editor.page.watermark.UnlockState;
import app.cutout.core.studio.edit.page.selection.SelectionHandler;
import app.editor.graphics.mask.camera.menu.LayerHistory;
import app.editor.graphics.mask.item.EditItem;

/**
 * One editing session of the cutout page: its undo history, the main item it edits, the template
 * selection, the watermark's unlock state, and the requests it opens editors with.
 */
public class EditSession {
    public final LayerHistory history = new LayerHistory();
    public final SelectionHandler selectionHandler = new SelectionHandler();
    public final UnlockState unlockState = new UnlockState();
    public EditItem mainItem;

    public LayerHistory getHistory() {
        return history;
    }

    public EditItem getMainItem() {
        return mainItem;
    }

    public SelectionHandler getSelectionHandler() {
        return selectionHandler;
    }

    public UnlockState getUnlockState() {
        return unlockState;
    }

    public EditRequest newEditRequest() {
        return new EditRequest(EditRequest.TYPE_EDIT);
    }

    public EditRequest newCropRequest() {
        return new EditRequest(EditRequest.TYPE_CROP);
    }
}
