package app.camera.core.base.render;

/**
 * The page that hosts the camera's filter renderer.
 */
public interface RendererHost {
}
