package lib.ad.tag.config;

/** The tag service's settings that the app registers at its start: whether it runs, and its configuration. */
public final class TagConfig {

    /** The configuration the service runs with unless the app gives its own: none beyond the defaults. */
    public static final String defaultConfig = "";

    public boolean enabled;
    public String config;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public TagConfig build() {
        return this;
    }
}
