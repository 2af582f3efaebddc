package ads.ui.fullscreen.loading.function.widget;

import ads.ui.fullscreen.loading.function.bean.AdCache;

/**
 * The host of a tap panel: told of the position picked and of the save tap.
 */
public interface MaterialTabListener {
    void onTapSelected(AdCache tap);

    void onSaveClick();
}
