/*
 * Holds a layer's position together with an OriginMaskPair of origin and mask data. Every
 * reference argument is null-checked with Kotlin intrinsics, which throw on null. A bitmask
 * constructor lets callers pass placeholders and get defaults instead.
 */
package app.ui.style.layer;

import app.image.effects.OriginMaskPair;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StyleLayer {
    public int index;
    public OriginMaskPair comboData;

    public StyleLayer() {
        // Mask 7 sets all three bits, so the placeholders are ignored: the name becomes "name0",
        // the index -1, and the pair a new OriginMaskPair built with its own defaults.
        this(null, 0, null, 7, null);
    }

    public StyleLayer(String layerName, int index, OriginMaskPair comboData) {
        // A null name throws here even though no field ever receives it.
        Intrinsics.checkNotNullParameter(layerName, "layerName");
        Intrinsics.checkNotNullParameter(comboData, "comboData");
        this.index = index;
        this.comboData = comboData;
    }

    // The name is only validated; it is not stored.
    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final OriginMaskPair getComboData() {
        return this.comboData;
    }

    public final void setComboData(OriginMaskPair originMaskPair) {
        Intrinsics.checkNotNullParameter(originMaskPair, "<set-?>");
        this.comboData = originMaskPair;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public StyleLayer(String name, int index, OriginMaskPair comboData, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 keeps the given name and pair but forces the index to -1.
        this((mask & 1) != 0 ? "name0" : name, (mask & 2) != 0 ? -1 : index,
                (mask & 4) != 0 ? new OriginMaskPair(null, null, 3, null) : comboData);
    }
}
