package org.lorvaria.mediation.pangolin.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.common.base.Function;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.pangolin.AdvertiserCrawlers;
import org.lorvaria.mediation.pangolin.PangolinInitializer;
import org.lorvaria.mediation.pangolin.init.TTAdManagerHolder;

import app.mediation.core.init.SharedNetworkInitializer;
import app.mediation.core.NetworkInitializer;
import ads.logging.internal.AsyncRunner;
import ads.logging.internal.ContextInfo;
import ads.logging.internal.RequestEventBuilder;
import app.model.ProfileData;
import app.ad.core.style.AdAction;
import app.ad.core.style.AdStyle;
import app.mediation.adapter.AdapterRegistry;
import ad.nativead.AbstractNativeAdLoader;
import ad.nativead.BaseNativeAd;
import ad.nativead.NativeRequestParameter;
import ad.nativead.NativeAdHolder;
import ad.nativead.NativeAdListener;
import ad.nativead.NativeKeys;
import app.ad.util.AdErrorCode;
import app.ad.util.AppContextHolder;
import app.ad.util.NameValuePair;
import app.ads.crawl.AdCrawler;
import app.cache.util.StringUtils;
import app.adblock.config.PrefsConfig;
import app.config.util.GlideImageLoader;
import app.ad.loader.AdTextHelper;
import app.camera.core.StringDecoder;

/**
 * Pangolin draw feed ad network.
 */
@SuppressLint("LongLogTag")
public class PangolinNativeDrawAd extends BaseCustomNetWork<NativeRequestParameter, NativeAdListener> {

    public static class PangoLinNativeDrawLoader extends AbstractNativeAdLoader<List<TTDrawFeedAd>> {

        public PangoLinNativeDrawLoader(Context context, NativeRequestParameter requestParameter,
                                        NativeAdListener listener, @Nullable String sourceTypeTag) {
            super(context, requestParameter, listener);
            mContext = context;
            this.sourceTypeTag = sourceTypeTag;
        }

