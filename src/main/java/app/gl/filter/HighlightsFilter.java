/*
 * Holds a highlights value for a shader: initFlipHandles fetches the uHighlights uniform location,
 * and each setFlipUniforms call sends the stored value there after the parent's uniforms. The
 * location is -1 until initFlipHandles has run, so that call must come first.
 */
package app.gl.filter;

public class HighlightsFilter extends OneInputFilter {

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

    public String name = HighlightsFilter.class.getSimpleName();
    public String displayName = "Highlights";

    /**
     * Defaults to 1.0; setHighlights accepts any float without clamping.
     */
    public float highlights = 1.0F;
    public int highlightsLocation = -1;

    public final void setHighlights(float highlights) {
        this.highlights = highlights;
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        ShaderFilter.setUniform1fDefault(this, this.highlightsLocation, this.highlights, null, 4, null);
    }

    @Override
    public void initFlipHandles() {
        super.initFlipHandles();
        this.highlightsLocation = this.getUniformLocation("uHighlights");
    }


}
