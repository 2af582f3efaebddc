/*
 * Blends a top texture over a bottom texture with a color burn, then fades from the bottom toward
 * that blend by uIntensity. Where the top alpha is below 0.003 the bottom shows unchanged. Output
 * alpha always equals the bottom alpha.
 */
package app.gpu.blend;

import app.gl.filter2.BaseFilter;

import org.jetbrains.annotations.NotNull;

public final class ColorBurnBlendFilter extends BaseFilter {

    public final String className = ColorBurnBlendFilter.class.getSimpleName();

    public final String name = "ColorBurnBlend";

    /**
     * temp is (1 - bottom) / top clamped to 0..1, and the burned color is (1 - temp) weighted by
     * bottom alpha, plus the uncovered parts of each layer. For bottom 0.6, top 0.8, both opaque:
     * temp = 0.4/0.8 = 0.5, so blend = 0.5. With uIntensity 0.5, the final value is mix(0.6, 0.5,
     * 0.5) = 0.55.
     */
    public final String fragmentShader = "" +
            "\n" +
            "                precision mediump float;\n" +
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
            "                                                \n" +
            "                    mediump vec3 whiteColor = vec3(1.0);\n" +
            "\n" +
            "                    vec4 blend;\n" +
            "                    vec3 temp = clamp((whiteColor - bottom.rgb) / top.rgb, vec3(0.0), vec3(1.0));\n" +
            "                    blend.rgb = (whiteColor - temp)*bottom.a + top.rgb * (1.0 - bottom.a) + bottom.rgb * (1.0 - top.a);\n" +
            "                    blend.a = bottom.a;\n" +
            "                    vec4 final = mix(bottom, blend, uIntensity);\n" +
            "                    final  = clamp(final, vec4(0.0), vec4(1.0));\n" +
            "                    \n" +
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
