// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback (not served by any registry): callbacks the SDK reports to.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialFullAdLoadCallback {
    void onInterstitialFullAdLoad();
    void onInterstitialFullCached();
    void onInterstitialFullLoadFail(AdError adError);
}
