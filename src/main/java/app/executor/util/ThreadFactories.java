/*
 * Builds thread factories whose threads are named from a prefix and a running number and carry the
 * daemon flag given.
 */
package app.executor.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Thread factories that name their threads. */
public final class ThreadFactories {
    private ThreadFactories() {
    }

    public static ThreadFactory newThreadFactory(String name, boolean daemon) {
        // Each factory has its own counter, so its threads are "name-1", "name-2" and so on.
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(daemon);
            return thread;
        };
    }
}
