// Stand-in for the Baidu Mobads SDK class com.baidu.mobads.sdk.api.BaiduNativeManager (not served by any registry): loads native and express ads: each request is filled with one plain ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.ad.PlainAd;

/**
 * Each load runs through PlainAd.post and ends in onNoAd for a null or empty place id, or else in
 * onNativeLoad with a one-item list. The request parameters are ignored, and unlike the Baidu SDK,
 * no server is asked.
 */
public class BaiduNativeManager {
    public final Context context;
    public final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);
        void onNativeFail(int code, String message);
        void onNoAd(int code, String message);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);
        void onNativeFail(int code, String message);
        void onNoAd(int code, String message);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onLpClosed();
    }

    public void loadFeedAd(RequestParameters params, FeedAdListener listener) {
        PlainAd.post(() -> {
            if (adPlaceId == null || adPlaceId.isEmpty()) {
                listener.onNoAd(40001, "ad place id is empty");
                return;
            }
            List<NativeResponse> list = new ArrayList<>();
            list.add(new XAdNativeResponse(adPlaceId));
            listener.onNativeLoad(list);
        });
    }

    public void loadExpressAd(RequestParameters params, ExpressAdListener listener) {
        PlainAd.post(() -> {
            if (adPlaceId == null || adPlaceId.isEmpty()) {
                listener.onNoAd(40001, "ad place id is empty");
                return;
            }
            List<ExpressResponse> list = new ArrayList<>();
            list.add(new ExpressResponse(context, adPlaceId));
            listener.onNativeLoad(list);
        });
    }
}
