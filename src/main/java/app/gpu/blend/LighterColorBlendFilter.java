/*
 * Defines a GPU blend filter that keeps, per pixel, whichever of the bottom (uTexture0) and top
 * (uTexture1) colours is brighter. It exposes its identifiers and GLSL fragment shader through the
 * base class getters. The chosen colour is mixed with the bottom by uIntensity and clamped to
 * 0..1.
 */
package app.gpu.blend;

import app.gl.filter2.BaseFilter;

public final class LighterColorBlendFilter extends BaseFilter {
    /**
     * Set once in the constructor to the simple class name; getClassName returns it.
     */
    public final String className;
    /**
     * Display name, separate from the class name and returned by getName.
     */
    public final String name;

    public LighterColorBlendFilter() {
        super();
        String simpleName = LighterColorBlendFilter.class.getSimpleName();
        className = simpleName;
        name = "LighterColorBlend";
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
     * The lum weights score each colour, so the top replaces the bottom only when its score is
     * higher. Equal scores keep the bottom.
     * Tops under 0.003 alpha skip all this.
     */
    public final String fragmentShader = "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n    \n                uniform float uIntensity;\n    \n                void main()\n                {\n                    lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                      \n                    vec3 lum = vec3(0.2126, 0.7152, 0.0722);\n                    vec4 blend = bottom;\n                    if (dot(top.rgb, lum)>dot(bottom.rgb, lum)) {\n                        blend.rgb = top.rgb;\n                    }\n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";

    /**
     * Worked case: a bottom rgb of (1,0,0) scores 0.2126 and a top of (0,1,0) scores 0.7152, so
     * the top's rgb replaces the bottom's. Because blend starts as a copy of bottom and only its
     * rgb changes, the output alpha stays the bottom's alpha at any intensity.
     */
    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }

}
