/*
 * Applies a colour lookup table, held in a 3D texture, to an input image by drawing one quad into
 * a framebuffer. setLutData turns raw RGB bytes into a direct buffer, derives the cube edge length
 * and flags an upload. onPreInit creates the 3D texture id once. render binds the input on unit 0
 * and the LUT on unit 1, then calls onBindTexture, which pushes any pending bytes into the 3D
 * texture bound at that moment. setFlipUniforms writes the intensity field to the uIntensity
 * location that initFlipHandles found.
 */
package app.gl.filter;

import render.gl.core.util.gl.TextureUtils;

import android.opengl.GLES20;
import android.opengl.GLES31;
import android.opengl.GLES32;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Lut3DFilter extends OneInputFilter {
    public byte[] lutData;
    public ByteBuffer lutBuffer;
    public String label = "LUT3D";
    public int intensityLocation = -1;
    public float intensity = 1.0f;
    public String simpleName;
    public int texId1 = -1;


    /**
     * Edge length of the LUT cube; it stays 8 until setLutData derives it from the data.
     */
    public int lutSize = 8;
    /**
     * Starts true, so the first render uploads lutBuffer even if setLutData was never called; it
     * is cleared after each upload and set again by setLutData.
     */
    public boolean uploadPending = true;

    public boolean isUploadPending() {
        return this.uploadPending;
    }

    public void setUploadPending(boolean uploadPending) {
        this.uploadPending = uploadPending;
    }

    public Lut3DFilter() {
        // Uses the literal class rather than getClass(), so a subclass still reports "Lut3DFilter"
        // as its simple name.
        String javaClass = Lut3DFilter.class.getSimpleName();
        this.simpleName = javaClass;
    }


    @Override
    public void initBuffers() {
        super.initBuffers();
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        // Runs after the base class sets its own flip uniforms, and sends the current intensity to
        // the location stored by initFlipHandles.
        ShaderFilter.setUniform1fDefault(this, this.intensityLocation, this.intensity, null, 4, null);
    }


    /**
     * Empty here, so the uTexture1 location passed in by initFlipHandles is dropped; render looks
     * uTexture1 up again on each draw.
     */
    public void setSecondTexture(int texture) {
    }

    /**
     * Empty here, so the aTextureCoord1 location found in initPositionHandle is not kept; render
     * feeds only the base texture coordinates.
     */
    public void setTexCoordLoc(int i) {
    }

    public void setLutBuffer(ByteBuffer byteBuffer) {
        this.lutBuffer = byteBuffer;
    }

    public int getTexId1() {
        return this.texId1;
    }

    public void setTexId1(int i) {
        this.texId1 = i;
    }

    @Override
    public void initFlipHandles() {
        setTextureLocation(getUniformLocation("uTexture0"));
        setSecondTexture(getUniformLocation("uTexture1"));
        this.intensityLocation = getUniformLocation("uIntensity");
    }


    @Override
    public void render(int[] inputTexID, int outputFbo, int texWidth) {
        // Returns before touching the framebuffer, so nothing is bound or drawn while the filter
        // is not ready.
        if (!isReady()) {
            return;
        }
        // A non-positive id leaves the currently bound framebuffer as the draw target.
        if (outputFbo > 0) {
            GLES31.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFbo);
        }

// 使用着色器程序
        GLES31.glUseProgram(getProgram());
        // Each check label joins the tag, simple name, input key and a step number.
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 16, false, 2, null);

        GLES31.glEnable(GLES31.GL_BLEND);
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 28, false, 2, null);
        // The source colour is added unscaled while the destination is scaled by one minus source
        // alpha, the usual blend for premultiplied alpha.
        GLES31.glBlendFunc(GLES20.GL_ONE, GLES31.GL_ONE_MINUS_SRC_ALPHA);
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 30, false, 2, null);

