// Stand-in for the JD ad SDK class com.jd.ad.sdk.JadNative (not served by any registry): loads native ads: each request is filled with one plain ad.
package com.jd.ad.sdk;

import android.content.Context;

import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;

import standin.ad.PlainAd;

public class JadNative {
    private static final JadNative INSTANCE = new JadNative();

    public static JadNative getInstance() {
        return INSTANCE;
    }

    public void loadFeedAd(Context context, JadNativeSlot slot, JadNativeAdCallback callback) {
        PlainAd.post(() -> {
            if (slot == null || slot.placementId == null || slot.placementId.isEmpty()) {
                callback.nativeAdDidFail(null, new JadError(40001, "placement id is empty"));
                return;
            }
            callback.nativeAdDidLoad(new JadNativeAd(slot.placementId));
        });
    }
}
