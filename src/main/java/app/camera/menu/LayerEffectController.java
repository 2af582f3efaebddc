/*
 * Applies a chosen FilterItem to layers of an EditPanelView according to the section's sectionId,
 * records each change as a history node and refreshes the layer manager. setup must run first to
 * store the section, canvas, tip view and manager and to read once whether the canvas has a
 * background. applyFilter first asks canApply, which rejects a null filter and one that
 * isSameFilter finds equal to the filter already applied. Rejected and applied calls alike end
 * with endEdit and the optional callback.
 */
package app.camera.menu;

import belveTo.EditPanelView;
import app.share.TipOverlayView;

import app.section.Section;
import app.editor.layer.FilterItem;
import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.render.node.template.NodeResult;

/**
 * 图层功能-应用参数和效果
 */
public class LayerEffectController {

    public Section section;

    public EditPanelView canvas;

    public TipOverlayView tipView;

    public EditLayerManager adWrapper;

    /**
     * Read from the canvas once in setup and not updated afterwards.
     */
    public boolean hasBackground;

    public interface FinishCallback{
        void onFinish();
    }

    public void applyFilter(HistoryCallback history, String packName, FilterItem effect, boolean cutoutAllowed, FinishCallback callback){
        if (!canApply(effect, section)){
            endEdit();

            if(callback != null){
                callback.onFinish();
            }

            return;
        }

        switch (section.sectionId){
            case 21100:
                if(hasBackground) {
                    canvas.setBackgroundFilterData(effect);
                }

                // Each FilterEffect layer and its mask layer get their own copy of the effect
                // rather than a shared instance.
                for (Layer provider : canvas.getLayersList()) {
                    if(provider instanceof FilterEffect){
                        provider.getElement().outputBitmap = effect.copy();
                        Layer masterLayer = ((FilterEffect)provider).getMaskLayer();
                        if(masterLayer != null) masterLayer.getElement().outputBitmap = effect.copy();
                    }
                }

                // 其他模型上的滤镜也需要变化
                history.push(NodeResult.buildGroup(
                        history,
                        hasBackground,
                        canvas,
                        packName,
                        adWrapper.getPageMap()));

                break;

            case 21101:
                if(hasBackground) {
                    canvas.setBackgroundFilterData(effect);
                    BackgroundLayerElement element = canvas.getBackgroundElement(packName);
                    // The cutout flag is stored on the background element before its history node
                    // is pushed; without a background, 21101 pushes no history.
                    element.cutoutAllowed = cutoutAllowed;

                    history.push(NodeResult.applyBackground(history, element));
                }

                break;

            default:
                Layer handlingLayer = adWrapper.findLayer(section);
                // The default branch assigns the effect itself, not a copy, and findLayer must
                // return a layer here.
                handlingLayer.getElement().outputBitmap = effect;
                history.push(NodeResult.bitmapLayer(history, handlingLayer, section, 0));
                break;
        }

        endEdit();

        if(callback != null){
            callback.onFinish();
        }
    }

    public void endEdit(){
        adWrapper.refresh();
    }

    /**
     * A null first counts as the same filter. With second null, first counts as the same only for
     * id 200070 at type 0 or id 1000 at other types, so type 0 id 200070 gives true. Otherwise
     * type and id must match, and type 0 also compares process.
     */
    public final boolean isSameFilter(FilterItem first, FilterItem second){
        if(first == null) return true;
        if(second == null) {
            if(first.type == 0){
                return first.id == 200070;
            }else {
                return first.id == 1000;
            }
        }

        if(first.type != second.type || first.id != second.id) return false;

        // 类型为0时还需比较数值
        if(first.type != 0) return true;

        return first.process == second.process;
    }

    public boolean canApply(FilterItem filterItem, Section section){
        if (filterItem == null){
            return false;
        }

        boolean same = false;
        // 21100 is always allowed; 21101 compares with the background element's filter; the
        // default compares only for 21102 or ids from 21150 up, so other ids are always allowed.
        switch (section.sectionId){
            case 21100:
                return true;

            case 21101:
                BackgroundLayerElement element = canvas.getBackgroundLayerElement();
                same = isSameFilter(filterItem, element.outputBitmap);
                break;

            default:
                if(section.sectionId == 21102 || section.sectionId >= 21150) {
                    Layer handlingLayer = adWrapper.findLayer(section);
                    BackgroundLayerElement layerElement = adWrapper.getElement(handlingLayer);
                    if(layerElement != null && handlingLayer != null) {
                        same = isSameFilter(filterItem, layerElement.outputBitmap);
                    }
                }
                break;
        }

        return !same;
    }

    /**
     * A layer is removed only when it is non-null and already has an output bitmap.
     */
    public void clearLayer(Layer handingLayer){
        if (handingLayer != null && handingLayer.getElement().outputBitmap != null){
            canvas.removeLayer(handingLayer);
        }
    }

    public void setup(Section section, EditPanelView canvas, TipOverlayView tipView, EditLayerManager adWrapper){
        this.section = section;
        this.canvas = canvas;
        this.tipView = tipView;
        this.hasBackground = canvas.hasBackground();
        this.adWrapper = adWrapper;
    }
}
