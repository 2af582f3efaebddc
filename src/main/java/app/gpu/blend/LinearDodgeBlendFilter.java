/*
 * Adds the top color to the bottom color, then mixes the sum with the bottom by uIntensity. Where
 * the top alpha is below 0.003 the bottom shows unchanged. The bottom alpha is kept.
 */
package app.gpu.blend;

import app.gl.filter2.BaseFilter;

import org.jetbrains.annotations.NotNull;

public final class LinearDodgeBlendFilter extends BaseFilter {

    public final String className = LinearDodgeBlendFilter.class.getSimpleName();

    public final String name = "LinearDodgeBlend";

    /**
     * Above that cutoff, the top alpha does not weight the sum, and the raw sum is clamped to 1
     * before mixing. For bottom 0.6 and top 0.7 the sum 1.3 becomes 1.0. With uIntensity 0.5 the
     * output is mix(0.6, 1.0, 0.5) = 0.8.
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
            "                    \n" +
            "                    if (0.003 > top.a) {\n" +
            "                        gl_FragColor = bottom;\n" +
            "                        return;\n" +
            "                    }\n" +
            "                              \n" +
            "                    vec4 blend = vec4(clamp(bottom.rgb + top.rgb, vec3(0.0), vec3(1.0)), bottom.a);\n" +
            "                    vec4 final = mix(bottom, blend, uIntensity);\n" +
            "                    final  = clamp(final, vec4(0.0), vec4(1.0));\n" +
            "                            \n" +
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
