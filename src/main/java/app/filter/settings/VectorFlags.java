/*
 * Marks, per axis, whether a vector's x, y or z changed. The three flags start false and are
 * independent, and they are set either through the setters or through the public fields.
 */
package app.filter.settings;

/** Which LayerVector values a change carries. */
public final class VectorFlags {
    public boolean xChanged;
    public boolean yChanged;
    public boolean zChanged;

    public final boolean isXChanged() {
        return this.xChanged;
    }

    public final void setXChanged(boolean xChanged) {
        this.xChanged = xChanged;
    }

    public final boolean isYChanged() {
        return this.yChanged;
    }

    public final void setYChanged(boolean yChanged) {
        this.yChanged = yChanged;
    }

    public final boolean isZChanged() {
        return this.zChanged;
    }

    public final void setZChanged(boolean zChanged) {
        this.zChanged = zChanged;
    }
}
