package ad.mediation.platform.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;

import ads.mediation.loader.AdEventListener;
import app.ads.core3.AdSlotConfig;
import app.ads.core3.BaseAdLoader.ActivityBoundLoader;
import app.ads.util.AdEventTracker;
import app.ads.mediation.ecpm.EcpmUtils;
import kotlin.jvm.internal.Intrinsics;
import app.camera.core.StringDecoder;

public final class GromoreInterstitialAd extends ActivityBoundLoader {

    public final GMInterstitialFullAd ad;

    public GromoreInterstitialAd(GMInterstitialFullAd ad, AdSlotConfig settings) {
        super(settings);
        Intrinsics.checkNotNull(ad, StringDecoder.decode(""));
        Intrinsics.checkNotNull(settings, StringDecoder.decode(""));
        this.ad = ad;
    }

    @Override
    public void destroy() {
        AdEventTracker.warnDefault(AdEventTracker.INSTANCE, getPlacementId(), Intrinsics.stringPlus(getAdType(), StringDecoder.decode("")), null, 4, null);
        ad.setAdInterstitialFullListener(null);
        ad.destroy();
    }

    // Static accessors used by the listener created in show().
    public static final void reportClick(GromoreInterstitialAd gromoreInterstitialAd) {
        gromoreInterstitialAd.reportLoad();
    }

    public static final void reportImpression(GromoreInterstitialAd gromoreInterstitialAd) {
        gromoreInterstitialAd.reportShow();
    }

    public static final String adType(GromoreInterstitialAd gromoreInterstitialAd) {
        return gromoreInterstitialAd.getAdType();
    }

    @Override
    public String getPlacementId() {
        return StringDecoder.decode("");
    }

    @Override
    public Double getEcpm() {
        return EcpmUtils.getPreEcpm(this.ad);
    }

    @Override
    public boolean isReady() {
        return this.ad.isReady();
    }

    @Override
    public String getNetworkName() {
        return EcpmUtils.getAdNetworkRitId(this.ad);
    }

    @Override
    public void showInActivity(Activity activity) {
        Intrinsics.checkNotNull(activity, StringDecoder.decode(""));
        GMInterstitialFullAdListener listener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                AdEventTracker.INSTANCE.info(GromoreInterstitialAd.this.getPlacementId(), adType(GromoreInterstitialAd.this) + StringDecoder.decode("") + GromoreInterstitialAd.this.getEcpm() + StringDecoder.decode("") + GromoreInterstitialAd.this.getNetworkName() + ".");
                reportImpression(GromoreInterstitialAd.this);
                AdEventListener listener2 = GromoreInterstitialAd.this.getListener();
                if (listener2 != null) {
                    listener2.onAdImpression();
                }
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                Intrinsics.checkNotNull(adError, StringDecoder.decode(""));
                AdEventTracker.warnDefault(AdEventTracker.INSTANCE, GromoreInterstitialAd.this.getPlacementId(), adType(GromoreInterstitialAd.this) + StringDecoder.decode("") + GromoreInterstitialAd.this.getEcpm() + StringDecoder.decode("") + GromoreInterstitialAd.this.getNetworkName() + StringDecoder.decode("") + adError, null, 4, null);
                AdEventListener listener2 = GromoreInterstitialAd.this.getListener();
                if (listener2 != null) {
                    listener2.onAdFailed();
                }
            }

            @Override
            public void onAdOpened() {
                AdEventTracker.INSTANCE.info(GromoreInterstitialAd.this.getPlacementId(), Intrinsics.stringPlus(adType(GromoreInterstitialAd.this), StringDecoder.decode("")));
            }

            @Override
            public void onAdLeftApplication() {
                AdEventTracker.INSTANCE.info(GromoreInterstitialAd.this.getPlacementId(), Intrinsics.stringPlus(adType(GromoreInterstitialAd.this), StringDecoder.decode("")));
            }

            @Override
            public void onInterstitialFullClosed() {
                AdEventTracker.INSTANCE.info(GromoreInterstitialAd.this.getPlacementId(), adType(GromoreInterstitialAd.this) + StringDecoder.decode("") + GromoreInterstitialAd.this.getEcpm() + StringDecoder.decode("") + GromoreInterstitialAd.this.getNetworkName());
                AdEventListener listener2 = GromoreInterstitialAd.this.getListener();
                if (listener2 != null) {
                    listener2.onAdDismissed();
                }
            }

            @Override
            public void onInterstitialFullClick() {
                AdEventTracker.INSTANCE.info(GromoreInterstitialAd.this.getPlacementId(), adType(GromoreInterstitialAd.this) + StringDecoder.decode("") + GromoreInterstitialAd.this.getEcpm() + StringDecoder.decode("") + GromoreInterstitialAd.this.getNetworkName());
                reportClick(GromoreInterstitialAd.this);
                AdEventListener listener2 = GromoreInterstitialAd.this.getListener();
                if (listener2 != null) {
                    listener2.onAdClicked();
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Intrinsics.checkNotNull(rewardItem, StringDecoder.decode(""));
                AdEventTracker.INSTANCE.info(GromoreInterstitialAd.this.getPlacementId(), adType(GromoreInterstitialAd.this) + StringDecoder.decode("") + rewardItem.rewardVerify() + StringDecoder.decode("") + rewardItem.getRewardName() + StringDecoder.decode("") + rewardItem.getAmount() + StringDecoder.decode("") + rewardItem.getCustomData() + ")");
            }

            @Override
            public void onVideoError() {
                AdEventTracker.warnDefault(AdEventTracker.INSTANCE, GromoreInterstitialAd.this.getPlacementId(), Intrinsics.stringPlus(adType(GromoreInterstitialAd.this), StringDecoder.decode("")), null, 4, null);
            }

            @Override
            public void onSkippedVideo() {
                AdEventTracker.INSTANCE.info(GromoreInterstitialAd.this.getPlacementId(), Intrinsics.stringPlus(adType(GromoreInterstitialAd.this), StringDecoder.decode("")));
            }

            @Override
            public void onVideoComplete() {
                AdEventTracker.INSTANCE.info(GromoreInterstitialAd.this.getPlacementId(), Intrinsics.stringPlus(adType(GromoreInterstitialAd.this), StringDecoder.decode("")));
            }
        };
        this.ad.setAdInterstitialFullListener(listener);
        this.ad.showAd(activity);
    }
}
