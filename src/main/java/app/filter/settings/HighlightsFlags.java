package app.filter.settings;

public final class HighlightsFlags extends BitmapLoader {
    public HighlightsFlags(boolean enabled, boolean extraFlag) {
        super(enabled, extraFlag);
    }
}
