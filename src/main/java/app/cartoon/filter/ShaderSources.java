/*
 * Keeps the GLSL source text for the filters as constant strings and hands it out through getters
 * on INSTANCE. The default vertex, gaussian and rounded-corner sources are GLSL ES 1.00, using
 * attribute, varying, texture2D and gl_FragColor. The percent source declares #version 300 es and
 * uses a 3D sampler. A program must pair stages of the same version, which is why LookupFilter
 * supplies its own 3.00 vertex stage. Every fragment source samples the bound image through
 * inputImageTexture at textureCoordinate, and each uniform name here has to match the
 * glGetUniformLocation calls in the filter classes.
 */
package app.cartoon.filter;

public final class ShaderSources {
    /**
     * Shared instance through which the filters call the getters; every field of the class is a
     * static final string, so one instance serves all callers.
     */
    public static final ShaderSources INSTANCE = new ShaderSources();

    /**
     * GLSL ES 1.00 pass-through vertex stage: it copies position to gl_Position and the first two
     * texture coordinate components to textureCoordinate, the varying that the 1.00 fragment
     * sources here read. The leading newline and spaces do no harm because there is no version
     * directive, which in GLSL ES would have to come first.
     */
    public static final String defaultVertexShader = "\n" +
            "        attribute vec4 position;\n" +
            "        attribute vec4 inputTextureCoordinate;\n" +
            "         \n" +
            "        varying vec2 textureCoordinate;\n" +
            "         \n" +
            "        void main()\n" +
            "        {\n" +
            "            gl_Position = position;\n" +
            "            textureCoordinate = inputTextureCoordinate.xy;\n" +
            "        }\n" +
            "    ";

    /**
     * Fragment stage for LookupFilter. When uStatus is above 0, it returns doBlur, a 3x3 average
     * whose nine weights of 1/9 sum to 1, with the step fixed at one texel of a 720 by 1280 frame.
     * Otherwise, once uLoadFinished is above 0, the input rgb indexes the 3D table, the result is
     * scaled by input alpha, and mix weights it by percent. With percent 0.7, an opaque red of 0.2
     * mapped to 0.6 gives 0.2 x 0.3 + 0.6 x 0.7 = 0.48. Before loading, the input passes through.
     * sampler3D needs its explicit precision line because it has no default.
     */
    public static final String percentFragmentShader = "#version 300 es\n" +
            "        precision highp float;\n" +
            "        precision highp sampler3D;\n" +
            "        \n" +
            "        in vec2 textureCoordinate;\n" +
            "        uniform sampler2D inputImageTexture;\n" +
            "        uniform sampler3D inputImageTextureC;\n" +
            "        uniform float percent;\n" +
            "        uniform int uLoadFinished;\n" +
            "        uniform int uStatus;\n" +
            "        out vec4 outColor;\n" +
            "        \n" +
            "        vec4 doBlur() {\n" +
            "            float wStep = 1.0/720.0;\n" +
            "            float hStep = 1.0/1280.0;\n" +
            "            vec2 dxy = vec2(wStep, hStep)*1.0;\n" +
            "            vec4 color = texture(inputImageTexture, textureCoordinate)/9.0;\n" +
            "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2(-1.0, -1.0))/9.0;\n" +
            "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2( 0.0, -1.0))/9.0;\n" +
            "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2( 1.0, -1.0))/9.0; \n" +
            "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2(-1.0,  0.0))/9.0; \n" +
            "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2( 1.0,  0.0))/9.0; \n" +
            "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2(-1.0,  1.0))/9.0; \n" +
            "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2( 0.0,  1.0))/9.0; \n" +
            "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2( 1.0,  1.0))/9.0; \n" +
            "            return color;\n" +
            "        }\n" +
            "        \n" +
            "        void main()\n" +
            "        {\n" +
            "            vec4 textureColor = texture(inputImageTexture, textureCoordinate);\n" +
            "            if (uStatus > 0) {\n" +
            "                //outColor = vec4(0.0, 1.0, 0.0, 1.0);\n" +
            "                outColor = doBlur();\n" +
            "            } else {\n" +
            "                if (uLoadFinished > 0) {\n" +
            "                    vec4 newColor = vec4(0.0, 0.0, 1.0, 1.0);\n" +
            "                    newColor.rgb = texture(inputImageTextureC, textureColor.rgb).rgb;\n" +
            "                    newColor *= textureColor.a;\n" +
            "                    vec4 color = mix(textureColor, newColor, percent);\n" +
            "                    outColor = color;\n" +
            "                } else { \n" +
            "                     outColor = textureColor;\n" +
            "                } \n" +
            "            }\n" +
            "        }\n" +
            "    ";


