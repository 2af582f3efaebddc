// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.banner.GMBannerAd (not served by any registry): a banner: a plain ad view that reports show once on screen, and clicks.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import standin.ad.PlainAd;

public class GMBannerAd extends TTLoadBase {
    public GMBannerAdListener listener;
    /**
     * Never called in this stub, unlike the SDK.
     */
    public GMNativeToBannerListener nativeToBannerListener;
    public View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void setNativeToBannerListener(GMNativeToBannerListener listener) {
        this.nativeToBannerListener = listener;
    }

    /**
     * The slot is ignored here, while the SDK builds its request from it.
     */
    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        PlainAd.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new AdError(40001, "ad unit id is empty"));
                return;
            }
            fill();
            callback.onAdLoaded();
        });
    }

    public View getBannerView() {
        if (ad == null) return null;
        if (bannerView == null) {
            bannerView = ad.view(context, new PlainAd.Events() {
                public void onShow() { }
                public void onClick() { if (listener != null) listener.onAdClicked(); }
                public void onVideoEnd() { }
                public void onClose(boolean watchedToEnd) { if (listener != null) listener.onAdClosed(); }
            });
            PlainAd.whenShown(bannerView, () -> {
                ad.shown = true;
                if (listener != null) listener.onAdShow();
            });
        }
        return bannerView;
    }

    /**
     * Empty here; the SDK resumes the loaded banner.
     */
    public void onResume() {
    }
}
