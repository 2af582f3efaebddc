/*
 * Applies a color dodge of the top texture over the bottom texture on alpha-weighted colors, mixed
 * with the bottom by uIntensity. The bottom passes through where the top alpha is below 0.003, and
 * the bottom alpha is kept.
 */
package app.gpu.blend;

import app.gl.filter2.BaseFilter;

import org.jetbrains.annotations.NotNull;

public final class ColorDodgeBlendFilter extends BaseFilter {

    public final String className = ColorDodgeBlendFilter.class.getSimpleName();

    public final String name = "ColorDodgeBlend";

    /**
     * overlayRGB undoes the top alpha, with the divisor held at 0.01 or more, and is capped at
     * 0.99, so the divisor 1 - overlayRGB stays at 0.01 or more. The step() picks the dodge result
     * when top*bottomA + bottom*topA is at most topA*bottomA, otherwise the saturated sum. With
     * both layers opaque, bottom 0.4 and top 0.5 give a sum of 0.9 ≤ 1, so the result is
     * 0.4/(1-0.5) = 0.8. Bottom 0.6 gives a sum of 1.1, so the result is 1.0.
     */
    public final String fragmentShader = "" +
            "\n" +
            "                precision mediump float;\n" +
            "     \n" +
            "                varying highp vec2 vTextureCoord0;\n" +
            "                varying highp vec2 vTextureCoord1;\n" +
            "     \n" +
            "                uniform sampler2D uTexture0;\n" +
            "                uniform sampler2D uTexture1;\n" +
            "     \n" +
            "                uniform float uIntensity;\n" +
            "     \n" +
            "                void main()\n" +
            "                {\n" +
            "                    vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n" +
            "                    vec4 top = texture2D(uTexture1, vTextureCoord1);\n" +
            "                    \n" +
            "                    if (0.003 > top.a) {\n" +
            "                        gl_FragColor = bottom;\n" +
            "                        return;\n" +
            "                    }\n" +
            "                               \n" +
            "                    vec3 baseOverlayAlphaProduct = vec3(top.a * bottom.a);\n" +
            "                    vec3 rightHandProduct = top.rgb * (1.0 - bottom.a) + bottom.rgb * (1.0 - top.a);\n" +
            "         \n" +
            "                    vec3 firstBlendColor = baseOverlayAlphaProduct + rightHandProduct;\n" +
            "                    vec3 overlayRGB = clamp((top.rgb / clamp(top.a, 0.01, 1.0)) * step(0.0, top.a), 0.0, 0.99);\n" +
            "         \n" +
            "                    vec3 secondBlendColor = (bottom.rgb * top.a) / (1.0 - overlayRGB) + rightHandProduct;\n" +
            "         \n" +
            "                    vec3 colorChoice = step((top.rgb * bottom.a + bottom.rgb * top.a), baseOverlayAlphaProduct);\n" +
            "         \n" +
            "                    vec4 blend = vec4(mix(firstBlendColor, secondBlendColor, colorChoice), bottom.a);\n" +
            "                    \n" +
            "                    vec4 final = mix(bottom, blend, uIntensity);\n" +
            "                    final  = clamp(final, vec4(0.0), vec4(1.0));\n" +
            "        \n" +
            "                    gl_FragColor = final;\n" +
            "                }\n" +
            "                ";

    @Override
    public String getClassName() {
        return className;
    }

    @NotNull
    @Override
    public String getName() {
        return name;
    }

    @NotNull
    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }

}
