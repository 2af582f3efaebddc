/*
 * Passes a shadows amount to a shader: initFlipHandles reads the uShadows uniform location, and
 * setFlipUniforms sends the stored amount after the parent's uniforms. The location stays -1 until
 * initFlipHandles runs, so that call must come first.
 */
package app.gl.filter;

public class ShadowsFilter extends OneInputFilter {

    public boolean enabled;

    /**
     * Starts at the float default 0.0, and setShadows stores any value without clamping it.
     */
    public float shadows;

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

    public String name = ShadowsFilter.class.getSimpleName();
    public String displayName = "Shadows";

    public int shadowsLocation = -1;

    public final void setShadows(float shadows) {
        this.shadows = shadows;
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        ShaderFilter.setUniform1fDefault(this, this.shadowsLocation, this.shadows, null, 4, null);
    }

    @Override
    public void initFlipHandles() {
        super.initFlipHandles();
        this.shadowsLocation = this.getUniformLocation("uShadows");
    }


}
