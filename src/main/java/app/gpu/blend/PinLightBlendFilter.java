/*
 * Supplies a pin-light fragment shader to BaseFilter. For each channel, the top layer (uTexture1)
 * decides the rule. Where twice its value exceeds its alpha, the output takes the larger of the
 * alpha-weighted bottom and a lightened top term; otherwise it takes the smaller of the bottom and
 * a doubled top term. The per-channel result is capped at the top alpha, the non-overlapping
 * contributions of both layers are added, and the outcome is faded from the bottom by uIntensity.
 */
package app.gpu.blend;

import app.gl.filter2.BaseFilter;

public final class PinLightBlendFilter extends BaseFilter {
    public final String className = PinLightBlendFilter.class.getSimpleName();
    public final String filterName = "PinLightBlend";
    /**
     * Opaque example: a top of 0.8 takes the max branch, max(bottom 0.3, 2*0.8 - 1 = 0.6) = 0.6. A
     * top of 0.2 takes the min branch, min(0.3, 0.4) = 0.3, so mid-range bottoms survive a dark
     * top. The clamp's upper bound is top.a rather than 1, and the added (1 - alpha) terms are
     * bounded only by the final clamp. The blend keeps the bottom's alpha, and a top alpha under
     * 0.003 passes the bottom through.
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
            "                    highp float r;\n" +
            "                    if (2.0*top.r > top.a) {\n" +
            "                        r = max(bottom.r*top.a, bottom.a*(2.0*top.r - top.a));\n" +
            "                    } else {\n" +
            "                        r = min(bottom.r*top.a, bottom.a*(2.0*top.r));\n" +
            "                    }\n" +
            "                    highp float g;\n" +
            "                    if (2.0*top.g > top.a) {\n" +
            "                        g = max(bottom.g*top.a, bottom.a*(2.0*top.g - top.a));\n" +
            "                    } else {\n" +
            "                        g = min(bottom.g*top.a, bottom.a*(2.0*top.g));\n" +
            "                    }\n" +
            "                    highp float b;\n" +
            "                    if (2.0*top.b > top.a) {\n" +
            "                        b = max(bottom.b*top.a, bottom.a*(2.0*top.b - top.a));\n" +
            "                    } else {\n" +
            "                        b = min(bottom.b*top.a, bottom.a*(2.0*top.b));\n" +
            "                    }\n" +
            "                    vec3 rgb = clamp(vec3(r,g,b), vec3(0.0), vec3(top.a)) + top.rgb * (1.0 - bottom.a) + bottom.rgb * (1.0 - top.a);\n" +
            "                    vec4 blend = vec4(rgb, bottom.a);\n" +
            "\n" +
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
