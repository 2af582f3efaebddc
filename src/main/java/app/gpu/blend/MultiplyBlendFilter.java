/*
 * Multiplies the top and bottom colors over all four channels, adds each layer's uncovered part,
 * and mixes the result with the bottom by uIntensity. The bottom is passed through where the top
 * alpha is below 0.003.
 */
package app.gpu.blend;

import app.gl.filter2.BaseFilter;

import org.jetbrains.annotations.NotNull;

public final class MultiplyBlendFilter extends BaseFilter {

    public final String className = MultiplyBlendFilter.class.getSimpleName();

    public final String name = "MultiplyBlend";

    /**
     * Unlike the other blends here, the blend is built on the whole vec4, so its alpha becomes
     * bottomA + topA - bottomA*topA instead of the bottom alpha. For bottom 0.5 at alpha 1 and top
     * 0.6 at alpha 0.5: rgb = 0.3 + 0 + 0.25 = 0.55 and alpha = 1.
     */
    public final String fragmentShader = "" +
            "\n" +
            "                precision mediump float;\n" +
            "                \n" +
            "                uniform sampler2D uTexture0;\n" +
            "                uniform sampler2D uTexture1;\n" +
            "    \n" +
            "                varying highp vec2 vTextureCoord0;\n" +
            "                varying highp vec2 vTextureCoord1;\n" +
            "    \n" +
            "                uniform float uIntensity;\n" +
            "    \n" +
            "                void main()\n" +
            "                {\n" +
            "                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n" +
            "                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n" +
            "\n" +
            "                    if (0.003 > top.a) {\n" +
            "                        gl_FragColor = bottom;\n" +
            "                        return;\n" +
            "                    }\n" +
            "                                \n" +
            "                    vec4 blend = bottom*top + top * (1.0 - bottom.a) + bottom * (1.0 - top.a);\n" +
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
        return this.name;
    }

    @NotNull
    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }

}
