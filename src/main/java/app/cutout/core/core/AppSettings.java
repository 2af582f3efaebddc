package app.cutout.core.core;

/** The same cutout switch as {@link CutoutSwitch}, for the callers that hold an instance. */
public final class AppSettings {
    public static final AppSettings instance = new AppSettings();

    private AppSettings() {
    }

    public boolean isEnabled() {
        return CutoutSwitch.isEnabled();
    }
}
