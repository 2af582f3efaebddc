/*
 * Chains filters into one effect. Each pass draws into an offscreen texture, and that texture
 * becomes the next pass's input. Only the last pass draws to the framebuffer bound when draw is
 * called. flatten() expands nested groups into flatFilters, which drive render-target allocation
 * and the draw loop. Lifecycle calls such as init, prepare, resize, output size and destroy go to
 * the direct children in filters. draw returns -1 and does nothing until the group is initialized
 * and onOutputSizeChanged has created frameBuffers and shadowPass.
 */
package app.camera.core.preview.pipeline.group;

import android.annotation.SuppressLint;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import app.ui.texture.Rotation;
import app.camera.core.RecommendViewHolder.ScreenUtils;
import app.camera.core.gl.GlCoords;
import app.cartoon.filter.FilterDownloadStatsCallback;

public class FilterGroup extends FilterDownloadStatsCallback {

    /**
     * Direct children in insertion order; entries may themselves be FilterGroups.
     */
    public List<FilterDownloadStatsCallback> filters;
    /**
     * Leaf filters in draw order, rebuilt by flatten(); stays null when the group is built with no
     * list and nothing is added.
     */
    public List<FilterDownloadStatsCallback> flatFilters;
    public final FloatBuffer flippedBuffer;
    public final FloatBuffer textureBuffer;
    public final FloatBuffer vertexBuffer;
    /**
     * One RGBA texture per flat filter. shadowPass[i] is the color attachment of frameBuffers[i],
     * so the output of pass i becomes the input of pass i+1.
     */
    public int[] shadowPass;
    public int[] frameBuffers;

    public FilterGroup() {
        this((List<FilterDownloadStatsCallback>) null);
    }

    /**
     * A null list becomes an empty ArrayList, while a given list is stored as is and flattened at
     * once.
     */
    public FilterGroup(List<FilterDownloadStatsCallback> list) {
        this.filters = list;
        if (this.filters == null) {
            this.filters = new ArrayList();
        } else {
            flatten();
        }

        // Uses 4 bytes per float in native order, as GL requires for direct vertex buffers.
        // position(0) rewinds after put so GL reads from the first element.
        this.vertexBuffer = ByteBuffer.allocateDirect(GlCoords.VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.vertexBuffer.put(GlCoords.VERTICES)).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(GlCoords.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.textureBuffer.put(GlCoords.TEXTURE_COORDS)).position(0);
        // Alternate coordinate set, chosen only for the last pass when the pass count is even.
        float[] fArr = ScreenUtils.getTextureCoords(Rotation.NORMAL, false, true);
        this.flippedBuffer = ByteBuffer.allocateDirect(fArr.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.flippedBuffer.put(fArr)).position(0);
    }

    @Override
    public void releaseBuffers() {
        // Fields are nulled after deletion, so a repeated release does nothing and draw sees no
        // targets.
        if (this.shadowPass != null) {
            GLES20.glDeleteTextures(this.shadowPass.length, this.shadowPass, 0);
            this.shadowPass = null;
        }
        if (this.frameBuffers != null) {
            GLES20.glDeleteFramebuffers(this.frameBuffers.length, this.frameBuffers, 0);
            this.frameBuffers = null;
        }
    }

    @Override
    @SuppressLint({"WrongCall"})
    public int draw(int i, FloatBuffer floatBuffer, FloatBuffer floatBuffer2) {
        // Returns -1 when not ready and 1 once the chain has run.
        int i2 = -1;
        prepareFilters();
        if (isInitialized() && this.frameBuffers != null && this.shadowPass != null) {
            FloatBuffer textureBuffer;
            if (this.flatFilters != null) {
                int size = this.flatFilters.size();
                int i3 = i;
                for (int i4 = 0; i4 < size; i4++) {
                    FilterDownloadStatsCallback gLFilter = (FilterDownloadStatsCallback) this.flatFilters.get(i4);
                    // True for every pass but the last. Those passes render into frameBuffers[i4],
                    // whose value 36160 is GL_FRAMEBUFFER.
                    boolean z = i4 < size + -1;
                    FloatBuffer textureBuffer2;
                    if (z) {
                        GLES20.glBindFramebuffer(36160, this.frameBuffers[i4]);
                        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                    }
                    // The first pass uses the caller's input texture and buffers. With a single
                    // flat filter, it is also the pass that draws to the caller's target.
                    if (i4 == 0) {
                        gLFilter.draw(i3, floatBuffer, floatBuffer2);
                    } else {
                        if (i4 == size - 1) {
                            // With two passes the flipped set is used, and with three the normal
                            // set is used.
                            textureBuffer2 = size % 2 == 0 ? this.flippedBuffer : this.textureBuffer;
                            gLFilter.draw(i3, this.vertexBuffer, textureBuffer2);
                        } else {
                            textureBuffer = this.textureBuffer;
                            gLFilter.draw(i3, this.vertexBuffer, textureBuffer);
                        }
                    }
                    if (z) {
                        GLES20.glBindFramebuffer(36160, 0);
                        // After unbinding, the texture just rendered becomes the input of the next
                        // pass.
                        i3 = this.shadowPass[i4];
                    }
                }
            }
            i2 = 1;
        }
        return i2;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Only direct children are initialized here; nested groups initialize their own children
        // in their onInit.
        for (FilterDownloadStatsCallback gLFilter : this.filters) {
            gLFilter.init();
        }
    }

