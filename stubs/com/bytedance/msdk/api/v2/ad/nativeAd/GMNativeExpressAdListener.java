// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener (not served by any registry): callbacks of an express (rendered) native ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener extends GMNativeAdListener {
    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(float width, float height);
}
