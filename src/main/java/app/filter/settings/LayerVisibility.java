package app.filter.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds a single visibility switch on top of FeatureSwitch.
 */
public final class LayerVisibility extends FeatureSwitch {
    public boolean visible;

    // Uses the default value for every argument whose bit is set in mask.
    public LayerVisibility(boolean isNew, boolean visible, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 forces isNew to false and bit 2 forces visible to false, so mask 3 gives an
        // instance with both off.
        this((mask & 1) != 0 ? false : isNew, (mask & 2) != 0 ? false : visible);
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public final void setVisible(boolean value) {
        this.visible = value;
    }

    public LayerVisibility(boolean isNew, boolean visible) {
        super(isNew);
        this.visible = visible;
    }
}