    /**
     * Fragment stage for HalfGaussianBlurFilter. When uNeedBlur is above 0, main calls doBlur7,
     * which samples 15 points along one axis. sizeStep is one pixel derived from uFrameWidth and
     * uFrameHeight; multiplying by vec2(0,1) or vec2(1,0) zeroes the other axis depending on
     * uIsVerticalBlur, and uBlurSize scales the result. Offsets grow from 1 to 28 steps on each
     * side, with weights falling from 0.12 to 0.01 around a centre weight of 0.28. Each side sums
     * to 0.36, so the total is 1.00 and overall brightness is kept. Otherwise the input passes
     * through unchanged.
     */
    public static final String gaussianFragmentShader = "\n" +
            "        precision highp float;\n" +
            "        varying vec2 textureCoordinate;\n" +
            "        uniform sampler2D inputImageTexture;\n" +
            "        uniform float uPercent;\n" +
            "        uniform int uNeedBlur;\n" +
            "        uniform int uFrameWidth;\n" +
            "        uniform int uFrameHeight;\n" +
            "        uniform int uIsVerticalBlur;\n" +
            "        uniform float uBlurSize;\n" +
            "        \n" +
            "        vec4 doBlur() {\n" +
            "                vec2 sizeStep = vec2(1.0/float(uFrameWidth), 1.0/float(uFrameHeight));\n" +
            "                vec2 blurCoordinates[7];\n" +
            "                if (uIsVerticalBlur > 0) {\n" +
            "                    sizeStep *= vec2(0.0, 1.0);\n" +
            "                } else {\n" +
            "                    sizeStep *= vec2(1.0, 0.0);\n" +
            "                }\n" +
            "                vec2 texel = sizeStep*uBlurSize;\n" +
            "                blurCoordinates[0] = textureCoordinate.xy + texel*vec2(-6.0);\n" +
            "                blurCoordinates[1] = textureCoordinate.xy + texel*vec2(-2.0);\n" +
            "                blurCoordinates[2] = textureCoordinate.xy + texel*vec2(-1.0);\n" +
            "                blurCoordinates[3] = textureCoordinate.xy;\n" +
            "                blurCoordinates[4] = textureCoordinate.xy + texel*vec2(1.0);\n" +
            "                blurCoordinates[5] = textureCoordinate.xy + texel*vec2(2.0);\n" +
            "                blurCoordinates[6] = textureCoordinate.xy + texel*vec2(6.0);\n" +
            "                \n" +
            "                vec4 sum = vec4(0.0);\n" +
            "                sum += texture2D(inputImageTexture, blurCoordinates[0]) * 0.05;\n" +
            "                sum += texture2D(inputImageTexture, blurCoordinates[1]) * 0.10;\n" +
            "                sum += texture2D(inputImageTexture, blurCoordinates[2]) * 0.15;\n" +
            "                sum += texture2D(inputImageTexture, blurCoordinates[3]) * 0.40;\n" +
            "                sum += texture2D(inputImageTexture, blurCoordinates[4]) * 0.15;\n" +
            "                sum += texture2D(inputImageTexture, blurCoordinates[5]) * 0.10;\n" +
            "                sum += texture2D(inputImageTexture, blurCoordinates[6]) * 0.05;\n" +
            "                \n" +
            "                return sum;\n" +
            "        }\n" +
            "        \n" +
            "        vec4 doBlur7() {\n" +
            "            vec2 sizeStep = vec2(1.0/float(uFrameWidth), 1.0/float(uFrameHeight));\n" +
            "            vec2 blurCoordinates[15];\n" +
            "            if (uIsVerticalBlur > 0) {\n" +
            "                sizeStep *= vec2(0.0, 1.0);\n" +
            "            } else {\n" +
            "                sizeStep *= vec2(1.0, 0.0);\n" +
            "            }\n" +
            "            vec2 texel = sizeStep*uBlurSize;\n" +
            "            blurCoordinates[0] = textureCoordinate.xy + texel*vec2(-28.0);\n" +
            "            blurCoordinates[1] = textureCoordinate.xy + texel*vec2(-21.0);\n" +
            "            blurCoordinates[2] = textureCoordinate.xy + texel*vec2(-15.0);\n" +
            "            blurCoordinates[3] = textureCoordinate.xy + texel*vec2(-10.0);\n" +
            "            blurCoordinates[4] = textureCoordinate.xy + texel*vec2(-6.0);\n" +
            "            blurCoordinates[5] = textureCoordinate.xy + texel*vec2(-3.0);\n" +
            "            blurCoordinates[6] = textureCoordinate.xy + texel*vec2(-1.0);\n" +
            "            blurCoordinates[7] = textureCoordinate.xy;\n" +
            "            blurCoordinates[8] = textureCoordinate.xy + texel*vec2(1.0);\n" +
            "            blurCoordinates[9] = textureCoordinate.xy + texel*vec2(3.0);\n" +
            "            blurCoordinates[10] = textureCoordinate.xy + texel*vec2(6.0);\n" +
            "            blurCoordinates[11] = textureCoordinate.xy + texel*vec2(10.0);\n" +
            "            blurCoordinates[12] = textureCoordinate.xy + texel*vec2(15.0);\n" +
            "            blurCoordinates[13] = textureCoordinate.xy + texel*vec2(21.0);\n" +
            "            blurCoordinates[14] = textureCoordinate.xy + texel*vec2(28.0);\n" +
            "                \n" +
            "            vec4 sum = vec4(0.0);\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[0]) * 0.01;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[1]) * 0.02;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[2]) * 0.03;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[3]) * 0.04;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[4]) * 0.06;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[5]) * 0.08;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[6]) * 0.12;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[7]) * 0.28;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[8]) * 0.12;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[9]) * 0.08;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[10]) * 0.06;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[11]) * 0.04;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[12]) * 0.03;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[13]) * 0.02;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[14]) * 0.01;\n" +
            "            \n" +
            "            return sum;\n" +
            "        }\n" +
            "        \n" +
            "        void main()\n" +
            "        {\n" +
            "            vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "            if (uNeedBlur > 0) {\n" +
            "                gl_FragColor = doBlur7();\n" +
            "                //gl_FragColor = vec4(1.0, 1.0, 0.0, 1.0);\n" +
            "            } else { \n" +
            "                gl_FragColor = textureColor;\n" +
            "                //gl_FragColor = vec4(0.0, 1.0, 1.0, 1.0);\n" +
            "            } \n" +
            "            \n" +
            "        }\n" +
            "    ";

    /**
     * Frames a cropped image inside a rounded rectangle on black, working in view pixels
     * (textureCoordinate times uViewWidth, uViewHeight). Rows at or below uBottomPadding are
     * black, as are pixels outside the box with left = uGapX, right = width - uGapX, bottom =
     * uGapY + padding and top = height - uGapY. Inside each corner square of side uRadius, the
     * truncated distance d to the circle centre decides the color: up to r-1 shows the image, r
     * and r+1 scale rgb by 0.75 and 0.5, and anything farther is black. With r = 10, the box's
     * exact corner is 14 away, so it is black. Kept pixels map linearly into the uCrop bounds.
     */
    public static final String roundCornerFragmentShader = "\n" +
            "        precision highp float;\n" +
            "        \n" +
            "        varying vec2 textureCoordinate;\n" +
            "        \n" +
            "        uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "        uniform int uViewWidth;\n" +
            "        uniform int uViewHeight;\n" +
            "        uniform int uGapX;\n" +
            "        uniform int uGapY;\n" +
            "        uniform int uBottomPadding;\n" +
            "        uniform float uCropLeft;\n" +
            "        uniform float uCropRight;\n" +
            "        uniform float uCropBottom;\n" +
            "        uniform float uCropTop;\n" +
            "        \n" +
            "        uniform int uTranslateX;\n" +
            "        uniform int uTranslateY;\n" +
            "        uniform int uOffsetX;\n" +
            "        uniform int uOffsetY;\n" +
            "        uniform int uRadius;\n" +
            "        //uniform float uRed;\n" +
            "        //uniform float uGreen;\n" +
            "        //uniform float uBlue;\n" +
            "        //uniform float uAlpha;\n" +
            "        \n" +
            "        void main()\n" +
            "        {\n" +
            "            vec4 finalColor = vec4(0.0);\n" +
            "            //vec4 colorPadding = vec4(uRed, uGreen, uBlue, 1.0);\n" +
            "            vec2 originSize = vec2(float(uViewWidth), float(uViewHeight));\n" +
            "            vec2 originXY = textureCoordinate*originSize;\n" +
            "            int bottomPadding = uBottomPadding;\n" +
            "            if (originXY.y > float(bottomPadding)) { // show region\n" +
            "                int gapX = uGapX;\n" +
            "                int gapY = uGapY;\n" +
            "                int left = gapX;\n" +
            "                int top = uViewHeight - gapY;\n" +
            "                int right = uViewWidth - gapX;\n" +
            "                int bottom = gapY + bottomPadding;\n" +
            "                bool xIn = (left<=int(originXY.x)) && (int(originXY.x)<=right);\n" +
            "                bool yIn = (bottom<=int(originXY.y)) && (int(originXY.y)<=top);\n" +
            "                if (xIn && yIn) {\n" +
            "                    int r = uRadius;\n" +
            "                    float isCorner = -1.0;\n" +
            "                    int originX = int(originXY.x);\n" +
            "                    int originY = int(originXY.y);\n" +
            "                    int d = -1;\n" +
            "                    if (left <= originX && originX <= left + r && bottom <= originY && originY <= bottom + r) {\n" +
            "                        d = int(distance(vec2(float(originX), float(originY)), vec2(float(left + r), float(bottom + r))));\n" +
            "                    } else if (right-r <= originX && originX <= right && bottom <= originY && originY <= bottom + r) {\n" +
            "                        d = int(distance(vec2(float(originX), float(originY)), vec2(float(right - r), float(bottom + r))));\n" +
            "                    } else if (left <= originX && originX <= left + r && top-r <= originY && originY <= top) {\n" +
            "                        d = int(distance(vec2(float(originX), float(originY)), vec2(float(left + r), float(top - r))));\n" +
            "                    } else if (right-r <= originX && originX <= right && top-r <= originY && originY <= top) {\n" +
            "                        d = int(distance(vec2(float(originX), float(originY)), vec2(float(right - r), float(top - r))));\n" +
            "                    } \n" +
            "                    \n" +
            "                    if (d < 0) isCorner = 0.0;\n" +
            "                    else if (0 <= d && d <= r-2) isCorner = 0.0;\n" +
            "                    else if (d == r-1) isCorner = 0.0;\n" +
            "                    else if (d == r) isCorner = 0.75;\n" +
            "                    else if (d == r+1) isCorner = 0.5;\n" +
            "                    else isCorner = 1.0;\n" +
            "                    \n" +
            "                    if (isCorner > 0.95) {\n" +
            "                        finalColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
            "                    } else {\n" +
            "                        float cl = uCropLeft;\n" +
            "                        float cr = uCropRight;\n" +
            "                        float cb = uCropBottom;\n" +
            "                        float ct = uCropTop;\n" +
            "                        float x = (originXY.x - float(left))/(float(right)-float(left));\n" +
            "                        float y = (originXY.y - float(bottom))/(float(top)-float(bottom));\n" +
            "                        x = mix(cl, cr, x);\n" +
            "                        y = mix(cb, ct, y);\n" +
            "                        finalColor = texture2D(inputImageTexture, vec2(x,y));\n" +
            "                        //finalColor = vec4(1.0, 1.0, 0.0, 1.0);\n" +
            "                        if (0.1 < isCorner && isCorner < 0.9) {\n" +
            "                            finalColor.rgb *= isCorner;\n" +
            "                        }\n" +
            "                    }\n" +
            "                    //finalColor = vec4(1.0, 0.0, 1.0, 1.0);\n" +
            "                } else {\n" +
            "                    if (!xIn) {\n" +
            "                        finalColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
            "                    } else if (!yIn) {\n" +
            "                        finalColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
            "                    }\n" +
            "                }\n" +
            "            } else { // padding region\n" +
            "                finalColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
            "            }\n" +
            "            gl_FragColor = finalColor;\n" +
            "        }\n" +
            "    ";


    /**
     * Used by HalfGaussianBlurFilter's constructor; the uniform names uNeedBlur, uFrameWidth,
     * uFrameHeight, uIsVerticalBlur, uBlurSize and uPercent are the ones that filter looks up in
     * onInit, so renaming one side means renaming the other.
     */
    public final String getGaussianFragmentShader() {
        return gaussianFragmentShader;
    }

    /**
     * GLSL ES 1.00 source, so it pairs with defaultVertexShader or another 1.00 vertex stage.
     * Uniforms left unset read as 0 in GL, so with all of them unset every pixel maps to 0,0,
     * fails the padding test and is painted black.
     */
    public final String getRoundCornerFragmentShader() {
        return roundCornerFragmentShader;
    }

    /**
     * Returns the ES 1.00 pass-through vertex source, which suits the gaussian and rounded-corner
     * fragment sources but not the ES 3.00 percent source, since that needs a 3.00 stage such as
     * LookupFilter.vertexShader.
     */
    public final String getVertexShader() {
        return defaultVertexShader;
    }

    /**
     * Used by LookupFilter; the names percent, uLoadFinished, uStatus and inputImageTextureC must
     * match its onInit lookups, and inputImageTextureC reads unit 3 because LookupFilter sets that
     * sampler to 3.
     */
    public final String getPercentFragmentShader() {
        return percentFragmentShader;
    }

}
