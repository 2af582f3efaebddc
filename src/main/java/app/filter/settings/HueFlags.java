package app.filter.settings;

public final class HueFlags extends BitmapLoader {
    public HueFlags(boolean enabled, boolean extraFlag) {
        super(enabled, extraFlag);
    }
}
