package app.layout.geometry;

public final class ImageTransformKt {

    /**
     * The values are the per-axis sign of the flip. The none case keeps both axes, and each flip
     * negates one axis.
     */
    public static final Point2 mirrorScale(BannerFragment bannerFragment) {
        u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2.वमे(bannerFragment, "<this>");
        switch (bannerFragment) {
            case none:
                return new Point2(1.0f, 1.0f);
            case horizontal:
                return new Point2(-1.0f, 1.0f);
            case vertical:
                return new Point2(1.0f, -1.0f);
            default:
                throw new u930u945u947.u935u92eu947_2();
        }
    }

    /**
     * The flip happens around the origin, so the image is shifted back by its width or height to
     * stay within 0..size. For example, with width 100 a horizontal flip maps x=30 to -30 and then
     * to 70.
     */
    public static final Matrix2D toMatrix(BannerFragment bannerFragment, Size2 size) {
        u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2.वमे(bannerFragment, "<this>");
        u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2.वमे(size, "size");
        Point2 mirrorScale = mirrorScale(bannerFragment);
        Matrix2D scale = Matrix2D.Companion.scale(mirrorScale.getX(), mirrorScale.getY());
        switch (bannerFragment) {
            case none:
                // Concat with IDENTITY yields a new copy of the scale matrix, here the identity
                // itself.
                return scale.concat(Matrix2D.IDENTITY);
            case horizontal:
                scale = scale.concat(Matrix2D.Companion.translate(size.getWidth(), 0.0f));
                break;
            case vertical:
                scale = scale.concat(Matrix2D.Companion.translate(0.0f, size.getHeight()));
                break;
            default:
                throw new u930u945u947.u935u92eu947_2();
        }
        return scale;
    }
}
