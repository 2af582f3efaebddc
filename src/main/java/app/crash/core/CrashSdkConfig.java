package app.crash.core;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import app.config.BaseConfig;

/**
 * The crash SDK's settings for this app: its name, version and build, the crash server, and the
 * hooks registered to take part in each crash.
 */
public abstract class CrashSdkConfig extends BaseConfig {

    public final Application application;
    public final String appName;
    public final String versionName;
    public final int versionCode;
    public final boolean debug;
    public final List<CrashBase> crashes = new ArrayList<>();

    public CrashSdkConfig(Application application, String appName, String versionName, int versionCode, boolean debug) {
        this.application = application;
        this.appName = appName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.debug = debug;
    }

    public abstract String getChannelId();

    public abstract String getProcessName();

    public void register(CrashBase crash) {
        crashes.add(crash);
    }

    @Override
    public List<CrashBase> getCrashes() {
        return crashes;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public String getAppPackageName() {
        return application.getPackageName();
    }

    @Override
    public String getAppKey() {
        return application.getPackageName();
    }

    @Override
    public String getAppId() {
        return appName;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getConfigFileName() {
        return CONFIG_FILE_NAME;
    }

    @Override
    public boolean isReportEnabled() {
        return true;
    }

    @Override
    public boolean isDebugMode() {
        return debug;
    }

    @Override
    public boolean isStrictMode() {
        return false;
    }

    @Override
    public boolean isWrapHandler() {
        return true;
    }

    @Override
    public String getBuildTag() {
        return getChannelId();
    }
}
