/*
 * Keeps, per channel, the darker of the two alpha-weighted layer colors and adds each layer's
 * uncovered part, then mixes with the bottom by uIntensity. The bottom passes through where the
 * top alpha is below 0.003, and the bottom alpha is kept.
 */
package app.gpu.blend;

import app.gl.filter2.BaseFilter;

import org.jetbrains.annotations.NotNull;

public final class DarkenBlendFilter extends BaseFilter {

    public final String className = DarkenBlendFilter.class.getSimpleName();

    public final String name = "DarkenBlend";

    /**
     * The samples are read at lowp. min compares top*bottomA with bottom*topA, so for opaque
     * bottom 0.7 and top 0.3 the blend is 0.3. At uIntensity 1 the output is 0.3; at 0 it is the
     * bottom value, 0.7.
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
            "                    lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n" +
            "                    lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n" +
            "        \n" +
            "                    if (0.003 > top.a) {\n" +
            "                        gl_FragColor = bottom;\n" +
            "                        return;\n" +
            "                    }\n" +
            "                            \n" +
            "                    vec4 blend = vec4(min(top.rgb * bottom.a, bottom.rgb * top.a) + top.rgb * (1.0 - bottom.a) + bottom.rgb * (1.0 - top.a), bottom.a);\n" +
            "                \n" +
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
