// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.draw.GMDrawAdListener (not served by any registry): callbacks the SDK reports to.
package com.bytedance.msdk.api.v2.ad.draw;

public interface GMDrawAdListener {
    void onAdClick();
    void onAdShow();
}
