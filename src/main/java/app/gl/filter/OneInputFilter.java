/*
 * Draws one input texture onto a quad with a shader program, blending with premultiplied alpha,
 * and can draw into a framebuffer. The overridden hooks initBuffers, initPositionHandle,
 * initFlipHandles, onPreInit and onReleaseExtra fill the texture-coordinate buffer, the
 * aTextureCoord0 and uTexture0 locations, and a texture the filter owns, and render relies on all
 * of these. render binds the framebuffer when its id is positive, picks the input texture or the
 * owned texture, draws six indices, then unbinds the attributes, blending, texture and program.
 * setVertexCoords swaps in new texture coordinates and rebuilds the direct buffer.
 */
package app.gl.filter;

import android.opengl.GLES31;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import render.gl.core.util.gl.TextureUtils;

public class OneInputFilter extends ShaderFilter {
    public int texCoordLocation;
    public int textureLocation;
    /**
     * These are four (u, v) pairs that cover the unit square, and they feed aTextureCoord0 through
     * texCoordBuffer.
     */
    public float[] vertexCoords = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
    /**
     * Each float takes four bytes. The buffer is direct and in native order so GL can read it, and
     * it stays zeroed until initBuffers or setVertexCoords fills it.
     */
    public FloatBuffer texCoordBuffer = ByteBuffer.allocateDirect(this.vertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    /**
     * A value of -1 means no texture is owned. onPreInit creates a texture only while this is
     * negative, and onReleaseExtra sets it back to -1.
     */
    public int texId0 = -1;

    public FloatBuffer getTexCoordBuffer() {
        return this.texCoordBuffer;
    }

    public void setTexCoordBuffer(FloatBuffer floatBuffer) {
        this.texCoordBuffer = floatBuffer;
    }

    @Override
    public void initBuffers() {
        super.initBuffers();
        setTexCoordBuffer(ByteBuffer.allocateDirect(this.vertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer());
        // position(0) rewinds the buffer after put, so GL reads from the first float.
        getTexCoordBuffer().put(getVertexCoords()).position(0);
    }

    @Override
    public void onPreInit() {
        if (getTexId0() < 0) {
            setTexId0(TextureUtils.INSTANCE.genTexture());
            if (isDebug()) {
                Log.d(getTag(), getTag() + ' ' + getSimpleName() + ' ' + getInputKey() + " initTexture mTexID0: " + getTexId0());
            }
        }
    }

    @Override
    public void onReleaseExtra() {
        TextureUtils.INSTANCE.deleteTexture(getTexId0());
        setTexId0(-1);
    }

    @Override
    public void initPositionHandle() {
        super.initPositionHandle();
        setTexCoordLocation(getAttribLocation("aTextureCoord0"));
    }

    @Override
    public void initFlipHandles() {
        super.initFlipHandles();
        setTextureLocation(getUniformLocation("uTexture0"));
    }

    /**
     * Called with the bound texture id after uTexture0 is set and before the flip uniforms, while
     * the program is in use. It does nothing here.
     */
    public void onBindTexture(int i) {
    }

    @Override
    public void render(int[] inputTexID, int i, int i2) {
        int i3;
        // A positive id i draws into that framebuffer. With 0 or a negative id, the current target
        // stays bound.
        if (i > 0) {
            callGl(new BindFramebufferCallback(i), 111);
        }
        if (!isReady()) {
            if (isDebug()) {
                Log.e("renderlog", "renderlog2 " + getClass().getName() + " shader is not ok");
            }
            // Undoes the bind made above, so the early return leaves the default framebuffer
            // bound.
            if (i > 0) {
                GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);
            }
            return;
        }
        // getProgram is read when invoke runs, not when the callback is created.
        final class UseProgramCallback extends Lambda implements Function0 {
            UseProgramCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                invokeBody();
                return Unit.INSTANCE;
            }

            public final void invokeBody() {
                GLES31.glUseProgram(OneInputFilter.this.getProgram());
            }
        }
        callGl(new UseProgramCallback(), 16);
        // GL_BLEND with GL_ONE / GL_ONE_MINUS_SRC_ALPHA (premultiplied alpha)
        GLES31.glEnable(GLES31.GL_BLEND);
        checkPoint(28);
        // src + dst·(1 − srcAlpha). For example, a source with alpha 0.5 keeps half of the
        // destination, so the source colour must already be premultiplied.
        GLES31.glBlendFunc(GLES31.GL_ONE, GLES31.GL_ONE_MINUS_SRC_ALPHA);
        checkPoint(30);
        // GL_TEXTURE0
        GLES31.glActiveTexture(GLES31.GL_TEXTURE0);
        checkPoint(200);
        // A positive inputTexID[0] wins. With {0}, the owned texId0 is sampled instead. An empty
        // array throws ArrayIndexOutOfBoundsException.
        if (inputTexID[0] > 0) {
            i3 = inputTexID[0];
        } else {
            i3 = getTexId0();
        }
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, i3);
        checkPoint(201);
        // Unit 0 matches the GL_TEXTURE0 activated above.
        setUniform1iPoint(getTextureLocation(), 0, 202);
        onBindTexture(i3);
        setFlipUniforms();
        setVertexAttrib(true, getPositionHandle(), getVertexBuffer(), "36");
        setVertexAttrib(true, getTexCoordLocation(), getTexCoordBuffer(), "38");
        // GL_TRIANGLES, 6 indices of GL_UNSIGNED_SHORT
        GLES31.glDrawElements(GLES31.GL_TRIANGLES, 6, GLES31.GL_UNSIGNED_SHORT, getDrawOrderBuffer());
        checkPoint(39);
        // The teardown reverses the setup so that no attribute, blend state, texture or program
        // stays bound for the next filter.
        GLES31.glDisableVertexAttribArray(getPositionHandle());
        checkPoint(50);
        GLES31.glDisableVertexAttribArray(getTexCoordLocation());
        checkPoint(51);
        GLES31.glDisable(GLES31.GL_BLEND);
        checkPoint(55);
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, 0);
        checkPoint(60);
        GLES31.glUseProgram(0);
        checkPoint(65);
        if (i > 0) {
            GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);
            checkPoint(66);
        }
    }

    @Override
    public String getTag() {
        return this.logTag;
    }

    public String logTag;

    public String className;
    public String filterName;

    @Override
    public String getSimpleName() {
        return this.className;
    }

    @Override
    public String getInputKey() {
        return this.filterName;
    }

    public OneInputFilter() {
        String simpleName = getClass().getSimpleName();
        this.className = simpleName;
        this.logTag = "renderlog";
        this.filterName = "OneInput";
        this.texCoordLocation = -1;
        this.textureLocation = -1;
    }

    public int getTexCoordLocation() {
        return this.texCoordLocation;
    }

    public void setTexCoordLocation(int i) {
        this.texCoordLocation = i;
    }

    public int getTextureLocation() {
        return this.textureLocation;
    }

    public void setTextureLocation(int i) {
        this.textureLocation = i;
    }

    public float[] getVertexCoords() {
        return this.vertexCoords;
    }

    // Only arrays of four (u, v) pairs are taken; others are ignored.
    public void setVertexCoords(float[] value) {
        if (8 == value.length) {
            // The array is cloned, so later changes to the caller's array don't reach the filter.
            // A new buffer replaces the old one instead of being written over.
            float[] clone = value.clone();
            this.vertexCoords = clone;
            setTexCoordBuffer(ByteBuffer.allocateDirect(this.vertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer());
            getTexCoordBuffer().put(this.vertexCoords);
            getTexCoordBuffer().position(0);
        }
    }

    public int getTexId0() {
        return this.texId0;
    }

    public void setTexId0(int i) {
        this.texId0 = i;
    }
}
