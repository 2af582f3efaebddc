// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsLoadManager (not served by any registry): loads each ad kind: each request is filled with its count of plain ads.
package com.kwad.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.ad.PlainAd;

/**
 * The SDK fetches ads from its servers. Here each request is answered locally on a posted task,
 * with no network call. A valid pos id always gets max(1, adNum) ads, so an adNum of 0 or less
 * still yields one ad. An error comes only from a null scene or a pos id of 0 or less.
 */
public class KsLoadManager {
    public final Context context;

    public KsLoadManager(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);
        void onRewardVideoResult(List<KsRewardVideoAd> list);
        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);
        void onFullScreenVideoResult(List<KsFullScreenVideoAd> list);
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);
        void onRequestResult(int adNumber);
        void onInterstitialAdLoad(List<KsInterstitialAd> list);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);
        void onNativeAdLoad(List<KsNativeAd> list);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);
        void onFeedAdLoad(List<KsFeedAd> list);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);
        void onDrawAdLoad(List<KsDrawAd> list);
    }

    private static int count(KsScene scene) {
        return Math.max(1, scene.adNum);
    }

    private static boolean bad(KsScene scene) {
        return scene == null || scene.posId <= 0;
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener l) {
        PlainAd.post(() -> {
            if (bad(scene)) { l.onError(40001, "pos id is invalid"); return; }
            List<KsRewardVideoAd> list = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) list.add(new KsRewardVideoAd(scene.posId));
            l.onRewardVideoResult(list);
            l.onRewardVideoAdLoad(list);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener l) {
        PlainAd.post(() -> {
            if (bad(scene)) { l.onError(40001, "pos id is invalid"); return; }
            List<KsFullScreenVideoAd> list = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) list.add(new KsFullScreenVideoAd(scene.posId));
            l.onFullScreenVideoResult(list);
            l.onFullScreenVideoAdLoad(list);
        });
    }

    /**
     * onRequestResult gets the list size, which here always equals the number of ads made.
     */
    public void loadInterstitialAd(KsScene scene, InterstitialAdListener l) {
        PlainAd.post(() -> {
            if (bad(scene)) { l.onError(40001, "pos id is invalid"); return; }
            List<KsInterstitialAd> list = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) list.add(new KsInterstitialAd(scene.posId));
            l.onRequestResult(list.size());
            l.onInterstitialAdLoad(list);
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener l) {
        PlainAd.post(() -> {
            if (bad(scene)) { l.onError(40001, "pos id is invalid"); return; }
            List<KsNativeAd> list = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) list.add(new KsNativeAd(scene.posId));
            l.onNativeAdLoad(list);
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener l) {
        PlainAd.post(() -> {
            if (bad(scene)) { l.onError(40001, "pos id is invalid"); return; }
            List<KsFeedAd> list = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) list.add(new KsFeedAd(scene.posId));
            l.onFeedAdLoad(list);
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener l) {
        PlainAd.post(() -> {
            if (bad(scene)) { l.onError(40001, "pos id is invalid"); return; }
            List<KsDrawAd> list = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) list.add(new KsDrawAd(scene.posId));
            l.onDrawAdLoad(list);
        });
    }
}
