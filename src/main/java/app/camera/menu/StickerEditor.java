package app.camera.menu;

import android.graphics.Bitmap;

import java.util.Map;

import app.share.EditorCanvasView;

import app.section.Section;
import app.page.BasePage;
import app.editor.graphics.mask.brush.StickerView;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.render.node.template.NodeLayer;
import app.cutout.guide.CutoutGuideFragment;
import app.sticker.resource.item.StickerItem;

/**
 * Applies or discards node results on the canvas. init must run before any other method, since
 * they all dereference canvasView, presenter and adWrapper.
 */
public class StickerEditor {

    public EditorCanvasView canvasView;
    public GoodsListPresenter presenter;
    public AdWrapper adWrapper;

    public final void addSticker(NodeLayer nodeLayer, Bitmap outBitmap) {
        FilterEffect maskLayer = new FilterEffect(nodeLayer.source.
                getTransform(),
                outBitmap);
        maskLayer.setLayerType(3);
        canvasView.addLayer(maskLayer);
        canvasView.getStickerView().invalidateStickers();

        // 插入图层
        adWrapper.insertLayer(maskLayer);
        // The redraw is posted so it runs in a later message, after the layer insertion and
        // sticker invalidation above have been handled.
        canvasView.post(() -> {
            canvasView.redraw();
        });
    }

    /**
     * 把节点结果应用到对应图层
     */
    public void applyNode(NodeLayer nodeLayer, Bitmap outBitmap, boolean insertFilterEffect) {
        Section section = nodeLayer.section;
        // A layerId of 0 means the node has no layer yet, so a new FilterEffect is created.
        // Otherwise the node's source bitmap becomes a mask on the existing layer with that id.
        if (nodeLayer.layerId == 0) {
            // 添加图层
            FilterEffect maskLayer = new FilterEffect(nodeLayer.source, outBitmap);
            adWrapper.bindNode(maskLayer, nodeLayer);

            canvasView.getStickerView().insertLayer(maskLayer, insertFilterEffect);
            adWrapper.registerLayer(maskLayer, section.code);
            canvasView.showLayer(maskLayer);
            // Chained nodes are applied recursively with a null output bitmap, one new layer per
            // link. Recursion depth grows with the chain length, and each link triggers its own
            // redraw and onNodeApplied call.
            NodeLayer next = nodeLayer.next;
            if (next != null) {
                applyNode(next, null, insertFilterEffect);
            }
        } else {
            Layer layer = adWrapper.findLayerById(nodeLayer.layerId);
            // If the id resolves to no layer, or to a layer that is not a FilterEffect, nothing is
            // added, but the redraw and onNodeApplied below still run.
            if (layer instanceof FilterEffect) {
                FilterEffect maskLayer = (FilterEffect) layer;
                MaskLayer filterEffect = maskLayer.createMask(nodeLayer.getSourceBitmap());
                adWrapper.bindNode(filterEffect, nodeLayer);
                adWrapper.registerLayer(filterEffect, section.code);
                canvasView.showLayer(filterEffect);
            }
        }
        canvasView.redraw();
        presenter.onNodeApplied(nodeLayer);
    }

    /**
     * Same flow as handleOther with the flag inverted: isConfirm true here applies the result
     * where isCancel false applies it there.
     */
    public void handleResult(NodeLayer nodeLayer, boolean isConfirm, CutoutGuideFragment pageManager, Map<String, StickerItem> hashMap) {
        if (nodeLayer == null) {
            return;
        }
        Section section = nodeLayer.section;
        if (isConfirm) {
            Bitmap outBitmap = nodeLayer.getOutputBitmap();
            // Without an output bitmap a confirm does nothing at all: no layer is added and
            // nothing is discarded.
            if (outBitmap == null) {
                return;
            }
            switch (section.code) {
                case 21500 -> addSticker(nodeLayer, outBitmap);
                case 21102 -> {
                    addFromMap(nodeLayer, hashMap);
                }
                default -> {
                    applyNode(nodeLayer, outBitmap, true);
                }
            }
            presenter.onNodeApplied(nodeLayer);
            return;
        }
        // On discard the sticker section cancels the pending sticker, while every other section
        // removes its layer and its page.
        if (section.code != 21500) {
            dropLayer(pageManager, section);
        } else {
            canvasView.cancelSticker();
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
        // If the section has no layer, nothing is rebound and onNodeApplied is not called.
        Layer layer = adWrapper.findLayer(section);
        if (layer != null) {
            adWrapper.bindNode(layer, nodeLayer);
            canvasView.redraw();
            // The second redraw is posted so it runs in a later message, after the immediate
            // redraw above.
            canvasView.post(() -> {
                canvasView.redraw();
            });
            presenter.onNodeApplied(nodeLayer);
        }
    }

    public void addFromMap(NodeLayer nodeLayer,
                           Map<String, StickerItem> hashMap) {
        StickerView stickerView = canvasView.getStickerView();
        Bitmap bitmap = nodeLayer.getSourceBitmap();
        if (bitmap == null) {
            return;
        }
        MaskLayer maskLayer = stickerView.createMaskLayer(bitmap);
        maskLayer.setOutputInfo(
                nodeLayer.outputInfo);
        maskLayer.setOutputBitmap(nodeLayer.getOutputBitmap());
        maskLayer.setPlacement(nodeLayer.placement);
        final String stickerName = nodeLayer.source.name;
        // An unknown sticker name yields a null item from the map, and that null is passed to
        // setStickerItem as is.
        StickerItem item = hashMap.get(stickerName);
        maskLayer.setTransform(nodeLayer.source.getTransform());
        maskLayer.refresh();
        maskLayer.getElement().setStickerItem(item);
        adWrapper.registerLayer(maskLayer, 21102);

        canvasView.showLayer(maskLayer);
    }

    public final void dropLayer(CutoutGuideFragment pageManager, Section section) {
        Layer layer = adWrapper.findLayer(section);
        if (layer != null) {
            canvasView.removeLayer(layer);
        }
        // The layer and the page are looked up and removed independently, so either one may be
        // absent without affecting the other.
        BasePage basePage = adWrapper.findPage(section);
        if (basePage != null) {
            adWrapper.removePage(basePage);
            pageManager.notifyPageRemoved();
        }
    }

    public void init(EditorCanvasView host, AdWrapper adWrapper,
                     GoodsListPresenter goodsListPresenter) {
        this.canvasView = host;
        presenter = goodsListPresenter;
        this.adWrapper = adWrapper;
    }

    public void handleOther(NodeLayer nodeLayer,
                            boolean isCancel, CutoutGuideFragment pageManager, Map<String, StickerItem> hashMap) {
        if (nodeLayer == null) {
            return;
        }
        Section section = nodeLayer.section;
        if (!isCancel) {
            Bitmap outBitmap = nodeLayer.getOutputBitmap();
            if (outBitmap == null) {
                return;
            }
            switch (section.code) {
                case 21500 -> addSticker(nodeLayer, outBitmap);
                case 21102 -> {
                    addFromMap(nodeLayer, hashMap);
                }
                default -> {
                    applyNode(nodeLayer, outBitmap, true);
                }
            }
            presenter.onNodeApplied(nodeLayer);
            return;
        }
        if (section.code != 21500) {
            dropLayer(pageManager, section);
        } else {
            canvasView.cancelSticker();
        }
    }
}
