package org.lorvaria.mediation.baidu.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.baidu.activity.CarrierForDialog;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.mediation.core.init.SharedNetworkInitializer;
import app.mediation.core.NetworkInitializer;
import ad.interstitial.base.BaseInterstitialAd;
import ad.interstitial.base.AdInteractionListener;
import app.ad.host.AdSourceLite;
import app.ad.util.NameValuePair;
import app.ad.util.AdErrorCode;
import app.ad.util.AppContextHolder;
import app.ads.crawl.AdCrawler;
import app.ad.core.style.AdStyle;
import app.bidding.sort.ResultCallback;
import app.cache.util.StringUtils;

import app.camera.core.StringDecoder;

/**
 * Baidu express interstitial ad adapter.
 */
@SuppressLint("LongLogTag")
public class BaiduExpressInterstitialAd extends BaseCustomNetWork<AdSourceLite, AdInteractionListener> {

    public static final boolean DEBUG = false;
    public static final String TAG = StringDecoder.decode("");
    public BaiduStaticExpressInterstitialAd mBaiduStaticExpressInterstitialAd;

    @Override
    public void destroy() {
        if (mBaiduStaticExpressInterstitialAd != null) {
            mBaiduStaticExpressInterstitialAd.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }


    @Override
    public void init(Context context) {
        super.init(context);
        SharedNetworkInitializer.getInstance(BaiduInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            Class<?> aClass = Class.forName(StringDecoder.decode(""));
            if (aClass != null) {
                return true;
            }
        } catch (Throwable e) {

        }
        return false;
    }

    @Override
    public void loadAd(final Context context, final AdSourceLite interstitialRequestParameter, final AdInteractionListener customEventListener) {
        SharedNetworkInitializer.getInstance(BaiduInitializer.class).initialize(context, new NetworkInitializer.InitializationListener() {
            @Override
            public void onSuccess() {
                mBaiduStaticExpressInterstitialAd = new BaiduStaticExpressInterstitialAd(context, interstitialRequestParameter, customEventListener);
                mBaiduStaticExpressInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                NameValuePair loadAdErrorCode = new NameValuePair(AdErrorCode.INIT_FAILED.code, AdErrorCode.INIT_FAILED.message);
                customEventListener.onAdLoaded(loadAdErrorCode, null);
            }
        });
    }

    public static class BaiduStaticExpressInterstitialAd extends BaseInterstitialAd<ExpressInterstitialAd> {

        public ExpressInterstitialAd mExpressInterstitialAd;
        public boolean isAdLoaded;
        @Nullable
        public Integer adIdentity = null;
        public final BaiduAdBidding bidding = BaiduAdBidding.ofExpressInterstitialAd(
                () -> Optional.fromNullable(mExpressInterstitialAd));

        public BaiduStaticExpressInterstitialAd(Context mContext, AdSourceLite interstitialRequestParameter, final AdInteractionListener customEventListener) {
            super(mContext, interstitialRequestParameter, customEventListener);
            this.mContext = mContext;

        }

        private void loadInteractionAd(String adPlacementId) {
            if (mContext == null) {
                NameValuePair errorCode = new NameValuePair(AdErrorCode.CONTEXT_NULL.code, AdErrorCode.CONTEXT_NULL.message);

                fail(errorCode, errorCode.value);
                return;
            }
            Context applicationContext = mContext.getApplicationContext();
            mExpressInterstitialAd = new ExpressInterstitialAd(applicationContext, adPlacementId);
            mExpressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
                @Override
                public void onAdCacheSuccess() {

                }

                @Override
                public void onAdCacheFailed() {

                }

                @Override
                public void onADLoaded() {
                    isAdLoaded = true;
                    succeed(mExpressInterstitialAd);
                }

                @Override
                public void onNoAd(int i, String s) {
                    NameValuePair errorCode = new NameValuePair(AdErrorCode.NO_AD.code, AdErrorCode.NO_AD.message);
                    fail(errorCode, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + i + StringDecoder.decode("") + s + StringDecoder.decode("")));
                }

                @Override
                public void onADExposed() {
                    CarrierForDialog.onAdStateChanged(adIdentity, CarrierForDialog.AdStateChangedListener::onADExposed);
                    notifyAdDisplayed();
                }

                @Override
                public void onADExposureFailed() {
                    CarrierForDialog.onAdStateChanged(adIdentity, CarrierForDialog.AdStateChangedListener::onADExposureFailed);
                }

                @Override
                public void onAdClick() {
                    CarrierForDialog.onAdStateChanged(adIdentity, CarrierForDialog.AdStateChangedListener::onAdClick);
                    notifyAdClicked();
                }

                @Override
                public void onVideoDownloadSuccess() {

                }

                @Override
                public void onVideoDownloadFailed() {

                }

                @Override
                public void onLpClosed() {

                }

                @Override
                public void onAdClose() {
                    CarrierForDialog.onAdStateChanged(adIdentity, CarrierForDialog.AdStateChangedListener::onAdClose);
                    notifyAdDismissed();
                }

                @Override
                public void onAdFailed(int i, String s) {
                    NameValuePair errorCode = TextUtils.isEmpty(s) ? new NameValuePair(AdErrorCode.UNKNOWN_ERROR.code, AdErrorCode.UNKNOWN_ERROR.message)
                            : new NameValuePair(s, StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(i), s);
                    fail(errorCode, StringUtils.format(sourceTypeTag, "" + StringDecoder.decode("") + i + StringDecoder.decode("") + s + StringDecoder.decode("")));

                }
            });
            mExpressInterstitialAd.load();
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.ExpressInterstitialAdCrawler(() -> Optional.fromNullable(mExpressInterstitialAd));
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public long getExpiredTime() {
            return 1800000L;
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
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public boolean isVideoType() {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
            if (this.mExpressInterstitialAd != null) {
                this.mExpressInterstitialAd = null;
            }
        }

        @Override
        public boolean onHulkAdError(NameValuePair nameValuePair) {
            return false;
        }

        @Override
        public void onHulkAdLoad() {
            if (TextUtils.isEmpty(mPlacementId)) {
                NameValuePair errorCode = new NameValuePair(AdErrorCode.PLACEMENT_EMPTY.code, AdErrorCode.PLACEMENT_EMPTY.message);
                fail(errorCode, errorCode.value);
                return;
            }
            isAdLoaded = false;
            loadInteractionAd(mPlacementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL;
        }

        @Override
        public void onReceive(@NonNull ResultCallback.BiddingResult result) {
            bidding.processBiddingResult(result, this);
        }

        @Override
        public BaseInterstitialAd<ExpressInterstitialAd> onHulkAdSucceed(ExpressInterstitialAd unifiedInterstitialAD) {
            mExpressInterstitialAd = unifiedInterstitialAD;
            return this;
        }

        @Override
        public void setContentAd(ExpressInterstitialAd unifiedInterstitialAD) {

        }


        @Override
        public void show() {
            notifyCallShowAd();
            ExpressInterstitialAd interstitialAd = this.mExpressInterstitialAd;
            if (interstitialAd != null && isAdLoaded) {
                isAdLoaded = false;
                final Context ctx = mContext;
                WeakReference<Activity> activityWeakReference = AppContextHolder.getInstance().getActivity();
                Activity activity = activityWeakReference != null ? activityWeakReference.get() : null;
                final CarrierForDialog.DialogAd dialogAd = interstitialAd::show;
                if (activity != null) {
                    adIdentity = CarrierForDialog.show(activity, dialogAd, mBaseAdParameter);
                } else if (ctx != null) {
                    adIdentity = CarrierForDialog.show(ctx, dialogAd, mBaseAdParameter);
                }
            }
        }
    }
}
