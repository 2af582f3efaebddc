/*
 * Holds a layer part's drop-shadow colour, radius and distance as plain fields with unchecked
 * accessors. All three start at 0 until set.
 */
package app.image.effects;

/** Drop shadow of a layer part. */
public final class LayerShadow {
    public int color;
    public float radius;
    public float distance;

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final float getRadius() {
        return this.radius;
    }

    public final void setRadius(float radius) {
        this.radius = radius;
    }

    public final float getDistance() {
        return this.distance;
    }

    public final void setDistance(float distance) {
        this.distance = distance;
    }
}
