/*
 * Groups eight VectorFlags, one per transform value, each created with the object, so the getters
 * return null only if a caller assigns null to a public field. The getters hand out the live
 * objects, so setting an axis flag on a returned VectorFlags marks this change directly. Nothing
 * is copied or reset here.
 */
package app.filter.settings;

/** Which LayerEffects values a change carries. */
public final class EffectsFlags {
    public VectorFlags scale = new VectorFlags();
    public VectorFlags translate = new VectorFlags();
    public VectorFlags pivot = new VectorFlags();
    public VectorFlags tilt = new VectorFlags();
    public VectorFlags skew = new VectorFlags();
    public VectorFlags flip = new VectorFlags();
    public VectorFlags cropStart = new VectorFlags();
    public VectorFlags cropEnd = new VectorFlags();

    public final VectorFlags getScale() {
        return this.scale;
    }

    public final VectorFlags getTranslate() {
        return this.translate;
    }

    public final VectorFlags getPivot() {
        return this.pivot;
    }

    public final VectorFlags getTilt() {
        return this.tilt;
    }

    public final VectorFlags getSkew() {
        return this.skew;
    }

    public final VectorFlags getFlip() {
        return this.flip;
    }

    public final VectorFlags getCropStart() {
        return this.cropStart;
    }

    public final VectorFlags getCropEnd() {
        return this.cropEnd;
    }
}
