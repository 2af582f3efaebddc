/*
 * Supplies a GLSL fragment shader that compares two sampled textures per pixel and keeps whichever
 * colour, bottom or top, has the lower weighted brightness. It then fades from the plain bottom
 * toward that choice by uIntensity. The class holds only constant strings, and its three overrides
 * return those fields unchanged.
 */
package app.gpu.blend;

import app.gl.filter2.BaseFilter;

public final class DarkerColorBlendFilter extends BaseFilter {

    /**
     * Derived from the class itself, so it gives "DarkerColorBlendFilter" and follows any rename,
     * unlike the fixed filterName below.
     */
    public final String className = DarkerColorBlendFilter.class.getSimpleName();
    public final String filterName = "DarkerColorBlend";
    /**
     * Weights 0.2126, 0.7152, 0.0722 sum to 1, so white scores 1.0 and black 0. The top colour
     * replaces the bottom only when the top scores strictly lower; equal scores keep the
     * bottom. Example: bottom pure blue scores 0.0722 and top grey 0.5 scores 0.5, so blue is
     * kept.
     */
    public final String fragmentShader =
            "\n                precision mediump float;\n" +
            "                \n" +
            "                varying highp vec2 vTextureCoord0;\n" +
            "                varying highp vec2 vTextureCoord1;\n" +
            "    \n" +
            "                uniform sampler2D uTexture0;\n" +
            "                uniform sampler2D uTexture1;\n" +
            "    \n" +
            "                uniform float uIntensity;\n" +
            "    \n" +
            "                void main()\n" +
            "                {\n" +
            "                    lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n" +
            "                    lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n" +
            "                    \n" +
            "                    if (0.003 > top.a) {\n" +
            "                        gl_FragColor = bottom;\n" +
            "                        return;\n" +
            "                    }\n" +
            "                      \n" +
            "                    vec3 lum = vec3(0.2126, 0.7152, 0.0722);\n" +
            "                    vec4 blend = bottom;\n" +
            "                    if (dot(top.rgb, lum)<dot(bottom.rgb, lum)) {\n" +
            "                        blend.rgb = top.rgb;\n" +
            "                    }\n" +
            "                    vec4 final = mix(bottom, blend, uIntensity);\n" +
            "                    final  = clamp(final, vec4(0.0), vec4(1.0));\n" +
            "                            \n" +
            "                    gl_FragColor = final;\n" +
            "                }\n" +
            "                ";

    /**
     * Returns the fixed label, not className.
     */
    @Override
    public String getName() {
        return filterName;
    }

    @Override
    public String getClassName() {
        return className;
    }

    /**
     * Whatever binds this shader must use the names it declares: uTexture0, uTexture1,
     * vTextureCoord0, vTextureCoord1 and uIntensity. Only rgb is ever swapped, so output alpha is
     * always the bottom alpha. uIntensity 0 yields the bottom, 1 the full swap and 0.5 the
     * midpoint between them.
     */
    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }
}
