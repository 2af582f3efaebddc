/*
 * Uploads saturation, contrast and brightness fields as uniforms of the levels shader on every
 * draw. The values change only through the three setters, which do no slider mapping.
 */
package app.gl.sprite;

import android.opengl.GLES20;
import app.bitmap.TextTable;
import lib.gpu.image.filter.AdConfigProxy;

public class LevelsFilter extends AdConfigProxy {
    public int brightnessLocation;
    public int contrastLocation;
    public int saturationLocation;
    public float contrast = 1.0f;
    public float brightness = 0.0f;
    public float saturation = 1.0f;

    @Override
    public void destroy() {
        super.destroy();
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    public String getFragmentShader() {
        return TextTable.getLevelsShader();
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        // each uniform name must match one declared in the shader that TextTable returns; a
        // missing name yields location -1, which glUniform1f ignores.
        saturationLocation = GLES20.glGetUniformLocation(programHandle, "u_Saturation");
        contrastLocation = GLES20.glGetUniformLocation(programHandle, "u_Contrast");
        brightnessLocation = GLES20.glGetUniformLocation(programHandle, "u_Brightness");
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        // defaults of saturation 1.0, contrast 1.0 and brightness 0.0 are uploaded until a setter
        // is called.
        GLES20.glUniform1f(saturationLocation, saturation);
        GLES20.glUniform1f(contrastLocation, contrast);
        GLES20.glUniform1f(brightnessLocation, brightness);
    }
}
