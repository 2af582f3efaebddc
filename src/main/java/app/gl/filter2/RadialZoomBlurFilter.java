/*
 * Describes a radial zoom blur as a GLSL fragment shader and exposes it through OneInputFilter's
 * getters. The constructor fixes the display name, the runtime class's simple name and the shader
 * source, and the getters return them as stored. For each pixel the shader averages samples along
 * the segment from the pixel back toward the zoom centre. That streak is capped at uBlurSize*50
 * pixels, so pixels far from the centre get streaks of fixed length. The centre uniforms are in
 * pixel units, because they are subtracted from vTextureCoord0 scaled by uWidth and uHeight.
 */
package app.gl.filter2;

public final class RadialZoomBlurFilter extends OneInputFilter {
    public final String className;
    public final String name;
    public final String fragmentShader;

    public RadialZoomBlurFilter() {
        // Being final, the class always reports "RadialZoomBlurFilter" as its simple name.
        Class<? extends RadialZoomBlurFilter> javaClass = getClass();
        String simpleName = javaClass.getSimpleName();
        this.className = simpleName;
        this.name = "RadialZoomBlur";
        // P0 is where the streak starts, and m is its length in whole pixels, so the samples land
        // about one pixel apart. For example, with uBlurSize 0.4 the cap l1 is 20. A pixel 100
        // pixels from the centre gets alpha 0.2, so P0 lies 20 pixels toward the centre and 21
        // samples are taken. A pixel 8 pixels out starts at the centre itself and takes 9 samples.
        // When m is zero, because the pixel is under one pixel from the centre or the cap is under
        // one pixel, the original colour is returned. It is also returned when the averaged alpha
        // is zero, which avoids the later division. Otherwise the average is un-premultiplied,
        // given this pixel's alpha and clamped to it.
        this.fragmentShader = "\n" +
                "            precision highp float;\n" +
                "            \n" +
                "            uniform sampler2D uTexture0;\n" +
                "\n" +
                "            uniform float uBlurSize;\n" +
                "            uniform float uWidth;\n" +
                "            uniform float uHeight;\n" +
                "            uniform float uImageCenterX;\n" +
                "            uniform float uImageCenterY;\n" +
                "            \n" +
                "            varying vec2 vTextureCoord0;\n" +
                "\n" +
                "            void main()\n" +
                "            {\n" +
                "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n" +
                "                vec4 sum = vec4(0.0);\n" +
                "                vec2 originWH = vec2(uWidth, uHeight);\n" +
                "                vec2 originXY = vTextureCoord0*originWH;\n" +
                "                vec2 originImageCenter = vec2(uImageCenterX, uImageCenterY);\n" +
                "                vec2 originDelta = originXY - originImageCenter;\n" +
                "\n" +
                "                float step = 50.0;\n" +
                "                float l0 = length(originDelta);\n" +
                "                float l1 = uBlurSize*step;\n" +
                "                vec2 originP0 = originImageCenter;\n" +
                "                int m = int(l0);\n" +
                "                if (l0 > l1) {\n" +
                "                    float alpha = l1/l0;\n" +
                "                    originP0 = mix(originXY, originImageCenter, alpha);\n" +
                "                    m = int(l1);\n" +
                "                }\n" +
                "                if (0 == m) {\n" +
                "                    gl_FragColor = color; \n" +
                "                    return;\n" +
                "                }\n" +
                "                float a = 1.0/float(m);\n" +
                "                int count = 0;\n" +
                "                for (int i=0; i<=m; i++) {\n" +
                "                    count++;\n" +
                "                    float k = float(i);\n" +
                "                    vec2 newOriginXY = mix(originP0, originXY, a*k);\n" +
                "                    sum += texture2D(uTexture0, newOriginXY/originWH);\n" +
                "                }\n" +
                "\n" +
                "                sum /= float(count);\n" +
                "                if (sum.a == 0.0) {\n" +
                "                    gl_FragColor = color; \n" +
                "                    return;\n" +
                "                }\n" +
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
