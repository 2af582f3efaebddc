/*
 * Tracks three independent change markers for a fill, all false when constructed. They are read
 * and written through the accessor pairs or the public fields, and nothing here resets them or
 * relates one to another.
 */
package app.filter.settings;

/** Which LayerFill values a change carries. */
public final class FillFlags {
    public boolean enabledChanged;
    public boolean colorChanged;
    public boolean imageChanged;

    public final boolean isEnabledChanged() {
        return this.enabledChanged;
    }

    public final void setEnabledChanged(boolean enabledChanged) {
        this.enabledChanged = enabledChanged;
    }

    public final boolean isColorChanged() {
        return this.colorChanged;
    }

    public final void setColorChanged(boolean colorChanged) {
        this.colorChanged = colorChanged;
    }

    public final boolean isImageChanged() {
        return this.imageChanged;
    }

    public final void setImageChanged(boolean imageChanged) {
        this.imageChanged = imageChanged;
    }
}
