/*
 * Holds magnifier settings as a zoom factor, a corner radius and two MagnifierRegion rectangles.
 * The regions have getters only, so callers edit the returned objects in place.
 */
package app.image.effects;

/** Magnifier settings: zoom, corner radius, source and target rectangles. */
public final class LayerMagnifier {
    /**
     * Zoom starts at 1.0, unlike the radius and the regions' fields, which start at 0.
     */
    public float zoom = 1.0f;
    public float radius;
    public MagnifierRegion source = new MagnifierRegion();
    public MagnifierRegion target = new MagnifierRegion();

    public final float getZoom() {
        return this.zoom;
    }

    public final void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public final float getRadius() {
        return this.radius;
    }

    public final void setRadius(float radius) {
        this.radius = radius;
    }

    public final MagnifierRegion getSource() {
        return this.source;
    }

    public final MagnifierRegion getTarget() {
        return this.target;
    }
}
