package ad.gromore;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;

import ads.mediation.loader.SplashAdRef;

public final class ShowFailRunnable implements Runnable {

    public final GMSplashAdListener listener;

    @Override
    public final void run() {
        listener.onAdShowFail(new AdError(SplashAdRef.errorInfo.getCode(), SplashAdRef.errorInfo.getMessage()));
    }

    public ShowFailRunnable(GMSplashAdListener listener) {
        this.listener = listener;
    }
}
