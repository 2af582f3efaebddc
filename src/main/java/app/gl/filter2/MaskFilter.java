/*
 * Combines the main image with a mask texture read through its own coordinate set, taken from
 * BaseFilter's vertex shader. uType picks either a cut-out by mask alpha or painting the mask over
 * the image.
 */
package app.gl.filter2;

import kotlin.jvm.internal.Intrinsics;

public final class MaskFilter
	extends BaseFilter {
    public MaskFilter() {
        String simpleName = MaskFilter.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        className = simpleName;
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
    public String getName() {
        return name;
    }

    public final String className;
    public final String name = "Mask";

    /**
     * With uType 1 the image is scaled by mask alpha, so mask alpha 0.5 halves every component.
     * With uType 0 the mask is first multiplied by the image alpha and then mixed over the image
     * by that reduced alpha, so an opaque mask on an opaque pixel replaces it entirely. Any other
     * uType leaves colorFinal at zero and outputs transparent black.
     */
    public final String fragmentShader = "\n"
            + "            precision mediump float;\n"
            + "            \n"
            + "            uniform sampler2D uTexture0;\n"
            + "            uniform sampler2D uTexture1;\n"
            + "            uniform int uType;\n"
            + "            \n"
            + "            varying highp vec2 vTextureCoord0;\n"
            + "            varying highp vec2 vTextureCoord1;\n"
            + "        \n"
            + "            void main()\n"
            + "            {\n"
            + "                mediump vec4 color = texture2D(uTexture0, vTextureCoord0);\n"
            + "                mediump vec4 mask = texture2D(uTexture1, vTextureCoord1);\n"
            + "                \n"
            + "                mediump vec4 colorFinal = vec4(0.0);\n"
            + "                if (1 == uType) {\n"
            + "                    colorFinal = color*mask.a;\n"
            + "                }\n"
            + "                else if (0 == uType) {\n"
            + "                    mask.rgba *= color.a;\n"
            + "                    colorFinal = mix(color, mask, mask.a);\n"
            + "                }\n"
            + "                colorFinal = clamp(colorFinal, vec4(0.0), vec4(1.0));\n"
            + "        \n"
            + "                gl_FragColor = colorFinal;\n"
            + "\n"
            + "            }\n"
            + "        ";
}
