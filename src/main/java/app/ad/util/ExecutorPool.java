package app.ad.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background executor of the ad layer (adapter loading, event sending). */
public final class ExecutorPool {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public static final ExecutorService executor = EXECUTOR;
}
