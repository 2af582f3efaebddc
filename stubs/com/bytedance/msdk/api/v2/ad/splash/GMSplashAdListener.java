// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener (not served by any registry): callbacks the SDK reports to.
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdListener {
    void onAdClicked();
    void onAdShow();
    void onAdShowFail(AdError adError);
    void onAdSkip();
    void onAdDismiss();
}
