/*
 * Adapts the Kwad SDK's express feed ads to the mediation framework's native-ad contract. A load
 * first runs the shared KwadInitializer. On success it builds a KwadNativeExpressAdLoader, which
 * checks the placement id, asks the SDK for one feed ad and reports the outcome through succeed or
 * fail. Each loaded KsFeedAd is wrapped in a KwadStaticNativeExpressAd. That wrapper exposes the
 * ad's eCPM to bidding, supplies an advertiser crawler and, when prepared, places the SDK's
 * express view into the holder's container. Destroying the wrapper clears its ad and context, so
 * later bidding or crawler lookups see an absent ad.
 */
package org.lorvaria.mediation.kwad.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import app.camera.core.StringDecoder;
import app.ads.crawl.AdCrawler;
import ad.nativead.AbstractNativeAdLoader;
import ad.nativead.BaseNativeAd;
import ad.nativead.NativeRequestParameter;
import ad.nativead.NativeAdHolder;
import ad.nativead.NativeAdListener;
import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.bidding.sort.ResultCallback;
import app.mediation.core.NetworkInitializer;
import app.mediation.core.init.SharedNetworkInitializer;
import app.ad.core.style.AdCategory;
import app.ad.core.style.AdStyle;
import app.cache.util.StringUtils;

@SuppressLint("LongLogTag")
public class KwadNativeExpressAd extends BaseCustomNetWork<NativeRequestParameter, NativeAdListener> {
    public static final String TAG = StringDecoder.decode("KR9VPkMqHVgxIwAeUCMIJBJJJwgSGXgx");
    public static final boolean DEBUG = false;

