/*
 * Draws a single textured quad with an OpenGL ES 3.1 shader program and is meant to be extended by
 * concrete filters. init runs the subclass hooks, looks up a program id by inputKey in the
 * FilterManager's results, caches attribute and uniform locations, and then fills the vertex and
 * index buffers. render binds an optional target framebuffer, uses the program, sets the flip
 * uniforms, rebuilds vertices if flagged, and draws six indices as two triangles with
 * premultiplied-alpha blending. Every GL step is followed by a non-strict error check labelled
 * with a numeric point or short code, and onRelease clears readiness so later renders return
 * early.
 */
package app.gl.filter;

import android.opengl.GLES31;
import android.util.Log;
import render.gl.core.util.gl.Bounds;
import render.gl.core.util.gl.GlErrorChecker;
import app.gl.filter2.FilterManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * GL state (program, handles, buffers) must be touched only on the thread that owns the GL
 * context, since every method here calls GLES31 directly.
 */
public class ShaderFilter extends GlFilter {
    public int height;
    public int width;
    public boolean leftRightFlip;
    /**
     * True only when loadProgram found a program id greater than zero; render draws nothing while
     * this is false.
     */
    public boolean ready;
    /**
     * When set, the next render rebuilds the vertex buffer from position and then clears this
     * flag.
     */
    public boolean needsRebuild;
    public String simpleName;
    public String tag;
    /**
     * Key used in loadProgram to find this filter's compiled program in the manager's results map.
     */
    public String inputKey;
    /**
     * Starts at -1 (never loaded), becomes -2 when the lookup fails or after resetState, and is
     * usable only when greater than zero.
     */
    public int program;
    public int positionHandle;
    public FloatBuffer vertexBuffer;
    public short[] drawOrder;
    public ShortBuffer drawOrderBuffer;
    public boolean upDownFlip;
    public int upDownFlipHandle;
    public int leftRightFlipHandle;
    public Bounds position;
    public Bounds texCoords;

    {
        this.simpleName = this.getClass().getSimpleName();
        // Serves both as the Log tag and as the first word of every log and error-check label.
        this.tag = "liwen";
        this.inputKey = "NoInput";
        this.program = -1;
        this.positionHandle = -1;
        // 32 bytes hold 8 floats, that is four vertices of two floats each, matching the size-2,
        // stride-8 layout used in setVertexAttrib.
        this.vertexBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Indices 0,1,2 and 1,2,3 form two triangles that share vertices 1 and 2, covering the
        // quad.
        this.drawOrder = new short[]{(short) 0, (short) 1, (short) 2, (short) 1, (short) 2, (short) 3};
        // 12 bytes are exactly the six shorts of drawOrder.
        this.drawOrderBuffer = ByteBuffer.allocateDirect(12).order(ByteOrder.nativeOrder()).asShortBuffer();
        // Sent to the shader as 1 when true and -1 when false, so by default the image is flipped
        // vertically and not horizontally.
        this.upDownFlip = true;
        this.upDownFlipHandle = -1;
        this.leftRightFlipHandle = -1;
        this.position = new Bounds();
        this.texCoords = new Bounds();
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Only stores the size; nothing here changes the viewport or the vertex data.
        this.setWidth(width);
        this.setHeight(height);
    }

    @Override
    public void update(float delta) {
    }

    public void initBuffers() {
        // A fresh direct buffer is allocated each time; it holds 8 floats, so a position array
        // longer than 8 would throw BufferOverflowException on put.
        this.setVertexBuffer(ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer());
        FloatBuffer vertices = this.getVertexBuffer();
        float[] array = this.getPosition().toFloatArray();
        vertices.put(array);
        // Rewinding to 0 is needed because put leaves the position at the end, and
        // glVertexAttribPointer reads from the buffer's current position.
        this.getVertexBuffer().position(0);
        // Sized from drawOrder's length, two bytes per short, so it stays correct if a subclass
        // replaces the index array.
        this.setDrawOrderBuffer(ByteBuffer.allocateDirect(2 * this.getDrawOrder().length).order(ByteOrder.nativeOrder()).asShortBuffer());
        ShortBuffer indices = this.getDrawOrderBuffer();
        short[] order = this.getDrawOrder();
        indices.put(order);
        // Rewound for the same reason as the vertex buffer: glDrawElements reads from the current
        // position.
        this.getDrawOrderBuffer().position(0);
    }

