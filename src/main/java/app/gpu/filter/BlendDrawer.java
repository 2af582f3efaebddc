package app.gpu.filter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BlendDrawer {
  public Layer layer;
  public QuadMesh quadMesh;

  public BlendDrawer(BlendMode blendMode) {
    Intrinsics.checkNotNullParameter(blendMode, "blendMode");
    this.layer = new Layer(blendMode);
    this.quadMesh = new QuadMesh();
  }

  public final QuadMesh getQuadMesh() {
    return this.quadMesh;
  }

  public final Layer getLayer() {
    return this.layer;
  }

  /**
   * Position and alpha are written to the layer before the framebuffer is entered, so the mesh
   * draws with this call's values; the boolean is passed through to Framebuffer.render unchanged.
   */
  public final void draw(int i, int i2, float f, Framebuffer framebuffer, boolean z) {
    Intrinsics.checkNotNullParameter(framebuffer, "canvas");
    this.layer.setX(i);
    this.layer.setY(i2);
    this.layer.setAlpha(f);
    Function0<Unit> callback = new Function0<Unit>() {
      @Override
      public Unit invoke() {
        BlendDrawer.this.getQuadMesh().draw(BlendDrawer.this.getLayer());
        return Unit.INSTANCE;
      }
    };
    framebuffer.render(z, callback);
  }
}
