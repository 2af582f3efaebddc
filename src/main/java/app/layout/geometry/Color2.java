package app.layout.geometry;

/**
 * Represents a color as RGB with float values.
 */
public final class Color2 {
    public float r;
    public float g;
    public float b;

    /**
     * Accessors return the public fields directly; writes to r, g or b are visible to any holder
     * of this instance.
     */
    public final float getR() {
        return r;
    }
    public final float getG() {
        return g;
    }
    public final float getB() {
        return b;
    }

    @Override
    public String toString() {
        return "Color(r=" + r + ", g=" + g + ", b=" + b + ")";
    }

    @Override
    public int hashCode() {
        // Mixes all three channels with the usual 31 multiplier, so colors that differ in any one
        // channel usually hash apart.
        int result = Float.hashCode(r);
        result = result * 31 + Float.hashCode(g);
        result = result * 31 + Float.hashCode(b);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Color2)) return false;
        Color2 o = (Color2) other;
        // Float.compare agrees with Float.hashCode: 0.0f and -0.0f differ, and NaN channels
        // compare equal to NaN.
        if (Float.compare(r, o.r) != 0) return false;
        if (Float.compare(g, o.g) != 0) return false;
        if (Float.compare(b, o.b) != 0) return false;
        return true;
    }
}
