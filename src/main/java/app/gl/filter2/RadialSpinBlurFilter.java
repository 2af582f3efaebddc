package app.gl.filter2;

/**
 * Blurs along a circular arc around (uImageCenterX, uImageCenterY), with positions in pixels.
 */
public final class RadialSpinBlurFilter extends OneInputFilter {

    public final String className;
    public final String filterName;
    public final String fragmentShader;

    /**
     * The arc covers ±0.25*uBlurSize radians, sampled at 51 evenly spaced angles: i runs from 0 to
     * 50 and 0.02*i spans 0 to 1. With uBlurSize 1 that is about ±14 degrees. Samples keep the
     * pixel's radius, so a pixel at the center reads the same texel 51 times. The average is
     * unpremultiplied by sum.a and then multiplied by the pixel's own alpha; a fully
     * transparent arc skips that division.
     */
    public RadialSpinBlurFilter() {
        className = RadialSpinBlurFilter.class.getSimpleName();
        filterName = "RadialSpinBlur";
        fragmentShader = "\n" +
                "            precision highp float;\n" +
                "            \n" +
                "            uniform sampler2D uTexture0;\n" +
                "\n" +
                "            uniform float uBlurSize;\n" +
                "            uniform float uWidth;\n" +
                "            uniform float uHeight;\n" +
                "            uniform float uImageCenterX;\n" +
                "            uniform float uImageCenterY;\n" +
                "            varying vec2 vTextureCoord0;\n" +
                "\n" +
                "            void main()\n" +
                "            {\n" +
                "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n" +
                "                vec4 sum = vec4(0.0);\n" +
                "                vec2 originWH = vec2(uWidth, uHeight);\n" +
                "                vec2 originXY = vTextureCoord0*originWH;\n" +
                "                vec2 originImageCenter = vec2(uImageCenterX, uImageCenterY);\n" +
                "                vec2 originDelta = originXY - originImageCenter; \n" +
                "                float originAlpha = atan(originDelta.y, originDelta.x); \n" +
                "                float originLen = length(originDelta);\n" +
                "                float phi = 0.25*uBlurSize;\n" +
                "                for (int i=0; i<=50; i++) {\n" +
                "                    float k = float(i); \n" +
                "                    float originBeta = originAlpha + mix(-phi, phi, 0.02*k); \n" +
                "                    vec2 newOriginXY = originImageCenter + originLen*vec2(cos(originBeta), sin(originBeta));\n" +
                "                    sum += texture2D(uTexture0, newOriginXY/originWH);\n" +
                "                } \n" +
                "                sum /= 51.0;\n" +
                "                if (sum.a > 0.0) sum.rgb = color.a*sum.rgb/sum.a; \n" +
                "                sum.a = color.a;\n" +
                "                sum = clamp(sum, vec4(0.0), vec4(color.a));    \n" +
                "                \n" +
                "                gl_FragColor = sum;\n" +
                "            }\n" +
                "        ";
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
    public String getFilterName() {
        return filterName;
    }
}
