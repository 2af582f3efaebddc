/*
 * Both values live in one private preferences file, reached through the single Store instance.
 * Each accessor opens that file from the application context, so an activity or any other context
 * gives the same file. Writes use apply, so they return before the value reaches disk.
 */
package app.util.date;

import android.content.Context;
import android.content.SharedPreferences;

/** How often and when the cutout guide tip was last shown, kept in the app's preferences. */
public final class CutoutSettings {
    public static final Store store = new Store();

    private CutoutSettings() {
    }

    public static final class Store {
        public static final String PREFS = "cutout_settings";
        public static final String KEY_COUNT = "guide_tip_count";
        public static final String KEY_TIME = "guide_tip_time";

        /**
         * The application context keeps the preferences from holding on to an activity that was
         * passed in.
         */
        public SharedPreferences prefs(Context context) {
            return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        public int getCount(Context context) {
            // This is 0 until setCount has stored a value.
            return prefs(context).getInt(KEY_COUNT, 0);
        }

        public void setCount(Context context, int count) {
            prefs(context).edit().putInt(KEY_COUNT, count).apply();
        }

        public long getTime(Context context) {
            // This is 0L until setTime has stored a value.
            return prefs(context).getLong(KEY_TIME, 0L);
        }

        public void setTime(Context context, long time) {
            prefs(context).edit().putLong(KEY_TIME, time).apply();
        }
    }
}
