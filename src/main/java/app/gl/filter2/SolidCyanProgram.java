/*
 * Provides a shader pair that fills the drawn geometry with opaque cyan and reads no texture or
 * uniform. Positions pass through from aPosition unchanged, so they must already be in clip space.
 */
package app.gl.filter2;

public class SolidCyanProgram extends ShaderProgram {

    public final String className;
    public final String vertexShader;
    public final String fragmentShader3;
    public final String name;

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
        return this.fragmentShader3;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public SolidCyanProgram() {
        // className comes from the runtime class, so a subclass would report its own name, while
        // the filter name stays "NoInput".
        Class<?> javaClass = getClass();
        String simpleName = javaClass.getSimpleName();
        this.className = simpleName;
        this.name = "NoInput";
        this.vertexShader = "\n" +
                "            precision mediump float;\n" +
                "            \n" +
                "            attribute vec4 aPosition;\n" +
                " \n" +
                "            void main()\n" +
                "            {\n" +
                "                gl_Position = aPosition;\n" +
                "            }\n" +
                "        ";
        // The getFragmentShader override returns this string, so ShaderProgram.link compiles it
        // instead of the base class's empty fragment shader.
        this.fragmentShader3 = "\n" +
                "            precision mediump float;\n" +
                "             \n" +
                "            void main()\n" +
                "            {\n" +
                "                gl_FragColor = vec4(0.0, 1.0, 1.0, 1.0);\n" +
                "            }\n" +
                "        ";
    }
}
