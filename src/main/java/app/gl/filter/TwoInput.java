/*
 * Draws a quad that samples two 2D textures, each through its own texture-coordinate attribute.
 * initBuffers fills the second coordinate buffer, initPositionHandle stores the aTextureCoord1
 * location, and onPreInit generates a fallback second texture that onReleaseExtra deletes. render
 * binds the first input on unit 0 and the second on unit 1, feeds three vertex attributes, draws,
 * and then disables the attributes, turns off blending and unbinds the texture, program and
 * framebuffer.
 */
package app.gl.filter;

import render.gl.core.util.gl.TextureUtils;

import android.opengl.GLES20;
import android.opengl.GLES31;
import android.opengl.GLES32;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TwoInput extends OneInputFilter {
    /**
     * Location of aTextureCoord1; it stays -1 until initPositionHandle runs.
     */
    public int texCoordLoc = -1;

    /**
     * Covers the full 0..1 range with one corner per vertex, in the order the inline comments
     * give.
     */
    public float[] texCoords1 = new float[]{
            0.0f, 0.0f,  // 0对应左下角
            1.0f, 0.0f,  // 1对应右下角
            0.0f, 1.0f,  // 2对应左上角
            1.0f, 1.0f   // 3对应右上角
    };

    /**
     * Eight floats of four bytes each, enough for the four vertices above.
     */
    public FloatBuffer texCoordBuffer1 = ByteBuffer.allocateDirect(8 * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer();
    public int texId1 = -1;

    public String simpleName;

    public String label = "TwoInput";

    public TwoInput() {
        // getClass() makes a subclass report its own name.
        String javaClass = getClass().getSimpleName();
        this.simpleName = javaClass;
    }


    public int getTexCoordLoc() {
        return this.texCoordLoc;
    }


    @Override
    public void initBuffers() {
        super.initBuffers();
        // Copies the coordinates in and rewinds, so the attribute pointer starts at the first
        // vertex.
        getTexCoordBuffer1().put(getTexCoords1());
        getTexCoordBuffer1().position(0);
    }

    /**
     * Empty here, so the uTexture1 location passed by initFlipHandles is not kept; render looks it
     * up again on each draw.
     */
    public void setSecondTexture(int texture) {
    }

    public void setTexId1(int i) {
        this.texId1 = i;
    }

    @Override
    public void onReleaseExtra() {
        super.onReleaseExtra();
        // Resetting to -1 lets the next onPreInit generate a fresh texture instead of reusing a
        // deleted id.
        TextureUtils.INSTANCE.deleteTexture(getTexId1());
        setTexId1(-1);
    }

    public FloatBuffer getTexCoordBuffer1() {
        return this.texCoordBuffer1;
    }

    @Override
    public void initFlipHandles() {
        super.initFlipHandles();
        setTextureLocation(getUniformLocation("uTexture0"));
        setSecondTexture(getUniformLocation("uTexture1"));
    }


    @Override
    public void render(int[] inputTexID, int outputFbo, int texWidth) {
        // The framebuffer is bound before the readiness check, so the early return below must
        // unbind it again.
        if (outputFbo > 0) {
            GLES31.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFbo);
        }
        if (!isReady()) {
            if (outputFbo > 0) {
                GLES31.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
            return;
        }

// 使用着色器程序
        GLES31.glUseProgram(getProgram());
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 16, false, 2, null);

        GLES31.glEnable(GLES31.GL_BLEND);
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 28, false, 2, null);
        GLES31.glBlendFunc(GLES20.GL_ONE, GLES31.GL_ONE_MINUS_SRC_ALPHA);
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 30, false, 2, null);

// 绑定第一个纹理到纹理单元0
        GLES31.glActiveTexture(GLES31.GL_TEXTURE0);
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 200, false, 2, null);
        GLES31.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexID[0] > 0 ? inputTexID[0] : getTexId0());
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 201, false, 2, null);
        setUniform1iPoint(getUniformLocation("uTexture0"), 0, 202);
        GLES31.glActiveTexture(GLES31.GL_TEXTURE1);
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 200, false, 2, null);
        // A second array element is used as given, even when it is 0; otherwise the texture made
        // in onPreInit is sampled.
        GLES31.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexID.length >= 2 ? inputTexID[1] : getTexId1());
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 201, false, 2, null);
        setUniform1iPoint(getUniformLocation("uTexture1"), 1, 202);
        setFlipUniforms();
        setVertexAttrib(true, getPositionHandle(), getVertexBuffer(), "36");
        setVertexAttrib(true, getTexCoordLocation(), getTexCoordBuffer(), "380");
        // Third attribute: the second texture's own coordinates, at the location stored by
        // initPositionHandle.
        setVertexAttrib(true, getTexCoordLoc(), getTexCoordBuffer1(), "381");
        GLES31.glDrawElements(GLES32.GL_TRIANGLES, 6, GLES31.GL_UNSIGNED_SHORT, getDrawOrderBuffer());

// 禁用顶点属性数组
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 39, false, 2, null);
        GLES31.glDisableVertexAttribArray(getPositionHandle());
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 50, false, 2, null);
        GLES31.glDisableVertexAttribArray(getTexCoordLocation());
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 51, false, 2, null);
        // All three attributes enabled for the draw are disabled before the state check.
        GLES31.glDisableVertexAttribArray(getTexCoordLoc());

        checkState(getTag() + getSimpleName() + getInputKey() + 52, true);

        GLES31.glDisable(GLES31.GL_BLEND);
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 55, false, 2, null);

// 解绑纹理
        GLES31.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 60, false, 2, null);

// 取消使用着色器程序
        GLES31.glUseProgram(0);
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 65, false, 2, null);

        if (outputFbo > 0) {
            GLES31.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    public float[] getTexCoords1() {
        return this.texCoords1;
    }

    public int getTexId1() {
        return this.texId1;
    }


    public void setTexCoordLoc(int i) {
        this.texCoordLoc = i;
    }


    @Override
    public void onPreInit() {
        super.onPreInit();
        // Generates a 2D texture only when none is set, so an id given through setTexId1
        // beforehand is kept.
        if (getTexId1() < 0) {
            setTexId1(TextureUtils.INSTANCE.genTexture());
            if (isDebug()) {
                String tag = getTag();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(getTag());
                stringBuilder.append(" ");
                stringBuilder.append(getSimpleName());
                stringBuilder.append("  + ");
                stringBuilder.append(getInputKey());
                stringBuilder.append(" initTexture mTexID1: ");
                stringBuilder.append(getTexId1());
                Log.d(tag, stringBuilder.toString());
            }
        }
    }

    @Override
    public String getSimpleName() {
        return this.simpleName;
    }


    @Override
    public void initPositionHandle() {
        super.initPositionHandle();
        setTexCoordLoc(getAttribLocation("aTextureCoord1"));
    }

    @Override
    public String getInputKey() {
        return this.label;
    }


}
