/*
 * Shader filter with one input and one extra hue uniform. initFlipHandles looks up uHue after the
 * parent's handles are resolved. Each setFlipUniforms call then uploads the stored hue scaled by
 * pi.
 */
package app.gl.filter;

public class HueFilter extends OneInputFilter {
    public int hueLocation;
    public String className;
    public String filterName;

    @Override
    public String getSimpleName() {
        return this.className;
    }

    @Override
    public String getInputKey() {
        return this.filterName;
    }

    @Override
    public boolean isDebug() {
        return enabled;
    }

    public boolean enabled;

    @Override
    public void setDebug(boolean z) {
        this.enabled = z;
    }

    @Override
    public void initFlipHandles() {
        super.initFlipHandles();
        this.hueLocation = getUniformLocation("uHue");
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        // The float hue is widened to double and multiplied by pi, so setHue(0.5f) uploads about
        // 1.5708.
        ShaderFilter.setUniform1fDouble$default(this, this.hueLocation, ((double) this.hue) * 3.141592653589793d, null, 4, null);
    }

    public final void setHue(float f) {
        this.hue = f;
    }

    public float hue;

    public HueFilter() {
        String simpleName = HueFilter.class.getSimpleName();
        this.className = simpleName;
        this.filterName = "Hue";
        // -1 until initFlipHandles replaces it with a real location.
        this.hueLocation = -1;
    }
}
