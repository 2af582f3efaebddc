package app.layout.geometry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AffineMap {

    public static final Companion Companion = new Companion(null);
    public float scale;
    public float offset;

    public AffineMap(float s, float x) {
        this.scale = s;
        this.offset = x;
    }

    // Bit 0 of i selects the default scale, bit 1 the default offset.
    public AffineMap(float s, float x, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? 1.0f : s, (i & 2) != 0 ? 0.0f : x);
    }

    public final AffineMap times(AffineMap matrix) {
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        // Composition applies this map first, then the argument: x -> matrix.scale * (scale * x +
        // offset) + matrix.offset. With this = (2, 1) and matrix = (3, 4) the result is (6, 7).
        return new AffineMap(this.scale * matrix.scale, matrix.offset + (matrix.scale * this.offset));
    }

    public AffineMap() {
        // Mask 3 sets both default bits, so the no-argument form is the identity map, scale 1 and
        // offset 0.
        this(0.0f, 0.0f, 3, null);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AffineMap)) {
            return false;
        }
        AffineMap matrix1D = (AffineMap) other;
        // Floats are compared with Float.compare rather than ==, so NaN equals NaN and 0.0f differs
        // from -0.0f, as in hashCode.
        if (Float.compare(this.scale, matrix1D.scale) != 0) {
            return false;
        }
        if (Float.compare(this.offset, matrix1D.offset) != 0) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return (Float.floatToIntBits(this.scale) * 31) + Float.floatToIntBits(this.offset);
    }

    public String toString() {
        return "Matrix1D(s=" + this.scale + ", x=" + this.offset + ')';
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final AffineMap ofOffset(float offset) {
            return new AffineMap(1.0f, offset);
        }

        public final AffineMap ofScaleOffset(float scale, float offsetAtOne) {
            // Builds the map that scales about x = 1, so an input of 1 always maps to offsetAtOne.
            // With scale 0.5 and offsetAtOne 1 the offset is 0.5, and 1 maps to 0.5 * 1 + 0.5 = 1.
            return new AffineMap(scale, (scale * (-offsetAtOne)) + offsetAtOne);
        }
    }
}
