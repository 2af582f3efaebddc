package app.camera.core.base.util;

import android.os.SystemClock;

/**
 * Times the camera preview from its start until it is released.
 */
public class PreviewTracker {
    public long startTime = -1;
    public int type;

    public void start(int type) {
        this.type = type;
        startTime = SystemClock.elapsedRealtime();
    }

    public void release() {
        startTime = -1;
    }
}
