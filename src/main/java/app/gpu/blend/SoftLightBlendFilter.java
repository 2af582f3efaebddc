/*
 * Supplies a two-texture GLSL fragment shader for a soft-light style blend. It divides the bottom
 * by its alpha and combines it with the top, adds each layer's share where the other is uncovered,
 * and fades from the bottom toward that result by uIntensity. The class only stores constant
 * strings and returns them through its overrides.
 */
package app.gpu.blend;

import app.gl.filter2.BaseFilter;

public final class SoftLightBlendFilter extends BaseFilter {
    /**
     * Taken from the class's simple name, so it tracks a rename while filterName stays
     * "SoftLightBlend".
     */
    public final String className = SoftLightBlendFilter.class.getSimpleName();
    public final String filterName = "SoftLightBlend";
    /**
     * The shader divides by bottom.a only where it is above zero, so fully transparent bottom
     * pixels take a zero straight colour; the final clamp to 0..1 bounds what reaches gl_FragColor. The top alpha
     * test under 0.003 runs first and returns the bottom unchanged.
     */
    public final String fragmentShader = "\n" +
            "                precision mediump float;\n" +
            "                \n" +
            "                varying highp vec2 vTextureCoord0;\n" +
            "                varying highp vec2 vTextureCoord1;\n" +
            "    \n" +
            "                uniform sampler2D uTexture0;\n" +
            "                uniform sampler2D uTexture1;\n" +
            "     \n" +
            "     \n" +
            "                uniform float uIntensity;\n" +
            "     \n" +
            "                void main()\n" +
            "                {\n" +
            "                    lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n" +
            "                    lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n" +
            "                    \n" +
            "                    if (0.003 > top.a) {\n" +
            "                        gl_FragColor = bottom;\n" +
            "                        return;\n" +
            "                    }\n" +
            "                              \n" +
            "                    vec4 straight = bottom.a > 0.0 ? bottom / bottom.a : vec4(0.0);\n" +
            "                    vec4 blend = bottom * (top.a * straight + (2.0 * top * (1.0 - straight))) + top * (1.0 - bottom.a) + bottom * (1.0 - top.a);\n" +
            "                \n" +
            "                    vec4 final = mix(bottom, blend, uIntensity);\n" +
            "                    final  = clamp(final, vec4(0.0), vec4(1.0));\n" +
            "                            \n" +
            "                    gl_FragColor = final;\n" +
            "\n" +
            "                }\n" +
            "                ";

    /**
     * The body is empty because every field is set by its initializer, so an instance holds only
     * these fixed strings.
     */
    public SoftLightBlendFilter() {
    }

    @Override
    public String getName() {
        return filterName;
    }

    @Override
    public String getClassName() {
        return className;
    }

    /**
     * The blend formula applies to each component, alpha included. For example, with opaque layers
     * and uIntensity 1, a bottom channel of 0.5 becomes 0.25 under a top of 0, stays 0.5 under a
     * top of 0.5, and becomes 0.75 under a top of 1. Dark tops therefore darken the bottom and
     * light tops lighten it.
     */
    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }
}
