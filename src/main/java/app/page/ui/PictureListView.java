package app.page.ui;

import java.util.ArrayList;

import app.core.feature.viewer.base.BaseListView;
import app.album.model.Picture;

/**
 * List view contract that can refresh everything or replace items around an index.
 */
public interface PictureListView extends BaseListView {
    void refreshAll();

    void updateItems(ArrayList<Picture> pictures, int index);

    void showMessage(String s);
}
