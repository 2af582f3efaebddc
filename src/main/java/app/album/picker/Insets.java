/*
 * Holds an alpha value and four edge offsets as public mutable floats with matching getters; the
 * constructor takes them in the order alpha, left, top, right, an int, then bottom.
 */
package app.album.picker;

public final class Insets {
    public float alpha;
    public float bottom;
    public float left;
    public float right;
    public float top;

    // flags is accepted but not stored
    public Insets(float alpha, float left, float top, float right, int flags, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.alpha = alpha;
    }

    public final float getAlpha() {
        return this.alpha;
    }

    public final float getBottom() {
        return this.bottom;
    }

    public final float getLeft() {
        return this.left;
    }

    public final float getRight() {
        return this.right;
    }

    public final float getTop() {
        return this.top;
    }
}