    public KwadNativeAd.KwadStaticNativeAd kwadStaticNativeAd;

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("Ch0=");
    }

    /**
     * The loader receives this decoded value as its sourceTypeTag, and StringUtils.format uses it
     * as the pattern for each SDK-side failure message.
     */
    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("Ch1XMA==");
    }

    @Override
    public void init(Context context) {
        // The base class runs its own init first; the shared KwadInitializer instance is then
        // initialized for this context.
        super.init(context);
        SharedNetworkInitializer.getInstance(KwadInitializer.class).init(context);
    }

    /**
     * Returns true only when Class.forName resolves the decoded class name. Any Throwable,
     * including linkage errors as well as ClassNotFoundException, lands in the catch and gives
     * false.
     */
    @Override public boolean isSupport() {
        try {
            Class.forName(StringDecoder.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
            return true;
        } catch (Throwable e) {

        }
        return false;
    }

    @Override
    public void loadAd(final Context context, final NativeRequestParameter nativeRequestParameter, final NativeAdListener customEventListener) {
        // Every load goes through the shared initializer's callback, so the loader is built only
        // once initialization reports success.
        SharedNetworkInitializer.getInstance(KwadInitializer.class).initialize(context, new NetworkInitializer.InitializationListener() {
            @Override
            public void onSuccess() {
                KwadNativeExpressAdLoader kwadNativeExpressAdLoader =
                        new KwadNativeExpressAdLoader(context, nativeRequestParameter, customEventListener,getSourceParseTag());

                kwadNativeExpressAdLoader.load();
            }

            @Override
            public void onFailure() {
                // Initialization failure is reported straight to the listener as
                // NETWORK_INIT_FAILED with a null second argument, and no loader is created.
                AdErrorCode adErrorCode = AdErrorCode.NETWORK_INIT_FAILED;
                NameValuePair nameValuePair = new NameValuePair(adErrorCode.code, adErrorCode.message);
                customEventListener.onAdEvent(nameValuePair, null);
            }
        });
    }

    @Override
    public void destroy() {
    }

    /**
     * Turns one NativeRequestParameter into a single KsFeedAd request. The base class drives it
     * through onHulkAdLoad, and each result goes back to it through succeed or fail.
     */
    public static class KwadNativeExpressAdLoader
            extends AbstractNativeAdLoader<KsFeedAd> {
        /**
         * Used as the format pattern for failure details; it may be null.
         */
        public final @Nullable String sourceTypeTag;

        public KwadNativeExpressAdLoader(Context context, NativeRequestParameter nativeRequestParameter, NativeAdListener
                nativeAdListener, @Nullable String sourceTypeTag) {
            super(context, nativeRequestParameter, nativeAdListener);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override public boolean onHulkAdError(NameValuePair errorCode) {
            return false;
        }

        @Override public void onHulkAdDestroy() {
        }

        @Override
        public BaseNativeAd<KsFeedAd> onHulkAdSucceed(KsFeedAd ad) {
            // Every successful feed ad is wrapped in a KwadStaticNativeExpressAd bound to this
            // loader and its context.
            return new KwadStaticNativeExpressAd(mContext, this, ad);
        }

        @Override public void onHulkAdLoad() {
            loadNativeAd();
        }

        @Override public AdStyle onHulkAdStyle() {
            return AdStyle.EXPRESS;
        }

        /**
         * The SDK needs a numeric slot id, so the placement id is validated before any request. An
         * empty id and an id that isn't a long both fail with INVALID_PLACEMENT and return without
         * calling the SDK.
         */
        private void loadNativeAd() {
            if (TextUtils.isEmpty(placementId)) {
                AdErrorCode adErrorCode = AdErrorCode.INVALID_PLACEMENT;
                NameValuePair error = new NameValuePair(adErrorCode.code, adErrorCode.message);

                fail(error, error.name);
                return;
            }
            long slotId;
            try {
                // For example, "12345" becomes slot 12345, while "abc" or "12.5" throw and take
                // the INVALID_PLACEMENT path.
                slotId = Long.parseLong(placementId);
            } catch (Exception e) {
                AdErrorCode adErrorCode = AdErrorCode.INVALID_PLACEMENT;
                NameValuePair error = new NameValuePair(adErrorCode.code, adErrorCode.message);

                fail(error, error.name);
                return;
            }

            // Asks for exactly one ad, so only the first list entry is used below.
            KsScene adScene = new KsScene.Builder(slotId)
                    .adNum(1)
                    .build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(adScene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {

                    // The SDK's numeric code and message are mapped to the framework's error pair.
                    // The detail string passed with it holds the raw code and message, joined by
                    // decoded separators.
                    NameValuePair error = Converts.convertErrorCode(code, msg);

                    fail(error, StringUtils.format(sourceTypeTag, new StringBuilder(StringDecoder.decode("SQ==")).append(code)
                                                                                                                 .append(StringDecoder.decode("TQ=="))
                                                                                                                 .append(msg)
                                                                                                                 .append(StringDecoder.decode("SA==")).toString()));
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                    // A null or empty list is treated as no fill rather than as an error from the
                    // SDK.
                    if (adList != null && !adList.isEmpty()) {
                        // The first ad's eCPM is copied onto the load record when one exists,
                        // before succeed hands the ad on.
                        if (mLoadAdBase != null) {
                            mLoadAdBase.ecpm = adList.get(0).getECPM();
                        }
                        succeed(adList.get(0));
                    } else {
                        // The NO_FILL pair's own name and value are formatted into the detail
                        // string in the same layout as SDK errors.
                        AdErrorCode adErrorCode = AdErrorCode.NO_FILL;
                        NameValuePair error = new NameValuePair(adErrorCode.code, adErrorCode.message);

                        fail(error, StringUtils.format(sourceTypeTag,
                                new StringBuilder(StringDecoder.decode("SQ==")).append(error.name)
                                                                               .append(StringDecoder.decode("TQ=="))
                                                                               .append(error.value)
                                                                               .append(StringDecoder.decode("SA==")).toString()));
                    }
                }
            });
        }
    }

    /**
     * Wraps one KsFeedAd for display and bidding. mFeedAd is the only reference to the SDK ad and
     * is nulled on destroy.
     */
    public static class KwadStaticNativeExpressAd extends BaseNativeAd<KsFeedAd>{
        public Context mContext;
        public KsFeedAd mFeedAd;
        public final KwadAdBidding bidding;
        public KwadStaticNativeExpressAd(final Context context, AbstractNativeAdLoader adLoader, @Nullable KsFeedAd ad) {
            super(context, adLoader, ad);
            // The supplier reads mFeedAd each time it is called, not when it is built, so
            // assigning the field on the next line is enough. After onDestroy it yields
            // Optional.absent().
            bidding = KwadAdBidding.ofKsFeedAd(() -> Optional.fromNullable(mFeedAd));
            mFeedAd = ad;
            mContext = context;
        }

        @Override
        public long getExpiredTime() {
            // 1000 * 60 * 30 = 1,800,000 ms, so a loaded ad expires after 30 minutes.
            return 1000 * 60 * 30;
        }

        @Override public boolean isBiddingSupported() {
            return true;
        }

        @Override
        @NonNull
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        /**
         * Bidding outcomes are passed to the shared bidding helper together with this ad.
         */
        @Override public void onReceive(@NonNull ResultCallback.BiddingResult result) {
            bidding.processBiddingResult(result, this);
        }

        @Override
        @NonNull
        public AdCrawler<?> getAdvertiserCrawler() {
            // A new crawler is built on each call, and it reads mFeedAd lazily through the same
            // kind of supplier as the bidding helper.
            return new AdvertiserCrawlers.KsFeedAdCrawler((() -> Optional.fromNullable(mFeedAd)));
        }

        @Override
        public void setContentNative(@Nullable KsFeedAd ksFeedAd) {
            // A null ad builds nothing. Otherwise the ad is built as a native, non-banner ad whose
            // category falls back to DEFAULT when the request parameter has none.
            if (ksFeedAd != null) {
                AdCategory category = mBaseAdParameter.category;
                if (category == null) {
                    category = AdCategory.DEFAULT;
                }

                final Builder builder = new Builder(this, mBaseAdParameter);
                builder.banner(false);
                builder.nativeType(true);
                builder.adCategory(category);
                builder.build();
            }
        }

        @Override
        public void onDestroy() {
            // Dropping both references lets later onPrepare calls return early and makes the
            // suppliers report no ad.
            mFeedAd = null;
            mContext = null;
        }

        @Override
        public void onPrepare(NativeAdHolder nativeAdHolder, @Nullable List<View> clickViews) {
            // The show notification fires before any checks, so it is sent even when a null
            // holder, ad, container or view stops the display below.
            notifyCallShowAd();
            if (nativeAdHolder == null || mFeedAd == null) {
                return;
            }
            if (nativeAdHolder.container == null) {
                return;
            }
            // The view is obtained before any listener is set or the container is touched, so a
            // null view leaves the container unchanged.
            View expressView = mFeedAd.getFeedView(mContext);
            if (expressView == null) {
                return;
            }

            // The SDK's click, show and dislike callbacks become the framework's clicked,
            // impressed and dismissed events. The download-tip dialog callbacks are ignored.
            mFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    notifyAdClicked();
                }

                @Override
                public void onAdShow() {
                    notifyAdImpressed();
                }

                @Override
                public void onDislikeClicked() {
                    notifyAdDismissed();
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                }

                @Override
                public void onDownloadTipsDialogShow() {
                }
            });

            // The container's first child is hidden rather than removed, and any view at index 1
            // is removed so the express view can be appended after it.
            if (nativeAdHolder.container.getChildAt(0) != null) {
                nativeAdHolder.container.getChildAt(0).setVisibility(View.GONE);
            }
            if (nativeAdHolder.container.getChildAt(1) != null) {
                nativeAdHolder.container.removeViewAt(1);
            }
            if (nativeAdHolder.container.getVisibility() != View.VISIBLE) {
                nativeAdHolder.container.setVisibility(View.VISIBLE);
            }
            try {
                // A View can have only one parent, so the express view is detached from any
                // current parent before addView.
                ViewGroup adContainer = (ViewGroup) expressView.getParent();
                if (adContainer != null) {
                    adContainer.removeView(expressView);
                }
                nativeAdHolder.container.removeView(expressView);
                // The view keeps its own size and is centered in the container. Any exception
                // during the re-parenting is caught, so a failed attach leaves the container as
                // already modified above.
                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adParams.gravity = Gravity.CENTER;
                nativeAdHolder.container.addView(expressView, adParams);
            } catch (Exception e) {
            }
        }

        @Override public void showDislikeDialog() {

        }
    }
}
