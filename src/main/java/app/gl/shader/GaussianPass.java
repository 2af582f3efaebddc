/*
 * Texture pass that draws the gaussian fragment shader, sizes itself to each incoming texture, and
 * sends sigma as the u_Sigma uniform.
 */
package app.gl.shader;

import android.opengl.GLES20;
import app.bitmap.TextTable;
import fx.gpu.core.source.TextureSource;

public class GaussianPass extends TextureUploader {


    public int sigmaLocation;
    public float sigma;

    public GaussianPass(float value) {
        sigma = value;
    }

    @Override
    public String getFragmentShader() {
        return TextTable.gaussianShaderSource();
    }

    @Override
    public void onTextureReady(int connectorId,
                      TextureSource inputNode,
                      boolean additive) {

        if (additive) {
            markAsDirty();
        }

        // Takes on the input's size before drawing, so the output matches the source dimensions.
        inputTexture = connectorId;
        setWidth(inputNode.getWidth());
        setHeight(inputNode.getHeight());
        onDrawFrame();

    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        sigmaLocation = GLES20.glGetUniformLocation(programHandle, "u_Sigma");
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        // The field is read on every draw, so a later change to sigma applies from the next frame.
        GLES20.glUniform1f(sigmaLocation, sigma);
    }
}
