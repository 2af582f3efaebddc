package app.page.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.album.model.Picture;

/**
 * The album grid page as its presenter sees it: shows the loaded pictures, opens one picture's
 * path, or previews the list from a position.
 */
public interface PageRenderer {
    Context getPageContext();

    void renderPages(List<? extends Picture> pictures);

    void openPicture(String path);

    void previewPictures(ArrayList<Picture> pictures, int position);
}
