/*
 * Holds a mutable, axis-aligned rectangle as four float edges, each with a public field, getter
 * and setter. equals and hashCode treat two rectangles as equal only when every edge matches bit
 * for bit. The setters do no checks, so left may exceed right or top exceed bottom.
 */
package app.surface.render;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.camera.core.StringDecoder;

public final class FloatRect {

    public float left;
    public float top;
    public float right;
    public float bottom;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FloatRect)) return false;
        FloatRect other = (FloatRect) o;
        // Float.compare runs the same check for each of the four edges: like floatToIntBits in
        // hashCode, it tells 0.0f from -0.0f and takes NaN as equal to NaN.
        if (Float.compare(left, other.left) != 0) return false;
        if (Float.compare(top, other.top) != 0) return false;
        if (Float.compare(right, other.right) != 0) return false;
        if (Float.compare(bottom, other.bottom) != 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same bit patterns Float.compare uses, so it agrees with equals. For
        // example, edges (1, 2, 3, 4) each add their raw int bits, weighted by powers of 31 from
        // left to bottom.
        return ((Float.floatToIntBits(left) * 31 + Float.floatToIntBits(top)) * 31
                + Float.floatToIntBits(right)) * 31 + Float.floatToIntBits(bottom);
    }

    @Override
    public String toString() {
        // Joins fixed text pieces from StringDecoder with the four edge values, in the order left,
        // top, right, bottom.
        return StringDecoder.decode("NgtVOR0AGlwnKRMLTgcIAh4ROQgHHgQ=") +
                left + StringDecoder.decode("TUpNOh1c") +
                top + StringDecoder.decode("TUpLPAoJHgQ=") +
                right + StringDecoder.decode("TUpbOhkVBVRo") +
                bottom + ")";
    }

    public final void setRight(float right) {
        this.right = right;
    }

    public final void setTop(float top) {
        this.top = top;
    }

    public final void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public final void setLeft(float left) {
        this.left = left;
    }

    public FloatRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    // Each set bit of mask replaces the matching argument with 0.
    public FloatRect(float left, float top, float right, float bottom, int mask, DefaultConstructorMarker marker) {
        // For example, mask 5 (bits 1 and 4) zeroes left and right and keeps top and bottom.
        this((mask & 1) != 0 ? 0.0F : left, (mask & 2) != 0 ? 0.0F : top,
                (mask & 4) != 0 ? 0.0F : right, (mask & 8) != 0 ? 0.0F : bottom);
    }

    public FloatRect() {
        // Mask 15 sets all four bits, so every argument is replaced with 0 and the result is the
        // zero rectangle.
        this(0.0F, 0.0F, 0.0F, 0.0F, 15, null);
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

    public final float getBottom() {
        return this.bottom;
    }

}
