package org.lorvaria.mediation.pangolin.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.pangolin.AdvertiserCrawlers;
import org.lorvaria.mediation.pangolin.PangolinInitializer;
import org.lorvaria.mediation.pangolin.init.TTAdManagerHolder;

import app.mediation.core.NetworkInitializer;
import app.mediation.core.init.SharedNetworkInitializer;
import app.ads.crawl.AdCrawler;
import app.ad.loader.AdTextHelper;
import ads.logging.internal.AsyncRunner;
import ads.logging.internal.RequestEventBuilder;
import ads.logging.internal.ContextInfo;
import app.model.ProfileData;
import app.ad.core.style.AdAction;
import app.ad.core.style.AdCategory;
import app.ad.core.style.AdStyle;
import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.ad.util.AppContextHolder;
import app.adblock.config.AdConfig;
import app.adblock.config.PrefsConfig;
import app.camera.core.StringDecoder;
import app.cache.util.StringUtils;
import app.config.util.GlideImageLoader;
import ad.nativead.AbstractNativeAdLoader;
import ad.nativead.BaseNativeAd;
import ad.nativead.NativeRequestParameter;
import ad.nativead.NativeAdHolder;
import ad.nativead.NativeAdListener;
import ad.nativead.NativeKeys;

@SuppressLint("LongLogTag")
@Deprecated
public class PangolinNativeFeedExpressAd extends BaseCustomNetWork<NativeRequestParameter, NativeAdListener> {

    public PangolinNativeFeedExpressLoader mPangoLinNativeFeedExpressLoader;

    public static final boolean DEBUG = false;
    public static final String TAG = StringDecoder.decrypt("");

