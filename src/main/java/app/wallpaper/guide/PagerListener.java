package app.wallpaper.guide;

import android.view.View;

/**
 * Callbacks for item selection, item action and dismissal.
 */
public interface PagerListener {

    void onItemSelected(boolean z, int i, View view);

    void onItemAction(int i, boolean z, View view);

    void onDismiss();
}
