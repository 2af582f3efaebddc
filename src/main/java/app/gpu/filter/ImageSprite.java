package app.gpu.filter;

import app.gpu.render.filter.GpuShaderFilter;

/**
 * The sprite that draws an image texture over the canvas with the default image shader. Written
 * from its callers: ImageRenderer holds it as its Sprite, ImageFrame draws its frame through it
 * without setting a shader, AlbumFragment sets that default shader on it.
 */
public class ImageSprite extends Sprite {
    public ImageSprite() {
        super("image", new GpuShaderFilter(null, null, null, 7, null), new GridMesh(1, 1));
    }
}