    public final int findUniformLocation(int program, String name) {
        // GL returns -1 for a name that is missing or optimized out of the shader; callers keep
        // that value and setUniform1i/setUniform1f skip negative locations.
        int location = GLES31.glGetUniformLocation(program, name);
        if (this.isDebug()) {
            // The error check runs before the location test, so a pending GL error is reported
            // under the uniform's name.
            checkDefault(this, name, false, 2, null);
            if (location < 0) {
                Log.e(this.getTag(), this.getTag() + ' ' + this.getSimpleName() + " ULoc " + name + " = " + location + ", shader = " + program);
            }
        }
        return location;
    }

    public final int findAttribLocation(int program, String name) {
        // Returns -1 when the attribute is absent; setVertexAttrib then skips enabling and
        // pointing it.
        int location = GLES31.glGetAttribLocation(program, name);
        if (this.isDebug()) {
            checkDefault(this, name, false, 2, null);
            if (location < 0) {
                Log.e(this.getTag(), this.getTag() + ' ' + this.getSimpleName() + " ALoc " + name + " = " + location);
            }
        }
        return location;
    }

    public final int getUniformLocation(String name) {
        // Uses the current program, so the result is meaningful only after loadProgram has set a
        // positive id.
        return this.findUniformLocation(this.getProgram(), name);
    }

    public final int getAttribLocation(String name) {
        return this.findAttribLocation(this.getProgram(), name);
    }

    /**
     * Hook run first in init, before the program is loaded, so getProgram here still returns the
     * previous value.
     */
    public void onPreInit() {
    }

    /**
     * Also runs before loadProgram; location lookups through getUniformLocation made here use the
     * old program id.
     */
    public void onInitUniforms() {
    }

    public FloatBuffer getVertexBuffer() {
        return this.vertexBuffer;
    }

    public void setVertexBuffer(FloatBuffer buffer) {
        vertexBuffer = buffer;
    }

    public short[] getDrawOrder() {
        return drawOrder;
    }

    public ShortBuffer getDrawOrderBuffer() {
        return drawOrderBuffer;
    }

