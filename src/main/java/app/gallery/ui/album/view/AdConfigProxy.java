package app.gallery.ui.album.view;

import app.gallery.ui.album.model.MediaType;

/**
 * Binds configuration for the given media type.
 */
public interface AdConfigProxy {
    void bind(MediaType mediaType);
}
