/*
 * Adapts the SDK's unified interstitial ad to the mediation framework. The outer network class
 * checks that the SDK class is present, waits for the shared initializer, and then creates and
 * loads a GDTUnionStaticInterstitialAd. The inner class builds the SDK ad on the current activity
 * and turns SDK listener callbacks into the base class's succeed, fail and notify calls. It also
 * shows the ad on the main thread. The field mInterstitialAD is shared by the listener, bidding
 * helper, crawler and show, and each of them reads it at call time.
 */
package org.lorvaria.mediation.gdtunion.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.gdtunion.AdvertiserCrawlers;
import org.lorvaria.mediation.gdtunion.GDTInitializer;
import org.lorvaria.mediation.gdtunion.uitls.GDTHelper;

import app.mediation.core.NetworkInitializer;
import app.mediation.core.init.SharedNetworkInitializer;
import app.ad.core.style.AdStyle;
import app.ad.host.AdSourceLite;
import app.ads.crawl.AdCrawler;
import app.bidding.sort.ResultCallback;
import app.cache.util.StringUtils;
import app.ad.util.AppContextHolder;
import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import ad.interstitial.base.BaseInterstitialAd;
import ad.interstitial.base.AdInteractionListener;

import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public class GDTUnionInterstitialFullScreenAd extends BaseCustomNetWork<AdSourceLite, AdInteractionListener> {

    public static final String TAG = StringDecoder.decode("KR9VPkMmLm0AAwgFVxwDFQ9LJhkIHlA0AScfVTk+AhhcMAMgDg==");
    public GDTUnionStaticInterstitialAd mGDTUnionStaticInterstitialAd;
    public static final boolean DEBUG = false;

    @Override
    public boolean isSupport() {
        try {
            // Loading an SDK class by name fails when the SDK is not on the classpath; the
            // Throwable is swallowed and the network is reported as unsupported.
            Class clazzOne = Class.forName(StringDecoder.decode("AgVUexwQRFx7DAUZFzwDFQ9LJhkIHlA0AVNEbDsEBwNcMSQPHlwnHhUDTTwMDSt9"));
            if (clazzOne != null) {
                return true;
            }
        } catch (Throwable throwable) {
        }
        return false;
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("FRI=");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("FRJfIw==");
    }

    @Override
    public void destroy() {
        // Only the most recently created ad is destroyed, because each successful initialization
        // in loadAd replaces this field.
        if (mGDTUnionStaticInterstitialAd != null) {
            mGDTUnionStaticInterstitialAd.destroy();
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        SharedNetworkInitializer.getInstance(GDTInitializer.class).init(context);
    }

    @Override
    public void loadAd(final Context context, AdSourceLite interstitialRequestParameter, final AdInteractionListener customEventListener) {
        // The ad object is created only after initialization succeeds, so an empty app key never
        // reaches the SDK's load request.
        SharedNetworkInitializer.getInstance(GDTInitializer.class).initialize(context, new NetworkInitializer.InitializationListener() {
            @Override
            public void onSuccess() {
                mGDTUnionStaticInterstitialAd = new GDTUnionStaticInterstitialAd(context, interstitialRequestParameter, customEventListener);
                mGDTUnionStaticInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                // Initialization failure is reported through onAdLoaded with the INIT_FAILED code
                // and message and a null ad.
                customEventListener.onAdLoaded(new NameValuePair(AdErrorCode.INIT_FAILED.code, AdErrorCode.INIT_FAILED.message), null);
            }
        });
    }

    public static class GDTUnionStaticInterstitialAd extends BaseInterstitialAd<UnifiedInterstitialAD> {

        public UnifiedInterstitialAD mInterstitialAD;
        /**
         * Reset before each load, set in onADReceive, and cleared right after show posts, so one
         * loaded ad reports as loaded only until it is shown.
         */
        public boolean isAdLoaded = false;

        /**
         * Created lazily on the first show and drained in onHulkAdDestroy.
         */
        public Handler mHandler;

        /**
         * The supplier reads mInterstitialAD each time it is called, so bidding sees the current
         * ad, or an absent value before the first load.
         */
        public final GDTUnionAdBidding bidding = GDTUnionAdBidding.ofUnifiedInterstitialAD(() ->
                Optional.fromNullable(mInterstitialAD));

        public GDTUnionStaticInterstitialAd(Context context, AdSourceLite adSourceLite, AdInteractionListener interfaceCustomEventListener) {
            super(context, adSourceLite, interfaceCustomEventListener);
            mContext = context;
        }

        /**
         * Requires a live activity from AppContextHolder; without one the load fails with
         * NO_ACTIVITY before any SDK object is created.
         */
        private void loadInteractionAd(String pidNum) {
            WeakReference<Activity> mActivityReference = AppContextHolder.getInstance().getActivity();
            if (mActivityReference == null || mActivityReference.get() == null) {
                NameValuePair errorPair = new NameValuePair(AdErrorCode.NO_ACTIVITY.code, AdErrorCode.NO_ACTIVITY.message);
                fail(errorPair, errorPair.value);
                return;
            }
                            /*
                             * 步骤3：创建插屏广告的实例对象
                             */
            if (mInterstitialAD != null) {
                // A previous instance is closed and destroyed so that each load works on a fresh
                // SDK object bound to the current activity.
                mInterstitialAD.close();
                mInterstitialAD.destroy();
                mInterstitialAD = null;
            }

            if (mInterstitialAD == null) {
                mInterstitialAD = new UnifiedInterstitialAD(mActivityReference.get(), pidNum, unifiedInterstitialADListener);
            }
            // 2. 设置视频参数
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(mBaseAdParameter.autoPlayMuted)
                    .build();
            // Muted autoplay follows the shared ad parameters and must be set before
            // loadFullScreenAD.
            mInterstitialAD.setVideoOption(videoOption);

            /*
             * 步骤4：调用插屏广告的LoadFullScreenAD接口拉取广告
             */
            mInterstitialAD.loadFullScreenAD();
        }

        /**
         * ****************以下为插屏广告要用的接口和回调***************
         */

        /*
         * 步骤1：初始化一个UnifiedInterstitialADListener变量
         */
        public UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {
            /*
             * 成功获得广告
             */
            @Override
            public void onADReceive() {
                // The media listener is attached only for video ads (pattern type 2 in
                // isVideoType), so doOnVideoCompletion can fire only for those.
                if (isVideoType()) {
                    /*
                     * 步骤5：广告成功获取对象后，设置视频广告回调监听器 mediaListener
                     */
                    mInterstitialAD.setMediaListener(mediaListener);
                }
                // Set before succeed so that anything reacting to success already sees
                // isAdLoaded() return true.
                isAdLoaded = true;

                // The SDK's eCPM level is stored on the shared parameters before success is
                // reported.
                mBaseAdParameter.ecpm = mInterstitialAD.getECPMLevel();
                succeed(mInterstitialAD);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                // GDTHelper maps the SDK error to the framework's code pair, and the message
                // combines sourceTypeTag with the SDK error code and text.
                NameValuePair adError1 = GDTHelper.getErrorCode(adError);
                fail(adError1, StringUtils.format(sourceTypeTag, StringDecoder.decode("SQ==") + adError.getErrorCode()
                        + StringDecoder.decode("TQ==") + adError.getErrorMsg() + StringDecoder.decode("SA==")));
            }

            @Override
            public void onADOpened() {
                // Opened, exposure, clicked and closed are forwarded to the matching base
                // notifications, while left-application and render callbacks are ignored.
                notifyAdDisplayed();
            }

            @Override
            public void onADExposure() {
                notifyAdExposure();
            }

            @Override
            public void onADClicked() {
                notifyAdClicked();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                notifyAdDismissed();
            }

            /**
             * 全屏页渲染成功回调
             */
            @Override
            public void onRenderSuccess() {
            }

            /**
             * 全屏页渲染失败回调
             */
            @Override
            public void onRenderFail() {
            }
        };

        @Override
        public void onReceive(@NonNull ResultCallback.BiddingResult biddingResult) {
            // Bidding outcomes are handled by the shared bidding helper, which is passed this ad.
            bidding.processBiddingResult(biddingResult, this);
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        /*
         * 步骤5：实现插屏广告的MediaListener回调
         */
        public UnifiedInterstitialMediaListener mediaListener = new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoReady(long l) {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoComplete() {
                // Completion is the only video event forwarded; the other media callbacks are
                // empty.
                doOnVideoCompletion();
            }

            @Override
            public void onVideoError(AdError error) {
            }

            @Override
            public void onVideoPageOpen() {
            }

            @Override
            public void onVideoPageClose() {
            }
        };

        /**
         * ****************以上为插屏广告要用到的接口和回调***************
         */

        @Override
        public void onHulkAdDestroy() {
            // 销毁广告接口
            unifiedInterstitialADListener = null;
            // The listener field is cleared first, and pending handler posts are then removed so
            // that a queued show cannot run after destroy.
            if (mInterstitialAD != null) {
                mInterstitialAD.close();
                mInterstitialAD.destroy();
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        }


        @Override
        public void onHulkAdLoad() {
            // An empty placement id fails with EMPTY_PLACEMENT before any SDK work.
            if (TextUtils.isEmpty(mPlacementId)) {
                NameValuePair errorPair = new NameValuePair(AdErrorCode.EMPTY_PLACEMENT.code, AdErrorCode.EMPTY_PLACEMENT.message);
                fail(errorPair, errorPair.value);
                return;
            }
            // Cleared so isAdLoaded reports false while the new request is in flight.
            isAdLoaded = false;
            loadInteractionAd(mPlacementId);
        }

        @Override
        public void setContentAd(UnifiedInterstitialAD unifiedInterstitialAD) {

        }

        @Override
        public BaseInterstitialAd<UnifiedInterstitialAD> onHulkAdSucceed(UnifiedInterstitialAD unifiedInterstitialAD) {
            // Keeps the ad handed back through succeed so that show and the suppliers use it.
            mInterstitialAD = unifiedInterstitialAD;
            return this;
        }

        @Override
        public boolean onHulkAdError(NameValuePair errorPair) {
            return false;
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }

        @Override
        public void show() {
            // With no ad, show does nothing. Otherwise the work is posted to the main looper so
            // the SDK call runs on the main thread from any caller.
            if (mInterstitialAD != null) {
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WeakReference<Activity> mActivityReference = AppContextHolder.getInstance().getActivity();
                        // If the activity is gone when the post runs, the show is dropped without
                        // notifyCallShowAd.
                        if (mActivityReference == null || mActivityReference.get() == null) {
                            return;
                        }
                        notifyCallShowAd();
                        mInterstitialAD.showFullScreenAD(mActivityReference.get());
                    }
                });
                // Cleared at once, before the posted task runs, so isAdLoaded is false even when
                // the show is later dropped.
                isAdLoaded = false;
            }

        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // Like bidding, the crawler gets a supplier that reads the current ad at call time.
            return new AdvertiserCrawlers.UnifiedInterstitialADCrawler(2, () ->
                    Optional.fromNullable(mInterstitialAD));
        }

        @Override
        public boolean isVideoType() {
            // False before any ad exists, so video handling is skipped for a missing ad.
            return mInterstitialAD != null && mInterstitialAD.getAdPatternType() == 2;
        }

        @Override
        public boolean isBiddingSupported() {
            // Bidding is always enabled for this ad type.
            return true;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL;
        }
    }
}
