/*
 * Keeps four independent booleans, one per region value, all false when constructed. Each can be
 * set through its setter or its public field. Nothing here clears them, so an instance reused for
 * a later change still carries its earlier marks until they are set back to false.
 */
package app.filter.settings;

/** Which MagnifierRegion values a change carries. */
public final class MagnifierRegionFlags {
    public boolean colorChanged;
    public boolean positionChanged;
    public boolean sizeChanged;
    public boolean borderChanged;

    public final boolean isColorChanged() {
        return this.colorChanged;
    }

    public final void setColorChanged(boolean colorChanged) {
        this.colorChanged = colorChanged;
    }

    public final boolean isPositionChanged() {
        return this.positionChanged;
    }

    public final void setPositionChanged(boolean positionChanged) {
        this.positionChanged = positionChanged;
    }

    public final boolean isSizeChanged() {
        return this.sizeChanged;
    }

    public final void setSizeChanged(boolean sizeChanged) {
        this.sizeChanged = sizeChanged;
    }

    public final boolean isBorderChanged() {
        return this.borderChanged;
    }

    public final void setBorderChanged(boolean borderChanged) {
        this.borderChanged = borderChanged;
    }
}
