package app.filter.settings;

public class LayerStyleOptions extends BaseLayerOptions {
    public boolean extraFlag;

    /**
     * First argument is enabled in the base class; the second fills extraFlag.
     */
    public LayerStyleOptions(boolean z, boolean z2) {
        super(z);
        extraFlag = z2;
    }

    public final boolean getExtraFlag() {
        return extraFlag;
    }

    public final void setExtraFlag(boolean z) {
        extraFlag = z;
    }

    /** True when either the switch or the amount of this setting is marked as changed. */
    public final boolean isChanged() {
        return enabled || extraFlag;
    }
}
