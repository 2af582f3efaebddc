/*
 * Draws one flat-colored quad over the current render target with the shader program registered
 * under the tile name. init resolves the program id from the manager's results, then the attribute
 * and uniform locations, then fills direct buffers for the quad's vertices and indices. render
 * optionally binds the given framebuffer, stops early when no valid program was found, and
 * otherwise blends the color-filled quad in and restores the GL state it changed. Setting
 * needsUpload makes the next render rebuild the vertex buffer from the geometry bounds.
 */
package app.gl.filter;

import android.opengl.GLES31;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.gl.filter2.FilterManager;
import render.gl.core.util.gl.Bounds;
import render.gl.core.util.gl.RgbaVec4;
import render.gl.core.util.gl.GlErrorChecker;

public class GroundTileFilter extends GlFilter {

    public String tag = GroundTileFilter.class.getSimpleName();
    public String owner = "jdoe";
    /**
     * Built once during construction from tag and owner, which are declared and initialized above
     * it, so later changes to either field leave this label unchanged.
     */
    public String logTag = getOwner() + " " + getTag();
    public String tileName = "GroundTile";
    /**
     * Starts at -1 before init; initProgram and resetState use -2 when no program is available,
     * and only a value above zero marks the shader ready.
     */
    public int programId = -1;
    public int positionLoc = -1;
    public int tileColorLoc = -1;
    /**
     * RGBA components in the 0 to 1 range, with alpha 1 making the tile opaque; sent to the shader
     * as a vec4 on every render.
     */
    public RgbaVec4 tileColor = new RgbaVec4(0.972549f, 0.972549f, 0.972549f, 1f);
    public Bounds geometry = new Bounds();
    public FloatBuffer positionBuffer;
    public ShortBuffer indexBuffer;

    public boolean shaderReady;

    public boolean needsUpload;


    /**
     * Must run after the geometry is set, because the bounds are copied into a new buffer once and
     * later changes only show up through a needsUpload rebuild.
     */
    public void setupGeometry() {

        float[] vertices = getGeometry().toFloatArray();

        // Direct buffers in native byte order are needed because GL reads this client memory
        // through a native pointer; four bytes per float.
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        setPositionBuffer(vbb.asFloatBuffer());
        FloatBuffer positionBuffer = getPositionBuffer();
        if (positionBuffer != null) {
            positionBuffer.put(vertices);
        }
        FloatBuffer positionBuffer2 = getPositionBuffer();
        if (positionBuffer2 != null) {
            // Rewinds to the start after put, otherwise GL would read from the end of the written
            // data.
            positionBuffer2.position(0);
        }

        // Two triangles, (0,1,2) and (1,2,3), share the edge from vertex 1 to vertex 2 and
        // together cover the quad, so the vertex buffer must hold at least four two-float vertices
        // (8 floats).
        short[] indices = new short[]{0, 1, 2, 1, 2, 3};

        ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
        ibb.order(ByteOrder.nativeOrder());
        setIndexBuffer(ibb.asShortBuffer());
        ShortBuffer indexBuffer = getIndexBuffer();
        if (indexBuffer != null) {
            indexBuffer.put(indices);
        }
        ShortBuffer indexBuffer2 = getIndexBuffer();
        if (indexBuffer2 != null) {
            indexBuffer2.position(0);
        }

    }

    public void onBeforeInit() {
    }

    public void onAfterInit() {
    }

    @Override
    public void init(FilterManager shaderManager) {
        super.init(shaderManager);
        onBeforeInit();
        onAfterInit();
        // The program must be resolved first, since both location lookups query getProgramId().
        initProgram(shaderManager);
        initPositionLoc();
        lookUpTileColor();
        setupGeometry();
    }

    public void resetState() {
        setProgramId(-2);
        setShaderReady(false);

    }

    public void onWidthChanged(int width) {
    }

    public void onHeightChanged(int height) {
    }

    @Override
    public void onSizeChanged(int width, int height) {
        onWidthChanged(width);
        onHeightChanged(height);
    }

    @Override
    public void update(float dt) {
    }

    public void releaseUniforms() {

    }

    public void releaseBuffers() {

    }

    public void releaseShader() {

    }

    @Override
    public void onRelease() {
        if (isDebug()) Log.d(getOwner(), getLogLabel() + getMethodName());
        // Clearing the ready flag first makes any render after release return early instead of
        // drawing with a dropped program.
        resetState();
        releaseBuffers();
        releaseShader();
        releaseUniforms();
        super.onRelease();
    }


    public void lookUpTileColor() {
        // GL returns -1 when the uniform is not active; a uniform upload to location -1 is
        // silently ignored.
        setTileColorLoc( GLES31.glGetUniformLocation(getProgramId(), "uTileColor0"));
        logStep(134);
        if (isDebug()) Log.d(getOwner(), getLogLabel() + " + " + getMethodName()  +" tileColor0Loc = " + getTileColorLoc());
    }


    public void initPositionLoc() {
        setPositionLoc(GLES31.glGetAttribLocation(getProgramId(), "aPosition"));
    }

    public boolean isShaderReady() {
        return this.shaderReady;
    }

