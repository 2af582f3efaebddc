/*
 * Static helpers that read buffers off a drawable's geometry. Each one throws on a null receiver
 * before calling getGeometry(), and returns whatever that geometry's getter gives.
 */
package app.gpu.filter;

import kotlin.jvm.internal.Intrinsics;

public final class GeometryAccessorsKt {
  public static final Framebuffer indices(Drawable2 drawable2) {
    Intrinsics.checkNotNullParameter(drawable2, "<this>");
    return drawable2.getGeometry().getIndices();
  }

  public static final Framebuffer indexBuffer(Drawable2 drawable2) {
    Intrinsics.checkNotNullParameter(drawable2, "<this>");
    return drawable2.getGeometry().getIndexData();
  }

  public static final Framebuffer vertexCount(Drawable2 drawable2) {
    Intrinsics.checkNotNullParameter(drawable2, "<this>");
    return drawable2.getGeometry().getVertexCount();
  }
}
