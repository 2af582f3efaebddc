/*
 * Describes a directional motion blur as a GLSL fragment shader and hands it out through the
 * getters that OneInputFilter declares. The constructor builds all three strings once: the display
 * name, the runtime class's simple name and the shader source. The getters return the stored
 * strings unchanged. The shader averages samples taken along one straight line through each pixel.
 * It reads the uniforms uBlurSize, uDegree, uWidth and uHeight, which are not set in this file.
 */
package app.gl.filter2;

public final class MotionBlurFilter extends OneInputFilter {
    public final String className;
    public final String name;
    public final String fragmentShader;

    public MotionBlurFilter() {
        // The class is final, so getSimpleName always yields "MotionBlurFilter" here.
        Class<? extends MotionBlurFilter> javaClass = getClass();
        String simpleName = javaClass.getSimpleName();
        this.className = simpleName;
        this.name = "MotionBlur";
        // The sample offsets are worked in pixels, then divided by uWidth and uHeight to get
        // texture coordinates. The loop takes 51 samples as 0.02*k runs from 0 to 1, stepping from
        // minus to plus the direction vector. For example, with uBlurSize 10 and uDegree 0 the
        // samples run from x-10 to x+10 in 0.4-pixel steps. The averaged colour is
        // un-premultiplied and multiplied again by this pixel's own alpha, or becomes black if the
        // average is fully transparent. The final clamp keeps each premultiplied channel at or
        // below that alpha.
        this.fragmentShader = "\n" +
                "            precision highp float;\n" +
                "            \n" +
                "            uniform sampler2D uTexture0;\n" +
                "\n" +
                "            uniform float uBlurSize;\n" +
                "            uniform float uDegree;\n" +
                "            uniform float uWidth;\n" +
                "            uniform float uHeight;\n" +
                "            \n" +
                "            varying vec2 vTextureCoord0;\n" +
                "\n" +
                "            void main()\n" +
                "            {\n" +
                "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n" +
                "                vec2 originWH = vec2(uWidth, uHeight);\n" +
                "                vec2 originXY = vTextureCoord0*originWH;\n" +
                "                float rad = radians(uDegree);\n" +
                "                float s = sin(rad);\n" +
                "                float c = cos(rad);\n" +
                "                vec2 originDirection = vec2(c, s)*uBlurSize;\n" +
                "                vec4 sum = vec4(0.0);\n" +
                "                for (int i=0; i<=50; i++) {\n" +
                "                    float k = float(i);\n" +
                "                    vec2 newOriginXY = originXY + mix(-originDirection, originDirection, 0.02*k);\n" +
                "                    sum += texture2D(uTexture0, newOriginXY/originWH);\n" +
                "                } \n" +
                "                sum /= 51.0;\n" +
                "                sum.rgb = sum.a > 0.0 ? color.a*sum.rgb/sum.a : vec3(0.0); \n" +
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