    public void setShaderReady(boolean b) {
        this.shaderReady = b;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public void initProgram(FilterManager shaderManager) {
        Integer code = shaderManager.getResults().get(getTileName());
        // A tile name missing from the manager's results falls back to -2, which leaves
        // shaderReady unchanged.
        setProgramId((code == null) ? -2 : code);

        final String label  = getProgramId() > 0 ? "ok" : "not ok";
        if (isDebug()) Log.w(getOwner(), "jdoe " + getTag() + " shader program: " + getProgramId() + ", " + label);

        if (getProgramId() > 0) {
            setShaderReady(true);
        }
    }

    public void logLine(String code, boolean s) {
        GlErrorChecker.instance.check(getLogLabel() + " + " + getMethodName() + " " + code, s);
    }

    public void setNeedsUpload(boolean b) {
        this.needsUpload = b;
    }

    /**
     * Runs the GL call, then passes the step number to the error checker as a label, so any
     * reported error can be traced to that step.
     */
    public void runGlStep(Function0<Unit> glFun, int step) {
        glFun.invoke();

        logStep(step);
    }

    public void logStep(int line) {
        logLine(String.valueOf(line), false);
    }

    @Override
    public void render(int[] inputTexID, int frameBuffer, int outputID) {
        // Zero or negative means draw into whatever framebuffer is already bound, and nothing is
        // unbound afterwards.
        if (frameBuffer > 0) {
            runGlStep(new Function0<Unit>() {
                public Unit invoke() {
                    this.runStep();
                    return Unit.INSTANCE;
                }

                private final void runStep() {
                    GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, frameBuffer);
                }
            }, getLineNumber());
        }
        // An early return here unbinds the framebuffer if one was bound above.
        if (!isShaderReady()) {
            if (isDebug()) Log.e("jdoe", "jdoe " + getTag() + " shader is not ok");
            if (frameBuffer > 0) {
                GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);
            }
            return;
        }

        runGlStep(new Function0<Unit>() {
            public Unit invoke() {
                this.runStep();
                return Unit.INSTANCE;
            }

            private final void runStep() {
                GLES31.glUseProgram(getProgramId());
            }
        }, 16);
        GLES31.glEnable(GLES31.GL_BLEND);
        logStep(28);
        // GL_ONE for the source with one minus source alpha for the destination treats the tile
        // color as premultiplied; with alpha 1 the tile fully replaces what lies under it.
        GLES31.glBlendFunc(GLES31.GL_ONE, GLES31.GL_ONE_MINUS_SRC_ALPHA);
        logStep(30);

        uploadTileColor();

        GLES31.glEnableVertexAttribArray(getPositionLoc());
        logStep(32);

        // 仅在需要上传时重新生成顶点缓冲
        if(isNeedsUpload()){
            float[] vertices = getGeometry().toFloatArray();
            ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
            vbb.order(ByteOrder.nativeOrder());
            setPositionBuffer(vbb.asFloatBuffer());
            FloatBuffer positionBuffer = getPositionBuffer();
            if (positionBuffer != null) {
                positionBuffer.put(vertices);
            }
            FloatBuffer positionBuffer2 = getPositionBuffer();
            if (positionBuffer2 != null) {
                positionBuffer2.position(0);
            }

            // Clearing the flag keeps later frames reusing this buffer until the flag is set
            // again.
            setNeedsUpload(false);
        }

        // Two floats per vertex with an 8-byte stride (2 × 4 bytes), so the data is tightly packed
        // x,y pairs.
        GLES31.glVertexAttribPointer( getPositionLoc(), 2, GLES31.GL_FLOAT, false, 8, getPositionBuffer());
        logStep(36);

        // Reading indices from a client-side buffer only works while no GL element array buffer is
        // bound.
        GLES31.glDrawElements(GLES31.GL_TRIANGLES, 6, GLES31.GL_UNSIGNED_SHORT, getIndexBuffer());

        this.logStep(39);

        GLES31.glDisableVertexAttribArray( getPositionLoc());
        logStep(50);

        // Blending is switched off and the program unbound so the next filter starts from default
        // state.
        GLES31.glDisable(GLES31.GL_BLEND);
        logStep(55);
        GLES31.glUseProgram(0);
        logStep(65);

        if (frameBuffer > 0) {
            GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);
            logStep(66);
        }
    }

    public void uploadTileColor() {
        // A heap buffer is enough here because glUniform4fv copies the four values into the
        // program at call time.
        FloatBuffer buffer =  FloatBuffer.wrap(new float[]{getTileColor().getR(),getTileColor().getG(),getTileColor().getB(),getTileColor().getA()});
        GLES31.glUniform4fv(getTileColorLoc(), 1, buffer);
        logStep(32);
    }

    public String getTag() {
        return this.tag;
    }

    public String getOwner() {
        return this.owner;
    }

    public String getLogLabel() {
        return this.logTag;
    }

    public int getProgramId() {
        return this.programId;
    }

    public String getTileName() {
        return this.tileName;
    }

    public Bounds getGeometry() {
        return this.geometry;
    }

    public int getPositionLoc() {
        return this.positionLoc;
    }

    public void setPositionLoc(int positionLoc) {
        this.positionLoc = positionLoc;
    }

    public RgbaVec4 getTileColor() {
        return this.tileColor;
    }

    public int getTileColorLoc() {
        return this.tileColorLoc;
    }

    public void setTileColorLoc(int tileColorLoc) {
        this.tileColorLoc = tileColorLoc;
    }

    public FloatBuffer getPositionBuffer() {
        return this.positionBuffer;
    }

    public void setPositionBuffer(FloatBuffer buffer) {
        this.positionBuffer = buffer;
    }

    public ShortBuffer getIndexBuffer() {
        return this.indexBuffer;
    }

    public void setIndexBuffer(ShortBuffer buffer) {
        this.indexBuffer = buffer;
    }

    public boolean isNeedsUpload() {
        return this.needsUpload;
    }
}
