package org.lorvaria.mediation.gromore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdListener;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMUnifiedDrawAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.adblock.config.AdBlockChecker;
import ad.nativead.BaseNativeAd;
import ad.nativead.NativeRequestParameter;
import ad.nativead.NativeAdHolder;
import ad.nativead.NativeAdListener;
import app.cache.util.StringUtils;
import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;
import app.ad.util.AppContextHolder;
import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.ad.core.style.AdCategory;
import app.ad.core.style.AdStyle;
import app.model.ProfileData;
import app.cache.util.ArrayUtils;
import ad.nativead.AbstractNativeAdLoader;
import ads.bundle.SelectionRequestBuilder;
import app.config.util.GlideImageLoader;

@SuppressLint("LongLogTag")
public class GroMoreNativeDrawAd extends BaseCustomNetWork<NativeRequestParameter, NativeAdListener> {

    public GroMoreNativeDrawLoader groMoreNativeDrawLoader;
    public static final String TAG = StringDecoder.decode("");
    public static boolean DEBUG = false;

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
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
        try {
            Class clazz = Class.forName(StringDecoder.decode(""));
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + clazz);
            }
            if (null != clazz) {
                return true;
            }
        } catch (Throwable throwable) {
            if (DEBUG) {
                Log.e(TAG, StringDecoder.decode(""), throwable);
            }
        }
        return false;
    }

    @Override
    public void loadAd(Context context, NativeRequestParameter nativeAd, NativeAdListener loadListener) {
        groMoreNativeDrawLoader = new GroMoreNativeDrawLoader(context, nativeAd, loadListener, getSourceParseTag());
        groMoreNativeDrawLoader.load();
    }

    @Override
    public void destroy() {

    }

    public static class GroMoreNativeDrawLoader extends AbstractNativeAdLoader<GMDrawAd> {


        @Nullable
        public final String sourceTypeTag;

        public GroMoreNativeDrawLoader(Context context, NativeRequestParameter nativeAd, NativeAdListener loadListener, @Nullable String sourceTypeTag) {
            super(context, nativeAd, loadListener);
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
                NameValuePair nameValuePair = new NameValuePair(AdErrorCode.CONFIG_NOT_LOADED.code, AdErrorCode.CONFIG_NOT_LOADED.message);
                fail(nameValuePair, nameValuePair.name);
            } else if (!TextUtils.isEmpty(placementId)) {
                loadDrawAd(placementId);
            } else {
                NameValuePair nameValuePair = new NameValuePair(AdErrorCode.EMPTY_PLACEMENT.code, AdErrorCode.EMPTY_PLACEMENT.message);
                fail(nameValuePair, nameValuePair.name);
            }
        }

        private void loadDrawAd(String placementId) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + placementId);
            }
            WeakReference<Activity> activityRef = AppContextHolder.getInstance().getActivity();
            if (null == activityRef || null == activityRef.get()) {
                NameValuePair nameValuePair = new NameValuePair(AdErrorCode.NO_ACTIVITY.code, AdErrorCode.NO_ACTIVITY.message);
                fail(nameValuePair, nameValuePair.name);
                return;
            }
            final GMUnifiedDrawAd gmUnifiedDrawAd = new GMUnifiedDrawAd(activityRef.get(), placementId);

            gmUnifiedDrawAd.loadAd(new GMAdSlotDraw.Builder()
                    .setImageAdSize(600, 600)
                    .setAdCount(1)
                    .setBidNotify(true)
                    .build(), new GMDrawAdLoadCallback() {
                @Override
                public void onAdLoadFail(AdError error) {
                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode("") + error.code + StringDecoder.decode("") + error.message);

                        if (null != gmUnifiedDrawAd) {
                            Log.d(TAG, StringDecoder.decode("") + gmUnifiedDrawAd.getAdLoadInfoList().toString());
                        }
                    }
                    if (null == error) {
                        NameValuePair nameValuePair1 = new NameValuePair(AdErrorCode.UNKNOWN_ERROR.code, AdErrorCode.UNKNOWN_ERROR.message);
                        fail(nameValuePair1, "");
                        return;
                    }
                    NameValuePair nameValuePair = new NameValuePair(AdErrorCode.UNKNOWN_ERROR.code, AdErrorCode.UNKNOWN_ERROR.message, StringDecoder.decode("") + error.code, error.message);

                    fail(nameValuePair, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + error.code + StringDecoder.decode("") + error.message + StringDecoder.decode("")));
                }

                @Override
                public void onAdLoadSuccess(List<GMDrawAd> list) {
                    if (DEBUG) {

                        List<GMAdEcpmInfo> medationMultiBiddingEcpm = gmUnifiedDrawAd.getMultiBiddingEcpm();
                        if (null != medationMultiBiddingEcpm) {
                            for (GMAdEcpmInfo multiBiddingEcpm : medationMultiBiddingEcpm) {
                                Log.e(TAG, StringDecoder.decode("") + multiBiddingEcpm.getAdNetworkPlatformId()
                                        + StringDecoder.decode("") + multiBiddingEcpm.getAdNetworkRitId()
                                        + StringDecoder.decode("") + multiBiddingEcpm.getReqBiddingType()
                                        + StringDecoder.decode("") + multiBiddingEcpm.getPreEcpm()
                                        + StringDecoder.decode("") + multiBiddingEcpm.getLevelTag()
                                        + StringDecoder.decode("") + multiBiddingEcpm.getErrorMsg()
                                        + StringDecoder.decode("") + multiBiddingEcpm.getRequestId()
                                        + StringDecoder.decode("") + multiBiddingEcpm.getAdNetworkPlatformName()
                                        + StringDecoder.decode("") + multiBiddingEcpm.getCustomAdNetworkPlatformName());
                            }
                        }


                        Log.d(TAG, StringDecoder.decode("") + gmUnifiedDrawAd.getAdLoadInfoList().toString());


                        if (null != list && !list.isEmpty()) {
                            for (GMDrawAd drawAd : list) {
                                GMAdEcpmInfo showEcpm = drawAd.getShowEcpm();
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
                    if (null != list && list.size() > 0) {

                        AdCategory adCategory;
                        if (list.get(0).getAdImageMode() == 5 || list.get(0).getAdImageMode() == 15) {
                            adCategory = AdCategory.VIDEO;
                        } else {
                            adCategory = AdCategory.IMAGE;
                        }
                        if (null != mLoadAdBase) {
                            mLoadAdBase.category = adCategory;

                            GMAdEcpmInfo showEcpm = list.get(0).getShowEcpm();
                            if (null != showEcpm) {
                                mLoadAdBase.preEcpm = showEcpm.getPreEcpm();
                            }
                        }


                        String hulkId = GroMoreInitHelper.getHulkSource(list.get(0)).orNull();


                        if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(hulkId)
                                || AdBlockChecker.getInstance(AppInfoFacade.getContext()).checkAdBlock(hulkId, StringDecoder.decode(""))) {
                            NameValuePair nameValuePair1 = new NameValuePair(AdErrorCode.INTERCEPTED.code, AdErrorCode.INTERCEPTED.message);
                            fail(nameValuePair1, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + nameValuePair1.name + StringDecoder.decode("") + nameValuePair1.value + StringDecoder.decode("")));
                            return;
                        }


                        succeedList(list);
                    } else {
                        NameValuePair nameValuePair = new NameValuePair(AdErrorCode.NO_FILL.code, AdErrorCode.NO_FILL.message);
                        fail(nameValuePair, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + nameValuePair.name + StringDecoder.decode("") + nameValuePair.value + StringDecoder.decode("")));
                    }
                }
            });

        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.DRAW;
        }

        @Override
        public BaseNativeAd<GMDrawAd> onHulkAdSucceed(GMDrawAd ad) {
            return new GroMoreStaticNativeDrawAd(mContext, this, ad);
        }

        @Override
        public boolean onHulkAdError(NameValuePair error) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {

        }
    }


    public static class GroMoreStaticNativeDrawAd extends BaseNativeAd<GMDrawAd> implements IGroMoreAdInfo {
        public GMDrawAd gmDrawAd;

        public ImageView mBannerView, mAdIconView;
        public List<ImageView> mGroupViews = new ArrayList<>();

        /**
         * Instantiates a new native draw ad.
         *
         * @param context      the context
         * @param loader       the loader
         * @param nativeCustom the loaded GroMore draw ad
         */
        public GroMoreStaticNativeDrawAd(Context context, AbstractNativeAdLoader<GMDrawAd> loader, GMDrawAd nativeCustom) {
            super(context, loader, nativeCustom);
            gmDrawAd = nativeCustom;
            setObserverState(true);
        }

        private String getStackTrace() {
            Thread currentThread = Thread.currentThread();
            if (null == currentThread) {
                return "";
            }
            StackTraceElement[] stackTrace = currentThread.getStackTrace();
            if (ArrayUtils.isEmpty(stackTrace)) {
                return "";
            }
            return Arrays.toString(stackTrace);
        }

        @Override
        public String getPlacementId() {
            if (null != gmDrawAd) {
                GMAdEcpmInfo showEcpm = gmDrawAd.getShowEcpm();
                if (null != showEcpm) {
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
        public GMAdEcpmInfo getShowEcpm() {
            if (null != gmDrawAd) {
                return gmDrawAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public void onDestroy() {
            if (null != mBannerView) {
                GlideImageLoader.clear(getContext(), mBannerView);
                mBannerView = null;
            }
            if (null != mAdIconView) {
                GlideImageLoader.clear(getContext(), mAdIconView);
                mAdIconView = null;
            }
            if (null != mGroupViews) {
                for (ImageView groupView : mGroupViews) {
                    GlideImageLoader.clear(getContext(), groupView);
                }
                mGroupViews.clear();
                mGroupViews = null;
            }
            if (null != gmDrawAd) {
                gmDrawAd.destroy();
                gmDrawAd = null;
            }
        }

        @Override
        public void onPrepare(NativeAdHolder nativeAdHolder, @Nullable List<View> creativeViewList) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + Thread.currentThread().getName());
            }
            notifyCallShowAd();
            if (null == gmDrawAd) {
                return;
            }
            if (!gmDrawAd.isReady()) {
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }

                final SelectionRequestBuilder builder = new SelectionRequestBuilder();
                builder.setScene(StringDecoder.decode(""));
                builder.setSubScene(StringDecoder.decode(""));
                builder.setPlacementId(mBaseAdParameter.adPositionId);
                builder.setSlot(mBaseAdParameter.adUnitId);
                builder.setSource(StringDecoder.decode(""));
                builder.build().execute();
                return;
            }
            if (null != nativeAdHolder) {
                if (null != nativeAdHolder.container) {
                    // The container has to be a TTNativeAdView; reuse its parent or wrap the children in a new one
                    ViewGroup container = nativeAdHolder.container;
                    if (!(container instanceof TTNativeAdView)) {
                        if (null != container.getParent() && nativeAdHolder.container.getParent() instanceof TTNativeAdView) {
                            nativeAdHolder.container = (ViewGroup) nativeAdHolder.container.getParent();
                        } else {
                            List<View> mChildViewList = new ArrayList<>();
                            for (int i = 0; i < nativeAdHolder.container.getChildCount(); i++) {
                                mChildViewList.add(nativeAdHolder.container.getChildAt(i));
                            }
                            nativeAdHolder.container.removeAllViews();
                            FrameLayout nativeAdContainer = new TTNativeAdView(getContext());
                            if (mChildViewList.size() > 0) {
                                View childView = mChildViewList.get(0);
                                nativeAdContainer.setLayoutParams(childView.getLayoutParams());
                            } else {
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                nativeAdContainer.setLayoutParams(layoutParams);
                            }
                            //Add your own component to the adcontainer
                            for (View child : mChildViewList) {
                                nativeAdContainer.addView(child);
                            }
                            nativeAdHolder.container.addView(nativeAdContainer);
                            nativeAdHolder.container = nativeAdContainer;
                        }
                    }


                    if (null != nativeAdHolder.iconView && !TextUtils.isEmpty(getIconImageUrl())) {
                        String iconUrl = gmDrawAd.getIconUrl();
                        if (null != iconUrl) {
                            mAdIconView = nativeAdHolder.iconView;
                            GlideImageLoader.loadImage(getContext(), iconUrl, nativeAdHolder.iconView);
                        }
                    }

                    if (null != nativeAdHolder.mediaContainer && null != gmDrawAd.getAdLogoView()) {
                        nativeAdHolder.mediaContainer.addView(gmDrawAd.getAdLogoView());
                    }

                    GMViewBinder.Builder builder = new GMViewBinder.Builder(0);

                    if (null != nativeAdHolder.titleView) {
                        builder.titleId(nativeAdHolder.titleView.getId());
                    }
                    if (null != nativeAdHolder.descriptionView) {
                        builder.descriptionTextId(nativeAdHolder.descriptionView.getId()).sourceId(0);
                    }
                    if (null != nativeAdHolder.callToActionView) {
                        builder.callToActionId(nativeAdHolder.callToActionView.getId());
                    }
                    if (null != nativeAdHolder.mediaContainer) {
                        builder.logoLayoutId(nativeAdHolder.mediaContainer.getId());
                    }
                    if (null != nativeAdHolder.iconView) {
                        builder.iconImageId(nativeAdHolder.iconView.getId());
                    }

                    if (null != nativeAdHolder.mediaView) {
                        nativeAdHolder.mediaView.removeAllViews();
                        if (DEBUG) {
                            Log.e(TAG, StringDecoder.decode("") + gmDrawAd.getAdImageMode());
                        }

                        switch (gmDrawAd.getAdImageMode()) {
                            case 2:
                            case 3:
                            case 16:
                                if (!TextUtils.isEmpty(gmDrawAd.getImageUrl())) {
                                    mBannerView = new ImageView(nativeAdHolder.mediaView.getContext());
                                    mBannerView.setId(View.generateViewId());
                                    mBannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    mBannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nativeAdHolder.visible ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
                                    nativeAdHolder.mediaView.addView(mBannerView);
                                    GlideImageLoader.loadImage(getContext(), gmDrawAd.getImageUrl(), mBannerView);
                                    builder.mainImageId(mBannerView.getId());
                                }
                                break;
                            case 4:
                                if (null != gmDrawAd.getImageList() && gmDrawAd.getImageList().size() >= 0) {
                                    LinearLayout linearLayout = new LinearLayout(nativeAdHolder.mediaView.getContext());
                                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nativeAdHolder.visible ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
                                    nativeAdHolder.mediaView.addView(linearLayout);
                                    for (int i = 0; i < Math.min(3, gmDrawAd.getImageList().size()); i++) {
                                        ImageView imageView = new ImageView(nativeAdHolder.mediaView.getContext());
                                        imageView.setId(View.generateViewId());
                                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        imageView.setLayoutParams(new LinearLayout.LayoutParams(0, nativeAdHolder.visible ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                                        linearLayout.addView(imageView);
                                        String imageUrl = gmDrawAd.getImageList().get(i);
                                        GlideImageLoader.loadImage(getContext(), imageUrl, imageView);
                                        mGroupViews.add(imageView);
                                    }
                                    if (linearLayout.getChildAt(0) != null) {
                                        builder.mainImageId(linearLayout.getChildAt(0).getId());
                                    }
                                }
                                break;

                            case 5:
                            case 15:
                                TTMediaView mediaView = new TTMediaView(getContext());
                                mediaView.setId(View.generateViewId());
                                mediaView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nativeAdHolder.visible ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
                                nativeAdHolder.mediaView.addView(mediaView);
                                builder.mediaViewIdId(mediaView.getId());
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
                                    public void onVideoError(AdError adError) {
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
                                    public void onProgressUpdate(long current, long duration) {
                                        if (DEBUG) {
                                            Log.d(TAG, StringDecoder.decode(""));
                                        }
                                    }
                                });
                                break;
                            default:
                                if (DEBUG) {
                                    Log.e(TAG, StringDecoder.decode(""));
                                }
                                break;
                        }
                    }

                    if (null != nativeAdHolder.titleView) {
                        String title = gmDrawAd.getTitle();
                        if (null != nativeAdHolder.titleView && null != title) {
                            nativeAdHolder.titleView.setText(title);
                        }
                    }
                    if (null != nativeAdHolder.descriptionView) {
                        String description = gmDrawAd.getDescription();
                        if (null != nativeAdHolder.descriptionView && null != description) {
                            nativeAdHolder.descriptionView.setText(description);
                        }
                    }

                    if (null != nativeAdHolder.callToActionView) {
                        switch (gmDrawAd.getInteractionType()) {
                            case 2:
                            case 3:
                                nativeAdHolder.callToActionView.setVisibility(View.VISIBLE);
                                nativeAdHolder.callToActionView.setText(TextUtils.isEmpty(gmDrawAd.getActionText()) ? StringDecoder.decode("") : gmDrawAd.getActionText());
                                break;
                            case 4:
                                nativeAdHolder.callToActionView.setVisibility(View.VISIBLE);
                                nativeAdHolder.callToActionView.setText(TextUtils.isEmpty(gmDrawAd.getActionText()) ? StringDecoder.decode("") : gmDrawAd.getActionText());
                                break;
                            case 5:
                                nativeAdHolder.callToActionView.setVisibility(View.VISIBLE);
                                nativeAdHolder.callToActionView.setText(StringDecoder.decode(""));
                                break;
                            default:
                                nativeAdHolder.callToActionView.setVisibility(View.GONE);
                                if (DEBUG) {
                                    Log.e(TAG, StringDecoder.decode(""));
                                }
                                break;
                        }
                    }


                    gmDrawAd.setDrawAdListener(new GMDrawAdListener() {
                        @Override
                        public void onAdShow() {
                            if (DEBUG) {
                                Log.d(TAG, StringDecoder.decode(""));
                            }
                            GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticNativeDrawAd.this);
                            notifyAdImpressed();
                        }

                        @Override
                        public void onAdClick() {
                            if (DEBUG) {
                                Log.d(TAG, StringDecoder.decode(""));
                            }
                            notifyAdClicked();
                        }
                    });

                    List<View> clickViews = new ArrayList<>();
                    if (null != nativeAdHolder.container) {
                        clickViews.add(nativeAdHolder.container);
                    }
                    if (null != nativeAdHolder.titleView) {
                        clickViews.add(nativeAdHolder.titleView);
                    }
                    if (null != nativeAdHolder.descriptionView) {
                        clickViews.add(nativeAdHolder.descriptionView);
                    }
                    if (null != nativeAdHolder.iconView) {
                        clickViews.add(nativeAdHolder.iconView);
                    }
                    if (null != nativeAdHolder.mediaView) {
                        clickViews.add(nativeAdHolder.mediaView);
                    }

                    List<View> creativeViews = new ArrayList<>();

                    if (null != nativeAdHolder.callToActionView) {
                        creativeViews.add(nativeAdHolder.callToActionView);
                    }

                    WeakReference<Activity> activityWeakReference = AppContextHolder.getInstance().getActivity();
                    if (null == activityWeakReference || null == activityWeakReference.get()) {

                        final SelectionRequestBuilder builder3 = new SelectionRequestBuilder();
                        builder3.setScene(StringDecoder.decode(""));
                        builder3.setSubScene(StringDecoder.decode(""));
                        builder3.setStackTrace(getStackTrace());
                        builder3.setPlacementId(mBaseAdParameter.adPositionId);
                        builder3.setSlot(mBaseAdParameter.adUnitId);
                        builder3.setSource(StringDecoder.decode(""));
                        builder3.build().execute();
                        return;
                    }

                    gmDrawAd.registerView(activityWeakReference.get(), nativeAdHolder.container, clickViews, creativeViews, builder.build());

                }
            }
        }

        @Override
        public void setContentNative(@Nullable GMDrawAd gmDrawAd) {
            if (null != gmDrawAd) {
                AdCategory adCategory;
                if (null != mBaseAdParameter.category) {
                    adCategory = mBaseAdParameter.category;
                } else {
                    adCategory = AdCategory.IMAGE;
                }
                BaseNativeAd.Builder builder = new BaseNativeAd.Builder(this, mBaseAdParameter);
                builder.banner(false);
                builder.nativeType(true);
                builder.adCategory(adCategory);
                builder.callToAction(StringDecoder.decode(gmDrawAd.getInteractionType() == 4 ? "" : ""));
                builder.iconImageUrl(gmDrawAd.getIconUrl());
                builder.mainImageUrl(gmDrawAd.getImageUrl());
                builder.title(gmDrawAd.getTitle());
                builder.text(gmDrawAd.getDescription());
                builder.build();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (null != gmDrawAd && !isDestroyed()) {
                gmDrawAd.resume();
            }
        }

        @Override
        public long getExpiredTime() {
            //模拟30分钟吧
            return 1800000;
        }

        @Override
        public void showDislikeDialog() {
            if (gmDrawAd != null && gmDrawAd.hasDislike()) {
                WeakReference<Activity> activityRef = AppContextHolder.getInstance().getActivity();
                if (null != activityRef && null != activityRef.get()) {
                    GMAdDislike gmDislike = gmDrawAd.getDislikeDialog(activityRef.get());
                    gmDislike.setDislikeCallback(new GMDislikeCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value) {
                            if (DEBUG) {
                                Log.d(TAG, StringDecoder.decode("") + value);
                            }
                            GroMoreStaticNativeDrawAd.this.dislikeSelected(position, value);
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
                    gmDislike.showDislikeDialog();
                }
            }

        }
    }

}
