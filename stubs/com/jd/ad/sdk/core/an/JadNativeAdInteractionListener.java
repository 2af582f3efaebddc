// Stand-in for the JD ad SDK class com.jd.ad.sdk.core.an.JadNativeAdInteractionListener (not served by any registry): callbacks of a shown native ad.
package com.jd.ad.sdk.core.an;

import android.view.View;

public interface JadNativeAdInteractionListener {
    void nativeAdBecomeVisible(JadNativeAd ad);

    void nativeAdDidClick(JadNativeAd ad, View view);

    void nativeAdDidClose(JadNativeAd ad, View view);
}
