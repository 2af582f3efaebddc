/*
 * Runs a fragment shader looked up by its type number and passes it two floats, intensity and
 * threshold, as the uniforms u_Intensity and u_Threshold. The uniform locations are fetched once,
 * after the program is created, and then reused each time uniforms are applied.
 */
package app.effect.glow;

import android.opengl.GLES20;

import app.bitmap.TextTable;

import gpu.image.filter.base.AdConfigProxy;

/**
 * 发光滤镜(可调发光强度、阈值)
 */
public class GlowEffect extends AdConfigProxy {

    public float intensity;//强度
    public float threshold;//阈值
    public int intensityLocation, thresholdLocation;//着色器参数位置
    public int type;//着色器类型

    public GlowEffect(int type, float intensity, float threshold) {
        this.intensity = intensity;
        this.type = type;
        this.threshold = threshold;
    }

    @Override
    public String getFragmentSource() {
        return TextTable.getText(type);
    }

    @Override
    public void onProgramCreated() {
        super.onProgramCreated();
        //获取着色器中参数位置
        intensityLocation = GLES20.glGetUniformLocation(programId, "u_Intensity");
        thresholdLocation = GLES20.glGetUniformLocation(programId, "u_Threshold");
    }

    @Override
    public void onApplyUniforms() {
        super.onApplyUniforms();
        // The public fields are read here, so any change to intensity or threshold is used the
        // next time uniforms are applied.
        GLES20.glUniform1f(intensityLocation, intensity);
        GLES20.glUniform1f(thresholdLocation, threshold);
    }
}
