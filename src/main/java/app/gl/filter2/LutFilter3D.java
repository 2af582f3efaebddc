/*
 * Applies a 3D color lookup table to a single input, using its own GLSL ES 3.00 shader pair
 * instead of the inherited one. uStatus above zero selects a fixed 3x3 box blur. Otherwise the
 * lookup runs only once uLoadFinished is above zero, and the graded result is blended with the
 * source by uIntensity. Before the table is flagged as loaded, the source passes through
 * unchanged.
 */
package app.gl.filter2;

import kotlin.jvm.internal.Intrinsics;

public final class LutFilter3D
	extends BaseFilter {
    public LutFilter3D() {
        String simpleName = LutFilter3D.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        className = simpleName;
    }

    @Override
    public String getClassName() {
        return className;
    }

    /**
     * Replaced because shaders linked into one program must share a GLSL version, and this
     * fragment shader needs 3.00 for sampler3D.
     */
    @Override
    public String getVertexShader() {
        return vertexShader;
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public String getName() {
        return name;
    }


    public final String className;
    public final String name = "LUT3D";

    /**
     * Uses in/out in place of attribute/varying and carries only the first coordinate set, since
     * this shader reads uTexture1 with the color itself as its coordinate.
     */
    public String vertexShader = "#version 300 es\n"
            + " in vec4 aPosition;\n"
            + "in vec4 aTextureCoord0;\n"
            + "out vec2 vTextureCoord0;\n"
            + "void main(){"
            + "    gl_Position = aPosition;\n"
            + "   vTextureCoord0 = aTextureCoord0.xy;\n"
            + "}";

    /**
     * sampler3D has no default precision in a 3.00 fragment shader, hence its explicit
     * declaration. The blur averages nine samples, each weighted 1/9, stepping one texel of a
     * 720x1280 grid whatever the input size. In the lookup path, the source rgb addresses the 3D
     * table, and the alpha multiply gives the new color the source alpha. With uIntensity 0.25 the
     * output is 75% source and 25% graded.
     */
    public String fragmentShader = "#version 300 es\n"
            + " "
            + " precision highp float;\n"
            + "precision highp sampler3D;\n"
            + "in vec2 vTextureCoord0;\n"
            + "uniform sampler2D uTexture0;\n"
            + "uniform sampler3D uTexture1;\n"
            + "uniform float uIntensity;\n"
            + "uniform int uLoadFinished;\n"
            + "uniform int uStatus;\n"
            + "out vec4 outColor;\n"
            + "vec4 doBlur() {"
            + "    float wStep = 1.0/720.0;\n"
            + "    float hStep = 1.0/1280.0;\n"
            + "    vec2 dxy = vec2(wStep, hStep)*1.0;\n"
            + "    vec4 color = texture(uTexture0, vTextureCoord0)/9.0;\n"
            + "    color += texture(uTexture0, vTextureCoord0+dxy*vec2(-1.0, -1.0))/9.0;\n"
            + "    color += texture(uTexture0, vTextureCoord0+dxy*vec2( 0.0, -1.0))/9.0;\n"
            + "    color += texture(uTexture0, vTextureCoord0+dxy*vec2( 1.0, -1.0))/9.0;\n"
            + "    color += texture(uTexture0, vTextureCoord0+dxy*vec2(-1.0,  0.0))/9.0;\n"
            + "    color += texture(uTexture0, vTextureCoord0+dxy*vec2( 1.0,  0.0))/9.0;\n"
            + "    color += texture(uTexture0, vTextureCoord0+dxy*vec2(-1.0,  1.0))/9.0;\n"
            + "    color += texture(uTexture0, vTextureCoord0+dxy*vec2( 0.0,  1.0))/9.0;\n"
            + "    color += texture(uTexture0, vTextureCoord0+dxy*vec2( 1.0,  1.0))/9.0;\n"
            + "    return color;\n"
            + "}"
            + "void main()\n"
            + "{\n"
            + "   vec4 textureColor = texture(uTexture0, vTextureCoord0);\n"
            + "   if (uStatus > 0) {\n"
            + "       outColor = doBlur();\n"
            + "   } else {\n"
            + "       if (uLoadFinished > 0) {\n"
            + "           vec4 newColor = vec4(0.0, 0.0, 1.0, 1.0);\n"
            + "           newColor.rgb = texture(uTexture1, textureColor.rgb).rgb;\n"
            + "           newColor *= textureColor.a;\n"
            + "           vec4 color = mix(textureColor, newColor, uIntensity);\n"
            + "           outColor = color;\n"
            + "       } else {\n"
            + "            outColor = textureColor;\n"
            + "       }\n"
            + "   }\n"
            + "}";
}
