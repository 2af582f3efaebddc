package app.ads.config2;

import android.view.ViewGroup;

import org.lorvaria.mediation.core.AdSwitch;

import ads.mediation.loader.AdEventListener;
import ads.mediation.loader.AdWrapper;

import app.ads.util.AdEventTracker;
import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseAdPresenter<C extends AdConfig> extends AdWrapper<AdCallback, C> {

    public BaseAdPresenter(C config) {
        super(config);
        Intrinsics.checkNotNull(config, StringDecoder.decode(""));
    }

    public abstract void showAd(ViewGroup viewGroup);

    public final void show(ViewGroup viewGroup) {
        Intrinsics.checkNotNull(viewGroup, StringDecoder.decode(""));
        AdEventTracker.INSTANCE.info(getPlacementId(), Intrinsics.stringPlus(getAdType(), StringDecoder.decode("")));
        if (AdSwitch.getState(getConfig().getName()) != AdSwitch.State.OFF) {
            if (!isReady()) {
                AdEventTracker.warnDefault(AdEventTracker.INSTANCE, getPlacementId(), Intrinsics.stringPlus(getAdType(), StringDecoder.decode("")), null, 4, null);
                AdEventListener listener = (AdCallback) getListener();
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
        AdEventListener listener2 = (AdCallback) getListener();
        if (listener2 != null) {
            listener2.onAdFailed();
        }
    }

    public abstract String getPlacementId();

    /** The GroMore unit id of the request that this ad filled. */
    public final String getGroMoreAdPosId() {
        return getConfig().getId();
    }

    /** The app's own unit id of the request that this ad filled. */
    public final String getAmAdPosId() {
        return getConfig().getName();
    }
}
