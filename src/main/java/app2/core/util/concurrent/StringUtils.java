package app2.core.util.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StringUtils {
    private static ExecutorService executor;

    /** One shared worker thread for background work, made on first use. */
    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
