package app.template.node.diff;

import java.util.List;

import app.render.node.template.ElementMask;
import app.render.node.template.NodeLayer;
import app.render.node.template.NodeResult;
import app.sticker.resource.item.StickerItem;

public class TemplateNodeChange {

    public List<NodeLayer> oldLayers;
    public List<NodeLayer> newLayers;

    public StickerItem oldResource;
    public StickerItem newResource;

    public ElementMask oldData;
    public ElementMask newData;

    public int step;
    public NodeResult section;

    @Override
    public String toString() {
        // Builds a multi-line dump of both states. Resource names are written only when the
        // resource is set; the data and layers are always written, even when null.
        StringBuffer buffer = new StringBuffer();
        buffer.append("\nTemplateNode:");
        if(oldResource != null) {
            buffer.append("\n oldResource:");
            buffer.append(oldResource.getTitle());
        }
        if(newResource != null) {
            buffer.append("\n newResource:");
            buffer.append(newResource.getTitle());
        }
        buffer.append("\n oldData=");
        buffer.append(oldData);
        buffer.append("\n newData=");
        buffer.append(newData);

        buffer.append("\n\n oldLayers=");
        buffer.append(oldLayers);
        buffer.append("\n\n newLayers=");
        buffer.append(newLayers);
        return buffer.toString();
    }
}
