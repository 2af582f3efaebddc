/*
 * Stores and evaluates per-version update-prompt state in the "nox" preference store through
 * PrefsClient, keyed by each AppInfo's version and channel. Counters and timestamps are written by
 * incrementCount, recordShown and markShown, and read back by shouldShow and isIntervalElapsed.
 * Those readers compare the stored values against limits and intervals taken from UpdateReceiver's
 * config. Critical and normal prompts use separate shown-time keys and separate intervals, and
 * only the normal path is capped by a show count.
 */
package app.store.cache;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;

import app.cache4.model.AppInfo;
import app.launch.tracking.UpdateReceiver;
import app.prefs.PrefsClient;

public class UpdatePrefs {
     public static class PrefKeys {
          // 更新提示更新时间
          public static String timePrefix = "T_S_N";
          // 已经提示次数
          public static String countPrefix = "T_C_N_S";
          // 上次提示时间
          public static String shownPrefix = "T_S_D";
          // 上次提示时间（isCritical 为 true 时）
          public static String criticalShownPrefix = "T_S_F_D";
          public static String prefName = "nox";

          /**
           * Critical and normal infos get different prefixes, so their last-shown times never
           * overwrite each other even for the same version and channel. For example, version "2.1"
           * and channel "gp" yield the chosen prefix followed by "_2.1_gp".
           */
          public static String shownKey(AppInfo info) {
               if (info.isCritical()) {
                    return TextUtils.join("_", Arrays.asList(criticalShownPrefix, info.version, info.channel));
               } else {
                    return TextUtils.join("_", Arrays.asList(shownPrefix, info.version, info.channel));
               }
          }
          public static String timeKey(AppInfo info) {
               return TextUtils.join("_", Arrays.asList(timePrefix, info.version, info.channel));
          }
          public static String countKey(AppInfo info) {
               return TextUtils.join("_", Arrays.asList(countPrefix, info.version, info.channel));
          }
     }

     /**
      * The read and the write of the count both happen under the class lock, so two concurrent
      * incrementCount calls cannot read the same value and lose an increment. Other writers of
      * this key are not covered by the lock.
      */
     public synchronized static void incrementCount(Context context, AppInfo info) {
          int count = getCount(context, info);
          PrefsClient.putInt(context, PrefKeys.prefName, PrefKeys.countKey(info), ++count);
     }
     public static void recordShown(Context context, AppInfo info) {
          PrefsClient.putLong(context, PrefKeys.prefName, PrefKeys.shownKey(info), System.currentTimeMillis());
     }

     /**
      * Reads the timestamp that markShown writes under timeKey. When none is stored, getLastTime
      * gives -1, so the difference exceeds any realistic interval and the result is true.
      */
     public static boolean isIntervalElapsed(Context context, AppInfo info) {
          long lastTime = getLastTime(context, info);
          return System.currentTimeMillis() - lastTime >= UpdateReceiver.getInstance().getConfig().getCheckInterval();
     }


     public static boolean shouldShowCritical(Context context, AppInfo info) {
          if (!info.isCritical()) {
               return false;
          }
          long lastShownTime = getShownTime(context, info);
          // A missing time reads as -1, so a critical prompt that was never shown is due at once.
          if (lastShownTime <= 0) {
               return true;
          }
          long currentTime = System.currentTimeMillis();

          long configInterval = UpdateReceiver.getInstance().getConfig().getCriticalInterval();
          long timeSinceLastShown = currentTime - lastShownTime;
          // A negative difference means the stored time lies in the future, for example after the
          // clock was set back, and counts as due instead of blocking until the clock catches up.
          // Example: with an interval of 3600000 and a prompt shown 1000 ms ago, 1000 is below the
          // interval, so the result is false.
          return timeSinceLastShown < 0 || timeSinceLastShown >= configInterval;
     }
     public static int getCount(Context context, AppInfo info) {
          return PrefsClient.getInt(context, PrefKeys.prefName, PrefKeys.countKey(info), 0);
     }

     public static boolean shouldShow(Context context, AppInfo info) {
          if (info.isCritical()) {
               return shouldShowCritical(context, info);
          }
          return  shouldShowNormal(context, info);
     }

     public static long getShownTime(Context context, AppInfo info) {
          return PrefsClient.getLong(context, PrefKeys.prefName, PrefKeys.shownKey(info), -1);
     }

     public static void markShown(Context context, AppInfo info) {
          PrefsClient.putLong(context, PrefKeys.prefName, PrefKeys.timeKey(info), System.currentTimeMillis());
     }

     public static long getLastTime(Context context, AppInfo info) {
          return PrefsClient.getLong(context, PrefKeys.prefName, PrefKeys.timeKey(info), -1);
     }

     public static boolean shouldShowNormal(Context context, AppInfo info) {
          if (info.isCritical()) {
               return false;
          }
          // The count rises only through incrementCount, and this method never increments it.
          // Callers must record each prompt for the cap to take effect.
          if (getCount(context, info) >= UpdateReceiver.getInstance().getConfig().getMaxCount()) {
               return false;
          }
          long lastShownTime = getShownTime(context, info);
          if (lastShownTime <= 0) {
               return true;
          }
          long currentTime = System.currentTimeMillis();
          long configInterval = UpdateReceiver.getInstance().getConfig().getRemindInterval();
          long timeSinceLastShown = currentTime - lastShownTime;
          // Applies the same rules as the critical path, including the negative-difference case,
          // but uses the remind interval instead of the critical interval.
          return timeSinceLastShown < 0 || timeSinceLastShown >= configInterval;
     }
}
