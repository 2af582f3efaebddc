/*
 * Keeps a saturation amount and passes it to a shader: initFlipHandles reads the uSaturation
 * uniform location, and setFlipUniforms sends the value after the parent's uniforms. Until
 * initFlipHandles runs the location is -1, so that call must come before setFlipUniforms.
 */
package app.gl.filter;

public class SaturationFilter extends OneInputFilter {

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

    public String name = SaturationFilter.class.getSimpleName();
    public String displayName = "Saturation";

    /**
     * Starts at 1.0, and setSaturation stores any float, negatives included.
     */
    public float saturation = 1.0F;
    public int saturationLocation = -1;

    public final void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        ShaderFilter.setUniform1fDefault(this, this.saturationLocation, this.saturation, null, 4, null);
    }

    @Override
    public void initFlipHandles() {
        super.initFlipHandles();
        this.saturationLocation = this.getUniformLocation("uSaturation");
    }


}
