package app.filter.settings;

public final class HueFlags extends LayerStyleOptions {
    public HueFlags(boolean enabled, boolean extraFlag) {
        super(enabled, extraFlag);
    }
}
