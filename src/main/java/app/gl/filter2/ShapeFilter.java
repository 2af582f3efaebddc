/*
 * Provides a two-texture shader that blends uTexture1 over uTexture0 outside a soft-edged circle
 * or line band, leaving the inside as the first texture. It extends BaseFilter and reads a second
 * varying, vTextureCoord1, which the vertex shader it is linked with must write.
 */
package app.gl.filter2;

public final class ShapeFilter extends BaseFilter {

    public final String className;
    public final String filterName;
    public final String fragmentShader;

    /**
     * uShape selects the mask. A value of 1 measures pixel distance from (uCenterX, uCenterY), and
     * 2 measures perpendicular distance from a line through that centre at uDegree degrees. Any
     * other value gives need = 1, blending the whole shape. In both modes need =
     * smoothstep(0.9*uRadius, 1.1*uRadius, d), so for uRadius = 100, d = 80 gives 0, d = 100 gives
     * 0.5 and d = 120 gives 1.
     */
    public ShapeFilter() {
        className = ShapeFilter.class.getSimpleName();
        filterName = "Shape";
        // For the line, A = sin and B = -cos form a unit vector and C makes the centre score 0, so
        // |Ax + By + C| is the distance in pixels. Fragments with alpha below 0.03 pass through.
        // Fragments with need below 0.01 keep uTexture0, or become premultiplied green (0, a, 0,
        // a) when uTest is 1. Elsewhere the second texture's colour is converted to the first
        // texture's alpha, mixed by need and clamped to 0..alpha, so edges keep uTexture0's
        // silhouette.
        fragmentShader = "\n" +
                "            precision highp float;\n" +
                "            \n" +
                "            varying highp vec2 vTextureCoord0;\n" +
                "            varying highp vec2 vTextureCoord1;\n" +
                "            \n" +
                "            uniform sampler2D uTexture0;\n" +
                "            uniform sampler2D uTexture1;\n" +
                "\n" +
                "            uniform float uWidth;\n" +
                "            uniform float uHeight;\n" +
                "            uniform float uCenterX;\n" +
                "            uniform float uCenterY;\n" +
                "            uniform float uRadius;\n" +
                "            uniform float uDegree;\n" +
                "            uniform int uShape;\n" +
                "            uniform int uTest;\n" +
                "\n" +
                "            float checkNeed() {\n" +
                "                float need = 1.0;\n" +
                "                if (1 == uShape) { // circle\n" +
                "                    vec2 originWH = vec2(uWidth, uHeight);\n" +
                "                    vec2 originXY = originWH*vTextureCoord0.xy;\n" +
                "                    vec2 originC = vec2(uCenterX, uCenterY);\n" +
                "                    float d = distance(originXY, originC);\n" +
                "                    //need = smoothstep(-min(16.0, uRadius), 0.0, d-uRadius);\n" +
                "                    need = smoothstep(uRadius * 0.9 ,uRadius * 1.1 , d);\n" +
                "                } else if (2 == uShape) { // line\n" +
                "                    vec2 originWH = vec2(uWidth, uHeight);\n" +
                "                    vec2 originXY = originWH*vTextureCoord0.xy;\n" +
                "                    vec2 originC = vec2(uCenterX, uCenterY);\n" +
                "                    float rad = radians(uDegree);\n" +
                "                    float s = sin(rad);\n" +
                "                    float c = cos(rad);\n" +
                "                    float A = s;\n" +
                "                    float B = -c;\n" +
                "                    float C = c*originC.y - s*originC.x;\n" +
                "                    float d = abs(A*originXY.x + B*originXY.y + C);\n" +
                "                    //need = smoothstep(-min(16.0, uRadius), 0.0, d-uRadius);\n" +
                "                    need = smoothstep(uRadius * 0.9 ,uRadius * 1.1 , d);\n" +
                "                }\n" +
                "                return need;\n" +
                "            }\n" +
                "            \n" +
                "            void main()\n" +
                "            {\n" +
                "                vec4 color0 = texture2D(uTexture0, vTextureCoord0);\n" +
                "                if (0.03 > color0.a) {\n" +
                "                    gl_FragColor = color0;\n" +
                "                    return;\n" +
                "                }\n" +
                "                float need = checkNeed();\n" +
                "                if (0.01 > need) {\n" +
                "                    if (1 != uTest) {\n" +
                "                        gl_FragColor = color0;\n" +
                "                    } else {\n" +
                "                        gl_FragColor = vec4(0.0, color0.a, 0.0, color0.a);\n" +
                "                    }\n" +
                "                    return;\n" +
                "                }\n" +
                "\n" +
                "                vec4 color1 = texture2D(uTexture1, vTextureCoord1);\n" +
                "                color1.rgb = color0.a*color1.rgb/color1.a; \n" +
                "                color1.a = color0.a;\n" +
                "                vec4 finalColor = mix(color0, color1, need);\n" +
                "                finalColor = clamp(finalColor, vec4(0.0), vec4(color0.a));    \n" +
                "                \n" +
                "                gl_FragColor = finalColor;\n" +
                "            }\n" +
                "        ";
    }

    @Override
    public String getClassName() {
        return className;
    }

    /**
     * getVertexShader is not overridden here, so the vertex stage is whatever the base class chain
     * returns.
     */
    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public String getFilterName() {
        return filterName;
    }
}