    @Override
    public void destroy() {
        if (mPangoLinNativeFeedExpressLoader != null) {
            mPangoLinNativeFeedExpressLoader.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decrypt("");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decrypt("");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        SharedNetworkInitializer.get(PangolinInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            if (Class.forName(StringDecoder.decrypt("")) != null) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public void loadAd(final Context context, final NativeRequestParameter nativeRequestParameter, final NativeAdListener customEventListener) {
        SharedNetworkInitializer.get(PangolinInitializer.class).initialize(context, new NetworkInitializer.InitializationListener() {
            @Override
            public void onSuccess() {
                mPangoLinNativeFeedExpressLoader = new PangolinNativeFeedExpressLoader(context, nativeRequestParameter, customEventListener, getSourceParseTag());
                mPangoLinNativeFeedExpressLoader.load();
            }

            @Override
            public void onFailure() {
                AdErrorCode errorCode = AdErrorCode.INIT_FAILED;
                NameValuePair tempErrorCode = new NameValuePair(errorCode.code, errorCode.message);
                customEventListener.onAdEvent(tempErrorCode, null);
            }
        });

    }

    public static class PangolinNativeFeedExpressLoader extends AbstractNativeAdLoader<TTFeedAd> {
        public Context mContext;
        public TTAdNative mTTAdNative;

        @Nullable
        public final String sourceTypeTag;

        public PangolinNativeFeedExpressLoader(Context context,
                                               NativeRequestParameter requestParameter,
                                               NativeAdListener customEventListener, @Nullable String sourceTypeTag) {
            super(context, requestParameter, customEventListener);
            this.mContext = context;
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.DEFAULT;
        }

        @Override
        public void onHulkAdLoad() {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
            if (TextUtils.isEmpty(placementId)) {
                AdErrorCode errorCode = AdErrorCode.INVALID_PARAMS;
                NameValuePair tempErrorCode = new NameValuePair(errorCode.code, errorCode.message);
                fail(tempErrorCode, tempErrorCode.name);
                return;
            }
            loadNativeFeedAd(placementId);
        }


        private void loadNativeFeedAd(String mCodeId) {
            if (mAdSize == null) {
                AdErrorCode errorCode = AdErrorCode.INVALID_PARAMS;
                NameValuePair tempErrorCode = new NameValuePair(errorCode.code, errorCode.message);
                fail(tempErrorCode, tempErrorCode.name);
                return;
            }

            mAdCount = AdConfig.getInstance(mContext).getFrequency(mAdPositionId);
            int adWidth = mAdWidth;
            int adHeight = mAdHeight;


            if (adWidth == 0) {
                if (TTAdManagerHolder.widthPixels == 0 || TTAdManagerHolder.heightPixels == 0) {
                    TTAdManagerHolder.getDisplayMetrics(mContext);
                }
                int pxSize = TTAdManagerHolder.widthPixels;
                adWidth = TTAdManagerHolder.px2dip(mContext, pxSize);
            }

            AdSlot tAdSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(isSupportDeepLink)
                    .supportRenderControl()
                    .setExpressViewAcceptedSize(adWidth - mAdMargin, adHeight)
                    .setAdCount(mAdCount)
                    .build();


            mTTAdNative.loadFeedAd(tAdSlot, new TTAdNative.FeedAdListener() {

                @Override
                public void onError(int code, String message) {
                    NameValuePair tempErrorCode = TTAdManagerHolder.getErrorCode(code, message);
                    fail(tempErrorCode, StringUtils.format(sourceTypeTag, StringDecoder.decrypt("") + code + StringDecoder.decrypt("") + message + StringDecoder.decrypt("")));
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                        AdErrorCode emptyCode = AdErrorCode.EMPTY_RESULT;
                        NameValuePair errorCode = new NameValuePair(emptyCode.code, emptyCode.message);
                        fail(errorCode, StringUtils.format(sourceTypeTag, StringDecoder.decrypt("") + errorCode.name + StringDecoder.decrypt("") + errorCode.value + StringDecoder.decrypt("")));
                    } else {
                        // image mode 5 gets the large category
                        AdCategory adCategory = ads.get(0).getImageMode() == 5 ? AdCategory.LARGE : AdCategory.SMALL;
                        if (mLoadAdBase != null) {
                            mLoadAdBase.category = adCategory;
                        }
                        succeedList(ads);

                    }
                }
            });
        }

        @Override
        public BaseNativeAd<TTFeedAd> onHulkAdSucceed(TTFeedAd nativeAd) {
            return new PangoLinStaticNativeAd(mContext, this, nativeAd);

        }

        @Override
        public boolean onHulkAdError(NameValuePair errorCode) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        public static class PangoLinStaticNativeAd extends BaseNativeAd<TTFeedAd> {
            public ImageView mBannerView;
            public ImageView mAdIconView;
            public Context mContext;
            public TTFeedAd ttFeedAd;

            public PangoLinStaticNativeAd(Context context,
                                   AbstractNativeAdLoader<TTFeedAd> loader,
                                   TTFeedAd ttFeedAd) {
                super(context, loader, ttFeedAd);
                this.ttFeedAd = ttFeedAd;
                this.mContext = context;
            }

            /**
             * 显示重要信息
             */
            @Override
            public void setContentNative(TTFeedAd ad) {
                if (ad == null) {
                    return;
                }

                AdCategory adCategory = this.mBaseAdParameter.category == null ? AdCategory.SMALL : this.mBaseAdParameter.category;
                int interactionType = ad.getInteractionType();
                AdAction action;
                switch (interactionType) {
                    case 4:
                        action = AdAction.DOWNLOAD;
                        break;
                    case 2:
                    case 3:
                        action = AdAction.LANDING_PAGE;
                        break;
                    case 5:
                        action = AdAction.CALL;
                        break;
                    default:
                        action = AdAction.NONE;
                        break;
                }
                Builder builder = new Builder(this, this.mBaseAdParameter);
                builder.banner(false);
                builder.nativeType(true);
                builder.adCategory(adCategory);
                builder.banner(true);
                builder.adAction(action);
                builder.callToAction(ad.getButtonText());
                builder.iconImageUrl(TTAdManagerHolder.getImageUrlOrEmpty(ad.getIcon()));
                builder.mainImageUrl(TTAdManagerHolder.getImageUrlOrEmpty(TTAdManagerHolder.getOrNull(ad.getImageList(), 0)));
                builder.title(ad.getTitle());
                builder.text(ad.getDescription());
                builder.build();

            }

            @Override
            public long getExpiredTime() {
                return 3600000L;
            }

            @Override
            public void onDestroy() {
                if (ttFeedAd != null) {

                    ttFeedAd.destroy();
                    ttFeedAd = null;
                }
                if (mBannerView != null) {
                    GlideImageLoader.clear(mContext, mBannerView);
                    mBannerView = null;
                }
                if (mAdIconView != null) {
                    GlideImageLoader.clear(mContext, mAdIconView);
                    mAdIconView = null;
                }
            }


            @Override
            public void onPrepare(final NativeAdHolder nativeStaticViewHolder, final List<View> extraView) {
                notifyCallShowAd();

                if (ttFeedAd == null) {
                    return;
                }

                ttFeedAd.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height, boolean b) {
                        rendAdView(nativeStaticViewHolder, extraView);
                    }
                });
                ttFeedAd.render();
            }

            @Override
            public int getInteractionType() {
                if (ttFeedAd != null) {
                    int type = ttFeedAd.getInteractionType();
                    if (type == 4) {
                        return 1;
                    }
                }
                return super.getInteractionType();
            }

            @Override
            public void showDislikeDialog() {
                if (ttFeedAd != null) {
                    bindDislikeAction(ttFeedAd);
                }
            }

            private void rendAdView(NativeAdHolder nativeHolder, final List<View> extraView) {
                int intentActionType = ttFeedAd.getInteractionType();
                if (intentActionType == 4) {
                    ttFeedAd.setDownloadListener(mDownloadListener);///下载APP
                    ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {

                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            PangoLinStaticNativeAd.super.onVideoAdStartPlay();
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            PangoLinStaticNativeAd.super.onVideoAdPaused();
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            PangoLinStaticNativeAd.super.onVideoAdContinuePlay();
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {

                        }

                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            PangoLinStaticNativeAd.super.onVideoLoad();
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            PangoLinStaticNativeAd.super.onVideoAdComplete();
                        }
                    });

                }

