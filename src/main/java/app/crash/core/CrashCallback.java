package app.crash.core;

public interface CrashCallback {
    boolean handleCrash(Thread thread, Throwable throwable);
    void finishActivity();
}
