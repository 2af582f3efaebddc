package app.filter.settings;

public final class ContrastFlags extends BitmapLoader {
    public ContrastFlags(boolean enabled, boolean extraFlag) {
        super(enabled, extraFlag);
    }
}
