/*
 * Declares a picture source that loads through a LoadCallback and can refresh, select all, report
 * its size, test membership by string and be released.
 */
package app.gallery.ui.album.view;

import java.util.List;

import app.album.model.Picture;

public interface AlbumDataModel {
    boolean contains(String str);

    int getSize();

    List<Picture> getPictures();

    void release();

    void load(LoadCallback loadCallback);

    void refresh();

    void selectAll();
}
