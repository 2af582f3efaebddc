/*
 * Adapts draw-style video ads from the KsAdSDK to the mediation framework's native ad pipeline.
 * loadAd first asks the shared KwadInitializer to initialize the SDK. On success it creates a
 * KwadStaticDrawVideoAd loader and calls load; on failure it reports AD_LOAD_ERROR to the
 * listener. The loader requests one draw ad for the numeric placement id, copies its eCPM onto
 * mLoadAdBase and hands the ad to succeed, after which onHulkAdSucceed wraps it in
 * KwadStaticNative. That wrapper puts the SDK's draw view into the holder's container, forwards
 * clicks and impressions, and passes bidding price and results to a KwadAdBidding built over the
 * same ad.
 */
package org.lorvaria.mediation.kwad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.ad.core.style.AdStyle;
import app.ads.crawl.AdCrawler;
import app.bidding.sort.ResultCallback;
import app.cache.util.StringUtils;
import app.mediation.core.NetworkInitializer;
import app.mediation.core.init.SharedNetworkInitializer;
import ad.nativead.AbstractNativeAdLoader;
import ad.nativead.BaseNativeAd;
import ad.nativead.NativeRequestParameter;
import ad.nativead.NativeAdHolder;
import ad.nativead.NativeAdListener;

/**
 * 快手视频信息流
 */

public class KwadDrawNativeVideoAd extends BaseCustomNetWork<NativeRequestParameter, NativeAdListener> {
    /**
     * Held as an encoded string that StringDecoder.decode turns into its value once, when the
     * class is initialized.
     */
    public static final String TAG = app.camera.core.StringDecoder.decode("KR9VPkMqHVgxKRMLThsMFQNPMDsIDlw6LAU=");

    public static final boolean DEBUG = false;

    /**
     * Each successful initialization in loadAd replaces this field, so it refers only to the
     * loader from the latest request.
     */
    public KwadStaticDrawVideoAd kwadStaticDrawVideoAd;

    @Override
    public String getSourceParseTag() {
        // Decoded on every call; loadAd passes this value to the loader as sourceTypeTag, where it
        // becomes the format string for failure messages.
        return app.camera.core.StringDecoder.decode("Ch1d");
    }