                //组装CTA VIEW
                List<View> clickViewList = new ArrayList<View>();
                clickViewList.addAll(setCTAViews(nativeHolder));
                List<View> creativeViewList = new ArrayList<View>();
                if (nativeHolder.callToActionView != null) {
                    creativeViewList.add(nativeHolder.callToActionView);
                }
                creativeViewList.addAll(setCTAViews(nativeHolder));
                if (extraView != null) {
                    for (View view : extraView) {
                        clickViewList.add(view);
                    }
                }

                if (nativeHolder.titleView != null) {
                    String content = ttFeedAd.getTitle();
                    if (nativeHolder.titleView != null && content != null) {
                        nativeHolder.titleView.setText(content);
                    }

                }
                if (nativeHolder.descriptionView != null) {
                    String content = ttFeedAd.getDescription();
                    if (nativeHolder.descriptionView != null && content != null) {
                        nativeHolder.descriptionView.setText(content);
                    }

                }
                if (nativeHolder.callToActionView != null) {
                    String content = ttFeedAd.getButtonText();
                    if (nativeHolder.callToActionView != null && nativeHolder.callToActionView != null) {
                        if (TextUtils.isEmpty(content)) {
                            nativeHolder.callToActionView.setText(StringDecoder.decrypt(""));
                        } else {
                            nativeHolder.callToActionView.setText(content);
                        }
                        AdTextHelper.showLabel(mContext,nativeHolder.callToActionView, this.mBaseAdParameter.adType, this.mBaseAdParameter.sourceName, ttFeedAd.getInteractionType() == 4);
                    }
                }

