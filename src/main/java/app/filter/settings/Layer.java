package app.filter.settings;

import app.filter.cartoon.RenderNode;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Layer extends RenderNode {
    public String layerName;
    public int layerId;

    // Uses the default value for every argument whose bit is set in mask.
    public Layer(String layerName, int layerId, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? "name0" : layerName, (mask & 2) != 0 ? -1 : layerId);
    }

    public final String getLayerName() {
        return this.layerName;
    }

    /**
     * Builds a multi-line dump and passes both flags on to the transform's own describe. The ID
     * line ends with a comma after its newline, so the transform text starts right after that
     * comma.
     */
    public final String describe(boolean isNew, boolean detailed) {
        String text = "";
        text = text + "layer print start:\n";
        text = text + "layerName=" + this.layerName + "\n";
        text = text + "" + ",layerID=" + this.layerId + "\n" + ",";
        text = text + "" + this.getGeometry().describe(isNew, detailed);
        text = text + "" + "layer print end.\n";
        return text;
    }

    public final int getLayerId() {
        return this.layerId;
    }

    public Layer(String layerName, int layerId) {
        super();
        this.layerName = layerName;
        this.layerId = layerId;
    }

    public Layer() {
        // Mask 3 replaces both arguments, so the no-argument form yields layerName "name0" and
        // layerId -1, never the null and 0 written here.
        this((String)null, 0, 3, (DefaultConstructorMarker)null);
    }
}
