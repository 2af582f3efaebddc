// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.GMMediationAdSdk (not served by any registry): the SDK's state: its config is local, so it is loaded from the start.
package com.bytedance.msdk.api.v2;

import java.util.ArrayList;
import java.util.List;

import standin.ad.PlainAd;

public class GMMediationAdSdk {
    public static boolean configLoaded = true;
    public static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
        PlainAd.post(() -> {
            if (configLoaded && callbacks.remove(callback)) {
                callback.configLoad();
            }
        });
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }
}
