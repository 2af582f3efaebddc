/*
 * Pairs a mirror mode with a rotation angle as an immutable value and turns the pair into one
 * affine Matrix2D for an image of a given size. toMatrix builds the mirror matrix and the rotation
 * matrix from the same size, then concatenates them so that the mirror is applied first and the
 * rotation second.
 */
package app.layout.geometry;
import kotlin.jvm.internal.Intrinsics;

public final class ImageTransform {
    public final MirrorMode mirror;
    public final RotationAngle rotation;

    public ImageTransform(MirrorMode mirror, RotationAngle rotation) {
        Intrinsics.checkNotNullParameter(mirror, "mirror");
        Intrinsics.checkNotNullParameter(rotation, "rotation");
        this.mirror = mirror;
        this.rotation = rotation;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageTransform)) {
            return false;
        }
        ImageTransform imageTransform = (ImageTransform) other;
        if (this.mirror != imageTransform.mirror) {
            return false;
        }
        return this.rotation == imageTransform.rotation;
    }

    @Override
    public int hashCode() {
        return (this.mirror.hashCode() * 31) + this.rotation.hashCode();
    }

    @Override
    public String toString() {
        return "ImageTransform(mirror=" + this.mirror + ", rotation=" + this.rotation + ')';
    }

    public final Matrix2D toMatrix(Size2 size) {
        Intrinsics.checkNotNullParameter(size, "size");
        // Both parts can use the original size because a mirror keeps the w×h box. For example,
        // horizontal with angle90 on a 4×2 image maps (0,0) to (4,0), and then to (2,4).
        return ImageTransformKt.toMatrix(this.mirror, size).concat(RotationKt.toMatrix(this.rotation, size));
    }
}
