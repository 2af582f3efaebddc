/*
 * Turns a MirrorMode into scale factors, and into an affine matrix that flips the image and shifts
 * it back into place. toMatrix starts from mirrorScale and adds a translation by the flipped
 * dimension, so the result maps the w×h box onto itself.
 */
package app.layout.geometry;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ImageTransformKt {

    public static final Point2 mirrorScale(MirrorMode mirrorMode) {
        Intrinsics.checkNotNullParameter(mirrorMode, "<this>");
        switch (mirrorMode) {
            case none:
                return new Point2(1.0f, 1.0f);
            case horizontal:
                return new Point2(-1.0f, 1.0f);
            case vertical:
                return new Point2(1.0f, -1.0f);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final Matrix2D toMatrix(MirrorMode mirrorMode, Size2 size) {
        Intrinsics.checkNotNullParameter(mirrorMode, "<this>");
        Intrinsics.checkNotNullParameter(size, "size");
        Point2 mirrorScale = mirrorScale(mirrorMode);
        Matrix2D scale = Matrix2D.Companion.scale(mirrorScale.getX(), mirrorScale.getY());
        switch (mirrorMode) {
            case none:
                // Scale (1,1) concatenated with IDENTITY is itself the identity.
                return scale.concat(Matrix2D.IDENTITY);
            case horizontal:
                // After x is negated, shifting by the width keeps coordinates in range: with width
                // 4, x=0 goes to 4 and x=4 goes to 0.
                scale = scale.concat(Matrix2D.Companion.translate(size.getWidth(), 0.0f));
                break;
            case vertical:
                // The vertical case works the same way, with y becoming height − y.
                scale = scale.concat(Matrix2D.Companion.translate(0.0f, size.getHeight()));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return scale;
    }
}
