/*
 * Provides a two-texture fragment shader that erases pixels of uTexture0 by the alpha of a mask in
 * uTexture1, each read at its own varying coordinate. The constructor stores the source once, and
 * the overridden getters expose it with the class and filter names.
 */
package app.gl.filter2;

public final class EraseFilter extends BaseFilter {
    public final String className;
    public final String name;
    public final String fragmentShader;

    public EraseFilter() {
        Class<? extends EraseFilter> javaClass = getClass();
        String simpleName = javaClass.getSimpleName();
        this.className = simpleName;
        this.name = "Erase";
        // Every channel, alpha included, is scaled by 1 minus the mask alpha. So mask alpha 1
        // clears the pixel and mask alpha 0.25 keeps 75 percent of it. The clamp to [0, color.a]
        // keeps the result in valid premultiplied form.
        this.fragmentShader = "\n" +
                "            precision highp float;\n" +
                "            \n" +
                "            uniform sampler2D uTexture0;\n" +
                "            uniform sampler2D uTexture1;\n" +
                "\n" +
                "            varying vec2 vTextureCoord0;\n" +
                "            varying vec2 vTextureCoord1;\n" +
                "        \n" +
                "            void main()\n" +
                "            {\n" +
                "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n" +
                "                float erase = texture2D(uTexture1, vTextureCoord1).a;\n" +
                "                \n" +
                "                vec4 colorFinal = color*(1.0-erase);\n" +
                "                \n" +
                "                colorFinal = clamp(colorFinal, vec4(0.0), vec4(color.a));\n" +
                "        \n" +
                "                gl_FragColor = colorFinal;\n" +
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
