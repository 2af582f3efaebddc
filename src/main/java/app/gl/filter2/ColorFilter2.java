/*
 * Supplies a fragment shader that samples no texture and paints every fragment one flat colour
 * taken from four uniforms.
 */
package app.gl.filter2;

public final class ColorFilter2 extends SolidCyanProgram {

    public final String className;
    public final String filterName;
    public final String fragmentShader;

    public ColorFilter2() {
        className = ColorFilter2.class.getSimpleName();
        filterName = "Color";
        // Each of uRed, uGreen, uBlue and uAlpha is clamped to 0..1 before output, so uRed = 1.4
        // becomes 1.0 and uAlpha = -0.2 becomes 0.0. No varying is read, so every fragment gets
        // the same value whatever geometry is drawn.
        fragmentShader = "\n" +
                "            precision mediump float;\n" +
                "\n" +
                "            uniform float uRed;\n" +
                "            uniform float uGreen;\n" +
                "            uniform float uBlue;\n" +
                "            uniform float uAlpha;\n" +
                "\n" +
                "            void main()\n" +
                "            {\n" +
                "                vec4 finalColor = vec4(uRed, uGreen, uBlue, uAlpha);\n" +
                "                finalColor = clamp(finalColor, vec4(0.0), vec4(1.0));\n" +
                "                \n" +
                "                gl_FragColor = finalColor;\n" +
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
