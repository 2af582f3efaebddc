package base.platform.lib.ads.lazy.shared;

/** Whether the home has started, so that pages loaded lazily may begin their work. */
public final class LazyFragmentHelper {
    private static final LazyFragmentHelper INSTANCE = new LazyFragmentHelper();
    private volatile boolean started;

    public static LazyFragmentHelper instance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }
}
