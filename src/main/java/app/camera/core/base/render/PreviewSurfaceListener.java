package app.camera.core.base.render;

import app.score.callback.DimensionListener;
import app.score.callback.TextureListener;

/**
 * Listens to the camera preview surface: its size and reset (DimensionListener) and the texture
 * that the renderer makes for it (TextureListener).
 */
public interface PreviewSurfaceListener extends DimensionListener, TextureListener {
}
