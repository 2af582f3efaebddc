// Stand-in for the JD ad SDK class com.jd.ad.sdk.core.an.JadNativeAdCallback (not served by any registry): callbacks of a native request.
package com.jd.ad.sdk.core.an;

import com.jd.ad.sdk.model.error.JadError;

public interface JadNativeAdCallback {
    void nativeAdDidLoad(JadNativeAd ad);

    void nativeAdDidFail(JadNativeAd ad, JadError error);
}
