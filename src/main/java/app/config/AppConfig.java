package app.config;

import android.app.Application;

import java.util.List;

import app.crash.core.CrashBase;
import app.crash2.CrashReporter;
import app.reporter.ReportFilter;

public interface AppConfig extends CrashReporter.Config {

    String getServerUrl();

    Application getApplication();

    String getAppPackageName();

    @Override
    String getAppKey();

    int getVersionCode();


    String getConfigFileName();

    boolean isReportEnabled();

    boolean isDebugMode();

    ReportFilter getReportFilter();

    List<CrashBase> getCrashes();

    boolean isStrictMode();

    String getBuildTag();

    String getVersionName();

    String getAppId();

    /** Whether the crash handler sits behind the report filter's handler. */
    boolean isWrapHandler();

}
