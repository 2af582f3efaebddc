package sdk.ads.mediation.core.feed;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

/** A loaded native (feed) ad. */
public final class NativeAd {
    public final GMNativeAd ad;

    public NativeAd(GMNativeAd ad) {
        this.ad = ad;
    }
}
