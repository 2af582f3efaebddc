/*
 * Sharpens a single input by adding a scaled difference between each pixel and its four direct
 * neighbours, found by stepping uWidthStep and uHeightStep in texture coordinates.
 */
package app.gl.filter2;

import kotlin.jvm.internal.Intrinsics;

public final class SharpnessFilter
	extends OneInputFilter {
    public SharpnessFilter() {
        String simpleName = SharpnessFilter.class.getSimpleName();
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
    public final String name = "Sharpness";

    /**
     * The term is four times the center minus its top, bottom, left and right neighbours, so it is
     * zero in flat areas. With center 0.6, neighbours 0.5 and uSharpness 1, the output is 0.6 +
     * (2.4 - 2.0) = 1.0. A negative uSharpness pulls the pixel toward its neighbours instead. One
     * texel equals 1/width, so the step uniforms are fractions of the texture size, not pixel
     * counts.
     */
    public final String fragmentShader = "\n"
            + "            precision mediump float;\n"
            + "            varying highp vec2 vTextureCoord0;\n"
            + "\n"
            + "            uniform sampler2D uTexture0;\n"
            + "            uniform mediump float uSharpness;\n"
            + "            uniform highp float uWidthStep;\n"
            + "            uniform highp float uHeightStep;\n"
            + "            \n"
            + "            void main()\n"
            + "            {\n"
            + "                mediump vec4 color = texture2D(uTexture0, vTextureCoord0);\n"
            + "                \n"
            + "                //float kernel[5] = {-1f,-1f,-1f,-1f,5f}\n"
            + "                vec4 colorT = texture2D(uTexture0, vTextureCoord0+vec2(0.0, uHeightStep));\n"
            + "                vec4 colorB = texture2D(uTexture0, vTextureCoord0+vec2(0.0, -uHeightStep));\n"
            + "                vec4 colorL = texture2D(uTexture0, vTextureCoord0+vec2(-uWidthStep, 0.0));\n"
            + "                vec4 colorR = texture2D(uTexture0, vTextureCoord0+vec2(uWidthStep, 0.0));\n"
            + "                mediump vec4 finalColor = color + (color*4.0 - colorT - colorB - colorL - colorR)*uSharpness;\n"
            + "                finalColor = clamp(finalColor, vec4(0.0), vec4(1.0));\n"
            + "                \n"
            + "                gl_FragColor = finalColor;\n"
            + "            }\n"
            + "        ";
}
