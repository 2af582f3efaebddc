package app.music;

import java.util.List;

import app.lazyload.fragment.overlay.OverlayListener;

/**
 * Callbacks for list changes; onItemSelected passes an extra int flag alongside the record.
 */
public interface PhotoListListener extends OverlayListener {

    void onError(String error);

    void onRefresh();

    void onListChanged(List<? extends MusicBean> list);

    void onItemAdded(MusicBean record);

    void onItemMoved(MusicBean record);

    void onItemRemoved(MusicBean record);

    void onItemSelected(MusicBean record, int flag);

    void onClear();

}