    @Override
    public String getSourceTag() {
        return app.camera.core.StringDecoder.decode("Ch0=");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Base initialization runs first, then the KwadInitializer from SharedNetworkInitializer
        // is initialized with the same context.
        SharedNetworkInitializer.get(KwadInitializer.class)
                .init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            // Support depends on whether the class named by the decoded string can be loaded.
            // Catching Throwable makes linkage errors return false as well, not only
            // ClassNotFoundException.
            Class.forName(app.camera.core.StringDecoder.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void loadAd(final Context context, final NativeRequestParameter nativeRequestParameter, final NativeAdListener customEventListener) {
        // The loader is built only inside onSuccess, so no SDK request starts before
        // initialization reports success.
        SharedNetworkInitializer.get(KwadInitializer.class)
                .initialize(context, new NetworkInitializer.InitializationListener() {
                    @Override
                    public void onSuccess() {
                        kwadStaticDrawVideoAd = new KwadStaticDrawVideoAd(context, nativeRequestParameter, customEventListener, getSourceParseTag());
                        kwadStaticDrawVideoAd.load();
                    }

                    @Override
                    public void onFailure() {
                        // Initialization failure goes straight to the listener with AD_LOAD_ERROR
                        // and a null second argument, and no loader is created.
                        NameValuePair moPubErrorCode = new NameValuePair(AdErrorCode.AD_LOAD_ERROR.code, AdErrorCode.AD_LOAD_ERROR.message);

                        customEventListener.onAdEvent(moPubErrorCode,null);
                    }

                });


    }

    @Override
    public void destroy() {

    }


    public static class KwadStaticDrawVideoAd extends AbstractNativeAdLoader<KsDrawAd> {
        @Nullable
        public final String sourceTypeTag;

        public KwadStaticDrawVideoAd(Context context, NativeRequestParameter baseParameter, NativeAdListener customEventListener,
                              @Nullable String sourceTypeTag) {
            super(context, baseParameter, customEventListener);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public void onHulkAdLoad() {
            try {
                // Only one ad is requested, so onDrawAdLoad uses just the first element of the
                // list. A non-numeric placementId throws NumberFormatException here, which the
                // surrounding catch reports through fail with AD_LOAD_ERROR.
                KsScene scene = new KsScene.Builder(Long.valueOf(placementId)).adNum(1).build();
                // The listener below answers asynchronously, and both onDrawAdLoad and onError end
                // in either succeed or fail.
                KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {

                    @Override
                    public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                        // A null or empty list counts as no fill rather than an SDK error and is
                        // reported with NO_FILL.
                        if (list!=null&&list.size()>0){
                            KsDrawAd ksDrawAd = list.get(0);
                            if (mLoadAdBase!=null){
                                // The price is copied before succeed so it is already set when the
                                // success path runs. When mLoadAdBase is null the ad still
                                // succeeds, just without a recorded eCPM.
                                mLoadAdBase.ecpm = ksDrawAd.getECPM();
                            }
                            succeed(ksDrawAd);
                        }else{
                            NameValuePair moPubErrorCode = new NameValuePair(AdErrorCode.NO_FILL.code, AdErrorCode.NO_FILL.message);
                            // The detail text puts the error name and value between decoded
                            // separator strings and is then formatted through sourceTypeTag.
                            fail(moPubErrorCode, StringUtils.format(sourceTypeTag,
                                    app.camera.core.StringDecoder.decode("SQ==") + moPubErrorCode.name + app.camera.core.StringDecoder.decode("TQ==") + moPubErrorCode.value + app.camera.core.StringDecoder.decode("SA==")));
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The mapped code comes from Converts.convertErrorCode, while the detail
                        // message keeps the raw SDK code and text.
                        NameValuePair moPubErrorCode = Converts.convertErrorCode(code, msg);
                        fail(moPubErrorCode, StringUtils.format(sourceTypeTag,
                                app.camera.core.StringDecoder.decode("SQ==") + code + app.camera.core.StringDecoder.decode("TQ==") + msg + app.camera.core.StringDecoder.decode("SA==")));
                    }
                });
            }catch (Exception e){
                // Only exceptions thrown synchronously land here, such as while building the scene
                // or starting the request. Failures reported later arrive through onError.
                NameValuePair moPubErrorCode = new NameValuePair(AdErrorCode.AD_LOAD_ERROR.code, AdErrorCode.AD_LOAD_ERROR.message);
                fail(moPubErrorCode, StringUtils.format(sourceTypeTag,
                        app.camera.core.StringDecoder.decode("SQ==") + moPubErrorCode.name + app.camera.core.StringDecoder.decode("TQ==") + moPubErrorCode.value + app.camera.core.StringDecoder.decode("SA==")));
            }



        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }

        @Override
        public BaseNativeAd<KsDrawAd> onHulkAdSucceed(KsDrawAd ksDrawAd) {
            return new KwadStaticNative(mContext, this, ksDrawAd);
        }

        @Override
        public boolean onHulkAdError(NameValuePair nameValuePair) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
        }
    }

    public static class KwadStaticNative extends BaseNativeAd<KsDrawAd> {
        public Context mContext;

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public void showDislikeDialog() {

        }

        public KsDrawAd ksDrawAd;

        /**
         * The supplier reads ksDrawAd when it is called. Field initializers run before the
         * constructor body assigns ksDrawAd, so capturing the field directly here would capture
         * null.
         */
        public final KwadAdBidding bidding = KwadAdBidding.ofKsDrawAd(
                () -> Optional.fromNullable(ksDrawAd));


        public KwadStaticNative(Context context, AbstractNativeAdLoader adLoader, @Nullable KsDrawAd ksDrawAd) {
            super(context, adLoader, ksDrawAd);
            mContext = context;
            this.ksDrawAd = ksDrawAd;
        }

        @Override
        public void onDestroy() {
            // Clearing the listener stops the SDK from calling back into this wrapper after
            // destruction.
            ksDrawAd.setAdInteractionListener(null);
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public void setContentNative(@Nullable KsDrawAd ksFeedAd) {
            // Builds the base native content with this ad marked as non-banner and as native type.
            final BaseNativeAd.Builder builder = new BaseNativeAd.Builder(this, mBaseAdParameter);
            builder.banner(false);
            builder.nativeType(true);
            builder.build();
        }

        @Override
        public void onPrepare(NativeAdHolder NativeAdHolder, @Nullable List<View> views) {
           // The show call is recorded before the null check, so it is counted even when there is
           // no ad to attach.
           notifyCallShowAd();

            if (ksDrawAd == null) {
                return;
            }

            // Only click and show events are forwarded to the framework, and the video playback
            // callbacks do nothing.
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    notifyAdClicked();
                }

                @Override
                public void onAdShow() {
                    notifyAdImpressed();
                }

                @Override
                public void onVideoPlayStart() {
                }

                @Override
                public void onVideoPlayEnd() {
                }

                @Override
                public void onVideoPlayError() {
                }

                @Override
                public void onVideoPlayPause() {
                }

                @Override
                public void onVideoPlayResume() {
                }
            });

            View view = ksDrawAd.getDrawView(mContext);
            if (view != null){
                // detach the draw view from any previous parent before adding it to the holder's container
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // Without a container the view is still detached from its old parent but is not
                // added anywhere.
                if (NativeAdHolder.container!=null){
                    // Clearing the container first leaves this draw view as its only child.
                    NativeAdHolder.container.removeAllViews();
                    NativeAdHolder.container.addView(view);
                }
            }
        }

        @Override
        public void onReceive(@NonNull ResultCallback.BiddingResult result) {
            // The result goes to KwadAdBidding together with this wrapper, and that class decides
            // what to do with it.
            bidding.processBiddingResult(result, this);
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // A new crawler is built on every call, and it reads ksDrawAd through a supplier at
            // the time it is used.
            return new AdvertiserCrawlers.KsDrawAdCrawler(() -> Optional.fromNullable(ksDrawAd));
        }
    }
}
