package org.lorvaria.mediation.gromore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawExpressAdListener;
import com.bytedance.msdk.api.v2.ad.draw.GMUnifiedDrawAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.R;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.adblock.config.AdBlockChecker;
import app.ad.util.DisplayUtils;
import ad.nativead.BaseNativeAd;
import ad.nativead.NativeRequestParameter;
import ad.nativead.NativeAdHolder;
import ad.nativead.NativeAdListener;
import ad.nativead.AbstractNativeAdLoader;
import app.cache.util.StringUtils;
import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;
import app.model.ProfileData;
import app.ad.core.style.AdCategory;
import app.ad.core.style.AdStyle;
import ads.bundle.SelectionRequestBuilder;
import app.ad.util.AdErrorCode;
import app.ad.util.AppContextHolder;
import app.ad.util.NameValuePair;

@SuppressLint("LongLogTag")
public class GroMoreNativeDrawExpressAd extends
        BaseCustomNetWork<NativeRequestParameter, NativeAdListener> {

    public static final String TAG = StringDecoder.decode("");
    public static boolean DEBUG = false;

    @Override
    public String getSourceParseTag() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceTag() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        return StringDecoder.decode("") ;
    }

    @Override
    public void init(Context context) {
        super.init(context);

        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }

        GroMoreInitHelper.init(context);
    }

    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        Class<?> clazz = null;
        try {
            clazz = Class.forName(StringDecoder.decode(""));
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + clazz);
            }
        } catch (Throwable e) {
            if (DEBUG) {
                Log.e(TAG, StringDecoder.decode(""), e);
            }
            return false;
        }
        return clazz != null;
    }

    @Override
    public void loadAd(Context context, NativeRequestParameter adapter, NativeAdListener customEventNative) {
        GroMoreNativeDrawExpressAdLoader creator = new GroMoreNativeDrawExpressAdLoader(context, adapter, customEventNative, getSourceParseTag());
        creator.load();
    }

    @Override
    public void destroy() {
        // 什么都不用做
    }

    /**
     * GroMore Draw 模板广告结构
     */
    public static class GroMoreStaticNativeDrawExpressAd extends BaseNativeAd<GMDrawAd>
            implements IGroMoreAdInfo {

        public GMDrawAd gmDrawAd;
        public Context mContext;

        public GroMoreStaticNativeDrawExpressAd(Context context,
                                                AbstractNativeAdLoader loader,
                                                @Nullable GMDrawAd object) {
            super(context, loader, object);
            this.gmDrawAd = object;
            this.mContext = context;
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (null != gmDrawAd) {
                return gmDrawAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public String getPlacementId() {
            if (null != gmDrawAd) {
                final GMAdEcpmInfo showEcpm = gmDrawAd.getShowEcpm();
                // 返回展示广告平台透传后台配置的ID
                if (showEcpm != null) {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode("") + showEcpm.getAdNetworkRitId());
                    }
                    return showEcpm.getAdNetworkRitId();
                }
            }
            return null;
        }

        @Override
        public ProfileData getResolveAdData() {
            return mResolveAdData;
        }

        @Override
        public void onPrepare(NativeAdHolder constructViewHolder, @Nullable List<View> mutableViews) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + Thread.currentThread().getName());
            }
            notifyCallShowAd();

            if (gmDrawAd == null) {
                return;
            }
            if (!gmDrawAd.isReady()) {
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
                SelectionRequestBuilder requestBuilder = new SelectionRequestBuilder();
                requestBuilder.setScene(StringDecoder.decode(""));
                requestBuilder.setReason(StringDecoder.decode(""));
                requestBuilder.setSlot(mBaseAdParameter.adUnitId);
                requestBuilder.setSlotType(mBaseAdParameter.slotType);
                requestBuilder.setSource(StringDecoder.decode(""));
                requestBuilder.build().execute();
                return;
            }

            if (constructViewHolder != null) {
                final ViewGroup adContainer = constructViewHolder.container;
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    if (constructViewHolder.container.getVisibility() != View.VISIBLE) {
                        constructViewHolder.container.setVisibility(View.VISIBLE);
                    }
                } else {
                    return;
                }

                // 广告带有 dislike 时，设置 dislike 回调
                if (gmDrawAd.hasDislike()) {
                    WeakReference<Activity> activity = AppContextHolder.getInstance().getActivity();
                    if (activity != null && activity.get() != null) {
                        gmDrawAd.setDislikeCallback(activity.get(), new GMDislikeCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onSelected(int position, String value) {
                                if (DEBUG) {
                                    Log.d(TAG, StringDecoder.decode("") + value);
                                }
                                dislikeSelected(position, value);
                            }

                            @Override
                            public void onCancel() {
                                if (DEBUG) {
                                    Log.d(TAG, StringDecoder.decode(""));
                                }
                            }

                            @Override
                            public void onRefuse() {

                            }
                        });
                    }
                }

                gmDrawAd.setDrawAdListener(new GMDrawExpressAdListener() {
                    @Override
                    public void onAdShow() {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }
                        GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticNativeDrawExpressAd.this);
                        notifyAdImpressed();
                    }

                    @Override
                    public void onRenderSuccess(float width, float height) {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }
                        try {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_native_express,
                                    constructViewHolder.container, false);
                            constructViewHolder.container.addView(view);
                            ViewGroup bannerContainer = (ViewGroup) view.findViewById(R.id.iv_listitem_express);
                            if (bannerContainer != null) {
                                View adView = gmDrawAd.getExpressView();
                                int layoutWidth = ((width == -1.0f && height == -2) ? ViewGroup.LayoutParams.MATCH_PARENT : DisplayUtils.getScreenWidthPx(mContext) * 3 / 4);
                                if (null != adView) {
                                    DisplayUtils.removeFromParent(adView);
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams.gravity = Gravity.CENTER;
                                    bannerContainer.removeAllViews();
                                    bannerContainer.addView(adView, layoutParams);
                                }
                            }
                        } catch (Exception e) {
                            if (DEBUG) {
                                Log.d(TAG, StringDecoder.decode("") + e.toString());
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                        }
                        notifyAdImpressed(code, StringDecoder.decode(""));
                    }

                    @Override
                    public void onAdClick() {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }
                        notifyAdClicked();
                    }
                });

                gmDrawAd.setVideoListener(new GMVideoListener() {
                    @Override
                    public void onVideoStart() {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }
                    }

                    @Override
                    public void onVideoResume() {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }
                    }

                    @Override
                    public void onVideoCompleted() {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }
                    }

                    @Override
                    public void onProgressUpdate(long current, long total) {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }
                    }
                });

                // 渲染广告
                gmDrawAd.render();

            }
        }


        @Override
        public void setContentNative(@Nullable GMDrawAd object) {

            if (object != null) {
                AdCategory category = mBaseAdParameter.category ;
                if(category ==null){
                    category= AdCategory.DEFAULT ;
                }
                Builder builder = new Builder(this, mBaseAdParameter);
                builder.banner(false) ;
                builder.nativeType(true) ;
                builder.adCategory(category);

                // 主按钮文字
                builder.callToAction(object.getInteractionType() == 4 ? StringDecoder.decode("") : StringDecoder.decode(""));
                builder.iconImageUrl(object.getIconUrl());
                builder.mainImageUrl(object.getImageUrl());
                builder.title(object.getTitle());
                builder.text(object.getDescription());
                builder.build();
            }

        }

        @Override
        public void onDestroy() {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
            }
            if (gmDrawAd != null) {
                gmDrawAd.destroy();
                gmDrawAd = null;
            }
            mContext = null;
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed() ;
        }

        @Override
        public void showDislikeDialog() {

        }

        @Override
        public long getExpiredTime() {
            return 1800000L;
        }
    }


    /**
     * GroMore Draw 模板广告加载器
     */
    public static class GroMoreNativeDrawExpressAdLoader
            extends AbstractNativeAdLoader<GMDrawAd> {

        @Nullable
        public final String sourceTypeTag;

        public GroMoreNativeDrawExpressAdLoader(Context context,
                                                NativeRequestParameter adapter,
                                                NativeAdListener listener,
                                                @Nullable String sourceTypeTag) {
            super(context, adapter, listener);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.DRAW;
        }

        @Override
        public void onHulkAdLoad() {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                } else {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                }
                NameValuePair errorCode = new NameValuePair(
                        AdErrorCode.SDK_NOT_READY.code,
                        AdErrorCode.SDK_NOT_READY.message);
                fail(errorCode, errorCode.name);
                return;
            }
            final String placementId = this.placementId;
            if(TextUtils.isEmpty(placementId)){
                NameValuePair errorCode = new NameValuePair(
                        AdErrorCode.PLACEMENT_EMPTY.code,
                        AdErrorCode.PLACEMENT_EMPTY.message);
                fail(errorCode, errorCode.name);
                return ;
            }
            loadDrawAd(placementId);
        }

        @Override
        public BaseNativeAd<GMDrawAd> onHulkAdSucceed(GMDrawAd mediationAd) {
            return new GroMoreStaticNativeDrawExpressAd(mContext, this, mediationAd);
        }

        @Override
        public boolean onHulkAdError(NameValuePair error) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {


        }

        private void loadDrawAd(final String slotId) {
            WeakReference<Activity> activityRef = AppContextHolder.getInstance().getActivity();
            if (activityRef == null || activityRef.get() == null) {
                NameValuePair error = new NameValuePair(
                        AdErrorCode.NO_ACTIVITY.code,
                        AdErrorCode.NO_ACTIVITY.message);
                fail(error, error.name);
                return;
            }

            final GMUnifiedDrawAd gmUnifiedDrawAd = new GMUnifiedDrawAd(activityRef.get(), slotId);
            GMAdSlotDraw adSlotDraw = new GMAdSlotDraw
                    .Builder()
                    .setImageAdSize(600, 600)
                    .setAdCount(1)
                    .setBidNotify(true)
                    .build();
            gmUnifiedDrawAd.loadAd(adSlotDraw,new GMDrawAdLoadCallback() {
                @Override
                public void onAdLoadSuccess(List<GMDrawAd> ads) {
                    if (DEBUG) {
                        List<GMAdEcpmInfo> multiBiddingEcpm = gmUnifiedDrawAd.getMultiBiddingEcpm();
                        if (null != multiBiddingEcpm) {
                            for (GMAdEcpmInfo info : multiBiddingEcpm) {
                                Log.e(TAG, StringDecoder.decode("") + info.getAdNetworkPlatformId()
                                        + StringDecoder.decode("") + info.getAdNetworkRitId()
                                        + StringDecoder.decode("") + info.getReqBiddingType()
                                        + StringDecoder.decode("") + info.getPreEcpm()
                                        + StringDecoder.decode("") + info.getLevelTag()
                                        + StringDecoder.decode("") + info.getErrorMsg()
                                        + StringDecoder.decode("") + info.getRequestId()
                                        + StringDecoder.decode("") + info.getAdNetworkPlatformName()
                                        + StringDecoder.decode("") + info.getCustomAdNetworkPlatformName());
                            }
                        }
                        Log.d(TAG, StringDecoder.decode("") + gmUnifiedDrawAd.getAdLoadInfoList().toString());

                        if (null != ads && !ads.isEmpty()) {
                            for (GMDrawAd ad : ads) {
                                GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                                if (null != showEcpm) {
                                    Log.e(TAG, "   ");
                                    Log.e(TAG, StringDecoder.decode("") + showEcpm.getAdNetworkPlatformName()
                                            + StringDecoder.decode("") + showEcpm.getAdNetworkRitId()
                                            + StringDecoder.decode("") + showEcpm.getAdnName()
                                            + StringDecoder.decode("") + showEcpm.getPreEcpm());
                                }
                            }
                        } else {
                            Log.e(TAG, StringDecoder.decode(""));
                        }
                    }

                    if (ads != null && ads.size() > 0) {
                        int imageMode = ads.get(0).getAdImageMode();
                        AdCategory category = (imageMode == 5 || imageMode == 15) ? AdCategory.VIDEO : AdCategory.DEFAULT;
                        if(mLoadAdBase != null) {
                            mLoadAdBase.category = category;
                            GMAdEcpmInfo showEcpm = ads.get(0).getShowEcpm();
                            if(showEcpm != null) {
                                mLoadAdBase.preEcpm = showEcpm.getPreEcpm();
                            }
                        }
                        String adnTag = GroMoreInitHelper.getHulkSource(ads.get(0)).orNull();
                        if (!AdStrategyVerifier.getInstance().shouldInterceptAdRequest(adnTag) && !AdBlockChecker.getInstance(AppInfoFacade.getContext()).checkAdBlock(adnTag,
                                StringDecoder.decode(""))) {
                            succeedList(ads);
                        } else{
                            NameValuePair error = new NameValuePair(
                                    AdErrorCode.INTERCEPTED.code,
                                    AdErrorCode.INTERCEPTED.message);
                            fail(error, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + error.name + StringDecoder.decode("") + error.value + StringDecoder.decode("")));

                        }
                    } else {
                        NameValuePair error = new NameValuePair(
                                AdErrorCode.NO_AD.code,
                                AdErrorCode.NO_AD.message);
                        fail(error, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + error.name + StringDecoder.decode("") + error.value + StringDecoder.decode("")));
                    }
                }

                @Override
                public void onAdLoadFail(AdError adError) {
                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode("") + adError.code + StringDecoder.decode("") + adError.message);
                        if (gmUnifiedDrawAd != null) {
                            Log.d(TAG, StringDecoder.decode("") + gmUnifiedDrawAd.getAdLoadInfoList().toString());
                        }
                    }
                    if (adError == null) {
                        NameValuePair errorCode = new NameValuePair(
                                AdErrorCode.UNKNOWN.code,
                                AdErrorCode.UNKNOWN.message);
                        fail(errorCode, "");
                        return;
                    }
                    NameValuePair errorCode = new NameValuePair(
                            AdErrorCode.UNKNOWN.code,
                            AdErrorCode.UNKNOWN.message,
                            StringDecoder.decode("") + adError.code, adError.message);
                    fail(errorCode, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + adError.code + StringDecoder.decode("") + adError.message + StringDecoder.decode("")));

                }
            });

        }


    }

}
