package app.common.util;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;

import java.util.List;
import java.util.Locale;

import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.info.EventSinkFactory;
import app.netinfo.NetworkUtils;
import app.settings2.SettingsFacade;

/**
 * Application-wide facts (context, process, package, version, channel), the settings files
 * (".prop" files: a downloaded copy in the files dir, else the bundled asset) and the event sink.
 */
public final class AppInfoFacade {

    /** Told when a settings file was replaced by a newer copy. */
    public interface CloudFileListener {
        void onCloudFileUpdated(String file);
    }

    private static int runCount = -1;

    private AppInfoFacade() {
    }

    // ---- context and process ----

    public static Application getApplication() {
        return ActivityThread.currentApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return getPackageName();
    }

    public static boolean isMainProcess() {
        return getPackageName().equals(getProcessName());
    }

    /** Wall-clock time at which this process started. */
    public static long getLaunchTime() {
        return System.currentTimeMillis() - getElapsedTime();
    }

    public static long getTimestamp() {
        return getLaunchTime();
    }

    /** How old (ms since the epoch) a start may be before the promotion cache refreshes once per start. */
    public static long getCacheDuration() {
        return SettingsFacade.getLong("promotion_cache_duration", Long.MAX_VALUE);
    }

    /** Milliseconds since this process started. */
    public static long getElapsedTime() {
        return SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
    }

    /** How many times the main process has started, this start included. */
    public static synchronized int getRunCount() {
        if (runCount < 0) {
            SharedPreferences sp = getContext().getSharedPreferences("app_info_facade", Context.MODE_PRIVATE);
            runCount = sp.getInt("run_count", 0) + 1;
            sp.edit().putInt("run_count", runCount).apply();
        }
        return runCount;
    }

    // ---- package and build ----

    private static PackageInfo packageInfo() {
        try {
            return getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName2() {
        return getVersionName();
    }

    public static String getVersion() {
        return getVersionName();
    }

    public static String getAppName() {
        return String.valueOf(getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()));
    }

    public static int getAppIcon() {
        return getContext().getApplicationInfo().icon;
    }

    public static String getAppIdValue() {
        return getPackageName();
    }

    public static boolean isDebugBuild() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugMode() {
        return isDebugBuild();
    }

    public static String getBuildSuffix() {
        return Build.TYPE;
    }

    /** The "channel" meta-data of the manifest's application; "" when it has none. */
    public static String getChannel() {
        try {
            Bundle meta = getContext().getPackageManager()
                    .getApplicationInfo(getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get("channel");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getChannelId() {
        return getChannel();
    }

    public static String getChannelCode() {
        return getChannel();
    }

    // ---- device ----

    public static String getDeviceId() {
        String id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkReady() {
        return NetworkUtils.isNetworkAvailable(getContext());
    }

    // ---- switches ----

    /** The cloud file and key of the ad system's master switch. */
    public static final String AD_SYSTEM_FILE = "juhe_total_controll_switch_config.prop";
    public static final String AD_SYSTEM_KEY = "juhe_total_controll_switch";

    /** The ad system's master switch: on while its setting is 1. */
    public static boolean isEnabled() {
        return SettingsFacade.getIntOr(AD_SYSTEM_FILE, AD_SYSTEM_KEY, 0) == 1;
    }

    /** Device ids and patch checks run only with the privacy consent. */
    public static boolean isAllowed() {
        return isAgreed();
    }

    public static boolean isReady() {
        return true;
    }

    /** Whether the new-user guide may run on this device (cloud setting "new_guide_enabled"). */
    public static boolean isDeviceReady() {
        return SettingsFacade.getInt("new_guide_enabled", 1) == 1;
    }

    /** The AI-function entries (age, play, music album) are offered while this cloud setting is 1. */
    public static boolean isRestricted() {
        return SettingsFacade.getInt("ai_function_entries", 1) == 1;
    }

    /** The privacy consent, as the agreement dialog stores it. */
    public static boolean isAgreed() {
        return PrivacyHelper.Companion.isAgreed(getContext());
    }

    /** Signed in while the account record is the current one. */
    public static boolean isLogin() {
        return app.model3.VipManager.INSTANCE.hasValidConfig();
    }

    /** The number of this start of the app. */
    public static long getSessionTime() {
        return getRunCount();
    }

    /** The starts during which a new user's quota holds (cloud setting "new_user_sessions"). */
    public static long getSessionLimit() {
        return SettingsFacade.getLong("new_user_sessions", 0L);
    }

    /** The user tags that the app reports its events with. */
    public static List<String> getTags() {
        return app.cache.TagCache.getTags();
    }

    /** The app's review status (cloud setting "status_code"); 0 or 1 runs the tag service in its compatible mode. */
    public static long getStatusCode() {
        return SettingsFacade.getLong("status_code", 0L);
    }

    /** The advertising-id (OAID) provider is collected while the cloud setting "oaid_enabled" is 1. */
    public static boolean isOaidEnabled() {
        return SettingsFacade.getInt("oaid_enabled", 1) == 1;
    }

    /** The vendor's id SDK delivered an id on this device. */
    public static boolean isOaidAvailable() {
        return org.bun.mittmdid.help.MiitHelper.getOAID() != null;
    }

    /** The device's system has the advertising id (Android 10 on). */
    public static boolean isDeviceSupported() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /** The account check: signed in. */
    public static boolean getAuthCheckStatus() {
        return isLogin();
    }

    // ---- settings files ----

    public static String readSetting(String file, String key, String def) {
        return CloudManager.INSTANCE.readString(file, key, def);
    }

    public static String getString(String file, String key, String def) {
        return readSetting(file, key, def);
    }

    public static String getProperty(String file, String key, String def) {
        return readSetting(file, key, def);
    }

    public static String getConfigString(String file, String key, String def) {
        return readSetting(file, key, def);
    }

    public static String getStringValue(String file, String key, String def) {
        return readSetting(file, key, def);
    }

    public static String getConfigValue(String file, String key, String def) {
        return readSetting(file, key, def);
    }

    /** A key of the app's main settings file. */
    public static String getConfigValue(String key, String def) {
        return readSetting("app_settings.prop", key, def);
    }

    /** The listener hears when a sync replaces one of the files. */
    public static void subscribeCloudFiles(final CloudFileListener listener, String... files) {
        CloudManager.INSTANCE.addCloudFileListener(new SettingsFacade.FileUpdateListener() {
            @Override
            public void onCloudFileUpdated(String name) {
                listener.onCloudFileUpdated(name);
            }
        }, files);
    }

    // ---- events ----

    public static void sendEvent(String name, int code, Bundle params) {
        EventSinkFactory.create(name).sendWithBundle(code, params);
    }

    public static void reportEvent(String name, int code, Bundle params) {
        sendEvent(name, code, params);
    }

    public static void report(String name, int code, Bundle params) {
        sendEvent(name, code, params);
    }
}
