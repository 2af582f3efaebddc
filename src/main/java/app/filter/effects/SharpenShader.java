package app.filter.effects;

import app.gpu.render.filter.GpuShaderFilter;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Sharpen pass of SharpenFilter: adds the "sharpness"-scaled difference between a pixel and its four
 * neighbours, one texel ("imageWidthFactor", "imageHeightFactor") apart; sharpness 0 returns the
 * input. Written from its caller with the vertex shader of its sibling filters and the app's own
 * sharpen math (app.gl.filter2.SharpnessFilter).
 */
public final class SharpenShader extends GpuShaderFilter {
    public SharpenShader() {
        super("\n                attribute vec4 a_Position;\n                attribute mediump vec2 a_TexCoord;\n\n                varying mediump vec2 textureCoordinate;\n\n                uniform mediump mat3 u_PositionAffineTransform;\n                uniform mediump mat3 u_TextureAffineTransform;\n\n                void main()\n                {\n                    gl_Position = vec4((u_PositionAffineTransform * a_Position.xyz), 1);\n                    textureCoordinate = (u_TextureAffineTransform * vec3(a_TexCoord.xy, 1)).xy;\n                }\n                ", "\n        varying highp vec2 textureCoordinate;\n\n        uniform sampler2D inputImageTexture;\n        uniform mediump float sharpness;\n        uniform highp float imageWidthFactor;\n        uniform highp float imageHeightFactor;\n\n        void main()\n        {\n            mediump vec4 color = texture2D(inputImageTexture, textureCoordinate);\n            mediump vec4 colorT = texture2D(inputImageTexture, textureCoordinate + vec2(0.0, imageHeightFactor));\n            mediump vec4 colorB = texture2D(inputImageTexture, textureCoordinate + vec2(0.0, -imageHeightFactor));\n            mediump vec4 colorL = texture2D(inputImageTexture, textureCoordinate + vec2(-imageWidthFactor, 0.0));\n            mediump vec4 colorR = texture2D(inputImageTexture, textureCoordinate + vec2(imageWidthFactor, 0.0));\n            mediump vec4 finalColor = color + (color * 4.0 - colorT - colorB - colorL - colorR) * sharpness;\n            gl_FragColor = vec4(clamp(finalColor.rgb, 0.0, 1.0), color.w);\n        }\n        ", MapsKt.mapOf(TuplesKt.to("sharpness", Float.valueOf(0.0F)), TuplesKt.to("imageWidthFactor", Float.valueOf(0.0F)), TuplesKt.to("imageHeightFactor", Float.valueOf(0.0F))));
    }
}
