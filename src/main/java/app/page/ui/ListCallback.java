/*
 * Overlay listener told when picture data changes, handed an updated picture list with an index,
 * and asked to show messages.
 */
package app.page.ui;

import java.util.ArrayList;
import java.util.List;

import app.lazyload.fragment.overlay.OverlayListener;
import app.album.model.Picture;

public interface ListCallback extends OverlayListener {

    void onDataChanged(List<? extends Picture> pictures);

    void updateItems(ArrayList<Picture> pictures, int index);

    void showMessage(String s);
}
