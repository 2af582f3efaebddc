// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.draw.GMDrawAd (not served by any registry): a draw (full-screen feed) ad: a native plain ad with its own listener.
package com.bytedance.msdk.api.v2.ad.draw;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;

public class GMDrawAd extends GMNativeAd {
    public GMDrawAd(Context context, String adUnitId, boolean express) {
        super(context, adUnitId, express);
    }

    public void setDrawAdListener(GMDrawAdListener listener) {
        setNativeAdListener(listener instanceof GMDrawExpressAdListener
                ? new GMNativeExpressAdListener() {
                    public void onAdClick() { listener.onAdClick(); }
                    public void onAdShow() { listener.onAdShow(); }
                    public void onRenderFail(android.view.View view, String msg, int code) {
                        ((GMDrawExpressAdListener) listener).onRenderFail(view, msg, code);
                    }
                    public void onRenderSuccess(float width, float height) {
                        ((GMDrawExpressAdListener) listener).onRenderSuccess(width, height);
                    }
                }
                : new GMNativeAdListener() {
                    public void onAdClick() { listener.onAdClick(); }
                    public void onAdShow() { listener.onAdShow(); }
                });
    }
}
