/*
 * Holds a bitmap-backed texture and the matrices derived from it, and copies alpha, transform and
 * texture transform into an ImageRenderer's filter group when drawn into a Framebuffer. draw does
 * no work itself: it hands Framebuffer.render a callback, and that callback calls applyTo through
 * the static helper. The texture, material matrix and size matrix are each built on first use and
 * then kept. The combined texture matrix is cached under the object's lock until
 * invalidateCachedTexture clears it. Without a renderer, draw does nothing and resolveTexture
 * returns the identity.
 */
package app.gpu.filter;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.layout.geometry.Matrix2D;

public final class SpriteLayer {
  public float alpha;
  public BlendMode blendMode;
  public Bitmap bitmap;
  public Matrix2D cachedTexture;
  public GlTexture material;
  public Matrix2D materialMatrixCache;
  public ImageRenderer renderer;
  public Matrix2D sizeMatrixCache;
  public Matrix2D textureMatrix;
  public boolean visible;

  /**
   * Static entry point that the draw callback uses to reach applyTo.
   */
  public static final void applyToRenderer(SpriteLayer spriteLayer, ImageRenderer imageRenderer) {
    spriteLayer.applyTo(imageRenderer);
  }

  public final void applyTo(ImageRenderer imageRenderer) {
    // Only the ALPHA blend mode sends the layer's alpha; any other mode sends 1.0 in its place.
    if (this.blendMode == BlendMode.ALPHA) {
      imageRenderer.getFilterGroup().getShaderData().setAlpha(this.alpha);
    } else {
      imageRenderer.getFilterGroup().getShaderData().setAlpha(1.0f);
    }
    imageRenderer.getFilterGroup().getShaderData().setTransform(getMaterialMatrix());
    imageRenderer.getFilterGroup().getShaderData().setTextureTransform(resolveTexture());
    imageRenderer.getFilterGroup().setBlendMode(getTextureId());
  }

  public final void draw(Framebuffer framebuffer, boolean z) {
    Intrinsics.checkNotNullParameter(framebuffer, "canvas");
    // The callback reads the renderer again when it runs and requires it to still be non-null, so
    // this early return covers only the case where none is set now.
    if (this.renderer == null) {
      return;
    }
    Function0<Unit> callback = new Function0<Unit>() {
      @Override
      public Unit invoke() {
        ImageRenderer renderer = SpriteLayer.this.getRenderer();
        Intrinsics.checkNotNull(renderer);
        SpriteLayer.applyToRenderer(SpriteLayer.this, renderer);
        return Unit.INSTANCE;
      }
    };
    framebuffer.render(z, callback);
  }

  public final boolean isVisible() {
    return this.visible;
  }

  public final float getAlpha() {
    return this.alpha;
  }

  public final ImageRenderer getRenderer() {
    return this.renderer;
  }

  public final GlTexture getMaterial() {
    // The bitmap is read only on this first call; because the texture is kept, a bitmap assigned
    // later never reaches an existing material.
    if (this.material == null) {
      this.material = new GlTexture(this.bitmap, null, 2, null);
    }
    GlTexture glTexture = this.material;
    Intrinsics.checkNotNull(glTexture);
    return glTexture;
  }

  public final Matrix2D getTextureMatrix() {
    return this.textureMatrix;
  }

  public final Matrix2D getMaterialMatrix() {
    // Built once from the material's data id; invalidateCachedTexture does not reset this cache.
    if (this.materialMatrixCache == null) {
      this.materialMatrixCache = AgeConfig.instance.createMaterialMatrix(getMaterial().getData().getId(), true);
    }
    Matrix2D matrix2D = this.materialMatrixCache;
    Intrinsics.checkNotNull(matrix2D);
    return matrix2D;
  }

  public final Matrix2D getSizeMatrix() {
    if (this.sizeMatrixCache == null) {
      this.sizeMatrixCache = AgeConfig.instance.createSizeMatrix(getMaterial().getSize());
    }
    Matrix2D matrix2D = this.sizeMatrixCache;
    Intrinsics.checkNotNull(matrix2D);
    return matrix2D;
  }

  /**
   * Only the combined matrix is dropped, and the next resolveTexture rebuilds it; the material and
   * size caches stay.
   */
  public final void invalidateCachedTexture() {
    this.cachedTexture = null;
  }

  public final int getTextureId() {
    return getMaterial().getTextureId();
  }

  public final Matrix2D resolveTexture() {
    Matrix2D matrix2D;
    // Locking on this lets concurrent callers build the cached matrix only once.
    synchronized (this) {
      if (getRenderer() != null) {
        if (this.cachedTexture == null) {
          // Concatenated in the order size matrix, texture matrix, then the renderer's source
          // matrix.
          Matrix2D matrix2DConcat = getSizeMatrix().concat(getTextureMatrix());
          ImageRenderer renderer = getRenderer();
          Intrinsics.checkNotNull(renderer);
          this.cachedTexture = matrix2DConcat.concat(renderer.getSourceMatrix());
        }
        Matrix2D matrix2D3 = this.cachedTexture;
        Intrinsics.checkNotNull(matrix2D3);
        matrix2D = matrix2D3;
      } else {
        // With no renderer, nothing is cached, so a renderer set later still gets a freshly built
        // matrix.
        matrix2D = Matrix2D.IDENTITY;
      }
    }
    return matrix2D;
  }

  public final BlendMode getBlendMode() {
    return this.blendMode;
  }
}
