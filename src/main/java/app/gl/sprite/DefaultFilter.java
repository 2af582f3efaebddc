/*
 * A single-input pass that draws with TextTable's default fragment shader and adds no parameters.
 */
package app.gl.sprite;

import app.bitmap.TextTable;
import lib.gpu.image.filter.AdConfigProxy;

public class DefaultFilter extends AdConfigProxy {
    @Override
    public String getFragmentShader() {
        return TextTable.getDefaultShader();
    }
}
