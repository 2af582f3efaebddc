/*
 * Keeps saturation, contrast and brightness values and uploads them as uniforms of the
 * color-adjust shader on each draw. setParameter maps slider values onto those fields.
 * initShaderHandles must run before passShaderValues so the uniform locations are set.
 */
package app.gl.sprite;

import android.opengl.GLES20;
import app.effect.EffectKeys;
import app.bitmap.TextTable;
import lib.gpu.image.filter.AdConfigProxy;

public class ColorAdjustFilter extends AdConfigProxy {
    public int saturationLocation;
    public int contrastLocation;
    public int brightnessLocation;
    public float contrast = 1.0f;
    public float brightness = 0.0f;
    public float saturation = 1.0f;

    @Override
    public void destroy() {
        super.destroy();
    }

    public void setParameter(String key, float value) {
        // the three key checks are independent, so an unknown key changes nothing. Brightness is
        // linear: 0 gives -0.3, 5 gives 0.0 and 10 gives 0.3.
        if (key.equals(EffectKeys.BRIGHTNESS_KEY)) {
            setBrightness(0.06f * value - 0.3f);
        }
        if (key.equals(EffectKeys.SATURATION_KEY)) {
            // saturation is 0.1 per step, so 10 gives 1.0, the field's default.
            saturation = 0.1f * value;
        }
        if (key.equals(EffectKeys.CONTRAST_KEY)) {
            // contrast: 0 gives 0.5 and 10 gives 2.0.
            setContrast(0.15f * value + 0.5f);
        }
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    public String getFragmentShader() {
        return TextTable.getColorAdjustShader();
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        saturationLocation = GLES20.glGetUniformLocation(programHandle, "u_Saturation");
        contrastLocation = GLES20.glGetUniformLocation(programHandle, "u_Contrast");
        brightnessLocation = GLES20.glGetUniformLocation(programHandle, "u_Brightness");
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform1f(saturationLocation, saturation);
        GLES20.glUniform1f(contrastLocation, contrast);
        GLES20.glUniform1f(brightnessLocation, brightness);
    }
}
