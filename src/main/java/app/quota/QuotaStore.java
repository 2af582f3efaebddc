package app.quota;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.util.AppInfoFacade;
import app.settings2.SettingsFacade;

import app.model3.JuheConfig;
import app.camera.core.StringDecoder;

public class QuotaStore {


    // 数据存储相关常量
    public static final String PREFS_NAME = StringDecoder.decode("");
    public static final String KEY_DAILY_TIME = StringDecoder.decode("");
    public static final String KEY_SESSION_TIME = StringDecoder.decode("");
    public static final String KEY_TOTAL_TIME = StringDecoder.decode("");
    public static final String KEY_LAST_USED = StringDecoder.decode("");

    // 设置相关常量
    public static final String SETTINGS_GROUP = StringDecoder.decode("");
    public static final String KEY_FREE_LIMIT_HOURS = StringDecoder.decode("");
    public static final String KEY_DAILY_LIMIT_HOURS = StringDecoder.decode("");
    public static final String KEY_FEATURE_ENABLED = StringDecoder.decode("");

    static {
        // 以下解码结果未被使用
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }



    public static long getDailyTime() {
        SharedPreferences prefs = AppInfoFacade.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(KEY_DAILY_TIME, 0);
    }

    public static void setDailyTime(long time) {
        SharedPreferences prefs = AppInfoFacade.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(KEY_DAILY_TIME, time).apply();
    }

    public static long getSessionStart() {
        SharedPreferences prefs = AppInfoFacade.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(KEY_SESSION_TIME, 0);
    }

    public static void setSessionTime(long time) {
        SharedPreferences prefs = AppInfoFacade.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(KEY_SESSION_TIME, time).apply();
    }

    public static long getTotalTime() {
        SharedPreferences prefs = AppInfoFacade.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(KEY_TOTAL_TIME, 0);
    }

    public static void setTotalTime(long time) {
        SharedPreferences prefs = AppInfoFacade.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(KEY_TOTAL_TIME, time).apply();
    }

    public static long getLastUsed() {
        SharedPreferences prefs = AppInfoFacade.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(KEY_LAST_USED, 0);
    }

    public static void setLastUsed(long time) {
        SharedPreferences prefs = AppInfoFacade.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(KEY_LAST_USED, time).apply();
    }


    /**
     * 获取免费试用时长（毫秒）
     * 如果配置不存在或无效，按默认值2小时计算
     */
    public static long getFreeLimitMs() {
        int hours = SettingsFacade.getIntOr(SETTINGS_GROUP, KEY_FREE_LIMIT_HOURS, 2);
        if (hours <= 0) hours = 2; // 默认2小时
        return hours * (60 * 60 * 1000L);
    }

    /**
     * 获取每天可用时长（毫秒）
     * 如果配置不存在或无效，按默认值24小时计算
     */
    public static long getDailyLimitMs() {
        return getDailyLimitHours() * (60 * 60 * 1000L);
    }

    /**
     * 获取每天可用时长（小时）
     * 如果配置不存在或无效，返回默认值24小时
     */
    public static int getDailyLimitHours() {
        int hours = SettingsFacade.getIntOr(SETTINGS_GROUP, KEY_DAILY_LIMIT_HOURS, 24);
        if (hours <= 0) hours = 24; // 默认24小时
        return hours;
    }

    /**
     * 检查功能开关是否启用
     * 未登录时返回false；如果配置不存在或无效，返回默认值true（启用）
     */
    public static boolean isFeatureEnabled() {
        if (!AppInfoFacade.isLogin()) {
            return false;
        }

        int enabled = SettingsFacade.getIntOr(SETTINGS_GROUP, KEY_FEATURE_ENABLED, 1); // 默认为1（启用）
        // 确保enabled只能是0或1
        if (enabled < 0 || enabled > 1) enabled = 1; // 默认启用
        return enabled == 1;
    }

    public static boolean isSessionActive() {
        long sessionTime = AppInfoFacade.getSessionTime();
        if (sessionTime >= 26) {
            return false;
        }
        return sessionTime != 0 && sessionTime < AppInfoFacade.getSessionLimit();
    }

    /**
     * 检查功能是否可用
     */
    public static boolean isFeatureAvailable() {
        if (JuheConfig.isBlocked()) return false;

        return isFeatureEnabled() && !isSessionActive();
    }

    /**
     * 格式化小时
     */
    public static String formatHours(long timeMs) {
        long hours = timeMs / (60 * 60 * 1000L);
        return String.valueOf(hours);
    }

    /**
     * 格式化分钟
     */
    public static String formatMinutes(long timeMs) {
        int minutes = (int) ((timeMs % (60 * 60 * 1000)) / (60 * 1000));
        if (minutes < 10) {
            return StringDecoder.decode("") + minutes;
        }
        return String.valueOf(minutes);
    }

    /**
     * 格式化秒
     */
    public static String formatSeconds(long timeMs) {
        int seconds = (int) (((timeMs % (60 * 60 * 1000)) % (60 * 1000)) / 1000);
        if (seconds < 10) {
            return StringDecoder.decode("") + seconds;
        }
        return String.valueOf(seconds);
    }
}
