package app.filter.effects;

import app.gpu.render.filter.GpuShaderFilter;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class HighlightsFilter extends GpuShaderFilter {
    public HighlightsFilter() {
        // Fragment shader adds the hightlights uniform to each RGB channel, keeping alpha. Default
        // 0.0 leaves the image unchanged. The uniform name is spelled "hightlights" and must match
        // the string passed to UniformFactory.
        super("\n                attribute vec4 a_Position;\n                attribute mediump vec2 a_TexCoord;\n\n                varying mediump vec2 textureCoordinate;\n\n                uniform mediump mat3 u_PositionAffineTransform;\n                uniform mediump mat3 u_TextureAffineTransform;\n\n                void main()\n                {\n                    gl_Position = vec4((u_PositionAffineTransform * a_Position.xyz), 1);\n                    textureCoordinate = (u_TextureAffineTransform * vec3(a_TexCoord.xy, 1)).xy;\n                }\n                ", "\n        varying highp vec2 textureCoordinate;\n\n        uniform sampler2D inputImageTexture;\n        uniform lowp float hightlights;\n\n        void main()\n        {\n            lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n            gl_FragColor = vec4((textureColor.rgb + vec3(hightlights)), textureColor.w);\n        }\n        ", MapsKt.mapOf(TuplesKt.to("hightlights", Float.valueOf(0.0F))));
    }
}
