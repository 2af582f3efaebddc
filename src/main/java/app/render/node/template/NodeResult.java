/*
 * Builds undo records for layer edits, tagging each result with a type code (101 background, 102
 * layer, 103 group, 104 template) and filling only the field that matches. Static factories ask
 * NodeChange, NodeLayer or BackgroundChange for the change object, then register each new node
 * through the HistoryCallback's addLayer. The group and template builders also copy
 * history.elementMask before replacing it with a copy of the new mask, so the old state must be
 * captured before any later edit touches that mask. buildPhotoTemplate reuses buildNodes to turn
 * the template's layer list into registered nodes.
 */
package app.render.node.template;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import belveTo.EditPanelView;

import app.section.Section;
import app.page.BasePage;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.brush.layer.Layer;
import app.template.node.diff.BackgroundChange;
import app.template.node.diff.NodeChange;
import app.template.node.diff.TemplateGroup;
import app.template.node.diff.TemplateNodeChange;
import app.camera.core.preview.BackgroundLayerElement;
import app.camera.menu.LayerManager;
import app.camera.menu.HistoryCallback;
import app.editor.layer.PhotoLayer;

/**
 * 图层转化结果
 */
public class NodeResult {

    //101 背景, 102 图层, 103 组合, 104 模板
    public int type;

    /**
     * Filled only for type 101, by createBackground, applyBackground and updateBackground.
     */
    public BackgroundChange background;

    /**
     * Filled for type 102, by bitmapLayer and filterLayer.
     */
    public NodeChange layer;

    /**
     * Filled for type 104, by buildPhotoTemplate.
     */
    public TemplateNodeChange template;

    /**
     * Filled for type 103, by buildGroup and buildMask.
     */
    public TemplateGroup group;

    //生成所有的Node节点
    public static List<NodeLayer> buildNodes(
            HistoryCallback callback,Map<Layer, BasePage> pageMap,List<Layer> layerList, LayerManager manager){
        // A null map gives null rather than an empty list; layerList itself is not checked.
        if (pageMap==null) return null;
        List<NodeLayer> nodeChanges=new ArrayList<>();
        // Nodes are registered and returned in layerList order.
        for (Layer f: layerList){
            // A layer with no page is skipped entirely: it gets no node and no registration.
            if (pageMap.get(f)==null)continue;
            Section section=pageMap.get(f).getSection();
            NodeLayer nodeLayer;
            if (f instanceof FilterEffect){
                nodeLayer=NodeLayer.fromEffect((FilterEffect) f,section,manager);
                callback.addLayer(nodeLayer);
                // A filter's mask node is registered with the callback but never added to the
                // returned list; only the effect node is.
                NodeLayer maskNode=nodeLayer.maskNode;
                if (maskNode!=null){
                    callback.addLayer(maskNode);
                }
            }else {
                nodeLayer=NodeLayer.fromProvider(f,section);
                callback.addLayer(nodeLayer);
            }
            if (nodeLayer!=null){
                nodeChanges.add(nodeLayer);
            }
        }
        return nodeChanges;
    }

    //创建组合结果
    public static NodeResult buildGroup(HistoryCallback history, boolean front, EditPanelView templateInfo,String key,Map<Layer, BasePage> pageDict){
        NodeResult result=new NodeResult();
        result.type=103;
        //生成组合
        TemplateGroup group=new TemplateGroup();
        //获取对应的蒙板快照
        group.oldMask= history.elementMask.copy();
        ElementMask nextMask;
        //是否需要使用上一组的预览图
        if (front){
            // prepare runs before getBackgroundElement here and in buildPhotoTemplate.
            templateInfo.prepare();
            BackgroundLayerElement previewData=templateInfo.getBackgroundElement(key);
            // The preview taken from the old snapshot only supplies its key; every other field
            // comes from templateInfo.getBackgroundElement(key).
            BackgroundLayerElement preview=group.oldMask.background;
            if (preview!=null){
                previewData.key=preview.key;
            }
            nextMask= ElementMask.fromBackground(previewData);
            group.mask=nextMask;
        }else {
            // Without front the group's new mask is empty and no preview is looked up.
            nextMask=ElementMask.empty();
            group.mask=nextMask;
        }
        // The history keeps a snapshot of the new mask, not the mask stored in group.mask, so
        // later edits to the history mask do not change what the group holds.
        history.elementMask=nextMask.copy();
        //生成撤销对象
        List<NodeChange> nodeChangeList=new ArrayList<>();
        // Each layer with a page gets a change built with extend 0, in the map's key order.
        for (Layer f: pageDict.keySet()){
            if (pageDict.get(f)==null) continue;
            NodeChange nodeChange= NodeChange.create(history,f,pageDict.get(f).getSection(),0);
            if (nodeChange!=null)
                nodeChangeList.add(nodeChange);
        }
        //注册所有需要注册的图层
        for (NodeChange node : nodeChangeList){
            // Registration waits until all changes are built, so a null change dropped above is
            // never registered.
            history.addLayer(node.newNode);
        }
        group.nodes=nodeChangeList;
        result.group=group;
        return result;
    }

    //添加图层绘制结果
    public static NodeResult bitmapLayer(HistoryCallback callback,Layer bitmapProvider,Section section,int extend){
        // On null input, or when the change has no new node, the result is null and nothing is
        // registered.
        if (bitmapProvider==null||section==null) return null;
        NodeChange nodeChange= NodeChange.create(callback,bitmapProvider,section,extend);
        if (nodeChange==null||nodeChange.newNode==null) return null;
        //生成新元素
        callback.addLayer(nodeChange.newNode);
        //生成结果
        NodeResult result=new NodeResult();
        result.type=102;
        result.layer=nodeChange;
        return result;
    }

