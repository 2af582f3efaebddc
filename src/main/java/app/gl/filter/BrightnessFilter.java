/*
 * Single-input shader filter that adds one float brightness uniform to what OneInputFilter sets;
 * setBrightness only stores the value, which reaches the shader the next time setFlipUniforms
 * runs.
 */
package app.gl.filter;

public class BrightnessFilter extends OneInputFilter {
    /**
     * Stays 0 until setBrightness is called.
     */
    public float brightness;
    public int brightnessLocation = -1;
    public boolean enabled;
    public String simpleName;
    public String displayName = "Brightness";

    public BrightnessFilter() {
        String simpleName = BrightnessFilter.class.getSimpleName();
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

    @Override
    public boolean isDebug() {
        return this.enabled;
    }

    @Override
    public void initFlipHandles() {
        super.initFlipHandles();
        // Looked up after the superclass hooks; stays -1 until this runs.
        this.brightnessLocation = getUniformLocation("uBrightness");
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        ShaderFilter.setUniform1fDefault(this, this.brightnessLocation, this.brightness, null, 4, null);
    }

    @Override
    public void setDebug(boolean z) {
        this.enabled = z;
    }

    public final void setBrightness(float f) {
        this.brightness = f;
    }
}
