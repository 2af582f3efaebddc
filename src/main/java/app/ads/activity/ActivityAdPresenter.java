package app.ads.activity;

import android.app.Activity;
import android.view.ViewGroup;

import org.lorvaria.mediation.core.AdSwitch;

import ads.mediation.loader.AdEventListener;
import ads.mediation.loader.AdWrapper;

import app.ads.util.AdEventTracker;
import app.camera.core.StringDecoder;
import app.ui.common.util.ActivityProvider;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityAdPresenter<C extends SplashAdConfig> extends AdWrapper<AdEventListener, C> {

    public ActivityAdPresenter(C config) {
        super(config);
        Intrinsics.checkNotNull(config, StringDecoder.decode(""));
    }

    public abstract void showAd(ViewGroup viewGroup);


    public abstract String getPlacementId();


    public final void show(ViewGroup viewGroup) {
        Intrinsics.checkNotNull(viewGroup, StringDecoder.decode(""));
        AdEventTracker.INSTANCE.info(getPlacementId(), Intrinsics.stringPlus(getAdType(), StringDecoder.decode("")));
        if (AdSwitch.getState(getConfig().getName()) != AdSwitch.State.OFF) {
            if (!isReady()) {
                AdEventTracker.warnDefault(AdEventTracker.INSTANCE, getPlacementId(), Intrinsics.stringPlus(getAdType(), StringDecoder.decode("")), null, 4, null);
                AdEventListener listener = getListener();
                if (listener != null) {
                    listener.onAdFailed();
                    return;
                }
                return;
            }
            showAd(viewGroup);
            return;
        }
        AdEventTracker.warnDefault(AdEventTracker.INSTANCE, getPlacementId(), Intrinsics.stringPlus(getAdType(), StringDecoder.decode("")), null, 4, null);
        AdEventListener listener2 = getListener();
        if (listener2 != null) {
            listener2.onAdFailed();
        }
    }

    public static abstract class ActivityBasedAdPresenter<C extends SplashAdConfig> extends ActivityAdPresenter<C> {
        @Override
        public final void showAd(ViewGroup viewGroup) {
            Intrinsics.checkNotNull(viewGroup, StringDecoder.decode(""));
            Activity activity = ActivityProvider.getTopActivity();
            if (activity == null) {
                AdEventTracker.warnDefault(AdEventTracker.INSTANCE, getPlacementId(), Intrinsics.stringPlus(getAdType(), StringDecoder.decode("")), null, 4, null);
                AdEventListener listener = getListener();
                if (listener != null) {
                    listener.onAdFailed();
                    return;
                }
                return;
            }
            showAdInActivity(viewGroup, activity);
        }

        public abstract void showAdInActivity(ViewGroup viewGroup, Activity activity);

        public ActivityBasedAdPresenter(C config) {
            super(config);
            Intrinsics.checkNotNull(config, StringDecoder.decode(""));
        }
    }
}
