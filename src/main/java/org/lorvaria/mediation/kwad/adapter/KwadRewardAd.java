/*
 * Adapts the KsAdSDK rewarded-video ad to the mediation framework's custom network contract.
 * loadAd waits for the shared KwadInitializer to finish. On success it builds a KwadStaticRewardAd
 * loader and calls load; on failure it reports INIT_FAILED to the listener. The nested loader
 * posts the SDK request to the main thread and keeps the first returned ad in ksRewardVideoAd.
 * That one field backs isAdLoaded, show, the advertiser crawler and the bidding helper, and show
 * needs a live Activity from AppContextHolder before it attaches interaction callbacks and plays
 * the ad.
 */
package org.lorvaria.mediation.kwad.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import app.ads.crawl.AdCrawler;
import ads.loader.base.AdStateListener;
import ads.loader.base.BaseAdLoader;
import app.ad.host.AdSourceLite;
import app.ad.util.AdErrorCode;
import app.ad.util.AppContextHolder;
import app.ad.util.NameValuePair;
import app.bidding.sort.ResultCallback;
import app.mediation.core.NetworkInitializer;
import app.mediation.core.init.SharedNetworkInitializer;
import adapter.loader.AdWrapper;
import app.ad.core.style.AdStyle;
import app.cache.util.StringUtils;
import app.camera.core.StringDecoder;

/**
 * Holds one loader reference at a time: each successful initialization in loadAd replaces
 * kwadStaticRewardAd, and destroy reaches only the latest one.
 */
public class KwadRewardAd extends BaseCustomNetWork<AdSourceLite, AdStateListener> {
    public static final String TAG = StringDecoder.decode("KR9VPkMqHVgxPwQdWCcJIA4=");
    /**
     * Assigned only in the initialization success callback, so it stays null until loadAd has run
     * and initialization has succeeded; destroy checks for null for that reason.
     */
    public KwadStaticRewardAd kwadStaticRewardAd;

    public static final boolean DEBUG = false;

    @Override
    public void init(Context context) {
        super.init(context);
        // The initializer is fetched from SharedNetworkInitializer by the KwadInitializer class,
        // the same key loadAd uses, and runs after the base init.
        SharedNetworkInitializer.getInstance(KwadInitializer.class).init(context);
    }

    @Override
    public void loadAd(final Context context,
                          final AdSourceLite rewardRequestParameter,
                          final AdStateListener customEventListener) {
        // The loader is created only inside onSuccess, so a failed initialization never creates or
        // replaces kwadStaticRewardAd.
        SharedNetworkInitializer.getInstance(KwadInitializer.class).initialize(context, new NetworkInitializer.InitializationListener() {
            @Override
            public void onSuccess() {
                kwadStaticRewardAd = new KwadStaticRewardAd(context, rewardRequestParameter, customEventListener);
                kwadStaticRewardAd.load();
            }

            @Override
            public void onFailure() {
                // The failure is delivered through onAdLoaded as an INIT_FAILED code and message
                // pair, with null as the second argument.
                customEventListener.onAdLoaded(new NameValuePair(AdErrorCode.INIT_FAILED.code, AdErrorCode.INIT_FAILED.message), null);
            }
        });
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("Ch0=");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("Ch1L");
    }

    @Override
    public void destroy() {
        if (kwadStaticRewardAd != null) {
            kwadStaticRewardAd.destroy();
        }
    }

