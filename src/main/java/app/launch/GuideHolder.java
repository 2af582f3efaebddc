package app.launch;

import android.content.Context;

import app.util2.PrefsUtils;

/** The install guide's state: how often it was shown; cleared once the offered update is installed. */
public class GuideHolder {
    public static final String KEY_SHOWN = "guide_shown_count";

    public void clear(Context context) {
        PrefsUtils.putInt(context, KEY_SHOWN, 0);
    }
}
