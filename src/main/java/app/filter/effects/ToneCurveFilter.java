/*
 * Applies a per-channel tone curve on the GPU: the fragment shader looks up each red, green and
 * blue value along row 0 of a curve texture and keeps alpha unchanged. The curve texture is built
 * from a bitmap. setToneCurveBitmap uploads a new texture at once, while getToneCurveTexture
 * builds one lazily when none exists. The base filter receives this texture and its uniform
 * location through the mask-texture overrides.
 */
package app.filter.effects;

import android.graphics.Bitmap;

import java.util.HashMap;

import app.gpu.filter.GlTexture;
import app.gpu.render.filter.GpuShaderFilter;

import kotlin.jvm.internal.Intrinsics;

public final class ToneCurveFilter extends GpuShaderFilter {
    /**
     * -1 means the program has no such uniform; getMaskTextureLocation reports that as null.
     */
    public int toneCurveTextureLocation = -1;
    public GlTexture toneCurvePicture;
    public Bitmap toneCurveBitmap;

    public final GlTexture getToneCurveTexture() {
        // Returns null until a bitmap has been set, so no texture is bound before then.
        if (this.toneCurvePicture == null) {
            Bitmap bitmap = this.toneCurveBitmap;
            if (bitmap == null) {
                return null;
            }

            Intrinsics.checkNotNull(bitmap);
            this.toneCurvePicture = new GlTexture(bitmap, null, 2, null);
        }

        GlTexture texture = this.toneCurvePicture;
        Intrinsics.checkNotNull(texture);
        return texture;
    }

    @Override
    public GlTexture getMaskTexture() {
        return this.getToneCurveTexture();
    }

    @Override
    public Integer getMaskTextureLocation() {
        // A location of 5 is returned boxed, and -1 becomes null.
        return this.toneCurveTextureLocation != -1 ? this.toneCurveTextureLocation : null;
    }

    public final void setToneCurveBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, leaving the current curve and texture in place.
        if (bitmap != null) {
            this.toneCurveBitmap = bitmap;
            // The old texture is released before the reference is overwritten, so its GL resource
            // is freed rather than lost.
            GlTexture oldTexture = this.toneCurvePicture;
            if (oldTexture != null) {
                oldTexture.release();
            }

            Bitmap newBitmap = this.toneCurveBitmap;
            Intrinsics.checkNotNull(newBitmap);
            this.toneCurvePicture = new GlTexture(newBitmap, null, 2, null);
        }
    }

    public ToneCurveFilter() {
        super("\n                attribute vec4 a_Position;\n                attribute mediump vec2 a_TexCoord;\n\n                varying mediump vec2 textureCoordinate;\n\n                uniform mediump mat3 u_PositionAffineTransform;\n                uniform mediump mat3 u_TextureAffineTransform;\n\n                void main()\n                {\n                    gl_Position = vec4((u_PositionAffineTransform * a_Position.xyz), 1);\n                    textureCoordinate = (u_TextureAffineTransform * vec3(a_TexCoord.xy, 1)).xy;\n                }\n                ",
                "\n         varying highp vec2 textureCoordinate;\n         uniform sampler2D inputImageTexture;\n         uniform sampler2D toneCurveTexture;\n\n         void main()\n         {\n             lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n             lowp float redCurveValue = texture2D(toneCurveTexture, vec2(textureColor.r, 0.0)).r;\n             lowp float greenCurveValue = texture2D(toneCurveTexture, vec2(textureColor.g, 0.0)).g;\n             lowp float blueCurveValue = texture2D(toneCurveTexture, vec2(textureColor.b, 0.0)).b;\n\n             gl_FragColor = vec4(redCurveValue, greenCurveValue, blueCurveValue, textureColor.a);\n         }\n         ",
                new HashMap<String, Object>());
        // Runs after super so the compiled program exists; the lookup happens once per instance.
        this.toneCurveTextureLocation = this.getProgram().getUniformLocation("toneCurveTexture");
    }
}
