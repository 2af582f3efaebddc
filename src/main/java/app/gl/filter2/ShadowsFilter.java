/*
 * Describes a shadow-lifting tone adjustment as a GLSL fragment shader and supplies it through
 * OneInputFilter's getters. The constructor sets the name, the runtime class's simple name and the
 * shader source once, and the getters only return them. The shader computes a luminance for each
 * pixel and adds a shadow boost controlled by uShadows. It then rescales the pixel's straight
 * colour so its luminance matches the new value.
 */
package app.gl.filter2;

public final class ShadowsFilter extends OneInputFilter {

    public final String className;
    public final String fragmentShader;
    public final String name;

    public ShadowsFilter() {
        // The class is final, so the simple name is always "ShadowsFilter".
        Class<? extends ShadowsFilter> javaClass = getClass();
        String simpleName = javaClass.getSimpleName();
        this.className = simpleName;
        this.name = "Shadows";
        // rgb is un-premultiplied first so the tone curve sees straight color, then multiplied
        // back by alpha and clamped. The luminance weights are equal thirds-ish at 0.3 each, so
        // white gives 0.9. The result is color scaled by (luminance+shadow+highlight)/luminance,
        // except a pure black pixel, whose zero luminance leaves it black.
        this.fragmentShader = "\n" +
                "            precision mediump float;\n" +
                "\n" +
                "            varying highp vec2 vTextureCoord0;\n" +
                "            \n" +
                "            uniform sampler2D uTexture0;\n" +
                "            uniform lowp float uShadows;\n" +
                "            \n" +
                "            const mediump vec3 luminanceWeighting = vec3(0.3, 0.3, 0.3);\n" +
                "            \n" +
                "            void main()\n" +
                "            {\n" +
                "                lowp vec4 source = texture2D(uTexture0, vTextureCoord0);\n" +
                "                if (0.03 > source.a) {\n" +
                "                    gl_FragColor = source;\n" +
                "                    return;\n" +
                "                }\n" +
                "                \n" +
                "                source.rgb /= source.a;\n" +
                "                source.rgb = clamp(source.rgb, vec3(0.0), vec3(1.0));\n" +
                "                mediump float luminance = dot(source.rgb, luminanceWeighting);\n" +
                "                mediump float highlights = 1.0;\n" +
                "                mediump float shadow = clamp((pow(luminance, 1.0/(uShadows+1.0)) + (-0.76)*pow(luminance, 2.0/(uShadows+1.0))) - luminance, 0.0, 1.0);\n" +
                "                mediump float highlight = clamp((1.0 - (pow(1.0-luminance, 1.0/(2.0-highlights)) + (-0.8)*pow(1.0-luminance, 2.0/(2.0-highlights)))) - luminance, -1.0, 0.0);\n" +
                "                lowp vec3 result = luminance > 0.0 ? vec3(0.0, 0.0, 0.0) + ((luminance + shadow + highlight) - 0.0) * ((source.rgb - vec3(0.0, 0.0, 0.0))/(luminance - 0.0)) : source.rgb;\n" +
                "                result = clamp(result*source.a, vec3(0.0), vec3(source.a));\n" +
                "                        \n" +
                "                gl_FragColor = vec4(result.rgb, source.a);\n" +
                "            }\n" +
                "            ";
    }

    @Override
    public String getClassName() {
        return this.className;
    }

    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }

    @Override
    public String getName() {
        return this.name;
    }
}
