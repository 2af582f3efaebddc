/*
 * Adapts the Baidu rewarded-video SDK to the mediation framework's custom-network contract. loadAd
 * waits for the shared Baidu initializer, then builds a nested loader and starts it; if
 * initialization fails, the error goes to the listener and no loader is made. The nested loader
 * creates a RewardVideoAd for the placement id and forwards SDK callbacks to the base loader's
 * notify, succeed and fail methods. Success is signalled only once the video has downloaded. An
 * isAdLoad flag gates show and is cleared after each show. Bidding eCPM and results go through a
 * BaiduAdBidding helper that reads the current ad through a supplier.
 */
package org.lorvaria.mediation.baidu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.google.common.base.Optional;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.mediation.core.NetworkInitializer;
import app.mediation.core.init.SharedNetworkInitializer;
import ads.loader.base.BaseAdLoader;
import ads.loader.base.AdStateListener;
import app.ad.host.AdSourceLite;
import adapter.loader.AdWrapper;
import app.cache.util.StringUtils;

import app.camera.core.StringDecoder;
import app.bidding.sort.ResultCallback;
import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.ads.crawl.AdCrawler;
import app.ad.core.style.AdStyle;

@SuppressLint("LongLogTag")
public class BaiduRewardAd extends BaseCustomNetWork<AdSourceLite, AdStateListener> {
    public static final String TAG = StringDecoder.decode("KR9VPkMjC1AxGDMPTjQfBStd");
    public static final boolean DEBUG = false;
    /**
     * Replaced on each successful init callback, so destroy reaches only the most recent loader.
     */
    public BaiduStaticRewardAd mBaiduStaticRewardAd;

    @Override
    public void init(Context mContext) {
        super.init(mContext);
        // Starts the shared Baidu initialization early; loadAd still waits for it through the
        // initialize callback.
        SharedNetworkInitializer.getInstance(BaiduInitializer.class).init(mContext);
    }

    @Override
    public boolean isSupport() {
        try {
            // Probes for an SDK class by name; any Throwable, such as a missing class or a linkage
            // error, makes the network unsupported.
            Class<?> clazz = Class.forName(StringDecoder.decode("AgVUew8AA10gQwwFWzQJEkRKMQZPC0k8QzMPTjQfBTxQMQgOK10="));
            return clazz != null;
        } catch (Throwable e) {
            return false;
        }
    }


    @Override
    public void loadAd(final Context context, final AdSourceLite rewardRequestParameter, final AdStateListener customEventListener) {
        SharedNetworkInitializer.getInstance(BaiduInitializer.class).initialize(context, new NetworkInitializer.InitializationListener() {
            @Override
            public void onSuccess() {
                mBaiduStaticRewardAd = new BaiduStaticRewardAd(context, rewardRequestParameter, customEventListener);
                mBaiduStaticRewardAd.load();
            }

            @Override
            public void onFailure() {
                NameValuePair error = new NameValuePair(AdErrorCode.NETWORK_INIT_FAILED.code, AdErrorCode.NETWORK_INIT_FAILED.message);
                // Init failure is reported through onAdLoaded with an error pair and a null ad.
                customEventListener.onAdLoaded(error, null);
            }
        });
    }

    @Override
    public void destroy() {
        // Null until initialization has succeeded at least once.
        if (mBaiduStaticRewardAd != null) {
            mBaiduStaticRewardAd.destroy();
        }
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("Aw4=");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("Aw5L");
    }

    /**
     * Wraps one RewardVideoAd; load goes through the base loader, which calls onHulkAdLoad, and
     * SDK events come back through rewardVideoAdListener.
     */
    public static class BaiduStaticRewardAd extends BaseAdLoader<RewardVideoAd> {
        public RewardVideoAd mRewardVideoAd;
        public boolean isAdLoad = false;
        public RewardVideoAd.RewardVideoAdListener rewardVideoAdListener = new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShow() {
                BaiduStaticRewardAd.this.notifyAdDisplayed();
            }

            @Override
            public void onAdClick() {
                BaiduStaticRewardAd.this.notifyAdClicked();
            }

            @Override
            public void onAdClose(float v) {
                // The float the SDK passes is ignored; any close counts as a dismissal.
                BaiduStaticRewardAd.this.notifyAdDismissed();
            }

