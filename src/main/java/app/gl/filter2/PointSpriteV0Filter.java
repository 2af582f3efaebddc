/*
 * Provides a shader pair that draws textured point sprites at positions given in pixels. It does
 * not extend OneInputFilter, so it supplies its own vertex shader, which reads no
 * texture-coordinate attribute.
 */
package app.gl.filter2;

public class PointSpriteV0Filter extends ShaderProgram {

    public final String className;
    public final String filterName;
    public final String vertexShader;
    public final String fragmentShader5;

    public PointSpriteV0Filter() {
        className = PointSpriteV0Filter.class.getSimpleName();
        filterName = "PointSpriteV0";
        // aPosition.xy is in pixels. When uUpDownFlip is above 0, y is mirrored about uHeight, and
        // then 2*xy/(uWidth, uHeight) - 1 maps the point into clip space. With an 800 by 600
        // target, (400, 150) lands at (0, -0.5), or at (0, 0.5) when flipped. z is 0, w is 1, and
        // each point is uSize pixels wide.
        vertexShader = "\n" +
                "            precision highp float;\n" +
                "            \n" +
                "            attribute vec4 aPosition;\n" +
                "            uniform float uWidth;\n" +
                "            uniform float uHeight;\n" +
                "            uniform float uSize;\n" +
                "            uniform int uUpDownFlip;\n" +
                "\n" +
                "            void main()\n" +
                "            {\n" +
                "                vec2 originXY = aPosition.xy;\n" +
                "                if (uUpDownFlip > 0) originXY.y = uHeight - originXY.y;\n" +
                "                vec2 xy = 2.0*originXY/vec2(uWidth, uHeight)-vec2(1.0);\n" +
                "                gl_Position.xy = xy;\n" +
                "                gl_Position.zw = vec2(0.0, 1.0);\n" +
                "                gl_PointSize = uSize;\n" +
                "            }\n" +
                "        ";
        // gl_PointCoord runs 0..1 across each rasterised point, so all of uTexture0 is stretched
        // over every sprite. The mix weight of 0.0 returns the texture colour as sampled.
        fragmentShader5 = "\n" +
                "            precision highp float;\n" +
                "            uniform sampler2D uTexture0;\n" +
                "            \n" +
                "            void main()\n" +
                "            {\n" +
                "                vec4 color = texture2D(uTexture0, gl_PointCoord);\n" +
                "                vec4 color1 = vec4(0.0, 0.0, 1.0, 1.0);\n" +
                "                gl_FragColor = mix(color, color1, 0.0);\n" +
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
        return fragmentShader5;
    }

    @Override
    public String getFilterName() {
        return filterName;
    }
}
