// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback (not served by any registry): callbacks the SDK reports to.
package com.bytedance.msdk.api.v2.ad.interstitial;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialAdLoadCallback {
    void onInterstitialLoad();
    void onInterstitialLoadFail(AdError adError);
}
