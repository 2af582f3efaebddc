package app.music;

import java.util.List;

import app.lazyload.fragment.overlay.OverlayListener;

/**
 * Callbacks of MusicPhotoEditPresenter to the edit screen: the list state, one item's download
 * progress, finish and selection, the update dialog and a toast.
 */
public interface PhotoListListener extends OverlayListener {

    void onLoading();

    void onLoaded();

    void onError();

    void onListChanged(List<? extends MusicBean> list);

    void onItemChanged(MusicBean record, int progress);

    void onItemDeleted(MusicBean record);

    void onItemPicked(MusicBean record);

    void onItemFinished(MusicBean record);

    void showMarketDialog();

    void showToast(String message);

}
