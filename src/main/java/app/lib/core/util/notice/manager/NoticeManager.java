package app.lib.core.util.notice.manager;

/** Marks the notices as started; the Application's start (main process, after consent) is its only caller. */
public final class NoticeManager {

    public static volatile boolean started;

    private NoticeManager() {
    }

    public static void init() {
        started = true;
    }
}
