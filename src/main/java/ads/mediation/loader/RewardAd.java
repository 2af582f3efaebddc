package ads.mediation.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lorvaria.mediation.core.AdSwitch;

import ads.mediation.loader.AdEventListener;

import app.ads.util.AdEventTracker;

import app.ui.common.util.ActivityProvider;
import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public abstract class RewardAd extends AdWrapper<AdEventListener, AdConfig> {

    public static abstract class ActivityAdLoader extends RewardAd {
        public abstract void loadWithActivity(@NonNull Activity activity, @Nullable AdResultCallback adResultCallback);

        // Bit 2 of the mask means the listener argument was left out.
        public static void loadWithActivityDefault(ActivityAdLoader activityAdLoader, Activity activity, AdResultCallback adResultCallback, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException(StringDecoder.decode(""));
            }
            activityAdLoader.loadWithActivity(activity, (i & 2) != 0 ? null : adResultCallback);
        }

        public ActivityAdLoader(@NonNull AdConfig adConfig) {
            super(adConfig);
            Intrinsics.checkNotNull(adConfig, StringDecoder.decode(""));
        }

        @Override
        public final void loadInternal(@Nullable AdResultCallback adResultCallback) {
            Activity appActivity = ActivityProvider.getTopActivity();
            if (appActivity == null) {
                AdEventTracker.warnDefault(AdEventTracker.INSTANCE, getLogTag(),
                        Intrinsics.stringPlus(describe(), StringDecoder.decode("")), null, 4, (Object) null);
                AdEventListener listener = getListener();
                if (listener != null) {
                    listener.onAdFailed();
                    return;
                }
                return;
            }
            loadWithActivityDefault(this, appActivity, adResultCallback, 0, (Object) null);
        }
    }

    @NonNull
    public abstract String getLogTag();

    public abstract void loadInternal(@Nullable AdResultCallback adResultCallback);

    public final void load(@Nullable AdResultCallback adResultCallback) {
        AdEventTracker adEventTracker = AdEventTracker.INSTANCE;
        adEventTracker.info(getLogTag(), Intrinsics.stringPlus(describe(), StringDecoder.decode("")));
        if (AdSwitch.getState(getConfig().getSource()) == AdSwitch.State.OFF) {
            AdEventTracker.warnDefault(adEventTracker, getLogTag(), Intrinsics.stringPlus(describe(), StringDecoder.decode("")), null, 4, (Object) null);
            AdEventListener listener = getListener();
            if (listener != null) {
                listener.onAdFailed();
                return;
            }
            return;
        }
        if (isReady()) {
            loadInternalDefault(this, adResultCallback, 0, (Object) null);
            return;
        }
        AdEventTracker.warnDefault(adEventTracker, getLogTag(), Intrinsics.stringPlus(describe(), StringDecoder.decode("")), null, 4, (Object) null);
        AdEventListener listener2 = getListener();
        if (listener2 != null) {
            listener2.onAdFailed();
        }
    }

    // Bit 1 of the mask means the listener argument was left out.
    public static void loadInternalDefault(RewardAd rewardAd, AdResultCallback adResultCallback, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException(StringDecoder.decode(""));
        }
        rewardAd.loadInternal((i & 1) != 0 ? null : adResultCallback);
    }

    // Bit 1 of the mask means the listener argument was left out.
    public static void loadDefault(RewardAd rewardAd, AdResultCallback adResultCallback, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException(StringDecoder.decode(""));
        }
        rewardAd.load((i & 1) != 0 ? null : adResultCallback);
    }

    public RewardAd(@NonNull AdConfig adConfig) {
        super(adConfig);
        Intrinsics.checkNotNull(adConfig, StringDecoder.decode(""));
    }
}