    //添加滤镜绘制结果
    public static NodeResult filterLayer(HistoryCallback history, LayerManager manager, FilterEffect filter, Section section){
        if (filter==null||section==null) return null;
        // 2 is passed where bitmapLayer passes its extend value; what it means is decided inside
        // NodeChange.createFromEffect.
        NodeChange changeNode= NodeChange.createFromEffect(manager,filter,section,2);
        if (changeNode==null||changeNode.newNode==null) return null;
        // Registration comes only after both checks pass, matching bitmapLayer.
        history.addLayer(changeNode.newNode);
        //生成结果
        NodeResult result=new NodeResult();
        result.type=102;
        result.layer=changeNode;
        return result;
    }

    //生成背景撤销结果
    public static NodeResult createBackground(HistoryCallback history) {
        NodeResult result=new NodeResult();
        result.type=101;
        //生成撤销背景
        result.background= BackgroundChange.clearBackground(history);
        return result;
    }

    //应用背景图
    public static NodeResult applyBackground(HistoryCallback history, BackgroundLayerElement previewData){
        NodeResult result=new NodeResult();
        result.type=101;
        //生成撤销背景
        result.background= BackgroundChange.changeBackground(history,previewData);
        return result;
    }

    //更新背景图
    public static NodeResult updateBackground(HistoryCallback history, BackgroundLayerElement previewData){
        NodeResult result=new NodeResult();
        result.type=101;
        //生成撤销背景
        result.background= BackgroundChange.changeBackgroundMask(history,previewData);
        return result;
    }

    //生成转版版撤销结果
    public static NodeResult buildPhotoTemplate(HistoryCallback history,boolean front, EditPanelView templateInfo, PhotoLayer photoMaskLayer,NodeResult section, Section exchange, LayerManager manager){
        List<Layer> bitmapList=templateInfo.getLayersList();
        Map<Layer, BasePage> picDictList=manager.getPageMap();
        //生成对象结果
        NodeResult result=new NodeResult();
        result.type=104;
        //生成模板撤销对象
        TemplateNodeChange toast=new TemplateNodeChange();
        ElementMask previousMask=history.elementMask;
        // With no previous mask oldData stays unset.
        if (previousMask!=null)
            toast.oldData=previousMask.copy();
        //保存当前编辑步骤
        toast.step=history.getStep();
        //保存要跳转的步骤
        toast.section=section;
        //进行可能的跳转
        history.push(section);
        //是否需要使用上一组的预览图
        ElementMask nextMask;
        if (front){
            templateInfo.prepare();
            //目前使用的预览图
            BackgroundLayerElement previewData=templateInfo.getBackgroundElement(photoMaskLayer.getId());
            //生成预览图
            Layer f=manager.findLayer(exchange);
            NodeLayer layer=null;
            // If exchange matches no layer, a null node is passed to ElementMask.create.
            if (f!=null){
                layer= NodeLayer.fromProvider(f,exchange);
            }
            // Unlike buildGroup, the key is always set to the photo mask layer's id, whatever the
            // old snapshot held.
            previewData.key=photoMaskLayer.getId();
            nextMask= ElementMask.create(previewData,layer);
            toast.newData=nextMask;
        }else {
            nextMask=ElementMask.empty();
            toast.newData=nextMask;
        }
        history.elementMask=nextMask.copy();
        //复制待处理列表
        if (history.pending!=null){
            // The pending entries are copied into a new list, so later changes to history.pending
            // do not alter oldLayers.
            toast.oldLayers=new ArrayList<>();
            toast.oldLayers.addAll(history.pending);
        }
        // buildNodes registers each node itself, so nothing more is added to history here.
        List<NodeLayer> nodeChangeList=buildNodes(history,picDictList,bitmapList,manager);
        toast.newLayers=nodeChangeList;
        result.template=toast;
        return result;
    }

    //生成蒙板组合
    public static NodeResult buildMask(HistoryCallback history, FilterEffect filter, MaskLayer maskLayer, LayerManager manager){
        NodeResult result=new NodeResult();
        result.type=103;
        //生成撤销调整对象
        TemplateGroup group=new TemplateGroup();
        //注册图层
        List<NodeChange> nodeChangeList=new ArrayList<>();

        // A filter with no page aborts the whole group with null, before anything is registered.
        BasePage selectedFilterPage=manager.getPage(filter);
        if (selectedFilterPage!=null){
            NodeChange change= NodeChange.create(history,filter,selectedFilterPage.getSection(),0);
            if (change!=null)nodeChangeList.add(change);
        }else return null;
        // The mask change is optional; without a mask layer the group holds only the filter
        // change.
        if (maskLayer!=null){
            NodeChange change= NodeChange.create(history,maskLayer,manager.getPage(maskLayer).getSection(),0);
            if (change!=null)nodeChangeList.add(change);
        }


        //注册所有需要注册的图层
        for (NodeChange node : nodeChangeList){
            history.addLayer(node.newNode);
        }

        group.nodes=nodeChangeList;
        result.group=group;
        return result;
    }

    @Override
    public String toString() {
        switch (this.type){
            case 101:
                return "nodeBackground=[" +background.toString()+"]";
            case 102:
                return "nodeLayer=["+layer.toString()+"]";
            case 104:
                return "nodeTemplate=["+template.toString()+"]";
            // The default case covers type 103 and any other code.
            default:
                return group.toString();
        }
    }
}
