/*
 * Provides a fragment shader for a one-dimensional weighted blur of uTexture0. The step comes from
 * uWidthStep and uHeightStep scaled by uBlurSize. Because one scalar multiplies both components,
 * the seven taps lie on a single diagonal line through the pixel. The constructor builds the
 * source once, and the getters expose it with the class and filter names.
 */
package app.gl.filter2;

public final class GaussianBlurFilter extends OneInputFilter {
    public final String className;
    public final String fragmentShader;
    public final String name;

    public GaussianBlurFilter() {
        Class<? extends GaussianBlurFilter> javaClass = getClass();
        String simpleName = javaClass.getSimpleName();
        this.className = simpleName;
        this.name = "GaussianBlur";
        // Pixels with alpha under 0.03 pass through unblurred. The taps sit at -6, -2, -1, 0, 1, 2
        // and 6 steps with weights 0.05, 0.10, 0.15, 0.40, 0.15, 0.10 and 0.05, which sum to 1.0,
        // so a uniform area keeps its colour. The blurred rgb is divided by the blurred alpha,
        // multiplied by the center alpha and clamped to [0, color.a]. For example, center alpha
        // 0.5, summed rgb 0.3 and summed alpha 0.6 give rgb 0.25, and the pixel keeps its own
        // alpha.
        this.fragmentShader = "\n" +
                "            precision highp float;\n" +
                "            \n" +
                "            uniform sampler2D uTexture0;\n" +
                "            uniform float uWidthStep;\n" +
                "            uniform float uHeightStep;\n" +
                "            uniform float uBlurSize;\n" +
                "\n" +
                "            varying vec2 vTextureCoord0;\n" +
                "            \n" +
                "            void main()\n" +
                "            {\n" +
                "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n" +
                "                if (0.03 > color.a) {\n" +
                "                    gl_FragColor = color;\n" +
                "                    return;\n" +
                "                }\n" +
                "                \n" +
                "                vec2 blurCoordinates[7];\n" +
                "                vec2 texel = vec2(uWidthStep, uHeightStep)*uBlurSize;\n" +
                "                blurCoordinates[0] = vTextureCoord0.xy + texel*vec2(-6.0);\n" +
                "                blurCoordinates[1] = vTextureCoord0.xy + texel*vec2(-2.0);\n" +
                "                blurCoordinates[2] = vTextureCoord0.xy + texel*vec2(-1.0);\n" +
                "                blurCoordinates[3] = vTextureCoord0.xy;\n" +
                "                blurCoordinates[4] = vTextureCoord0.xy + texel*vec2(1.0);\n" +
                "                blurCoordinates[5] = vTextureCoord0.xy + texel*vec2(2.0);\n" +
                "                blurCoordinates[6] = vTextureCoord0.xy + texel*vec2(6.0);\n" +
                "\n" +
                "                vec4 sum = vec4(0.0);\n" +
                "                sum += texture2D(uTexture0, blurCoordinates[0]) * 0.05; \n" +
                "                sum += texture2D(uTexture0, blurCoordinates[1]) * 0.10; \n" +
                "                sum += texture2D(uTexture0, blurCoordinates[2]) * 0.15; \n" +
                "                sum += texture2D(uTexture0, blurCoordinates[3]) * 0.40; \n" +
                "                sum += texture2D(uTexture0, blurCoordinates[4]) * 0.15; \n" +
                "                sum += texture2D(uTexture0, blurCoordinates[5]) * 0.10; \n" +
                "                sum += texture2D(uTexture0, blurCoordinates[6]) * 0.05;\n" +
                "\n" +
                "                sum.rgb = color.a*sum.rgb/sum.a; \n" +
                "                sum.a = color.a;\n" +
                "                sum = clamp(sum, vec4(0.0), vec4(color.a));    \n" +
                "                \n" +
                "                gl_FragColor = sum;\n" +
                "            }\n" +
                "        ";
    }

    @Override
    public String getClassName() {
        return this.className;
    }

    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }

    @Override
    public String getName() {
        return this.name;
    }
}
