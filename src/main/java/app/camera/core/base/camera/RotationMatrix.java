package app.camera.core.base.camera;

/**
 * Texture coordinates (four x,y pairs: bottom-left, bottom-right, top-left, top-right) of a
 * picture turned by 0, 90, 180 and 270 degrees.
 */
public final class RotationMatrix {
    public static final float[] MATRIX_0 = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    public static final float[] MATRIX_90 = {1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};
    public static final float[] MATRIX_180 = {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
    public static final float[] MATRIX_270 = {0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};

    private RotationMatrix() {
    }
}
