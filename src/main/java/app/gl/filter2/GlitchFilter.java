/*
 * Provides a fragment shader that shifts rows sideways inside two horizontal bands, giving a
 * tearing glitch. uOffset0, uOffset1 and uOffset2 are vertical texture coordinates that bound the
 * bands, and uIntensity scales the shift. Rows outside both bands are sampled unchanged. The
 * getters expose the source with the class and filter names.
 */
package app.gl.filter2;

public final class GlitchFilter extends OneInputFilter {
    public final String className;
    public final String name;
    public final String fragmentShader;

    public GlitchFilter() {
        Class<? extends GlitchFilter> javaClass = getClass();
        String simpleName = javaClass.getSimpleName();
        this.className = simpleName;
        this.name = "GlitchA";
        // In the first band p grows from 0 to pi/2, and the shift sin(p)*(1+cos(p))*0.05 rises
        // from 0 to a peak near 0.065 at p = pi/3 and ends at 0.05. The second band mirrors this
        // with the opposite sign, so at uOffset1 the shift jumps from +0.05 to -0.05, times
        // uIntensity. mod wraps x into [0, 1), so shifted content reappears on the other side.
        // Alpha is read at the unshifted coordinate, so coverage stays in place. A band is empty
        // unless its lower bound is below its upper bound.
        this.fragmentShader = "\n" +
                "            precision mediump float;\n" +
                "            \n" +
                "            varying highp vec2 vTextureCoord0;\n" +
                "\n" +
                "            uniform sampler2D uTexture0;\n" +
                "            uniform mediump float uOffset0;\n" +
                "            uniform mediump float uOffset1;\n" +
                "            uniform mediump float uOffset2;\n" +
                "            uniform mediump float uIntensity;\n" +
                "\n" +
                "            vec4 shake(vec2 tc) {\n" +
                "                if (uOffset0 <= tc.y && tc.y < uOffset1) {\n" +
                "                    float p = smoothstep(uOffset0, uOffset1, tc.y)*1.5708;\n" +
                "                    float dx = sin(p) * (1.0 + cos(p)) * 0.05;\n" +
                "                    tc.x += dx*uIntensity;\n" +
                "                    tc.x = mod(tc.x, 1.0);\n" +
                "                } else if (uOffset1 <= tc.y && tc.y < uOffset2) {\n" +
                "                    float p = (1.0-smoothstep(uOffset1, uOffset2, tc.y))*1.5708;\n" +
                "                    float dx = -sin(p) * (1.0 + cos(p)) * 0.05;\n" +
                "                    tc.x += dx*uIntensity;\n" +
                "                    tc.x = mod(tc.x, 1.0);\n" +
                "                }\n" +
                "                vec4 outputColor = texture2D(uTexture0, tc);\n" +
                "                outputColor.a = texture2D(uTexture0, vTextureCoord0).a;\n" +
                "                return outputColor;\n" +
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
