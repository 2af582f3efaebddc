package ad.gromore;

import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;

import java.util.Timer;
import java.util.TimerTask;

import app.ads.config2.BaseAdPresenter;
import app.ads.util.AdEventTracker;
import app.ads.mediation.ecpm.EcpmUtils;
import ad.network.request.ExtendedAdRequest;
import app.camera.core.StringDecoder;
import camera.thread.core.main.ThreadHelper;
import kotlin.jvm.internal.Intrinsics;

public final class SplashAdWrapper extends BaseAdPresenter<ExtendedAdRequest> {

    public final GMSplashAd splashAd;
    public volatile Timer timer;


    public SplashAdWrapper(GMSplashAd splashAd, ExtendedAdRequest adRequest) {
        super(adRequest);
        Intrinsics.checkNotNull(splashAd, StringDecoder.decode(""));
        Intrinsics.checkNotNull(adRequest, StringDecoder.decode(""));

        this.splashAd = splashAd;
    }

    @Override
    public String getPlacementId() {
        return StringDecoder.decode("");
    }

    @Override
    public void destroy() {
        AdEventTracker.warnDefault(AdEventTracker.INSTANCE, getPlacementId(), Intrinsics.stringPlus(describe(), StringDecoder.decode("")), null, 4, null);

        cancelTimer();
        splashAd.setAdSplashListener(null);
        splashAd.destroy();
    }

    @Override
    public void showAd(ViewGroup parent) {
        Intrinsics.checkNotNull(parent, StringDecoder.decode(""));

        final AdEventListener listener = new AdEventListener(this);

        splashAd.setAdSplashListener(listener);

        if (parent.isAttachedToWindow()) {
            AdEventTracker.warnDefault(AdEventTracker.INSTANCE, getPlacementId(), Intrinsics.stringPlus(describe(), StringDecoder.decode("")), null, 4, null);
            splashAd.showAd(parent);

            scheduleTimeout(listener);
        } else {
            parent.post(() -> showAdInView(this, parent, listener));
        }
    }

    @Override
    public Double getEcpm() {
        return EcpmUtils.getPreEcpm(splashAd);
    }

    // Reports a show failure if the ad has not been shown within 4 seconds.
    public final void scheduleTimeout(GMSplashAdListener listener) {
        getTimer().schedule(new TimerTask() {
            @Override
            public void run() {
                destroy();
                stopTimer(SplashAdWrapper.this);
                ThreadHelper.post(new ShowFailRunnable(listener));
            }
        }, 4000L);
    }

    @Override
    public boolean isReady() {
        return splashAd.isReady();
    }

    @Override
    public String getNetworkName() {
        return EcpmUtils.getAdNetworkRitId(splashAd);
    }

    public final GMSplashAd getSplashAd() {
        return splashAd;
    }

    public final void cancelTimer() {
        synchronized (this) {
            final Timer timerToCancel = timer;
            if (timerToCancel != null) {
                timerToCancel.cancel();
                timerToCancel.purge();
            }
            timer = null;
        }
    }

    // Lazily creates the timer with double-checked locking.
    public final Timer getTimer() {
        if (timer == null) {
            synchronized (this) {
                if (timer == null) {
                    final String template = StringDecoder.decode("");
                    final String name = Intrinsics.stringPlus(template, System.identityHashCode(this));
                    timer = new Timer(name);
                }
            }
        }

        final Timer timerToGet = this.timer;
        Intrinsics.checkNotNull(timerToGet);
        return timerToGet;
    }

    public static final void showAdInView(SplashAdWrapper o, ViewGroup parent, AdEventListener listener) {
        Intrinsics.checkNotNull(o, StringDecoder.decode(""));
        Intrinsics.checkNotNull(parent, StringDecoder.decode(""));
        Intrinsics.checkNotNull(listener, StringDecoder.decode(""));

        AdEventTracker.warnDefault(AdEventTracker.INSTANCE, o.getPlacementId(), Intrinsics.stringPlus(o.describe(), StringDecoder.decode("")), null, 4, null);

        o.getSplashAd().showAd(parent);
        o.scheduleTimeout(listener);
    }

    public static final String tagOf(SplashAdWrapper o) {
        return o.describe();
    }

    public static final void stopTimer(SplashAdWrapper o) {
        o.cancelTimer();
    }

    public static final void finishAd(SplashAdWrapper o) {
        o.cancelTimer();
    }

    public static final void recordShown(SplashAdWrapper o) {
        o.reportShow();
    }
}
