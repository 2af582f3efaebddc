/*
 * Adapts the ad SDK's FullScreenVideoAd to the mediation framework's interstitial contract. loadAd
 * first waits for the shared network initializer; only on its success does it build a
 * BaiduStaticInterstitialAd and call load on it. onHulkAdLoad checks the placement, and
 * loadInteractionAd creates the SDK ad wired to the listener field. That listener turns SDK
 * callbacks into the base class's succeed, fail and notify calls, and show plays an ad only after
 * a completed load. Bidding eCPM and advertiser crawling read the SDK ad through suppliers, so
 * they see whatever mFullScreenVideoAd holds when they are called.
 */
package org.lorvaria.mediation.baidu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.google.common.base.Optional;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.mediation.core.NetworkInitializer;
import app.mediation.core.init.SharedNetworkInitializer;
import ad.interstitial.base.BaseInterstitialAd;
import ad.interstitial.base.AdInteractionListener;
import app.ad.host.AdSourceLite;
import app.cache.util.StringUtils;

import app.camera.core.StringDecoder;
import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.ad.core.style.AdStyle;
import app.bidding.sort.ResultCallback;
import app.ads.crawl.AdCrawler;

/**
 * 插屏广告
 */
@SuppressLint("LongLogTag")
public class BaiduInterstitialFullScreenAd extends BaseCustomNetWork<AdSourceLite, AdInteractionListener> {

    public static final String TAG = StringDecoder.decode("KR9VPkMjC1AxGCgETTAfEh5QIQQABn8gAQ05WicIBAR4MQ==");

    public static final boolean DEBUG = false;


    /**
     * Holds the wrapper built by the latest successful initialization in loadAd; it stays null if
     * no load has reached that point.
     */
    public BaiduStaticInterstitialAd mBaiduStaticInterstitialAd;


    @Override
    public void destroy() {

        // Null when destroy runs before any initialization succeeded.
        if (mBaiduStaticInterstitialAd != null) {
            mBaiduStaticInterstitialAd.destroy();
        }

    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("Aw5fIw==");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("Aw4=");
    }

    @Override
    public void init(Context context) {
        super.init(context);

        // The initializer is fetched by its class, so adapters that ask getInstance for the same
        // class get the same instance.
        SharedNetworkInitializer.getInstance(BaiduInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            // Support depends only on whether the named class can be loaded; any Throwable,
            // including ClassNotFoundException or linkage errors, falls through to return false.
            Class<?> aClass = Class.forName(StringDecoder.decode("AgVUew8AA10gQwwFWzQJEkRKMQZPC0k8QycfVTk+AhhcMAM3A10wAiAO"));
            if (aClass != null) {
                return true;
            }
        } catch (Throwable e) {

        }

        return false;
    }


    @Override
    public void loadAd(final Context context, final AdSourceLite interstitialRequestParameter, final AdInteractionListener customEventListener) {

        // The wrapper is created only inside onSuccess, so a failed initialization leaves
        // mBaiduStaticInterstitialAd at its previous value.
        SharedNetworkInitializer.getInstance(BaiduInitializer.class).initialize(context, new NetworkInitializer.InitializationListener() {

            @Override
            public void onSuccess() {

                mBaiduStaticInterstitialAd = new BaiduStaticInterstitialAd(context, interstitialRequestParameter, customEventListener);
                mBaiduStaticInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                // Initialization failure reaches the listener as an INTERNAL_ERROR pair with a
                // null ad.
                NameValuePair nameValuePair = new NameValuePair(AdErrorCode.INTERNAL_ERROR.code, AdErrorCode.INTERNAL_ERROR.message);
                customEventListener.onAdLoaded(nameValuePair, null);
            }
        });


    }

    public static class BaiduStaticInterstitialAd extends BaseInterstitialAd<FullScreenVideoAd> {

        public final AdSourceLite requestParameter;

        public FullScreenVideoAd mFullScreenVideoAd;
        /**
         * Set by the SDK's onAdLoaded callback, and cleared when a load starts and when show
         * begins, so a loaded ad is shown at most once.
         */
        public boolean isAdLoaded;

        public final BaiduAdBidding bidding;

        public BaiduStaticInterstitialAd(Context context, AdSourceLite requestParameter, AdInteractionListener baseAdLoadListener) {
            super(context, requestParameter, baseAdLoadListener);
            mContext = context;
            this.requestParameter = requestParameter;

            // The supplier lets bidding read mFullScreenVideoAd when it is used, not at
            // construction, when the field is still null.
            bidding = BaiduAdBidding.ofFullScreenVideoAd(
                    () -> Optional.fromNullable(mFullScreenVideoAd)
            );
        }

