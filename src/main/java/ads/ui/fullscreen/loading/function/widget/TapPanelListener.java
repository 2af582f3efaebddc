package ads.ui.fullscreen.loading.function.widget;

import ads.ui.fullscreen.loading.function.bean.TapItem;

/**
 * The host of a tap panel: told of the position picked and of the save tap.
 */
public interface TapPanelListener {
    void onTapSelected(TapItem tap);

    void onSaveClick();
}
