/*
 * Loads and shows one Kwad interstitial ad for the mediation framework. loadAd first runs the
 * shared Kwad initializer, and only on success builds the inner KwadStaticInterstitialAd and calls
 * load, which reaches onHulkAdLoad to request one ad for a numeric placement id. The loaded
 * KsInterstitialAd is kept in a field that isAdLoaded, isVideoType, the bidding helper and the
 * crawler all read, the last two through suppliers. show attaches a listener that turns SDK events
 * into framework notifications, then displays the ad on the current activity.
 */
package org.lorvaria.mediation.kwad.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import app.mediation.core.NetworkInitializer;
import app.mediation.core.init.SharedNetworkInitializer;
import ad.interstitial.base.BaseInterstitialAd;
import ad.interstitial.base.AdInteractionListener;
import app.ad.host.AdSourceLite;
import app.ad.util.AdErrorCode;
import app.ad.util.AppContextHolder;
import app.ad.util.NameValuePair;
import app.ads.crawl.AdCrawler;
import app.bidding.sort.ResultCallback;
import app.ad.core.style.AdStyle;
import app.cache.util.OptionalLongs;
import app.cache.util.StringUtils;

import app.camera.core.StringDecoder;

public class KwadNewInterstitialAd extends BaseCustomNetWork<AdSourceLite, AdInteractionListener> {
    public static final String TAG = StringDecoder.decode("KR9VPkMqHVgxIwQdcDsZBBh4MQ==");
    public static final boolean DEBUG = false;

    /**
     * Set only inside the initializer's success callback, so it stays null after a failed or
     * pending initialization; destroy checks for null for that reason.
     */
    public KwadStaticInterstitialAd kwadStaticInterstitialAd;


    @Override
    public void loadAd(final Context context, final AdSourceLite interstitialRequestParameter, final AdInteractionListener customEventListener) {
        SharedNetworkInitializer.get(KwadInitializer.class).initialize(context, new NetworkInitializer.InitializationListener() {
            @Override
            public void onSuccess() {
                kwadStaticInterstitialAd = new KwadStaticInterstitialAd(context, interstitialRequestParameter, customEventListener);
                kwadStaticInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                // An initialization failure is reported through onAdLoaded with the INIT_ERROR
                // pair and no ad object, and no inner ad is created.
                NameValuePair obj = new NameValuePair(AdErrorCode.INIT_ERROR.message, AdErrorCode.INIT_ERROR.code);
                customEventListener.onAdLoaded(obj, null);
            }
        });
    }

    @Override
    public void destroy() {
        if (kwadStaticInterstitialAd != null) {
            kwadStaticInterstitialAd.destroy();
        }
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("Ch0=");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("Ch1XZA==");
    }


