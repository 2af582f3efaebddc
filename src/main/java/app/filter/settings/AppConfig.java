package app.filter.settings;

public final class AppConfig extends LayerStyleOptions {
    public AppConfig(boolean enabled, boolean extraFlag) {
        super(enabled, extraFlag);
    }
}
