/*
 * Supplies the source and names of a GLSL ES fragment shader that pixelates a single input texture
 * inside a rotated quad given by four corner points and a center. The constructor sets three final
 * fields once, and the three overrides just return them. The shader carries all the logic: it
 * rotates the pixel into the quad's frame, snaps it to a block grid, and samples that block for
 * its most opaque texel.
 */
package app.gl.filter2;

/**
 * Final, so these three values are fixed for every instance and cannot be changed by a subclass.
 */
public final class PixelationFilter extends OneInputFilter {

    /**
     * Set to the simple class name in the constructor and returned unchanged by getClassName.
     */
    public final String className;
    /**
     * Display name returned by getFilterName; it is a fixed literal and does not depend on the
     * class name.
     */
    public final String filterName;
    /**
     * GLSL source built once per instance. It declares precision highp, so it relies on
     * high-precision floats for the rotation and floor arithmetic.
     */
    public final String fragmentShader;

    /**
     * Alpha under 0.003 or uPixelation under 1 returns the pixel unchanged. The grid is rotated to
     * align with the direction from the center to the midpoint of the right edge, snapped, then
     * rotated back. Block size is f = 2*floor(uPixelation), so 3.7 gives 6. Snapped cells are
     * clamped one block inside the left, right and bottom corners and below the top-right y. The
     * search tries at most f*f texels and stops early once alpha reaches 0.99. Each sample adds
     * the offset (i, j) to the fixed snapped origin newOriginFXY, so the samples walk an f by f
     * grid. Output is unpremultiplied and then rescaled by the current pixel's alpha.
     */
    public PixelationFilter() {
        // getSimpleName yields "PixelationFilter". Renaming the class changes this value but
        // leaves filterName as it is.
        className = PixelationFilter.class.getSimpleName();
        filterName = "Pixelation";
        // The corner and center uniforms live in the same pixel space as originXY, which is
        // vTextureCoord0 scaled by uWidth and uHeight. Each sample is divided by that size again
        // to get back to texture coordinates. In the loop, idx is split into a column and a row:
        // with f = 6 and idx = 7, j = 1 and i = 1. Because the test is >=, a tie in alpha goes to
        // the later sample. If the first texel already has alpha 0.99 or more, the loop never
        // runs. The winning texel is fetched again after the loop. If its alpha is under 0.003,
        // the original color is returned, which also keeps the division by colorP.a away from
        // zero.
        fragmentShader = "\n" +
                "            precision highp float;\n" +
                "            varying vec2 vTextureCoord0;\n" +
                "\n" +
                "            uniform sampler2D uTexture0;\n" +
                "            uniform float uPixelation;\n" +
                "            uniform float uWidth;\n" +
                "            uniform float uHeight;\n" +
                "            uniform float uLeftTopX;\n" +
                "            uniform float uLeftTopY;\n" +
                "            uniform float uLeftBottomX;\n" +
                "            uniform float uLeftBottomY;\n" +
                "            uniform float uRightTopX;\n" +
                "            uniform float uRightTopY;\n" +
                "            uniform float uRightBottomX;\n" +
                "            uniform float uRightBottomY;\n" +
                "            uniform float uCenterX;\n" +
                "            uniform float uCenterY;\n" +
                "            \n" +
                "            void main()\n" +
                "            {\n" +
                "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n" +
                "                if (0.003 > color.a) {\n" +
                "                    gl_FragColor = color;\n" +
                "                    return;\n" +
                "                }\n" +
                "                if (1.0 > uPixelation) {\n" +
                "                    gl_FragColor = color;\n" +
                "                    return;\n" +
                "                }\n" +
                "                vec2 originWH = vec2(uWidth, uHeight);\n" +
                "                vec2 originXY = vTextureCoord0*originWH;\n" +
                "                vec2 originLeftTop = vec2(uLeftTopX, uLeftTopY);\n" +
                "                vec2 originLeftBottom = vec2(uLeftBottomX, uLeftBottomY);\n" +
                "                vec2 originRightTop = vec2(uRightTopX, uRightTopY);\n" +
                "                vec2 originRightBottom = vec2(uRightBottomX, uRightBottomY);\n" +
                "                vec2 originCenter = vec2(uCenterX, uCenterY);\n" +
                "                vec2 originCurrentDirection = (originRightTop + originRightBottom)*0.5 - originCenter;\n" +
                "                float alpha = atan(originCurrentDirection.y, originCurrentDirection.x);\n" +
                "                float s = sin(alpha);\n" +
                "                float c = cos(alpha);\n" +
                "                vec2 newOriginXY = mat2(c, -s, s, c)*(originXY-originCenter) + originCenter;\n" +
                "                vec2 newOriginLeftTop = mat2(c, -s, s, c)*(originLeftTop-originCenter) + originCenter;\n" +
                "                vec2 newOriginLeftBottom = mat2(c, -s, s, c)*(originLeftBottom-originCenter) + originCenter;\n" +
                "                vec2 newOriginRightTop = mat2(c, -s, s, c)*(originRightTop-originCenter) + originCenter;\n" +
                "                vec2 newOriginRightBottom = mat2(c, -s, s, c)*(originRightBottom-originCenter) + originCenter;\n" +
                "                newOriginLeftTop = floor(newOriginLeftTop);\n" +
                "                newOriginLeftBottom = floor(newOriginLeftBottom);\n" +
                "                newOriginRightTop = floor(newOriginRightTop);\n" +
                "                newOriginRightBottom = floor(newOriginRightBottom);\n" +
                "                \n" +
                "                float f = floor(floor(uPixelation)*2.0);\n" +
                "                vec2 originFXY = floor(newOriginXY/f)*f;\n" +
                "                originFXY.x = max(originFXY.x, newOriginLeftTop.x+f);\n" +
                "                originFXY.x = min(originFXY.x, newOriginRightTop.x-f);\n" +
                "                originFXY.y = max(originFXY.y, newOriginLeftBottom.y+f);\n" +
                "                originFXY.y = min(originFXY.y, newOriginRightTop.y-f);\n" +
                "                s = sin(-alpha);\n" +
                "                c = cos(-alpha);\n" +
                "                vec2 newOriginFXY = mat2(c, -s, s, c)*(originFXY-originCenter) + originCenter;\n" +
                "                newOriginFXY = floor(newOriginFXY);\n" +
                "                vec4 colorP = texture2D(uTexture0, newOriginFXY/originWH);\n" +
                "                float idx = 1.0;\n" +
                "                float max = f*f;\n" +
                "                vec4 fxyMaxA = vec4(newOriginFXY, 0.0, colorP.a);\n" +
                "                while (colorP.a < 0.99 && idx < max) {\n" +
                "                    float j = floor(idx/f);\n" +
                "                    float i = idx - j*f;\n" +
                "                    vec2 sampleFXY = newOriginFXY + vec2(i, j);\n" +
                "                    colorP = texture2D(uTexture0, sampleFXY/originWH);\n" +
                "                    if (colorP.a >= fxyMaxA.a) {\n" +
                "                        fxyMaxA.xy = sampleFXY;\n" +
                "                        fxyMaxA.a = colorP.a;\n" +
                "                    }\n" +
                "                    idx += 1.0;\n" +
                "                }\n" +
                "                colorP = texture2D(uTexture0, fxyMaxA.xy/originWH);\n" +
                "                if (0.003 > colorP.a) {\n" +
                "                    gl_FragColor = color;\n" +
                "                    return;\n" +
                "                }\n" +
                "                //colorP = vec4(0.0, 1.0, 0.0, 1.0);\n" +
                "                //vec4 finalColor = colorP*color.a;\n" +
                "                vec4 finalColor = vec4(color.a*colorP.rgb/colorP.a, color.a);\n" +
                "                //finalColor = clamp(finalColor, vec4(0.0), vec4(color.a));\n" +
                "                gl_FragColor = finalColor;\n" +
                "            }\n" +
                "        ";
    }

    /**
     * Returns the name stored at construction, so repeated calls give the same String instance.
     */
    @Override
    public String getClassName() {
        return className;
    }

    /**
     * Each call returns the same String built once in the constructor. Nothing is rebuilt or
     * reformatted here.
     */
    @Override
    public String getFragmentShader() {
        // GL uniforms that are never set read as 0. With uPixelation left at 0, the shader returns
        // every pixel unchanged. A zero uWidth or uHeight would divide sample positions by zero.
        return fragmentShader;
    }

    /**
     * Returns the fixed literal "Pixelation" held in filterName.
     */
    @Override
    public String getFilterName() {
        // The same String instance is returned on every call.
        return filterName;
    }
}
