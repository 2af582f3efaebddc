/*
 * Holds an axis-aligned rectangle as an origin plus a size and computes the scale-and-translate
 * matrix that fits it into another rect. fitMatrix derives per-axis scales from the FitConfig
 * scale mode, then takes matching anchor fractions from the alignments and translates so the
 * scaled content's anchor meets the target's anchor. The nested Factory rebuilds a rect from two
 * corners given in any order, and transform relies on it after mapping corners through a Matrix2D.
 */
package app.layout.geometry;

import kotlin.NoWhenBranchMatchedException;

/**
 * Axis aligned bounds.
 */
public final class Rect2 {

    public final Point2 origin;
    public final Size2 size;

    /** Factory for constructing rectangles. */
    public static final class Factory {
        public Factory() {
        }

        /**
         * Sorts each axis on its own, so width and height are never negative; for example, corners
         * (5,1) and (2,4) give origin (2,1) and size 3x3.
         */
        public final Rect2 fromCorners(Point2 point1, Point2 point2) {
            float minX, maxX;
            if (point1.getX() < point2.getX()) {
                minX = point1.getX();
                maxX = point2.getX();
            } else {
                minX = point2.getX();
                maxX = point1.getX();
            }
            float minY, maxY;
            if (point1.getY() < point2.getY()) {
                minY = point1.getY();
                maxY = point2.getY();
            } else {
                minY = point2.getY();
                maxY = point1.getY();
            }
            return new Rect2(minX, minY, maxX - minX, maxY - minY);
        }
    }

    public Rect2(Point2 origin, Size2 size) {
        this.origin = origin;
        this.size = size;
    }

    /** Construct from raw x/y/width/height. */
    public Rect2(float x, float y, float width, float height) {
        this(new Point2(x, y), new Size2(width, height));
    }

    public final Point2 getOrigin() {
        return origin;
    }

    public final float getWidth() {
        return size.getWidth();
    }

    public final float getHeight() {
        return size.getHeight();
    }

    /**
     * Maps only the origin and bottom-right corners, then normalizes them through fromCorners, so
     * a mirroring matrix still yields a non-negative size.
     */
    public final Rect2 transform(Matrix2D mat) {
        Point2 topLeft = getOrigin().transform(mat);
        Point2 bottomRight = getBottomRight().transform(mat);
        return FACTORY.fromCorners(topLeft, bottomRight);
    }

    public final Matrix2D fitMatrix(Rect2 rect, FitConfig config) {
        float minX = origin.getX();
        float minY = origin.getY();
        float initialWidth = size.getWidth();
        float initialHeight = size.getHeight();

        float targetWidth = rect.getWidth();
        float targetHeight = rect.getHeight();

        float scaleX;
        float scaleY;
        // With ScaleMode.none the content keeps its size and is only moved by alignment.
        boolean shouldScale = config.getScaleMode() != ScaleMode.none;
        if (shouldScale) {
            switch (config.getScaleMode()) {
                case aspectFillInside:
                case aspectFillOutside:
                case aspectFillWidth:
                case aspectFillHeight: {
                    ScaleMode mode = config.getScaleMode();
                    float scale;
                    switch (mode) {
                        case aspectFillInside:
                            // Scales by the axis whose aspect ratio dominates so the whole content
                            // fits: 200x100 (ratio 2) into 100x100 (ratio 1) takes 100/200 = 0.5,
                            // giving 100x50.
                            scale = (initialWidth / initialHeight) > (targetWidth / targetHeight) ? targetWidth / initialWidth : targetHeight / initialHeight;
                            break;
                        case aspectFillOutside:
                            // The reversed comparison makes the content cover the target: the same
                            // 200x100 into 100x100 takes 100/100 = 1, giving 200x100.
                            scale = (initialWidth / initialHeight) < (targetWidth / targetHeight) ? targetWidth / initialWidth : targetHeight / initialHeight;
                            break;
                        case aspectFillHeight:
                            scale = targetHeight / initialHeight;
                            break;
                        default:
                            scale = targetWidth / initialWidth;
                            break;
                    }
                    scaleX = scale;
                    scaleY = scale;
                    break;
                }
                // The remaining modes scale each axis independently to fill the target exactly.
                // Float division means a zero source width or height yields infinite or NaN scales
                // instead of an exception.
                default:
                    scaleX = targetWidth / initialWidth;
                    scaleY = targetHeight / initialHeight;
                    break;
            }
        } else {
            scaleX = 1f;
            scaleY = 1f;
        }

        // The origin holds only the shift caused by scaling about the coordinate origin, (scale -
        // 1) * min; the minX subtracted in tx cancels it.
        Rect2 fitRect = new Rect2(scaleX * minX - minX, scaleY * minY - minY, initialWidth * scaleX, initialHeight * scaleY);

        float ax; float ay; float bx; float by;
        // The same fraction is applied to the content and to the target, so left pins left edges,
        // center pins centers and right pins right edges.
        switch (config.getHAlign()) {
            case left:
                ax = 0.0f; bx = 0.0f; break;
            case center:
                ax = 0.5f; bx = 0.5f; break;
            case right:
                ax = 1.0f; bx = 1.0f; break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        switch (config.getVAlign()) {
            case top:
                ay = 0.0f; by = 0.0f; break;
            case center:
                ay = 0.5f; by = 0.5f; break;
            case bottom:
                ay = 1.0f; by = 1.0f; break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        Point2 pa = fitRect.pointAt(ax, ay);
        Point2 pb = rect.pointAt(bx, by);
        // Chosen so that scaleX * (minX + ax * initialWidth) + tx equals pb.x. Trace: content at
        // (10,0) sized 200x100, target (0,0,100,100), centered aspectFillInside: the scale is 0.5,
        // fitRect x is -5, pa is (45,25) and pb is (50,50), so tx = -5 and ty = 25.
        float tx = pb.getX() - pa.getX() - minX;
        float ty = pb.getY() - pa.getY() - minY;

        return new Matrix2D(scaleX, 0f, 0f, scaleY, tx, ty);
    }

    /** Convert normalized point inside this rect to global coords. */
    public final Point2 pointAt(float x, float y) {
        // Fractions outside 0..1 extrapolate past the edges; (0.5, 0.5) gives the center and (1,
        // 1) equals getBottomRight.
        return new Point2(origin.getX() + size.getWidth() * x, origin.getY() + size.getHeight() * y);
    }

    /** Bottom-right corner of this rect. */
    public final Point2 getBottomRight() {
        return new Point2(origin.getX() + size.getWidth(), origin.getY() + size.getHeight());
    }

    /** Returns human readable debug string. */
    @Override
    public String toString() {
        return "x: " + origin.getX() + ", y: " + origin.getY() + ", w: " + size.getWidth() + ", h: " + size.getHeight();
    }

    @Override
    public int hashCode() {
        // Combines the same two parts that equals compares, so rects that are equal hash alike.
        int result = origin.hashCode();
        result = result * 31 + size.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Rect2)) return false;
        Rect2 o = (Rect2) other;
        if (!(origin.equals(o.origin))) return false;
        if (!(size.equals(o.size))) return false;
        return true;
    }

    /** Shared rectangle factory. */
    public static final Factory FACTORY = new Factory();

    static {
        new Rect2(0.0f, 0.0f, 0.0f, 0.0f);
    }
}
