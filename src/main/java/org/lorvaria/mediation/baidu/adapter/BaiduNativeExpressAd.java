package org.lorvaria.mediation.baidu.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.baidu.R;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.mediation.core.init.SharedNetworkInitializer;
import app.mediation.core.NetworkInitializer;
import app.ad.core.style.AdAction;
import app.ad.core.style.AdCategory;
import app.ad.core.style.AdStyle;
import app.bidding.sort.ResultCallback;
import app.ad.util.AdErrorCode;
import app.ad.util.AppContextHolder;
import app.ad.util.DisplayUtils;
import app.ad.util.NameValuePair;
import ad.nativead.AbstractNativeAdLoader;
import ad.nativead.BaseNativeAd;
import ad.nativead.NativeRequestParameter;
import ad.nativead.NativeAdHolder;
import ad.nativead.NativeAdListener;
import app.ads.crawl.AdCrawler;
import app.cache.util.StringUtils;
import app.camera.core.StringDecoder;

/**
 * Baidu feed ad shown as an express view through {@link FeedNativeView}.
 */
@SuppressLint("LongLogTag")
public class BaiduNativeExpressAd extends BaseCustomNetWork<NativeRequestParameter, NativeAdListener> {
    public static final String TAG = StringDecoder.decode("");

    @Override
    public void init(Context context) {
        super.init(context);
        SharedNetworkInitializer.get(BaiduInitializer.class).init(context);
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
    public boolean isSupport() {
        try {
            return Class.forName(StringDecoder.decode("")) != null;
        } catch (Throwable throwable) {
            return false;
        }
    }

    @Override
    public void loadAd(Context context, NativeRequestParameter nativeRequestParameter,
                          NativeAdListener customEventListener) {
        SharedNetworkInitializer.get(BaiduInitializer.class).initialize(context, new NetworkInitializer.InitializationListener() {
            @Override
            public void onSuccess() {
                BaiduNativeExpressAdLoader preLoadNativeCSJAd = new BaiduNativeExpressAdLoader(context,
                        nativeRequestParameter, customEventListener, getSourceParseTag());
                preLoadNativeCSJAd.load();
            }

            @Override
            public void onFailure() {
                NameValuePair errorPair = new NameValuePair(AdErrorCode.INIT_FAILED.code, AdErrorCode.INIT_FAILED.message);
                customEventListener.onAdEvent(errorPair, null);
            }
        });
    }

    @Override
    public void destroy() {

    }


    public static class BaiduNativeExpressAdLoader extends AbstractNativeAdLoader<NativeResponse> {

        @Nullable
        public final String sourceTypeTag;

        public BaiduNativeExpressAdLoader(Context context,
                                          NativeRequestParameter adRequestParameter,
                                          NativeAdListener adListener,
                                          @Nullable String sourceTypeTag) {
            super(context, adRequestParameter, adListener);
            this.sourceTypeTag = sourceTypeTag;
        }

        private void loadNativeAd() {
            if (TextUtils.isEmpty(placementId)) {
                NameValuePair errorPair = new NameValuePair(AdErrorCode.PLACEMENT_EMPTY.code,
                        AdErrorCode.PLACEMENT_EMPTY.message);
                fail(errorPair, errorPair.name);
                return;
            }
            WeakReference<Activity> activity = AppContextHolder.getInstance().getActivity();
            if (activity == null || activity.get() == null) {
                NameValuePair errorPair = new NameValuePair(AdErrorCode.NO_ACTIVITY.code, AdErrorCode.NO_ACTIVITY.message);
                fail(errorPair, errorPair.name);
                return;
            }
            BaiduNativeManager.FeedAdListener listener = new BaiduNativeManager.FeedAdListener() {

                @Override
                public void onNativeFail(int i, String s) {
                    NameValuePair errorPair;
                    switch (i) {
                        case 0:
                            errorPair = new NameValuePair(AdErrorCode.UNKNOWN_ERROR.code,
                                    AdErrorCode.UNKNOWN_ERROR.message);
                            break;
                        case 1001:
                            errorPair = new NameValuePair(AdErrorCode.NO_FILL.code,
                                    AdErrorCode.NO_FILL.message);
                            break;
                        case 1040001:
                            errorPair = new NameValuePair(AdErrorCode.SERVER_ERROR.code,
                                    AdErrorCode.SERVER_ERROR.message);
                            break;
                        default:
                            errorPair = new NameValuePair(AdErrorCode.NETWORK_ERROR.code,
                                    AdErrorCode.NETWORK_ERROR.message);
                            break;
                    }
                    fail(errorPair, StringUtils.format(sourceTypeTag, StringDecoder.decode("")
                            + errorPair.name
                            + StringDecoder.decode("")
                            + errorPair.value
                            + StringDecoder.decode("")));
                }

                @Override
                public void onNativeLoad(List<NativeResponse> list) {

                    if (null != list && list.size() > 0) {
                        AdCategory category;
                        if (list.get(0).getAdMaterialType().equals(NativeResponse.MaterialType.VIDEO.getValue())) {
                            category = AdCategory.VIDEO;
                        } else {
                            category = AdCategory.IMAGE;
                        }
                        if (null != mLoadAdBase) {
                            mLoadAdBase.category = category;
                        }
                        succeedList(list);
                    } else {
                        NameValuePair pair = new NameValuePair(AdErrorCode.NO_AD.code, AdErrorCode.NO_AD.message);
                        fail(pair, StringUtils.format(sourceTypeTag, StringDecoder.decode("")
                                + pair.name
                                + StringDecoder.decode("")
                                + pair.value
                                + StringDecoder.decode("")));
                    }
                }

                @Override
                public void onNoAd(int code, String err) {
                    NameValuePair pair = new NameValuePair(AdErrorCode.NO_AD.code, AdErrorCode.NO_AD.message);
                    fail(pair, StringUtils.format(sourceTypeTag, StringDecoder.decode("")
                            + code
                            + StringDecoder.decode("")
                            + err
                            + StringDecoder.decode("")));
                }

                @Override
                public void onLpClosed() {

                }

                @Override
                public void onVideoDownloadSuccess() {

                }

                @Override
                public void onVideoDownloadFailed() {

                }
            };
            BaiduNativeManager baiduNativeManager = new BaiduNativeManager(mContext, placementId);
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(3)
                    .build();
            baiduNativeManager.loadFeedAd(requestParameters, listener);
        }

        @Override
        public void onHulkAdLoad() {
            loadNativeAd();
        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public BaseNativeAd<NativeResponse> onHulkAdSucceed(NativeResponse nativeResponse) {
            final BaseNativeAd<NativeResponse> baiduStaticNativeExpressAd = new
                    BaiduStaticNativeExpressAd(mContext, BaiduNativeExpressAdLoader.this, nativeResponse);
            baiduStaticNativeExpressAd.setAdAction(nativeResponse.isNeedDownloadApp()
                    ? AdAction.DOWNLOAD : AdAction.LANDING_PAGE);
            return baiduStaticNativeExpressAd;
        }

        @Override
        public boolean onHulkAdError(NameValuePair pair) {
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }
    }

    public static class BaiduStaticNativeExpressAd extends BaseNativeAd<NativeResponse> {
        public final BaiduAdBidding bidding = BaiduAdBidding.ofNativeResponse(() -> Optional.fromNullable(this.mNativeResponse));
        public Context mContext;
        public NativeResponse mNativeResponse;

        public BaiduStaticNativeExpressAd(Context context, AbstractNativeAdLoader adLoader, @Nullable NativeResponse nativeResponse) {
            super(context, adLoader, nativeResponse);
            this.mNativeResponse = nativeResponse;
            this.mContext = context;
        }

        @Override
        public void setContentNative(@Nullable NativeResponse nativeResponse) {
            if (nativeResponse == null) return;
            AdCategory category = mBaseAdParameter.category == null ? AdCategory.IMAGE : mBaseAdParameter.category;
            final Builder builder = new Builder(this, mBaseAdParameter);
            builder.banner(false);
            builder.nativeType(true);
            builder.adCategory(category);
            builder.callToAction(nativeResponse.isNeedDownloadApp() ?
                    StringDecoder.decode("")
                    : StringDecoder.decode(""));
            builder.iconImageUrl(nativeResponse.getIconUrl());
            builder.mainImageUrl(nativeResponse.getImageUrl());
            builder.title(nativeResponse.getTitle());
            builder.text(nativeResponse.getDesc());
            builder.build();
        }

        @Override
        public long getExpiredTime() {
            return 30 * 60 * 1000;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        @NonNull
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public void onReceive(@NonNull ResultCallback.BiddingResult result) {
            bidding.processBiddingResult(result, this);
        }

        @Override
        public void onDestroy() {
            mNativeResponse = null;
            mContext = null;
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.NativeResponseCrawler(() -> Optional.fromNullable(mNativeResponse));
        }

        @Override
        public void onPrepare(NativeAdHolder holder, @Nullable List<View> list) {
            notifyCallShowAd();
            if (holder == null || mNativeResponse == null) return;
            if (holder.container == null) return;
            AppActivity.canLpShowWhenLocked(holder.skipCache);
            FeedNativeView feedNativeView = new FeedNativeView(mContext);
            if (null != feedNativeView.getParent()) {
                ((ViewGroup) feedNativeView.getParent()).removeView(feedNativeView);
            }
            feedNativeView.setAdData((XAdNativeResponse) mNativeResponse);
            if (null != holder.container.getChildAt(0)) {
                holder.container.getChildAt(0).setVisibility(View.GONE);

            }
            if (null != holder.container.getChildAt(1)) {
                holder.container.removeViewAt(1);
            }
            if (holder.container.getVisibility() != View.VISIBLE) {
                holder.container.setVisibility(View.VISIBLE);
            }
            try {
                View adView = feedNativeView;
                holder.container.removeView(adView);
                FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                adViewParams.gravity = Gravity.CENTER;
                holder.container.addView(adView, adViewParams);
                // Close button in the top right corner of the container
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dp2px(mContext,
                        20.0F), DisplayUtils.dp2px(mContext, 20.0F));
                params.gravity = Gravity.RIGHT;
                ImageView closeView = new ImageView(mContext);
                closeView.setLayoutParams(params);
                closeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                closeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hulk_ad_express_close));
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.container.setVisibility(View.GONE);
                        try {
                            if (null != holder.container.getChildAt(1)) {
                                holder.container.removeViewAt(1);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        notifyAdDismissed();
                    }
                });
                holder.container.addView(closeView);
            } catch (Exception ignored) {
            }

            List<View> clickViews = new ArrayList<>();
            clickViews.add(holder.container);
            List<View> creativeViews = new ArrayList<>();
            mNativeResponse.registerViewForInteraction(holder.container, clickViews, creativeViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    notifyAdClicked();
                }

                @Override
                public void onADExposed() {
                    notifyAdImpressed();
                }

                @Override
                public void onADExposureFailed(int i) {
                    notifyAdImpressed(i, StringDecoder.decode(""));
                }

                @Override
                public void onADStatusChanged() {

                }

                @Override
                public void onAdUnionClick() {
                }
            });
        }

        @Override
        public void showDislikeDialog() {

        }
    }
}
