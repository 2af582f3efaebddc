package app.crash.core;

/**
 * A crash hook registered with the crash SDK: it may take over a crash and adds its own data to
 * the report.
 */
public abstract class CrashBase {

    public enum HandleResult {
        HANDLED,
        UNHANDLED,
        KILL,
        KILL_DELAYED
    }

    /** Whether this hook deals with the crash itself; by default it leaves it to the SDK. */
    public HandleResult handleException(Thread thread, Throwable ex) {
        return HandleResult.UNHANDLED;
    }

    /** Adds this hook's data to the report of the crash. */
    public void onCrash(CrashReport report, Thread thread, Throwable ex) {
    }

    /** Called once the crash is reported, before the process ends. */
    public void finishActivity() {
    }
}
