package app.face.effect.config;

import app.prefs.defaults.DefaultPrefs;

/**
 * The once-only guide image over the cutout editor's unlock overlay: isGuideShown() tells whether
 * the guide is still to be shown, markGuideShown() records that it was, so it is shown once.
 */
public final class GuideCounter {
    private static final String KEY = "cutout_unlock_guide_marked";

    public boolean isGuideShown() {
        return !DefaultPrefs.getBoolean(KEY, false);
    }

    public void markGuideShown() {
        DefaultPrefs.setBoolean(KEY, true);
    }
}
