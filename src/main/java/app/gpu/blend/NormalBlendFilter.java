package app.gpu.blend;

import app.gl.filter2.BaseFilter;

public final class NormalBlendFilter extends BaseFilter {
    public final String className;
    public final String name;

    public NormalBlendFilter() {
        super();
        String simpleName = NormalBlendFilter.class.getSimpleName();
        className = simpleName;
        name = "NormalBlend";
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
     * top.rgb is added without being multiplied by top.a, so the formula treats rgb as already
     * multiplied by alpha. Top (0.25, a 0.5) over opaque bottom 0.8 gives 0.25+0.8*0.5 = 0.65,
     * with alpha 0.5+1*0.5 = 1.0. Top alpha under 0.003 returns the bottom sample unchanged.
     */
    public final String fragmentShader = "\n            precision mediump float;\n                \n            varying highp vec2 vTextureCoord0;\n            varying highp vec2 vTextureCoord1;\n    \n            uniform sampler2D uTexture0;\n            uniform sampler2D uTexture1;\n    \n            uniform float uIntensity;\n    \n            void main()\n            {\n                lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n    \n                if (0.003 > top.a) {\n                    gl_FragColor = bottom;\n                    return;\n                }\n    \n                vec4 blend;\n                blend.rgb = top.rgb + bottom.rgb * (1.0 - top.a);\n                blend.a = top.a + bottom.a * (1.0 - top.a);\n    \n                vec4 final = mix(bottom, blend, uIntensity);\n                final  = clamp(final, vec4(0.0), vec4(1.0));\n    \n                gl_FragColor = final;\n            }\n            ";

    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }

}
