/*
 * Decides, per section id, whether an editing pass left a change, and if it did, pushes a matching
 * NodeResult onto the LayerHistory passed in. Section 21100 trusts the caller's flag. Section
 * 21101 compares background image adjustments. Every other section compares the adjustments of the
 * section's layer. Each path returns the flag it ended up using. bindLayer only forwards its
 * arguments to the host's loadAd with a fixed 1.
 */
package app.camera.menu;

import java.util.Map;

import belveTo.EditPanelView;

import app.section.Section;
import app.page.BasePage;
import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.layer.Layer;
import app.render.node.template.NodeResult;
import app.editor.graphics.mask.camera.menu.LayerHistory;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;

/**
 * 根据 Section 类型判断图层是否有改动，并提交对应结果。
 */
public class LayerOpHandler {

    public void bindLayer(EditPanelView host, EditLayerManager editLayerManager, Section section) {
        host.loadAd(editLayerManager, section, 1);
    }

    /**
     * @param changed 仅在 21100 分支中使用，其余分支会重新计算
     * @return 是否发生了改动
     */
    public boolean handleOp(
            LayerHistory mainPresenter,
            EditPanelView editorController,
            EditLayerManager editLayerManager,
            Section section,
            String sectionTag,
            boolean isBlur,
            boolean changed) {

        // The page map is read up front, but only the 21100 branch uses it, as input to
        // buildGroup.
        Map<Layer, BasePage> layerBasePageMap = editLayerManager.getPageMap();
        int sectionCode = section.sectionId;
        if (sectionCode == 21100) {
            if (changed) {
                mainPresenter.push(NodeResult.buildGroup(
                        mainPresenter,
                        editorController.hasBackground(),
                        editorController,
                        sectionTag,
                        layerBasePageMap));
            }
            return changed;
        }

        if (sectionCode == 21101) {
            BackgroundLayerElement defaultAdjustment = editLayerManager.getBackgroundElement();
            BackgroundLayerElement currAdjustment = editorController.getBackgroundLayerElement();
            // The manager's stored background adjustments are compared with the controller's
            // current ones. A null element on either side becomes a null argument, which sameItem
            // then handles.
            changed = !sameItem(
                    defaultAdjustment == null ? null : defaultAdjustment.imageAdjustments,
                    currAdjustment == null ? null : currAdjustment.imageAdjustments);
            if (changed) {
                BackgroundLayerElement bg =
                        editorController.getBackgroundElement(
                                sectionTag);
                // The blur flag is written onto the element before it is handed to
                // applyBackground.
                bg.blurred = isBlur;
                mainPresenter.push(NodeResult.applyBackground(
                        mainPresenter, bg));
            }
            return changed;
        }

        Layer layer =
                editLayerManager.findLayer(section);
        BackgroundLayerElement origin = layer != null ? layer.getElement() : null;
        BackgroundLayerElement bg = editLayerManager.getElement(layer);
        // The caller's changed flag is overwritten here. A section with no layer gives a null
        // origin, so the comparison falls back on sameItem's null handling.
        changed = !sameItem(
                bg == null ? null : bg.imageAdjustments,
                origin == null ? null : origin.imageAdjustments);
        if (changed) {
            mainPresenter.push(NodeResult.bitmapLayer(
                    mainPresenter, layer, section, 0));
        }
        return changed;
    }

    /**
     * A null on either side is replaced by a freshly constructed ImageAdjustments, so a missing
     * value is compared as a default one. Whether the two count as the same then rests on
     * ImageAdjustments.equals.
     */
    public final boolean sameItem(ImageAdjustments ia, ImageAdjustments ib) {
        if (ia == null) {
            ia = new ImageAdjustments();
        }
        if (ib == null) {
            ib = new ImageAdjustments();
        }
        return ia.equals(ib);
    }
}
