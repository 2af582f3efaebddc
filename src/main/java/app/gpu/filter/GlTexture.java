/*
 * Wraps one OpenGL ES 2.0 texture handle together with its TextureInfo, which holds width, height
 * and orientation. Building it from a bitmap uploads the pixels at once through loadTexture, so
 * the bitmap constructor and release must run where a GL context is current. A textureId of zero
 * marks a texture that is absent or already released.
 */
package app.gpu.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import app.layout.geometry.ImageOrientation;
import app.layout.geometry.Size2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GlTexture {

    public int textureId;

    public TextureInfo info;

    // Uploads the bitmap as a GL_TEXTURE_2D (RGBA, nearest min / linear mag filter, clamp to edge).
    public final int loadTexture(Bitmap bitmap, boolean recycle) {
        int[] textures = new int[1];
        GLES20.glDeleteTextures(1, textures, 0);
        GLES20.glGenTextures(1, textures, 0);
        // Binding the new name makes the parameter and upload calls below apply to this texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(3553, 0, 6408, bitmap, 0);
        // With recycle set, the bitmap's pixel memory is freed right after the upload, so the
        // caller must not use the bitmap again.
        if (recycle) {
            bitmap.recycle();
            System.gc();
        }
        return textures[0];
    }

    public GlTexture(Bitmap bitmap, ImageOrientation orientation) {
        // Passes false so the bitmap stays usable for the size read on the next line, and the
        // caller keeps ownership of it.
        this.textureId = loadTexture(bitmap, false);
        this.info = new TextureInfo(bitmap.getWidth(), bitmap.getHeight(), orientation);
    }

    // Default-argument constructor: bit 2 of the mask makes the orientation default to UP.
    public GlTexture(Bitmap bitmap, ImageOrientation imageOrientation, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(bitmap, (i & 2) != 0 ? ImageOrientation.UP : imageOrientation);
    }

    public GlTexture(int textureId, TextureInfo info) {
        this.textureId = textureId;
        this.info = info;
    }

    public final int getTextureId() {
        return this.textureId;
    }

    public final TextureInfo getInfo() {
        return this.info;
    }

    public final Size2 getSize() {
        return this.info.getSize();
    }

    public final void release() {
        int i = this.textureId;
        // Skipping zero and then resetting the id mean a second release call deletes nothing.
        if (i != 0) {
            GLES20.glDeleteTextures(1, new int[]{i}, 0);
            this.textureId = 0;
        }
    }
}
