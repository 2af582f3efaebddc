/*
 * Hands out one lazily created single-thread executor for the whole process, so every task
 * submitted through it runs one at a time, in submission order.
 */
package app.ui.page.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    public static ExecutorService executor;

    public static synchronized ExecutorService getExecutor() {
        // Checked under the class lock, so concurrent first calls still create only one executor.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