    public List<FilterDownloadStatsCallback> getFilters() {
        return this.filters;
    }

    /**
     * Null is ignored. Render targets are sized only in onOutputSizeChanged, so they match the
     * flatFilters count at that call.
     */
    public void addFilter(FilterDownloadStatsCallback gLFilter) {
        if (gLFilter != null) {
            this.filters.add(gLFilter);
            flatten();
        }
    }

    public List<FilterDownloadStatsCallback> getFlatFilters() {
        return this.flatFilters;
    }

    @Override
    public void onOutputSizeChanged(int i, int i2) {
        super.onOutputSizeChanged(i, i2);
        // Old targets are freed before new ones are allocated at the new size.
        if (this.frameBuffers != null) {
            releaseBuffers();
        }
        int size = this.filters.size();
        for (int i3 = 0; i3 < size; i3++) {
            ((FilterDownloadStatsCallback) this.filters.get(i3)).onOutputSizeChanged(i, i2);
        }
        // Each texture gets storage of i by i2 with no initial data, linear filtering and clamped
        // edges. It is then attached to its framebuffer, and both bindings are reset to 0 so later
        // GL calls start from the default state.
        if (this.flatFilters != null && this.flatFilters.size() > 0) {
            size = this.flatFilters.size();
            this.frameBuffers = new int[size];
            this.shadowPass = new int[size];
            for (int i4 = 0; i4 < size; i4++) {
                GLES20.glGenFramebuffers(1, this.frameBuffers, i4);
                GLES20.glGenTextures(1, this.shadowPass, i4);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.shadowPass[i4]);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, i, i2, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, (float) GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, (float) GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, (float) GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, (float) GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBuffers[i4]);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.shadowPass[i4], 0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
        }
    }

    @Override
    public int onPrepare(int i) {
        for (FilterDownloadStatsCallback gLFilter : this.filters) {
            i = gLFilter.onPrepare(i);
        }
        return i;
    }

    @Override
    public void onDestroy() {
        // Frees the group's own GL objects, then destroys children, then calls the superclass.
        releaseBuffers();
        for (FilterDownloadStatsCallback gLFilter : this.filters) {
            gLFilter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResize(int i, int i2) {
        for (FilterDownloadStatsCallback gLFilter : this.filters) {
            gLFilter.onResize(i, i2);
        }
        super.onResize(i, i2);
    }

    /**
     * Rebuilds flatFilters in place. Each nested group is flattened first so its list is current,
     * and an empty nested group adds nothing. For example, [A, Group[B, C], D] becomes [A, B, C,
     * D]. A null filters list leaves flatFilters untouched.
     */
    public void flatten() {
        if (this.filters != null) {
            if (this.flatFilters == null) {
                this.flatFilters = new ArrayList();
            } else {
                this.flatFilters.clear();
            }
            for (FilterDownloadStatsCallback gLFilter : this.filters) {
                if (gLFilter instanceof FilterGroup) {
                    FilterGroup grafika = (FilterGroup) gLFilter;
                    grafika.flatten();
                    List<FilterDownloadStatsCallback> gls = grafika.getFlatFilters();
                    if (gls != null && !gls.isEmpty()) {
                        this.flatFilters.addAll(gls);
                    }
                } else {
                    this.flatFilters.add(gLFilter);
                }
            }
        }
    }
}
