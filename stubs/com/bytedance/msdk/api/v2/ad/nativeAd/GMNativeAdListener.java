// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener (not served by any registry): callbacks the SDK reports to.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAdListener {
    void onAdClick();
    void onAdShow();
}
