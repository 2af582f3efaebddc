/*
 * Supplies a fixed fragment program for white balance. It converts the un-premultiplied colour to
 * YIQ to apply the tint, converts back, overlays a fixed warm colour weighted by uTemperature,
 * then premultiplies again. The getters return final fields.
 */
package app.gl.filter2;

/**
 * White balance: uTemperature mixes toward a warm overlay (negative toward cool), uTint moves the
 * colour along the green-magenta axis; both 0 leave the input unchanged.
 */
public final class TemperatureFilter extends OneInputFilter {
    public final String className = TemperatureFilter.class.getSimpleName();
    public final String name = "Temperature";
    /**
     * Tint shifts only Q, by uTint * 0.05226, clamped to ±0.5226. Temperature mixes toward an
     * overlay with the warm colour: a channel below 0.5 becomes 2 * rgb * warm, and any other
     * channel takes the screen form, chosen by step. Example: red 0.4 becomes 2 * 0.4 * 0.93 =
     * 0.744, and uTemperature 0.5 gives 0.4 + 0.5 * 0.344 = 0.572. A negative uTemperature pushes
     * away from the overlay instead.
     */
    public final String fragmentShader = "\n"
            + "precision mediump float;\n"
            + "varying highp vec2 vTextureCoord0;\n"
            + "uniform sampler2D uTexture0;\n"
            + "uniform mediump float uTemperature;\n"
            + "uniform mediump float uTint;\n"
            + "void main()\n"
            + "{\n"
            + "    mediump vec4 color = texture2D(uTexture0, vTextureCoord0);\n"
            + "    if (color.a < 0.003) { gl_FragColor = color; return; }\n"
            + "    mediump vec3 rgb = color.rgb / color.a;\n"
            + "    mediump vec3 yiq = vec3(dot(rgb, vec3(0.299, 0.587, 0.114)), dot(rgb, vec3(0.596, -0.274, -0.322)), dot(rgb, vec3(0.212, -0.523, 0.311)));\n"
            + "    yiq.z = clamp(yiq.z + uTint * 0.5226 * 0.1, -0.5226, 0.5226);\n"
            + "    rgb = vec3(yiq.x + 0.956 * yiq.y + 0.621 * yiq.z, yiq.x - 0.272 * yiq.y - 0.647 * yiq.z, yiq.x - 1.105 * yiq.y + 1.702 * yiq.z);\n"
            + "    mediump vec3 warm = vec3(0.93, 0.54, 0.0);\n"
            + "    mediump vec3 processed = mix(2.0 * rgb * warm, 1.0 - 2.0 * (1.0 - rgb) * (1.0 - warm), step(0.5, rgb));\n"
            + "    rgb = mix(rgb, processed, uTemperature);\n"
            + "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0) * color.a, color.a);\n"
            + "}\n"
            + "";

    @Override
    public String getClassName() {
        return this.className;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }
}
