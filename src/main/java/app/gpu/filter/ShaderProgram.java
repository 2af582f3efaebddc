/*
 * Compiles a vertex shader and a fragment shader, then creates a program and attaches both, all
 * during construction. Callers can bind attribute names with bindAttribute before link, because
 * attribute bindings apply only when the program is next linked. After a successful link they can
 * select the program with use and look up uniforms. Diagnostic logging happens only while
 * FeatureFlags.holder is enabled.
 */
package app.gpu.filter;

import android.opengl.GLES20;
import android.util.Log;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import app.flags.FeatureFlags;

public final class ShaderProgram {
    /**
     * Set to true only by a successful link; it never goes back to false.
     */
    public boolean linked;
    public int program;
    public int vertexShader;
    public int fragmentShader;
    /**
     * A name's position in this list is its attribute location, so locations follow the order in
     * which names are first bound.
     */
    public ArrayList<String> attributeNames;

    public ShaderProgram(String vShaderString, String fShaderString) {
        Intrinsics.checkNotNull(vShaderString, "vShaderString");
        Intrinsics.checkNotNull(fShaderString, "fShaderString");
        this.attributeNames = new ArrayList<>();
        this.initialize(vShaderString, fShaderString);
    }

    public final boolean hasError() {
        // compileShader returns 0 for a failed compile, so a zero handle means that shader did not
        // compile.
        return this.vertexShader == 0 || this.fragmentShader == 0;
    }

    public final boolean isLinked() {
        return this.linked;
    }

    public final int getUniformLocation(String uniformName) {
        Intrinsics.checkNotNull(uniformName, "uniformName");
        return GLES20.glGetUniformLocation(this.program, uniformName);
    }

    public final boolean link() {
        boolean success = false;
        int[] linkStatus = new int[1];
        GLES20.glLinkProgram(this.program);
        GLES20.glGetProgramiv(this.program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // A status of zero or less counts as a failure and leaves linked false.
        if (linkStatus[0] <= 0) {
            if (FeatureFlags.holder.isEnabled()) {
                Log.d("test", "Linking Failed");
            }
        } else {
            // Deleting attached shaders only marks them; GL frees them once the program no longer
            // holds them.
            GLES20.glDeleteShader(this.vertexShader);
            GLES20.glDeleteShader(this.fragmentShader);
            this.linked = true;
            success = true;
        }

        return success;
    }

    public final void use() {
        // A zero program is skipped.
        if (this.program != 0) {
            GLES20.glUseProgram(this.program);
        }

    }

    public final int bindAttribute(String attributeName) {
        Intrinsics.checkNotNull(attributeName, "attributeName");
        int index;
        // A repeated name returns its existing index without binding it again; binding "a", "b"
        // and then "a" returns 0, 1, 0.
        if (!this.attributeNames.contains(attributeName)) {
            this.attributeNames.add(attributeName);
            index = this.attributeNames.indexOf(attributeName);
            GLES20.glBindAttribLocation(this.program, index, attributeName);
        } else {
            index = this.attributeNames.indexOf(attributeName);
        }

        return index;
    }

    public final void initialize(String strVSource, String strFSource) {
        Intrinsics.checkNotNull(strVSource, "strVSource");
        Intrinsics.checkNotNull(strFSource, "strFSource");
        // The result is stored even when it is 0, and initialize still goes on to create the
        // program and attach both handles.
        this.vertexShader = this.compileShader(strVSource, GLES20.GL_VERTEX_SHADER);
        if (this.vertexShader == 0) {
            if (FeatureFlags.holder.isEnabled()) {
                Log.d("test", "Vertex Shader Failed");
            }
        } else {
            if (FeatureFlags.holder.isEnabled()) {
                Log.d("test", "Vertex Shader Success");
            }
        }

        this.fragmentShader = this.compileShader(strFSource, 35632);
        if (this.fragmentShader == 0) {
            if (FeatureFlags.holder.isEnabled()) {
                Log.d("test", "Fragment Shader Failed");
            }
        } else {
            if (FeatureFlags.holder.isEnabled()) {
                Log.d("test", "Fragment Shader Success");
            }
        }

        // The program is created and both handles are attached whether or not the compiles
        // succeeded.
        this.program = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.program, this.vertexShader);
        GLES20.glAttachShader(this.program, this.fragmentShader);
    }

    public final int compileShader(String strSource, int iType) {
        Intrinsics.checkNotNull(strSource, "strSource");
        int[] compiled = new int[1];
        // compileShader returns the new shader handle on success.
        int shader = GLES20.glCreateShader(iType);
        GLES20.glShaderSource(shader, strSource);
        GLES20.glCompileShader(shader);
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            if (FeatureFlags.holder.isEnabled()) {
                Log.d("test", Intrinsics.stringPlus("Compilation\n", GLES20.glGetShaderInfoLog(shader)));
            }
            // A failed shader is deleted here; returning 0 marks the failure for the caller.
            GLES20.glDeleteShader(shader);
            shader = 0;
        }

        return shader;
    }
}
