/*
 * Provides a glitch fragment shader that shifts pixels sideways inside two thin horizontal bands
 * of the source texture, placed by the uOffset uniform. It keeps the single-texture vertex shader
 * inherited from OneInputFilter, whose vTextureCoord0 output this shader reads, and replaces only
 * the fragment stage, name and label.
 */
package app.gl.filter2;

public final class GlitchBFilter extends OneInputFilter {

    /**
     * These hide the same-named fields of OneInputFilter, and the getters below return these
     * rather than the parent's.
     */
    public final String className;
    public final String filterName;
    public final String fragmentShader;

    public GlitchBFilter() {
        className = GlitchBFilter.class.getSimpleName();
        filterName = "GlitchB";
        // Band 1 is centred at 0.1*uOffset and band 2 at 0.1 + 0.9*uOffset, each reaching 0.01
        // either side in texture y. For uOffset = 0.5 they span 0.04..0.06 and 0.54..0.56, and
        // rows between or outside them are untouched. Inside a band x moves by up to 4 texels, and
        // the cosine term is 1 at the band centre, so uWidth = 1000 gives a 0.004 shift there.
        // Alpha is read at the unshifted coordinate, so the outline stays put while colour slides.
        fragmentShader = "\n" +
                "            precision mediump float;\n" +
                "            \n" +
                "            varying highp vec2 vTextureCoord0;\n" +
                "\n" +
                "            uniform sampler2D uTexture0;\n" +
                "            uniform mediump float uWidth;\n" +
                "            uniform mediump float uOffset;\n" +
                "\n" +
                "            vec4 shake( vec2 tc)\n" +
                "            {\n" +
                "                float pos = 0.0 + uOffset*0.1;\n" +
                "                float bandW = 0.01;    //band width\n" +
                "                vec3 bounds1 = vec3(pos-bandW, pos+bandW, pos);     // band1\n" +
                "                pos = 0.1 + uOffset*0.9;\n" +
                "                vec3 bounds2 = vec3(pos-bandW, pos+bandW, pos);     // band2\n" +
                "\n" +
                "                float texelSize = 1.0/uWidth;\n" +
                "                if (tc.y > bounds1.x && tc.y < bounds2.y)\n" +
                "                {\n" +
                "                    if (tc.y < bounds1.y)\n" +
                "                    {\n" +
                "                        tc.x += texelSize * (cos(abs(tc.y - bounds1.z) * 157.08)) * 4.0;\n" +
                "                    }\n" +
                "                    else if (tc.y > bounds2.x)\n" +
                "                    {\n" +
                "                        tc.x += texelSize * (cos(abs(tc.y - bounds2.z) * 157.08)) * 4.0;\n" +
                "                    }\n" +
                "                }\n" +
                "                vec4 resultColor = texture2D(uTexture0, tc);\n" +
                "    \n" +
                "                resultColor.a = texture2D(uTexture0, vTextureCoord0).a;\n" +
                "                return resultColor;\n" +
                "            }\n" +
                "    \n" +
                "            void main()\n" +
                "            {\n" +
                "                gl_FragColor = shake(vTextureCoord0);\n" +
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