    @Override
    public void init(Context context) {
        super.init(context);
        // Besides the base setup, this eagerly runs the shared Kwad initializer's init, separate
        // from the callback-based initialize used in loadAd.
        SharedNetworkInitializer.get(KwadInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        // Support is decided by whether a named class can be loaded; any Throwable, including
        // linkage errors, counts as unsupported.
        try {
            Class.forName(StringDecoder.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    public static class KwadStaticInterstitialAd extends BaseInterstitialAd<KsInterstitialAd> {
        public com.kwad.sdk.api.KsInterstitialAd ksInterstitialAd;
        /**
         * A supplier is passed instead of the ad because the field is still null at construction;
         * each bidding call reads whatever ad is current, or absent.
         */
        public final KwadAdBidding bidding = KwadAdBidding
                .ofKsInterstitialAd(() -> Optional.fromNullable(ksInterstitialAd));

        public KwadStaticInterstitialAd(Context context, AdSourceLite fullScreenRequestParameter, AdInteractionListener customEventListener) {
            super(context, fullScreenRequestParameter, customEventListener);
        }

        @Override
        public void onHulkAdLoad() {
            // The placement id must parse as a long, e.g. "12345" gives 12345; an unparsable id
            // fails with INVALID_PLACEMENT_ID and no SDK request is made.
            Optional<Long> longOptional = OptionalLongs.parse(mPlacementId);
            if (!longOptional.isPresent()) {
                NameValuePair obj = new NameValuePair(AdErrorCode.INVALID_PLACEMENT_ID.message, AdErrorCode.INVALID_PLACEMENT_ID.code);
                fail(obj, obj.name);
                return;
            }
            long ksAdPosId = longOptional.get();
            try {
                // adNum(1) asks the SDK for a single ad, matching the load callback, which only
                // uses the first element of the list.
                KsScene kSScene = new KsScene.Builder(ksAdPosId)
                        .adNum(1)
                        .build();
                KsAdSDK.getLoadManager().loadInterstitialAd(kSScene, new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onRequestResult(int i) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The SDK code and message are mapped to a framework error pair, while the
                        // detail string keeps the raw code and message, formatted with
                        // sourceTypeTag.
                        NameValuePair nameValuePair = Converts.convertErrorCode(code, msg);
                        fail(nameValuePair, StringUtils.
                                format(sourceTypeTag, new StringBuilder(StringDecoder.decode("SQ==")).append(code).append(StringDecoder.decode("TQ==")).append(msg).append(StringDecoder.decode("SA==")).toString()));
                    }

                    @Override
                    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> ksInterstitialAds) {
                        if (ksInterstitialAds != null && ksInterstitialAds.size() > 0) {
                            // The ad is stored and its ECPM copied onto the request parameters
                            // before succeed runs, so the price is already in place when success
                            // is reported.
                            ksInterstitialAd = ksInterstitialAds.get(0);
                            if (mBaseAdParameter != null) {
                                mBaseAdParameter.ecpm = ksInterstitialAd.getECPM();
                            }
                            succeed(ksInterstitialAd);
                        } else {
                            // A null or empty list is not treated as success; it fails with
                            // EMPTY_RESULT, whose name and value go into the detail text.
                            NameValuePair obj = new NameValuePair(AdErrorCode.EMPTY_RESULT.message, AdErrorCode.EMPTY_RESULT.code);
                            fail(obj, StringUtils.format(sourceTypeTag, new StringBuilder(StringDecoder.decode("SQ==")).append(obj.name).append(StringDecoder.decode("TQ==")).append(obj.value).append(StringDecoder.decode("SA==")).toString()));
                        }
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown synchronously while building the scene or calling the load
                // manager are reported as INIT_ERROR rather than propagated.
                NameValuePair obj = new NameValuePair(AdErrorCode.INIT_ERROR.message, AdErrorCode.INIT_ERROR.code);
                fail(obj, obj.name);
            }
        }

        @Override
        @NonNull
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public boolean onHulkAdError(NameValuePair errorCode) {
            return false;
        }

        @Override
        public boolean isAdLoaded() {
            // Loaded state depends only on the stored ad; nothing here clears it after showing or
            // destroying.
            return ksInterstitialAd != null;
        }

        @Override
        public BaseInterstitialAd<KsInterstitialAd> onHulkAdSucceed(KsInterstitialAd res) {
            return this;
        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.FULLSCREEN;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public void onReceive(@NonNull ResultCallback.BiddingResult result) {
            // Win or loss results from the bidding sort are handed to the same helper that
            // supplies the ECPM, along with this ad.
            bidding.processBiddingResult(result, this);
        }

        @Override
        public void show() {
            // Calling show before an ad has loaded does nothing and reports nothing.
            if (isAdLoaded()) {
                WeakReference<Activity> activityWeakReference = AppContextHolder.getInstance().getActivity();
                // The activity comes from a weak reference, so both a missing reference and a
                // collected activity fail with NO_ACTIVITY and skip display.
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    fail(new NameValuePair(AdErrorCode.NO_ACTIVITY.message, AdErrorCode.NO_ACTIVITY.code), AdErrorCode.NO_ACTIVITY.message);
                    return;
                }
                // Clicks, shows, page dismissal and video end are forwarded; dismissal is tied to
                // onPageDismiss, not onAdClosed, and the other callbacks are ignored.
                this.ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        KwadStaticInterstitialAd.this.notifyAdClicked();
                    }

                    @Override
                    public void onAdShow() {
                        KwadStaticInterstitialAd.this.notifyAdDisplayed();
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onPageDismiss() {
                        KwadStaticInterstitialAd.this.notifyAdDismissed();
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        KwadStaticInterstitialAd.this.doOnVideoCompletion();
                    }

                    @Override
                    public void onVideoPlayStart() {
                    }

                    @Override
                    public void onSkippedAd() {
                    }
                });
                // The show call is recorded before the SDK is asked to display, so it precedes any
                // display or click notification the listener forwards.
                notifyCallShowAd();
                // Displayed on the held activity with a default video play configuration.
                this.ksInterstitialAd.showInterstitialAd(activityWeakReference.get(), new KsVideoPlayConfig.Builder().build());
            }
        }

        @Override
        public boolean isVideoType() {
            // True only when an ad is stored and its material type equals 1; false when nothing
            // has loaded.
            return ksInterstitialAd != null && ksInterstitialAd.getMaterialType() == 1;
        }

        @Override
        @NonNull
        public AdCrawler<?> getAdvertiserCrawler() {
            // A new crawler is built on each call, reading the ad through a supplier so it sees
            // the current field value.
            return new AdvertiserCrawlers.KsInterstitialAdCrawler(() -> Optional.fromNullable(ksInterstitialAd));
        }

        @Override
        public void setContentAd(KsInterstitialAd contentAd) {
        }
    }
}
