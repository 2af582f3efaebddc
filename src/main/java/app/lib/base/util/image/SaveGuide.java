package app.lib.base.util.image;

import android.content.Context;

import app.prefs.defaults.DefaultPrefs;

/** The guide of the face preview's first save: due once, then remembered as shown. */
public final class SaveGuide {
    private static final String KEY = "face_preview_save_guide";

    private SaveGuide() {
    }

    public static boolean shouldShow(Context context) {
        if (DefaultPrefs.getBoolean(KEY, false)) {
            return false;
        }
        DefaultPrefs.setBoolean(KEY, true);
        return true;
    }
}
