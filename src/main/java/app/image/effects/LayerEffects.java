/*
 * Groups eight LayerVector triples for a layer part's geometric steps. The fields are created once
 * and have no setters, so callers edit the x, y and z of the returned vectors in place rather than
 * replacing them.
 */
package app.image.effects;

/** Geometric steps of a layer part: scale, translate, pivot, tilt, skew, flip and crop. */
public final class LayerEffects {
    /**
     * Every vector starts at (0, 0, 0), scale included, so an unset scale cannot be told from a
     * zero one by its value alone.
     */
    public LayerVector scale = new LayerVector();
    public LayerVector translate = new LayerVector();
    public LayerVector pivot = new LayerVector();
    public LayerVector tilt = new LayerVector();
    public LayerVector skew = new LayerVector();
    public LayerVector flip = new LayerVector();
    public LayerVector cropStart = new LayerVector();
    public LayerVector cropEnd = new LayerVector();

    public final LayerVector getScale() {
        return this.scale;
    }

    public final LayerVector getTranslate() {
        return this.translate;
    }

    public final LayerVector getPivot() {
        return this.pivot;
    }

    public final LayerVector getTilt() {
        return this.tilt;
    }

    public final LayerVector getSkew() {
        return this.skew;
    }

    public final LayerVector getFlip() {
        return this.flip;
    }

    public final LayerVector getCropStart() {
        return this.cropStart;
    }

    public final LayerVector getCropEnd() {
        return this.cropEnd;
    }
}
