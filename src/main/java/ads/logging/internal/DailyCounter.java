/*
 * Keeps a daily event count and a separate running legacy count in one preference file through
 * PrefsClient. incrementCount resets the daily count when the stored timestamp falls on another
 * calendar day, then adds delta. Every daily save also stamps the current time, and the next day
 * check compares against that stamp. Nothing in this class resets the legacy count.
 */
package ads.logging.internal;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

import app.prefs.PrefsClient;
import app.camera.core.StringDecoder;

public class DailyCounter {

    static {
        // Decoded eagerly; the result is not used.
        StringDecoder.decode("KR9VPkMgLngZ");
    }

    public static final String PREF_FILE = StringDecoder.decode("CTVYCgw+BmYz");

    public static final String TIME_KEY = StringDecoder.decode("ADVYCgE+Hg==");

    public static final String COUNT_KEY = StringDecoder.decode("ADVY");

    public static final String LEGACY_COUNT_KEY = StringDecoder.decode("ADVV");

    public static long getLastTime(Context context) {
        return PrefsClient.getLong(context, PREF_FILE, TIME_KEY, 0L);
    }

    /**
     * Example: the last save was yesterday with count 5 and delta is 1. The day check fails, so 0
     * is saved, read back and saved as 1, and 1 is returned. With no stored time, the default 0 is
     * the epoch, so the first call also resets.
     */
    public static int incrementCount(Context context, int delta) {
        long now = System.currentTimeMillis();
        long timeOfLastEvent = getLastTime(context);
        Date lastActionDate = new Date(timeOfLastEvent);
        Date currentTime = new Date(now);
        if (!isSameDay(lastActionDate, currentTime)) {
            saveDailyCount(context, 0);
        }
        int count = PrefsClient.getInt(context, PREF_FILE, COUNT_KEY, 0);
        saveDailyCount(context, count + delta);
        return (count + delta);
    }

    public static void saveDailyCount(Context context, int count) {
        saveTime(context, System.currentTimeMillis());
        PrefsClient.putInt(context, PREF_FILE, COUNT_KEY, count);
    }

    public static int addLegacyCount(Context context, int delta) {
        int count =  PrefsClient.getInt(context, PREF_FILE, LEGACY_COUNT_KEY, 0) + delta;
        saveLegacyCount(context, count);
        return count;
    }

    public static void saveLegacyCount(Context context, int count) {
        PrefsClient.putInt(context, PREF_FILE, LEGACY_COUNT_KEY, count);
    }

    public static void saveTime(Context context, long time) {
        PrefsClient.putLong(context, PREF_FILE, TIME_KEY, time);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date2);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date1);
        // Uses the default calendar and time zone from Calendar.getInstance. The same day of year
        // in different years does not match.
        return calendar2.get(Calendar.YEAR) == (calendar1.get(Calendar.YEAR))
                && (calendar2.get(Calendar.DAY_OF_YEAR) - calendar1.get(Calendar.DAY_OF_YEAR) == 0);
    }
}
