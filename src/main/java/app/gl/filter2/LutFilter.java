/*
 * Supplies a fixed fragment program for a colour lookup over two textures: the image in uTexture0
 * and the table in uTexture1, both sampled for each fragment. The getters return fixed strings.
 */
package app.gl.filter2;

/**
 * 2D colour lookup: uTexture1 is a 512x512 table of 8x8 tiles of 64x64, indexed by blue then red
 * and green; uIntensity mixes the looked-up colour with the input.
 */
public final class LutFilter extends BaseFilter {
    public final String className = LutFilter.class.getSimpleName();
    public final String name = "LUT";
    /**
     * Clamping rgb keeps the blue index within 0..63. The floor and ceil of blue pick two
     * neighbouring tiles, each at row index / 8 and column index mod 8. Red and green place the
     * sample inside the tile, inset by half a texel of the 512 table so it never reads a
     * neighbouring tile. Example: blue 0.5 gives 31.5, so tiles 31 (row 3, column 7) and 32 (row
     * 4, column 0) are mixed half and half by fract(blue). uIntensity 0 returns the input colour.
     */
    public final String fragmentShader = "\n"
            + "precision mediump float;\n"
            + "varying highp vec2 vTextureCoord0;\n"
            + "varying highp vec2 vTextureCoord1;\n"
            + "uniform sampler2D uTexture0;\n"
            + "uniform sampler2D uTexture1;\n"
            + "uniform lowp float uIntensity;\n"
            + "void main()\n"
            + "{\n"
            + "    highp vec4 color = texture2D(uTexture0, vTextureCoord0);\n"
            + "    if (color.a < 0.003) { gl_FragColor = color; return; }\n"
            + "    highp vec3 rgb = clamp(color.rgb / color.a, 0.0, 1.0);\n"
            + "    highp float blue = rgb.b * 63.0;\n"
            + "    highp vec2 quad1;\n"
            + "    quad1.y = floor(floor(blue) / 8.0);\n"
            + "    quad1.x = floor(blue) - (quad1.y * 8.0);\n"
            + "    highp vec2 quad2;\n"
            + "    quad2.y = floor(ceil(blue) / 8.0);\n"
            + "    quad2.x = ceil(blue) - (quad2.y * 8.0);\n"
            + "    highp vec2 pos1 = quad1 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * rgb.rg;\n"
            + "    highp vec2 pos2 = quad2 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * rgb.rg;\n"
            + "    lowp vec4 new1 = texture2D(uTexture1, pos1);\n"
            + "    lowp vec4 new2 = texture2D(uTexture1, pos2);\n"
            + "    lowp vec3 looked = mix(new1.rgb, new2.rgb, fract(blue));\n"
            + "    gl_FragColor = vec4(mix(rgb, looked, uIntensity) * color.a, color.a);\n"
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
