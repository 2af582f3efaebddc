package app.filter.settings;

public final class InsetStyle extends LayerStyleOptions {
    public InsetStyle(boolean enabled, boolean extraFlag) {
        super(enabled, extraFlag);
    }
}
