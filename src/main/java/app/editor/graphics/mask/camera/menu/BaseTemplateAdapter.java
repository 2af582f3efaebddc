/*
 * Builds an ordered list of pages from pages registered by section and from the editor's sticker
 * layers. addPage stores each page under its own result, and getPage and buildPages look pages up
 * by section. buildPages checks the ad config to decide whether the secondary and background pages
 * join the list, then appends a wrapped page for each qualifying sticker layer.
 */
package app.editor.graphics.mask.camera.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.editor.graphics.mask.brush.StickerView;
import app.editor.graphics.mask.brush.layer.MaskedLayer;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.camera.control.proxy.AdConfigProxy;
import app.page.BasePage;
import app.page.Page;
import app.section.Section;

public class BaseTemplateAdapter {
    /**
     * Keyed by each page's own result (see addPage), so a later page with an equal result replaces
     * the earlier one.
     */
    public Map<Section, Page> pageMap = new HashMap<>();

    public AdConfigProxy adConfigProxy;

    public DeviceUtils deviceUtils;

    public AdWrapper adWrapper;

    /**
     * Reused by every buildPages call: the list returned earlier is cleared and refilled by the
     * next call.
     */
    public List<Page> comboDataHolder;

    public BaseTemplateAdapter(AdConfigProxy adConfigProxy, DeviceUtils deviceUtils, AdWrapper adWrapper){
        this.adConfigProxy = adConfigProxy;
        this.deviceUtils = deviceUtils;
        this.adWrapper = adWrapper;
    }
    
    public Page getPage(Section section){
        return pageMap.get(section);
    }

    public List<Page> buildPages(){
        boolean adEnabled = adConfigProxy.isEnabled();
        StickerView stickerView = adConfigProxy.getEditor().getStickerLayout().getStickerView();

        //缓存页面列表数据
        if(comboDataHolder == null) comboDataHolder = new ArrayList<>();
        comboDataHolder.clear();

        Section mainSection = deviceUtils.getMainSection();
        Page page = pageMap.get(mainSection);
        // The main section's page always comes first and is added exactly as the map lookup
        // returns it.
        comboDataHolder.add(page);


        if(adEnabled){
            Section secondarySection = deviceUtils.getSecondarySection();
            Page secondaryPage = pageMap.get(secondarySection);
            comboDataHolder.add(secondaryPage);
            //只有出现背景的拠罩才添加背景模板
            if(stickerView.getBackgroundLayerMask() != null){
                Section bgSection = deviceUtils.getBackgroundSection();
                page = pageMap.get(bgSection);
                if(page != null) {

                    if(page instanceof BasePage)
                    {
                        // The background page takes its X and Y offsets from the secondary page's
                        // result, but only when both are present.
                        if(secondaryPage != null && secondaryPage.getResult() != null) {
                            ((BasePage) page).setOffsetX(secondaryPage.getResult().offsetX);
                            ((BasePage) page).setOffsetY(secondaryPage.getResult().offsetY);
                        }
                    }
                    comboDataHolder.add(page);
                }
            }
        }
        List<Layer> layers = stickerView.getLayersList();
        if(layers != null){
            for(Layer layer : layers){
                // Layers without info, and layers whose info type is 6, produce no page.
                if(layer != null && layer.getInfo() != null && layer.getInfo().type != 6){
                    if(layer instanceof MaskedLayer){
                        MaskedLayer holder = (MaskedLayer) layer;
                        // On low-end devices hidden masked layers are wrapped too; on other
                        // devices only visible ones are.
                        if(DeviceUtils.isLowEnd() || !holder.isHidden()){
                            Page node = adWrapper.wrapLayer(layer);
                            if(node != null){ comboDataHolder.add(node);}
                            // A mask's page follows its layer's page and copies that page's result
                            // offsets; if the layer's page or its result is null, the mask page
                            // keeps its own offsets.
                            MaskLayer mask = holder.getMaskLayer();
                            if(mask != null) {
                                BasePage maskNode = adWrapper.wrapLayer(mask);
                                if (maskNode != null) {
                                    if (node != null && node.getResult() != null) {
                                        maskNode.setOffsetX(node.getResult().offsetX);
                                        maskNode.setOffsetY(node.getResult().offsetY);
                                    }
                                    comboDataHolder.add(maskNode);
                                }
                            }
                        }
                    }else{
                        BasePage node = adWrapper.wrapLayer(layer);
                        if(node != null){
                            comboDataHolder.add(node);
                        }
                    }
                }
            }
        }
        return comboDataHolder;
    }

    /**
     * 添加一页
     */
    public void addPage(Page page){
        // A page with no result is ignored, because the result is its map key.
        if(page != null && page.getResult() != null){
            pageMap.put(page.getResult(), page);
        }
    }

    public int getSize(){
        return 0;
    }
}
