package ad.gromore;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;

import ad.sdk.mediation.core.SplashAdCallback;
import app.ads.config2.AdCallback;
import ads.mediation.loader.AdEventTracker;
import app.camera.core.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class AdEventListener implements GMSplashAdListener {

    public final SplashAdWrapper wrapper;

    public AdEventListener(SplashAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdShow() {
        AdEventTracker.TRACKER.track(wrapper.getPlacementId(), SplashAdWrapper.tagOf(wrapper) + StringDecoder.decode("") + wrapper.getEcpm() + StringDecoder.decode("") + wrapper.getNetworkName() + ".");

        SplashAdWrapper.stopTimer(wrapper);
        SplashAdWrapper.recordShown(wrapper);

        SplashAdCallback callback = (SplashAdCallback) wrapper.getCallback();
        if (callback != null) {
            callback.onAdImpression();
        }
    }

    @Override
    public void onAdShowFail(AdError e) {
        Intrinsics.checkNotNull(e, StringDecoder.decode(""));
        AdEventTracker.log(AdEventTracker.TRACKER, wrapper.getPlacementId(), SplashAdWrapper.tagOf(wrapper) + StringDecoder.decode("") + wrapper.getEcpm() + StringDecoder.decode("") + wrapper.getNetworkName() + StringDecoder.decode("") + e, null, 4, null);

        SplashAdWrapper.stopTimer(wrapper);

        SplashAdCallback callback = (SplashAdCallback) wrapper.getCallback();
        if (callback != null) {
            callback.onAdShowFailed();
        }
    }

    @Override
    public void onAdSkip() {
        AdEventTracker.TRACKER.track(wrapper.getPlacementId(), Intrinsics.stringPlus(SplashAdWrapper.tagOf(wrapper), StringDecoder.decode("")));

        AdCallback callback = wrapper.getCallback();
        if (callback != null) {
            callback.onAdSkipped();
        }
    }

    @Override
    public void onAdDismiss() {
        AdEventTracker.TRACKER.track(wrapper.getPlacementId(), SplashAdWrapper.tagOf(wrapper) + StringDecoder.decode("") + wrapper.getEcpm() + StringDecoder.decode("") + wrapper.getNetworkName());

        SplashAdCallback callback = (SplashAdCallback) wrapper.getCallback();
        if (callback != null) {
            callback.onAdDismissed();
        }
    }

    @Override
    public void onAdClicked() {
        AdEventTracker.TRACKER.track(wrapper.getPlacementId(), SplashAdWrapper.tagOf(wrapper) + StringDecoder.decode("") + wrapper.getEcpm() + StringDecoder.decode("") + wrapper.getNetworkName());

        SplashAdWrapper.finishAd(wrapper);

        SplashAdCallback callback = (SplashAdCallback) wrapper.getCallback();
        if (callback != null) {
            callback.onAdClicked();
        }
    }
}
