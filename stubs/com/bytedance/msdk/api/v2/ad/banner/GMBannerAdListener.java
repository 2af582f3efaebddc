// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener (not served by any registry): callbacks the SDK reports to.
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdListener {
    void onAdOpened();
    void onAdLeftApplication();
    void onAdClosed();
    void onAdClicked();
    void onAdShow();
    void onAdShowFail(AdError adError);
}
