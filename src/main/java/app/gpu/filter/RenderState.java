/*
 * Holds the offscreen framebuffers for one render size: a plain buffer and two buffers on
 * attachments 0 and 1 that toggle alternates between. All of them are created lazily at the
 * current width and height. clear deletes their GL resources, so after a size change they are
 * rebuilt at the new size on next use.
 */
package app.gpu.filter;

import kotlin.jvm.internal.Intrinsics;

public final class RenderState {
    public Framebuffer plainBuffer;
    public Framebuffer spareBuffer;
    public Framebuffer zeroBuffer;
    public Framebuffer oneBuffer;
    /**
     * 0 means the next toggle returns zeroBuffer; 1 means it returns oneBuffer.
     */
    public int index;
    public int width;
    public int height;

    public RenderState(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final Framebuffer zeroBuffer() {
        if (this.zeroBuffer == null) {
            Framebuffer buffer = new Framebuffer(this.width, this.height);
            this.zeroBuffer = buffer;
            if (buffer != null) {
                buffer.setAttachment(0);
            }
        }

        Framebuffer result = this.zeroBuffer;
        Intrinsics.checkNotNull(result);
        return result;
    }

    public final Framebuffer oneBuffer() {
        if (this.oneBuffer == null) {
            Framebuffer buffer = new Framebuffer(this.width, this.height);
            this.oneBuffer = buffer;
            if (buffer != null) {
                buffer.setAttachment(1);
            }
        }

        Framebuffer result = this.oneBuffer;
        Intrinsics.checkNotNull(result);
        return result;
    }

    public final Framebuffer plainBuffer() {
        if (this.plainBuffer == null) {
            this.plainBuffer = new Framebuffer(this.width, this.height);
        }

        Framebuffer result = this.plainBuffer;
        Intrinsics.checkNotNull(result);
        return result;
    }

    public final void reset() {
        this.index = 0;
    }

    public final void resize(int width, int height) {
        // Equal sizes keep the existing buffers, while any change frees all of them.
        if (width != this.width || height != this.height) {
            this.width = width;
            this.height = height;
            this.clear();
        }
    }

    /**
     * Returns whatever the last toggle handed out, since index 1 follows a toggle that returned
     * zeroBuffer. Before any toggle, or after reset, index is 0 and this returns oneBuffer.
     */
    public final Framebuffer current() {
        return this.index == 0 ? this.oneBuffer() : this.zeroBuffer();
    }

    // alternates between the two attachment buffers
    public final Framebuffer toggle() {
        // Starting from index 0, successive calls return zeroBuffer, oneBuffer, zeroBuffer and so
        // on.
        if (this.index == 0) {
            this.index = 1;
            return this.zeroBuffer();
        } else {
            this.index = 0;
            return this.oneBuffer();
        }
    }

    public final void clear() {
        Framebuffer plain = this.plainBuffer;
        if (plain != null) {
            plain.deleteResources();
        }

        // Nulling each field after deleting its resources makes the lazy getters build fresh
        // buffers; spareBuffer is released only here.
        this.plainBuffer = null;
        plain = this.spareBuffer;
        if (plain != null) {
            plain.deleteResources();
        }

        this.spareBuffer = null;
        plain = this.zeroBuffer;
        if (plain != null) {
            plain.deleteResources();
        }

        this.zeroBuffer = null;
        plain = this.oneBuffer;
        if (plain != null) {
            plain.deleteResources();
        }

        this.oneBuffer = null;
    }
}
