/*
 * Draws a solid-color rectangular frame over a single input. The fragment shader turns texture
 * coordinates into whole pixel coordinates using uWidth and uHeight, then paints a pixel with the
 * uRed/uGreen/uBlue/uAlpha color when it lies in the band between an outer and an inner rectangle.
 * The rectangle edges and the band width come in as integer uniforms, and the sign of the width
 * decides whether the band grows outward or inward from those edges.
 */
package app.gl.filter2;

import kotlin.jvm.internal.Intrinsics;

public final class ColorBorderFilter
	extends OneInputFilter {
    public ColorBorderFilter() {
        String simpleName = ColorBorderFilter.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        // Set from the runtime simple name so getClassName and getName return different strings.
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
    public final String name = "ColorBorder";

    /**
     * A width of 0 returns the source pixel untouched. Otherwise the outer rectangle spans
     * left-width..right+width and bottom-width..top+width inclusive, and the inner one lies
     * strictly between the four edges, so top must exceed bottom. With left 10, right 90, bottom
     * 10, top 50 and width 2, pixel x=9, y=30 is inside 8..92 but not inside 10<x<90, so it gets
     * the border color, as does x=10. With width -2 the two tests swap roles: the band lies inside
     * the edges, and x=11 is painted because it falls outside 12..88.
     */
    public final String fragmentShader = "\n"
            + "            precision mediump float;\n"
            + "                     \n"
            + "            varying highp vec2 vTextureCoord0;\n"
            + "\n"
            + "            uniform sampler2D uTexture0;\n"
            + "\n"
            + "            uniform float uRed;\n"
            + "            uniform float uGreen;\n"
            + "            uniform float uBlue;\n"
            + "            uniform float uAlpha;\n"
            + "\n"
            + "            uniform int uWidth;\n"
            + "            uniform int uHeight;\n"
            + "            \n"
            + "            uniform int uBorderWidth;\n"
            + "            uniform int uBorderLeft;\n"
            + "            uniform int uBorderRight;\n"
            + "            uniform int uBorderTop;\n"
            + "            uniform int uBorderBottom;\n"
            + "\n"
            + "            void main()\n"
            + "            {\n"
            + "                   \n"
            + "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n"
            + "                if (0 == uBorderWidth) {\n"
            + "                    gl_FragColor = color;\n"
            + "                    return;\n"
            + "                }\n"
            + "                \n"
            + "                vec2 originWH = vec2(float(uWidth), float(uHeight));\n"
            + "                vec2 originXY = vTextureCoord0*originWH;\n"
            + "                int x = int(originXY.x);\n"
            + "                int y = int(originXY.y);\n"
            + "                int ll = (uBorderLeft-uBorderWidth);\n"
            + "                int tt = (uBorderTop+uBorderWidth);\n"
            + "                int rr = (uBorderRight+uBorderWidth);\n"
            + "                int bb = (uBorderBottom-uBorderWidth);\n"
            + "                vec4 borderColor = vec4(uRed, uGreen, uBlue, uAlpha);\n"
            + "                vec4 finalColor = color;\n"
            + "                                                \n"
            + "                bool inRect0 = (ll <= x && x <= rr && bb <= y && y <= tt);\n"
            + "                bool inRect1 = (uBorderLeft < x && x < uBorderRight && uBorderBottom < y && y < uBorderTop);\n"
            + "                \n"
            + "                bool inBig = inRect0;\n"
            + "                bool inSmall = inRect1;\n"
            + "                \n"
            + "                if (uBorderWidth < 0) {\n"
            + "                    inBig = inRect1;\n"
            + "                    inSmall = inRect0;\n"
            + "                }\n"
            + "                 \n"
            + "                if (inBig && !inSmall) {\n"
            + "                    finalColor = borderColor;\n"
            + "                }\n"
            + "                \n"
            + "                finalColor = clamp(finalColor, vec4(0.0), vec4(1.0));\n"
            + "\n"
            + "                gl_FragColor = finalColor;\n"
            + "            }\n"
            + "        ";
}