// 绑定第一个纹理到纹理单元0
        GLES31.glActiveTexture(GLES31.GL_TEXTURE0);
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 200, false, 2, null);
        // A non-positive first id falls back to the filter's own texId0; the array must have at
        // least one element.
        GLES31.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexID[0] > 0 ? inputTexID[0] : getTexId0());
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 201, false, 2, null);
        setUniform1iPoint(getUniformLocation("uTexture0"), 0, 202);
        GLES31.glActiveTexture(GLES31.GL_TEXTURE1);
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 200, false, 2, null);
        // Unlike slot 0, a second element is used as given even when it is 0: {5} binds texId1,
        // while {5, 0} binds 0 as the LUT.
        int lutTextureId = inputTexID.length >= 2 ? inputTexID[1] : getTexId1();
        GLES31.glBindTexture(GLES31.GL_TEXTURE_3D, lutTextureId);
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 201, false, 2, null);
        setUniform1iPoint(getUniformLocation("uTexture1"), 1, 202);

        // Must come after the bind above, because the pending upload goes into whatever texture is
        // bound to GL_TEXTURE_3D on unit 1.
        onBindTexture(lutTextureId);

        ShaderFilter.setUniform1fIntDefault(this, getUniformLocation("uLoadFinished"), 1, null, 4, null);
        ShaderFilter.setUniform1fIntDefault(this, getUniformLocation("uStatus"), 0, null, 4, null);

        setFlipUniforms();
        setVertexAttrib(true, getPositionHandle(), getVertexBuffer(), "36");
        setVertexAttrib(true, getTexCoordLocation(), getTexCoordBuffer(), "380");
        // Draws six unsigned-short indices from the draw order buffer, that is, two triangles.
        GLES31.glDrawElements(GLES32.GL_TRIANGLES, 6, GLES31.GL_UNSIGNED_SHORT, getDrawOrderBuffer());

// 禁用顶点属性数组
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 39, false, 2, null);
        GLES31.glDisableVertexAttribArray(getPositionHandle());
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 50, false, 2, null);
        GLES31.glDisableVertexAttribArray(getTexCoordLocation());
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 51, false, 2, null);

        GLES31.glDisable(GLES31.GL_BLEND);
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 55, false, 2, null);

// 解绑纹理
        GLES31.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 60, false, 2, null);

// 取消使用着色器程序
        GLES31.glUseProgram(0);
        ShaderFilter.checkDefault(this, getTag() + getSimpleName() + getInputKey() + 65, false, 2, null);

        // Restores the default framebuffer only when this call bound one.
        if (outputFbo > 0) {
            GLES31.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    @Override
    public void onBindTexture(int i) {
        if (isUploadPending()) {
            // RGB rows need not be a multiple of 4 bytes long; size 17, for example, gives 51-byte
            // rows. Alignment 1 stops GL from skipping padding bytes, and the value is set back to
            // the default 4 afterwards.
            GLES31.glPixelStorei(GLES31.GL_UNPACK_ALIGNMENT, 1);
            GLES31.glTexImage3D(GLES31.GL_TEXTURE_3D, 0, GLES31.GL_RGB, getLutSize(), getLutSize(), getLutSize(), 0, GLES31.GL_RGB, GLES31.GL_UNSIGNED_BYTE, getLutBuffer());
            GLES31.glPixelStorei(GLES31.GL_UNPACK_ALIGNMENT, 4);
            // Clears the flag so later frames reuse the uploaded texture until setLutData supplies
            // new data.
            setUploadPending(false);
        }
    }

    public int getLutSize() {
        return this.lutSize;
    }

    public final void setIntensity(float f) {
        this.intensity = f;
    }

    public void setLutSize(int i) {
        this.lutSize = i;
    }

    public ByteBuffer getLutBuffer() {
        return this.lutBuffer;
    }

    public void setLutData(byte[] data) {
        this.lutData = data;
        if (this.lutData != null) {
            byte[] bArr = lutData;
            int i = bArr.length;
            // the data holds size^3 RGB entries
            int ceil = (int) Math.cbrt((double) (i / 3));
            setLutSize(ceil);
            // Capacity is four times the byte count, but the upload reads only size³×3 bytes
            // starting at position 0.
            ByteBuffer allocateDirect = ByteBuffer.allocateDirect(i * 4);
            setLutBuffer(allocateDirect.order(ByteOrder.nativeOrder()));

            ByteBuffer lutBuffer = getLutBuffer();
            if (lutBuffer != null) {
                lutBuffer.put(bArr);
            }
            ByteBuffer buffer = getLutBuffer();
            if (buffer != null) {
                // Rewinds after the put so glTexImage3D reads from the first byte.
                buffer.position(0);
            }
            setUploadPending(true);
        }
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Creates a 3D texture only when none is set, so an id supplied through setTexId1
        // beforehand is kept.
        if (getTexId1() < 0) {
            setTexId1(TextureUtils.INSTANCE.createTexture3D());
            if (isDebug()) {
                StringBuilder sb = new StringBuilder();
                sb.append(getTag());
                sb.append(" ");
                sb.append(getSimpleName());
                sb.append("  + ");
                sb.append(getInputKey());
                sb.append(" initTexture mTexID1: ");
                sb.append(getTexId1());
                Log.d(getTag(), sb.toString());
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
