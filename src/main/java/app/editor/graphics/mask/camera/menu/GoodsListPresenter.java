package app.editor.graphics.mask.camera.menu;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.camera.template.AdapterMap;
import app.render.node.template.ElementMask;
import app.render.node.template.NodeResult;
import app.editor.graphics.mask.sticker.resource.item.ListItem.StickerItem;
import app.section.Section;

public class GoodsListPresenter {

    public static int MAX_SIZE = 128;

    /**
     * Undo history, capped at MAX_SIZE entries. historyIndex points at the current entry, and -1
     * means nothing is left to undo.
     */
    public final List<NodeResult> history = new LinkedList<>(); // 历史状态数据

    public int historyIndex = -1; // 历史索引

    public Map<Integer,  AdapterMap> adapterMap = new HashMap<>();

    public List<AdapterMap> adapters;

    public  boolean recordEnabled  = true;

    public ElementMask elementMask = ElementMask.create();

    public StickerItem selectedItem = null;

    public GoodsListPresenter() {
        BitmapLoader.init();
    }

    public boolean canRedo(){
        return  historyIndex < history.size() - 1;
    }

    public boolean canUndo(){
        return  historyIndex >= 0;
    }

    public void clear(){
        Base64Encoder.getInstance().clear();
        history.clear();
        historyIndex = -1;
        adapterMap.clear();
        // After clear the mask is null, so callers that use elementMask must set it again first.
        elementMask=null;
    }

    public NodeResult redo() {
        NodeResult o = null;

        if(historyIndex >= history.size() - 1) {
            return null;
        }

        // Moves forward, then returns the entry that is now current.
        o = history.get(++historyIndex);

        return o;
    }

    public void load(List<Layer> layers,AdWrapper adWrapper) {
        adapters = NodeResult.build(this, adWrapper.getAdConfig(), layers,adWrapper);
    }

    public NodeResult undo() {
        NodeResult o;

        if(historyIndex < 0) {
            return null;
        }

        // Returns the current entry, then steps back; at index 0 the index becomes -1.
        o = history.get(historyIndex--);
        return o;
    }


    public void push(NodeResult o) {
        if (!recordEnabled) {
            return;
        }

        if(o == null) {
            return;
        }

        // Below the end, the entries after the previous index are dropped before the append, so
        // redo states are lost when a new state is pushed.
        if(++historyIndex > history.size()) {
            history.add(o);
        } else {
            for(int index = history.size() - 1; index >= historyIndex; index--) {
                history.remove(index);
            }

            history.add(o);
        }


        // The oldest entry is dropped and the index shifted so it still points at the same entry.
        // For example, with 129 entries at index 128, one removal leaves 128 entries and index
        // 127.
        if(history.size() > MAX_SIZE) {
            history.remove(0);
            historyIndex--;
        }

    }


    public void setRecordEnabled(boolean recordEnabled) {
        this.recordEnabled = recordEnabled;
    }

    public void addAdapter(AdapterMap adapter){
        if(adapter == null) return;
        // Adapters are keyed by offsetX, so two adapters with the same offsetX overwrite each
        // other.
        adapterMap.put(adapter.node.offsetX, adapter.getValue());
    }

    public AdapterMap getAdapter(Section section){
        return adapterMap.get(section.offsetX);
    }

    public void setSelectedItem(StickerItem item) {
        this.selectedItem = item;
    }

    public StickerItem getSelectedItem() {
        return selectedItem;
    }
}
