package app.gallery.ui.album.view;

import java.util.ArrayList;

import app.album.model.Picture;

/**
 * A group of pictures that can be shown, sorted and cleared.
 */
public interface PictureSelection {
    boolean isShown();

    void addPicture(Picture picture);

    int getCount();

    void clear();

    void sort();

    void removePicture(Picture picture);

    void hideAll();

    /**
     * Adds a list of pictures at the given int position together with a string.
     */
    void addAlbumAt(ArrayList<Picture> arrayList, int i, String str);
}
