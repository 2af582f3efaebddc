package app.util.date;

import android.content.Context;
import android.content.SharedPreferences;

/** The column count of the editor's layer grid, kept in the app's preferences. */
public final class GridSettings {
    public static final GridSettings INSTANCE = new GridSettings();
    public static final String PREFS = "grid_settings";
    public static final String KEY_SPAN_COUNT = "span_count";
    public static final int DEFAULT_SPAN_COUNT = 2;

    private GridSettings() {
    }

    public SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getSpanCount(Context context) {
        return prefs(context).getInt(KEY_SPAN_COUNT, DEFAULT_SPAN_COUNT);
    }

    /** Raised to 3 once a guide section has been opened (EffectAdapter). */
    public boolean isActive(Context context) {
        return getSpanCount(context) >= 3;
    }

    public void setSpanCount(Context context, int spanCount) {
        prefs(context).edit().putInt(KEY_SPAN_COUNT, spanCount).apply();
    }
}
