package app.filter.settings;

public final class HighlightsFlags extends LayerStyleOptions {
    public HighlightsFlags(boolean enabled, boolean extraFlag) {
        super(enabled, extraFlag);
    }
}
