/*
 * Applies the outcome of a node editing session to the canvas and the layer manager. handleResult
 * and handleOther take a NodeLayer and route it by section id. When going ahead, 21500 adds a
 * sticker layer, 21102 builds a mask layer and looks up its key in the sticker map, and any other
 * id goes through applyNode. When backing out, the section's layer and page are dropped, or for
 * 21500 editing is reset instead. init must run first, since every path reads the three fields it
 * sets.
 */
package app.camera.menu;

import android.graphics.Bitmap;

import java.util.Map;

import belveTo.EditPanelView;

import app.section.Section;
import app.page.BasePage;
import app.editor.graphics.mask.brush.StickerView;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.render.node.template.NodeLayer;
import app.editor.graphics.mask.camera.menu.LayerHistory;
import app.cutout.guide.CutoutGuideFragment;
import app.sticker.resource.item.StickerItem;

public class StickerEditor {

    /**
     * These three fields are set only by init, and the other methods use them without null checks.
     */
    public EditPanelView canvasView;
    public LayerHistory presenter;
    public EditLayerManager adWrapper;

    public final void addSticker(NodeLayer nodeLayer, Bitmap outBitmap) {
        // The preview bitmap and the node's background form the new layer, which is tagged with
        // layer type 3, added to the canvas and registered with the manager.
        FilterEffect maskLayer = new FilterEffect(nodeLayer.background,
                outBitmap);
        maskLayer.setLayerType(3);
        canvasView.addLayer(maskLayer);
        canvasView.getStickerView().invalidateView();

        // 插入图层
        adWrapper.addLayer(maskLayer);
        // View.post defers this refresh to a later pass of the UI message queue, after the layer
        // has been added and the sticker view invalidated.
        canvasView.post(() -> {
            canvasView.refresh();
        });
    }

    /**
     * 把节点结果应用到对应图层
     */
    public void applyNode(NodeLayer nodeLayer, Bitmap outBitmap, boolean insertFilterEffect) {
        Section section = nodeLayer.section;
        // A maskId of 0 means the node has no layer yet, so a new FilterEffect is created.
        // Otherwise the node's source bitmap becomes a mask on the existing layer with that id.
        if (nodeLayer.maskId == 0) {
            // 添加图层
            FilterEffect maskLayer = new FilterEffect(nodeLayer.background, outBitmap);
            // The manager is given the node before the layer is placed on the sticker view,
            // registered under the section and selected, in that order.
            adWrapper.applyNode(maskLayer, nodeLayer);

            canvasView.getStickerView().addLayer(maskLayer, insertFilterEffect);
            adWrapper.registerLayer(maskLayer, section);
            canvasView.selectLayer(maskLayer);
            // Chained nodes are applied recursively with a null output bitmap, one new layer per
            // link. Recursion depth grows with the chain length, and each link triggers its own
            // redraw and addAdapter call.
            NodeLayer next = nodeLayer.maskNode;
            if (next != null) {
                applyNode(next, null, insertFilterEffect);
            }
        } else {
            Layer layer = adWrapper.findProvider(nodeLayer.maskId);
            // If the id resolves to no layer, or to a layer that is not a FilterEffect, nothing is
            // added, but the redraw and addAdapter below still run.
            if (layer instanceof FilterEffect) {
                FilterEffect maskLayer = (FilterEffect) layer;
                // The mask is built from the node's own bitmap, not from the outBitmap argument,
                // which this branch does not read.
                MaskLayer filterEffect = maskLayer.createMask(nodeLayer.getBitmap());
                adWrapper.applyNode(filterEffect, nodeLayer);
                adWrapper.registerLayer(filterEffect, section);
                canvasView.selectLayer(filterEffect);
            }
        }
        canvasView.refresh();
        presenter.addAdapter(nodeLayer);
    }

    /**
     * Returns without effect on a null node, or, when confirmed, on a null preview. The preview is
     * checked only on confirm, and the 21102 branch then builds its layer from the node's bitmap
     * rather than the preview.
     */
    public void handleResult(NodeLayer nodeLayer, boolean isConfirm, CutoutGuideFragment pageManager, Map<String, StickerItem> hashMap) {
        if (nodeLayer == null) {
            return;
        }
        Section section = nodeLayer.section;
        if (isConfirm) {
            Bitmap outBitmap = nodeLayer.getPreview();
            if (outBitmap == null) {
                return;
            }
            switch (section.sectionId) {
                case 21500 -> addSticker(nodeLayer, outBitmap);
                case 21102 -> {
                    addFromMap(nodeLayer, hashMap);
                }
                default -> {
                    applyNode(nodeLayer, outBitmap, true);
                }
            }
            presenter.addAdapter(nodeLayer);
            return;
        }
        // On cancel, sections other than 21500 lose their layer and page through dropLayer, while
        // 21500 only resets the canvas editing state.
        if (section.sectionId != 21500) {
            dropLayer(pageManager, section);
        } else {
            canvasView.resetEditing();
        }
    }

