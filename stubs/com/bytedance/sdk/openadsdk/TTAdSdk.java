// Stand-in for the Pangle SDK class com.bytedance.sdk.openadsdk.TTAdSdk (not served by any registry): init (local, so it succeeds when an app id is given) and the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.ad.PlainAd;

public class TTAdSdk {
    public static TTAdConfig config;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        PlainAd.post(() -> {
            if (config == null || config.appId == null || config.appId.isEmpty()) {
                if (callback != null) callback.fail(4000, "app id is empty");
                return;
            }
            TTAdSdk.config = config;
            if (callback != null) callback.success();
        });
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
