package app.gl.filter2;

import org.jetbrains.annotations.NotNull;

/**
 * Single-texture contrast filter. It only supplies its class name, display name and fragment
 * source to the parent.
 */
public final class ContrastFilter extends OneInputFilter {

    public final String className = ContrastFilter.class.getSimpleName();

    public final String name = "Contrast";

    /**
     * The shader moves each premultiplied channel toward 0.5 times alpha, so transparent pixels
     * stay transparent. A uContrast of 1.0 returns the input, 0.0 gives flat mid-grey and values
     * above 1.0 push channels past the source. Example: r=0.8, a=1, uContrast=2 gives 1.1, which
     * the clamp cuts to 1.0.
     */
    public final String fragmentShader = "" +
            "\n" +
            "            precision mediump float;\n" +
            "            \n" +
            "            varying highp vec2 vTextureCoord0;\n" +
            "\n" +
            "            uniform sampler2D uTexture0;\n" +
            "            uniform mediump float uContrast;\n" +
            "            \n" +
            "            void main()\n" +
            "            {\n" +
            "                mediump vec4 color = texture2D(uTexture0, vTextureCoord0);\n" +
            "                mediump vec4 finalColor = color;\n" +
            "                finalColor.rgb = mix(vec3(0.5)*color.a, finalColor.rgb, uContrast);\n" +
            "                finalColor = clamp(finalColor, vec4(0.0), vec4(1.0));\n" +
            "\n" +
            "                gl_FragColor = finalColor;\n" +
            "            }\n" +
            "        ";

    @Override
    public String getClassName() {
        return className;
    }

    @NotNull
    @Override
    public String getName() {
        return name;
    }

    @NotNull
    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }

}
