package app.crash2;

/** The crash reporter's settings that an app hands over. */
public final class CrashReporter {

    private CrashReporter() {
    }

    public interface Config {
        /** The key that the crash server knows this app by. */
        String getAppKey();
    }
}
