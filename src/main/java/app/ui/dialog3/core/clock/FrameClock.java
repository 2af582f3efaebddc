package app.ui.dialog3.core.clock;

import android.os.SystemClock;

/**
 * The time the ring animations run on, in milliseconds since boot.
 */
public class FrameClock {
    public long now() {
        return SystemClock.uptimeMillis();
    }
}
