// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener (not served by any registry): callbacks the SDK reports to.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

public interface GMVideoListener {
    void onVideoStart();
    void onVideoPause();
    void onVideoResume();
    void onVideoCompleted();
    void onVideoError(AdError adError);
    void onProgressUpdate(long current, long duration);
}
