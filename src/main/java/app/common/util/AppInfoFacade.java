/*
 * Static access to application facts, all taken from the process's current Application, so no
 * setup call is needed. Package data is looked up on each call and falls back to 0 or "" when the
 * lookup fails. Many methods are plain aliases that forward to one of these. Settings are .prop
 * files, each loaded once into a synchronized cache, and the run count is kept in shared
 * preferences. Events are only logged.
 */
package app.common.util;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.common.feature.privacy.PrivacyHelper;

/**
 * Application-wide facts (context, process, package, version, channel), the settings files
 * (".prop" files: a downloaded copy in the files dir, else the bundled asset) and the event sink.
 */
public final class AppInfoFacade {

    private static final String TAG = "AppInfoFacade";

    /** Told when a settings file was replaced by a newer copy. */
    public interface CloudFileListener {
        void onCloudFileUpdated(String file);
    }

    /**
     * The listeners for each settings file name. Each list is created on the first subscription,
     * and all access locks the map itself.
     */
    private static final Map<String, List<CloudFileListener>> cloudListeners = new HashMap<>();
    private static final Map<String, Properties> settingsCache = new HashMap<>();
    /**
     * -1 means not yet counted in this process; getRunCount sets it once.
     */
    private static int runCount = -1;

    private AppInfoFacade() {
    }

    // ---- context and process ----

    public static Application getApplication() {
        // ActivityThread is a hidden platform class. Every context-based method here depends on
        // this call.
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
        // Application.getProcessName exists from API 28. Older releases scan the running processes
        // for this pid instead.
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
        // If the list is missing or has no entry for this pid, the package name is returned, so
        // isMainProcess then reports true.
        return getPackageName();
    }

    public static boolean isMainProcess() {
        return getPackageName().equals(getProcessName());
    }

    public static boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Only IMPORTANCE_FOREGROUND counts, so lower importances such as visible read as false.
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** Wall-clock time at which this process started. */
    public static long getLaunchTime() {
        // With the wall clock at 1,000,000 ms and 5,000 ms elapsed, the result is 995,000.
        // Changing the wall clock shifts the result.
        return System.currentTimeMillis() - getElapsedTime();
    }

    public static long getStartTimeMillis() {
        return getLaunchTime();
    }

    public static long lastRecordTime() {
        return getLaunchTime();
    }

    public static long getTimestamp() {
        return getLaunchTime();
    }

    /**
     * Long.MAX_VALUE is the largest long, so no age can exceed it.
     */
    public static long getCacheDuration() {
        return Long.MAX_VALUE;
    }

    /** Milliseconds since this process started. */
    public static long getElapsedTime() {
        // Both values come from the elapsedRealtime clock, which keeps counting during deep sleep.
        // Process.getStartElapsedRealtime needs API 24.
        return SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
    }

