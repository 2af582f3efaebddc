// Stand-in for the Baidu Mobads SDK class com.baidu.mobads.sdk.api.ExpressResponse (not served by any registry): an express ad: a plain ad rendered as one view; show is reported once on screen, clicks as they come.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.ad.PlainAd;

/**
 * render must come before getExpressAdView, which gives null until then. render builds the view
 * from the plain ad and reports clicks to onAdClick. Through PlainAd.whenShown it marks the ad
 * shown and calls onAdExposed, and it posts onAdRenderSuccess with fixed sizes -1 and -2.
 * bindInteractionActivity does nothing, and the dislike and privacy listeners are kept but never
 * called.
 */
public class ExpressResponse {
    public final Context context;
    public final PlainAd ad;
    public ExpressInteractionListener listener;
    public ExpressDislikeListener dislikeListener;
    public ExpressAdDownloadWindowListener privacyListener;
    public View expressView;

    public ExpressResponse(Context context, String adPlaceId) {
        this.context = context;
        this.ad = new PlainAd(adPlaceId);
    }

    public interface ExpressInteractionListener {
        void onAdClick();
        void onAdExposed();
        void onAdRenderFail(View view, String failMsg, int failCode);
        void onAdRenderSuccess(View view, float width, float height);
        void onAdUnionClick();
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();
        void onDislikeItemClick(String reason);
        void onDislikeWindowClose();
    }

    public interface ExpressAdDownloadWindowListener {
        void adDownloadWindowShow();
        void adDownloadWindowClose();
        void onADPrivacyClick();
        void onADPermissionShow();
        void onADPermissionClose();
    }

    /** 0: a plain picture ad. */
    public int getStyleType() { return 0; }

    public void bindInteractionActivity(Activity activity) { }

    public void setInteractionListener(ExpressInteractionListener listener) { this.listener = listener; }

    public void setAdDislikeListener(ExpressDislikeListener listener) { this.dislikeListener = listener; }

    public void setAdPrivacyListener(ExpressAdDownloadWindowListener listener) { this.privacyListener = listener; }

    public View getExpressAdView() { return expressView; }

    public void render() {
        expressView = ad.view(context, new PlainAd.Events() {
            public void onShow() { }
            public void onClick() { if (listener != null) listener.onAdClick(); }
            public void onVideoEnd() { }
            public void onClose(boolean watchedToEnd) { }
        });
        PlainAd.whenShown(expressView, () -> {
            ad.shown = true;
            if (listener != null) listener.onAdExposed();
        });
        PlainAd.post(() -> {
            if (listener != null) listener.onAdRenderSuccess(expressView, -1, -2);
        });
    }

    /** The stand-in's ads bid no price, so their eCPM level is empty. */
    public String getECPMLevel() {
        return "";
    }
}
