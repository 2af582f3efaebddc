package render.gl.core.util.gl;

import android.opengl.GLES31;
import android.util.Log;

/**
 * Reads the GL error flag after a step of the GL filters and reports it under the caller's label.
 */
public final class GlErrorChecker {
    public static final GlErrorChecker instance = new GlErrorChecker();

    /** Logs a pending GL error with the label; when strict, throws instead. */
    public final void check(String label, boolean strict) {
        int error = GLES31.glGetError();
        if (error != GLES31.GL_NO_ERROR) {
            String message = label + ": glError 0x" + Integer.toHexString(error);
            if (strict) {
                throw new IllegalStateException(message);
            }
            Log.e("GlErrorChecker", message);
        }
    }
}
