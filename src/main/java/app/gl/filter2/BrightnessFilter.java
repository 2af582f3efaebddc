/*
 * Brightens or darkens a single input by adding uBrightness to each color channel, then clamping
 * every component to 0..1.
 */
package app.gl.filter2;

import kotlin.jvm.internal.Intrinsics;

public final class BrightnessFilter
	extends OneInputFilter {
    public BrightnessFilter() {
        String simpleName = BrightnessFilter.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        // getClassName reports this runtime simple name, while getName reports the short label
        // below.
        className = simpleName;
    }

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

    public final String className;
    public final String name = "Brightness";
    /**
     * The offset is scaled by alpha, so with uBrightness 0.2 and alpha 0.5 each channel rises by
     * 0.1 and a fully transparent pixel stays unchanged; a channel of 0.95 plus 0.1 then clamps to
     * 1.0.
     */
    public final String fragmentShader = "\n            precision mediump float;\n            \n            varying highp vec2 vTextureCoord0;\n\n            uniform sampler2D uTexture0;\n            uniform mediump float uBrightness;\n            \n            void main()\n            {\n                mediump vec4 color = texture2D(uTexture0, vTextureCoord0);\n                mediump vec4 finalColor = color;\n                finalColor.rgb += uBrightness*finalColor.a;\n                finalColor = clamp(finalColor, vec4(0.0), vec4(1.0));\n                \n                gl_FragColor = finalColor;\n            }\n        ";
}
