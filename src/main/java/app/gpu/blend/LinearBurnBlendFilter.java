package app.gpu.blend;

import app.gl.filter2.BaseFilter;

public final class LinearBurnBlendFilter extends BaseFilter {
    public final String className;
    public final String name;

    public LinearBurnBlendFilter() {
        super();
        String simpleName = LinearBurnBlendFilter.class.getSimpleName();
        className = simpleName;
        name = "LinearBurnBlend";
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
     * The inner clamp acts before the mix, so negative sums become 0 and cannot pull the final
     * value below the bottom sample. With both opaque, 0.7+0.6-1 = 0.3, while 0.3+0.4-1 = -0.3
     * becomes 0. Top alpha under 0.003 returns the bottom sample unchanged.
     */
    public final String fragmentShader = "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n     \n                uniform float uIntensity;\n     \n                void main()\n                {\n                    lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                              \n                    vec4 blend = vec4(clamp(bottom.rgb + top.rgb - vec3(1.0)*top.a, vec3(0.0), vec3(1.0)), bottom.a);\n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";

    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }

}
