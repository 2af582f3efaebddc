/*
 * Provides static accessors over the private SharedPreferences file named AceRateUs, which holds
 * the rate prompt's state: dialog count, last dialog time, a selected star count, whether rating
 * was opened, and a used version. Each typed getter returns the given default when its key is
 * absent, so a fresh install reads 0, 0L or false. Every setter writes with apply. isEnabled
 * returns true for any context.
 */
package app.rate.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class RateUsPrefs {

    public static boolean isEnabled(Context context) {
        return true;
    }

    public static int getDialogCount(Context context) {
        return getIntPref(context, "key_r_u_d_c", 0);
    }

    public static long getDialogTimeMillis(Context context) {
        return getLongPref(context, "key_r_u_d_m", 0L);
    }

    public static int getSelectedStarCount(Context context) {
        return getIntPref(context, "key_s_t_c_c", 0);
    }

    public static boolean hasOpenedRate(Context context) {
        return getBoolPref(context, "l_g_r_has_o", false);
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        // Android caches a SharedPreferences instance per file name, so looking it up on every
        // call returns the same shared object.
        SharedPreferences prefs = context.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    public static void setBoolPref(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE);
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // straight after sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void setSelectedStarCount(Context context, int count) {
        SharedPreferences prefs = context.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE);
        // This writes the same key that getSelectedStarCount reads, which is what makes the toggle
        // in RateDialogManager round-trip.
        prefs.edit().putInt("key_s_t_c_c", count).apply();
    }

    public static int getUsedVersion(Context context) {
        return getIntPref(context, "key_r_u_v_u", 0);
    }

    public static void setIntPref(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).apply();
    }

    public static long getLongPref(Context context, String key, long defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE);
        return prefs.getLong(key, defaultValue);
    }

    public static void setHandLayerShown(Context context, boolean shown) {
        SharedPreferences prefs = context.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("KEY_HAND_LAYER", shown).apply();
    }

    public static boolean getBoolPref(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }
}
