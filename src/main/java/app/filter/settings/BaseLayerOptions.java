/*
 * Holds the single enabled flag that AdConfig, BorderStyle, ShadowStyle and BitmapLoader extend.
 */
package app.filter.settings;

public class BaseLayerOptions {
    public boolean enabled;

    public BaseLayerOptions(boolean z) {
        enabled = z;
    }

    public final void setEnabled(boolean z) {
        enabled = z;
    }

    public final boolean getEnabled() {
        return enabled;
    }
}
