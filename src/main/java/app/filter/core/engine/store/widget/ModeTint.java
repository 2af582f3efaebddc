package app.filter.core.engine.store.widget;

import android.widget.ImageView;

/**
 * Puts a camera control in the look of the page mode: any mode but the first shows it activated.
 */
public class ModeTint {
    public static void applyTint(ImageView view, int mode) {
        view.setActivated(mode != 0);
    }
}
