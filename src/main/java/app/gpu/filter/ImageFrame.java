package app.gpu.filter;

import android.graphics.Bitmap;

import Util2.Unit;
import Util2.lang.functions.Callback2;
import Util2.lang.support.FunctionBase;
import Util2.lang.support.Preconditions2;
import app.layout.geometry.FitConfig;
import app.layout.geometry.ImageOrientation;
import app.layout.geometry.Matrix2D;
import app.layout.geometry.Size2;

/**
 * Draws a bitmap into a Framebuffer. Its texture and matrices are built lazily on first use and
 * cached until resize.
 */
public final class ImageFrame {
    public Bitmap bitmap;
    public ImageOrientation orientation;
    public FitConfig fitConfig;
    public int width;
    public int height;
    public GlTexture texture;
    public Matrix2D textureMatrixCache;
    public Matrix2D texelMatrixCache;
    public Matrix2D projectionCache;
    public Matrix2D transformCache;
    public AdCache cache;

    public final AdCache getCache() {
        return this.cache;
    }

    public final Matrix2D getTexelMatrix() {
        if (this.texelMatrixCache == null) {
            Size2 textureSize = this.getTexture().getInfo().getSize();
            this.texelMatrixCache = BufferUtils.INSTANCE.texelMatrix(textureSize);
        }

        Matrix2D texelMatrix = this.texelMatrixCache;
        Preconditions2.assertNotNull(texelMatrix);
        return texelMatrix;
    }

    public final Matrix2D getProjection() {
        if (this.projectionCache == null) {
            Size2 renderSize = new Size2(this.width, this.height);
            this.projectionCache = BufferUtils.INSTANCE.projectionMatrix(renderSize);
        }

        Matrix2D projection = this.projectionCache;
        Preconditions2.assertNotNull(projection);
        return projection;
    }

    /**
     * Chains texel, fit and projection: texture coordinates become texels, are fitted into the
     * render size by fitConfig, then become clip space.
     */
    public final Matrix2D getTransform() {
        if (this.transformCache == null) {
            Size2 textureSize = this.getTexture().getInfo().getSize();
            Size2 renderSize = new Size2(this.width, this.height);
            Matrix2D fitted = textureSize.toMatrix().fit(renderSize.toMatrix(), this.fitConfig);
            this.transformCache = this.getTexelMatrix().concat(fitted).concat(this.getProjection());
        }

        Matrix2D transform = this.transformCache;
        Preconditions2.assertNotNull(transform);
        return transform;
    }

    /**
     * Only the size-dependent caches are dropped; the texel and texture matrices depend on the
     * bitmap and orientation alone.
     */
    public final void resize(int width, int height) {
        this.width = width;
        this.height = height;
        this.projectionCache = null;
        this.transformCache = null;
        // Rebuilds the transform at once from the new size and pushes it to the cache state.
        this.cache.getState().setProjection(this.getTransform());
    }

    public final void draw(Framebuffer canvas, boolean preserveFrame) {
        Preconditions2.checkNotNull(canvas, "canvas");
        // sets this frame's matrices and texture on the cache
        final class DrawBlock extends FunctionBase implements Callback2 {
            @Override
            public Object invoke() {
                applyUniforms();
                return Unit.INSTANCE;
            }

            public final void applyUniforms() {
                ImageFrame.this.getCache().getState().setTextureMatrix(ImageFrame.this.getTextureMatrix());
                ImageFrame.this.getCache().getState().setProjection(ImageFrame.this.getTransform());
                ImageFrame.this.getCache().setTextureId(ImageFrame.this.getTexture().getId());
            }

            public DrawBlock() {
                super(0);
            }
        }
        // The block runs inside withFramebuffer, so the uniforms apply while the canvas is bound.
        canvas.withFramebuffer(preserveFrame, new DrawBlock());
    }

    public final GlTexture getTexture() {
        // Created on first use, so the texture is built lazily from the bitmap.
        if (this.texture == null) {
            // second argument left at its default
            this.texture = new GlTexture(this.bitmap, null, 2, null);
        }

        GlTexture texture = this.texture;
        Preconditions2.assertNotNull(texture);
        return texture;
    }

    public final Matrix2D getTextureMatrix() {
        if (this.textureMatrixCache == null) {
            // Always built with mirror set to true.
            this.textureMatrixCache = BufferUtils.INSTANCE.textureMatrix(this.orientation, true);
        }

        Matrix2D textureMatrix = this.textureMatrixCache;
        Preconditions2.assertNotNull(textureMatrix);
        return textureMatrix;
    }

    public ImageFrame(Bitmap bitmap, ImageOrientation orientation, FitConfig fitConfig, int width, int height) {
        Preconditions2.checkNotNull(bitmap, "bitmap");
        Preconditions2.checkNotNull(orientation, "orientation");
        Preconditions2.checkNotNull(fitConfig, "fitConfig");
        this.cache = new AdCache();
        this.bitmap = bitmap;
        this.orientation = orientation;
        this.fitConfig = fitConfig;
        this.width = width;
        this.height = height;
    }
}
