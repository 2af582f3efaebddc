// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener (not served by any registry): callbacks the SDK reports to.
package com.bytedance.msdk.api.v2.ad.banner;

import android.view.View;

public interface GMNativeToBannerListener {
    View getGMBannerViewFromNativeAd(GMNativeAdInfo ad);
}
