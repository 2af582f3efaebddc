/*
 * Adapts the KsAdSDK full-screen video ad to the mediation framework's interstitial contract. The
 * outer adapter waits for the shared KwadInitializer to finish, then creates a
 * KwadStaticInterstitialAd and starts its load. The inner class asks the SDK load manager for one
 * ad, stores the first result, copies its eCPM onto the request parameter and reports success or
 * failure to its base class. Bidding and eCPM queries go through a KwadAdBidding that reads the
 * stored ad. show() attaches a listener that forwards play, click and dismiss events, then
 * displays the ad on the current activity.
 */
package org.lorvaria.mediation.kwad.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import app.ad.util.AdErrorCode;
import app.ad.util.AppContextHolder;
import app.ad.util.NameValuePair;
import app.ads.crawl.AdCrawler;
import ad.interstitial.base.AdInteractionListener;
import ad.interstitial.base.BaseInterstitialAd;
import app.ad.host.AdSourceLite;
import app.bidding.sort.ResultCallback.BiddingResult;
import app.mediation.core.NetworkInitializer;
import app.mediation.core.init.SharedNetworkInitializer;
import app.ad.core.style.AdStyle;
import app.cache.util.StringUtils;
import app.cache.util.OptionalLongs;

import app.camera.core.StringDecoder;

/**
 * The adapter holds one inner ad at a time in kwadStaticInterstitialAd, and every load, destroy
 * and show goes through that instance.
 */
@Deprecated public class KwadInterstitialAd extends BaseCustomNetWork<AdSourceLite, AdInteractionListener> {
    public static final String TAG = StringDecoder.decode("KR9VPkMqHVgxJA8eXCceFQNNPAwNK10=");

    public static final boolean DEBUG = false;

    /**
     * This field is set only in loadAd's initialization success callback, so it is null before any
     * load and after a failed initialization, which is why destroy checks it.
     */
    public KwadStaticInterstitialAd kwadStaticInterstitialAd;

    @Override public void init(Context context) {
        super.init(context);
        // This is the same shared KwadInitializer instance that loadAd later asks to initialize.
        SharedNetworkInitializer.get(KwadInitializer.class).init(context);
    }

    @Override public void destroy() {
        if (kwadStaticInterstitialAd != null) {
            kwadStaticInterstitialAd.destroy();
        }
    }

