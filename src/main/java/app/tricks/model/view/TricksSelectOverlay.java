package app.tricks.model.view;

import java.util.List;

import app.face.effect.config.preview.magic.function.FunctionItem;
import app.lazyload.fragment.overlay.OverlayListener;

/** The trick selection page as its data loader (app.cartoon.ui.fragment.AdConfig) drives it. */
public interface TricksSelectOverlay extends OverlayListener {
    void showPlayTypes(List<FunctionItem> list);

    void onItemSelected(FunctionItem item, int position);

    void hideLoading();

    void setTitleText(String title, String tips);
}
