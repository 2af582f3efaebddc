// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback (not served by any registry): callbacks the SDK reports to.
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdLoadCallback {
    void onAdFailedToLoad(AdError adError);
    void onAdLoaded();
}