    @Override
    public boolean isSupport() {
        // Support depends on whether a class with the decoded name loads at runtime. Catching
        // Throwable makes linkage and initializer errors return false too, not just
        // ClassNotFoundException.
        try {
            Class.forName(StringDecoder.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Loader for a single rewarded-video ad. The SDK load and show both run on the main looper,
     * and the loaded ad lives in ksRewardVideoAd until replaced.
     */
    public static class KwadStaticRewardAd extends BaseAdLoader<KsRewardVideoAd> {
        public KsRewardVideoAd ksRewardVideoAd;
        /**
         * The supplier reads ksRewardVideoAd on each call rather than at construction, so bidding
         * sees the ad stored later. Optional.fromNullable turns a not-yet-loaded ad into absent.
         */
        public final KwadAdBidding bidding = KwadAdBidding.ofKsRewardVideoAd(() -> Optional.fromNullable(ksRewardVideoAd));
        /**
         * Main-looper handler created in the constructor; the load request and show are both
         * posted through it, so they run on the UI thread whichever thread calls them.
         */
        public Handler uiHandler;

        public KwadStaticRewardAd(final Context context, AdSourceLite requestParameter,
                                  AdStateListener adLoaderListener) {
            super(context, requestParameter, adLoaderListener);
            uiHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public boolean onHulkAdError(NameValuePair error) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public BaseAdLoader<KsRewardVideoAd> onHulkAdSucceed(KsRewardVideoAd obj) {
            return this;
        }

        @Override
        public void onHulkAdLoad() {
            try {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked inside the posted runnable, so the check and the load both use
                        // the SDK state at run time on the main thread.
                        if (KsAdSDK.getLoadManager() == null) {
                            NameValuePair error = new NameValuePair(AdErrorCode.LOAD_MANAGER_NULL.code, AdErrorCode.LOAD_MANAGER_NULL.message);
                            fail(error, error.name);
                            return;
                        }
                        // The placement id must parse as a decimal long; a non-numeric id is
                        // reported through fail, since the surrounding try block does not cover
                        // this runnable.
                        long placementId;
                        try {
                            placementId = Long.valueOf(mPlacementId);
                        } catch (NumberFormatException e) {
                            NameValuePair error = new NameValuePair(AdErrorCode.INVALID_PLACEMENT_ID.code, AdErrorCode.INVALID_PLACEMENT_ID.message);
                            fail(error, error.name);
                            return;
                        }
                        // Requests exactly one ad, yet onRewardVideoAdLoad still guards against a
                        // null or empty list.
                        KsScene scene = new KsScene.Builder(placementId)
                                .adNum(1)
                                .build();
                        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                            @Override
                            public void onError(int code, String msg) {
                                // Converts maps the SDK error code to a NameValuePair, while the
                                // message given to fail embeds the raw SDK code and message,
                                // formatted with sourceTypeTag.
                                NameValuePair error = Converts.convertErrorCode(code, msg);
                                fail(error, StringUtils.format(sourceTypeTag,
                                        StringDecoder.decode("SQ==") + code + StringDecoder.decode("TQ==") + msg + StringDecoder.decode("SA==")));
                            }

                            @Override
                            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

                            }

                            @Override
                            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                                // Only the first ad is kept: a list of two ads still stores
                                // list.get(0). The eCPM is copied onto the request parameter
                                // before succeed, so it is already set when success is signalled.
                                if (list != null && list.size() > 0) {
                                    ksRewardVideoAd = list.get(0);
                                    if (mBaseAdParameter != null) {
                                        mBaseAdParameter.ecpm = ksRewardVideoAd.getECPM();
                                    }
                                    succeed(ksRewardVideoAd);
                                } else {
                                    // A null or empty list counts as a failure with AD_LIST_EMPTY,
                                    // and its message is formatted the same way as SDK errors.
                                    NameValuePair error = new NameValuePair(AdErrorCode.AD_LIST_EMPTY.code, AdErrorCode.AD_LIST_EMPTY.message);
                                    fail(error, StringUtils.format(sourceTypeTag,
                                            StringDecoder.decode("SQ==") + error.name + StringDecoder.decode("TQ==") + error.value + StringDecoder.decode("SA==")));
                                }
                            }
                        });
                    }
                });

            } catch (Exception e) {
            }
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.REWARD_VIDEO;
        }

        @Override
        public void setContentAd(KsRewardVideoAd obj) {

        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // A new crawler is built on each call and reads the current ad through a lazy
            // supplier, the same way the bidding helper does.
            return new AdvertiserCrawlers.KsRewardVideoAdCrawler(() -> Optional.fromNullable(ksRewardVideoAd));
        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return true;
        }

        @Override
        public boolean isAdLoaded() {
            // Requires both a stored ad and the SDK's isAdEnable, so an ad the SDK no longer
            // reports as enabled counts as not loaded even after a successful load.
            return ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable();
        }

        @Override
        public void show() {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Rechecked when the runnable runs, not when show is called; if it is false,
                    // nothing happens and no callback fires.
                    if (isAdLoaded()) {
                        // The Activity comes from the global AppContextHolder, not from the
                        // Context given at construction; a missing or cleared reference leads to
                        // an ACTIVITY_NULL failure.
                        WeakReference<Activity> weakReference = AppContextHolder.getInstance().getActivity();
                        if (weakReference != null && weakReference.get() != null) {

                            // Attached before showing so that start, end, reward, click and
                            // dismiss events reach the loader's notify methods; play errors, skips
                            // and step or extra reward callbacks do nothing.
                            ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onPageDismiss() {
                                    notifyAdDismissed();
                                }

                                @Override
                                public void onVideoPlayError(int code, int extra) {
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    notifyAdDisplayed();
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    doOnVideoCompletion();
                                }

                                @Override
                                public void onVideoSkipToEnd(long playDuration) {
                                }

                                @Override
                                public void onRewardVerify() {
                                    notifyRewarded(new AdWrapper());
                                }

                                @Override
                                public void onRewardStepVerify(int i, int i1) {

                                }

                                @Override
                                public void onExtraRewardVerify(int extraRewardType) {

                                }

                                @Override
                                public void onAdClicked() {
                                    notifyAdClicked();
                                }
                            });
                            // Signalled before showRewardVideoAd is called; the separate displayed
                            // notification comes later, from onVideoPlayStart.
                            notifyCallShowAd();
                            ksRewardVideoAd.showRewardVideoAd(weakReference.get(), null);

                        } else {
                            // Unlike the load failures, the second argument here is the bare
                            // ACTIVITY_NULL code rather than a formatted message.
                            fail(new NameValuePair(AdErrorCode.ACTIVITY_NULL.code, AdErrorCode.ACTIVITY_NULL.message), AdErrorCode.ACTIVITY_NULL.code);
                        }
                    }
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
            // Delegates to the bidding helper, which reads the ad through the supplier over
            // ksRewardVideoAd.
            return bidding.eCPM();
        }

        @Override
        public void onReceive(@NonNull ResultCallback.BiddingResult biddingResult) {
            // Passes the auction outcome together with this loader to the bidding helper, which
            // does all the processing.
            bidding.processBiddingResult(biddingResult, this);
        }
    }
}
