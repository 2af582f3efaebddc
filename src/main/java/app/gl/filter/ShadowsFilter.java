package app.gl.filter;

/**
 * Shader filter that passes one shadows value through the uShadows uniform.
 */
public class ShadowsFilter extends OneInputFilter {

    public boolean enabled;

    /**
     * No initialiser, so the value is 0 until setShadows is called.
     */
    public float shadows;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String name = ShadowsFilter.class.getSimpleName();
    public String displayName = "Shadows";

    public int shadowsLocation = -1;

    /**
     * Stored without clamping; the value reaches the shader as given.
     */
    public final void setShadows(float shadows) {
        this.shadows = shadows;
    }

    @Override
    public void onSetUniforms() {
        super.onSetUniforms();
        ShaderFilter.setFloatUniform(this, this.shadowsLocation, this.shadows, null, 4, null);
    }

    @Override
    public void onFindLocations() {
        super.onFindLocations();
        this.shadowsLocation = this.getUniformLocation("uShadows");
    }


}
