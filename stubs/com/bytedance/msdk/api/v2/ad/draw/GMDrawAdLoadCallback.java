// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.draw.GMDrawAdLoadCallback (not served by any registry): callbacks the SDK reports to.
package com.bytedance.msdk.api.v2.ad.draw;

import com.bytedance.msdk.api.AdError;

import java.util.List;

public interface GMDrawAdLoadCallback {
    void onAdLoadSuccess(List<GMDrawAd> ads);
    void onAdLoadFail(AdError adError);
}
