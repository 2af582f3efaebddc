// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener (not served by any registry): callbacks the SDK reports to.
package com.bytedance.msdk.api.v2.ad.interstitial;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialAdListener {
    void onInterstitialShow();
    void onInterstitialShowFail(AdError adError);
    void onInterstitialAdClick();
    void onInterstitialClosed();
    void onAdOpened();
    void onAdLeftApplication();
}
