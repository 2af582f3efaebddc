// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback (not served by any registry): callbacks the SDK reports to.
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;

public interface GMRewardedAdLoadCallback {
    void onRewardVideoAdLoad();
    void onRewardVideoCached();
    void onRewardVideoLoadFail(AdError adError);
}