        @Override
        public void show() {
            // Without both an SDK ad and a completed load, show does nothing and reports nothing.
            if (mFullScreenVideoAd != null && isAdLoaded) {
                notifyCallShowAd();

                // Cleared before the SDK show so a repeated show call returns early instead of
                // playing the same ad again.
                this.isAdLoaded = false;

                mFullScreenVideoAd.show();
            }
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public void onHulkAdDestroy() {
            if (mFullScreenVideoAd != null) {
                mFullScreenVideoAd = null;
            }
        }

        @Override
        public void onHulkAdLoad() {

            // A null or empty placement fails with EMPTY_PLACEMENT before any SDK object is
            // created.
            if (TextUtils.isEmpty(mPlacementId)) {
                NameValuePair nameValuePair = new NameValuePair(AdErrorCode.EMPTY_PLACEMENT.code, AdErrorCode.EMPTY_PLACEMENT.message);
                fail(nameValuePair, nameValuePair.name);
                return;
            }

            // Reset first so isAdLoaded reports false until the new ad's onAdLoaded callback
            // fires.
            isAdLoaded = false;
            loadInteractionAd(mPlacementId);
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // A new crawler is built on each call, and it reads the current SDK ad through the
            // supplier.
            return new AdvertiserCrawlers.FullScreenVideoAdCrawler(() -> Optional.fromNullable(mFullScreenVideoAd));
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL;
        }

        @Override
        public boolean onHulkAdError(NameValuePair nameValuePair) {
            return false;
        }

        @Override
        public BaseInterstitialAd<FullScreenVideoAd> onHulkAdSucceed(FullScreenVideoAd fullScreenVideoAd) {

            this.mFullScreenVideoAd = fullScreenVideoAd;

            return this;
        }

        @Override
        public boolean isVideoType() {
            return true;
        }

        @Override
        public void setContentAd(FullScreenVideoAd fullScreenVideoAd) {

        }

        @Override
        public long getExpiredTime() {
            // 30 * 60 * 1000 = 1,800,000 milliseconds, so the expiry time is 30 minutes.
            return 30 * 60 * 1000;
        }

        @Override
        public void onReceive(@NonNull ResultCallback.BiddingResult result) {
            // The bidding result is handed to the bidding helper together with this wrapper.
            bidding.processBiddingResult(result, this);
        }

        private void loadInteractionAd(String placementId) {
            if (TextUtils.isEmpty(placementId)) {
                NameValuePair nameValuePair = new NameValuePair(AdErrorCode.EMPTY_PLACEMENT.code, AdErrorCode.EMPTY_PLACEMENT.message);
                fail(nameValuePair, nameValuePair.name);
                return;
            }
            // Passing the listener field routes every SDK callback for this ad back to this
            // wrapper's state and notifications.
            mFullScreenVideoAd = new FullScreenVideoAd(mContext, placementId, mFullScreenVideoAdListener);
            mFullScreenVideoAd.load();

        }

        private void sendFail() {
            NameValuePair nameValuePair = new NameValuePair(AdErrorCode.INTERNAL_ERROR.code, AdErrorCode.INTERNAL_ERROR.message);
            fail(nameValuePair, nameValuePair.name);
        }


        /**
         * As an instance field initializer it runs before the constructor body, so it is ready
         * before any load can create the SDK ad.
         */
        public FullScreenVideoAd.FullScreenVideoAdListener mFullScreenVideoAdListener = new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                notifyAdDisplayed();
            }

            @Override
            public void onAdClick() {
                notifyAdClicked();
            }

            @Override
            public void onAdClose(float v) {
                notifyAdDismissed();
            }

            @Override
            public void onAdFailed(String errorMsg) {
                NameValuePair nameValuePair;
                // An empty or null message becomes UNKNOWN_ERROR; otherwise the SDK message itself
                // becomes the pair's name, and fixed strings fill the other fields.
                if (TextUtils.isEmpty(errorMsg)) {
                    nameValuePair = new NameValuePair(AdErrorCode.UNKNOWN_ERROR.code, AdErrorCode.UNKNOWN_ERROR.message);
                } else {
                    nameValuePair = new NameValuePair(errorMsg, StringDecoder.decode("FARSOwIW"),
                            StringDecoder.decode("Aw4D")+errorMsg, StringDecoder.decode("FARSOwIW"));
                }
                // The failure text formats sourceTypeTag with the pair's name and value placed
                // between fixed separators.
                fail(nameValuePair, StringUtils.format(sourceTypeTag, StringDecoder.decode("SQ==") + nameValuePair.name + StringDecoder.decode("TQ==") + nameValuePair.value + StringDecoder.decode("SA==")));
            }

            @Override
            public void onAdLoaded() {
                isAdLoaded = true;
                if (requestParameter != null) {
                    // The SDK's eCPM level is copied into the request parameter before succeed, so
                    // it is already set when success is reported.
                    requestParameter.ecpmLevel = mFullScreenVideoAd.getECPMLevel();
                }
                succeed(mFullScreenVideoAd);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void playCompletion() {
                // Video completion is forwarded to the base class; the skip and download callbacks
                // are left empty.
                doOnVideoCompletion();
            }

            @Override
            public void onAdSkip(float percentage) {

            }
        };

    }
}
