package app.filter.effects;

import app.gpu.render.filter.GpuShaderFilter;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Saturation pass of SaturationFilter: mixes each pixel between its luminance and its colour by the
 * "saturation" uniform (0 grey, 1 unchanged, 2 twice as saturated); alpha is kept. Written from its
 * caller with the vertex shader of its sibling filters and the app's own saturation math
 * (app.gl.filter2.SaturationFilter).
 */
public final class SaturationShaderFilter extends GpuShaderFilter {
    public SaturationShaderFilter() {
        super("\n                attribute vec4 a_Position;\n                attribute mediump vec2 a_TexCoord;\n\n                varying mediump vec2 textureCoordinate;\n\n                uniform mediump mat3 u_PositionAffineTransform;\n                uniform mediump mat3 u_TextureAffineTransform;\n\n                void main()\n                {\n                    gl_Position = vec4((u_PositionAffineTransform * a_Position.xyz), 1);\n                    textureCoordinate = (u_TextureAffineTransform * vec3(a_TexCoord.xy, 1)).xy;\n                }\n                ", "\n        varying highp vec2 textureCoordinate;\n\n        uniform sampler2D inputImageTexture;\n        uniform lowp float saturation;\n\n        const mediump vec3 lumWeight = vec3(0.2125, 0.7154, 0.0721);\n\n        void main()\n        {\n            lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n            lowp float lum = dot(textureColor.rgb, lumWeight);\n            gl_FragColor = vec4(mix(vec3(lum), textureColor.rgb, saturation), textureColor.w);\n        }\n        ", MapsKt.mapOf(TuplesKt.to("saturation", Float.valueOf(1.0F))));
    }
}
