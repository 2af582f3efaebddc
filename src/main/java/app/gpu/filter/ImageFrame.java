/*
 * Draws a bitmap into a framebuffer through an ImageSprite, building the needed matrices lazily
 * and caching them in fields. The GL texture is made from the bitmap on first use. The position
 * transform chains the texel matrix, a fit of the texture rectangle into the render size, and a
 * projection for that size. resize drops only the size-dependent caches and pushes the rebuilt
 * transform to the shader. draw hands canvas.render a block that sets both transforms and then
 * draws the texture.
 */
package app.gpu.filter;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.layout.geometry.FitConfig;
import app.layout.geometry.ImageOrientation;
import app.layout.geometry.Matrix2D;
import app.layout.geometry.Size2;

public final class ImageFrame {
    public Bitmap bitmap;
    public ImageOrientation orientation;
    public FitConfig fitConfig;
    public int width;
    public int height;
    public GlTexture texture;
    /**
     * Each matrix cache starts null and is filled by the first call to its getter; null means the
     * value must be computed again.
     */
    public Matrix2D textureMatrixCache;
    public Matrix2D texelMatrixCache;
    public Matrix2D projectionCache;
    public Matrix2D transformCache;
    public ImageSprite cache;

    public final ImageSprite getCache() {
        return this.cache;
    }

    public final Matrix2D getTexelMatrix() {
        if (this.texelMatrixCache == null) {
            // Depends only on the texture size, so resize keeps this cache.
            Size2 textureSize = this.getTexture().getInfo().getSize();
            this.texelMatrixCache = BufferUtils.INSTANCE.texelMatrix(textureSize);
        }

        Matrix2D texelMatrix = this.texelMatrixCache;
        Intrinsics.checkNotNull(texelMatrix);
        return texelMatrix;
    }

    public final Matrix2D getProjection() {
        if (this.projectionCache == null) {
            Size2 renderSize = new Size2(this.width, this.height);
            this.projectionCache = BufferUtils.INSTANCE.projectionMatrix(renderSize);
        }

        Matrix2D projection = this.projectionCache;
        Intrinsics.checkNotNull(projection);
        return projection;
    }

    public final Matrix2D getTransform() {
        if (this.transformCache == null) {
            Size2 textureSize = this.getTexture().getInfo().getSize();
            Size2 renderSize = new Size2(this.width, this.height);
            // The fit uses fitConfig to place the whole texture rectangle inside the width by
            // height rectangle.
            Matrix2D fitted = textureSize.toRect().fitMatrix(renderSize.toRect(), this.fitConfig);
            // The three matrices are chained in this order and cached as one product; reordering
            // changes the result, because matrix products generally do not commute.
            this.transformCache = this.getTexelMatrix().concat(fitted).concat(this.getProjection());
        }

        Matrix2D transform = this.transformCache;
        Intrinsics.checkNotNull(transform);
        return transform;
    }

    public final void resize(int width, int height) {
        this.width = width;
        this.height = height;
        // Clearing both caches makes getTransform rebuild them with the new size; the texel and
        // texture matrices do not depend on width or height, so they stay.
        this.projectionCache = null;
        this.transformCache = null;
        // getTransform calls getTexture, so the first resize creates the texture if draw has not
        // done so yet.
        this.cache.getShader().setPositionTransform(this.getTransform());
    }

    public final void draw(Framebuffer canvas, boolean preserveFrame) {
        Intrinsics.checkNotNull(canvas, "canvas");
        // sets this frame's matrices and texture on the cache
        final class DrawBlock extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                applyUniforms();
                return Unit.INSTANCE;
            }

            public final void applyUniforms() {
                ImageFrame.this.getCache().getShader().setTextureTransform(ImageFrame.this.getTextureMatrix());
                ImageFrame.this.getCache().getShader().setPositionTransform(ImageFrame.this.getTransform());
                ImageFrame.this.getCache().draw(ImageFrame.this.getTexture().getTextureId());
            }

            public DrawBlock() {
                super(0);
            }
        }
        // Uniforms are set inside the block, so they take effect when render invokes it, not when
        // draw is called.
        canvas.render(preserveFrame, new DrawBlock());
    }

    public final GlTexture getTexture() {
        // Made once from the bitmap and reused afterwards; assigning a new bitmap later does not
        // rebuild it.
        if (this.texture == null) {
            // second argument left at its default
            this.texture = new GlTexture(this.bitmap, null, 2, null);
        }

        GlTexture texture = this.texture;
        Intrinsics.checkNotNull(texture);
        return texture;
    }

    public final Matrix2D getTextureMatrix() {
        if (this.textureMatrixCache == null) {
            // Nothing here resets this cache, so the orientation at the first call stays in use.
            this.textureMatrixCache = BufferUtils.INSTANCE.textureMatrix(this.orientation, true);
        }

        Matrix2D textureMatrix = this.textureMatrixCache;
        Intrinsics.checkNotNull(textureMatrix);
        return textureMatrix;
    }

    public ImageFrame(Bitmap bitmap, ImageOrientation orientation, FitConfig fitConfig, int width, int height) {
        Intrinsics.checkNotNull(bitmap, "bitmap");
        Intrinsics.checkNotNull(orientation, "orientation");
        Intrinsics.checkNotNull(fitConfig, "fitConfig");
        // The constructor only stores its inputs and creates the sprite; the texture and all
        // matrices wait for their getters.
        this.cache = new ImageSprite();
        this.bitmap = bitmap;
        this.orientation = orientation;
        this.fitConfig = fitConfig;
        this.width = width;
        this.height = height;
    }
}
