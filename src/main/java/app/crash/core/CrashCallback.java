package app.crash.core;

public interface CrashCallback {
    // Both have a default, so an uncaught-exception handler can be a callback that adds nothing.
    default boolean handleCrash(Thread thread, Throwable throwable) {
        return false;
    }

    default void finishActivity() {
    }
}
