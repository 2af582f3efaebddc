package app.crash2;

import app.crash.core.CrashBase;
import app.crash.core.CrashCallback;
import app.crash.core.CrashReport;

/** Lets an optional callback decide whether a crash is handled. */
public class CrashHandler extends CrashBase {

    /** callback that is called on crash */
    public CrashCallback callback;

    @Override
    public HandleResult handleException(Thread thread, Throwable error) {
        /* the callback handled the crash */
        if (callback != null && callback.handleCrash(thread, error)) {
            return HandleResult.HANDLED;
        }
        return HandleResult.UNHANDLED;
    }

    @Override
    public void onCrash(CrashReport report, Thread thread, Throwable error) {
        if (callback != null) {
            callback.finishActivity();
        }
    }
}
