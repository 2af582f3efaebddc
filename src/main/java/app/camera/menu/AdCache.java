/*
 * Copies shadow and mask bitmaps between the live layers of an EditCanvas and the cached elements
 * held by an EditLayerManager, choosing the layers by the section's type. init must run first,
 * because every other method uses canvas and adWrapper. applyShadow writes a new shadow onto live
 * layers. applyChange compares a live layer with its cached element and pushes a history node when
 * they differ. updateLayer copies the cached bitmaps back onto live layers and commits the canvas
 * unless the call comes from the adjust panel.
 */
package app.camera.menu;

import app.share.EditCanvas;

import app.section.Section;
import app.camera.core.preview.BackgroundLayerElement;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.ui.option.model.EffectParams;
import app.render.node.template.NodeResult;

public class AdCache {

    public EditCanvas canvas;

    public EditLayerManager adWrapper;

    /**
     * A null layer is skipped, but shadow is dereferenced for any non-null layer, so it must not
     * be null then.
     */
    public final void setShadow(Layer layer, EffectParams shadow){
        if(layer == null) return;

        layer.getElement().shadowBitmap = shadow.getShadow();
    }

    public void applyShadow(EffectParams shadow, Section section){
        // Types 21100 and 21101 write the shadow to every key of the manager's layer map; any
        // other type writes it only to the canvas's handling layer.
        switch (section.type){
            case 21100:
            case 21101:
                for(Layer provider : adWrapper.getLayerMap().keySet()){
                    setShadow(provider, shadow);
                }
                break;

            default:
                setShadow(canvas.getHandingLayer(), shadow);
                break;
        }

        // The canvas is refreshed once the bitmaps are set, and only then are the params and
        // section handed to the canvas.
        canvas.refresh();
        canvas.applyEffectParams(shadow, section);
    }

    /**
     * Only type 21102 or types from 21150 up can push history; for other types this only refreshes
     * the manager.
     */
    public void applyChange(HistoryCallback history, Section section, EffectParams params){
        if(section == null) {
            return;
        }

        boolean needUpdate = false;
        if (section.type == 21102 || section.type >= 21150){
            // The result of findLayer is used without a null check, so for these types the manager
            // must hold a layer for the section.
            Layer handingLayer = adWrapper.findLayer(section);
            BackgroundLayerElement element = handingLayer.getElement();
            BackgroundLayerElement cacheElement = adWrapper.getElement(handingLayer);

            // Without a cached element the method returns before adWrapper.refresh runs.
            if (cacheElement == null){
                return;
            }

            // With a cached shadow, a change is recorded when the live shadow is missing or not
            // equal, for example cached non-null and live null gives true.
            if(cacheElement.shadowBitmap != null){
                needUpdate = element.shadowBitmap == null || !cacheElement.shadowBitmap.equals(element.shadowBitmap);

            }else if(params != null){
                // 无缓存阴影时，参数不是 100/0 才需要记录
                needUpdate = params.mode != 100 || params.level != 0;

            }else {
                needUpdate = false;
            }

            if(needUpdate){
                // The live element is marked cutoutAllowed before the layer node is built with the
                // value 0 and pushed.
                if(element != null) element.cutoutAllowed = true;
                history.push(NodeResult.createLayerNode(history, handingLayer, section, 0));
            }
        }

        adWrapper.refresh();
    }

    public void updateLayer(Section section, boolean fromAdjustPanel){
        if(section == null){
            return;
        }

        switch (section.type){
            case 21100:
            case 21101:
                // 同步阴影到选中的元素
                for(Layer provider : adWrapper.getLayerMap().keySet()){
                    BackgroundLayerElement adjustElement = adWrapper.getElement(provider);
                    if(adjustElement == null || provider == null) continue;

                    // Each call copies only one bitmap kind: the shadow when not from the adjust
                    // panel, the mask when from it.
                    if(!fromAdjustPanel){
                        provider.getElement().shadowBitmap = adjustElement.shadowBitmap;
                    }else {
                        provider.getElement().maskBitmap = adjustElement.maskBitmap;
                    }
                }
                canvas.refresh();
                break;

            default:
                if (section.type == 21102 || section.type >= 21150){
                    Layer handlingLayer = adWrapper.findLayer(section);
                    BackgroundLayerElement cacheElement = adWrapper.getElement(handlingLayer);

                    if (cacheElement != null && handlingLayer != null){
                        // From the adjust panel, a FilterEffect layer gets its source bitmap back
                        // from the cache and is removed from the canvas; its mask and shadow are
                        // still copied afterwards.
                        if(fromAdjustPanel){
                            if(handlingLayer instanceof FilterEffect){
                                ((FilterEffect) handlingLayer).setSourceBitmap(cacheElement.getSourceBitmap());
                                canvas.removeLayer(handlingLayer);
                            }
                        }

                        handlingLayer.getElement().maskBitmap = cacheElement.maskBitmap;
                        handlingLayer.getElement().shadowBitmap = cacheElement.shadowBitmap;
                        canvas.refresh();
                    }
                }
                break;
        }

        // Only changes outside the adjust panel are committed, with the value 2.
        if(!fromAdjustPanel){
            canvas.commit(adWrapper, section, 2);
        }
        adWrapper.refresh();
    }

    public void init(EditCanvas canvas, EditLayerManager adWrapper){
        this.canvas = canvas;
        canvas.hasBackgroundFilter();
        this.adWrapper = adWrapper;
    }

}
