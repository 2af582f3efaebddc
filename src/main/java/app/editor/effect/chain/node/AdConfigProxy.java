/*
 * Supplies a shader filter whose fragment shader source comes from TextTable.getTextValue().
 */
package app.editor.effect.chain.node;

import app.bitmap.TextTable;

import imaging.pipeline.core.filter.ShaderFilter;

public class AdConfigProxy extends ShaderFilter {

    @Override
    public String getFragmentShader() {
        return TextTable.getTextValue();
    }

}
