/*
 * Bundles a horizontal alignment, a vertical alignment and a scale mode, which Rect2.fitMatrix
 * reads to place content inside a target rect. The three fields are public and mutable, yet
 * hashCode and equals depend on all of them, so changing a field of an instance that serves as a
 * hash key leaves it stored under its old hash.
 */
package app.layout.geometry;

/**
 * Configuration for fitting geometry into a target rect.
 */
public final class FitConfig {
    public HorizontalAlign hAlign;
    public VerticalAlign vAlign;
    public ScaleMode scaleMode;

    public FitConfig(HorizontalAlign hAlign, VerticalAlign vAlign, ScaleMode scaleMode) {
        this.hAlign = hAlign;
        this.vAlign = vAlign;
        this.scaleMode = scaleMode;
    }

    public final HorizontalAlign getHAlign() {
        return hAlign;
    }
    public final VerticalAlign getVAlign() {
        return vAlign;
    }
    public final ScaleMode getScaleMode() {
        return scaleMode;
    }

    @Override
    public String toString() {
        return "FitConfig(hAlign=" + hAlign + ", vAlign=" + vAlign + ", scaleMode=" + scaleMode + ")";
    }

    @Override
    public int hashCode() {
        int result = hAlign.hashCode();
        result = result * 31 + vAlign.hashCode();
        result = result * 31 + scaleMode.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FitConfig)) return false;
        FitConfig o = (FitConfig) other;
        // Enum constants are singletons, so identity comparison is exact and also accepts null
        // fields.
        if (hAlign != o.hAlign) return false;
        if (vAlign != o.vAlign) return false;
        if (scaleMode != o.scaleMode) return false;
        return true;
    }

    /**
     * Centers the content on both axes and scales it uniformly so that all of it fits inside the
     * target.
     */
    public static final FitConfig DEFAULT = new FitConfig(HorizontalAlign.center, VerticalAlign.center, ScaleMode.aspectFillInside);

    static {
        new FitConfig(HorizontalAlign.center, VerticalAlign.center, ScaleMode.aspectFillOutside);
        new FitConfig(HorizontalAlign.left, VerticalAlign.top, ScaleMode.stretchFill);
        new FitConfig(HorizontalAlign.center, VerticalAlign.center, ScaleMode.none);
    }
}
