/*
 * Describes one layer edit as old and new NodeLayer snapshots tagged with an action type. create
 * builds the new snapshot from a live Layer. For a translate it also copies the node that the
 * fragment holds for the section as the old state. createFromEffect snapshots a FilterEffect
 * together with its mask. Both factories return null when a required snapshot cannot be built.
 */
package app.template.node.diff;

import app.camera.menu.LayerManager;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.camera.menu.HistoryCallback;
import app.render.node.template.NodeLayer;
import app.section.Section;

public class NodeChange {

    /**
     * For TYPE_TRANSLATE it returns null if fragment.findNode finds nothing for section or
     * newLayer is null. TYPE_ADD and TYPE_REMOVE store only newNode, leaving oldNode null. Any
     * other actionType returns a change with both nodes null.
     */
    public static NodeChange create(HistoryCallback fragment, Layer newLayer, Section section, int actionType) {
        NodeChange change = new NodeChange();
        change.type = actionType;
        if(change.type == TYPE_TRANSLATE) {
            NodeLayer layer = fragment.findNode(section);
            if(layer == null) {
                return null;
            }

            // Copying keeps the old state apart from the node the fragment continues to hold and
            // edit.
            change.oldNode = layer.copy();
            change.newNode = NodeLayer.fromProvider(newLayer, section);
            if(change.newNode == null) {
                return null;
            }
        } else if(change.type == TYPE_ADD) {
            change.newNode = NodeLayer.fromProvider(newLayer, section);
            if(change.newNode == null) {
                return null;
            }
        } else if(change.type == TYPE_REMOVE) {
            change.newNode = NodeLayer.fromProvider(newLayer, section);
            if(change.newNode == null) {
                return null;
            }
        }
        return change;
    }

    /**
     * Returns null only for a null effect, since that is the only case in which fromEffect returns
     * null. oldNode stays null for every type.
     */
    public static NodeChange createFromEffect(LayerManager layerManager, FilterEffect effect, Section currentSection, int type) {
        NodeChange change = new NodeChange();
        change.type = type;

        change.newNode = NodeLayer.fromEffect(effect, currentSection, layerManager);
        if(change.newNode == null) {
            return null;
        }
        return change;
    }

    public NodeLayer oldNode;
    public NodeLayer newNode;

    @Override
    public String toString() {
        return super.toString();
    }

    public static final int TYPE_ADD = 1;
    /**
     * TYPE_TRANSLATE equals 0, which is also the default value of type.
     */
    public static final int TYPE_TRANSLATE = 0;
    public static final int TYPE_REMOVE = 2;
    public int type;

}
