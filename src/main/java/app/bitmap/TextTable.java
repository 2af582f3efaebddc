/*
 * Builds GLSL ES fragment shader sources as strings by joining small bodies onto a shared input
 * header. The bodies are pass-through, overlay, lookup plus color adjust, color adjust, Gaussian
 * blur, detail boost and glow. Each public getter returns one of these, and several getters return
 * the same source. Getters that take a float write it into the source as a fixed four-decimal
 * literal rather than a uniform, so each distinct value gives a distinct program.
 */
package app.bitmap;

import java.util.Locale;

/**
 * Fragment shader sources of the GL filters. They follow the filters' conventions: the input
 * picture is uTexture0 at vTextureCoord0, a second picture (overlay or lookup) uTexture1 at
 * vTextureCoord1; values that a filter sets are uniforms named as the filter names them.
 */
public final class TextTable {

    private TextTable() {
    }

    /**
     * Locale.US keeps the decimal point a dot, as GLSL needs, whatever the device locale is; for
     * example 0.5f gives "0.5000".
     */
    private static String f(float value) {
        return String.format(Locale.US, "%.4f", value);
    }

    /**
     * Sets mediump as the default float precision, while texture coordinates are declared highp.
     */
    private static final String ONE_INPUT_HEAD =
            "precision mediump float;\n"
                    + "varying highp vec2 vTextureCoord0;\n"
                    + "uniform sampler2D uTexture0;\n";

    /**
     * Adds the second input after the first input's declarations.
     */
    private static final String TWO_INPUT_HEAD = ONE_INPUT_HEAD
            + "varying highp vec2 vTextureCoord1;\n"
            + "uniform sampler2D uTexture1;\n";

    private static final String PASS_THROUGH = ONE_INPUT_HEAD
            + "void main() {\n"
            + "    gl_FragColor = texture2D(uTexture0, vTextureCoord0);\n"
            + "}\n";

    /** The second picture laid over the first with its own alpha times the given opacity. */
    private static String overlay(String opacity) {
        // For example, top alpha 0.8 at opacity 0.5 gives a = 0.4, so the color is 60% base and
        // 40% top, and the alpha is the larger of the base alpha and 0.4.
        return TWO_INPUT_HEAD
                + "void main() {\n"
                + "    vec4 base = texture2D(uTexture0, vTextureCoord0);\n"
                + "    vec4 top = texture2D(uTexture1, vTextureCoord1);\n"
                + "    float a = top.a * " + opacity + ";\n"
                + "    gl_FragColor = vec4(mix(base.rgb, top.rgb, a), max(base.a, a));\n"
                + "}\n";
    }

    /** Saturation, contrast and brightness (u_Saturation, u_Contrast, u_Brightness) on the input. */
    private static final String ADJUST_BODY =
            "uniform float u_Saturation;\n"
                    + "uniform float u_Contrast;\n"
                    + "uniform float u_Brightness;\n"
                    + "const vec3 LUMA = vec3(0.2125, 0.7154, 0.0721);\n"
                    + "vec3 adjust(vec3 c) {\n"
                    + "    c = c + vec3(u_Brightness);\n"
                    + "    c = (c - vec3(0.5)) * u_Contrast + vec3(0.5);\n"
                    + "    float l = dot(c, LUMA);\n"
                    + "    c = mix(vec3(l), c, u_Saturation);\n"
                    + "    return clamp(c, 0.0, 1.0);\n"
                    + "}\n";

    /** Looks the color up in an 8x8 grid of 64x64 cells (uTexture1), the usual lookup picture. */
    private static final String LOOKUP_BODY =
            "vec3 lookup(vec3 c) {\n"
                    + "    float blue = c.b * 63.0;\n"
                    + "    vec2 q1; q1.y = floor(floor(blue) / 8.0); q1.x = floor(blue) - q1.y * 8.0;\n"
                    + "    vec2 q2; q2.y = floor(ceil(blue) / 8.0); q2.x = ceil(blue) - q2.y * 8.0;\n"
                    + "    vec2 t1 = (q1 * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * c.rg);\n"
                    + "    vec2 t2 = (q2 * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * c.rg);\n"
                    + "    return mix(texture2D(uTexture1, t1).rgb, texture2D(uTexture1, t2).rgb, fract(blue));\n"
                    + "}\n";

    /**
     * Mixes the input with its looked-up color by amount (1.0 gives the full lookup, 0.0 none),
     * then applies brightness, contrast and saturation to the result; alpha stays the input's.
     */
    private static String lookupAdjust(String amount) {
        // In the lookup, blue 0.5 gives 31.5, so cell 31 (row 3, column 7) and cell 32 (row 4,
        // column 0) are sampled at red and green and mixed half and half. The half-texel offset of
        // a 512-wide picture keeps samples inside their cell.
        return TWO_INPUT_HEAD + ADJUST_BODY + LOOKUP_BODY
                + "void main() {\n"
                + "    vec4 base = texture2D(uTexture0, vTextureCoord0);\n"
                + "    vec3 c = mix(base.rgb, lookup(base.rgb), " + amount + ");\n"
                + "    gl_FragColor = vec4(adjust(c), base.a);\n"
                + "}\n";
    }

