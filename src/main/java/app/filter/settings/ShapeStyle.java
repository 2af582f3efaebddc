package app.filter.settings;

public final class ShapeStyle extends LayerStyleOptions {
    public ShapeStyle(boolean enabled, boolean extraFlag) {
        super(enabled, extraFlag);
    }
}
