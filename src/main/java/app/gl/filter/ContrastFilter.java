/*
 * Holds a contrast value for a shader: initFlipHandles looks up the uContrast uniform location
 * once, and setFlipUniforms sends the stored value there after the parent's uniforms. The location
 * stays -1 until initFlipHandles runs, so that call has to come first.
 */
package app.gl.filter;

public class ContrastFilter extends OneInputFilter {

    public boolean enabled;

    @Override
    public boolean isDebug() {
        return enabled;
    }

    @Override
    public String getSimpleName() {
        return name;
    }

    @Override
    public String getInputKey() {
        return displayName;
    }

    @Override
    public void setDebug(boolean enabled) {
        this.enabled = enabled;
    }

    public String name = ContrastFilter.class.getSimpleName();
    public String displayName = "Contrast";

    /**
     * Starts at 1.0, and setContrast stores any float without checking it.
     */
    public float contrast = 1.0F;
    public int contrastLocation = -1;

    public final void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        ShaderFilter.setUniform1fDefault(this, this.contrastLocation, this.contrast, null, 4, null);
    }

    @Override
    public void initFlipHandles() {
        super.initFlipHandles();
        this.contrastLocation = this.getUniformLocation("uContrast");
    }


}
