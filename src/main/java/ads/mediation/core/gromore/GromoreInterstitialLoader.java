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
import ads.mediation.loader.AdLoader.ActivityAdLoader;
import ad.mediation.platform.gromore.GromoreInterstitialAd;
import app.ads.core3.AdSlotConfig;
import app.ads.core3.BaseAdLoader;
import app.ads.util.AdEventTracker;
import app.ads.mediation.loader.util.Cancellable;
import app.camera.core.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GromoreInterstitialLoader
        extends ActivityAdLoader<AdSlotConfig, BaseAdLoader> {

    public GMInterstitialFullAd interstitialAd;

    @Override
    public String getSourceName() {
        return StringDecoder.decode("");
    }

    @Override
    public Cancellable createTask(Function0<Unit> onReady) {
        return EcpmUtils.whenConfigLoaded(onReady);
    }

    @Override
    public void loadWithActivity(final Activity activity,
                     final AdSlotConfig config,
                     final AdLoadListener<BaseAdLoader> listener) {
        final GMInterstitialFullAd fullAd = new GMInterstitialFullAd(activity, config.getId());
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
                final boolean bidding = isCancelled();
                AdEventTracker.warnDefault(
                        AdEventTracker.INSTANCE,
                        StringDecoder.decode(""),
                        describe(config) + StringDecoder.decode("")
                                + bidding + StringDecoder.decode("")
                                + (bidding ? StringDecoder.decode("") : StringDecoder.decode(""))
                                + StringDecoder.decode("") + error + '.',
                        null, 4, null
                );
                // in bidding mode the failure is not passed on to the listener
                if (bidding) return;
                reportError(config, new AdSlotKey(SplashAdRef.CURRENT,
                        new AdKey(String.valueOf(error.code), error.message)));
                listener.onFailure();
            }

            @Override
            public void onInterstitialFullAdLoad() {
                final boolean bidding = isCancelled();
                final String network = EcpmUtils.getAdNetworkRitId(fullAd);
                final Double ecpmValue = EcpmUtils.getPreEcpm(fullAd);
                AdEventTracker.INSTANCE.info(
                        StringDecoder.decode(""),
                        describe(config) + StringDecoder.decode("")
                                + network + StringDecoder.decode("")
                                + ecpmValue + StringDecoder.decode("")
                                + bidding + StringDecoder.decode("")
                                + (bidding ? StringDecoder.decode("") : StringDecoder.decode(""))
                                + '.'
                );
                final GromoreInterstitialAd gromoreInterstitialAd = new GromoreInterstitialAd(fullAd, config);
                // in bidding mode the loaded ad goes to the bidding flow instead of the listener
                if (bidding) {
                    put(config, gromoreInterstitialAd);
                } else {
                    reportResult(config, network, ecpmValue, false);
                    listener.onSuccess(gromoreInterstitialAd);
                }
            }

            @Override
            public void onInterstitialFullCached() {
                final boolean bidding = isCancelled();
                final String network = EcpmUtils.getAdNetworkRitId(fullAd);
                final Double ecpmValue = EcpmUtils.getPreEcpm(fullAd);
                AdEventTracker.INSTANCE.info(
                        StringDecoder.decode(""),
                        describe(config) + StringDecoder.decode("") + network
                                + StringDecoder.decode("") + ecpmValue
                                + StringDecoder.decode("") + bidding
                                + StringDecoder.decode("")
                );
            }
        });
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }

    @Override
    public void cancel() {
        super.cancel();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = null;
    }
}
