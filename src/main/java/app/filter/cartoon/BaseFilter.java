package app.filter.cartoon;

import android.opengl.GLES31;

/**
 * One render pass of a RenderNode: a framebuffer with an RGBA colour texture that a filter draws
 * into and the next step samples. GL objects are made on the first resize and remade when the size
 * changes; every call needs a current GL context.
 */
public class BaseFilter {
    public int framebufferId = -1;
    public int textureId = -1;
    public int width;
    public int height;

    public final int getFramebufferId() {
        return this.framebufferId;
    }

    public final int getTextureId() {
        return this.textureId;
    }

    public final void resize(int width, int height) {
        if (width <= 0 || height <= 0 || (width == this.width && height == this.height && this.framebufferId > 0)) {
            return;
        }
        release();
        this.width = width;
        this.height = height;
        int[] ids = new int[1];
        GLES31.glGenTextures(1, ids, 0);
        this.textureId = ids[0];
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, this.textureId);
        GLES31.glTexImage2D(GLES31.GL_TEXTURE_2D, 0, GLES31.GL_RGBA, width, height, 0, GLES31.GL_RGBA, GLES31.GL_UNSIGNED_BYTE, null);
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_MIN_FILTER, GLES31.GL_LINEAR);
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_MAG_FILTER, GLES31.GL_LINEAR);
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_WRAP_S, GLES31.GL_CLAMP_TO_EDGE);
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_WRAP_T, GLES31.GL_CLAMP_TO_EDGE);
        GLES31.glGenFramebuffers(1, ids, 0);
        this.framebufferId = ids[0];
        GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, this.framebufferId);
        GLES31.glFramebufferTexture2D(GLES31.GL_FRAMEBUFFER, GLES31.GL_COLOR_ATTACHMENT0, GLES31.GL_TEXTURE_2D, this.textureId, 0);
        GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, 0);
    }

    /** Clears the pass to transparent, so a frame never sees the last frame's pixels. */
    public final void reset() {
        if (this.framebufferId <= 0) {
            return;
        }
        GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, this.framebufferId);
        GLES31.glClearColor(0f, 0f, 0f, 0f);
        GLES31.glClear(GLES31.GL_COLOR_BUFFER_BIT);
        GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);
    }

    public final void release() {
        if (this.framebufferId > 0) {
            GLES31.glDeleteFramebuffers(1, new int[]{this.framebufferId}, 0);
        }
        if (this.textureId > 0) {
            GLES31.glDeleteTextures(1, new int[]{this.textureId}, 0);
        }
        this.framebufferId = -1;
        this.textureId = -1;
        this.width = 0;
        this.height = 0;
    }
}
