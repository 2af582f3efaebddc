package shared;

import java.util.concurrent.atomic.AtomicBoolean;

import app.camera.core.preview.BackgroundLayerElement;
import app.camera.menu.EditLayerManager;
import app.cutout.core.edit.editor.data.DataHolder;
import app.section.Section;
import belveTo.EditPanelView;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;

/**
 * The adjust tab's cancel and apply. The adjustments go to the handled layer, or to the background
 * when the background section (21101) is picked; the manager keeps the elements as they were at its
 * last refresh, which cancel puts back and apply renews.
 */
public class EditHelper {
    public static final int SECTION_BACKGROUND = 21101;

    /** Puts back the adjustments the edited layer had before the edit began. */
    public void cancelEdit(EditPanelView view, EditLayerManager manager, Section section) {
        BackgroundLayerElement saved = section != null && section.sectionId == SECTION_BACKGROUND
                ? manager.getBackgroundElement()
                : manager.getElement(view.getHandingLayer());
        ImageAdjustments before = saved != null && saved.imageAdjustments != null
                ? saved.imageAdjustments.copy() : new ImageAdjustments();
        view.setEditRendererBean(before);
        view.refresh();
    }

    /**
     * Keeps the adjustments: they go to the edited layer and become what a later cancel returns to.
     * Nothing is applied without a change, or while another apply runs; false then.
     */
    public boolean applyEdit(AtomicBoolean processing, EditPanelView view, EditLayerManager manager, Section section,
                             ImageAdjustments adjustments, DataHolder holder, boolean changed) {
        if (!changed || !processing.compareAndSet(false, true)) {
            return false;
        }
        try {
            view.setEditRendererBean(adjustments);
            manager.refresh();
            if (holder != null) {
                holder.layers.clear();
                holder.layers.addAll(view.getLayersList());
            }
            view.refresh();
            return true;
        } finally {
            processing.set(false);
        }
    }
}
