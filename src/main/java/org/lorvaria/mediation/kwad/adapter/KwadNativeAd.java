package org.lorvaria.mediation.kwad.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import app.ad.util.AdErrorCode;
import app.ad.util.AppContextHolder;
import app.ad.util.NameValuePair;
import app.ads.crawl.AdCrawler;
import ad.nativead.AbstractNativeAdLoader;
import ad.nativead.BaseNativeAd;
import ad.nativead.NativeRequestParameter;
import ad.nativead.NativeAdHolder;
import ad.nativead.NativeAdListener;
import ad.nativead.NativeKeys;
import app.bidding.sort.ResultCallback;
import app.adblock.config.PrefsConfig;
import ads.logging.internal.AsyncRunner;
import ads.logging.internal.ContextInfo;
import ads.logging.internal.RequestEventBuilder;
import app.config.util.GlideImageLoader;
import app.mediation.core.init.SharedNetworkInitializer;
import app.mediation.core.NetworkInitializer;
import app.ad.core.style.AdStyle;
import app.ad.loader.AdTextHelper;
import app.cache.util.StringUtils;
import app.camera.core.StringDecoder;

public class KwadNativeAd extends BaseCustomNetWork<NativeRequestParameter,NativeAdListener> {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecoder.decrypt("");
    public KwadStaticNativeAd kwadStaticNativeAd;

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
        SharedNetworkInitializer.get(KwadInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        boolean isExist = false;
        try {
            Class.forName(StringDecoder.decrypt(""));
            isExist = true;
        } catch (Throwable e) {
            isExist = false;
        }
        return isExist;
    }

    @Override
    public void loadAd(final Context context, final NativeRequestParameter nativeRequestParameter, final NativeAdListener customEventListener) {
        SharedNetworkInitializer.get(KwadInitializer.class)
                .initialize(context, new NetworkInitializer.InitializationListener() {

                    @Override
                    public void onSuccess() {
                        kwadStaticNativeAd = new KwadStaticNativeAd(context, nativeRequestParameter, customEventListener, getSourceParseTag());
                        kwadStaticNativeAd.load();
                    }

                    @Override
                    public void onFailure() {
                        NameValuePair error = new NameValuePair(AdErrorCode.INIT_FAILED.code, AdErrorCode.INIT_FAILED.message);
                        customEventListener.onAdEvent(error, null);
                    }
                });
    }

    @Override
    public void destroy() {
    }

    public static class KwadStaticNativeAd extends AbstractNativeAdLoader<KsNativeAd> {
        public final @Nullable String sourceTypeTag;

