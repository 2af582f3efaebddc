/*
 * Holds a 2D affine transform as six floats and maps a point (px, py) to (a·px + c·py + x, b·px +
 * d·py + y), the same formula Point2.transform applies. concat composes two matrices into a new
 * one, toArray exposes the 3×3 form, and Companion builds pure translations and scales. The mirror
 * and rotation helpers chain these through concat. Equality and hashing use the bits of all six
 * floats, so matrices that differ only by rounding are unequal.
 */
package app.layout.geometry;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Matrix2D {
    public float a;
    public float b;
    public float c;
    public float d;
    public float x;
    public float y;
    public static final Companion Companion = new Companion(null);

    /**
     * Mask 63 sets all six bits, so every argument takes its default and the result is (1, 0, 0,
     * 1, 0, 0), the identity.
     */
    public static final Matrix2D IDENTITY = new Matrix2D(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 63, null);

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Matrix2D)) {
            return false;
        }
        Matrix2D matrix2D = (Matrix2D) other;
        // Float.compare keeps equals consistent with the floatToIntBits hash, so NaN equals NaN
        // and 0.0 differs from -0.0.
        if (Float.compare(this.a, matrix2D.a) != 0) {
            return false;
        }
        if (Float.compare(this.b, matrix2D.b) != 0) {
            return false;
        }
        if (Float.compare(this.c, matrix2D.c) != 0) {
            return false;
        }
        if (Float.compare(this.d, matrix2D.d) != 0) {
            return false;
        }
        if (Float.compare(this.x, matrix2D.x) != 0) {
            return false;
        }
        return Float.compare(this.y, matrix2D.y) == 0;
    }

    @Override
    public int hashCode() {
        return (((((((((Float.floatToIntBits(this.a) * 31) + Float.floatToIntBits(this.b)) * 31) + Float.floatToIntBits(this.c)) * 31) + Float.floatToIntBits(this.d)) * 31) + Float.floatToIntBits(this.x)) * 31) + Float.floatToIntBits(this.y);
    }

    @Override
    public String toString() {
        return "Matrix2D(a=" + this.a + ", b=" + this.b + ", c=" + this.c + ", d=" + this.d + ", x=" + this.x + ", y=" + this.y + ')';
    }

    public final float getA() {
        return this.a;
    }

    public final float getB() {
        return this.b;
    }

    public final float getC() {
        return this.c;
    }

    public final float getD() {
        return this.d;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public Matrix2D(float a, float b, float c, float d, float x, float y) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.x = x;
        this.y = y;
    }

    public final Matrix2D concat(Matrix2D m2) {
        Intrinsics.checkNotNullParameter(m2, "m2");
        // The result applies this matrix first and m2 second: this matrix's translation (x, y) is
        // sent through m2's linear part before m2's own translation is added.
        float tx = m2.a * this.x + m2.c * this.y + m2.x;
        float ty = this.x * m2.b + this.y * m2.d + m2.y;
        // The linear part is the row-vector product this·m2. For example, scale(-1, 1) concat
        // translate(4, 0) gives (-1, 0, 0, 1, 4, 0), which maps px to 4 − px.
        return new Matrix2D(this.a * m2.a + this.b * m2.c, this.a * m2.b + this.b * m2.d, this.d * m2.c + this.c * m2.a, this.c * m2.b + this.d * m2.d, tx, ty);
    }

    // 3x3 affine matrix, one column after another
    public final float[] toArray() {
        return new float[]{this.a, this.b, 0.0f, this.c, this.d, 0.0f, this.x, this.y, 1.0f};
    }

    public Matrix2D() {
        // Mask 63 makes the no-argument constructor yield the identity as well.
        this(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 63, null);
    }

    // Each set bit in mask replaces that argument with its identity default
    public Matrix2D(float a, float b, float c, float d, float x, float y, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 1.0f : a, (mask & 2) != 0 ? 0.0f : b, (mask & 4) != 0 ? 0.0f : c, (mask & 8) != 0 ? 1.0f : d, (mask & 16) != 0 ? 0.0f : x, (mask & 32) != 0 ? 0.0f : y);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        /**
         * Has an identity linear part with an offset, so concatenating it last shifts every mapped
         * point by (x, y).
         */
        public final Matrix2D translate(float x, float y) {
            return new Matrix2D(1.0f, 0.0f, 0.0f, 1.0f, x, y);
        }

        /**
         * Scales about the origin with no translation; a negative factor flips across an axis.
         */
        public final Matrix2D scale(float x, float y) {
            return new Matrix2D(x, 0.0f, 0.0f, y, 0.0f, 0.0f);
        }
    }
}
