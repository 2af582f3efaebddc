/*
 * Supplies a hard-mix fragment shader to BaseFilter, pushing each colour channel to either full
 * coverage or zero. The shader weighs the bottom (uTexture0) and top (uTexture1) channels by each
 * other's alpha and thresholds each channel's sum against the combined alpha. It then adds back
 * the parts of each layer the other does not cover, and fades from the bottom toward that result
 * by uIntensity.
 */
package app.gpu.blend;

import app.gl.filter2.BaseFilter;

public final class HardMixBlendFilter extends BaseFilter {
    public final String className = HardMixBlendFilter.class.getSimpleName();
    public final String filterName = "HardMixBlend";
    /**
     * With both layers opaque, a = 1, so a channel becomes 1 exactly when bottom + top >= 1, and
     * the (1 - alpha) terms vanish. A bottom of 0.6 with a top of 0.5 sums to 1.1 and gives 1,
     * while 0.3 with 0.5 gives 0. With partial alpha those added terms can push a channel past 1,
     * which the last clamp limits. Output alpha stays the bottom's, and a top alpha below 0.003
     * returns the bottom.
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
            "                                          \n" +
            "                    highp vec3 sum = bottom.rgb*top.a + top.rgb*bottom.a;\n" +
            "                    highp float a = bottom.a*top.a;\n" +
            "                    highp float r;\n" +
            "                    if (sum.r >= a) {\n" +
            "                        r = a;\n" +
            "                    } else {\n" +
            "                        r = 0.0;\n" +
            "                    }\n" +
            "                    highp float g;\n" +
            "                    if (sum.g >= a) {\n" +
            "                        g = a;\n" +
            "                    } else {\n" +
            "                        g = 0.0;\n" +
            "                    }\n" +
            "                    highp float b;\n" +
            "                    if (sum.b >= a) {\n" +
            "                        b = a;\n" +
            "                    } else {\n" +
            "                        b = 0.0;\n" +
            "                    }\n                    " +
            "vec3 rgb = clamp(vec3(r,g,b), vec3(0.0), vec3(1.0)) + top.rgb * (1.0 - bottom.a) + bottom.rgb * (1.0 - top.a);\n\n" +
            "                    vec4 blend = vec4(rgb, bottom.a);\n" +
            "\n" +
            "                    vec4 final = mix(bottom, blend, uIntensity);\n" +
            "                    final  = clamp(final, vec4(0.0), vec4(1.0));\n" +
            "                            \n" +
            "                    gl_FragColor = final;\n" +
            "                }\n" +
            "                ";

    /**
     * getName reports the fixed label HardMixBlend, which differs from the simple class name
     * returned by getClassName.
     */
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
