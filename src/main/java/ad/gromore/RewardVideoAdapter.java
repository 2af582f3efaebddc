package ad.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ads.mediation.loader.AdKey;
import ads.mediation.loader.AdLoadListener;
import ads.mediation.loader.AdSlotKey;
import ads.mediation.loader.SplashAdRef;
import ads.mediation.loader.AdConfig;
import app.ads.core.gromore.RewardAdapter;
import ads.mediation.loader.RewardAd;
import app.ads.util.AdEventTracker;
import ads.mediation.loader.AdLoader;
import app.ads.mediation.ecpm.EcpmUtils;
import app.camera.core.StringDecoder;

public final class RewardVideoAdapter extends AdLoader.ActivityAdLoader<AdConfig, RewardAd> {

    public GMRewardAd rewardAd;

    @Override
    public app.ads.mediation.loader.util.Cancellable createTask(Function0<Unit> callback) {
        return EcpmUtils.whenConfigLoaded(callback);
    }

    @Override
    public void loadWithActivity(Activity activity, final AdConfig slot, final AdLoadListener<ads.mediation.loader.RewardAd> listener) {
        final GMRewardAd ad = new GMRewardAd(activity, slot.getId());
        this.rewardAd = ad;
        ad.loadAd(new GMAdSlotRewardVideo.Builder().setMuted(true).setVolume(0f).setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()).setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()).setUseSurfaceView(false).setOrientation(1).setBidNotify(true).build(),new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                boolean bd = isCancelled();
                String ecpmText = EcpmUtils.getAdNetworkRitId(ad);
                Double ecpmValue = EcpmUtils.getPreEcpm(ad);
                AdEventTracker.INSTANCE.info(StringDecoder.decode(""), describe(slot) + ((Object) StringDecoder.decode("")) + ((Object) ecpmText) + ((Object) StringDecoder.decode("")) + ecpmValue + ((Object) StringDecoder.decode("")) + bd + ((Object) StringDecoder.decode("")) + ((Object) StringDecoder.decode(bd ? "" : "")) + '.');
                RewardAdapter data = new RewardAdapter(ad, slot);
                // Bidding loads are handed on through notifyLoaded; the rest go to the listener.
                if (bd) {
                    put(slot, data);
                } else {
                    reportResult(slot, ecpmText, ecpmValue, false);
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError error) {
                boolean bd = isCancelled();
                AdEventTracker.warnDefault(AdEventTracker.INSTANCE, StringDecoder.decode(""), describe(slot) + ((Object) StringDecoder.decode("")) + bd + ((Object) StringDecoder.decode("")) + ((Object) StringDecoder.decode(bd ? "" : "")) + ((Object) StringDecoder.decode("")) + error + '.', null, 4, null);
                if (bd) {
                    return;
                }
                reportError(slot, new AdSlotKey(SplashAdRef.AD_REF, new AdKey(String.valueOf(error.code), error.message)));
                listener.onFailure();
            }

            @Override
            public void onRewardVideoCached() {
                boolean bd = isCancelled();
                String ecpmText = EcpmUtils.getAdNetworkRitId(ad);
                Double ecpmValue = EcpmUtils.getPreEcpm(ad);
                AdEventTracker.INSTANCE.info(StringDecoder.decode(""), describe(slot) + ((Object) StringDecoder.decode("")) + ((Object) ecpmText) + ((Object) StringDecoder.decode("")) + ecpmValue + ((Object) StringDecoder.decode("")) + bd + ((Object) StringDecoder.decode("")));
            }
        });
    }

    @Override
    public void cancel() {
        super.cancel();
        GMRewardAd ad = this.rewardAd;
        if (ad != null) {
            ad.destroy();
        }
        this.rewardAd = null;
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceName() {
        return StringDecoder.decode("");
    }
}
