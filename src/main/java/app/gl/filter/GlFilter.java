/*
 * Base filter that holds a debug flag, a stage id and the FilterManager passed to init. Its size,
 * update, render and release hooks do nothing, so subclasses override the ones they need.
 */
package app.gl.filter;

import app.gl.filter2.FilterManager;

public class GlFilter {

    public boolean debug;
    public int stageId;
    public FilterManager shaderManager;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    // 返回调用方的上一层调用处所在的行号
    public int getLineNumber(){
        // The fixed index 3 counts frames from here, so calling through an extra wrapper shifts
        // which frame is reported.
        return Thread.currentThread().getStackTrace()[3].getLineNumber();
    }

    // 返回调用方的上一层调用处所在的方法名
    public String getMethodName() {
        String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
        return methodName;
    }

    public void onSizeChanged(int width, int height) {

    }

    ;

    public void update(float dt) {

    }

    ;

    public FilterManager getShaderManager() {
        return shaderManager;
    }

    public void setShaderManager(FilterManager shaderManager) {
        this.shaderManager = shaderManager;
    }

    /**
     * Subclasses call this first so the manager is stored before they use it.
     */
    public void init(FilterManager shaderManager) {
        setShaderManager(shaderManager);
    }

    public void render(int[] tex, int fbo, int output) {
    }

    ;

    public void onRelease() {

    }

    ;
}
