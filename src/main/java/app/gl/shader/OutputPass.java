/*
 * Supplies the output fragment shader; the texture format comes from TextureUploader.
 */
package app.gl.shader;

import app.bitmap.TextTable;

public class OutputPass extends TextureUploader {

    @Override
    public String getFragmentShader() {
        return TextTable.outputShaderSource();
    }
}
