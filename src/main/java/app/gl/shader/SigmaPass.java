/*
 * Two-input pass that combines its input textures with the sigma shader and uploads the value
 * given to setSigma as u_Sigma on each draw. BlurFilter wires an offset kernel to slot 0 and the
 * gaussian chain to slot 1.
 */
package app.gl.shader;

import android.opengl.GLES20;
import app.bitmap.TextTable;
import fx.gpu.core.filter.MultiInputFilter;

public class SigmaPass extends MultiInputFilter {

    public float sigma;
    public int sigmaLocation;


    public SigmaPass() {
        super(2);
    }

    @Override
    public void drawFrame() {

        System.currentTimeMillis();

        super.drawFrame();

        System.currentTimeMillis();

    }

    public void setSigma(float value) {
        sigma = value;
    }

    @Override
    public String getFragmentShader() {
        return TextTable.sigmaShaderSource();
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        sigmaLocation = GLES20.glGetUniformLocation(programHandle, "u_Sigma");
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform1f(sigmaLocation, sigma);

    }


}