    /**
     * 把节点重新绑定到其 Section 对应的图层并刷新
     */
    public void removeNode(NodeLayer nodeLayer) {
        if (nodeLayer == null) {
            return;
        }
        Section section = nodeLayer.section;
        // If the section has no layer, nothing is rebound and addAdapter is not called.
        Layer layer = adWrapper.findLayer(section);
        if (layer != null) {
            adWrapper.applyNode(layer, nodeLayer);
            canvasView.refresh();
            // A second refresh is posted after the immediate one, so the view redraws again on a
            // later pass of the message queue.
            canvasView.post(() -> {
                canvasView.refresh();
            });
            presenter.addAdapter(nodeLayer);
        }
    }

    public void addFromMap(NodeLayer nodeLayer,
                           Map<String, StickerItem> hashMap) {
        StickerView stickerView = canvasView.getStickerView();
        Bitmap bitmap = nodeLayer.getBitmap();
        // A node without a bitmap adds nothing, and the layer is neither registered nor selected.
        if (bitmap == null) {
            return;
        }
        MaskLayer maskLayer = stickerView.createMaskLayerFromBitmap(bitmap);
        maskLayer.setElement(
                nodeLayer.background.copy());
        maskLayer.setSourceBitmap(nodeLayer.getPreview());
        maskLayer.setRenderMode(nodeLayer.mode);
        final String stickerName = nodeLayer.background.name;
        // An unknown sticker name yields a null item from the map, and the element's key is then
        // cleared.
        StickerItem item = hashMap.get(stickerName);
        maskLayer.setMatrix(nodeLayer.matrix);
        // The cached mask is updated only after bitmap, element, source bitmap, render mode and
        // matrix are all set.
        maskLayer.updateCachedMask();
        maskLayer.getElement().key = item == null ? null : item.getItemId();
        adWrapper.registerLayer(maskLayer, nodeLayer.section);

        canvasView.selectLayer(maskLayer);
    }

    /**
     * Layer and page are looked up and removed independently. pageManager.reload runs only when a
     * page was found, so a section with a layer but no page loses its layer without a reload.
     */
    public final void dropLayer(CutoutGuideFragment pageManager, Section section) {
        Layer layer = adWrapper.findLayer(section);
        if (layer != null) {
            canvasView.removeLayer(layer);
        }
        BasePage basePage = adWrapper.findPage(section);
        if (basePage != null) {
            adWrapper.removePage(basePage);
            pageManager.reload();
        }
    }

    /**
     * Only stores the three references and does no other setup. It must be called before any other
     * method.
     */
    public void init(EditPanelView host, EditLayerManager adWrapper,
                     LayerHistory layerHistory) {
        this.canvasView = host;
        presenter = layerHistory;
        this.adWrapper = adWrapper;
    }

    /**
     * Routes exactly like handleResult with the flag inverted: isCancel false behaves as isConfirm
     * true, and isCancel true takes the drop-or-reset path.
     */
    public void handleOther(NodeLayer nodeLayer,
                            boolean isCancel, CutoutGuideFragment pageManager, Map<String, StickerItem> hashMap) {
        if (nodeLayer == null) {
            return;
        }
        Section section = nodeLayer.section;
        if (!isCancel) {
            Bitmap outBitmap = nodeLayer.getPreview();
            if (outBitmap == null) {
                return;
            }
            switch (section.sectionId) {
                case 21500 -> addSticker(nodeLayer, outBitmap);
                case 21102 -> {
                    addFromMap(nodeLayer, hashMap);
                }
                default -> {
                    applyNode(nodeLayer, outBitmap, true);
                }
            }
            presenter.addAdapter(nodeLayer);
            return;
        }
        if (section.sectionId != 21500) {
            dropLayer(pageManager, section);
        } else {
            canvasView.resetEditing();
        }
    }
}
