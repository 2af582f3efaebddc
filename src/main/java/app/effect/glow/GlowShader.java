/*
 * A shader stage that adds only a fragment source, taken from TextTable's glow shader text.
 */
package app.effect.glow;

import app.bitmap.TextTable;

import gpu.image.filter.base.AdConfigProxy;

public class GlowShader extends AdConfigProxy {

    @Override
    public String getFragmentSource() {
        return TextTable.getGlowShaderText();
    }
}
