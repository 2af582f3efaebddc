package app.cutout.edit.ui.editor.helper;

import android.view.ViewGroup;

/**
 * The ad request of the cutout edit screen: whether the edit started from a copied picture, whether
 * the request still runs, and the banner slot whose ad views it fills.
 */
public class AdRequest {
    /** The request of the edit screen created last. */
    public static AdRequest instance;

    public boolean copied;
    public boolean stopped;
    public final Banner banner = new Banner();

    public AdRequest() {
        instance = this;
    }

    public void setSource(boolean copied) {
        this.copied = copied;
    }

    public void stop() {
        stopped = true;
        if (instance == this) {
            instance = null;
        }
    }

    public Banner getBanner() {
        return banner;
    }

    /** The view group that shows the banner ad; release empties it and lets it go. */
    public static class Banner {
        public ViewGroup container;

        public void release() {
            if (container != null) {
                container.removeAllViews();
                container = null;
            }
        }
    }
}
