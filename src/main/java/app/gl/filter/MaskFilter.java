/*
 * Two-input shader filter that passes an integer mode to the shader as the uType uniform; setType
 * only stores it, and it is sent on the next setFlipUniforms call.
 */
package app.gl.filter;

public final class MaskFilter extends TwoInput {
    public String displayName = "Mask";
    public String simpleName;
    /**
     * Stays 1 until setType changes it.
     */
    public int type = 1;
    public int typeLocation = -1;

    public MaskFilter() {
        String simpleName = MaskFilter.class.getSimpleName();
        this.simpleName = simpleName;
    }

    @Override
    public String getSimpleName() {
        return this.simpleName;
    }

    @Override
    public String getInputKey() {
        return this.displayName;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public void initFlipHandles() {
        super.initFlipHandles();
        this.typeLocation = getUniformLocation("uType");
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        // Sent as an integer uniform, unlike the float uniforms of the single-input filters.
        ShaderFilter.setUniform1iDefault(this, this.typeLocation, this.type, null, 4, null);
    }

    public final void setType(int i) {
        this.type = i;
    }
}
