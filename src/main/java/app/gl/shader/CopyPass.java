/*
 * Supplies the copy fragment shader; the texture format comes from TextureUploader.
 */
package app.gl.shader;

import app.bitmap.TextTable;

public class CopyPass extends TextureUploader {

    @Override
    public String getFragmentShader() {
        return TextTable.copyShaderSource();
    }
}
