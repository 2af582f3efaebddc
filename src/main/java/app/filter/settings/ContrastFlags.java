package app.filter.settings;

public final class ContrastFlags extends LayerStyleOptions {
    public ContrastFlags(boolean enabled, boolean extraFlag) {
        super(enabled, extraFlag);
    }
}
