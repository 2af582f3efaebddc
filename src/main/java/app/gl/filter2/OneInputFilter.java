/*
 * Base single-texture shader program. Its vertex shader passes each vertex position straight
 * through and forwards the texture coordinate, optionally mirrored, while its fragment shader
 * copies the sampled texel unchanged. The subclasses here replace the fragment shader and label
 * but inherit getVertexShader, so their fragment code must read the varying vTextureCoord0 that
 * this vertex stage writes.
 */
package app.gl.filter2;

public class OneInputFilter extends ShaderProgram {

    public final String className;
    public final String filterName;
    public final String vertexShader;
    public final String fragmentShader2;

    public OneInputFilter() {
        // getClass() is used instead of a class literal, so when a subclass is constructed this
        // field holds the subclass's simple name.
        className = getClass().getSimpleName();
        filterName = "OneInput";
        // A flip uniform above 0 mirrors that axis in texture space, so uUpDownFlip = 1 maps y =
        // 0.25 to 0.75. A value of 0 or below leaves the axis alone. Only xy of aTextureCoord0 is
        // used.
        vertexShader = "\n" +
                "            precision mediump float;\n" +
                "            \n" +
                "            attribute vec4 aPosition;\n" +
                "            attribute vec4 aTextureCoord0;\n" +
                "            \n" +
                "            varying vec2 vTextureCoord0; \n" +
                "            uniform int uUpDownFlip;\n" +
                "            uniform int uLeftRightFlip;\n" +
                "            \n" +
                "            void main()\n" +
                "            {\n" +
                "                gl_Position = aPosition;\n" +
                "                vTextureCoord0 = aTextureCoord0.xy;\n" +
                "                if (uUpDownFlip > 0) vTextureCoord0.y = 1.0 - vTextureCoord0.y;\n" +
                "                if (uLeftRightFlip > 0) vTextureCoord0.x = 1.0 - vTextureCoord0.x;\n" +
                "            }\n" +
                "        ";
        fragmentShader2 = "\n" +
                "            precision mediump float;\n" +
                "            \n" +
                "            uniform sampler2D uTexture0;\n" +
                "                        \n" +
                "            varying highp vec2 vTextureCoord0;\n" +
                "             \n" +
                "            void main()\n" +
                "            {\n" +
                "                lowp vec4 color = texture2D(uTexture0, vTextureCoord0);\n" +
                "                \n" +
                "                gl_FragColor = color;\n" +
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
        return fragmentShader2;
    }

    @Override
    public String getFilterName() {
        return filterName;
    }
}
