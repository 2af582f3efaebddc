/*
 * Adapts the Kwad SDK's full-screen video ad to the mediation layer's interstitial contract. The
 * outer class waits for the shared Kwad initializer, then creates a KwadStaticInterstitialAd and
 * calls its load(). onHulkAdLoad parses the placement id, requests one ad and reports the outcome
 * through succeed or fail. The loaded SDK ad is kept in the inner class's field, which bidding,
 * the advertiser crawler, isAdLoaded and show all read. show plays the ad only when isAdLoaded
 * passes and a live Activity is available, and it forwards SDK playback events to the base class's
 * notify methods.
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

import app.ad.host.AdSourceLite;
import app.ad.core.style.AdStyle;
import app.ads.crawl.AdCrawler;
import app.ad.util.AdErrorCode;
import app.ad.util.AppContextHolder;
import app.ad.util.NameValuePair;
import app.bidding.sort.ResultCallback;
import app.cache.util.OptionalLongs;
import app.cache.util.StringUtils;
import app.mediation.core.NetworkInitializer;
import app.mediation.core.init.SharedNetworkInitializer;
import ad.interstitial.base.AdInteractionListener;
import ad.interstitial.base.BaseInterstitialAd;
import app.camera.core.StringDecoder;

public class KwadInterstitialVideoAd extends BaseCustomNetWork<AdSourceLite, AdInteractionListener> {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecoder.decode("KR9VPkMqHVgxJA8eXCceFQNNPAwNPFAxCA4rXQ==");
    /**
     * Set only after SDK initialization succeeds, and replaced on each successful loadAd. It stays
     * null until then, which is why destroy checks it.
     */
    public KwadStaticInterstitialAd kwadStaticInterstitialAd;

    @Override
    public void loadAd(Context context, AdSourceLite interstitialRequestParameter, final AdInteractionListener customEventListener) {

        // The inner ad is built only inside onSuccess, so no load request reaches the Kwad SDK
        // before its shared initializer reports success.
        SharedNetworkInitializer.get(KwadInitializer.class).initialize(context, new NetworkInitializer.InitializationListener() {
            @Override
            public void onSuccess() {
                kwadStaticInterstitialAd = new KwadStaticInterstitialAd(context, interstitialRequestParameter, customEventListener);
                kwadStaticInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                // An initialization failure goes back through onAdLoaded as an INIT_FAILED pair
                // with a null ad, and no inner ad is created.
                customEventListener.onAdLoaded(new NameValuePair(AdErrorCode.INIT_FAILED.code, AdErrorCode.INIT_FAILED.message), null);
            }
        });
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("Ch0=");
    }

    @Override
    public void init(Context context) {
        super.init(context);

        // Initialization goes through the shared per-initializer instance, so every Kwad adapter
        // uses the same init state.
        SharedNetworkInitializer initializer = SharedNetworkInitializer.get(KwadInitializer.class);
        initializer.init(context);
    }

    @Override
    public boolean isSupport() {
        // Catching Throwable rather than Exception means a linkage error thrown while looking up
        // the class also yields false instead of propagating.
        try {
            Class.forName(StringDecoder.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("Ch1fIw==");
    }

    @Override
    public void destroy() {
        if (kwadStaticInterstitialAd != null) kwadStaticInterstitialAd.destroy();
    }

    public static class KwadStaticInterstitialAd extends BaseInterstitialAd<KsFullScreenVideoAd> {
        public KsFullScreenVideoAd ksFullScreenVideoAd;
        public final KwadAdBidding bidding;

        public KwadStaticInterstitialAd(Context context, AdSourceLite adSource, AdInteractionListener adListener) {
            super(context, adSource, adListener);
            // The supplier reads the field each time it is called. The bidding helper therefore
            // sees the ad assigned later in onFullScreenVideoAdLoad, even though the field is
            // still null at construction.
            bidding = KwadAdBidding.ofKsFullScreenVideoAd(() -> Optional.fromNullable(ksFullScreenVideoAd));
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // A new crawler is returned on each call, and it reads the current ad lazily, so
            // calling this before load completes yields an empty Optional.
            return new AdvertiserCrawlers.KsFullScreenVideoAdCrawler(() -> Optional.fromNullable(ksFullScreenVideoAd));
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(NameValuePair errorCode) {
            return false;
        }

        @Override
        public BaseInterstitialAd<KsFullScreenVideoAd> onHulkAdSucceed(KsFullScreenVideoAd o) {
            return this;
        }

        @Override
        public void setContentAd(KsFullScreenVideoAd contentAd) {

        }

        @Override
        public void onHulkAdLoad() {
            // If the placement id does not parse to a long, the request is never made and the load
            // fails with MISSING_PLACEMENT_ID.
            Optional<Long> optional = OptionalLongs.parse(mPlacementId);
            if (optional.isPresent()) {
                long longPlacementId = optional.get();
                try {
                    //1、构造场景Scene
                    KsScene scene = new KsScene.Builder(longPlacementId)
                            //每次请求返回素材数
                            .adNum(1).build();
                    //2、获取KsLoadManager 并创建广告请求
                    KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            NameValuePair errorCode = Converts.convertErrorCode(code, message);
                            // The failure text is built from the SDK's numeric code and message,
                            // while the returned pair comes from Converts.convertErrorCode.
                            fail(errorCode, StringUtils.format(sourceTypeTag, StringDecoder.decode("SQ==") + code + StringDecoder.decode("TQ==") + message + StringDecoder.decode("SA==")));
                        }

                        @Override
                        public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {

                            // A null or empty list is treated as no fill. Only the first element
                            // is kept, which matches the single-ad request.
                            if (list != null && list.size() > 0) {
                                ksFullScreenVideoAd = list.get(0);
                                if (mBaseAdParameter != null) {
                                    // The SDK's eCPM is copied onto the request parameters before
                                    // succeed is called, so it is already in place when success is
                                    // reported.
                                    mBaseAdParameter.ecpm = ksFullScreenVideoAd.getECPM();
                                }
                                succeed(ksFullScreenVideoAd);
                            } else {
                                NameValuePair errorCode = new NameValuePair(AdErrorCode.NO_FILL.code, AdErrorCode.NO_FILL.message);
                                fail(errorCode, StringUtils.format(sourceTypeTag, StringDecoder.decode("SQ==") + errorCode.name + StringDecoder.decode("TQ==") + errorCode.value + StringDecoder.decode("SA==")));
                            }
                        }

                        @Override
                        public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

                        }
                    });
                } catch (Exception e) {
                    NameValuePair errorCode = new NameValuePair(AdErrorCode.INIT_ERROR.code, AdErrorCode.INIT_ERROR.message);
                    fail(errorCode, errorCode.name);
                }
            } else {
                NameValuePair errorCode = new NameValuePair(AdErrorCode.MISSING_PLACEMENT_ID.code, AdErrorCode.MISSING_PLACEMENT_ID.message);
                fail(errorCode, errorCode.name);
            }
        }

        @Override
        public boolean isAdLoaded() {
            // Both checks are needed: the field may be null before a load, and an ad that has been
            // loaded can still report itself as no longer enabled.
            return ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable();
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL;
        }

        @Override
        public void show() {
            // When no ad is ready, show returns without calling fail or any notify method.
            if (isAdLoaded()) {
                WeakReference<Activity> activity = AppContextHolder.getInstance().getActivity();
                if (activity == null || activity.get() == null) {
                    // The activity holder may return null or a cleared reference. Both cases fail
                    // with NO_ACTIVITY and pass its code as the message text.
                    fail(new NameValuePair(AdErrorCode.NO_ACTIVITY.code, AdErrorCode.NO_ACTIVITY.message), AdErrorCode.NO_ACTIVITY.code);
                } else {

                    // The listener is attached before showFullScreenVideoAd so that the first
                    // playback callbacks are not missed. Play errors and skips are not forwarded.
                    ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onPageDismiss() {
                            notifyAdDismissed();
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {

                        }

                        @Override
                        public void onVideoPlayEnd() {
                            doOnVideoCompletion();
                        }

                        @Override
                        public void onVideoPlayStart() {
                            // The displayed event fires when video playback starts, not when the
                            // show call is made.
                            notifyAdDisplayed();
                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                    // The show call is reported to the base class before the SDK is asked to
                    // present the ad.
                    notifyCallShowAd();
                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
                    ksFullScreenVideoAd.showFullScreenVideoAd(activity.get(), config);

                }
            }
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            // The bid price comes from the bidding helper, which reads the current ad through the
            // supplier given in the constructor.
            return bidding.eCPM();
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public void onReceive(@NonNull ResultCallback.BiddingResult biddingResult) {
            // Win or loss results are handed to the bidding helper together with this ad, so the
            // helper can act on the loaded SDK ad.
            bidding.processBiddingResult(biddingResult, this);
        }

        @Override
        public boolean isVideoType() {
            return true;
        }
    }
}
