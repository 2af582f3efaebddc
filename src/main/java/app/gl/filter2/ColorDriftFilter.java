/*
 * Produces a color-fringing effect on a single input by sampling red, green and blue from slightly
 * different places. uFringingX and uFringingY set how far apart the red and blue samples spread in
 * each direction, while green and alpha come from the unshifted position.
 */
package app.gl.filter2;

import kotlin.jvm.internal.Intrinsics;

public final class ColorDriftFilter
	extends OneInputFilter {
    public ColorDriftFilter() {
        String simpleName = ColorDriftFilter.class.getSimpleName();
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
    public final String name = "ColorDrift";

    /**
     * dxy is the fringing amount times 0.05, and the coordinates are scaled rather than offset, so
     * the shift grows with distance from texture coordinate (0,0). With uFringingX 1 at x 0.8, red
     * is read at 0.76 and blue at 0.84. Scaled coordinates past 1.0 are resolved by the texture's
     * wrap setting, and there is no clamp on the result.
     */
    public final String fragmentShader = "\n"
            + "            precision mediump float;\n"
            + "            \n"
            + "            varying highp vec2 vTextureCoord0;\n"
            + "\n"
            + "            uniform sampler2D uTexture0;\n"
            + "            uniform float uFringingX;\n"
            + "            uniform float uFringingY;\n"
            + "\n"
            + "            void main()\n"
            + "            {\n"
            + "                mediump float a = texture2D(uTexture0, vTextureCoord0).a;\n"
            + "\n"
            + "                vec2 dxy = vec2(uFringingX, uFringingY)*0.05;\n"
            + "                vec2 fxy[3];\n"
            + "\n"
            + "                fxy[0] = vec2(1.0) - dxy;\n"
            + "                fxy[1] = vec2(1.0);\n"
            + "                fxy[2] = vec2(1.0) + dxy;\n"
            + " \n"
            + "                mediump float r = texture2D(uTexture0, vTextureCoord0*fxy[0]).r;\n"
            + "                mediump float g = texture2D(uTexture0, vTextureCoord0*fxy[1]).g;\n"
            + "                mediump float b = texture2D(uTexture0, vTextureCoord0*fxy[2]).b;\n"
            + "                \n"
            + "                mediump vec4 finalColor = vec4(r, g, b, a);\n"
            + "\n"
            + "                gl_FragColor = finalColor;\n"
            + "            }\n"
            + "        ";
}
