/*
 * Supplies the GPU shader pair and the default uniform value for contrast adjustment.
 */
package app.filter.effects;

import app.gpu.render.filter.GpuShaderFilter;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ContrastShaderFilter extends GpuShaderFilter {
    public ContrastShaderFilter() {
        // The vertex shader applies the position and texture affine matrices. The fragment shader
        // scales each RGB channel's distance from 0.5 by filter_contrast and keeps alpha. With
        // contrast 2, a channel of 0.75 becomes (0.25 × 2) + 0.5 = 1.0 and a channel of 0.25
        // becomes 0.0. Contrast 1 leaves pixels unchanged, and 0 gives flat 0.5 gray.
        super("\n                attribute vec4 a_Position;\n                attribute mediump vec2 a_TexCoord;\n\n                varying mediump vec2 textureCoordinate;\n\n                uniform mediump mat3 u_PositionAffineTransform;\n                uniform mediump mat3 u_TextureAffineTransform;\n\n                void main()\n                {\n                    gl_Position = vec4((u_PositionAffineTransform * a_Position.xyz), 1);\n                    textureCoordinate = (u_TextureAffineTransform * vec3(a_TexCoord.xy, 1)).xy;\n                }\n                ", "\n        varying highp vec2 textureCoordinate;\n\n        uniform sampler2D inputImageTexture;\n        uniform lowp float filter_contrast;\n\n        void main()\n        {\n            lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n            gl_FragColor = vec4(((textureColor.rgb - vec3(0.5)) * filter_contrast + vec3(0.5)), textureColor.w);\n        }\n        ", MapsKt.mapOf(TuplesKt.to("filter_contrast", Float.valueOf(1.0F))));
    }
}