    /** How many times the main process has started, this start included. */
    public static synchronized int getRunCount() {
        // The count is taken once per process. With 4 stored, the first call saves and returns 5,
        // and later calls return 5 without reading the preferences. synchronized stops two threads
        // from both incrementing.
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
            // Any failure gives null, so the version getters return 0 or "" instead of throwing.
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * An alias of getVersionCode, as are versionCode below and getVersionName2 and getVersion for
     * getVersionName.
     */
    public static int getAppVersionCode() {
        return getVersionCode();
    }

    public static int versionCode() {
        return getVersionCode();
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

    public static int getAppIdentifierCode() {
        return getContext().getApplicationInfo().uid;
    }

    public static String getAppIdValue() {
        return getPackageName();
    }

    public static boolean isDebugBuild() {
        // This reads the installed package's debuggable flag, not Build.TYPE.
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugMode() {
        return isDebugBuild();
    }

    public static String getBuildSuffix() {
        // The platform's build type, such as "user", not the app's.
        return Build.TYPE;
    }

    /** The "channel" meta-data of the manifest's application; "" when it has none. */
    public static String getChannel() {
        try {
            Bundle meta = getContext().getPackageManager()
                    .getApplicationInfo(getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            // The value may be stored as a number or as a string, so toString is used rather than
            // getString.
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

    public static List<String> getTags() {
        // Reads app_tags from app_settings.prop. For example, "a, ,b " gives [a, b], and a missing
        // key gives an empty, unmodifiable list.
        String tags = getConfigValue("app_tags", "");
        List<String> list = new ArrayList<>();
        for (String tag : tags.split(",")) {
            if (!tag.trim().isEmpty()) {
                list.add(tag.trim());
            }
        }
        return Collections.unmodifiableList(list);
    }

    // ---- device ----

    public static String getDeviceId() {
        String id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getUserAgent() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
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

    /** Whether the model (true) rather than the brand names the device. */
    public static boolean getExtension() {
        return false;
    }

    public static long getStatusCode() {
        return 0L;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager or no active network reads as offline.
        return info != null && info.isConnected();
    }

    public static boolean hasConnectivity() {
        return isNetworkAvailable(getContext());
    }

    public static boolean isNetworkReady() {
        return hasConnectivity();
    }

    // ---- switches ----

    public static boolean isEnabled() {
        // These switches read no state and always return constants: true through isOaidAvailable,
        // false for isRestricted and the checks below.
        return true;
    }

    public static boolean isAllowed() {
        return true;
    }

    public static boolean isReady() {
        return true;
    }

    public static boolean isSupported() {
        return true;
    }

    public static boolean isDeviceReady() {
        return true;
    }

    public static boolean isDeviceSupported() {
        return true;
    }

    public static boolean isOaidEnabled() {
        return true;
    }

    public static boolean isOaidAvailable() {
        return true;
    }

    public static boolean isRestricted() {
        return false;
    }

    /** The privacy consent, as the agreement dialog stores it. */
    public static boolean isAgreed() {
        return PrivacyHelper.Companion.isAgreed(getContext());
    }

    /** Signed in while the account record is the current one. */
    public static boolean isLogin() {
        return app.model3.VipManager.INSTANCE.hasValidConfig();
    }

    public static long getSessionTime() {
        return 0L;
    }

    public static long getSessionLimit() {
        return 0L;
    }

    public static boolean getAuthCheckStatus() {
        return false;
    }

    // ---- settings files ----

    private static synchronized Properties settings(String file) {
        // Each file is parsed at most once per process. Later calls return the cached Properties,
        // so a newer copy written afterwards is not read.
        Properties props = settingsCache.get(file);
        if (props != null) {
            return props;
        }
        props = new Properties();
        Context context = getContext();
        File local = new File(context.getFilesDir(), file);
        InputStream in = null;
        try {
            in = local.isFile() ? new FileInputStream(local) : context.getAssets().open(file);
            props.load(in);
        } catch (Exception e) {
            // no such file: every key reads as its default
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        // An empty Properties is cached when loading fails as well, so the file is not retried and
        // every key returns its default.
        settingsCache.put(file, props);
        return props;
    }

    public static String readSetting(String file, String key, String def) {
        // Absent keys return def. Every getter below with a file argument forwards here.
        return settings(file).getProperty(key, def);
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

    public static String getLocalized(String key, String def) {
        return getConfigValue(key, def);
    }

    /**
     * Each file name keeps its own list. Subscribing the same listener twice for a file adds it
     * twice. CopyOnWriteArrayList lets a list be iterated while others subscribe.
     */
    public static void subscribeCloudFiles(CloudFileListener listener, String... files) {
        synchronized (cloudListeners) {
            for (String file : files) {
                List<CloudFileListener> list = cloudListeners.get(file);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    cloudListeners.put(file, list);
                }
                list.add(listener);
            }
        }
    }

    // ---- events ----

    public static void sendEvent(String name, int code, Bundle params) {
        // Events are written only to the log at info level.
        Log.i(TAG, "event " + name + " " + code + " " + params);
    }

    public static void trackEvent(String name, int code, Bundle params) {
        sendEvent(name, code, params);
    }

    public static void reportEvent(String name, int code, Bundle params) {
        sendEvent(name, code, params);
    }

    public static void report(String name, int code, Bundle params) {
        sendEvent(name, code, params);
    }

    public static void dispatchMessage(boolean enabled, int code, Bundle params) {
        if (enabled) {
            // The event is named after the class tag. When enabled is false, nothing is sent.
            sendEvent(TAG, code, params);
        }
    }
}
