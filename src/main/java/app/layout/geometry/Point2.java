/*
 * Mutable float point that can be mapped through a Matrix2D and is compared and hashed by value.
 */
package app.layout.geometry;
import kotlin.jvm.internal.Intrinsics;

public final class Point2 {
    public float x;
    public float y;

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Because equals and hashCode read x and y, changing either one also changes the point's hash.
     */
    public final void setX(float x) {
        this.x = x;
    }

    public final void setY(float y) {
        this.y = y;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    /**
     * Returns a new point and leaves this one unchanged. The formula matches the one
     * Matrix2D.concat composes, so transforming by m1 and then m2 equals transforming once by
     * m1.concat(m2). For example, (1, 2) through translate(4, 0) becomes (5, 2).
     */
    public final Point2 transform(Matrix2D m) {
        Intrinsics.checkNotNullParameter(m, "m");
        return new Point2((m.getA() * this.x) + (m.getC() * this.y) + m.getX(), (m.getB() * this.x) + (m.getD() * this.y) + m.getY());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Point2)) {
            return false;
        }
        Point2 point2 = (Point2) other;
        // Floats are compared with Float.compare rather than ==, as hashCode uses floatToIntBits,
        // so equal points also hash alike.
        if (Float.compare(this.x, point2.x) != 0) {
            return false;
        }
        return Float.compare(this.y, point2.y) == 0;
    }

    @Override
    public int hashCode() {
        return (Float.floatToIntBits(this.x) * 31) + Float.floatToIntBits(this.y);
    }

    @Override
    public String toString() {
        return "CGPoint(x: " + this.x + ", y: " + this.y + ')';
    }
}
