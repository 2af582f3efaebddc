package app.album.ui;

/**
 * The album grid's listener: the photo cells' selection and preview callbacks, plus the click on
 * the camera cell.
 */
public interface AlbumGridListener extends SelectListener {
    void onClick();
}
