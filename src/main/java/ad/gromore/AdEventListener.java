package ad.gromore;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;

import app.ads.config2.AdCallback;
import app.ads.util.AdEventTracker;
import app.camera.core.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class AdEventListener implements GMSplashAdListener {

    public final SplashAdWrapper wrapper;

    public AdEventListener(SplashAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdShow() {
        AdEventTracker.INSTANCE.info(wrapper.getPlacementId(), SplashAdWrapper.tagOf(wrapper) + StringDecoder.decode("") + wrapper.getEcpm() + StringDecoder.decode("") + wrapper.getNetworkName() + ".");

        SplashAdWrapper.stopTimer(wrapper);
        SplashAdWrapper.recordShown(wrapper);

        AdCallback callback = wrapper.getListener();
        if (callback != null) {
            callback.onAdImpression();
        }
    }

    @Override
    public void onAdShowFail(AdError e) {
        Intrinsics.checkNotNull(e, StringDecoder.decode(""));
        AdEventTracker.warnDefault(AdEventTracker.INSTANCE, wrapper.getPlacementId(), SplashAdWrapper.tagOf(wrapper) + StringDecoder.decode("") + wrapper.getEcpm() + StringDecoder.decode("") + wrapper.getNetworkName() + StringDecoder.decode("") + e, null, 4, null);

        SplashAdWrapper.stopTimer(wrapper);

        AdCallback callback = wrapper.getListener();
        if (callback != null) {
            callback.onAdFailed();
        }
    }

    @Override
    public void onAdSkip() {
        AdEventTracker.INSTANCE.info(wrapper.getPlacementId(), Intrinsics.stringPlus(SplashAdWrapper.tagOf(wrapper), StringDecoder.decode("")));

        AdCallback callback = wrapper.getListener();
        if (callback != null) {
            callback.onAdSkipped();
        }
    }

    @Override
    public void onAdDismiss() {
        AdEventTracker.INSTANCE.info(wrapper.getPlacementId(), SplashAdWrapper.tagOf(wrapper) + StringDecoder.decode("") + wrapper.getEcpm() + StringDecoder.decode("") + wrapper.getNetworkName());

        AdCallback callback = wrapper.getListener();
        if (callback != null) {
            callback.onAdDismissed();
        }
    }

    @Override
    public void onAdClicked() {
        AdEventTracker.INSTANCE.info(wrapper.getPlacementId(), SplashAdWrapper.tagOf(wrapper) + StringDecoder.decode("") + wrapper.getEcpm() + StringDecoder.decode("") + wrapper.getNetworkName());

        SplashAdWrapper.finishAd(wrapper);

        AdCallback callback = wrapper.getListener();
        if (callback != null) {
            callback.onAdClicked();
        }
    }
}
