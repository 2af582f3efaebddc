package app.gpu.blend;

import app.gl.filter2.BaseFilter;

public final class ExclusionBlendFilter extends BaseFilter {
    public final String className;
    public final String name;

    public ExclusionBlendFilter() {
        super();
        String simpleName = ExclusionBlendFilter.class.getSimpleName();
        className = simpleName;
        name = "ExclusionBlend";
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
     * When both samples are opaque the uncovered terms drop out. Top 0.5 over bottom 0.5 then
     * gives 0.5+0.5-2*0.25 = 0.5, and top 1.0 over bottom 0.3 gives 0.7. If top alpha is under
     * 0.003, the bottom sample is written unchanged and uIntensity has no effect.
     */
    public final String fragmentShader = "\n                precision mediump float;\n                  \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n     \n                uniform float uIntensity;\n     \n                void main()\n                {\n                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                               \n                    //     Dca = (Sca.Da + Dca.Sa - 2.Sca.Dca) + Sca.(1 - Da) + Dca.(1 - Sa)\n         \n                    vec4 blend = vec4((top.rgb * bottom.a + bottom.rgb * top.a - 2.0 * top.rgb * bottom.rgb) + top.rgb * (1.0 - bottom.a) + bottom.rgb * (1.0 - top.a), bottom.a);\n                \n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";

    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }

}
