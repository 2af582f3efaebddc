/*
 * Adjusts saturation of a single input by blending each pixel between its gray luminance and its
 * original color by uSaturation.
 */
package app.gl.filter2;

import kotlin.jvm.internal.Intrinsics;

public final class SaturationFilter
	extends OneInputFilter {
    public SaturationFilter() {
        String simpleName = SaturationFilter.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        className = simpleName;
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }

    public final String className;
    public final String name = "Saturation";

    /**
     * Luminance is a weighted sum with green weighted most. A uSaturation of 0 gives gray, 1 gives
     * the original, and values above 1 push away from gray. For (0.8, 0.4, 0.2), lum is about
     * 0.471, and at 2.0 red becomes about 1.13, which clamps to 1.0. Only rgb is mixed, so alpha
     * is kept.
     */
    public final String fragmentShader = "\n"
            + "            precision mediump float;\n"
            + "            varying highp vec2 vTextureCoord0;\n"
            + "\n"
            + "            uniform sampler2D uTexture0;\n"
            + "            uniform mediump float uSaturation;\n"
            + "            \n"
            + "            const mediump vec3 lumWeight = vec3(0.2125, 0.7154, 0.0721);\n"
            + "            \n"
            + "            void main()\n"
            + "            {\n"
            + "                mediump vec4 color = texture2D(uTexture0, vTextureCoord0);\n"
            + "                mediump vec4 finalColor = color;\n"
            + "                \n"
            + "                mediump float lum = dot(finalColor.rgb, lumWeight);\n"
            + "                finalColor.rgb = mix(vec3(lum), color.rgb, uSaturation);\n"
            + "\n"
            + "                finalColor = clamp(finalColor, vec4(0.0), vec4(1.0));\n"
            + "\n"
            + "                gl_FragColor = finalColor;\n"
            + "            }\n"
            + "        ";
}
