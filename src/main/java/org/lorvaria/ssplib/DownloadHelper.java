package org.lorvaria.ssplib;

import java.util.HashMap;

/** The download confirmations that are open, by key. */
public final class DownloadHelper {
    public static final HashMap<String, IDownLoadPopListener> listeners = new HashMap<>();

    public static void putListener(String key, IDownLoadPopListener listener) {
        listeners.put(key, listener);
    }
}
