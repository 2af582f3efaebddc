package sdk.ads.mediation.api.rewarded;

import android.app.Activity;

import org.lorvaria.mediation.core.AdSwitch;

import ads.mediation.loader.AdConfig;
import ads.mediation.loader.AdEventListener;
import ads.mediation.loader.AdWrapper;
import app.ads.core.mediation.loader.RewardCallback;
import app.camera.ActivityTracker;

/** A loaded rewarded ad: shown over the resumed activity, its events go to the listener, its reward to the callback. */
public abstract class AdHandle extends AdWrapper<AdEventListener, AdConfig> {

    public AdHandle(AdConfig config) {
        super(config);
    }

    public abstract String getPlacement();

    public abstract void show(RewardCallback callback);

    public final String getSlotId() {
        return getConfig().getId();
    }

    public final void notifyShown() {
        reportShow();
    }

    public final void notifyClicked() {
        reportLoad();
    }

    /** Bit 0 of the mask means the callback was left out. */
    public static void showDefault$default(AdHandle handle, RewardCallback callback, int mask, Object marker) {
        handle.show((mask & 1) != 0 ? null : callback);
    }

    /** Shown over the resumed activity when the ad is switched on and ready. */
    public abstract static class ActivityAdLoader extends AdHandle {

        public ActivityAdLoader(AdConfig config) {
            super(config);
        }

        public abstract void show(Activity activity, RewardCallback callback);

        @Override
        public final void show(RewardCallback callback) {
            Activity activity = ActivityTracker.getResumedActivity();
            if (activity == null || !isReady() || AdSwitch.getState(getConfig().getSource()) == AdSwitch.State.OFF) {
                AdEventListener listener = getListener();
                if (listener != null) {
                    listener.onAdFailed();
                }
                return;
            }
            show(activity, callback);
        }
    }
}
