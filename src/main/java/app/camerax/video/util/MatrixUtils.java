// Stand-in for the app's GL video package (app.camerax.video.util), which is not in the sources.
// The matrix work runs for real on the CPU through android.opengl.Matrix.
package app.camerax.video.util;

import android.opengl.Matrix;

/** Flips and rotates a 4x4 GL matrix in place. */
public class MatrixUtils {
    public static void flip(float[] m, boolean x, boolean y) {
        Matrix.scaleM(m, 0, x ? -1f : 1f, y ? -1f : 1f, 1f);
    }

    public static void rotate(float[] m, float angle) {
        Matrix.rotateM(m, 0, angle, 0f, 0f, 1f);
    }
}
