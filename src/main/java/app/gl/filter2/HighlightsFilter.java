package app.gl.filter2;

/**
 * Lifts or darkens bright tones by uHighlights while leaving shadows unchanged, because shadows is
 * fixed at 0.0.
 */
public final class HighlightsFilter extends OneInputFilter {

    public final String className;
    public final String filterName;
    public final String fragmentShader;

    /**
     * Color is unpremultiplied before the luminance is taken and premultiplied again at the end.
     * Each weight is 0.3, so luminance is 0.9 times the channel mean rather than perceptual
     * luminance. Result rgb is divided by luminance, except for a pure black pixel, whose zero
     * luminance leaves it black. uHighlights must stay below 2.0 or the exponent
     * 1/(2-uHighlights) becomes infinite or negative.
     */
    public HighlightsFilter() {
        className = HighlightsFilter.class.getSimpleName();
        filterName = "Highlights";
        fragmentShader = "\n" +
                "            precision mediump float;\n" +
                "\n" +
                "            varying highp vec2 vTextureCoord0;\n" +
                "            \n" +
                "            uniform sampler2D uTexture0;\n" +
                "            uniform lowp float uHighlights;\n" +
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
                "                mediump float shadows = 0.0;\n" +
                "                mediump float shadow = clamp((pow(luminance, 1.0/(shadows+1.0)) + (-0.76)*pow(luminance, 2.0/(shadows+1.0))) - luminance, 0.0, 1.0);\n" +
                "                mediump float highlight = clamp((1.0 - (pow(1.0-luminance, 1.0/(2.0-uHighlights)) + (-0.8)*pow(1.0-luminance, 2.0/(2.0-uHighlights)))) - luminance, -1.0, 0.0);\n" +
                "                lowp vec3 result = luminance > 0.0 ? vec3(0.0, 0.0, 0.0) + ((luminance + shadow + highlight) - 0.0) * ((source.rgb - vec3(0.0, 0.0, 0.0))/(luminance - 0.0)) : source.rgb;\n" +
                "                result = clamp(result*source.a, vec3(0.0), vec3(source.a));\n" +
                "                            \n" +
                "                gl_FragColor = vec4(result.rgb, source.a);\n" +
                "            }\n" +
                "            ";
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public String getFilterName() {
        return filterName;
    }
}
