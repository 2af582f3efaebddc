/*
 * Provides a shader pair that draws plain points at pixel positions in one fixed opaque cyan, with
 * no texture input.
 */
package app.gl.filter2;

public class PointV0Filter extends ShaderProgram {

    public final String className;
    public final String filterName;
    public final String vertexShader;
    public final String fragmentShader6;

    public PointV0Filter() {
        className = PointV0Filter.class.getSimpleName();
        filterName = "PointV0";
        // Uses the same pixel-to-clip mapping as the sprite program: y is optionally mirrored
        // about uHeight, then 2*xy/(uWidth, uHeight) - 1 is applied. With a 1000 by 500 target,
        // pixel (250, 500) maps to (-0.5, 1.0), or to (-0.5, -1.0) when uUpDownFlip is above 0.
        // Point diameter comes from uPointSize.
        vertexShader = "\n" +
                "            precision highp float;\n" +
                "            \n" +
                "            attribute vec4 aPosition;\n" +
                "            uniform float uWidth;\n" +
                "            uniform float uHeight;\n" +
                "            uniform float uPointSize;\n" +
                "            uniform int uUpDownFlip;\n" +
                "\n" +
                "            void main()\n" +
                "            {\n" +
                "                vec2 originXY = aPosition.xy;\n" +
                "                if (uUpDownFlip > 0) originXY.y = uHeight - originXY.y;\n" +
                "                vec2 xy = 2.0*originXY/vec2(uWidth, uHeight)-vec2(1.0);\n" +
                "                gl_Position.xy = xy;\n" +
                "                gl_Position.zw = vec2(0.0, 1.0);\n" +
                "                gl_PointSize = uPointSize;\n" +
                "            }\n" +
                "        ";
        // Every fragment of every point gets red 0, green 1, blue 1 and alpha 1, and no uniform
        // affects the colour.
        fragmentShader6 = "\n" +
                "            precision highp float;\n" +
                "            \n" +
                "            void main()\n" +
                "            {\n" +
                "                gl_FragColor = vec4(0.0, 1.0, 1.0, 1.0);\n" +
                "            }\n" +
                "        ";
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public String getVertexShader() {
        return vertexShader;
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader6;
    }

    @Override
    public String getFilterName() {
        return filterName;
    }
}