            @Override
            public void onAdFailed(String s) {
                NameValuePair error = new NameValuePair(AdErrorCode.NETWORK_LOAD_FAILED.code, AdErrorCode.NETWORK_LOAD_FAILED.message);
                // The SDK's message is formatted with sourceTypeTag for the failure detail, while
                // the error code stays NETWORK_LOAD_FAILED.
                BaiduStaticRewardAd.this.fail(error, StringUtils.format(sourceTypeTag, s));
            }

            @Override
            public void onVideoDownloadSuccess() {
                // The flag and eCPM level are set before succeed, so code reacting to success
                // already sees the ad as ready and carrying its level.
                BaiduStaticRewardAd.this.isAdLoad = true;
                if (requestParameter != null) {
                    requestParameter.ecpmLevel = mRewardVideoAd.getECPMLevel();
                }
                BaiduStaticRewardAd.this.succeed(mRewardVideoAd);
            }

            @Override
            public void playCompletion() {
                BaiduStaticRewardAd.this.doOnVideoCompletion();
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onAdSkip(float readPercent) {
            }

            @Override
            public void onRewardVerify(boolean verify) {
                // The verify flag is not checked; every verify callback notifies a reward with an
                // empty AdWrapper.
                BaiduStaticRewardAd.this.notifyRewarded(new AdWrapper());
            }
        };

        public final AdSourceLite requestParameter;

        /**
         * The supplier reads mRewardVideoAd when called, so bidding sees the ad created later by
         * loadRewardAd or onHulkAdSucceed.
         */
        public final BaiduAdBidding bidding = BaiduAdBidding.ofRewardVideoAd(
                () -> Optional.fromNullable(mRewardVideoAd));

        public BaiduStaticRewardAd(Context context, AdSourceLite requestParameter, AdStateListener eventListener) {
            super(context, requestParameter, eventListener);
            this.mContext = context;
            this.requestParameter = requestParameter;
        }

        private void loadRewardAd(String unitId) {
            // A null mAdSize fails with INVALID_AD_SIZE before any SDK object is created.
            if (mAdSize == null) {
                NameValuePair error = new NameValuePair(AdErrorCode.INVALID_AD_SIZE.code, AdErrorCode.INVALID_AD_SIZE.message);
                fail(error, error.value);
                return;
            }
            mRewardVideoAd = new RewardVideoAd(mContext, unitId, rewardVideoAdListener, false);
            mRewardVideoAd.load();
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // A new crawler is built on each call, reading the current ad lazily through the same
            // kind of supplier as bidding.
            return new AdvertiserCrawlers.RewardVideoAdCrawler(
                    () -> Optional.fromNullable(mRewardVideoAd));
        }

        @Override
        @NonNull
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoad;
        }

        @Override
        public long getExpiredTime() {
            // 60 * 60 * 1000 = 3,600,000 ms, one hour.
            return 60 * 60 * 1000;
        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return true;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public BaseAdLoader<RewardVideoAd> onHulkAdSucceed(RewardVideoAd successResult) {
            mRewardVideoAd = successResult;
            return this;
        }

        @Override
        public void onHulkAdLoad() {
            // An empty or null placement id fails at once and no request is made.
            if (TextUtils.isEmpty(mPlacementId)) {
                NameValuePair error = new NameValuePair(AdErrorCode.PLACEMENT_ID_EMPTY.code, AdErrorCode.PLACEMENT_ID_EMPTY.message);
                fail(error, error.value);
                return;
            }
            // Cleared before the new request so readiness from an earlier ad is not reported while
            // this one downloads.
            isAdLoad = false;
            loadRewardAd(mPlacementId);
        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public boolean onHulkAdError(NameValuePair error) {
            return false;
        }

        @Override
        public void setContentAd(RewardVideoAd contentAd) {
        }

        @Override
        public void show() {
            if (null != mRewardVideoAd) {
                // Shows only after a download success; clearing the flag afterwards makes a second
                // show call a no-op until the next download succeeds.
                if (isAdLoad) {
                    notifyCallShowAd();
                    mRewardVideoAd.show();
                    isAdLoad = false;
                }
            }
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.REWARD_VIDEO;
        }

        @Override
        public void onReceive(@NonNull ResultCallback.BiddingResult biddingResult) {
            // Bidding outcomes are handed to the helper together with this loader.
            bidding.processBiddingResult(biddingResult, this);
        }
    }
}
