package app.gpu.filter;

import app.gpu.render.filter.GpuShaderFilter;

/**
 * Creates its cache with a GpuShaderFilter already attached, so callers only tune the capacity.
 */
public final class AlbumFragment {
    public ImageSprite cache;

    public AlbumFragment() {
        this.cache = new ImageSprite();
        this.cache.setShader(new GpuShaderFilter(null, null, null, 7, null));
    }

    public final void setCapacity(int capacity) {
        this.cache.draw(capacity);
    }
}
