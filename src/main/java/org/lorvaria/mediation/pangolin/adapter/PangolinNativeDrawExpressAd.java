package org.lorvaria.mediation.pangolin.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.pangolin.AdvertiserCrawlers;
import org.lorvaria.mediation.pangolin.PangolinInitializer;
import org.lorvaria.mediation.pangolin.init.TTAdManagerHolder;

import app.camera.core.StringDecoder;
import app.ads.crawl.AdCrawler;
import app.ad.util.AdErrorCode;
import app.ad.util.AppContextHolder;
import app.ad.util.NameValuePair;
import ad.nativead.AbstractNativeAdLoader;
import ad.nativead.BaseNativeAd;
import ad.nativead.NativeRequestParameter;
import ad.nativead.NativeAdHolder;
import ad.nativead.NativeAdListener;
import app.mediation.core.init.SharedNetworkInitializer;
import app.mediation.core.NetworkInitializer;
import ads.logging.internal.AsyncRunner;
import ads.logging.internal.ContextInfo;
import ads.logging.internal.RequestEventBuilder;
import app.model.ProfileData;
import app.ad.core.style.AdCategory;
import app.ad.core.style.AdStyle;
import app.cache.util.StringUtils;

@SuppressLint("LongLogTag")
public class PangolinNativeDrawExpressAd extends BaseCustomNetWork<NativeRequestParameter, NativeAdListener> {

    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;
    public PangolinDrawNativeExpressLoader pangoLinDrawNativeExpressLoader;

