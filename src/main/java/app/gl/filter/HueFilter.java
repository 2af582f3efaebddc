package app.gl.filter;

public class HueFilter extends OneInputFilter {
    public int hueLocation;
    public String className;
    public String filterName;

    @Override
    public String getClassName() {
        return this.className;
    }

    @Override
    public String getFilterName() {
        return this.filterName;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public boolean enabled;

    @Override
    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    @Override
    public void onGetUniformLocations() {
        super.onGetUniformLocations();
        this.hueLocation = getUniformLocation("uHue");
    }

    @Override
    public void onPreDraw() {
        super.onPreDraw();
        ShaderFilter.setDoubleUniform(this, this.hueLocation, ((double) this.hue) * 3.141592653589793d, null, 4, null);
    }

    public final void setHue(float f) {
        this.hue = f;
    }

    public float hue;

    public HueFilter() {
        String simpleName = HueFilter.class.getSimpleName();
        this.className = simpleName;
        this.filterName = "Hue";
        this.hueLocation = -1;
    }
}