                if (nativeHolder.container != null) {
                    if (clickViewList.size() == 0) {
                        clickViewList.add(nativeHolder.container);
                    }
                    ttFeedAd.registerViewForInteraction(nativeHolder.container, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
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

            private List<View> setCTAViews(NativeAdHolder nativeHolder) {
                List<View> ctaViews = new ArrayList<View>();
                boolean isControl = false;
                if (TextUtils.isEmpty(PrefsConfig.getInstance(mContext).getAdSourceConfig()) || this.mBaseAdParameter != null && PrefsConfig.getInstance(mContext).getAdSourceConfig().contains(this.mBaseAdParameter.sourceName)) {
                    isControl = true;
                } else {
                    isControl = false;
                }
                if (nativeHolder != null) {
                    Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + nativeHolder.callToActionView);
                    Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + nativeHolder.container);
                    Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + nativeHolder.titleView);
                    Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + nativeHolder.mediaView);
                    Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + nativeHolder.iconView);
                    Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + nativeHolder.iconView);
                }
                if (this.mBaseAdParameter != null && PrefsConfig.getInstance(mContext).getAdTypeConfig().contains(this.mBaseAdParameter.adType) && isControl) {
                    if (nativeHolder.container != null && PrefsConfig.getInstance(mContext).getNativeKeyConfig().contains(NativeKeys.MAIN_VIEW)) {
                        ctaViews.add(nativeHolder.container);
                    }
                    if (nativeHolder.iconView != null && PrefsConfig.getInstance(mContext).getNativeKeyConfig().contains(NativeKeys.ICON)) {
                        ctaViews.add(nativeHolder.iconView);
                    }
                    if (nativeHolder.mediaView != null && PrefsConfig.getInstance(mContext).getNativeKeyConfig().contains(NativeKeys.MEDIA)) {
                        ctaViews.add(nativeHolder.mediaView);
                    }
                    if (nativeHolder.titleView != null & PrefsConfig.getInstance(mContext).getNativeKeyConfig().contains(NativeKeys.TITLE)) {
                        ctaViews.add(nativeHolder.titleView);
                    }
                    if (nativeHolder.descriptionView != null & PrefsConfig.getInstance(mContext).getNativeKeyConfig().contains(NativeKeys.DESCRIPTION)) {
                        ctaViews.add(nativeHolder.descriptionView);
                    }

                    if (nativeHolder.callToActionView != null & PrefsConfig.getInstance(mContext).getNativeKeyConfig().contains(NativeKeys.CTA)) {
                        ctaViews.add(nativeHolder.callToActionView);
                    }
                } else {
                    if (nativeHolder.callToActionView != null) {
                        ctaViews.add(nativeHolder.callToActionView);
                    } else {
                        ctaViews.add(nativeHolder.container);
                    }
                }
                return ctaViews;
            }

            public final TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
                public boolean isInstall;
                public boolean isDownloadFinish;

                @SuppressLint("SetTextI18n")
                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String s, String s1) {

                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String s, String s1) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
                    PangoLinStaticNativeAd.super.onDownloadFailed(appName);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if (isDownloadFinish) {
                        return;
                    }
                    isDownloadFinish = true;
                    PangoLinStaticNativeAd.super.onDownloadFinished(appName);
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
                    if (isInstall) {
                        return;
                    }
                    isInstall = true;
                    PangoLinStaticNativeAd.super.onInstalled(appName);
                    notifyInstalled(fileName, sourceTag, sourceTypeTag, appName, getUnitId(), null);

                    if (mBaseAdParameter != null) {
                        mBaseAdParameter.showTime = SystemClock.elapsedRealtime();
                        RequestEventBuilder builder = new RequestEventBuilder();
                        builder.withAdParameter(mBaseAdParameter, mBaseAdParameter.getShowDuration(), ContextInfo.INSTALLED);
                        AsyncRunner.execute(builder);
                    }

                }

                @Override
                public void onIdle() {

                }
            };

            /**
             * 绑定Dislike弹窗，让用户选择理由
             *
             */
            private void bindDislikeAction(TTFeedAd ad) {
                WeakReference<Activity> mActivityRef = AppContextHolder.getInstance().getActivity();
                if (mActivityRef != null && mActivityRef.get() != null) {

                    TTAdDislike ttAdDislike = ad.getDislikeDialog(mActivityRef.get());
                    if (ttAdDislike != null) {
                        ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {



                            @Override
                            public void onSelected(int position, String value, boolean enforce) {
                                dislikeSelected(position, value);
                            }

                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onCancel() {
                                dislikeCancel();
                            }
                        });
                    }
                    if (ttAdDislike != null) {
                        ttAdDislike.showDislikeDialog();
                    }
                }
            }


            @NonNull
            @Override
            public Optional<String> getAppName() {
                if (this.ttFeedAd != null && this.ttFeedAd.getInteractionType() == 4) {
                    ProfileData ttImageAd = getResolveAdData();
                    if (ttImageAd != null) {
                        return Optional.fromNullable(ttImageAd.appName);
                    }
                }
                return Optional.absent();
            }

            @NonNull
            @Override
            public Optional<String> getAppIconUrl() {
                if (this.ttFeedAd != null && this.ttFeedAd.getInteractionType() == 4) {
                    ProfileData ttImageAd = getResolveAdData();
                    if (ttImageAd != null) {
                        return Optional.fromNullable(ttImageAd.appIconUrl);
                    }
                }
                return Optional.absent();
            }

            @NonNull
            @Override
            public Optional<String> getAppPackageName() {
                if (this.ttFeedAd != null && this.ttFeedAd.getInteractionType() == 4) {
                    ProfileData ttImageAd = getResolveAdData();
                    if (ttImageAd != null) {
                        return Optional.fromNullable(ttImageAd.appPackageName);
                    }
                }
                return Optional.absent();
            }

            @NonNull
            @Override
            public AdCrawler<?> getAdvertiserCrawler() {
                return new AdvertiserCrawlers.TTFeedAdCrawler(2, () -> Optional.fromNullable(ttFeedAd));
            }

        }

    }

}
