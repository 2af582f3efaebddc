/*
 * Defines a GPU blend filter that divides a bottom layer by a top layer and exposes its
 * identifiers and GLSL fragment shader through overrides of the base class getters. The shader
 * samples the bottom from uTexture0 and the top from uTexture1, and works out the divide result
 * per channel. It then mixes that result with the bottom by uIntensity and clamps every component
 * to 0..1, so an intensity of 0 returns the bottom and 1 returns the full blend.
 */
package app.gpu.blend;

import app.gl.filter2.BaseFilter;

public final class DivideBlendFilter extends BaseFilter {
    /**
     * Set once in the constructor to the simple class name, so it always reads DivideBlendFilter;
     * getClassName returns it.
     */
    public final String className;
    /**
     * Display name, kept apart from the class name and returned by getName.
     */
    public final String name;

    public DivideBlendFilter() {
        super();
        String simpleName = DivideBlendFilter.class.getSimpleName();
        className = simpleName;
        name = "DivideBlend";
    }

    @Override
    public String getClassName() {
        return this.className;
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Tops with alpha under 0.003 pass the bottom through unchanged. Each channel takes the first
     * formula when top alpha is zero or bottom/top exceeds the alpha ratio, else divides by the
     * top channel. A zero top channel picks the first formula, so nothing is divided by zero.
     * Output alpha is the union, e.g. 0.5 over 0.5 gives 0.75.
     */
    public final String fragmentShader = "\n                precision mediump float;\n                 \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n     \n                uniform float uIntensity;\n     \n                void main()\n                {\n                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                              \n                    mediump float ra;\n                    if (top.a == 0.0 || top.r == 0.0 || ((bottom.r / top.r) > (bottom.a / top.a)))\n                        ra = top.a * bottom.a + top.r * (1.0 - bottom.a) + bottom.r * (1.0 - top.a);\n                    else\n                        ra = (bottom.r * top.a * top.a) / top.r + top.r * (1.0 - bottom.a) + bottom.r * (1.0 - top.a);\n                        \n                    mediump float ga;\n                    if (top.a == 0.0 || top.g == 0.0 || ((bottom.g / top.g) > (bottom.a / top.a)))\n                        ga = top.a * bottom.a + top.g * (1.0 - bottom.a) + bottom.g * (1.0 - top.a);\n                    else\n                        ga = (bottom.g * top.a * top.a) / top.g + top.g * (1.0 - bottom.a) + bottom.g * (1.0 - top.a);\n    \n                    mediump float ba;\n                    if (top.a == 0.0 || top.b == 0.0 || ((bottom.b / top.b) > (bottom.a / top.a)))\n                        ba = top.a * bottom.a + top.b * (1.0 - bottom.a) + bottom.b * (1.0 - top.a);\n                    else\n                        ba = (bottom.b * top.a * top.a) / top.b + top.b * (1.0 - bottom.a) + bottom.b * (1.0 - top.a);\n    \n                    mediump float a = top.a + bottom.a - top.a * bottom.a;\n       \n                    vec4 blend = vec4(ra, ga, ba, a);\n                    \n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;                    \n                }\n                ";

    /**
     * Worked red channel at full alphas: bottom 0.2 and top 0.5 give a ratio of 0.4, which is not
     * above the alpha ratio of 1, so the divide branch yields 0.2 / 0.5 = 0.4. With uIntensity 0.5
     * the output red becomes mix(0.2, 0.4, 0.5) = 0.3. Alpha goes through the same mix, so an
     * intensity below 1 pulls the union alpha back toward the bottom's alpha.
     */
    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }
}
