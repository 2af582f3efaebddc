package app.gpu.blend;

import app.gl.filter2.BaseFilter;

public final class LinearLightBlendFilter extends BaseFilter {
    public final String className;
    public final String name;

    public LinearLightBlendFilter() {
        super();
        String simpleName = LinearLightBlendFilter.class.getSimpleName();
        className = simpleName;
        name = "LinearLightBlend";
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
     * A top channel below half of top.a darkens and one above it lightens. With both opaque and
     * bottom.r 0.5, top.r 0.25 gives 0.5+0.5-1 = 0.0, and top.r 0.75 gives 0.5+1.5-1 = 1.0. Sums
     * outside 0..1 are clamped before the mix. Top alpha under 0.003 returns the bottom sample
     * unchanged.
     */
    public final String fragmentShader = "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n     \n                uniform float uIntensity;\n     \n                void main()\n                {\n                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                                          \n                    highp float r = bottom.r + 2.0*top.r - top.a;\n                    highp float g = bottom.g + 2.0*top.g - top.a;\n                    highp float b = bottom.b + 2.0*top.b - top.a;\n\n                    vec3 rgb = clamp(vec3(r,g,b), vec3(0.0), vec3(1.0));\n\n                    vec4 blend = vec4(rgb, bottom.a);\n\n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";

    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }

}
