package app.filter.settings;

public class LayerFlagOptions extends FeatureSwitch {

    public boolean enabled;

    public boolean visible;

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

    /**
     * The first argument is handed to FeatureSwitch unchanged; enabled and visible start as given and
     * can both be changed later through the setters.
     */
    public LayerFlagOptions(boolean label, boolean enabled, boolean visible) {
        super(label);
        this.enabled = enabled;
        this.visible = visible;
    }

    /** True when either the switch or the amount of this setting is marked as changed. */
    public final boolean isChanged() {
        return enabled || visible;
    }
}
