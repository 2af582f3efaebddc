package app.gpu.filter;

import app.gpu.render.filter.Base64Encoder;

/**
 * Creates its cache with a Base64Encoder already attached, so callers only tune the capacity.
 */
public final class AlbumFragment {
    public ImageSprite cache;

    public AlbumFragment() {
        this.cache = new ImageSprite();
        this.cache.setShader(new Base64Encoder(null, null, null, 7, null));
    }

    public final void setCapacity(int capacity) {
        this.cache.draw(capacity);
    }
}
