/*
 * Lazily creates and starts one shared background HandlerThread named "nonUi" and returns its
 * Looper for posting work off the main thread.
 */
package com.filter.camera.common.util;

import android.os.HandlerThread;
import android.os.Looper;

public class HandlerThreadUtil {

    public static HandlerThread nonUiThread;

    /**
     * Synchronized so that two threads calling for the first time cannot start two threads;
     * getLooper waits until the started thread has its looper ready.
     */
    public synchronized static Looper getNonUiLooper() {
        if (nonUiThread == null) {
            nonUiThread = new HandlerThread("nonUi");
            nonUiThread.start();
        }
        return nonUiThread.getLooper();
    }
}
