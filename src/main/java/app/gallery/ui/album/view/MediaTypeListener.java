package app.gallery.ui.album.view;

import app.album.model.MediaType2;

/**
 * Binds configuration for the given media type.
 */
public interface MediaTypeListener {
    void bind(MediaType2 mediaType);
}
