// Stand-in for the Pangle SDK class com.bytedance.sdk.openadsdk.TTNativeExpressAd (not served by any registry): an express ad: a plain ad rendered as one view; show is reported once on screen, clicks as they come.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.ad.PlainAd;

/**
 * render makes the plain ad's view, so getExpressAdView gives null before it. The view passes
 * clicks to the listener, reports onAdShow once it is on screen, and then posts onRenderSuccess.
 */
public class TTNativeExpressAd {
    public final Context context;
    public final PlainAd ad;
    public ExpressAdInteractionListener listener;
    public TTAppDownloadListener downloadListener;
    public View expressView;

    public TTNativeExpressAd(Context context, String codeId) {
        this.context = context;
        this.ad = new PlainAd(codeId);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean can) {
    }

    public void setSlideIntervalTime(int ms) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public TTAdDislike getDislikeDialog(android.app.Activity activity) {
        return new TTAdDislike(activity);
    }

    public View getExpressAdView() {
        return expressView;
    }

    public void render() {
        expressView = ad.view(context, new PlainAd.Events() {
            public void onShow() { }
            public void onClick() { if (listener != null) listener.onAdClicked(expressView, getInteractionType()); }
            public void onVideoEnd() { }
            public void onClose(boolean watchedToEnd) { }
        });
        PlainAd.whenShown(expressView, () -> {
            ad.shown = true;
            if (listener != null) listener.onAdShow(expressView, getInteractionType());
        });
        // The -1 and -2 passed as width and height are fixed values in this stub, while the Pangle
        // SDK reports the rendered size of the view.
        PlainAd.post(() -> {
            if (listener != null) listener.onRenderSuccess(expressView, -1, -2);
        });
    }

    public void destroy() {
        ad.destroy();
    }
}
