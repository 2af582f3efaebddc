/*
 * Sends an integer mode to the uType uniform of a TwoInput shader, after the parent's uniforms.
 * initFlipHandles reads the location, which stays -1 until then. There is no setter, so the mode
 * changes only through the public type field.
 */
package app.gl.filter;

public final class EraseFilter extends TwoInput {

    public String name = EraseFilter.class.getSimpleName();
    public String displayName = "Erase";

    /**
     * Defaults to 1 and goes through the integer uniform setter.
     */
    public int type = 1;
    public int typeLocation = -1;

    public final int getType() {
        return this.type;
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        ShaderFilter.setUniform1fIntDefault(this, this.typeLocation, this.type, null, 4, null);
    }

    @Override
    public void initFlipHandles() {
        super.initFlipHandles();
        this.typeLocation = this.getUniformLocation("uType");
    }

    @Override
    public String getSimpleName() {
        return name;
    }

    @Override
    public String getInputKey() {
        return displayName;
    }

}
