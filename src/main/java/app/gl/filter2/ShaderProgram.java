/*
 * Holds a vertex and fragment shader source pair and the GL program handle built from them. link
 * passes the sources through the overridable getters to GlProgramUtil.createProgram and marks the
 * object linked when the handle is positive. deleteProgram releases the handle, resets it to -2
 * and clears linked. Subclasses supply their shaders by overriding the getters, because the base
 * fields are final and set to empty strings here.
 */
package app.gl.filter2;

import android.util.Log;

import render.gl.core.util.gl.GlProgramUtil;

/**
 * Opengl shader program.
 * 1. Shader text
 * 2. Shader program
 */
public class ShaderProgram {

    public final String logTag = "jdoe";
    public final String className;
    public final String vertexShader;
    public final String fragmentShader;
    /**
     * Handle returned by createProgram. -2 marks no program, and link treats only values above 0
     * as success.
     */
    public int program;
    /**
     * When true, link logs the handle and outcome at warning level. It starts false.
     */
    public boolean debug;
    public boolean linked;
    public final String name;

    public String getClassName() {
        return this.className;
    }

    public String getVertexShader() {
        return this.vertexShader;
    }

    public String getFragmentShader() {
        return this.fragmentShader;
    }

    public int getProgram() {
        return this.program;
    }

    public void setProgram(int i) {
        this.program = i;
    }

    /**
     * The shown subclasses override getName directly, so calling getFilterName on them still
     * returns this class's "none".
     */
    public String getName() {
        return getFilterName();
    }

    public String getFilterName() {
        return this.name;
    }

    public boolean isLinked() {
        return this.linked;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    public String getLogTag() {
        return this.logTag;
    }

    public ShaderProgram() {
        Class<? extends ShaderProgram> javaClass = getClass();
        String simpleName = javaClass.getSimpleName();
        this.className = simpleName;
        this.vertexShader = "";
        this.fragmentShader = "";
        this.name = "none";
        this.program = -2;
    }

    /**
     * Create program
     */
    public void link() {
        // Reads the sources through the getters, not the fields, so a subclass's overridden shader
        // sources are the ones compiled.
        setProgram(GlProgramUtil.INSTANCE.createProgram(getVertexShader(), getFragmentShader()));
        String programResult = (getProgram() > 0) ? "ok" : "not ok";
        if (debug) {
            Log.w(getLogTag(), "jdoe " + getClassName() + " shader program: " + getProgram() + ", " + programResult);
        }
        // Only a positive handle sets linked; otherwise the flag is left untouched.
        if (getProgram() > 0) {
            setLinked(true);
        }
    }

    /**
     * Destroy program
     */
    public void deleteProgram() {
        GlProgramUtil.INSTANCE.deleteProgram(getProgram());
        setProgram(-2);
        setLinked(false);
    }
}
