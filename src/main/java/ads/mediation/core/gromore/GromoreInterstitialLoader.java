package ads.mediation.core.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import app.ads.mediation.ecpm.EcpmUtils;
import ads.mediation.loader.AdKey;
import ads.mediation.loader.AdLoadListener;
import ads.mediation.loader.AdSlotKey;
import ads.mediation.loader.SplashAdRef;
import ads.mediation.loader.ActivityAdLoader;
import app.ads.core3.AdSlotConfig;
import app.ads.core3.BaseAdLoader;
import app.ads.util.AdEventTracker;
import ads.mediation.core.loader.tracking.EcpmInfo;
import app.camera.core.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GromoreInterstitialLoader
        extends ActivityAdLoader<AdSlotConfig, BaseAdLoader> {

    public GMInterstitialFullAd interstitialAd;

    @Override
    public String getPlatformName() {
        return StringDecoder.decode("");
    }

    @Override
    public EcpmInfo prepare(Function0<Unit> onReady) {
        return EcpmUtils.buildInfo(onReady);
    }

    @Override
    public void load(final Activity activity,
                     final AdSlotConfig config,
                     final AdLoadListener<BaseAdLoader> listener) {
        final GMInterstitialFullAd fullAd = new GMInterstitialFullAd(activity, config.getAdSlotId());
        // 持有引用以便 destroy()
        interstitialAd = fullAd;

        final GMAdSlotInterstitialFull slot =
                new GMAdSlotInterstitialFull.Builder()
                        .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                        .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                        .setImageAdSize(600, 600)
                        .setMuted(true)
                        .setVolume(0)
                        .setOrientation(android.content.res.Configuration.ORIENTATION_PORTRAIT)
                        .setBidNotify(true)
                        .build();

        fullAd.loadAd(slot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError error) {
                final boolean bidding = isBidding();
                AdEventTracker.warnDefault(
                        AdEventTracker.INSTANCE,
                        StringDecoder.decode(""),
                        describeConfig(config) + StringDecoder.decode("")
                                + bidding + StringDecoder.decode("")
                                + (bidding ? StringDecoder.decode("") : StringDecoder.decode(""))
                                + StringDecoder.decode("") + error + '.',
                        null, 4, null
                );
                // in bidding mode the failure is not passed on to the listener
                if (bidding) return;
                retryLoad(config, new AdSlotKey(SplashAdRef.CURRENT,
                        new AdKey(String.valueOf(error.code), error.message)));
                listener.onFailure();
            }

            @Override
            public void onInterstitialFullAdLoad() {
                final boolean bidding = isBidding();
                final String network = EcpmUtils.getNetwork(fullAd);
                final Double ecpmValue = EcpmUtils.getEcpm(fullAd);
                AdEventTracker.INSTANCE.log(
                        StringDecoder.decode(""),
                        describeConfig(config) + StringDecoder.decode("")
                                + network + StringDecoder.decode("")
                                + ecpmValue + StringDecoder.decode("")
                                + bidding + StringDecoder.decode("")
                                + (bidding ? StringDecoder.decode("") : StringDecoder.decode(""))
                                + '.'
                );
                final AdSettings adSettings = new AdSettings(fullAd, config);
                // in bidding mode the loaded ad goes to the bidding flow instead of the listener
                if (bidding) {
                    notifyLoaded(config, adSettings);
                } else {
                    reportResult(config, network, ecpmValue, false);
                    listener.onLoaded(adSettings);
                }
            }

            @Override
            public void onInterstitialFullCached() {
                final boolean bidding = isBidding();
                final String network = EcpmUtils.getNetwork(fullAd);
                final Double ecpmValue = EcpmUtils.getEcpm(fullAd);
                AdEventTracker.INSTANCE.log(
                        StringDecoder.decode(""),
                        describeConfig(config) + StringDecoder.decode("") + network
                                + StringDecoder.decode("") + ecpmValue
                                + StringDecoder.decode("") + bidding
                                + StringDecoder.decode("")
                );
            }
        });
    }

    @Override
    public String getLogTag() {
        return StringDecoder.decode("");
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = null;
    }
}
