package app.gpu.blend;

import app.gl.filter2.BaseFilter;

public final class LightenBlendFilter extends BaseFilter {
    public final String className;
    public final String name;

    public LightenBlendFilter() {
        super();
        String simpleName = LightenBlendFilter.class.getSimpleName();
        className = simpleName;
        name = "LightenBlend";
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
     * max works per component, so alpha is included: bottom (0.2, 0.9, 0.5, 1.0) and top (0.6,
     * 0.3, 0.5, 0.8) give (0.6, 0.9, 0.5, 1.0). With uIntensity 0.5 the red value is halfway, 0.4.
     * Top alpha under 0.003 skips all of this and returns the bottom sample.
     */
    public final String fragmentShader = "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n    \n                uniform float uIntensity;\n    \n                void main()\n                {\n                    lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n    \n                    vec4 blend = max(bottom, top);\n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";

    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }

}
