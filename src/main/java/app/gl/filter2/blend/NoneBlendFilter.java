/*
 * Supplies a two-texture blend program whose fragment stage samples only uTexture0 at
 * vTextureCoord0 and writes that texel as it is, so the upper layer contributes nothing to the
 * result.
 */
package app.gl.filter2.blend;

import app.gl.filter2.BaseFilter;

/**
 * The "no blend" program: draws the bottom texture and leaves the top one out.
 */
public final class NoneBlendFilter extends BaseFilter {
    public final String className = NoneBlendFilter.class.getSimpleName();
    public final String name = "NoneBlend";

    /**
     * The bottom texel keeps the alpha it was sampled with, so premultiplied input stays
     * premultiplied and uIntensity plays no part.
     */
    public final String fragmentShader = "\n"
            + "            precision mediump float;\n"
            + "            varying highp vec2 vTextureCoord0;\n"
            + "            varying highp vec2 vTextureCoord1;\n"
            + "            uniform sampler2D uTexture0;\n"
            + "            uniform sampler2D uTexture1;\n"
            + "            void main()\n"
            + "            {\n"
            + "                gl_FragColor = texture2D(uTexture0, vTextureCoord0);\n"
            + "            }\n";

    @Override
    public String getClassName() {
        return this.className;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }
}
