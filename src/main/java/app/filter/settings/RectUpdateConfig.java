package app.filter.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds one on/off switch plus two per-edge flag sets, one for touch and one for show; the first
 * constructor argument goes to FeatureSwitch.
 */
public final class RectUpdateConfig extends FeatureSwitch {
    public boolean enabled;
    public EdgeFlags touchRectUpdateLabel;
    public EdgeFlags showRectUpdateLabel;

    // Uses the default value for every argument whose bit is set in mask.
    public RectUpdateConfig(boolean isNew, boolean enabled, EdgeFlags touchRectUpdateLabel, EdgeFlags showRectUpdateLabel, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each defaulted EdgeFlags is passed mask 15, so all four of its edges are false; a
        // default touch or show label therefore flags no edge. The two defaults are separate
        // instances, so changing one never changes the other.
        this((mask & 1) != 0 ? false : isNew, (mask & 2) != 0 ? false : enabled, (mask & 4) != 0 ? new EdgeFlags(false,false,false,false,15,null) : touchRectUpdateLabel, (mask & 8) != 0 ? new EdgeFlags(false,false,false,false,15,null) : showRectUpdateLabel);
    }


    public final boolean getEnabled() {
        return this.enabled;
    }

    public final EdgeFlags getShowRectUpdateLabel() {
        return this.showRectUpdateLabel;
    }

    public final EdgeFlags getTouchRectUpdateLabel() {
        return this.touchRectUpdateLabel;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    public RectUpdateConfig(boolean isNew, boolean enabled, EdgeFlags touchRectUpdateLabel, EdgeFlags showRectUpdateLabel) {
        super(isNew);
        this.enabled = enabled;
        this.touchRectUpdateLabel = touchRectUpdateLabel;
        this.showRectUpdateLabel = showRectUpdateLabel;
    }
}
