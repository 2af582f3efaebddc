/*
 * Puts a loaded NativeAd on screen: show attaches an SDK listener that forwards clicks and
 * impressions to the AdEventListener, renders the ad, and swaps the container's children for the
 * rendered express view. The listener field is read when each SDK callback fires, so a setListener
 * after show still reaches later events.
 */
package sdk.ads.mediation.api.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;

import ads.mediation.loader.AdEventListener;
import sdk.ads.mediation.core.feed.NativeAd;

/** A loaded native ad, shown in a container that the page hands over. */
public final class AdHolder<T> {
    private final NativeAd nativeAd;
    private AdEventListener listener;

    public AdHolder(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void show(ViewGroup container) {
        GMNativeAd ad = nativeAd.ad;
        ad.setNativeAdListener(new GMNativeAdListener() {
            @Override
            public void onAdClick() {
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onAdShow() {
                if (listener != null) listener.onAdImpression();
            }
        });
        ad.render();
        View view = ad.getExpressView();
        // Old children are removed even when no view comes back, so a failed render leaves the
        // container empty.
        container.removeAllViews();
        if (view != null) {
            container.addView(view);
        } else if (listener != null) {
            listener.onAdFailed();
        }
    }
}
