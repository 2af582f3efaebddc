package app.filter.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Two mutable switches on top of FeatureSwitch; none of the arguments has a default other than false.
 */
public final class LayerToggles extends FeatureSwitch {
    public boolean enabled;
    public boolean visible;

    // Uses the default value for every argument whose bit is set in mask.
    public LayerToggles(boolean isNew, boolean enabled, boolean visible, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bits 1, 2 and 4 stand for isNew, enabled and visible. For example, mask 6 keeps the
        // given isNew and sets enabled and visible to false.
        this((mask & 1) != 0 ? false : isNew, (mask & 2) != 0 ? false : enabled, (mask & 4) != 0 ? false : visible);
    }


    public final boolean getEnabled() {
        return this.enabled;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    public final void setVisible(boolean value) {
        this.visible = value;
    }

    public LayerToggles(boolean isNew, boolean enabled, boolean visible) {
        super(isNew);
        this.enabled = enabled;
        this.visible = visible;
    }

}