    @Override
    public void loadAd(final Context context, final NativeRequestParameter nativeRequestParameter, final NativeAdListener customEventListener) {
        SharedNetworkInitializer.get(PangolinInitializer.class).initialize(context, new NetworkInitializer.InitializationListener() {
            public void onSuccess() {
                pangoLinDrawNativeExpressLoader = new PangolinDrawNativeExpressLoader(context, nativeRequestParameter, customEventListener, getSourceParseTag());
                pangoLinDrawNativeExpressLoader.load();
            }

            public void onFailure() {
                NameValuePair errorCode = new NameValuePair(AdErrorCode.INIT_FAILED.code, AdErrorCode.INIT_FAILED.message);
                customEventListener.onAdEvent(errorCode, null);
            }
        });
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isSupport() {
        try {
            return Class.forName(StringDecoder.decode("")) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        SharedNetworkInitializer.get(PangolinInitializer.class).init(context);
    }

    @Override
    public void destroy() {
        if (pangoLinDrawNativeExpressLoader != null) {
            pangoLinDrawNativeExpressLoader.destroy();
        }
    }

    public static class PangolinDrawNativeExpressLoader extends AbstractNativeAdLoader<TTNativeExpressAd> {

        public TTAdNative mTTAdNative;
        public PangolinDrawExStaticNativeAd mPangolinDrawExStaticNativeAd;

        public Context mContext;
        public NativeRequestParameter mLoadAdBase;
        @Nullable
        public final String sourceTypeTag;

        public PangolinDrawNativeExpressLoader(Context context, NativeRequestParameter nativeRequestParameter, NativeAdListener customEventNative, @Nullable String sourceTypeTag) {
            super(context, nativeRequestParameter, customEventNative);
            mContext = context;
            mLoadAdBase = nativeRequestParameter;
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.EXPRESS;
        }

        @Override
        public void onHulkAdLoad() {
            final WeakReference<Activity> currentActivity = AppContextHolder.getInstance().getActivity();
            if (currentActivity != null && currentActivity.get() != null) {
                TTAdManager ttAdManager = TTAdSdk.getAdManager();
                mTTAdNative = ttAdManager.createAdNative(currentActivity.get());
                if (TextUtils.isEmpty(this.placementId)) {
                    NameValuePair errorCode = new NameValuePair(AdErrorCode.EMPTY_PLACEMENT.code, AdErrorCode.EMPTY_PLACEMENT.message);
                    fail(errorCode, errorCode.name);
                    return;
                }

                loadDrawExpressAd(this.placementId);
            } else {
                NameValuePair errorCode = new NameValuePair(AdErrorCode.NO_ACTIVITY.code, AdErrorCode.NO_ACTIVITY.message);
                fail(errorCode, errorCode.name);
            }
        }

        private void loadDrawExpressAd(String codeId) {
            if (mAdSize == null) {
                NameValuePair nameValuePair = new NameValuePair(AdErrorCode.INVALID_SIZE.code, AdErrorCode.INVALID_SIZE.message);
                fail(nameValuePair, nameValuePair.name);
                return;
            }
            //是否全屏
            int expressWidth, expressHeight;
            if (mLoadAdBase.fullScreen) {
                expressWidth = TTAdManagerHolder.px2dip(mContext, mContext.getResources().getDisplayMetrics().widthPixels);
                expressHeight = TTAdManagerHolder.px2dip(mContext, mContext.getResources().getDisplayMetrics().heightPixels);
            } else {
                TTAdManagerHolder.computeExpressAdWidth(mContext, mAdMargin, mAdWidth, mAdHeight);
                expressWidth = TTAdManagerHolder.expressAdWidthDp;
                expressHeight = TTAdManagerHolder.expressAdHeightDp;
            }

            AdSlot.Builder adSlotBuilder = new AdSlot.Builder().setCodeId(codeId).setAdCount(1).setSupportDeepLink(isSupportDeepLink).setExpressViewAcceptedSize(expressWidth, expressHeight);

            adSlotBuilder.setImageAcceptedSize(640, 320);

            final AdSlot adSlot = adSlotBuilder.build();

            mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                @Override
                public void onError(int i, String s) {
                    NameValuePair nameValuePair = TTAdManagerHolder.getErrorCode(i, s);
                    fail(nameValuePair, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + i + StringDecoder.decode("") + s + StringDecoder.decode("")));
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    if (list == null || list.size() == 0) {
                        NameValuePair nameValuePair = new NameValuePair(AdErrorCode.NULL_AD.code, AdErrorCode.NULL_AD.message);
                        fail(nameValuePair, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + nameValuePair.name + StringDecoder.decode("") + nameValuePair.value + StringDecoder.decode("")));
                        return;
                    }
                    final TTNativeExpressAd ad = list.get(0);
                    if (ad == null) {
                        NameValuePair nameValuePair = new NameValuePair(AdErrorCode.NULL_AD.code, AdErrorCode.NULL_AD.message);
                        fail(nameValuePair, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + nameValuePair.name + StringDecoder.decode("") + nameValuePair.value + StringDecoder.decode("")));
                        return;
                    }

                    ad.setCanInterruptVideoPlay(true);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View adView, int type) {
                            if (mPangolinDrawExStaticNativeAd != null) {
                                mPangolinDrawExStaticNativeAd.notifyAdClicked();
                            }
                        }
                        @Override
                        public void onAdShow(View adView, int type) {
                            if (mPangolinDrawExStaticNativeAd != null) {
                                mPangolinDrawExStaticNativeAd.notifyAdImpressed();
                            }
                        }
                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            final NameValuePair nameValuePair = TTAdManagerHolder.getErrorCode(code, msg);
                            fail(nameValuePair, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + code + StringDecoder.decode("") + msg + StringDecoder.decode("")));
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            succeed(ad);
                            if (mPangolinDrawExStaticNativeAd != null) {

                                mPangolinDrawExStaticNativeAd.setBannerView(view);
                            }
                        }
                    });
                    ad.render();

                }
            });
        }

        @Override
        public boolean onHulkAdError(NameValuePair nameValuePair) {
            return false;
        }

        @Override
        public BaseNativeAd<TTNativeExpressAd> onHulkAdSucceed(TTNativeExpressAd ad) {
            mPangolinDrawExStaticNativeAd = new PangolinDrawExStaticNativeAd(mContext, this, ad);
            return mPangolinDrawExStaticNativeAd;
        }

        @Override
        public void onHulkAdDestroy() {
            if (mPangolinDrawExStaticNativeAd != null) mPangolinDrawExStaticNativeAd.onDestroy();
        }

        public static class PangolinDrawExStaticNativeAd extends BaseNativeAd<TTNativeExpressAd> {
            public TTNativeExpressAd mTTNativeExpressAd;
            public View mBannerView;

            public PangolinDrawExStaticNativeAd(Context context, AbstractNativeAdLoader<TTNativeExpressAd> loader, TTNativeExpressAd expressAd) {
                super(context, loader, expressAd);
                mTTNativeExpressAd = expressAd;
            }

            @Override
            public void setContentNative(TTNativeExpressAd adObject) {
                if (adObject == null) {
                    return;
                }
                Builder builder = new Builder(this, mBaseAdParameter);
                builder.nativeType(true);
                builder.adCategory(AdCategory.NATIVE);
                builder.banner(false);
                builder.pangolinAd(true);
                builder.expressAd(true);
                builder.build();
            }

            @Override
            public void showDislikeDialog() {
            }

            @Override
            public long getExpiredTime() {
                return 3600000L;
            }

            @Override
            public void onPrepare(final NativeAdHolder nativeAdHolder, List<View> customView) {
                notifyCallShowAd();

                if (mTTNativeExpressAd == null || nativeAdHolder.container == null) {
                    return;
                }
                if (mBannerView == null) {
                    return;
                }
                if (mBannerView.getParent() != null) {
                    Log.d(TAG, StringDecoder.decode("") + mBannerView.getParent().toString());
                    return;
                }

                if (mBaseAdParameter != null) {
                    if (mBaseAdParameter.slideInterval > 0) {
                        mTTNativeExpressAd.setSlideIntervalTime(mBaseAdParameter.slideInterval * 1000);
                    }
                }
                if (nativeAdHolder.container.getChildAt(0) != null) {
                    nativeAdHolder.container.getChildAt(0).setVisibility(View.GONE);
                }
                if (nativeAdHolder.container.getChildAt(1) != null) {
                    nativeAdHolder.container.removeViewAt(1);
                }
                nativeAdHolder.container.removeView(mBannerView);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                nativeAdHolder.container.addView(mBannerView, layoutParams);

                if (mTTNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    mTTNativeExpressAd.setDownloadListener(mDownloadListener);
                }

            }

            private void setBannerView(View mBannerView) {
                this.mBannerView = mBannerView;
            }

            @NonNull
            @Override
            public AdCrawler<?> getAdvertiserCrawler() {
                return new AdvertiserCrawlers.TTNativeExpressAdCrawler(3, () -> Optional.fromNullable(mTTNativeExpressAd));
            }

            @Override
            public int getInteractionType() {
                if (mTTNativeExpressAd != null) {
                    if (mTTNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        // download ads are reported with interaction type 1
                        return 1;
                    }

                }
                return super.getInteractionType();
            }

            @NonNull
            @Override
            public Optional<String> getAppName() {
                if (mTTNativeExpressAd != null) {
                    if (mTTNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ProfileData nativeAdData = getResolveAdData();
                        if (nativeAdData != null) {
                            return Optional.fromNullable(nativeAdData.appName);
                        }
                    }

                }
                return Optional.absent();
            }

            @NonNull
            @Override
            public Optional<String> getAppIconUrl() {
                if (mTTNativeExpressAd != null) {
                    if (mTTNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ProfileData nativeAdData = getResolveAdData();
                        if (nativeAdData != null) {
                            return Optional.fromNullable(nativeAdData.iconUrl);
                        }
                    }

                }
                return Optional.absent();
            }

            @NonNull
            @Override
            public Optional<String> getAppPackageName() {
                if (mTTNativeExpressAd != null) {
                    if (mTTNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ProfileData nativeAdData = getResolveAdData();
                        if (nativeAdData != null) {
                            return Optional.fromNullable(nativeAdData.packageName);
                        }
                    }

                }
                return Optional.absent();
            }

            @Override
            public void onDestroy() {
                if (mTTNativeExpressAd != null) {
                    mTTNativeExpressAd.destroy();
                }
            }

            public final TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
                private boolean isDownloadFinish = false;
                private boolean isInstall = false;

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
                    PangolinDrawExStaticNativeAd.super.onDownloadFailed(appName);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if (isDownloadFinish) {
                        return;
                    }
                    isDownloadFinish = true;
                    PangolinDrawExStaticNativeAd.super.onDownloadFinished(appName);
                    notifyDownloadEnd(fileName, sourceTag, sourceTypeTag, appName, getUnitId(), null);
                    if (mBaseAdParameter != null) {
                        mBaseAdParameter.downloadFinishTime = SystemClock.elapsedRealtime();
                        RequestEventBuilder wrap = new RequestEventBuilder();
                        wrap.withAdParameter(mBaseAdParameter, mBaseAdParameter.getDownloadDuration(), ContextInfo.DOWNLOAD_FINISHED);
                        AsyncRunner.execute(wrap);
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    if (isInstall) {
                        return;
                    }
                    isInstall = true;
                    PangolinDrawExStaticNativeAd.super.onInstalled(appName);
                    notifyInstalled(fileName, sourceTag, sourceTypeTag, appName, getUnitId(), null);
                    if (mBaseAdParameter != null) {
                        mBaseAdParameter.showTime = SystemClock.elapsedRealtime();
                        RequestEventBuilder wrap = new RequestEventBuilder();
                        wrap.withAdParameter(mBaseAdParameter, mBaseAdParameter.getShowDuration(), ContextInfo.INSTALLED);
                        AsyncRunner.execute(wrap);
                    }

                }

                @Override
                public void onIdle() {

                }
            };
        }
    }
}
