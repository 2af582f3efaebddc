package app.util;

import app.config.AppConfig;
import app.reporter.ReportFilter;

/** Puts the report filter's handler in front of an uncaught-exception handler. */
public final class CrashHandlerWrappers {

    private CrashHandlerWrappers() {
    }

    public static Thread.UncaughtExceptionHandler wrap(Thread.UncaughtExceptionHandler handler, ReportFilter filter) {
        return new app.crash.CrashHandler(handler, filter);
    }

    public static Thread.UncaughtExceptionHandler wrapWithConfig(Thread.UncaughtExceptionHandler handler, AppConfig config) {
        return wrap(handler, config.getReportFilter());
    }
}
