// Stand-in for the Pangle SDK class com.bytedance.sdk.openadsdk.TTFeedAd (not served by any registry): a feed ad: a native plain ad, also rendered as one view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.ad.PlainAd;

public class TTFeedAd extends TTNativeAd {
    public VideoAdListener videoListener;
    public View adView;

    public TTFeedAd(Context context, String codeId) {
        super(context, codeId);
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoListener = listener;
    }

    public void setExpressRenderListener(ExpressRenderListener listener) {
        this.renderListener = listener;
    }

    /** The ad's media view: the plain ad's solid image with its title. */
    public View getAdView() {
        if (adView == null) adView = ad.view(context, null);
        return adView;
    }

    public void render() {
        View view = getAdView();
        PlainAd.post(() -> {
            if (renderListener != null) renderListener.onRenderSuccess(view, -1, -2, false);
        });
    }

    public void destroy() {
        ad.destroy();
    }
}
