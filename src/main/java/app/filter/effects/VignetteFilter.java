/*
 * Supplies a GPU shader pair that darkens the image toward black with distance from its centre,
 * controlled by innerRadius (default 0.7) and alpha (default 0.5).
 */
package app.filter.effects;

import app.gpu.render.filter.GpuShaderFilter;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class VignetteFilter extends GpuShaderFilter {
    public VignetteFilter() {
        // toUnit maps texture coordinate (x, y) to (1.4142x − 0.7071, 1.4142y − 0.7071), so the
        // centre lands at length 0 and each corner at length 1. ratio stays 0 up to innerRadius,
        // then rises linearly to 1 at the corners. RGB is mixed toward black by ratio × alpha, and
        // alpha is kept. With the defaults, a corner gets ratio 1 and is darkened by half. An edge
        // midpoint has length 0.7071, giving ratio of about 0.024.
        super("\n                attribute vec4 a_Position;\n                attribute mediump vec2 a_TexCoord;\n\n                varying mediump vec2 textureCoordinate;\n\n                uniform mediump mat3 u_PositionAffineTransform;\n                uniform mediump mat3 u_TextureAffineTransform;\n\n                void main()\n                {\n                    gl_Position = vec4((u_PositionAffineTransform * a_Position.xyz), 1);\n                    textureCoordinate = (u_TextureAffineTransform * vec3(a_TexCoord.xy, 1)).xy;\n                }\n                ", "\n        varying highp vec2 textureCoordinate;\n\n        uniform sampler2D inputImageTexture;\n        uniform lowp float innerRadius;\n        uniform lowp float alpha;\n\n        const mediump mat3 toUnit = mat3(1.414213562373095, 0, 0, 0, 1.414213562373095, 0, -0.7071067811865475, -0.7071067811865475, 0);\n\n        void main()\n        {\n            lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n            mediump vec2 p = (toUnit * vec3(textureCoordinate.xy, 1)).xy;\n            mediump float length = sqrt(p.x * p.x + p.y * p.y);\n            float ratio = 0.0;\n            if (length > innerRadius) { // innerRadius can not equal to 1\n                ratio = (length - innerRadius) / (1.0 - innerRadius);\n            }\n            lowp vec4 textureColor2 = vec4(0, 0, 0, ratio);\n            gl_FragColor = vec4(mix(textureColor.rgb, textureColor2.rgb, textureColor2.a * alpha), textureColor.a);\n        }\n        ", MapsKt.mapOf(TuplesKt.to("innerRadius", Float.valueOf(0.7F)), TuplesKt.to("alpha", Float.valueOf(0.5F))));
    }
}
