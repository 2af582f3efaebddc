package app.gpu.blend;

import app.gl.filter2.BaseFilter;

public final class HardLightBlendFilter extends BaseFilter {
    public final String className;
    public final String name;

    public HardLightBlendFilter() {
        super();
        // getSimpleName yields HardLightBlendFilter, so this label changes if the class is
        // renamed.
        String simpleName = HardLightBlendFilter.class.getSimpleName();
        className = simpleName;
        name = "HardLightBlend";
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
     * When 2*top is below top.a, the channel multiplies: 2*top*bottom plus the uncovered terms.
     * Otherwise it screens: top.a*bottom.a - 2*(bottom.a-bottom)*(top.a-top) plus the same terms.
     * With both opaque, top.r 0.25 and bottom.r 0.8 take the first branch and give 0.4. Top.r 0.75
     * and bottom.r 0.8 take the second and give 1-2*0.2*0.25 = 0.9. Top alpha under 0.003 returns
     * the bottom sample unchanged.
     */
    public final String fragmentShader = "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n    \n                uniform float uIntensity;\n    \n    \n                const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n    \n                void main()\n                {\n                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                          \n                    highp float ra;\n                    if (2.0 * top.r < top.a) {\n                        ra = 2.0 * top.r * bottom.r + top.r * (1.0 - bottom.a) + bottom.r * (1.0 - top.a);\n                    } else {\n                        ra = top.a * bottom.a - 2.0 * (bottom.a - bottom.r) * (top.a - top.r) + top.r * (1.0 - bottom.a) + bottom.r * (1.0 - top.a);\n                    }\n         \n                    highp float ga;\n                    if (2.0 * top.g < top.a) {\n                        ga = 2.0 * top.g * bottom.g + top.g * (1.0 - bottom.a) + bottom.g * (1.0 - top.a);\n                    } else {\n                        ga = top.a * bottom.a - 2.0 * (bottom.a - bottom.g) * (top.a - top.g) + top.g * (1.0 - bottom.a) + bottom.g * (1.0 - top.a);\n                    }\n         \n                    highp float ba;\n                    if (2.0 * top.b < top.a) {\n                        ba = 2.0 * top.b * bottom.b + top.b * (1.0 - bottom.a) + bottom.b * (1.0 - top.a);\n                    } else {\n                        ba = top.a * bottom.a - 2.0 * (bottom.a - bottom.b) * (top.a - top.b) + top.b * (1.0 - bottom.a) + bottom.b * (1.0 - top.a);\n                    }\n         \n                    vec4 blend = vec4(ra, ga, ba, bottom.a);\n                    \n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";

    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }

}
