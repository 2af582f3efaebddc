/*
 * Base pass that allocates its output texture at the current width and height. It picks half-float
 * RGBA16F storage when AssetFlags.hasFloatTextures is set and 8-bit RGBA otherwise; CopyPass,
 * GaussianPass and OutputPass inherit this.
 */
package app.gl.shader;

import android.opengl.GLES20;
import android.opengl.GLES30;
import app.bitmap.AssetFlags;
import fx.gpu.core.filter.BasicFilter;

public class TextureUploader extends BasicFilter {

    @Override
    public void allocateTexture() {

        // A null data pointer reserves storage without uploading pixels; the GL_RGBA16F internal
        // format with GL_HALF_FLOAT needs an OpenGL ES 3.0 context.
        if (AssetFlags.hasFloatTextures) {
            // 16F
            GLES30.glTexImage2D(
                    GLES20.GL_TEXTURE_2D,
                    0,
                    GLES30.GL_RGBA16F,
                    getWidth(),
                    getHeight(),
                    0,
                    GLES20.GL_RGBA,
                    GLES30.GL_HALF_FLOAT,
                    null
            );
        } else {
            // 8bit
            GLES20.glTexImage2D(
                    GLES20.GL_TEXTURE_2D,
                    0,
                    GLES20.GL_RGBA,
                    getWidth(),
                    getHeight(),
                    0,
                    GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE,
                    null
            );
        }
    }
}
