/*
 * Sends a spin-blur shader its blur size, the filter's width and height, and the center of a
 * bounds box fitted to that size. initFlipHandles fetches the five uniform locations, which stay
 * -1 until then. setFlipUniforms sends the parent's uniforms first, then works out the center
 * again from getPosition() on every call.
 */
package app.gl.filter;

import render.gl.core.util.gl.Bounds;
import render.gl.core.util.gl.Vector2;

public class RadialSpinBlurFilter extends OneInputFilter {

    public boolean enabled;

    /**
     * Defaults to 0; setBlurSize stores any float, negatives included.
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

    public String name = RadialSpinBlurFilter.class.getSimpleName();
    public String displayName = "RadialSpinBlur";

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
        // The center comes from fitting the current position to the current width and height, so
        // it follows position changes.
        Vector2 center = this.getPosition().fit(this.getWidth(), this.getHeight()).calculateCenter();
        ShaderFilter.setUniform1fDefault(this, this.imageCenterXLocation, center.getX(), null, 4, null);
        // Y is measured from the other edge: height 400 and center Y 150 send 250.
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
