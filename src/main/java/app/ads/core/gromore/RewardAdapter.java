package app.ads.core.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;

import app.ads.mediation.ecpm.EcpmUtils;
import ads.mediation.loader.AdEventListener;
import ads.mediation.loader.AdConfig;
import ads.mediation.loader.RewardAd;
import ads.mediation.loader.AdResultCallback;
import app.ads.core.mediation.loader.RewardTypeProvider;
import app.ads.util.AdEventTracker;
import app.camera.core.StringDecoder;

public final class RewardAdapter extends RewardAd.ActivityAdLoader {

    public final GMRewardAd rewardAd;

    public RewardAdapter(GMRewardAd rewardAd, AdConfig config) {
        super(config);
        this.rewardAd = rewardAd;
    }

    @Override
    public String getLogTag() {
        return StringDecoder.decode("");
    }

    @Override
    public void destroy() {
        AdEventTracker.warnDefault(AdEventTracker.INSTANCE, getLogTag(),
                describe() + StringDecoder.decode(""),
                null, 4, null);
        rewardAd.setRewardAdListener(null);
        rewardAd.destroy();
    }

    @Override
    public Double getEcpm() {
        return EcpmUtils.getPreEcpm(rewardAd);
    }

    @Override
    public boolean isReady() {
        return rewardAd.isReady();
    }

    @Override
    public String getNetworkName() {
        return EcpmUtils.getAdNetworkRitId(rewardAd);
    }

    @Override
    public void loadWithActivity(final Activity activity, final AdResultCallback callback) {
        GMRewardedAdListener listener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                AdEventTracker.INSTANCE.info(getLogTag(),
                        describe() + StringDecoder.decode("") + getEcpm() + StringDecoder.decode("") + getNetworkName() + ".");
                reportShow();
                AdEventListener listener = getListener();
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onRewardClick() {
                AdEventTracker.INSTANCE.info(getLogTag(),
                        describe() + StringDecoder.decode("") + getEcpm() + StringDecoder.decode("") + getNetworkName());
                reportLoad();
                AdEventListener listener = getListener();
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onRewardVerify(final RewardItem item) {
                AdEventTracker.INSTANCE.info(getLogTag(),
                        describe() + StringDecoder.decode("") + item.rewardVerify() + StringDecoder.decode("") + item.getRewardName()
                                + StringDecoder.decode("") + item.getAmount() + StringDecoder.decode("") + item.getCustomData() + ")");
                if (callback != null) {
                    callback.onResult(new RewardTypeProvider() {

                        @Override
                        public String getType() {
                            return item.getRewardName();
                        }
                    });
                }
            }

            @Override
            public void onRewardedAdClosed() {
                AdEventTracker.INSTANCE.info(getLogTag(),
                        describe() + StringDecoder.decode("") + getEcpm() + StringDecoder.decode("") + getNetworkName());
                AdEventListener listener = getListener();
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onSkippedVideo() {
                AdEventTracker.INSTANCE.info(getLogTag(), describe() + StringDecoder.decode(""));
            }

            @Override
            public void onVideoComplete() {
                AdEventTracker.INSTANCE.info(getLogTag(), describe() + StringDecoder.decode(""));
            }

            @Override
            public void onVideoError() {
                AdEventTracker.warnDefault(AdEventTracker.INSTANCE, getLogTag(), describe() + StringDecoder.decode(""), null, 4, null);
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                AdEventTracker.warnDefault(AdEventTracker.INSTANCE, getLogTag(),
                        describe() + StringDecoder.decode("") + getEcpm() + StringDecoder.decode("") + getNetworkName() + StringDecoder.decode("") + error, null, 4, null);
                AdEventListener listener = getListener();
                if (listener != null) {
                    listener.onAdFailed();
                }
            }
        };
        rewardAd.setRewardAdListener(listener);
        rewardAd.showRewardAd(activity);
    }
}
