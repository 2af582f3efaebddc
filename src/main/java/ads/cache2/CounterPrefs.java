package ads.cache2;

import app.prefs.defaults.DefaultPrefs;

/** Whether the cutout editor's exit prompt is up; cleared when the editor closes. */
public final class CounterPrefs {
    public static final CounterPrefs INSTANCE = new CounterPrefs();

    private CounterPrefs() {
    }

    public final void setShown(boolean shown) {
        DefaultPrefs.setBoolean("cutout_exit_shown", shown);
    }
}
