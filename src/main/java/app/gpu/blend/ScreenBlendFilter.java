/*
 * Supplies a screen-blend fragment shader to BaseFilter. Each bottom (uTexture0) and top
 * (uTexture1) component is inverted, the inverses are multiplied, and the product is inverted
 * again. The result is then faded from the bottom by uIntensity.
 */
package app.gpu.blend;

import app.gl.filter2.BaseFilter;

public final class ScreenBlendFilter extends BaseFilter {
    public final String className = ScreenBlendFilter.class.getSimpleName();
    public final String filterName = "ScreenBlend";
    /**
     * The formula runs on all four components, so alpha is screened too rather than copied from
     * the bottom. For example, a bottom of 0.5 and a top of 0.5 give 1 - 0.5 * 0.5 = 0.75, while a
     * top of 0 leaves the bottom as is. For inputs in 0..1, screen never darkens a channel. A top
     * alpha under 0.003 returns the bottom before any math.
     */
    public final String fragmentShader =
            "\n                precision mediump float;\n" +
            "                \n" +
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
            "                    lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n" +
            "                    lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n" +
            "                    \n" +
            "                    if (0.003 > top.a) {\n" +
            "                        gl_FragColor = bottom;\n" +
            "                        return;\n" +
            "                    }\n" +
            "                          \n" +
            "                    mediump vec4 whiteColor = vec4(1.0);\n" +
            "                    vec4 blend = whiteColor - ((whiteColor - top) * (whiteColor - bottom));\n" +
            "                    \n" +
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
