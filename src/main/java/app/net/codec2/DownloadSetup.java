package app.net.codec2;

/** Marks the download manager as set up; AppDownloadManager's constructor calls init. */
public final class DownloadSetup {
    public static volatile boolean initialized;

    public static void init() {
        initialized = true;
    }
}
