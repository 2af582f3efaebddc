package app.face.effect.module.config.fusion.tricks.callbacks;

import java.util.List;

import app.lazyload.fragment.overlay.OverlayListener;

import app.tricks.model.TricksItem;

public interface FusionDataListener extends OverlayListener {

    void onDataLoaded(List<TricksItem> items);

    void onItemClick(TricksItem item, int idx);

    void onError(String msg, String status);
}
