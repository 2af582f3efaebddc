package app.tricks.model.view;

import java.util.List;

import app.tricks.model.TricksItem;
import app.lazyload.fragment.overlay.OverlayListener;

/** The trick selection page as its data loader (app.cartoon.ui.fragment.TrickSelectPresenter) drives it. */
public interface TricksSelectOverlay extends OverlayListener {
    void showPlayTypes(List<TricksItem> list);

    void onItemSelected(TricksItem item, int position);

    void hideLoading();

    void setTitleText(String title, String tips);
}
