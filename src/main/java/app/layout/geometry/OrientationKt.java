/*
 * Maps each ImageOrientation, together with a mirrored flag, to the mirror mode and rotation angle
 * that make up an ImageTransform. toImageTransform picks one of two eight-entry tables by the
 * flag. Each entry of the mirrored table is the matching unmirrored entry with the mirror toggled
 * between none and horizontal and the rotation turned a further 180°.
 */
package app.layout.geometry;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class OrientationKt {

    public static final ImageTransform mirroredTransform(ImageOrientation imageOrientation) {
        Intrinsics.checkNotNullParameter(imageOrientation, "<this>");
        switch (imageOrientation) {
            case UP:
                // A horizontal mirror followed by a 180° turn is a vertical flip: on a w×h image,
                // (px, py) goes to (w − px, py) and then to (px, h − py).
                return new ImageTransform(MirrorMode.horizontal, RotationAngle.angle180);
            case DOWN:
                return new ImageTransform(MirrorMode.horizontal, RotationAngle.none);
            case LEFT:
                // Here the two steps combine into a diagonal swap: horizontal maps (px, py) to (w
                // − px, py), and angle270 then maps that to (py, px).
                return new ImageTransform(MirrorMode.horizontal, RotationAngle.angle270);
            case RIGHT:
                return new ImageTransform(MirrorMode.horizontal, RotationAngle.angle90);
            case UP_MIRRORED:
                return new ImageTransform(MirrorMode.none, RotationAngle.angle180);
            case DOWN_MIRRORED:
                return new ImageTransform(MirrorMode.none, RotationAngle.none);
            case LEFT_MIRRORED:
                return new ImageTransform(MirrorMode.none, RotationAngle.angle90);
            case RIGHT_MIRRORED:
                return new ImageTransform(MirrorMode.none, RotationAngle.angle270);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final ImageTransform unmirroredTransform(ImageOrientation imageOrientation) {
        Intrinsics.checkNotNullParameter(imageOrientation, "<this>");
        switch (imageOrientation) {
            case UP:
                // UP is the only orientation whose unmirrored transform is the identity.
                return new ImageTransform(MirrorMode.none, RotationAngle.none);
            case DOWN:
                return new ImageTransform(MirrorMode.none, RotationAngle.angle180);
            case LEFT:
                // Quarter turns swap the output box. LEFT on a 4×2 image gives angle90, which
                // sends (0,0) to (2,0) and (4,2) to (0,4).
                return new ImageTransform(MirrorMode.none, RotationAngle.angle90);
            case RIGHT:
                return new ImageTransform(MirrorMode.none, RotationAngle.angle270);
            case UP_MIRRORED:
                return new ImageTransform(MirrorMode.horizontal, RotationAngle.none);
            case DOWN_MIRRORED:
                return new ImageTransform(MirrorMode.horizontal, RotationAngle.angle180);
            case LEFT_MIRRORED:
                return new ImageTransform(MirrorMode.horizontal, RotationAngle.angle270);
            case RIGHT_MIRRORED:
                return new ImageTransform(MirrorMode.horizontal, RotationAngle.angle90);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final ImageTransform toImageTransform(ImageOrientation imageOrientation, boolean mirrored) {
        Intrinsics.checkNotNullParameter(imageOrientation, "<this>");
        return mirrored ? mirroredTransform(imageOrientation) : unmirroredTransform(imageOrientation);
    }
}
