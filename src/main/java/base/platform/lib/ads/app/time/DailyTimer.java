package base.platform.lib.ads.app.time;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.common.util.AppInfoFacade;

/** The day's timer of the home banner: the first start of each calendar day is kept as that day's start. */
public final class DailyTimer {
    private static final String PREFS = "daily_timer";

    public static void start() {
        SharedPreferences prefs = AppInfoFacade.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(prefs.getString("day", null))) {
            prefs.edit().putString("day", today).putLong("start", System.currentTimeMillis()).apply();
        }
    }
}
