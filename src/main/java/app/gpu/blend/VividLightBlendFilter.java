/*
 * Supplies a vivid-light fragment shader to BaseFilter. Each colour channel picks one of two
 * alpha-weighted formulas by comparing twice the top (uTexture1) value with the top alpha. At or
 * below it, a burn-style formula divides by twice the top value; above it, a dodge-style formula
 * divides by twice the top's distance from its alpha. Each result is clamped to 0..top.a, the
 * uncovered parts of both layers are added, and the blend is faded from the bottom by uIntensity.
 */
package app.gpu.blend;

import app.gl.filter2.BaseFilter;

public final class VividLightBlendFilter extends BaseFilter {

    public final String className = VividLightBlendFilter.class.getSimpleName();
    public final String filterName = "VividLightBlend";
    /**
     * With opaque layers, the branches reduce to 1 - (1 - bottom) / (2 * top) and bottom / (2 * (1
     * - top)). A bottom of 0.5 gives 0 with a top of 0.25 and 1 with a top of 0.75. A top of 0.5
     * takes the first branch and gives 0.5. Output alpha is bottom.a, and a top alpha under 0.003
     * returns the bottom.
     */
    public final String fragmentShader =
            "\n                precision mediump float;\n" +
            "                varying highp vec2 vTextureCoord0;\n" +
            "                varying highp vec2 vTextureCoord1;\n" +
            "    \n" +
            "                uniform sampler2D uTexture0;\n" +
            "                uniform sampler2D uTexture1;\n" +
            "    \n" +
            "                uniform float uIntensity;\n" +
            "    \n" +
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
            "                    highp float ra;\n" +
            "                    if (2.0 * top.r <= top.a) {\n" +
            "                        ra = clamp(bottom.r*top.a - (bottom.a - bottom.r)*top.a * (top.a - 2.0*top.r) / (2.0*top.r), 0.0, top.a) + top.r * (1.0 - bottom.a) + bottom.r * (1.0 - top.a);\n" +
            "                    } else {\n" +
            "                        ra = clamp(bottom.r*top.a + (bottom.r*top.a*(2.0*top.r-top.a))/(2.0*top.a-2.0*top.r), 0.0, top.a) + top.r * (1.0 - bottom.a) + bottom.r * (1.0 - top.a);\n" +
            "                    }\n" +
            "         \n" +
            "                    highp float ga;\n                    " +
            "if (2.0 * top.g <= top.a) {\n                        " +
            "ga = clamp(bottom.g*top.a  - (bottom.a - bottom.g)*top.a * (top.a - 2.0*top.g) / (2.0*top.g), 0.0, top.a) + top.g * (1.0 - bottom.a) + bottom.g * (1.0 - top.a);\n                    } else {\n                        ga = clamp(bottom.g*top.a  + (bottom.g*top.a*(2.0*top.g-top.a))/(2.0*top.a-2.0*top.g), 0.0, top.a) + top.g * (1.0 - bottom.a) + bottom.g * (1.0 - top.a);\n                    }\n         \n                    highp float ba;\n                    if (2.0 * top.b <= top.a) {\n                        ba = clamp(bottom.b*top.a - (bottom.a - bottom.b)*top.a * (top.a - 2.0*top.b) / (2.0*top.b), 0.0, top.a) + top.b * (1.0 - bottom.a) + bottom.b * (1.0 - top.a);\n                    } else {\n                        ba = clamp(bottom.b*top.a + (bottom.b*top.a*(2.0*top.b-top.a))/(2.0*top.a-2.0*top.b), 0.0, top.a) + top.b * (1.0 - bottom.a) + bottom.b * (1.0 - top.a);\n                    }\n         \n                    vec4 blend = vec4(ra, ga, ba, bottom.a);\n                    \n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";

    @Override
    public String getName() {
        // getName returns the fixed label VividLightBlend, while getClassName yields the simple
        // class name resolved when the instance is built.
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
