/*
 * Tracks ad bookkeeping in the private "ad_record" preferences file: raw timestamps under fixed
 * keys, per-day counters stored as "time,count" strings, and a saved count kept within
 * 0..maxSaveCount. Callers pass keys such as the static key fields, and a value must be read with
 * the same key it was written under. Daily counters are reset lazily: nothing clears them when the
 * day changes, and both the reader and incrementTimedCount treat a record from another day as
 * zero. saveRecord bumps a daily counter and stamps a last-time key in one call.
 */
package app.ad.date;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.ad.lib.sdk.core.date.CalendarUtils;

import com.filter.camera.common.pref.CommonSharedPrefs;

public class AdRecordStore {
    public static String keyAdRecordLastTime = "_k_a_r_l_t";
    public static String keyAdLastTime = "_k_a_d_l_t";
    public static String keyInterstitialLastTime = "_k_i_a_d_l_t";
    public static String keyAdDayCount = "_k_a_d_c";
    public static String keyNativeBannerLastTime = "_k_n_b_l_t";
    public static String keyRewardCount = "_k_r_c";
    /**
     * Upper bound that getSavedCount and addSavedCount clamp to.
     */
    public static int maxSaveCount = 100;

    public static long getInterstitialLastTime(Context context) {
        return context.getSharedPreferences("ad_record", Context.MODE_PRIVATE).getLong(keyInterstitialLastTime, 0L);
    }

    public static void saveRewardTime(Context context) {
        // Writes the current time under keyInterstitialLastTime, the same key
        // getInterstitialLastTime reads.
        saveCurrentTime(context, keyInterstitialLastTime);
    }

    public static void saveRewardCount(Context c, int count) {
        c.getSharedPreferences("ad_record", Context.MODE_PRIVATE).edit().putInt(keyRewardCount, count).apply();
    }

    public static int getIntValue(Context c, String key) {
        return c.getSharedPreferences("ad_record", Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static long getLongValue(Context c, String key, long defaultValue) {
        return c.getSharedPreferences("ad_record", Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static void saveTimeMillis(Context c, String key) {
        // Same write as saveCurrentTime; both store wall-clock milliseconds under the given key.
        c.getSharedPreferences("ad_record", Context.MODE_PRIVATE).edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public static void saveCurrentTime(Context c, String key) {
        c.getSharedPreferences("ad_record", Context.MODE_PRIVATE).edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public static String getStringValue(Context c, String key) {
        return c.getSharedPreferences("ad_record", Context.MODE_PRIVATE).getString(key, null);
    }

    // Reads a "time,count" record; the count only counts on the day it was saved
    public static int getTimedCount(Context c, String key) {
        // A missing or empty record, or one that doesn't split into exactly two parts, reads as 0;
        // a count saved on an earlier day also reads as 0, so "T,3" gives 3 only when T falls on
        // today.
        String value = getStringValue(c, key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        String[] record = value.split(",");
        if (record.length != 2) {
            return 0;
        }
        long savedMillis = Long.parseLong(record[0]);
        if (!CalendarUtils.isSameDay(savedMillis, System.currentTimeMillis())) {
            return 0;
        }
        try {
            return Integer.parseInt(record[1]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void incrementTimedCount(Context c, String key) {
        long currentTime = System.currentTimeMillis();
        int currentCount = 0;
        SharedPreferences sp = c.getSharedPreferences("ad_record", Context.MODE_PRIVATE);
        String value = sp.getString(key, null);
        if (!TextUtils.isEmpty(value)) {
            String[] record = value.split(",");
            // A time part that fails to parse stays 0, which is not today, so the count restarts
            // at 1.
            long savedTime = 0;
            if (record.length == 2) {
                try {
                    savedTime = Long.parseLong(record[0]);
                } catch (NumberFormatException e) {
                }
                if (CalendarUtils.isSameDay(currentTime, savedTime)) {
                    currentCount = Integer.parseInt(record[1]);
                }
            }
        }
        // Always restamps with the current time, so the record is dated by its latest increment;
        // "T,2" from today becomes "now,3", while one from an earlier day becomes "now,1".
        String timeCountValue = currentTime + "," + (currentCount + 1);
        sp.edit().putString(key, timeCountValue).apply();
    }

    public static int getSavedCount(Context c) {
        // Clamps the stored value into 0..maxSaveCount, so 150 reads as 100 and -5 reads as 0.
        int i = CommonSharedPrefs.getInt("ad_record", c, "k_s_e_n", 0);
        if (i > maxSaveCount) {
            i = maxSaveCount;
        }
        if (i < 0) {
            return 0;
        }
        return i;
    }

    public static void addSavedCount(Context c, int value) {
        // Starts from the already clamped value and clamps the sum again, so 98 + 5 stores 100 and
        // 2 - 5 stores 0.
        int currentCount = getSavedCount(c) + value;
        if (currentCount < 0) {
            currentCount = 0;
        }
        if (currentCount > maxSaveCount) {
            currentCount = maxSaveCount;
        }
        CommonSharedPrefs.putInt("ad_record", c, "k_s_e_n", currentCount);
    }

    public static long getLongTime(Context c, String sKeyAdLastTime) {
        return c.getSharedPreferences("ad_record", Context.MODE_PRIVATE).getLong(sKeyAdLastTime, 0L);
    }

    public static void saveRecord(Context c, String sKeyAdDayCount, String sKeyAdLastTime) {
        long currentTime = System.currentTimeMillis();
        SharedPreferences sp = c.getSharedPreferences("ad_record", Context.MODE_PRIVATE);
        // incrementTimedCount reads the clock itself, so its stored time and the value written to
        // sKeyAdLastTime can differ by a few milliseconds.
        incrementTimedCount(c, sKeyAdDayCount);
        sp.edit().putLong(sKeyAdLastTime, currentTime).apply();
    }
}
