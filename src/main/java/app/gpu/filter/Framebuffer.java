/*
 * Owns one OpenGL ES 2.0 offscreen render target: a framebuffer whose color attachment is an RGBA
 * texture and whose depth attachment is a 16-bit renderbuffer. The constructor allocates all three
 * objects right away, so it and every other method that calls GLES20 must run on a thread with a
 * current GL context. The render and clear methods bind the target, fill it and rebind the default
 * framebuffer. getTexture hands the color texture to later passes, and update or deleteResources
 * release the GL objects.
 */
package app.gpu.filter;

import android.opengl.GLES20;
import android.util.Log;

import app.flags.FeatureFlags;
import app.layout.geometry.ImageOrientation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Framebuffer {
    /**
     * Each id array has one slot because the glGen and glDelete calls read and write ids through
     * an array and an offset.
     */
    public final int[] framebufferIds;
    /**
     * Cached wrapper around the color texture, built lazily by getTexture and reset to null
     * whenever the GL objects are deleted.
     */
    public GlTexture texture;
    public final int[] textureIds;
    public final int[] renderbufferIds;
    public int width;
    public int height;
    public int attachment;

    public final void trimMemory(int level) {
    }

    public Framebuffer(int width, int height) {
        this.width = width;
        this.height = height;
        this.framebufferIds = new int[1];
        this.textureIds = new int[1];
        this.renderbufferIds = new int[1];
        allocate();
    }

    public final void setAttachment(int attachment) {
        this.attachment = attachment;
    }

    public final int getFramebufferId() {
        return this.framebufferIds[0];
    }

    public final int getTextureId() {
        return this.textureIds[0];
    }

    public final int getRenderbufferId() {
        return this.renderbufferIds[0];
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void allocate() {
        // Query the driver's size limits; the same buffer first holds the texture limit, then the renderbuffer limit.
        int[] maxSize = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        if (FeatureFlags.holder.isEnabled()) {
            StringBuilder message = new StringBuilder().append("max texture size: ");
            Log.i("info", message.append(maxSize[0]).toString());
        }
        GLES20.glGetIntegerv(GLES20.GL_MAX_RENDERBUFFER_SIZE, maxSize, 0);
        if (FeatureFlags.holder.isEnabled()) {
            StringBuilder message2 = new StringBuilder().append("max renderbuffer size: ");
            Log.i("info", message2.append(maxSize[0]).toString());
        }
        // Only the renderbuffer limit, the last value queried, is checked. With a limit of 4096, a
        // 4096 by 4096 target passes, while a width of 4097 throws before any GL object is
        // created.
        if (this.width > maxSize[0] || this.height > maxSize[0]) {
            StringBuilder message3 = new StringBuilder().append("GL_MAX_RENDERBUFFER_SIZE ");
            throw new IllegalArgumentException(message3.append(maxSize[0]).toString());
        }
        GLES20.glGenFramebuffers(1, this.framebufferIds, 0);
        GLES20.glGenRenderbuffers(1, this.renderbufferIds, 0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, getRenderbufferId());
        // The depth buffer is given the same size as the color texture because OpenGL ES 2.0 needs
        // every attachment of a complete framebuffer to match in size.
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, this.width, this.height);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
        GLES20.glGenTextures(1, this.textureIds, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTextureId());
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.width, this.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        // Only level 0 is allocated, so the minification filter must not sample mipmaps or the
        // texture would be incomplete; clamp-to-edge wrapping likewise lets sizes that are not
        // powers of two work under OpenGL ES 2.0.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, getFramebufferId());
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, getTextureId(), 0);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, getRenderbufferId());
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public final void update(int width, int height) {
        this.width = width;
        this.height = height;
        // The old objects are deleted before new ones are generated, and deleteResources drops the
        // cached GlTexture so getTexture rebuilds it with the new size.
        deleteResources();
        allocate();
    }

    public final GlTexture getTexture() {
        if (this.texture == null) {
            this.texture = new GlTexture(getTextureId(), new TextureInfo(this.width, this.height, ImageOrientation.UP));
        }
        GlTexture glTexture = this.texture;
        return glTexture;
    }

    public final void render(boolean clear, Function0<Unit> draw) {
        // This blend function adds the source to the destination scaled by one minus source alpha,
        // which suits premultiplied-alpha colors.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, getFramebufferId());
        // When clear is true the target starts opaque white with a reset depth buffer; otherwise
        // draw paints over what the target already holds.
        if (clear) {
            GLES20.glColorMask(true, true, true, true);
            GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        }
        GLES20.glViewport(0, 0, this.width, this.height);
        // The callback runs while this framebuffer and viewport are bound, so its draw calls land
        // in the texture.
        draw.invoke();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public final void clear(float red, float green, float blue, float alpha) {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, getFramebufferId());
        GLES20.glColorMask(true, true, true, true);
        GLES20.glClearColor(red, green, blue, alpha);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glViewport(0, 0, this.width, this.height);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public final void deleteResources() {
        // A GlTexture obtained earlier from getTexture still holds the old id, which names a
        // deleted texture after this call.
        GLES20.glDeleteTextures(1, this.textureIds, 0);
        GLES20.glDeleteRenderbuffers(1, this.renderbufferIds, 0);
        GLES20.glDeleteFramebuffers(1, this.framebufferIds, 0);
        this.texture = null;
    }
}
