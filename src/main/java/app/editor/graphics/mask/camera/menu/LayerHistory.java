package app.editor.graphics.mask.camera.menu;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.editor.graphics.mask.brush.layer.Layer;
import app.camera.menu.BitmapCacheManager;
import app.camera.menu.HistoryCallback;
import app.camera.menu.LayerManager;
import app.render.node.template.NodeLayer;
import app.render.node.template.NodeResult;
import app.sticker.resource.item.StickerItem;
import app.section.Section;

public class LayerHistory extends HistoryCallback {

    public static int MAX_SIZE = 128;

    /**
     * Undo history, capped at MAX_SIZE entries. historyIndex points at the current entry, and -1
     * means nothing is left to undo.
     */
    public final List<NodeResult> history = new LinkedList<>(); // 历史状态数据

    public int historyIndex = -1; // 历史索引

    public Map<Integer,  NodeLayer> adapterMap = new HashMap<>();

    public List<NodeLayer> adapters;

    public  boolean recordEnabled  = true;

    public StickerItem selectedItem = null;

    public LayerHistory() {
        BitmapCacheManager.getInstance();
    }

    public boolean canRedo(){
        return  historyIndex < history.size() - 1;
    }

    public boolean canUndo(){
        return  historyIndex >= 0;
    }

    public void clear(){
        BitmapCacheManager.getInstance().release();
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

    public void load(List<Layer> layers,LayerManager adWrapper) {
        adapters = NodeResult.buildNodes(this, adWrapper.getPageMap(), layers,adWrapper);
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

    /** The number of edits recorded, as HistoryCallback counts them. */
    @Override
    public int getStep() {
        return history.size();
    }

    @Override
    public void setEnabled(boolean enabled) {
        setRecordEnabled(enabled);
    }

    public void addAdapter(NodeLayer adapter){
        if(adapter == null) return;
        // Adapters are keyed by section id, so two adapters of the same section overwrite each
        // other.
        adapterMap.put(adapter.section.sectionId, adapter);
    }

    public NodeLayer getAdapter(Section section){
        return adapterMap.get(section.sectionId);
    }

    public void setSelectedItem(StickerItem item) {
        this.selectedItem = item;
    }

    public StickerItem getSelectedItem() {
        return selectedItem;
    }
}
