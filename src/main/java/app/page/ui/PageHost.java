/*
 * List view contract for a host that exposes its Android Activity, ends loading, shows mixed-type
 * items, takes updated pictures with an index and handles picture clicks.
 */
package app.page.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.core.feature.viewer.base.BaseListView;
import app.album.model.Picture;

public interface PageHost extends BaseListView {
    Activity getActivity();

    void finishLoading();

    void showObjects(List<Object> items);

    void updateItems(ArrayList<Picture> pictures, int index);

    void showMessage(String s);

    void onPictureClick(Picture picture, int index);
}