        public static class PangoLinStaticNativeAd
                extends BaseNativeAd<List<TTDrawFeedAd>> {

            public PangoLinStaticNativeAd(Context context, AbstractNativeAdLoader<List<TTDrawFeedAd>> baseAdLoader,
                                          List<TTDrawFeedAd> csjNativeAds) {
                super(context, baseAdLoader, csjNativeAds);
                this.ttDrawFeedAds = csjNativeAds;
                this.mContext = context;
            }

            public List<TTDrawFeedAd> ttDrawFeedAds;

            public Context mContext;

            @NonNull
            @Override
            public AdCrawler<?> getAdvertiserCrawler() {
                return new AdvertiserCrawlers.TTDrawFeedAdCrawler(() -> Optional.fromNullable(ttDrawFeedAds.get(0)));
            }


            @NonNull
            @Override
            public Optional<String> getAppIconUrl() {
                if (ttDrawFeedAds == null || ttDrawFeedAds.size() <= 0) {
                    return Optional.absent();
                }
                TTDrawFeedAd csjFeedAd = ttDrawFeedAds.get(0);
                if (csjFeedAd == null)
                    return Optional.absent();
                // 4: download interaction
                if (csjFeedAd.getInteractionType() == 4) {
                    ProfileData adData = getResolveAdData();
                    if (adData != null) {
                        return Optional.fromNullable(adData.iconUrl);
                    }
                }
                return Optional.absent();
            }

            @NonNull
            @Override
            public Optional<String> getAppName() {
                if (ttDrawFeedAds == null || ttDrawFeedAds.size() <= 0) {
                    return Optional.absent();
                }
                TTDrawFeedAd csjFeedAd = ttDrawFeedAds.get(0);
                if (csjFeedAd == null)
                    return Optional.absent();
                if (csjFeedAd.getInteractionType() == 4) {
                    ProfileData adData = getResolveAdData();
                    if (adData != null) {
                        return Optional.fromNullable(adData.appName);
                    }
                }
                return Optional.absent();
            }

            @NonNull
            @Override
            public Optional<String> getAppPackageName() {
                if (ttDrawFeedAds == null || ttDrawFeedAds.size() <= 0) {
                    return Optional.absent();
                }
                TTDrawFeedAd csjFeedAd = ttDrawFeedAds.get(0);
                if (csjFeedAd == null)
                    return Optional.absent();
                if (csjFeedAd.getInteractionType() == 4) {
                    ProfileData adData = getResolveAdData();
                    if (adData != null) {
                        return Optional.fromNullable(adData.packageName);
                    }
                }
                return Optional.absent();
            }

            @Override
            public int getInteractionType() {
                return Iterables.tryFind(MoreObjects.firstNonNull(ttDrawFeedAds, Collections.emptyList()),
                        Predicates.and(Predicates.notNull(), Predicates.alwaysTrue()))
                        .transform(new Function<TTDrawFeedAd, Integer>() {
                            @Override
                            public Integer apply(TTDrawFeedAd input) {
                                if (input.getInteractionType() == 4) {
                                    return 1;
                                }
                                return PangoLinStaticNativeAd.super.getInteractionType();
                            }
                        }).or(super.getInteractionType());
            }

            @Override
            public void setContentNative(List<TTDrawFeedAd> ttDrawFeedAds) {
                if (ttDrawFeedAds == null || ttDrawFeedAds.size() <= 0) {
                    return;
                }
                TTDrawFeedAd csjFeedAd = ttDrawFeedAds.get(0);
                AdAction mStyle = null;
                switch (csjFeedAd.getInteractionType()) {

                    case 2:
                    case 3:
                        mStyle = AdAction.BROWSER;
                        break;
                    case 4:
                        mStyle = AdAction.DOWNLOAD;
                        break;
                    case 5:
                        mStyle = AdAction.DIAL;
                        break;
                    default:
                        mStyle = AdAction.NONE;
                }

                Builder builder = new Builder(this, mBaseAdParameter);
                builder.banner(false);
                builder.nativeType(true);
                builder.nativeType(true);
                builder.adAction(mStyle);
                builder.callToAction(csjFeedAd.getButtonText());
                builder.iconImageUrl(TTAdManagerHolder.getImageUrlOrEmpty(csjFeedAd.getIcon()));
                builder.mainImageUrl(TTAdManagerHolder.getImageUrlOrEmpty(TTAdManagerHolder.getOrNull(csjFeedAd.getImageList(), 0)));
                builder.title(csjFeedAd.getTitle());
                builder.text(csjFeedAd.getDescription());
                builder.build();
            }

            @Override
            public void onPrepare(final NativeAdHolder adHolder, List<View> strings) {
                notifyCallShowAd();

                if (ttDrawFeedAds == null || ttDrawFeedAds.size() <= 0) {
                    return;
                }
                final TTDrawFeedAd nativeAd = ttDrawFeedAds.get(0);
                if (nativeAd == null) {
                    return;
                }
                try {
                    if (adHolder.pauseIcon != null) {
                        nativeAd.setCanInterruptVideoPlay(true);
                        nativeAd.setPauseIcon(adHolder.pauseIcon,
                                adHolder.pauseIconSize);
                    }
                } catch (Exception e) {
                }
                if (adHolder.container != null && adHolder.mediaContainer != null) {
                    WeakReference<Activity> refActivity = AppContextHolder.getInstance().getActivity();
                    if (refActivity != null && refActivity.get() != null)
                        nativeAd.setActivityForDownloadApp(refActivity.get());

                    // Register download status listener
                    if (nativeAd.getInteractionType() == 4) {
                        nativeAd.setDownloadListener(mDownloadListener);
                    }
                    if (adHolder.iconView != null && !TextUtils.isEmpty(getIconImageUrl())) {
                        TTImage image = nativeAd.getIcon();
                        if (image != null && image.isValid()) {
                            GlideImageLoader.loadImage(mContext, getIconImageUrl(), adHolder.iconView);
                        }
                    }

                    if (adHolder.mediaContainer != null) {
                        adHolder.mediaContainer.removeAllViews();
                        View mediaView = nativeAd.getAdView();
                        if (mediaView != null && mediaView.getParent() == null) {
                            if (!adHolder.visible && TTAdManagerHolder.heightPixels > 0 && TTAdManagerHolder.widthPixels > 0 && adHolder.mediaContainer.getHeight() > 0) {
                                double expectedAspectHWRato = ((double) TTAdManagerHolder.heightPixels) / TTAdManagerHolder.widthPixels;
                                if (expectedAspectHWRato > 0) {
                                    FrameLayout rootFrameLayout = new FrameLayout(mContext);
                                    FrameLayout.LayoutParams rootFrameParams = new FrameLayout.LayoutParams(
                                            (int) (adHolder.mediaContainer.getHeight() / expectedAspectHWRato), adHolder.mediaContainer.getHeight());
                                    rootFrameParams.gravity = Gravity.CENTER;
                                    rootFrameLayout.setLayoutParams(rootFrameParams);
                                    rootFrameLayout.addView(mediaView);
                                    adHolder.mediaContainer.addView(rootFrameLayout);
                                    adHolder.mediaContainer.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
                                } else {
                                    adHolder.mediaContainer.addView(mediaView);
                                }
                            } else {
                                adHolder.mediaContainer.addView(mediaView);
                            }
                        }
                    }

                    if (adHolder.mediaContainer != null
                            && nativeAd.getAdLogo() != null) {
                        FrameLayout.LayoutParams adlogoLayoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        adlogoLayoutParams.gravity = Gravity.RIGHT;
                        ImageView adLogoView = new ImageView(mContext);
                        adLogoView.setLayoutParams(adlogoLayoutParams);
                        adLogoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        adLogoView.setImageBitmap(nativeAd.getAdLogo());
                        adHolder.mediaContainer.addView(adLogoView);
                    }

                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(adHolder.mediaContainer);
                    if (strings != null) {
                        clickViews.addAll(strings);
                    }
                    List<View> creativeViews = new ArrayList<>();
                    creativeViews.addAll(setCTAViews(adHolder, strings));
                    if (adHolder.titleView != null) {
                        String title = nativeAd.getTitle();
                        if (adHolder.titleView != null && title != null) {
                            adHolder.titleView.setText(title);
                        }

                    }
                    if (adHolder.descriptionView != null) {
                        String description = nativeAd.getDescription();
                        if (adHolder.descriptionView != null && description != null) {
                            adHolder.descriptionView.setText(description);
                        }

                    }
                    if (adHolder.callToActionView != null) {
                        String buttonText = nativeAd.getButtonText();
                        if (adHolder.callToActionView != null && adHolder.callToActionView != null) {
                            if (TextUtils.isEmpty(buttonText)) {
                                adHolder.callToActionView.setText(StringDecoder.decode(""));
                            } else {
                                adHolder.callToActionView.setText(buttonText);
                            }
                            AdTextHelper.showLabel(mContext,
                                    adHolder.callToActionView, mBaseAdParameter.adType, mBaseAdParameter.sourceName, nativeAd.getInteractionType() == 4);
                        }
                    }

                    if (adHolder.container != null) {
                        // make sure clickableviews not empty.
                        if (clickViews.size() == 0) {
                            clickViews.add(adHolder.container);
                        }
                        nativeAd.registerViewForInteraction(adHolder.container, clickViews, creativeViews, new TTNativeAd
                                .AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {
                                notifyAdClicked();
                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {
                                notifyAdClicked();
                            }

                            @Override
                            public void onAdShow(TTNativeAd ad) {
                                notifyAdImpressed();
                            }
                        });
                    }
                }
            }

            private List<View> setCTAViews(NativeAdHolder adHolder, List<View> strings) {
                List<View> creativeViews = new ArrayList<>();
                if (adHolder != null) {
                    Log.d(TAG, StringDecoder.decode("") + adHolder.callToActionView);
                    Log.d(TAG, StringDecoder.decode("") + adHolder.container);
                    Log.d(TAG, StringDecoder.decode("") + adHolder.titleView);
                    Log.d(TAG, StringDecoder.decode("") + adHolder.iconView);
                    Log.d(TAG, StringDecoder.decode("") + adHolder.mediaContainer);
                    Log.d(TAG, StringDecoder.decode("") + adHolder.mediaContainer);

                }
                if (mBaseAdParameter != null && PrefsConfig.getInstance(mContext).getAdTypeConfig()
                        .contains(mBaseAdParameter.adType)) {
                    if (adHolder.iconView != null && PrefsConfig.getInstance(mContext).getNativeKeyConfig()
                            .contains(NativeKeys.ICON)) {
                        creativeViews.add(adHolder.iconView);
                    }
                    if (adHolder.titleView != null & PrefsConfig.getInstance(mContext).getNativeKeyConfig()
                            .contains(NativeKeys.TITLE)) {
                        creativeViews.add(adHolder.titleView);
                    }
                    if (adHolder.descriptionView != null & PrefsConfig.getInstance(mContext).getNativeKeyConfig()
                            .contains(NativeKeys.DESCRIPTION)) {
                        creativeViews.add(adHolder.descriptionView);
                    }
                    if (adHolder.callToActionView != null & PrefsConfig.getInstance(mContext).getNativeKeyConfig()
                            .contains(NativeKeys.CTA)) {
                        creativeViews.add(adHolder.callToActionView);
                    }
                } else {
                    if (adHolder.callToActionView != null) {
                        creativeViews.add(adHolder.callToActionView);
                    } else {
                        creativeViews.add(adHolder.container);
                    }
                }
                if (strings != null && strings.size() > 0) {
                    creativeViews.addAll(strings);
                }
                return creativeViews;
            }

            public final TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
                public boolean isDownloadFinish = false;
                public boolean isInstall = false;

                @Override
                public void onIdle() {
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if (isDownloadFinish) {
                        return;
                    }
                    isDownloadFinish = true;
                    notifyDownloadEnd(fileName, sourceTag, sourceTypeTag, appName, getUnitId(), null);
                    if (mBaseAdParameter != null) {
                        mBaseAdParameter.downloadFinishTime = SystemClock.elapsedRealtime();
                        RequestEventBuilder builder = new RequestEventBuilder();
                        builder.withAdParameter(mBaseAdParameter, mBaseAdParameter.getDownloadDuration(), ContextInfo.DOWNLOAD_FINISHED);
                        AsyncRunner.execute(builder);
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    if (isInstall) return;
                    isInstall = true;
                    notifyInstalled(fileName, sourceTag, sourceTypeTag, appName, getUnitId(), null);
                    if (mBaseAdParameter != null) {
                        mBaseAdParameter.showTime = SystemClock.elapsedRealtime();
                        RequestEventBuilder builder = new RequestEventBuilder();
                        builder.withAdParameter(mBaseAdParameter, mBaseAdParameter.getShowDuration(), ContextInfo.INSTALLED);
                        AsyncRunner.execute(builder);
                    }
                }
            };

            @Override
            public void onDestroy() {
            }

            @Override
            public void showDislikeDialog() {
                TTDrawFeedAd feedAd = null;
                if (ttDrawFeedAds != null && ttDrawFeedAds.size() > 0) {
                    feedAd = ttDrawFeedAds.get(0);
                }
                if (feedAd == null) return;
                bindDislikeAction(feedAd);
            }

            private void bindDislikeAction(TTDrawFeedAd mTTAd) {
                WeakReference<Activity> refActivity = AppContextHolder.getInstance().getActivity();
                if (refActivity == null || refActivity.get() == null) return;
                TTAdDislike ttAdDislike = mTTAd.getDislikeDialog(refActivity.get());
                if (ttAdDislike != null) {
                    ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int i, String s, boolean b) {
                            dislikeSelected(i, s);
                        }

                        @Override
                        public void onCancel() {
                            dislikeCancel();
                        }

                        @Override
                        public void onShow() {
                        }
                    });

                }
                if (ttAdDislike != null) {
                    ttAdDislike.showDislikeDialog();
                }
            }
        }

        public TTAdNative mTTAdNative;
        public Context mContext;
        public PangoLinStaticNativeAd mPangoLinStaticNativeAd;
        @Nullable
        public final String sourceTypeTag;

        @Override
        public void onHulkAdLoad() {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
            if (TextUtils.isEmpty(placementId)) {
                AdErrorCode errorCode = AdErrorCode.EMPTY_PLACEMENT;
                NameValuePair error = new NameValuePair(errorCode.code, errorCode.message);
                fail(error, error.value);
                return;
            }
            loadNativeDrawAd(placementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.DRAW;
        }

        @Override
        public BaseNativeAd<List<TTDrawFeedAd>> onHulkAdSucceed(List<TTDrawFeedAd> ttNativeExpressAdList) {
            mPangoLinStaticNativeAd = new PangoLinStaticNativeAd(mContext, this, ttNativeExpressAdList);
            return mPangoLinStaticNativeAd;
        }

        /**
         * Load pangolin draw feed ad
         */
        private void loadNativeDrawAd(String tag) {
            if (mAdSize == null) {
                AdErrorCode errorCode = AdErrorCode.EMPTY_PLACEMENT;
                NameValuePair error = new NameValuePair(errorCode.code, errorCode.message);
                fail(error, error.value);
                return;
            }

            if (TTAdManagerHolder.widthPixels == 0 || TTAdManagerHolder.heightPixels == 0) {
                TTAdManagerHolder.getDisplayMetrics(mContext);
                if (TTAdManagerHolder.widthPixels == 0 || TTAdManagerHolder.heightPixels == 0) {
                    TTAdManagerHolder.widthPixels = AdapterRegistry.CONTENT_VIEW.getWidth();
                    TTAdManagerHolder.heightPixels = AdapterRegistry.CONTENT_VIEW.getHeight();
                }

            }

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(tag)
                    .setSupportDeepLink(isSupportDeepLink)
                    .setImageAcceptedSize(TTAdManagerHolder.widthPixels, TTAdManagerHolder.heightPixels)
                    .setAdCount(mAdCount)
                    .build();
            mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {

                @Override
                public void onError(int errorCode, String errorMsg) {
                    fail(TTAdManagerHolder.getErrorCode(errorCode, errorMsg), StringUtils.format(sourceTypeTag,
                            StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMsg
                                    + StringDecoder.decode("")));
                }

                @Override
                public void onDrawFeedAdLoad(List<TTDrawFeedAd> drawFeedAds) {
                    if (drawFeedAds == null || drawFeedAds.isEmpty() || drawFeedAds.get(0) == null) {
                        AdErrorCode errorCode = AdErrorCode.NO_FILL;
                        NameValuePair error = new NameValuePair(errorCode.code, errorCode.message);
                        fail(error, StringUtils.format(sourceTypeTag,
                                StringDecoder.decode("") + error.value + StringDecoder.decode("") + error.name
                                        + StringDecoder.decode("")));
                        return;
                    }
                    succeed(drawFeedAds);
                }
            });
        }

        @Override
        public boolean onHulkAdError(NameValuePair nameValuePair) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
            if (mPangoLinStaticNativeAd != null) mPangoLinStaticNativeAd.onDestroy();
        }
    }

    public static final String TAG = StringDecoder.decode("");

    public PangoLinNativeDrawLoader mPangoLinNativeDrawLoader;

    public static final boolean DEBUG = false;

    @Override
    public void init(Context context) {
        super.init(context);
        SharedNetworkInitializer.get(PangolinInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            Class<?> nativeClass = Class.forName(StringDecoder.decode(""));
            if (nativeClass != null) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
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
    public void loadAd(final Context context, final NativeRequestParameter requestParameter, final NativeAdListener customEventListener) {
        SharedNetworkInitializer.get(PangolinInitializer.class).initialize(context, new NetworkInitializer.InitializationListener() {
            @Override
            public void onSuccess() {
                mPangoLinNativeDrawLoader = new PangoLinNativeDrawLoader(context, requestParameter, customEventListener, getSourceParseTag());
                mPangoLinNativeDrawLoader.load();
            }

            @Override
            public void onFailure() {
                AdErrorCode errorCode = AdErrorCode.INVALID_AD_SIZE;
                NameValuePair error = new NameValuePair(errorCode.code, errorCode.message);
                customEventListener.onAdEvent(error, null);
            }
        });

    }

    @Override
    public void destroy() {
        if (mPangoLinNativeDrawLoader != null) {
            mPangoLinNativeDrawLoader.destroy();
        }
    }
}