    @Override public boolean isSupport() {
        try {
            // The result is true only when this class can be loaded; any Throwable from the
            // lookup, such as a missing class or a linkage error, gives false.
            Class.forName(StringDecoder.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
            return true;
        } catch (Throwable ignore) {
        }

        return false;
    }

    @Override public void loadAd(final Context context, final AdSourceLite interstitialRequestParameter, final AdInteractionListener customEventListener) {
        // Loading starts only after initialization reports success, and each call replaces the
        // field with a new inner instance, so the field always refers to the latest load.
        SharedNetworkInitializer.get(KwadInitializer.class).initialize(context,
                new NetworkInitializer.InitializationListener() {
                    @Override public void onSuccess() {
                        kwadStaticInterstitialAd = new KwadStaticInterstitialAd(context, interstitialRequestParameter,
                                customEventListener);
                        kwadStaticInterstitialAd.load();
                    }

                    @Override public void onFailure() {
                        // No inner ad exists when initialization fails, so the INIT_FAILED pair
                        // goes straight to the caller's listener with a null ad.
                        AdErrorCode init_failed = AdErrorCode.INIT_FAILED;
                        NameValuePair nameValuePair = new NameValuePair(init_failed.code, init_failed.message);
                        customEventListener.onAdLoaded(nameValuePair, null);
                    }
                });
    }

    @Override public String getSourceParseTag() {
        return StringDecoder.decode("Ch0I");
    }

    @Override public String getSourceTag() {
        return StringDecoder.decode("Ch0=");
    }

    public static class KwadStaticInterstitialAd extends BaseInterstitialAd<KsFullScreenVideoAd> {

        public KsFullScreenVideoAd ksFullScreenVideoAd;
        /**
         * The supplier reads ksFullScreenVideoAd each time it is called, not once at construction,
         * so bidding sees an ad that is stored after this field is initialized.
         */
        public final KwadAdBidding bidding = KwadAdBidding.ofKsFullScreenVideoAd(() -> Optional.fromNullable(ksFullScreenVideoAd)
        );

        public KwadStaticInterstitialAd(Context context,
                                 AdSourceLite requestParameter,
                                 AdInteractionListener interstitialListener) {
            super(context, requestParameter, interstitialListener);
        }

        @NonNull @Override public AdCrawler<?> getAdvertiserCrawler() {
            // The crawler uses the same lazy supplier, so it gets an empty Optional until a load
            // has stored an ad.
            return new AdvertiserCrawlers.KsFullScreenVideoAdCrawler(() -> Optional.fromNullable(ksFullScreenVideoAd));
        }

        @NonNull @Override public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override public boolean isAdLoaded() {
            // A stored ad counts as loaded only while the SDK also reports it as enabled.
            return ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable();
        }

        @Override
        public void onHulkAdLoad() {
            // mPlacementId is parsed as a long. For example, "12345" gives 12345L, while a
            // non-numeric or missing id gives an empty Optional and leads to the NO_PLACEMENT
            // failure below.
            Optional<Long> lPlacementId = OptionalLongs.parseLong(mPlacementId);
            if (lPlacementId.isPresent()) {
                long mPlacementId = lPlacementId.get();
                try {
                    // Only one ad is requested here, which matches the load callback reading only
                    // element 0 of the result list.
                    KsScene scene = new KsScene.Builder(mPlacementId)
                            .adNum(1)
                            .build();
                    KsAdSDK.getLoadManager()
                            .loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                                @Override
                                public void onError(int code, String msg) {
                                    // The SDK error code is converted into a framework pair, and
                                    // the log text joins the code and message to sourceTypeTag.
                                    NameValuePair errorString = Converts.convertErrorCode(code, msg);
                                    fail(errorString, StringUtils.format(
                                            sourceTypeTag,
                                            StringDecoder.decode("SQ==") + code + StringDecoder.decode("TQ==") + msg + StringDecoder.decode("SA==")));
                                }

                                @Override
                                public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adResultData) {
                                }

                                @Override
                                public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adResultData) {
                                    // A null or empty result list is reported as NO_AD rather than
                                    // causing an index error at get(0).
                                    if (adResultData == null || adResultData.size() <= 0) {
                                        final NameValuePair error = new NameValuePair(AdErrorCode.NO_AD.code, AdErrorCode.NO_AD.message);
                                        fail(error, StringUtils.format(
                                                sourceTypeTag,
                                                StringDecoder.decode("SQ==") + error.name + StringDecoder.decode("TQ==") + error.value + StringDecoder.decode("SA==")));
                                        return;
                                    }

                                    ksFullScreenVideoAd = adResultData.get(0);
                                    // The eCPM is copied before succeed, so anything that reads
                                    // the request parameter after success already sees the value.
                                    if (mBaseAdParameter != null) {
                                        mBaseAdParameter.ecpm = ksFullScreenVideoAd.getECPM();
                                    }
                                    succeed(ksFullScreenVideoAd);
                                }
                            });
                } catch (Exception e) {
                    // Only exceptions thrown synchronously while building the scene or starting
                    // the request end up here; errors that arrive later come through onError
                    // instead.
                    NameValuePair error = new NameValuePair(AdErrorCode.INIT_ERROR.code, AdErrorCode.INIT_ERROR.message);
                    fail(error, error.name);
                }
            } else {
                NameValuePair nameValuePair = new NameValuePair(AdErrorCode.NO_PLACEMENT.code, AdErrorCode.NO_PLACEMENT.message);
                fail(nameValuePair, nameValuePair.name);
            }
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.FULLSCREEN;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(NameValuePair errorInfo) {
            return false;
        }

        @Override
        public void onReceive(@NonNull BiddingResult result) {
            // Bidding outcomes are passed to the shared bidding helper along with this ad.
            bidding.processBiddingResult(result, this);
        }

        @Override
        public void setContentAd(KsFullScreenVideoAd data) {
        }

        @Override
        public BaseInterstitialAd<KsFullScreenVideoAd> onHulkAdSucceed(KsFullScreenVideoAd ad) {
            return this;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public boolean isVideoType() {
            return true;
        }

        @Override
        public void show() {

            // When no enabled ad is stored, show returns silently and reports no failure.
            if (isAdLoaded()) {
                WeakReference<Activity> reference = AppContextHolder.getInstance().getActivity();
                if (reference != null && reference.get() != null) {
                    // The listener is attached before showFullScreenVideoAd, so it receives the
                    // play-start, click and dismiss events of this showing.
                    ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onVideoPlayStart() {
                            notifyAdDisplayed();
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            doOnVideoCompletion();
                        }

                        // Play errors and skips are not forwarded to the framework.
                        @Override
                        public void onVideoPlayError(int i, int i1) {

                        }

                        @Override
                        public void onSkippedVideo() {

                        }

                        @Override
                        public void onAdClicked() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onPageDismiss() {

                            notifyAdDismissed();

                        }
                    });

                    // notifyCallShowAd fires before the SDK call, so it marks the show request;
                    // the displayed event comes later from onVideoPlayStart.
                    notifyCallShowAd();
                    KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                            .build();

                    ksFullScreenVideoAd.showFullScreenVideoAd(reference.get(), playConfig);
                } else {
                    // When the activity reference is missing or has been cleared, the failure uses
                    // the NO_ACTIVITY code as both the error and the log text.
                    fail(new NameValuePair(AdErrorCode.NO_ACTIVITY.code, AdErrorCode.NO_ACTIVITY.message),
                            AdErrorCode.NO_ACTIVITY.code);
                }
            }
        }
    }
}
