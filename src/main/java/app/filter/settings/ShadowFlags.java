/*
 * Tracks three independent change markers for a shadow, all false when constructed. The public
 * fields and their accessors read and write the same values, and no method here resets them
 * together.
 */
package app.filter.settings;

/** Which LayerShadow values a change carries. */
public final class ShadowFlags {
    public boolean colorChanged;
    public boolean radiusChanged;
    public boolean distanceChanged;

    public final boolean isColorChanged() {
        return this.colorChanged;
    }

    public final void setColorChanged(boolean colorChanged) {
        this.colorChanged = colorChanged;
    }

    public final boolean isRadiusChanged() {
        return this.radiusChanged;
    }

    public final void setRadiusChanged(boolean radiusChanged) {
        this.radiusChanged = radiusChanged;
    }

    public final boolean isDistanceChanged() {
        return this.distanceChanged;
    }

    public final void setDistanceChanged(boolean distanceChanged) {
        this.distanceChanged = distanceChanged;
    }
}