    /** A 9-tap Gaussian along both axes; u_Sigma is the spread in texture units times 1000. */
    private static final String GAUSSIAN = ONE_INPUT_HEAD
            + "uniform float u_Sigma;\n"
            + "void main() {\n"
            + "    float s = max(u_Sigma, 0.0001);\n"
            + "    float step = s * 0.001;\n"
            + "    vec4 sum = vec4(0.0);\n"
            + "    float total = 0.0;\n"
            + "    for (int i = -4; i <= 4; i++) {\n"
            + "        float w = exp(-float(i * i) / (2.0 * 4.0));\n"
            + "        sum += texture2D(uTexture0, vTextureCoord0 + vec2(float(i) * step, 0.0)) * w;\n"
            + "        sum += texture2D(uTexture0, vTextureCoord0 + vec2(0.0, float(i) * step)) * w;\n"
            + "        total += 2.0 * w;\n"
            + "    }\n"
            + "    gl_FragColor = sum / total;\n"
            + "}\n";

    /** Keeps the detail of the first input over its blurred copy (uTexture1), scaled by u_Sigma. */
    private static final String SIGMA = TWO_INPUT_HEAD
            + "uniform float u_Sigma;\n"
            + "void main() {\n"
            + "    vec4 sharp = texture2D(uTexture0, vTextureCoord0);\n"
            + "    vec4 blur = texture2D(uTexture1, vTextureCoord1);\n"
            + "    gl_FragColor = vec4(clamp(blur.rgb + (sharp.rgb - blur.rgb) * u_Sigma, 0.0, 1.0), sharp.a);\n"
            + "}\n";

    /** Adds (or screens, for type 1) the parts brighter than u_Threshold, times u_Intensity. */
    private static String glow(int type) {
        // Type 1 screens the glow over the base and any other type adds it; for example, base 0.5
        // with glow 0.5 gives 0.75 screened and 1.0 added.
        String combine = type == 1
                ? "    vec3 c = 1.0 - (1.0 - base.rgb) * (1.0 - glow);\n"
                : "    vec3 c = base.rgb + glow;\n";
        // The glow is the color scaled by how far its luma exceeds u_Threshold; for example, luma
        // 0.8, threshold 0.6 and intensity 2 give 0.4 times the color.
        return ONE_INPUT_HEAD
                + "uniform float u_Intensity;\n"
                + "uniform float u_Threshold;\n"
                + "void main() {\n"
                + "    vec4 base = texture2D(uTexture0, vTextureCoord0);\n"
                + "    float l = dot(base.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "    vec3 glow = base.rgb * max(l - u_Threshold, 0.0) * u_Intensity;\n"
                + combine
                + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), base.a);\n"
                + "}\n";
    }

    /**
     * Copies the input unchanged; the next four getters return this same source.
     */
    public static String getDefaultShader() {
        return PASS_THROUGH;
    }

    public static String copyShaderSource() {
        return PASS_THROUGH;
    }

    public static String outputShaderSource() {
        return PASS_THROUGH;
    }

    public static String getTextValue() {
        return PASS_THROUGH;
    }

    public static String getWidgetShaderText() {
        return PASS_THROUGH;
    }

    /**
     * A full-opacity overlay; the next two getters return the same source.
     */
    public static String plainKey() {
        return overlay("1.0");
    }

    public static String getSharedTag() {
        return overlay("1.0");
    }

    public static String blendShader() {
        return overlay("1.0");
    }

    /**
     * Writes alpha into the source; for example, 0.25f becomes 0.2500.
     */
    public static String formatFloat24(float alpha) {
        return overlay(f(alpha));
    }

    public static String getBitmapShader(float opacity) {
        return overlay(f(opacity));
    }

    public static String getTextureShader(float opacity) {
        return overlay(f(opacity));
    }

    /**
     * Lookup at full strength, followed by the color adjust.
     */
    public static String getImageAdjustShader() {
        return lookupAdjust("1.0");
    }

    /**
     * Scale sets the lookup share; for example, 0.7 gives 70% looked-up color and 30% input.
     */
    public static String adjustShader(float scale) {
        return lookupAdjust(f(scale));
    }

    /**
     * Color adjust alone with one input. Brightness 0.1 and contrast 1.5 turn 0.5 into 0.6 and
     * then 0.65, before the saturation mix and the clamp.
     */
    public static String getColorAdjustShader() {
        return ONE_INPUT_HEAD + ADJUST_BODY
                + "void main() {\n"
                + "    vec4 base = texture2D(uTexture0, vTextureCoord0);\n"
                + "    gl_FragColor = vec4(adjust(base.rgb), base.a);\n"
                + "}\n";
    }

    /**
     * Returns the same source as getColorAdjustShader.
     */
    public static String getLevelsShader() {
        return getColorAdjustShader();
    }

    /**
     * u_Sigma 2 gives steps of 0.002 texture units. The blur makes 18 reads along both axes (the
     * centre is read twice), each weighted exp(-i²/8), and u_Sigma at or below zero is raised to
     * 0.0001.
     */
    public static String gaussianShaderSource() {
        return GAUSSIAN;
    }

    /**
     * Sigma 1 returns the sharp input, 0 returns the blur, and values above 1 boost detail; for
     * example, sharp 0.6, blur 0.5 and sigma 2 give 0.7.
     */
    public static String sigmaShaderSource() {
        return SIGMA;
    }

    /**
     * The additive glow.
     */
    public static String getGlowShaderText() {
        return glow(0);
    }

    /**
     * A type of 1 screens the glow and any other type adds it.
     */
    public static String getText(int type) {
        return glow(type);
    }
}
