// Stand-in for the Pangle SDK class com.bytedance.sdk.openadsdk.TTAdNative (not served by any registry): loads feed, draw and express draw ads: each request is filled with its count of plain ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.ad.PlainAd;

public class TTAdNative {
    public final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private static boolean bad(AdSlot slot) {
        return slot == null || slot.codeId == null || slot.codeId.isEmpty();
    }

    /**
     * Fills locally with max(1, adCount) ads and fails only on a missing code id; the SDK requests
     * over the network and can report no fill or errors through onError, as can the other two
     * loads.
     */
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        PlainAd.post(() -> {
            if (bad(slot)) { listener.onError(40001, "code id is empty"); return; }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) ads.add(new TTFeedAd(context, slot.codeId));
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        PlainAd.post(() -> {
            if (bad(slot)) { listener.onError(40001, "code id is empty"); return; }
            List<TTDrawFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) ads.add(new TTDrawFeedAd(context, slot.codeId));
            listener.onDrawFeedAdLoad(ads);
        });
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        PlainAd.post(() -> {
            if (bad(slot)) { listener.onError(40001, "code id is empty"); return; }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) ads.add(new TTNativeExpressAd(context, slot.codeId));
            listener.onNativeExpressAdLoad(ads);
        });
    }
}
