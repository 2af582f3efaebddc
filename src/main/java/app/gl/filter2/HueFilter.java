/*
 * Supplies a fixed GLSL fragment program for hue rotation, with its class and display names. The
 * three getters only return final fields, so every instance yields the same program text.
 */
package app.gl.filter2;

/**
 * Turns the hue of each pixel by uHue radians in YIQ space; 0 leaves the input unchanged. Works on
 * the un-premultiplied colour and premultiplies again.
 */
public final class HueFilter extends OneInputFilter {
    public final String className = HueFilter.class.getSimpleName();
    public final String name = "Hue";
    public final String fragmentShader = "\n"
            + "precision mediump float;\n"
            + "varying highp vec2 vTextureCoord0;\n"
            + "uniform sampler2D uTexture0;\n"
            + "uniform mediump float uHue;\n"
            + "void main()\n"
            + "{\n"
            + "    mediump vec4 color = texture2D(uTexture0, vTextureCoord0);\n"
            + "    if (color.a < 0.003) { gl_FragColor = color; return; }\n"
            + "    mediump vec3 rgb = color.rgb / color.a;\n"
            + "    mediump float y = dot(rgb, vec3(0.299, 0.587, 0.114));\n"
            + "    mediump float i = dot(rgb, vec3(0.595716, -0.274453, -0.321263));\n"
            + "    mediump float q = dot(rgb, vec3(0.211456, -0.522591, 0.31135));\n"
            + "    mediump float c = cos(uHue);\n"
            + "    mediump float s = sin(uHue);\n"
            + "    mediump float i2 = i * c - q * s;\n"
            + "    mediump float q2 = i * s + q * c;\n"
            + "    rgb = vec3(y + 0.9563 * i2 + 0.6210 * q2, y - 0.2721 * i2 - 0.6474 * q2, y - 1.1070 * i2 + 1.7046 * q2);\n"
            + "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0) * color.a, color.a);\n"
            + "}\n"
            + "";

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
