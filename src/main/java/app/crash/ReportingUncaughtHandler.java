package app.crash;

import androidx.annotation.NonNull;

import app.crash.core.CrashCallback;
import app.crash.core.CrashSdk;

public class ReportingUncaughtHandler implements CrashCallback, Thread.UncaughtExceptionHandler {

    public final Thread.UncaughtExceptionHandler defaultHandler;

    public ReportingUncaughtHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        CrashSdk.report(e);
        defaultHandler.uncaughtException(t, e);
    }
}
