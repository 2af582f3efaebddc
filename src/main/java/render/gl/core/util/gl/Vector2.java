/*
 * A mutable float pair whose arithmetic methods each return a new Vector2 and leave this one
 * unchanged; only the public fields and the setters change a vector in place.
 */
package render.gl.core.util.gl;

/**
 * A 2D point or vector of floats.
 */
public final class Vector2 {
    public float x;
    public float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final void setY(float y) {
        this.y = y;
    }

    public final Vector2 plus(Vector2 other) {
        return new Vector2(this.x + other.x, this.y + other.y);
    }

    public final Vector2 times(float factor) {
        return new Vector2(this.x * factor, this.y * factor);
    }

    /**
     * Multiplies each axis by its own factor, e.g. (2,3).scale(2,0.5) gives (4,1.5); times(f)
     * gives the same result as scale(f,f).
     */
    public final Vector2 scale(float sx, float sy) {
        return new Vector2(this.x * sx, this.y * sy);
    }

    /** This point moved by (dx, dy). */
    public final Vector2 ndcToScreen(float dx, float dy) {
        return new Vector2(this.x + dx, this.y + dy);
    }

    @Override
    public String toString() {
        return "(" + this.x + "," + this.y + ")";
    }
}
