package app.page.ui;

import java.util.ArrayList;
import java.util.List;

import app.album.model.Picture;

/**
 * The portrait page as its presenter sees it: the list, the empty state, a picture to open and a
 * list to preview from an index.
 */
public interface PageController {
    void onDataChanged(List<? extends Object> list);

    void showNoPhotoView();

    void startCrop(String path);

    void addAlbums(ArrayList<Picture> list, int index);
}