    public void setDrawOrderBuffer(ShortBuffer buffer) {
        this.drawOrderBuffer = buffer;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public int getProgram() {
        return this.program;
    }

    public void setProgram(int program) {
        this.program = program;
    }

    public int getPositionHandle() {
        return this.positionHandle;
    }

    public void setPositionHandle(int handle) {
        this.positionHandle = handle;
    }

    public int getUpDownFlipHandle() {
        return this.upDownFlipHandle;
    }

    public void setUpDownFlipHandle(int handle) {
        this.upDownFlipHandle = handle;
    }

    public int getLeftRightFlipHandle() {
        return this.leftRightFlipHandle;
    }

    public void setLeftRightFlipHandle(int handle) {
        this.leftRightFlipHandle = handle;
    }

    public boolean isLeftRightFlip() {
        return this.leftRightFlip;
    }

    public void setLeftRightFlip(boolean flip) {
        this.leftRightFlip = flip;
    }

    public boolean isUpDownFlip() {
        return this.upDownFlip;
    }

    public void setUpDownFlip(boolean flip) {
        this.upDownFlip = flip;
    }

    public boolean isNeedsRebuild() {
        return this.needsRebuild;
    }

    public void setNeedsRebuild(boolean needsRebuild) {
        this.needsRebuild = needsRebuild;
    }

    public String getSimpleName() {
        return this.simpleName;
    }

    public String getInputKey() {
        return this.inputKey;
    }

    public void initPositionHandle() {
        // The vertex shader is expected to declare attribute aPosition; if it does not, the handle
        // stays -1 and no vertices are supplied.
        this.setPositionHandle(this.getAttribLocation("aPosition"));
    }

    public void initFlipHandles() {
        // Either uniform may be missing, giving -1, in which case setFlipUniforms only runs the
        // error check for it.
        this.setUpDownFlipHandle(this.getUniformLocation("uUpDownFlip"));
        this.setLeftRightFlipHandle(this.getUniformLocation("uLeftRightFlip"));
    }

    public Bounds getPosition() {
        return position;
    }

    // Stores a copy of the bounds and refills the vertex buffer from it
    public void setPosition(Bounds value) {
        this.position = value.copy();
        this.setVertexBuffer(ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer());
        // Unlike rebuildVertexBuffer, this buffer is fixed at 32 bytes, so it accepts at most 8
        // floats.
        this.getVertexBuffer().put(this.position.toFloatArray()).position(0);
    }

    public Bounds getTexCoords() {
        return texCoords;
    }

    public void setTexCoords(Bounds texCoords) {
        // The reference is stored as given, with no copy, and nothing in this class reads
        // texCoords when drawing.
        this.texCoords = texCoords;
    }

    public final void setUniform(ShaderFilter.IntUniform u) {
        // The location stored in the Uniform object is used as is; call updateUniformLocation
        // after the program changes, or the value goes to a stale location.
        this.setUniform1i(u.getLocation(), u.getValue(), u.getName());
    }

    public final void setUniform(ShaderFilter.FloatUniform u) {
        this.setUniform1f(u.getLocation(), u.getValue(), u.getName());
    }

    public final void updateUniformLocation(ShaderFilter.Uniform u) {
        // Refreshes the cached location from the current program, for example after init has
        // loaded it.
        u.setLocation(this.findUniformLocation(this.getProgram(), u.getName()));
    }

    @Override
    public void init(FilterManager shaderManager) {
        super.init(shaderManager);
        this.onPreInit();
        this.onInitUniforms();
        this.loadProgram(shaderManager);
        this.initPositionHandle();
        this.initFlipHandles();
        this.initBuffers();
    }

    public void loadProgram(FilterManager shaderManager) {
        // A missing key gives null, which becomes -2, so the filter is marked not ready instead of
        // throwing.
        Integer programId = shaderManager.getResults().get(this.getInputKey());
        this.setProgram(programId == null ? -2 : programId.intValue());
        if (this.isDebug()) {
            String status = this.getProgram() > 0 ? "ok" : "not ok";
            Log.w(this.getTag(), this.getTag() + ' ' + this.getSimpleName() + " shader program: " + this.getProgram() + ", " + status);
        }
        // Zero also counts as not ready, since GL never hands out program name 0.
        this.setReady(this.getProgram() > 0);
    }

    public void setFlipUniforms() {
        // Mask 4 makes the check label "1i"; passing null code alone would otherwise give a null
        // label.
        setUniform1iDefault(this, this.getUpDownFlipHandle(), this.isUpDownFlip() ? 1 : -1, null, 4, null);
        setUniform1iDefault(this, this.getLeftRightFlipHandle(), this.isLeftRightFlip() ? 1 : -1, null, 4, null);
    }

    public void rebuildVertexBuffer() {
        float[] array = this.getPosition().toFloatArray();
        // Sized from the actual array length times 4 bytes per float, so this path fits any length
        // position array, unlike the fixed 32 bytes elsewhere.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(array.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        this.setVertexBuffer(byteBuffer.asFloatBuffer());
        FloatBuffer vertices = this.getVertexBuffer();
        if (vertices != null) {
            vertices.put(array);
        }

        vertices = this.getVertexBuffer();
        if (vertices != null) {
            vertices.position(0);
        }
    }

    public void callGl(Function0<Unit> glFun, int point) {
        // Runs the GL call and then checks for errors under the given point number, so a failure
        // is tied to that step.
        glFun.invoke();
        this.checkPoint(point);
    }

    /**
     * Only the first two triangles' worth of indices (6) are drawn, and inputTexID and index are
     * not used here; subclasses that bind textures must do so themselves.
     */
    @Override
    public void render(int[] inputTexID, int framebuffer, int index) {
        // The target framebuffer is bound before the readiness check. It is reset to 0 on both the
        // early return and the full draw path.
        if (framebuffer > 0) {
            // Point 111 labels errors from the framebuffer bind.
            this.callGl(() -> {
                GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, framebuffer);
                return Unit.INSTANCE;
            }, 111);
        }
        if (!this.isReady()) {
            if (this.isDebug()) {
                Log.e(this.getTag(), this.getTag() + ' ' + this.getClass().getName() + " shader is not ok");
            }
            if (framebuffer > 0) {
                // This unbind has no error check after it, unlike the one at the end of the full
                // draw path.
                GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);
            }
            return;
        }
        this.callGl(() -> {
            GLES31.glUseProgram(this.getProgram());
            return Unit.INSTANCE;
        }, 16);
        GLES31.glEnable(GLES31.GL_BLEND);
        this.checkPoint(28);
        // ONE, ONE_MINUS_SRC_ALPHA blends as premultiplied alpha: a source pixel with alpha 0.25
        // keeps 75% of the destination.
        GLES31.glBlendFunc(GLES31.GL_ONE, GLES31.GL_ONE_MINUS_SRC_ALPHA);
        this.checkPoint(30);
        this.setFlipUniforms();
        // The rebuild happens after the program is in use but before the attribute pointer is set,
        // so the draw already uses the new vertices.
        if (this.isNeedsRebuild()) {
            this.rebuildVertexBuffer();
            this.setNeedsRebuild(false);
        }
        // Mask 8 makes the check label "2fP"; true enables the attribute array before pointing it
        // at the vertex buffer.
        setVertexAttribDefault(this, true, this.getPositionHandle(), this.getVertexBuffer(), null, 8, null);
        this.checkPoint(36);
        // Indices come from client memory, so drawOrderBuffer must be positioned at 0, which
        // initBuffers ensures.
        GLES31.glDrawElements(GLES31.GL_TRIANGLES, 6, GLES31.GL_UNSIGNED_SHORT, this.getDrawOrderBuffer());
        this.checkPoint(39);
        // Called even when the handle is -1; the check that follows then reports any GL error this
        // causes.
        GLES31.glDisableVertexAttribArray(this.getPositionHandle());
        this.checkPoint(50);
        GLES31.glDisable(GLES31.GL_BLEND);
        this.checkPoint(55);
        // Program, blend, attribute and framebuffer state are all reset so the next filter starts
        // from a known state.
        GLES31.glUseProgram(0);
        this.checkPoint(65);
        if (framebuffer > 0) {
            GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);
            this.checkPoint(66);
        }
    }

    public void resetState() {
        // Matches the failed-lookup value in loadProgram, so render treats a released filter like
        // one whose program was never found.
        this.setProgram(-2);
        this.setReady(false);
    }

    @Override
    public void onRelease() {
        if (this.isDebug()) {
            Log.d(this.getTag(), this.getTag() + ' ' + this.getSimpleName() + ' ' + this.getSimpleName());
        }
        // State is cleared before the subclass release hooks run, so those hooks see the filter as
        // not ready.
        this.resetState();
        this.onReleaseBuffers();
        this.onReleaseExtra();
        // The base release runs last, after the subclass buffers and extras are freed.
        super.onRelease();
    }

    public void onReleaseBuffers() {
    }

    public void onReleaseExtra() {
    }

    public String getTag() {
        return this.tag;
    }

    public void checkPoint(int point) {
        // Mask 2 forces strict to false, so point checks are non-strict.
        checkDefault(this, String.valueOf(point), false, 2, null);
    }

    public void checkState(String code, boolean strict) {
        // The label combines tag, full class name, simple name and code so a logged GL error can
        // be traced to one filter and step.
        GlErrorChecker.instance.check(this.getTag() + ' ' + this.getClass().getName() + ' ' + this.getSimpleName() + ' ' + code, strict);
    }

    public static void checkDefault(ShaderFilter shader, String code, boolean strict, int mask, Object defaults) {
        // A non-null defaults argument always throws; callers here pass null.
        if (defaults != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: check");
        } else {
            // Mask bit 2 overrides the strict argument with false.
            if ((mask & 2) != 0) {
                strict = false;
            }

            shader.checkState(code, strict);
        }
    }

    public final void setUniform1i(int uniformLocation, int value, String code) {
        // A negative location skips the GL call, but the error check still runs.
        if (uniformLocation >= 0) {
            GLES31.glUniform1i(uniformLocation, value);
        }

        checkDefault(this, code, false, 2, null);
    }

    public final void setUniform1iPoint(int uniformLocation, int value, int point) {
        this.setUniform1i(uniformLocation, value, String.valueOf(point));
    }

    public static void setUniform1iDefault(ShaderFilter shader, int uniformLocation, int value, String code, int mask, Object defaults) {
        if (defaults != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setU1i");
        } else {
            if ((mask & 4) != 0) {
                // Mask bit 4 replaces any code passed in with "1i".
                code = "1i";
            }

            shader.setUniform1i(uniformLocation, value, code);
        }
    }

    public final void setUniform1f(int uniformLocation, float value, String code) {
        // Unlike setUniform1i, a negative location returns before the error check.
        if (uniformLocation < 0) {
            return;
        }
        GLES31.glUniform1f(uniformLocation, value);
        checkDefault(this, code, false, 2, null);
    }

    public static void setUniform1fDefault(ShaderFilter shader, int uniformLocation, float value, String code, int mask, Object defaults) {
        if (defaults != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setU1f");
        } else {
            if ((mask & 4) != 0) {
                code = "1f";
            }

            shader.setUniform1f(uniformLocation, value, code);
        }
    }

    public final void setUniform1fDouble(int uniformLocation, double value, String code) {
        // The double is narrowed to float, so precision beyond float is lost.
        this.setUniform1f(uniformLocation, (float) value, code);
    }

    public static void setUniform1fDouble$default(ShaderFilter shader, int uniformLocation, double value, String code, int mask, Object defaults) {
        if (defaults != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setU1f");
        } else {
            if ((mask & 4) != 0) {
                // Same mask rule as setUniform1fDefault: bit 4 sets the label to "1f".
                code = "1f";
            }

            shader.setUniform1fDouble(uniformLocation, value, code);
        }
    }

    public final void setVertexAttrib(boolean needEnable, int alocation, Buffer buffer, String code) {
        if (alocation < 0) {
            return;
        }
        if (needEnable) {
            GLES31.glEnableVertexAttribArray(alocation);
            checkDefault(this, code + "En", false, 2, null);
        }

        // Each vertex is two floats (size 2) packed 8 bytes apart, which matches the 32-byte,
        // four-vertex buffer.
        GLES31.glVertexAttribPointer(alocation, 2, GLES31.GL_FLOAT, false, 8, buffer);
        checkDefault(this, code, false, 2, null);
    }

    public static void setVertexAttribDefault(ShaderFilter shader, boolean needEnable, int alocation, Buffer buffer, String code, int mask, Object defaults) {
        if (defaults != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setVA2fP");
        } else {
            if ((mask & 8) != 0) {
                // Mask bit 8, not bit 4, selects the default label here.
                code = "2fP";
            }

            shader.setVertexAttrib(needEnable, alocation, buffer, code);
        }
    }

    public final void setUniform1fInt(int uniformLocation, int value, String code) {
        // Passing 3 sends 3.0f; the shader uniform must be a float, not an int.
        this.setUniform1f(uniformLocation, (float) value, code);
    }

    public static void setUniform1fIntDefault(ShaderFilter shader, int uniformLocation, int value, String code, int mask, Object defaults) {
        if (defaults != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setU1f");
        } else {
            if ((mask & 4) != 0) {
                // Bit 4 sets the label "1f", as in the other float setters.
                code = "1f";
            }

            shader.setUniform1fInt(uniformLocation, value, code);
        }
    }

    public static final class FloatUniform extends Uniform {
        /**
         * Mutable, so the same object can be resent through setUniform each frame after setValue.
         */
        public float value;

        public FloatUniform(String name, int location, float value) {
            super(name, location);
            this.value = value;
        }

        public final float getValue() {
            return this.value;
        }

        public final void setValue(float value) {
            this.value = value;
        }
    }

    public static final class IntUniform extends Uniform {
        /**
         * Sent through glUniform1i via setUniform(IntUniform).
         */
        public int value;

        public IntUniform(String name, int location, int value) {
            super(name, location);
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        public final void setValue(int value) {
            this.value = value;
        }
    }

    public static class Uniform {
        public String name;
        /**
         * Holds the cached GL uniform location; it stays whatever the constructor got until
         * updateUniformLocation refreshes it.
         */
        public int location;

        public Uniform(String name, int location) {
            super();
            this.name = name;
            this.location = location;
        }

        public final String getName() {
            return this.name;
        }

        public final void setLocation(int location) {
            this.location = location;
        }

        public final int getLocation() {
            return this.location;
        }
    }
}
