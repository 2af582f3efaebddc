/*
 * Builds the matrices for quarter-turn rotations. rotationMatrix gives the pure turn about the
 * origin, and toMatrix follows it with the translation that moves the turned image back into
 * non-negative coordinates.
 */
package app.layout.geometry;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class RotationKt {

    public static final Matrix2D rotationMatrix(RotationAngle rotationAngle) {
        Intrinsics.checkNotNullParameter(rotationAngle, "<this>");
        switch (rotationAngle) {
            case none:
                return new Matrix2D(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
            case angle90:
                // angle90 maps (px, py) to (−py, px).
                return new Matrix2D(0.0f, 1.0f, -1.0f, 0.0f, 0.0f, 0.0f);
            case angle180:
                return new Matrix2D(-1.0f, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f);
            case angle270:
                // angle270 maps (px, py) to (py, −px).
                return new Matrix2D(0.0f, -1.0f, 1.0f, 0.0f, 0.0f, 0.0f);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final Matrix2D toMatrix(RotationAngle rotationAngle, Size2 size) {
        Intrinsics.checkNotNullParameter(rotationAngle, "<this>");
        Intrinsics.checkNotNullParameter(size, "size");
        Matrix2D matrix2D;
        switch (rotationAngle) {
            case none:
                return Matrix2D.IDENTITY;
            case angle90:
                // Quarter turns swap the box to h×w, so angle90 shifts by the height: a 4×2 image
                // gives (px, py) → (2 − py, px).
                matrix2D = Matrix2D.Companion.translate(size.getHeight(), 0.0f);
                break;
            case angle180:
                matrix2D = Matrix2D.Companion.translate(size.getWidth(), size.getHeight());
                break;
            case angle270:
                // angle270 gives (py, w − px); the shift uses the width because −px spans [−w, 0].
                matrix2D = Matrix2D.Companion.translate(0.0f, size.getWidth());
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The turn is applied first and the translation second, following concat's order.
        return rotationMatrix(rotationAngle).concat(matrix2D);
    }
}
