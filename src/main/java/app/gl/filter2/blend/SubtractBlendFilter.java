/*
 * Supplies a fixed fragment program that subtracts the top texture from the bottom one, with class
 * and display names that the getters return unchanged.
 */
package app.gl.filter2.blend;

import app.gl.filter2.BaseFilter;

/**
 * Subtract blend of premultiplied colour: bottom minus top, clamped at zero, faded by uIntensity.
 */
public final class SubtractBlendFilter extends BaseFilter {
    public final String className = SubtractBlendFilter.class.getSimpleName();
    public final String name = "SubtractBlend";

    /**
     * Where top alpha is below 0.003, the bottom texel passes through. Otherwise each colour
     * channel is bottom minus top, floored at 0, and alpha is top.a + bottom.a * (1 - top.a).
     * Example: bottom (0.6, 0.5, 0.2, 1) and top (0.3, 0.7, 0.1, 0.5) give (0.3, 0, 0.1, 1), and
     * uIntensity 0.5 yields (0.45, 0.25, 0.15, 1). The final clamp keeps results within 0..1 even
     * when uIntensity lies outside that range.
     */
    public final String fragmentShader = "\n"
            + "            precision mediump float;\n"
            + "            varying highp vec2 vTextureCoord0;\n"
            + "            varying highp vec2 vTextureCoord1;\n"
            + "            uniform sampler2D uTexture0;\n"
            + "            uniform sampler2D uTexture1;\n"
            + "            uniform float uIntensity;\n"
            + "            void main()\n"
            + "            {\n"
            + "                lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n"
            + "                lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n"
            + "                if (0.003 > top.a) {\n"
            + "                    gl_FragColor = bottom;\n"
            + "                    return;\n"
            + "                }\n"
            + "                vec4 blend;\n"
            + "                blend.rgb = max(bottom.rgb - top.rgb, vec3(0.0));\n"
            + "                blend.a = top.a + bottom.a * (1.0 - top.a);\n"
            + "                gl_FragColor = clamp(mix(bottom, blend, uIntensity), vec4(0.0), vec4(1.0));\n"
            + "            }\n";

    @Override
    public String getClassName() {
        return this.className;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }
}