        public KwadStaticNativeAd(Context context, NativeRequestParameter nativeAdAdapter,
                                  NativeAdListener customNativeEventListener,
                                  @Nullable String sourceTypeTag) {
            super(context, nativeAdAdapter, customNativeEventListener);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public boolean onHulkAdError(NameValuePair errorCode) {
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }

        @Override
        public void onHulkAdLoad() {
            try {
                KsScene scene = new KsScene.Builder(Long.valueOf(placementId))
                        .adNum(1)
                        .build();
                KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        NameValuePair nameValuePair = Converts.convertErrorCode(i, s);
                        fail(nameValuePair, StringUtils.format(sourceTypeTag, StringDecoder.decrypt("") + i + StringDecoder.decrypt("") + s + StringDecoder.decrypt("")));
                    }

                    @Override
                    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                        if (list != null && list.size() > 0) {
                            KsNativeAd loadKsNativeAd = list.get(0);
                            if (mLoadAdBase != null) {
                                mLoadAdBase.ecpm = loadKsNativeAd.getECPM();
                            }
                            succeed(loadKsNativeAd);
                        } else {
                            NameValuePair errorCode = new NameValuePair(AdErrorCode.NO_AD.code, AdErrorCode.NO_AD.message);
                            fail(errorCode, StringUtils.format(sourceTypeTag, StringDecoder.decrypt("") + errorCode.name + StringDecoder.decrypt("") + errorCode.value + StringDecoder.decrypt("")));
                        }
                    }
                });
            } catch (Exception e) {
                NameValuePair errorCode = new NameValuePair(AdErrorCode.NO_AD.code, AdErrorCode.NO_AD.message);
                fail(errorCode, StringUtils.format(sourceTypeTag, String.valueOf(e)));
            }
        }

        @Override
        public BaseNativeAd<KsNativeAd> onHulkAdSucceed(KsNativeAd adapter) {
            KwadStaticNative wrapperKwadKsNativeAd = new KwadStaticNative(mContext, this, adapter);
            return wrapperKwadKsNativeAd;
        }
    }

    public static class KwadStaticNative extends BaseNativeAd<KsNativeAd> {
        public ImageView mMediaView;
        public ImageView mAdIconView;
        public ImageView mLogoView;
        public final KwadAdBidding bidding = KwadAdBidding.ofKsNativeAd(() -> Optional.fromNullable(this.ksNativeAd));
        public KsNativeAd ksNativeAd;
        public Context mContext;

        public KwadStaticNative(Context context, AbstractNativeAdLoader nativeAdLoader, @Nullable KsNativeAd ksNativeAd) {
            super(context, nativeAdLoader, ksNativeAd);
            this.mContext = context;
            this.ksNativeAd = ksNativeAd;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public void setContentNative(@Nullable KsNativeAd ksNativeAd) {
            BaseNativeAd.Builder builder = new BaseNativeAd.Builder(this, mBaseAdParameter);
            builder.text(ksNativeAd.getAdDescription());
            builder.callToAction(getCall2ActionContent());
            builder.title(ksNativeAd.getAppName());
            builder.iconImageUrl(ksNativeAd.getAppIconUrl());
            builder.adAction(null);
            builder.banner(false);
            builder.nativeType(true);
            builder.build();
        }

        private String getCall2ActionContent() {
            if (!TextUtils.isEmpty(ksNativeAd.getActionDescription())){
                return ksNativeAd.getActionDescription();
            }else if(ksNativeAd.getInteractionType() != 1){
                return StringDecoder.decrypt("");
            }else{
                return StringDecoder.decrypt("");
            }
        }

        @Override
        public int getInteractionType() {
            if (ksNativeAd != null) {
                int interactionType = ksNativeAd.getInteractionType();
                if (interactionType == 1) {
                    return 1;
                }
            }
            return super.getInteractionType();
        }

        @Override
        public void showDislikeDialog() {
        }

        @Override
        public void onPrepare(NativeAdHolder view, @Nullable List<View> clickViews) {
            notifyCallShowAd();
            if (ksNativeAd == null) {
                return;
            }
            List<View> _clickViews = new ArrayList<>();
            if (clickViews != null) {
                _clickViews.addAll(clickViews);
            }
            if (view.container != null) {
                _clickViews.addAll(setCTAViews(view));
                if (_clickViews.size() == 0) {
                    _clickViews.add(view.container);
                }
                WeakReference<Activity> activityRef = AppContextHolder.getInstance().getActivity();
                if (activityRef == null || activityRef.get() == null) {
                    return ;
                }

                ksNativeAd.registerViewForInteraction(activityRef.get(), view.container, _clickViews, new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, KsNativeAd ad) {
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdShow(KsNativeAd ad) {
                        notifyAdImpressed();
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                        return false;
                    }
                });

                int materialType = ksNativeAd.getMaterialType();
                switch (materialType) {
                    case 1: {

                        View videoView = ksNativeAd.getVideoView(mContext, false);
                        if (videoView != null) {
                            if (videoView.getParent() != null) {
                                ((ViewGroup) videoView.getParent()).removeView(videoView);
                            }
                            if (view.mediaContainer != null) {
                                view.mediaContainer.removeAllViews();
                                view.mediaContainer.addView(videoView);
                            }
                        }
                    }
                    break;
                    case 3: {
                        setAndAddView(view);
                        List<KsImage> imageList = ksNativeAd.getImageList();
                        if (imageList != null && !imageList.isEmpty()) {
                            for (int i = 0; i < imageList.size(); i++) {
                                KsImage ksImage = ksNativeAd.getImageList().get(i);
                                if (ksImage != null && ksImage.isValid()) {
                                    GlideImageLoader.loadImage(mContext, ksImage.getImageUrl(), mMediaView);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                    case 2: {
                        setAndAddView(view);
                        try {
                            GlideImageLoader.loadImage(mContext, ksNativeAd.getImageList().get(0).getImageUrl(), mMediaView);
                        }catch (Exception e){
                            GlideImageLoader.loadImage(mContext, ksNativeAd.getAppIconUrl(), mMediaView);
                        }
                    }
                    break;
                    default:
                        break;
                }

                if (view.titleView != null) {
                    String title = ksNativeAd.getAppName();
                    if (title != null) {
                        view.titleView.setText(title);
                    }
                }
                if (view.descriptionView != null) {
                    String desc = ksNativeAd.getAdDescription();
                    if (desc != null) {
                        view.descriptionView.setText(desc);
                    }
                }
                if (view.callToActionView != null) {
                    String ctaText = ksNativeAd.getActionDescription();
                    view.callToActionView.setText(ctaText);
                    bindDownloadListener(view.callToActionView, ksNativeAd);
                    AdTextHelper.showLabel(mContext, view.callToActionView, mBaseAdParameter.adType, mBaseAdParameter.sourceName, ksNativeAd.getInteractionType() == 1);
                }
                if (view.mediaContainer != null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.RIGHT;
                    mLogoView = new ImageView(mContext);
                    mLogoView.setLayoutParams(layoutParams);
                    mLogoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    String logoUrl = ksNativeAd.getAdSourceLogoUrl(0);
                    if (!TextUtils.isEmpty(logoUrl)){
                        GlideImageLoader.loadImage(mContext, logoUrl, mLogoView);
                    }
                    view.mediaContainer.addView(mLogoView);
                }

                if (view.iconView != null && !TextUtils.isEmpty(getIconImageUrl())) {
                    mAdIconView = view.iconView;
                    if (TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
                        view.iconView.setVisibility(View.GONE);
                    }else {
                        view.iconView.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadImage(mContext, ksNativeAd.getAppIconUrl(), view.iconView);
                    }
                }
            }
        }

        @Override
        public void onDestroy() {
            ksNativeAd.setDownloadListener(null);
            if (mMediaView != null) {
                GlideImageLoader.clear(mContext, mMediaView);
                mMediaView = null;
            }
            if (mAdIconView != null) {
                GlideImageLoader.clear(mContext, mAdIconView);
                mAdIconView = null;
            }
        }

        private List<View> setCTAViews(NativeAdHolder view) {
            List<View> views = new ArrayList<>();
            boolean _isAdv = TextUtils.isEmpty(PrefsConfig.getInstance(mContext).getAdSourceConfig());
            if (!TextUtils.isEmpty(PrefsConfig.getInstance(mContext).getAdSourceConfig())) {
                if (mBaseAdParameter != null && PrefsConfig.getInstance(mContext).getAdSourceConfig().contains(mBaseAdParameter.sourceName)) {
                    _isAdv = true;
                }
            }

            if (view != null) {
                Log.d(TAG, StringDecoder.decrypt("") + view.callToActionView);
                Log.d(TAG, StringDecoder.decrypt("") + view.container);
                Log.d(TAG, StringDecoder.decrypt("") + view.titleView);
                Log.d(TAG, StringDecoder.decrypt("") + view.iconView);
                Log.d(TAG, StringDecoder.decrypt("") + view.mediaContainer);
                Log.d(TAG, StringDecoder.decrypt("") + view.mediaContainer);
            }

            if (mBaseAdParameter != null && PrefsConfig.getInstance(mContext).getAdTypeConfig().contains(mBaseAdParameter.adType) && _isAdv) {
                if (view.container != null && PrefsConfig.getInstance(mContext).getNativeKeyConfig().contains(NativeKeys.CLICK)) {
                    views.add(view.container);
                }

                if (view.mediaContainer != null && PrefsConfig.getInstance(mContext).getNativeKeyConfig().contains(NativeKeys.MEDIA)) {
                    views.add(view.mediaContainer);
                }

                if (view.iconView != null && PrefsConfig.getInstance(mContext).getNativeKeyConfig().contains(NativeKeys.ICON)) {
                    views.add(view.iconView);
                }

                if (view.titleView != null & PrefsConfig.getInstance(mContext).getNativeKeyConfig().contains(NativeKeys.TITLE)) {
                    views.add(view.titleView);
                }

                if (view.descriptionView != null & PrefsConfig.getInstance(mContext).getNativeKeyConfig().contains(NativeKeys.DESCRIPTION)) {
                    views.add(view.descriptionView);
                }
                if (view.callToActionView != null & PrefsConfig.getInstance(mContext).getNativeKeyConfig().contains(NativeKeys.CTA)) {
                    views.add(view.callToActionView);
                }
            } else {
                if (view.callToActionView != null) {
                    views.add(view.callToActionView);
                } else {
                    views.add(view.container);
                }
            }
            return views;
        }

        private void setAndAddView(NativeAdHolder view) {
            mMediaView = new ImageView(mContext);
            mMediaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mMediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (view.mediaContainer != null) {
                view.mediaContainer.removeAllViews();
                view.mediaContainer.addView(mMediaView);
            }
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.KsNativeAdCrawler(() -> Optional.fromNullable(ksNativeAd));
        }

        @Override
        public @NonNull Optional<String> getAppName() {
            if (ksNativeAd != null && ksNativeAd.getInteractionType() == 1){
                return Optional.fromNullable(ksNativeAd.getAppName());
            }
            return Optional.absent();
        }

        @Override
        public @NonNull Optional<String> getAppPackageName() {
            if (ksNativeAd != null && ksNativeAd.getInteractionType() == 1){
                return Optional.fromNullable(ksNativeAd.getAppPackageName());
            }
            return Optional.absent();
        }

        @Override
        public @NonNull Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public void onReceive(@NonNull ResultCallback.BiddingResult result) {
            bidding.processBiddingResult(result, this);
        }

        @Override
        public @NonNull Optional<String> getAppIconUrl() {
            if (ksNativeAd != null && ksNativeAd.getInteractionType() == 1){
                return Optional.fromNullable(ksNativeAd.getAppIconUrl());
            }
            return Optional.absent();
        }

        private void bindDownloadListener(final TextView ctaView, final KsNativeAd ad) {
            if (ad.getInteractionType() != 1) return;
            ad.setDownloadListener(new KsAppDownloadListener() {
                public boolean isDownloadFinish = false;
                public boolean isInstall = false;

                @Override
                public void onIdle() {
                    if (!TextUtils.isEmpty(ad.getActionDescription())) {
                        ctaView.setText(ad.getActionDescription());
                    } else {
                        ctaView.setText(StringDecoder.decrypt(""));
                    }
                }

                @Override
                public void onDownloadStarted() {

                }

                @Override
                public void onProgressUpdate(int totalBytes) {
                    ctaView.setText(String.format(StringDecoder.decrypt(""), totalBytes));
                }

                @Override
                public void onDownloadFinished() {
                    // 只处理第一次下载完成回调
                    if (isDownloadFinish){
                        return;
                    }
                    isDownloadFinish = true;
                    KwadStaticNative.this.onDownloadFinished(ad.getAppName());
                    notifyDownloadEnd(null, sourceTag, sourceTypeTag, ad.getAppName(), getUnitId(), ad.getAppPackageName());
                    ctaView.setText(StringDecoder.decrypt(""));
                    if (mBaseAdParameter != null){
                        mBaseAdParameter.downloadFinishTime = SystemClock.elapsedRealtime();
                        RequestEventBuilder eventBuilder = new RequestEventBuilder();
                        eventBuilder.withAdParameter(mBaseAdParameter, mBaseAdParameter.getDownloadDuration(), ContextInfo.DOWNLOAD_FINISHED);
                        AsyncRunner.execute(eventBuilder);
                    }

                }

                @Override
                public void onDownloadFailed() {

                }

                @Override
                public void onInstalled() {
                    // 只处理第一次安装完成回调
                    if(isInstall){
                        return;
                    }
                    isInstall = true;
                    KwadStaticNative.this.onInstalled(ad.getAppName());
                    notifyInstalled(null, sourceTag, sourceTypeTag, ad.getAppName(), getUnitId(), ad.getAppPackageName());
                    ctaView.setText(StringDecoder.decrypt(""));

                    if (mBaseAdParameter != null){
                        mBaseAdParameter.showTime = SystemClock.elapsedRealtime();
                        RequestEventBuilder eventBuilder = new RequestEventBuilder();
                        eventBuilder.withAdParameter(mBaseAdParameter, mBaseAdParameter.getShowDuration(), ContextInfo.INSTALLED);
                        AsyncRunner.execute(eventBuilder);
                    }
                }
            });
        }
    }

}
