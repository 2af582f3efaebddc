/*
 * Supplies the vertex shader shared by filters that take one or two textures. It passes each
 * vertex position through unchanged and forwards the xy of two texture-coordinate attributes to
 * the fragment stage.
 */
package app.gl.filter2;

import kotlin.jvm.internal.Intrinsics;

public class BaseFilter
	extends OneInputFilter {
    /**
     * Subclasses that only supply a fragment shader inherit this source; LutFilter3D overrides it.
     */
    @Override
    public String getVertexShader() {
        return vertexShader;
    }

    public BaseFilter() {
        Intrinsics.checkNotNullExpressionValue(getClass().getSimpleName(), "javaClass.simpleName");
    }

    /**
     * Two coordinate sets let a fragment shader sample a second texture, such as a mask, apart
     * from the main image.
     */
    public final String vertexShader = "\n"
            + "            precision mediump float;\n"
            + "            \n"
            + "            attribute vec4 aPosition;\n"
            + "            \n"
            + "            attribute vec4 aTextureCoord0;\n"
            + "            attribute vec4 aTextureCoord1;\n"
            + "            \n"
            + "            varying vec2 vTextureCoord0;\n"
            + "            varying vec2 vTextureCoord1;\n"
            + "            \n"
            + "            void main()\n"
            + "            {\n"
            + "                gl_Position = aPosition;\n"
            + "                \n"
            + "                vTextureCoord0 = aTextureCoord0.xy;\n"
            + "                vTextureCoord1 = aTextureCoord1.xy;\n"
            + "            }\n"
            + "        ";
}
