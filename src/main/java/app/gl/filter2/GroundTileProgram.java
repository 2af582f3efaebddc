/*
 * Provides a shader pair that paints a fixed grey checkerboard over whatever geometry is drawn,
 * with no texture input. The vertex shader passes aPosition through unchanged, so positions must
 * already be in clip space. The overridden getters feed these strings to ShaderProgram.link, which
 * reads shaders only through the getters.
 */
package app.gl.filter2;

public class GroundTileProgram extends ShaderProgram {
    public final String className;
    public final String name;
    public final String vertexShader;
    public final String fragmentShader4;

    @Override
    public String getClassName() {
        return this.className;
    }

    @Override
    public String getVertexShader() {
        return this.vertexShader;
    }

    @Override
    public String getFragmentShader() {
        return this.fragmentShader4;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public GroundTileProgram() {
        // Uses the literal class rather than getClass(), so className is always
        // "GroundTileProgram", even in a subclass.
        Class<? extends GroundTileProgram> javaClass = GroundTileProgram.class;
        String simpleName = javaClass.getSimpleName();
        this.className = simpleName;
        this.name = "GroundTile";
        this.vertexShader = "\n" +
                "            precision mediump float;\n" +
                "            \n" +
                "            attribute vec4 aPosition;\n" +
                "            \n" +
                "            void main()\n" +
                "            {\n" +
                "                gl_Position = aPosition;\n" +
                "            }\n" +
                "        ";
        // Squares are 36 window pixels wide, measured from gl_FragCoord, so the pattern is fixed
        // to the screen rather than to the geometry. A pixel is light (248/255) when its x and y
        // positions within the 72-pixel period fall in the same half, and dark (218/255)
        // otherwise. For example, x = 10 and y = 50 give rx 10 and ry 50, which are in different
        // halves, so the pixel is dark. The initial red is always overwritten.
        this.fragmentShader4 = "\n" +
                "            precision mediump float;\n" +
                "\n" +
                "            void main()\n" +
                "            {\n" +
                "                vec2 xy = gl_FragCoord.xy;\n" +
                "                vec4 finalColor = vec4(1.0, 0.0, 0.0, 1.0);\n" +
                "                vec4 color0 = vec4(vec3(248.0/255.0), 1.0);\n" +
                "                vec4 color1 = vec4(vec3(218.0/255.0), 1.0);\n" +
                "                float rx = mod(xy.x, 72.0);\n" +
                "                float ry = mod(xy.y, 72.0);\n" +
                "                if ((rx<=36.0 && ry<=36.0) || (rx>=36.0&& ry>=36.0)) {\n" +
                "                    finalColor = color0;\n" +
                "                } else {\n" +
                "                    finalColor = color1;\n" +
                "                }\n" +
                "                gl_FragColor = finalColor;\n" +
                "            }\n" +
                "        ";
    }
}
