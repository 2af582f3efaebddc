/*
 * A FilterShader whose only change is a fragment source taken from TextTable's widget shader text.
 */
package app.effect.widget;

import app.bitmap.TextTable;

import gpu.image.filter.base.color.FilterShader;

public class WidgetShader extends FilterShader {

    @Override
    public String getFragmentSource() {
        return TextTable.getWidgetShaderText();
    }
}
