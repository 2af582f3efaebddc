/*
 * Holds one process-wide debug flag, volatile so a write made in one thread is seen by others.
 */
package app.stats.sdk.roi.core.debug;

public class DebugConfig {
    public static volatile boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

}
