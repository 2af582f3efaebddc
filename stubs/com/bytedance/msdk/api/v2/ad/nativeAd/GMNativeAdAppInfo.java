// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdAppInfo (not served by any registry): the app info of a download ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;

public class GMNativeAdAppInfo extends TTNativeAdAppInfo {
    public GMNativeAdAppInfo(String appName) {
        super(appName);
    }
}
