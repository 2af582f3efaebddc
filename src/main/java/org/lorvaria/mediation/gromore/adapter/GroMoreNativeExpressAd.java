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
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.R;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.adblock.config.AdBlockChecker;
import app.ad.util.DisplayUtils;
import app.ad.util.AppContextHolder;
import app.ad.util.NameValuePair;
import app.ad.util.AdErrorCode;
import ad.nativead.AbstractNativeAdLoader;
import ad.nativead.BaseNativeAd;
import ad.nativead.NativeRequestParameter;
import ad.nativead.NativeAdHolder;
import ad.nativead.NativeAdListener;
import app.cache.util.StringUtils;
import app.model.ProfileData;
import ads.bundle.SelectionRequestBuilder;
import app.ad.core.style.AdCategory;
import app.ad.core.style.AdStyle;
import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public class GroMoreNativeExpressAd extends BaseCustomNetWork<NativeRequestParameter, NativeAdListener> {
    public static final String TAG = StringDecoder.decode("");
    public static boolean DEBUG = false;

    @Override
    public void loadAd(Context context, NativeRequestParameter parameter, NativeAdListener listener) {
        new GroMoreNativeExpressAdLoader(context, parameter, listener, getSourceParseTag()).load();
    }

    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        Class clz = null;
        try {
            clz = Class.forName(StringDecoder.decode(""));
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + clz);
            }
        } catch (Throwable throwable) {
            if (DEBUG) {
                Log.e(TAG, StringDecoder.decode(""), throwable);
            }
            return false;
        }
        return clz != null;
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
        return StringDecoder.decode("");
    }

    @Override
    public void destroy() {

    }

    public static class GroMoreNativeExpressAdLoader extends AbstractNativeAdLoader<GMNativeAd> {

        public GMUnifiedNativeAd mTTAdNative;
        @Nullable
        public final String sourceTypeTag;

        public GroMoreNativeExpressAdLoader(Context context, NativeRequestParameter parameter,
                                     NativeAdListener listener,
                                     @Nullable String sourceTypeTag) {
            super(context, parameter, listener);
            this.sourceTypeTag = sourceTypeTag;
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
                NameValuePair nameValuePair =
                        new NameValuePair(AdErrorCode.CONFIG_NOT_LOADED.code, AdErrorCode.CONFIG_NOT_LOADED.message);
                fail(nameValuePair, nameValuePair.name);
                return;
            }

            if (TextUtils.isEmpty(placementId)) {
                NameValuePair nameValuePair =
                        new NameValuePair(AdErrorCode.EMPTY_PLACEMENT.code, AdErrorCode.EMPTY_PLACEMENT.message);
                fail(nameValuePair, nameValuePair.name);
                return;
            }

            loadNativeAd(placementId);
        }

        private void loadNativeAd(String codeId) {
            WeakReference<Activity> weakReference = AppContextHolder.getInstance().getActivity();
            if (weakReference == null || weakReference.get() == null) {
                NameValuePair nameValuePair = new NameValuePair(AdErrorCode.NO_ACTIVITY.code, AdErrorCode.NO_ACTIVITY.message);
                fail(nameValuePair, nameValuePair.name);
                return;
            }

            mTTAdNative = new GMUnifiedNativeAd(weakReference.get(), codeId);
            //设置优量汇广告logo右上对齐
            FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(
                    DisplayUtils.dp2px(weakReference.get().getApplicationContext(), 40.0F),
                    DisplayUtils.dp2px(weakReference.get().getApplicationContext(), 13.0F), Gravity.RIGHT | Gravity.TOP);

            GMAdSlotGDTOption gdtOption = GMAdOptionUtil.getGMAdSlotGDTOption()
                    .setNativeAdLogoParams(logoLayoutParams)
                    .build();


            GMAdSlotNative.Builder slotBuilder = new GMAdSlotNative.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(gdtOption)
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                    .setAdStyleType(1) //表示请求的模板广告还是原生广告
                    .setImageAdSize(DisplayUtils.getScreenWidthPx(mContext) * 3 / 4, 0)
                    .setAdCount(3);

            GMAdSlotNative adSlot;
            if (AdBlockChecker.getInstance(mContext).isSwitchOn(StringDecoder.decode(""))) {
                adSlot = slotBuilder.setDownloadType(1)
                        .build();
            } else {
                adSlot = slotBuilder.setDownloadType(0)
                        .build();
            }

            mTTAdNative.loadAd(adSlot, new GMNativeAdLoadCallback() {

                @Override
                public void onAdLoaded(List<GMNativeAd> ads) {
                    if (DEBUG) {
                        List<GMAdEcpmInfo> ecpmInfoList = mTTAdNative.getMultiBiddingEcpm();
                        if (ecpmInfoList != null) {
                            for (GMAdEcpmInfo gmAdEcpmInfo : ecpmInfoList) {
                                Log.e(TAG, StringDecoder.decode("")
                                        + gmAdEcpmInfo.getAdNetworkPlatformId() + StringDecoder.decode("") + gmAdEcpmInfo.getAdNetworkRitId() + StringDecoder.decode("") + gmAdEcpmInfo.getReqBiddingType()
                                        + StringDecoder.decode("") + gmAdEcpmInfo.getPreEcpm() + StringDecoder.decode("") + gmAdEcpmInfo.getLevelTag()
                                        + StringDecoder.decode("") + gmAdEcpmInfo.getErrorMsg());
                            }
                        }
                        if (mTTAdNative != null) {
                            Log.d(TAG, StringDecoder.decode("") + mTTAdNative.getAdLoadInfoList().toString());
                        }

                        if (ads == null || ads.isEmpty()) {
                            Log.e(TAG, StringDecoder.decode(""));
                            return;
                        }

                        for (GMNativeAd ad : ads) {
                            GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                            if (showEcpm != null) {
                                Log.e(TAG, "   ");
                                Log.e(TAG, StringDecoder.decode("")
                                        + showEcpm.getAdNetworkPlatformName() + StringDecoder.decode("") + showEcpm.getAdNetworkRitId()
                                        + StringDecoder.decode("") + showEcpm.getPreEcpm());
                            }
                        }
                    }
                    if (ads == null || ads.size() <= 0) {
                        NameValuePair nameValuePair =
                                new NameValuePair(AdErrorCode.EMPTY_RESULT.code, AdErrorCode.EMPTY_RESULT.message);
                        fail(nameValuePair, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + nameValuePair.name
                                + StringDecoder.decode("") + nameValuePair.value + StringDecoder.decode("")));
                        return;
                    }

                    AdCategory adCategory = ads.get(0)
                            .getAdImageMode() == 5 || ads.get(0).getAdImageMode() == 15 ? AdCategory.VIDEO : AdCategory.IMAGE;

                    if (mLoadAdBase != null) {
                        mLoadAdBase.category = adCategory;
                    }

                    if (mLoadAdBase != null) {
                        GMAdEcpmInfo showEcpm = ads.get(0).getShowEcpm();
                        if (showEcpm != null) {
                            mLoadAdBase.preEcpm = showEcpm.getPreEcpm();
                        }
                    }
                    String sourceType = GroMoreInitHelper.getHulkSource(ads.get(0)).orNull();
                    if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(sourceType)
                            || AdBlockChecker.getInstance(AppInfoFacade.getContext()).checkAdBlock(sourceType, StringDecoder.decode(""))) {
                        NameValuePair nameValuePair =
                                new NameValuePair(AdErrorCode.INTERCEPTED.code, AdErrorCode.INTERCEPTED.message);
                        fail(nameValuePair, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + nameValuePair.name
                                + StringDecoder.decode("") + nameValuePair.value + StringDecoder.decode("")));
                        return;
                    }
                    succeedList(ads);
                }

                @Override
                public void onAdLoadedFail(AdError adError) {
                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode("") + adError.code + StringDecoder.decode("") + adError.message);
                        if (mTTAdNative != null) {
                            Log.d(TAG, StringDecoder.decode("") + mTTAdNative.getAdLoadInfoList().toString());
                        }
                    }
                    if (adError == null) {
                        NameValuePair nameValuePair =
                                new NameValuePair(AdErrorCode.LOAD_FAILED.code, AdErrorCode.LOAD_FAILED.message);
                        fail(nameValuePair, "");
                        return;
                    }

                    NameValuePair nameValuePair =
                            new NameValuePair(AdErrorCode.LOAD_FAILED.code, AdErrorCode.LOAD_FAILED.message,
                                    StringDecoder.decode("") + adError.code, adError.message);
                    fail(nameValuePair, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + adError.code
                            + StringDecoder.decode("") + adError.message + StringDecoder.decode("")));
                }
            });
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }

        @Override
        public BaseNativeAd<GMNativeAd> onHulkAdSucceed(GMNativeAd gmNativeAd) {
            return new GroMoreStaticNativeExpressAd(mContext, this, gmNativeAd);
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(NameValuePair error) {
            return false;
        }
    }

    public static class GroMoreStaticNativeExpressAd extends BaseNativeAd<GMNativeAd> implements IGroMoreAdInfo {

        public GMNativeAd mNativeAd;
        public Context mContext;

        public GroMoreStaticNativeExpressAd(Context context, AbstractNativeAdLoader loader, @Nullable GMNativeAd data) {
            super(context, loader, data);
            mNativeAd = data;
            mContext = context;
        }

        @Override
        public String getPlacementId() {
            if (mNativeAd != null) {
                GMAdEcpmInfo showEcpm = mNativeAd.getShowEcpm();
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
        public void showDislikeDialog() {
        }

        @Override
        public void onDestroy() {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
            }

            if (mNativeAd != null) {
                mNativeAd.destroy();
                mNativeAd = null;
            }

            mContext = null;
        }

        @Override
        public void setContentNative(@Nullable GMNativeAd data) {
            if (data == null) {
                return;
            }

            AdCategory adCategory = mBaseAdParameter.category;
            if (adCategory == null) {
                adCategory = AdCategory.IMAGE;
            }

            Builder builder = new Builder(this, mBaseAdParameter);
            builder.banner(false);
            builder.nativeType(true);

            builder.adCategory(adCategory);
            builder.callToAction(StringDecoder.decode(data.getInteractionType() == 4 ? "" : ""));

            builder.iconImageUrl(data.getIconUrl());
            builder.mainImageUrl(data.getImageUrl());

            builder.title(data.getTitle());
            builder.text(data.getDescription());

            builder.build();
        }

        @Override
        public long getExpiredTime() {
            return 30 * 60 * 1000L;
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (mNativeAd != null) {
                return mNativeAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public ProfileData getResolveAdData() {
            return this.mResolveAdData;
        }

        @Override
        public void onPrepare(NativeAdHolder holder, @Nullable List<View> clickViews) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + Thread.currentThread().getName());
            }

            notifyCallShowAd();

            if (mNativeAd == null) {
                return;
            }

            if (!mNativeAd.isReady()) {
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
                SelectionRequestBuilder builder = new SelectionRequestBuilder();
                builder.setTag(StringDecoder.decode(""));
                builder.setKey(StringDecoder.decode(""));
                builder.setAdPositionId(mBaseAdParameter.adPositionId);
                builder.setAppId(mBaseAdParameter.sourceAppId);
                builder.setMode(StringDecoder.decode(""));
                builder.build().execute();
                return;
            }

            if (holder == null || holder.container == null) {
                return;
            }


            if (holder.container.getChildAt(0) != null) {
                holder.container.getChildAt(0)
                        .setVisibility(View.GONE);
            }

            if (holder.container.getChildAt(1) != null) {
                holder.container.removeViewAt(1);
            }

            if (holder.container.getVisibility() != View.VISIBLE) {
                holder.container.setVisibility(View.VISIBLE);
            }


            if (mNativeAd.hasDislike()) {
                WeakReference<Activity> activityRef = AppContextHolder.getInstance().getActivity();
                if (activityRef != null && activityRef.get() != null) {
                    mNativeAd.setDislikeCallback(activityRef.get(), new GMDislikeCallback() {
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
                        public void onShow() {
                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
                }
            }

            mNativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdShow() {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                    GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticNativeExpressAd.this);
                    notifyAdImpressed();
                }

                @Override
                public void onAdClick() {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                    notifyAdClicked();
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }

                    try {
                        View root = LayoutInflater.from(mContext)
                                .inflate(R.layout.listitem_ad_native_express, holder.container, false);

                        holder.container.removeAllViews();
                        holder.container.addView(root);


                        ViewGroup expressViewContainer = root.findViewById(R.id.iv_listitem_express);
                        if (expressViewContainer != null) {
                            View expressView = mNativeAd.getExpressView();
                            int widthPixels = (width == -1 && height == -2) ? -1 : DisplayUtils.getScreenWidthPx(mContext) * 3 / 4;
                            if (expressView != null) {
                                DisplayUtils.removeFromParent(expressView);
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthPixels, FrameLayout.LayoutParams.WRAP_CONTENT);
                                params.gravity = Gravity.CENTER;
                                expressViewContainer.removeAllViews();
                                expressViewContainer.addView(expressView, params);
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
            });

            mNativeAd.setVideoListener(new GMVideoListener() {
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
                public void onVideoError(AdError adError) {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                }
            });

            mNativeAd.render();
        }
    }


}
