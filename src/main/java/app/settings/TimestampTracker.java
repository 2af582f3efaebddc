package app.settings;

import app.metrics2.ThreadPools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Simple class to track timestamps (key vs time in milliseconds).
 */
public class TimestampTracker {
    /**
     * The HashMap data structure to hold timestamps.
     */
    public static final HashMap<String, Long> timestamps;

    public static long lastCleanup;

    static {
        timestamps = new HashMap<>(20);
        lastCleanup = System.currentTimeMillis();
    }

    /**
     * Saves the current time in milliseconds against the given key string.
     */
    public synchronized static void record(String key) {
        timestamps.put(key, System.currentTimeMillis());
        cleanupIfDue();
    }

    /**
     * Returns the elapsed time from the current timestamp of a recorded key.
     * COMPLEXITY: O(1) runtime and memory.
     *
     * @param key
     * @return returns -1 if the key is not found or its timestamp lies in the future.
     */
    public synchronized static long elapsedSince(String key) {
        if (timestamps.containsKey(key)) {
            long saved = timestamps.get(key);
            long currentTS = System.currentTimeMillis();

            if (currentTS >= saved) {
                return currentTS - saved;
            }
        }

        cleanupIfDue();
        return -1;
    }

    /**
     * Helper function to clear the non-required timestamps.
     */
    public synchronized static void cleanupIfDue() {
        if (System.currentTimeMillis() - lastCleanup > TimeUnit.HOURS.toMillis(2)) {
            ThreadPools.executor.execute(new Runnable() {
                public void run() {
                    long currentTS = System.currentTimeMillis();
                    synchronized (TimestampTracker.class) {
                        for (Iterator<Map.Entry<String, Long>> it = TimestampTracker.getTimestamps().entrySet().iterator(); it.hasNext(); ) {
                            long saved = it.next().getValue();
                            if (saved > currentTS) {
                                it.remove();
                            } else {
                                if (currentTS - saved > TimeUnit.HOURS.toMillis(6)) {
                                    it.remove();
                                }
                            }
                        }
                    }
                }
            });
            lastCleanup = System.currentTimeMillis();
        }
    }

    public static HashMap getTimestamps() {
        return timestamps;
    }

}
