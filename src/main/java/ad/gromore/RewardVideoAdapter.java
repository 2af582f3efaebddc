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
import app.ads.mediation.core.loader.AdActivityLoader;
import app.ads.mediation.core.model.AdData;
import app.ads.mediation.core.model.AdSlot;
import app.ads.util.AdEventTracker;
import ads.mediation.loader.AdLoader;
import app.ads.mediation.ecpm.EcpmUtils;
import app.camera.core.StringDecoder;

public final class RewardVideoAdapter extends AdActivityLoader<AdSlot, AdData> {

    public GMRewardAd rewardAd;

    @Override
    public AdLoader createLoader(Function0<Unit> callback) {
        return EcpmUtils.create(callback);
    }

    @Override
    public void doLoad(Activity activity, final AdSlot slot, final AdLoadListener<AdData> listener) {
        final GMRewardAd ad = new GMRewardAd(activity, slot.getSlotId());
        this.rewardAd = ad;
        ad.loadAd(new GMAdSlotRewardVideo.Builder().setMuted(true).setVolume(0f).setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()).setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()).setUseSurfaceView(false).setOrientation(1).setBidNotify(true).build(),new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                boolean bd = isBidding();
                String ecpmText = EcpmUtils.getEcpmText(ad);
                Double ecpmValue = EcpmUtils.getEcpmValue(ad);
                AdEventTracker.INSTANCE.info(StringDecoder.decode(""), describeSlot(slot) + ((Object) StringDecoder.decode("")) + ((Object) ecpmText) + ((Object) StringDecoder.decode("")) + ecpmValue + ((Object) StringDecoder.decode("")) + bd + ((Object) StringDecoder.decode("")) + ((Object) StringDecoder.decode(bd ? "" : "")) + '.');
                Preconditions2 data = new Preconditions2(ad, slot);
                // Bidding loads are handed on through notifyLoaded; the rest go to the listener.
                if (bd) {
                    notifyLoaded(slot, data);
                } else {
                    reportLoadSuccess(slot, ecpmText, ecpmValue, false);
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError error) {
                boolean bd = isBidding();
                AdEventTracker.warnDefault(AdEventTracker.INSTANCE, StringDecoder.decode(""), describeSlot(slot) + ((Object) StringDecoder.decode("")) + bd + ((Object) StringDecoder.decode("")) + ((Object) StringDecoder.decode(bd ? "" : "")) + ((Object) StringDecoder.decode("")) + error + '.', null, 4, null);
                if (bd) {
                    return;
                }
                retryLoad(slot, new AdSlotKey(SplashAdRef.AD_REF, new AdKey(String.valueOf(error.code), error.message)));
                listener.onFailure();
            }

            @Override
            public void onRewardVideoCached() {
                boolean bd = isBidding();
                String ecpmText = EcpmUtils.getEcpmText(ad);
                Double ecpmValue = EcpmUtils.getEcpmValue(ad);
                AdEventTracker.INSTANCE.info(StringDecoder.decode(""), describeSlot(slot) + ((Object) StringDecoder.decode("")) + ((Object) ecpmText) + ((Object) StringDecoder.decode("")) + ecpmValue + ((Object) StringDecoder.decode("")) + bd + ((Object) StringDecoder.decode("")));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GMRewardAd ad = this.rewardAd;
        if (ad != null) {
            ad.destroy();
        }
        this.rewardAd = null;
    }

    @Override
    public String getAdName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getPlatformName() {
        return StringDecoder.decode("");
    }
}
