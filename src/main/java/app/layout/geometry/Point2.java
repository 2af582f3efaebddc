package app.layout.geometry;

public final class Point2 {
    public float x;
    public float y;

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }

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
     * Applies the affine map: x' = a*x + c*y + tx, y' = b*x + d*y + ty. For example, scale(-1,1)
     * then translate(10,0) maps (3,4) to (7,4).
     */
    public final Point2 transform(Matrix2D m) {
        u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2.वमे(m, "m");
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
        // Floats are compared with the helper rather than ==, and hashCode uses floatToIntBits, so
        // equal points also hash alike.
        if (!u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2.कममेॅम(this.x, point2.x)) {
            return false;
        }
        return u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2.कममेॅम(this.y, point2.y);
    }

    @Override
    public int hashCode() {
        return (Float.floatToIntBits(this.x) * 31) + Float.floatToIntBits(this.y);
    }

    @Override
    public String toString() {
        // Prints the label CGPoint, not Point2.
        return "CGPoint(x: " + this.x + ", y: " + this.y + ')';
    }
}
