package app.page.ui;

import java.util.List;

import app.lazyload.fragment.overlay.OverlayListener;
import app.album.model.SortableItem;

/**
 * Overlay listener that also drives load, save, reset and per-item apply/remove of sortable items.
 */
public interface SortableItemsListener extends OverlayListener {

    void onStart();

    void prepare();

    void clear();

    void finish();

    void load();

    void close();

    void save();

    void reset();

    /**
     * Accepts any SortableItem subtype list, so callers may pass narrower element types.
     */
    void showPictures(List<? extends SortableItem> pictures);

    void applyItem(SortableItem picture);

    void removeItem(SortableItem picture);
}
