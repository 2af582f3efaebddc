package app.camera.menu;

import java.util.ArrayList;
import java.util.List;

import app.render.node.template.ElementMask;
import app.render.node.template.NodeLayer;
import app.render.node.template.NodeResult;
import app.section.Section;

/**
 * The editor's undo history: the results pushed as edits happen, the layer nodes registered by
 * them, and the background mask of the current state. While disabled it records nothing.
 */
public class HistoryCallback {

    public final List<NodeResult> steps = new ArrayList<>();
    public List<NodeLayer> pending = new ArrayList<>();
    public ElementMask elementMask = ElementMask.empty();
    public boolean enabled = true;

    /** Records an edit; a null result or a disabled history records nothing. */
    public void push(NodeResult result) {
        if (enabled && result != null) {
            steps.add(result);
        }
    }

    /** Registers a layer node that the recorded edits refer to. */
    public void addLayer(NodeLayer layer) {
        if (layer != null) {
            pending.add(layer);
        }
    }

    /** The latest registered node of a section, or null. */
    public NodeLayer findNode(Section section) {
        for (int i = pending.size() - 1; i >= 0; i--) {
            NodeLayer node = pending.get(i);
            if (node.section == section) {
                return node;
            }
        }
        return null;
    }

    /** The number of edits recorded. */
    public int getStep() {
        return steps.size();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
