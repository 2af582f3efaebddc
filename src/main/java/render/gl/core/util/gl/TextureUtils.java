package render.gl.core.util.gl;

import android.graphics.Bitmap;
import android.opengl.GLES31;
import android.opengl.GLUtils;

/**
 * Texture helpers of the GL filters. Every call needs a current GL context on the calling thread.
 */
public final class TextureUtils {
    public static final TextureUtils INSTANCE = new TextureUtils();

    /** Makes a 2D texture with linear filtering and edge clamping, and returns its id. */
    public final int genTexture() {
        int[] ids = new int[1];
        GLES31.glGenTextures(1, ids, 0);
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, ids[0]);
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_MIN_FILTER, GLES31.GL_LINEAR);
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_MAG_FILTER, GLES31.GL_LINEAR);
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_WRAP_S, GLES31.GL_CLAMP_TO_EDGE);
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_WRAP_T, GLES31.GL_CLAMP_TO_EDGE);
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, 0);
        return ids[0];
    }

    /** Deletes the texture; ids of 0 or less name no texture and are skipped. */
    public final void deleteTexture(int id) {
        if (id > 0) {
            GLES31.glDeleteTextures(1, new int[]{id}, 0);
        }
    }

    /** Uploads the bitmap into the texture; recycles the bitmap afterwards when asked. */
    public final void uploadBitmap(int textureId, Bitmap bitmap, boolean recycle) {
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, textureId);
        GLUtils.texImage2D(GLES31.GL_TEXTURE_2D, 0, bitmap, 0);
        if (recycle) {
            bitmap.recycle();
        }
    }

    /** Makes a 3D texture (for colour lookup tables) with linear filtering and edge clamping. */
    public final int createTexture3D() {
        int[] ids = new int[1];
        GLES31.glGenTextures(1, ids, 0);
        GLES31.glBindTexture(GLES31.GL_TEXTURE_3D, ids[0]);
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_3D, GLES31.GL_TEXTURE_MIN_FILTER, GLES31.GL_LINEAR);
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_3D, GLES31.GL_TEXTURE_MAG_FILTER, GLES31.GL_LINEAR);
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_3D, GLES31.GL_TEXTURE_WRAP_S, GLES31.GL_CLAMP_TO_EDGE);
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_3D, GLES31.GL_TEXTURE_WRAP_T, GLES31.GL_CLAMP_TO_EDGE);
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_3D, GLES31.GL_TEXTURE_WRAP_R, GLES31.GL_CLAMP_TO_EDGE);
        GLES31.glBindTexture(GLES31.GL_TEXTURE_3D, 0);
        return ids[0];
    }
}
