/*
 * Gives a zoom-blur shader its blur size, the filter's dimensions and a center point taken from a
 * bounds box fitted to those dimensions. initFlipHandles fetches the five uniform locations, which
 * hold -1 before that. Each setFlipUniforms call sends the parent's uniforms, then finds the
 * center again from getPosition().
 */
package app.gl.filter;

import render.gl.core.util.gl.Bounds;
import render.gl.core.util.gl.Vector2;

public class RadialZoomBlurFilter extends OneInputFilter {

    public boolean enabled;

    /**
     * Zero unless setBlurSize is called, and no range is enforced.
     */
    public float blurSize;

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

    public String name = RadialZoomBlurFilter.class.getSimpleName();
    public String displayName = "RadialZoomBlur";

    public int blurSizeLocation = -1;
    public int widthLocation = -1;
    public int heightLocation = -1;
    public int imageCenterXLocation = -1;
    public int imageCenterYLocation = -1;

    public final void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        ShaderFilter.setUniform1fDefault(this, this.blurSizeLocation, this.blurSize, null, 4, null);
        ShaderFilter.setUniform1fIntDefault(this, this.widthLocation, this.getWidth(), null, 4, null);
        ShaderFilter.setUniform1fIntDefault(this, this.heightLocation, this.getHeight(), null, 4, null);
        // The center is worked out again on each call and never stored, so a moved position takes
        // effect on the next call.
        Vector2 center = this.getPosition().fit(this.getWidth(), this.getHeight()).calculateCenter();
        ShaderFilter.setUniform1fDefault(this, this.imageCenterXLocation, center.getX(), null, 4, null);
        // Only Y is flipped against the height: for height 720 and center Y 360 the value sent is
        // still 360, while center Y 100 becomes 620.
        ShaderFilter.setUniform1fDefault(this, this.imageCenterYLocation, this.getHeight() - center.getY(), null, 4, null);
    }

    @Override
    public void initFlipHandles() {
        super.initFlipHandles();
        this.blurSizeLocation = this.getUniformLocation("uBlurSize");
        this.widthLocation = this.getUniformLocation("uWidth");
        this.heightLocation = this.getUniformLocation("uHeight");
        this.imageCenterXLocation = this.getUniformLocation("uImageCenterX");
        this.imageCenterYLocation = this.getUniformLocation("uImageCenterY");
    }


}
