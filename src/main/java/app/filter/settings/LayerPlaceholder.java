package app.filter.settings;

import app.filter.cartoon.MagnifierNode;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LayerPlaceholder extends MagnifierNode {
    // Uses the default value for every argument whose bit is set in mask.
    public LayerPlaceholder(String layerName, int layerId, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 1 replaces layerName with "name0" and bit 2 replaces layerId with -1, the same
        // defaults Layer uses.
        this((mask & 1) != 0 ? "name0" : layerName, (mask & 2) != 0 ? -1 : layerId);
    }

    /**
     * Both arguments are accepted only to match Layer's signature; nothing in this constructor
     * keeps them.
     */
    public LayerPlaceholder(String layerName, int layerId) {
        super();
    }


    public LayerPlaceholder() {
        this((String)null, 0, 3, (DefaultConstructorMarker)null);
    }

}
