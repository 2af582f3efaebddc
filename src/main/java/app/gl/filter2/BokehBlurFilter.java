/*
 * Provides the fragment shader for a bokeh-like effect. Each output pixel takes the brightest of
 * 13 nearby texels instead of an average, so bright spots spread into small diamond-shaped
 * highlights. The constructor builds the GLSL source once into final fields. The overridden
 * getters hand the class name, filter name and shader to whatever links or draws this filter. The
 * shader expects uTexture0, the texture size in pixels as uWidth and uHeight, and the varying
 * vTextureCoord0.
 */
package app.gl.filter2;

public final class BokehBlurFilter extends OneInputFilter {
    /**
     * These fields hide the same-named fields higher in the class chain, so the values here are
     * only reached through the overridden getters below.
     */
    public final String className;
    public final String name;
    public final String fragmentShader;

    public BokehBlurFilter() {
        // getClass() gives the runtime class, so className is "BokehBlurFilter", and because the
        // class is final no other name can appear.
        Class<? extends BokehBlurFilter> javaClass = getClass();
        String simpleName = javaClass.getSimpleName();
        this.className = simpleName;
        this.name = "BokenBlur";
        // One unit of offset is one texel (1/uWidth, 1/uHeight), and the 13 offsets form a diamond
        // reaching 3 texels out that includes the center. Brightness is 0.3 R + 0.6 G + 0.1 B, and
        // only a strictly greater value replaces the pick, so on ties the earlier offset wins. The
        // winning colour is divided by its own alpha, multiplied by the center pixel's alpha and
        // clamped to [0, a]. For example, a winner with rgb 0.4 and alpha 0.8 and a center alpha
        // of 0.5 gives rgb 0.25, and the pixel keeps its own alpha.
        this.fragmentShader = "\n" +
                "            precision highp float;\n" +
                "            \n" +
                "            uniform sampler2D uTexture0;\n" +
                "\n" +
                "            uniform float uWidth;\n" +
                "            uniform float uHeight;\n" +
                "            \n" +
                "            varying vec2 vTextureCoord0;\n" +
                "\n" +
                "            void main()\n" +
                "            {\n" +
                "                vec2 originWH = vec2(uWidth, uHeight);\n" +
                "                vec2 originXY = vTextureCoord0*originWH;\n" +
                "                float widthStep = 1.0/(uWidth);\n" +
                "                float heightStep = 1.0/(uHeight);\n" +
                "                vec2 whStep = vec2(widthStep, heightStep);\n" +
                "                vec3 f = vec3(0.3, 0.6, 0.1);\n" +
                "\n" +
                "                vec4 colorMax[4];\n" +
                "                colorMax[0] = vec4(0.0);\n" +
                "                colorMax[1] = vec4(0.0);\n" +
                "                colorMax[2] = vec4(0.0);\n" +
                "                colorMax[3] = vec4(0.0);\n" +
                "                vec4 color = vec4(0.0);\n" +
                "                float brightness = 0.0;\n" +
                "                float brightnessMax = 0.0;\n" +
                "                colorMax[0] = color;\n" +
                "\n" +
                "                vec2 offset[13];\n" +
                "                offset[0] = vec2(0.0, 3.0);\n" +
                "                offset[1] = vec2(-2.0, 2.0);\n" +
                "                offset[2] = vec2(2.0, 2.0);\n" +
                "                offset[3] = vec2(-1.0, 1.0);\n" +
                "                offset[4] = vec2(1.0, 1.0);\n" +
                "                offset[5] = vec2(-3.0, 0.0);\n" +
                "                offset[6] = vec2(0.0, 0.0);\n" +
                "                offset[7] = vec2(3.0, 0.0);\n" +
                "                offset[8] = vec2(-1.0, -1.0);\n" +
                "                offset[9] = vec2(1.0, -1.0);\n" +
                "                offset[10] = vec2(-2.0, -2.0);\n" +
                "                offset[11] = vec2(2.0, -2.0);\n" +
                "                offset[12] = vec2(0.0, -3.0);\n" +
                "                for (int i=0; i<13; i++) {\n" +
                "                    color = texture2D(uTexture0, vTextureCoord0+whStep*offset[i]);\n" +
                "                    brightness = dot(color.rgb, f);\n" +
                "                    if (brightness > brightnessMax) {\n" +
                "                        brightnessMax = brightness;\n" +
                "                        colorMax[0] = color;\n" +
                "                    }   \n" +
                "                }\n" +
                "                float a = texture2D(uTexture0, vTextureCoord0).a;\n" +
                "                \n" +
                "                vec4 finalColor = colorMax[0];\n" +
                "                finalColor.rgb = a*finalColor.rgb/finalColor.a; \n" +
                "                finalColor.a = a;\n" +
                "                finalColor = clamp(finalColor, vec4(0.0), vec4(a));    \n" +
                "                \n" +
                "                gl_FragColor = finalColor;\n" +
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
