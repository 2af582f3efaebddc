/*
 * Supplies a difference-blend fragment shader to BaseFilter. Per pixel it takes the absolute RGB
 * difference between the top texture (uTexture1) and the bottom (uTexture0), keeps the bottom's
 * alpha, and mixes from the bottom toward that result by uIntensity.
 */
package app.gpu.blend;

import app.gl.filter2.BaseFilter;

public final class DifferenceBlendFilter extends BaseFilter {
    public final String className = DifferenceBlendFilter.class.getSimpleName();
    public final String filterName = "DifferenceBlend";
    /**
     * Worked channel: a bottom of 0.7 and a top of 0.2 give a blend of 0.5, and uIntensity 0.5
     * yields 0.7 + (0.5 - 0.7) * 0.5 = 0.6. Near-transparent top pixels (alpha below 0.003) skip
     * the blend and output the bottom. The final clamp keeps results within 0..1 even if
     * uIntensity lies outside that range.
     */
    public final String fragmentShader =
            "\n                precision mediump float;\n" +
            "                \n" +
            "                varying highp vec2 vTextureCoord0;\n" +
            "                varying highp vec2 vTextureCoord1;\n" +
            "    \n" +
            "                uniform sampler2D uTexture0;\n" +
            "                uniform sampler2D uTexture1;\n" +
            "     \n" +
            "                uniform float uIntensity;\n" +
            "     \n" +
            "                void main()\n" +
            "                {\n" +
            "                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n" +
            "                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n" +
            "                    \n" +
            "                    if (0.003 > top.a) {\n" +
            "                        gl_FragColor = bottom;\n" +
            "                        return;\n" +
            "                    }\n" +
            "                      \n" +
            "                    vec4 blend = vec4(abs(top.rgb - bottom.rgb), bottom.a);\n" +
            "                    vec4 final = mix(bottom, blend, uIntensity);\n" +
            "                    final  = clamp(final, vec4(0.0), vec4(1.0));\n" +
            "                            \n" +
            "                    gl_FragColor = final;\n" +
            "                }\n" +
            "                ";

    @Override
    public String getName() {
        return filterName;
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }
}
