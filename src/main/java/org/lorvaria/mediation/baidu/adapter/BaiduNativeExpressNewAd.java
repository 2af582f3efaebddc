package org.lorvaria.mediation.baidu.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import ad.nativead.AbstractNativeAdLoader;
import ad.nativead.BaseNativeAd;
import ad.nativead.NativeRequestParameter;
import ad.nativead.NativeAdHolder;
import ad.nativead.NativeAdListener;
import ads.bundle.SelectionRequestBuilder;
import app.ad.core.style.AdCategory;
import app.ad.core.style.AdStyle;
import app.ad.util.AdErrorCode;
import app.ad.util.AppContextHolder;
import app.ad.util.DisplayUtils;
import app.ad.util.NameValuePair;
import app.ads.crawl.AdCrawler;
import app.bidding.sort.ResultCallback;
import app.cache.util.StringUtils;
import app.mediation.core.NetworkInitializer;
import app.mediation.core.init.SharedNetworkInitializer;
import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public class BaiduNativeExpressNewAd extends BaseCustomNetWork<NativeRequestParameter, NativeAdListener> {
    public static final String TAG = StringDecoder.decode("");

    @Override public void init(Context context) {
        super.init(context);
        SharedNetworkInitializer.get(BaiduInitializer.class).init(context);
    }

    @Override public boolean isSupport() {
        try {
            if (Class.forName(StringDecoder.decode("")) != null) {
                return true;
            }
        } catch (Throwable ignored) {}
        return false;
    }

    @Override public String getSourceTag() {
        return StringDecoder.decode("");
    }

    @Override public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    @Override public void loadAd(final Context context, final NativeRequestParameter nativeRequestParameter,
            final NativeAdListener customEventListener) {

        SharedNetworkInitializer.get(BaiduInitializer.class).initialize(context, new NetworkInitializer.InitializationListener() {
            @Override public void onSuccess() {

                final BaiduNativeExpressNewAdLoader baiduNativeExpress =
                        new BaiduNativeExpressNewAdLoader(context, nativeRequestParameter, customEventListener,
                                getSourceParseTag());
                baiduNativeExpress.load();
            }

            @Override public void onFailure() {
                customEventListener.onAdEvent(new NameValuePair(AdErrorCode.INIT_FAILED.code, AdErrorCode.INIT_FAILED.message), null);
            }
        });
    }

    @Override public void destroy() {

    }

    public static class BaiduNativeExpressNewAdLoader extends AbstractNativeAdLoader<ExpressResponse> {

        @Nullable
        public final String sourceTypeTag;

        public BaiduNativeExpressNewAdLoader(Context context, NativeRequestParameter nativeRequestParameter,
                NativeAdListener customEventListener, @Nullable String sourceTypeTag) {
            super(context, nativeRequestParameter, customEventListener);
            this.sourceTypeTag = sourceTypeTag;
        }

        private void loadNativeAd() {
            if (TextUtils.isEmpty(placementId)) {
                final NameValuePair errorCode = new NameValuePair(AdErrorCode.PLACEMENT_ID_EMPTY.code, AdErrorCode.PLACEMENT_ID_EMPTY.message);
                fail(errorCode, errorCode.name);
                return;
            }

            WeakReference<Activity> activityWeakReference = AppContextHolder.getInstance().getActivity();
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                final NameValuePair errorCode = new NameValuePair(AdErrorCode.NO_ACTIVITY.code, AdErrorCode.NO_ACTIVITY.message);
                fail(errorCode, errorCode.name);
                return;
            }

            BaiduNativeManager.ExpressAdListener mListener = new BaiduNativeManager.ExpressAdListener() {

                //feed广告请求成功
                @Override
                public void onNativeLoad(List<ExpressResponse> list) {
                    if (list != null && list.size() > 0) {
                        succeedList(list);

                    } else {
                        final NameValuePair errorCode = new NameValuePair(AdErrorCode.NO_AD.code, AdErrorCode.NO_AD.message);
                        fail(errorCode, StringUtils.format(sourceTypeTag,
                                StringDecoder.decode("") + errorCode.name + StringDecoder.decode("")
                                        + errorCode.value + StringDecoder.decode("")));
                    }
                }

                //feed广告请求失败
                @Override
                public void onNativeFail(int reason, String message) {
                    NameValuePair errorCode;
                    switch (reason) {
                        case 0: {
                            errorCode = new NameValuePair(AdErrorCode.NATIVE_FAIL_ZERO.code, AdErrorCode.NATIVE_FAIL_ZERO.message);
                            break;
                        }
                        case 1001: {
                            errorCode = new NameValuePair(AdErrorCode.NATIVE_FAIL_1001.code, AdErrorCode.NATIVE_FAIL_1001.message);
                            break;
                        }
                        case 1040001: {
                            errorCode = new NameValuePair(AdErrorCode.NATIVE_FAIL_1040001.code, AdErrorCode.NATIVE_FAIL_1040001.message);
                            break;
                        }
                        default: {
                            errorCode = new NameValuePair(AdErrorCode.NATIVE_FAIL_OTHER.code, AdErrorCode.NATIVE_FAIL_OTHER.message);
                        }
                    }
                    fail(errorCode, StringUtils.format(sourceTypeTag,
                            StringDecoder.decode("") + errorCode.name + StringDecoder.decode("")
                                    + errorCode.value + StringDecoder.decode("")));
                }

                @Override
                public void onNoAd(int reason, String message) {
                    final NameValuePair errorCode = new NameValuePair(AdErrorCode.NO_AD.code, AdErrorCode.NO_AD.message);
                    fail(errorCode, StringUtils.format(sourceTypeTag,
                            StringDecoder.decode("") + reason + StringDecoder.decode("")
                                    + message + StringDecoder.decode("")));
                }

                //视频下载成功
                @Override
                public void onVideoDownloadSuccess() {

                }

                //视频下载失败
                @Override
                public void onVideoDownloadFailed() {

                }

                //落地页关闭
                @Override
                public void onLpClosed() {

                }
            };

            BaiduNativeManager mBaiduManager = new BaiduNativeManager(mContext, placementId);
            RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(3).build();
            mBaiduManager.loadExpressAd(requestParameters, mListener);
        }

        @Override public boolean onHulkAdError(NameValuePair nameValuePair) {
            return false;
        }

        @Override public void onHulkAdDestroy() {

        }

        @Override public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }

        @Override public void onHulkAdLoad() {
            loadNativeAd();
        }

        @Override public BaseNativeAd<ExpressResponse> onHulkAdSucceed(ExpressResponse response) {
            return new BaiduStaticNativeExpressNewAd(mContext, this, response);
        }
    }

    public static class BaiduStaticNativeExpressNewAd extends BaseNativeAd<ExpressResponse> {

        public final int VERTICAL_VIDEO_STYLE = 41;

        public final BaiduAdBidding bidding;
        public ExpressResponse mNativeResponse;
        public Context mContext;

        @Override public boolean isBiddingSupported() {
            return true;
        }

        @NonNull @Override public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override public void onReceive(@NonNull ResultCallback.BiddingResult result) {
            bidding.processBiddingResult(result, this);
        }

        public BaiduStaticNativeExpressNewAd(Context context, AbstractNativeAdLoader loader,
                @Nullable ExpressResponse nativeResponse) {
            super(context, loader, nativeResponse);
            this.bidding = BaiduAdBidding.ofExpressResponse(() -> Optional.fromNullable(mNativeResponse));
            this.mNativeResponse = nativeResponse;
            this.mContext = context;
        }

        @Override public long getExpiredTime() {
            return 1800000L;
        }

        @NonNull @Override public AdCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.NativeExpressResponseCrawler(() -> Optional.fromNullable(mNativeResponse));
        }

        @Override public void setContentNative(@Nullable ExpressResponse response) {
            if (response == null) {
                return;
            }
            final AdCategory category = this.mBaseAdParameter.category == null ? AdCategory.DEFAULT : this.mBaseAdParameter.category;
            BaseNativeAd.Builder builder = new BaseNativeAd.Builder(this, this.mBaseAdParameter);
            builder.banner(false);
            builder.nativeType(true);
            builder.adCategory(category);
            builder.build();
        }

        @Override public void onPrepare(NativeAdHolder nativeStaticViewHolder, @Nullable List<View> clickableViews) {
            notifyCallShowAd();
            if (mNativeResponse == null) {
                return;
            }

            //渲染广告
            if (nativeStaticViewHolder != null) {
                final NativeAdHolder viewHolder = nativeStaticViewHolder;
                if (viewHolder.container != null) {

                    viewHolder.container.removeAllViews();
                    if (viewHolder.container.getVisibility() != View.VISIBLE) {
                        viewHolder.container.setVisibility(View.VISIBLE);
                    }

                    ExpressResponse.ExpressInteractionListener mInteractionListener = new ExpressResponse.ExpressInteractionListener() {

                        //广告点击
                        @Override
                        public void onAdClick() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onAdUnionClick() {
                        }

                        //广告曝光
                        @Override
                        public void onAdExposed() {
                            notifyAdImpressed();
                        }

                        //广告渲染失败
                        @Override
                        public void onAdRenderFail(View view, String failMsg, int failCode) {
                            notifyAdImpressed(failCode, StringDecoder.decode("") + failMsg);
                        }

                        //广告渲染成功
                        @Override
                        public void onAdRenderSuccess(View view, float width, float height) {
                            if (mNativeResponse == null) {
                                return;
                            }

                            Log.i(TAG, StringDecoder.decode("") + width + StringDecoder.decode("") + height);
                            ViewGroup.LayoutParams params;
                            if (mNativeResponse.getStyleType() == VERTICAL_VIDEO_STYLE) {//视频。新增类型，表明为一个竖版视频行业信息流广告
                                final int screenW3rd = (DisplayUtils.getScreenWidthPx(viewHolder.container.getContext()) * 3) / 4;
                                params = new ViewGroup.LayoutParams(screenW3rd, ViewGroup.LayoutParams.WRAP_CONTENT);
                            } else {
                                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            WeakReference<Activity> activityWeakReference = AppContextHolder.getInstance().getActivity();
                            if (activityWeakReference != null && activityWeakReference.get() != null) {
                                mNativeResponse.bindInteractionActivity(activityWeakReference.get());
                            } else {
                                SelectionRequestBuilder builder = new SelectionRequestBuilder();
                                builder.setKey(StringDecoder.decode(""));
                                builder.setValue(StringDecoder.decode(""));
                                builder.setName(StringDecoder.decode(""));
                                builder.setPlacement(mBaseAdParameter.placement);
                                builder.setSource(mBaseAdParameter.sourceType);
                                builder.build().execute();
                            }
                            viewHolder.container.addView(view, params);
                        }
                    };
                    mNativeResponse.setInteractionListener(mInteractionListener);

                    //设置用户反馈监听器
                    mNativeResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                        @Override
                        public void onDislikeItemClick(String reason) {

                        }

                        @Override
                        public void onDislikeWindowShow() {

                        }

                        @Override
                        public void onDislikeWindowClose() {

                        }
                    });

                    //设置下载弹窗及隐私监听器
                    mNativeResponse.setAdPrivacyListener(new ExpressResponse.ExpressAdDownloadWindowListener() {
                        @Override
                        public void adDownloadWindowShow() {

                        }

                        @Override
                        public void adDownloadWindowClose() {

                        }

                        @Override
                        public void onADPrivacyClick() {

                        }

                        @Override
                        public void onADPermissionShow() {

                        }

                        @Override
                        public void onADPermissionClose() {

                        }
                    });

                    mNativeResponse.render();
                }
            }
        }

        @Override public void onDestroy() {
            if (mNativeResponse != null) {
                mNativeResponse = null;
            }
            if (mContext != null) {
                mContext = null;
            }
        }

        @Override public void showDislikeDialog() {

        }
    }
}
