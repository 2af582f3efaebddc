package org.lorvaria.mediation.ssp;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.ssp.init.MeiShuInit;
import org.lorvaria.ssplib.IRewardAdEventListener;
import org.lorvaria.ssplib.IRewardAdLoadListener;
import org.lorvaria.ssplib.SspRewardAd;
import org.lorvaria.ssplib.SspRewardAdLoader;

import app.ad.core.style.AdStyle;
import app.adblock.config.KeyValueConfig;
import ads.loader.base.BaseAdLoader;
import ads.loader.base.AdStateListener;
import app.ad.host.AdSourceLite;
import app.ad.sdk.model.AdWrapper;
import app.cache.util.StringUtils;

import app.camera.core.StringDecoder;

import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.bidding.sort.ResultCallback;

public class MeishuReward extends BaseCustomNetWork<AdSourceLite, AdStateListener> {

    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;

    public MeishuStaticRewardAd mMeishuStaticRewardAd;

    @Override
    public void loadAd(Context context, AdSourceLite adSource, AdStateListener adStateListener) {
        mMeishuStaticRewardAd = new MeishuStaticRewardAd(context, adSource, adStateListener);
        mMeishuStaticRewardAd.load();
    }

    @Override
    public void destroy() {
        if (mMeishuStaticRewardAd != null) {
            mMeishuStaticRewardAd.destroy();
        }
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isSupport() {
        boolean ret = false;
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            if (cls != null) {
                ret = true;
            }
        } catch (Throwable t) {
        }
        return ret;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        MeiShuInit.getInstance(context).initSsp();
    }

    public static class MeishuStaticRewardAd extends BaseAdLoader<SspRewardAd> {
        public boolean isLoaded;
        public Context mContext;
        public SspRewardAdLoader rewardAdLoader;
        public SspRewardAd mRewardAd;

        public MeishuStaticRewardAd(Context context, AdSourceLite adSource, AdStateListener mAdStateListener) {
            super(context, adSource, mAdStateListener);
            this.mContext = context;
        }

        @Override
        public void onHulkAdDestroy() {
            if (rewardAdLoader != null) {
                rewardAdLoader.destroy();
            }
        }

        @Override
        public void onHulkAdLoad() {
            if (TextUtils.isEmpty(getPlacementId())) {
                NameValuePair error = new NameValuePair(AdErrorCode.PLACEMENT_ID_EMPTY.code,
                        AdErrorCode.PLACEMENT_ID_EMPTY.message);
                fail(error, error.name);
                return;
            }
            String token = KeyValueConfig.getInstance(mContext).getAppIdForPlacement(getPlacementId());
            if (TextUtils.isEmpty(token)) {
                rewardAdLoader = new SspRewardAdLoader(mContext, mBaseAdParameter.sourceAppId, getPlacementId());
            } else {
                rewardAdLoader = new SspRewardAdLoader(mContext, mBaseAdParameter.sourceAppId, getPlacementId(), token);
            }
            loadRewardAd();
        }

        @Override
        public BaseAdLoader<SspRewardAd> onHulkAdSucceed(SspRewardAd value) {
            mBaseAdParameter.cacheExpireMs = value.getExpireTimeMills();
            return this;
        }

        @Override
        public boolean onHulkAdError(NameValuePair errorMessage) {
            return false;
        }

        @Override
        public void show() {
            if (mRewardAd != null) {
                notifyCallShowAd();
                mRewardAd.show();
            }
        }

        @Override
        public void setContentAd(SspRewardAd nativeAdData) {

        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.REWARD;
        }

        @Override
        public boolean isAdLoaded() {
            return isLoaded;
        }

        private void loadRewardAd() {
            rewardAdLoader.load(new IRewardAdLoadListener() {
                @Override
                public void loadSuccess(SspRewardAd ad) {
                    isLoaded = true;
                    mRewardAd = ad;
                    succeed(mRewardAd);
                    if (mBaseAdParameter != null && ad.getSspAdOffer() != null) {
                        mBaseAdParameter.title = ad.getSspAdOffer().getAdTitle();
                        mBaseAdParameter.adDescription = ad.getSspAdOffer().getAdDescription();
                        mBaseAdParameter.adUnitId = ad.getSspAdOffer().getAdMainImageUrl();
                    }

                    mRewardAd.setEventListener(new IRewardAdEventListener() {
                        @Override
                        public void onAdDisplay() {
                            notifyAdDisplayed();
                        }

                        @Override
                        public void onAdReward() {
                            notifyRewarded(new AdWrapper());
                        }

                        @Override
                        public void onAdClick() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onAdClose() {
                            notifyAdDismissed();
                        }
                    });
                }

                @Override
                public void loadFailed(String s, int i) {
                    isLoaded = false;
                    fail(MeiShuInit.getErrorCode(i, s), StringUtils.format(sourceTypeTag, StringDecoder.decode("") + i + StringDecoder.decode("") + s + StringDecoder.decode("")));
                }
            });
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        public final MeiShuAdBidding bidding = MeiShuAdBidding.of(
                () -> Optional.fromNullable(mRewardAd),
                new MeiShuAdBidding.Logger(StringDecoder.decode("")));

        @Override
        public void onReceive(@NonNull ResultCallback.BiddingResult biddingResult) {
            bidding.processBiddingResult(biddingResult, this);
        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return false;
        }

        @Override
        public long getExpiredTime() {
            return 0;
        }
    }
}
