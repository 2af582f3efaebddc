package org.lorvaria.mediation.gromore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;
import org.lorvaria.mediation.openapi.NativeMediaView;

import app.camera.core.StringDecoder;
import app.ad.util.AdErrorCode;
import app.ad.util.AppContextHolder;
import app.ad.util.DisplayUtils;
import app.ad.util.NameValuePair;
import app.model.ProfileData;
import app.adblock.config.AdBlockChecker;
import app.common.util.AppInfoFacade;
import ad.nativead.AbstractNativeAdLoader;
import ad.nativead.BaseNativeAd;
import ad.nativead.NativeRequestParameter;
import ad.nativead.NativeAdHolder;
import ad.nativead.NativeAdListener;
import ads.bundle.SelectionRequestBuilder;
import app.config.util.GlideImageLoader;
import app.ad.core.style.AdCategory;
import app.ad.core.style.AdStyle;
import app.cache.util.ArrayUtils;
import app.cache.util.StringUtils;

@SuppressLint("LongLogTag")
public class GroMoreNativeAd extends BaseCustomNetWork<NativeRequestParameter, NativeAdListener> {
  public static final String TAG = StringDecoder.decode("");
  public static boolean DEBUG = false;

  public GroMoreNativeLoader mGroMoreNativeLoader;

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
      Class NATIVE_AD_CLAZZ = Class.forName(StringDecoder.decode(""));
      if (DEBUG) {
        Log.d(TAG, StringDecoder.decode("") + NATIVE_AD_CLAZZ);
      }
      if (NATIVE_AD_CLAZZ != null) {
        return true;
      }
    } catch (Throwable e) {
      if (DEBUG) {
        Log.e(TAG, StringDecoder.decode(""), e);
      }
    }
    return false;
  }

  @Override
  public void loadAd(Context context, NativeRequestParameter adapter, NativeAdListener hulkAdListener) {
    mGroMoreNativeLoader = new GroMoreNativeLoader(context, adapter, hulkAdListener, getSourceParseTag());
    mGroMoreNativeLoader.load();
  }

  @Override
  public void destroy() {

  }

  public static class GroMoreNativeLoader extends AbstractNativeAdLoader<GMNativeAd> {
    public GMUnifiedNativeAd mTTAdNative;
    @Nullable
    public final String sourceTypeTag;

    public GroMoreNativeLoader(Context context, NativeRequestParameter adapter, NativeAdListener adListener, @Nullable final String sourceTypeTag) {
      super(context, adapter, adListener);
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
        NameValuePair initFailed = new NameValuePair(AdErrorCode.INIT_FAILED.code, AdErrorCode.INIT_FAILED.message);
        fail(initFailed, initFailed.name);
        return;
      }
      if (TextUtils.isEmpty(placementId)) {
        NameValuePair empty = new NameValuePair(AdErrorCode.PLACEMENT_EMPTY.code, AdErrorCode.PLACEMENT_EMPTY.message);
        fail(empty, empty.name);
        return;
      }
      loadNativeAd(placementId);
    }

    @Override
    public BaseNativeAd<GMNativeAd> onHulkAdSucceed(GMNativeAd object) {
      return new GroMoreStaticNativeAd(mContext, this, object);
    }

    @Override
    public AdStyle onHulkAdStyle() {
      return AdStyle.NATIVE;
    }

    @Override
    public void onHulkAdDestroy() {

    }

    @Override
    public boolean onHulkAdError(NameValuePair error) {
      return false;
    }

    private void loadNativeAd(final String placementId) {
      if (DEBUG) {
        Log.d(TAG, StringDecoder.decode("") + placementId);
      }
      WeakReference<Activity> activityWeakReference = AppContextHolder.getInstance().getActivity();
      if (activityWeakReference == null || activityWeakReference.get() == null) {
        NameValuePair nameValuePair = new NameValuePair(AdErrorCode.NO_ACTIVITY.code, AdErrorCode.NO_ACTIVITY.message);
        fail(nameValuePair, nameValuePair.name);
        return;
      }
      mTTAdNative = new GMUnifiedNativeAd(activityWeakReference.get(), placementId);

      // Logo size 40x13 dp, placed at the top right corner
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
              DisplayUtils.dp2px(activityWeakReference.get().getApplicationContext(), 40),
              DisplayUtils.dp2px(activityWeakReference.get().getApplicationContext(), 13),
              Gravity.TOP | Gravity.RIGHT);

      GMAdSlotGDTOption.Builder gdtOptionBuilder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(layoutParams);//Set GDT platform parameters
      GMAdSlotNative.Builder adSlot = new GMAdSlotNative.Builder()
              .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())//Baidu platform parameters
              .setGMAdSlotGDTOption(gdtOptionBuilder.build())//GDT platform parameters
              .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())//Admob parameter settings
              .setAdStyleType(2)
              .setImageAdSize(DisplayUtils.getScreenWidthPx(activityWeakReference.get().getApplicationContext()), 340)
              .setAdCount(3);
      if (AdBlockChecker.getInstance(mContext).isSwitchOn(StringDecoder.decode(""))) {
        adSlot.setDownloadType(1);
      } else {
        adSlot.setDownloadType(0);
      }
      mTTAdNative.loadAd(adSlot.build(), new GMNativeAdLoadCallback() {
        @Override
        public void onAdLoaded(List<GMNativeAd> ads) {
          if (DEBUG) {
            List<GMAdEcpmInfo> multiBiddingEcpm = mTTAdNative.getMultiBiddingEcpm();
            if (multiBiddingEcpm != null) {
              for (GMAdEcpmInfo adEcpmInfo : multiBiddingEcpm) {
                Log.e(TAG, StringDecoder.decode(
                        "") + adEcpmInfo.getAdNetworkPlatformId()
                  + StringDecoder.decode(
                        "") + adEcpmInfo.getAdNetworkRitId()
                  + StringDecoder.decode(
                        "") + adEcpmInfo.getReqBiddingType()
                  + StringDecoder.decode(
                        "") + adEcpmInfo.getPreEcpm()
                  + StringDecoder.decode(
                        "") + adEcpmInfo.getLevelTag()
                  + StringDecoder.decode(
                        "") + adEcpmInfo.getErrorMsg());
              }
            }

            if (mTTAdNative != null) {
              Log.d(TAG, StringDecoder.decode(
                        "") + mTTAdNative.getAdLoadInfoList().toString());
            }
            if (ads == null || ads.isEmpty()) {
              Log.e(TAG, StringDecoder.decode(""));
            } else {
              for (GMNativeAd ad : ads) {
                GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                if (showEcpm != null) {
                  Log.e(TAG, "   ");
                  Log.e(TAG, StringDecoder.decode(
                        "") + showEcpm.getAdNetworkPlatformName()
                    + StringDecoder.decode(
                        "") + showEcpm.getAdNetworkRitId()
                    + StringDecoder.decode(
                        "") + showEcpm.getPreEcpm());
                }
              }
            }
          }
          if (ads != null && ads.size() > 0) {
            AdCategory category = AdCategory.IMAGE;
            if (ads.get(0).getAdImageMode() == 5 || ads.get(0).getAdImageMode() == 15) {
              category = AdCategory.VIDEO;
            }

            if (mLoadAdBase != null) {
              mLoadAdBase.category = category;
            }

            if (mLoadAdBase != null) {
              GMAdEcpmInfo showEcpm = ads.get(0).getShowEcpm();
              if (showEcpm != null) {
                mLoadAdBase.preEcpm = showEcpm.getPreEcpm();
              }
            }
            String hulkSourceOpt = GroMoreInitHelper.getHulkSource(ads.get(0)).orNull();
            if (!AdStrategyVerifier.getInstance().shouldInterceptAdRequest(hulkSourceOpt) &&
              !AdBlockChecker.getInstance(AppInfoFacade.getContext()).checkAdBlock(hulkSourceOpt, StringDecoder.decode(""))){
              succeedList(ads);
            } else {
              NameValuePair nameValuePair = new NameValuePair(AdErrorCode.INTERCEPTED.code, AdErrorCode.INTERCEPTED.message);
              fail(nameValuePair, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + nameValuePair.name + StringDecoder.decode("") + nameValuePair.value + StringDecoder.decode("")));
            }
          } else {
            NameValuePair nameValuePair = new NameValuePair(AdErrorCode.EMPTY_LIST.code, AdErrorCode.EMPTY_LIST.message);
            fail(nameValuePair, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + nameValuePair.name + StringDecoder.decode("") + nameValuePair.value + StringDecoder.decode("")));
          }
        }

        @Override
        public void onAdLoadedFail(AdError adError) {
          if (DEBUG) {
            if (adError != null) {
              Log.e(TAG, StringDecoder.decode("") + adError.code + StringDecoder.decode("") + adError.message);
            }
            if (mTTAdNative != null) {
              Log.d(TAG, StringDecoder.decode(
                        "") + mTTAdNative.getAdLoadInfoList().toString());
            }
          }
          if (null == adError) {
            fail(new NameValuePair(AdErrorCode.LOAD_FAILED.code, AdErrorCode.LOAD_FAILED.message), "");
          } else {
            NameValuePair nameValuePair = new NameValuePair(AdErrorCode.LOAD_FAILED.code, AdErrorCode.LOAD_FAILED.message, StringDecoder.decode("") + adError.code, adError.message);
            fail(nameValuePair, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + adError.code + StringDecoder.decode("") + adError.message + StringDecoder.decode("")));
          }
        }
      });
    }
  }

  /**
   * GroMore adapter native ad
   */
  public static class GroMoreStaticNativeAd extends BaseNativeAd<GMNativeAd> implements IGroMoreAdInfo {
    public GMNativeAd mNativeAd;
    public ImageView mBannerView;
    public ImageView mAdIconView;
    public List<ImageView> mGroupViews = new ArrayList<>();

    public GroMoreStaticNativeAd(Context context, AbstractNativeAdLoader<GMNativeAd> abstractStaticNativeAdLoader, GMNativeAd data) {
      super(context, abstractStaticNativeAdLoader, data);
      mNativeAd = data;
      setObserverState(true);
    }

    @Override
    public String getPlacementId() {
      if (mNativeAd != null) {
        final GMAdEcpmInfo showEcpm = mNativeAd.getShowEcpm();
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
    public GMAdEcpmInfo getShowEcpm() {
      GMAdEcpmInfo showEcpm;
      if (mNativeAd != null) {
        showEcpm = mNativeAd.getShowEcpm();
        return showEcpm;
      }
      return null;
    }

    @Override
    public boolean isHulkAdDestroyed() {
      return isDestroyed();
    }

    @Override
    public void onPrepare(NativeAdHolder viewHolder, @Nullable List<View> creativeViewList) {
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
        SelectionRequestBuilder selectionRequestBuilder = new SelectionRequestBuilder();
        selectionRequestBuilder.setSlot(StringDecoder.decode(""));
        selectionRequestBuilder.setRequestType(StringDecoder.decode(""));
        selectionRequestBuilder.setPlacementId(mBaseAdParameter.adPositionId);
        selectionRequestBuilder.setAdType(mBaseAdParameter.adType);
        selectionRequestBuilder.setEventName(StringDecoder.decode(""));
        selectionRequestBuilder.build().execute();
        return;
      }
      if (viewHolder == null) {
        return;
      }
      if (null == viewHolder.container) {
        return;
      }
      if (!(viewHolder.container instanceof TTNativeAdView)) {
        if (viewHolder.container.getParent() != null && viewHolder.container.getParent() instanceof TTNativeAdView) {
          viewHolder.container = (ViewGroup) viewHolder.container.getParent();
        } else {
          List<View> views = new ArrayList<>();
          for (int i = 0; i < viewHolder.container.getChildCount(); i++) {
            views.add(viewHolder.container.getChildAt(i));
          }
          viewHolder.container.removeAllViews();
          TTNativeAdView exSplashContainer = new TTNativeAdView(getContext());

          if (views.size() > 0) {
            exSplashContainer.setLayoutParams(views.get(0).getLayoutParams());
          } else {
            exSplashContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
          }
          for (View view : views) {
            exSplashContainer.addView(view);
          }

          viewHolder.container.addView(exSplashContainer);
          viewHolder.container = exSplashContainer;
        }
      }

      if (viewHolder.iconView != null && !TextUtils.isEmpty(getIconImageUrl())) {
        String iconUrl = mNativeAd.getIconUrl();
        if (iconUrl != null) {
          mAdIconView = viewHolder.iconView;
          GlideImageLoader.loadImage(getContext(), iconUrl, viewHolder.iconView);
        }
      }

      //ADN Logo
      if (viewHolder.mediaContainer != null && mNativeAd.getAdLogoView() != null) {
        viewHolder.mediaContainer.addView(mNativeAd.getAdLogoView());
      }

      GMViewBinder.Builder builder = new GMViewBinder.Builder(0);
      if (viewHolder.titleView != null) {
        builder.titleId(viewHolder.titleView.getId());
      }
      if (viewHolder.descriptionView != null) {
        builder.descriptionTextId(viewHolder.descriptionView.getId());
        builder.sourceId(0);
      }
      if (viewHolder.callToActionView != null) {
        builder.callToActionId(viewHolder.callToActionView.getId());
      }
      if (viewHolder.mediaContainer != null) {
        builder.logoLayoutId(viewHolder.mediaContainer.getId());
      }
      if (viewHolder.iconView != null) {
        builder.iconImageId(viewHolder.iconView.getId());
      }

      if (viewHolder.mediaView != null) {
        viewHolder.mediaView.removeAllViews();

        if (DEBUG) {
          Log.e(TAG, StringDecoder.decode("") + mNativeAd.getAdImageMode());
        }
        //add image
        if (mNativeAd.getAdImageMode() == 2
                || mNativeAd.getAdImageMode() == 3
                || mNativeAd.getAdImageMode() == 16) {

          // Single picture eg:ImageView
          if (!TextUtils.isEmpty(mNativeAd.getImageUrl())) {
            mBannerView = new ImageView(viewHolder.mediaView.getContext());
            mBannerView.setId(View.generateViewId());
            mBannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (!viewHolder.visible) {
              height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            mBannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            viewHolder.mediaView.addView(mBannerView);
            GlideImageLoader.loadImage(getContext(), mNativeAd.getImageUrl(), mBannerView);
            builder.mainImageId(mBannerView.getId());
          }
        } else if (mNativeAd.getAdImageMode() == 4) {
          // Multiple images
          if (mNativeAd.getImageList() != null && mNativeAd.getImageList().size() >= 0) {
            List<String> imageList = mNativeAd.getImageList();
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (!viewHolder.visible) {
              height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            LinearLayout galleryView = new LinearLayout(viewHolder.mediaView.getContext());
            galleryView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            viewHolder.mediaView.addView(galleryView);

            for (int i = 0; i < Math.min(3, imageList.size()); i++) {
              ImageView imageView = new ImageView(viewHolder.mediaView.getContext());
              imageView.setId(View.generateViewId());
              imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
              galleryView.addView(imageView, new LinearLayout.LayoutParams(0, height, 1.0f));
              GlideImageLoader.loadImage(getContext(), imageList.get(i), imageView);
              mGroupViews.add(imageView);
            }
            if (galleryView != null && galleryView.getChildAt(0) != null) {
              builder.mainImageId(galleryView.getChildAt(0).getId());
            }
          }
        } else if (mNativeAd.getAdImageMode() == 5
                || mNativeAd.getAdImageMode() == 15) {
          // MediaView
          FrameLayout frameVideo = new TTMediaView(getContext());
          frameVideo.setId(View.generateViewId());
          int height = ViewGroup.LayoutParams.MATCH_PARENT;
          if (!viewHolder.visible) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
          }
          frameVideo.setLayoutParams(new FrameLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  height));
          viewHolder.mediaView.addView(frameVideo);
          builder.mediaViewIdId(frameVideo.getId());
          mNativeAd.setVideoListener(new GMVideoListener() {
            @Override
            public void onVideoStart() {
              //Video playback started
              if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
              }
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
              //Video playback progress
              if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
              }
            }

            @Override
            public void onVideoPause() {
              //Video pause
              if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
              }
            }

            @Override
            public void onVideoResume() {
              //Video resume
              if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
              }
            }

            @Override
            public void onVideoCompleted() {
              //Video playback completed
              if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
              }
            }

            @Override
            public void onVideoError(AdError error) {
              //Video playback error
              if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
              }
            }
          });
        } else {
          if (DEBUG) {
            Log.e(TAG, StringDecoder.decode(""));
          }
        }
      }

      if (viewHolder.titleView != null) {
        String title = mNativeAd.getTitle();
        if (viewHolder.titleView != null && title != null) {
          viewHolder.titleView.setText(title);
        }
      }
      if (viewHolder.descriptionView != null) {
        final String description = mNativeAd.getDescription();
        if (viewHolder.descriptionView != null && description != null) {
          viewHolder.descriptionView.setText(description);
        }
      }

      if (viewHolder.callToActionView != null) {
        switch (mNativeAd.getInteractionType()) {

          case 2:
          case 3: {
            viewHolder.callToActionView.setVisibility(View.VISIBLE);
            viewHolder.callToActionView.setText(TextUtils.isEmpty(mNativeAd.getActionText()) ? StringDecoder.decode("")
                    : mNativeAd.getActionText());
            break;
          }
          case 4: {
            viewHolder.callToActionView.setVisibility(View.VISIBLE);
            viewHolder.callToActionView.setText(TextUtils.isEmpty(mNativeAd.getActionText()) ? StringDecoder.decode("") : mNativeAd.getActionText());
            break;
          }
          case 5:
            viewHolder.callToActionView.setVisibility(View.VISIBLE);
            viewHolder.callToActionView.setText(StringDecoder.decode(""));
            break;

          default: {
            viewHolder.callToActionView.setVisibility(View.GONE);
            if (DEBUG) {
              Log.e(TAG, StringDecoder.decode(""));
            }
          }
        }
      }

      mNativeAd.setNativeAdListener(new GMNativeAdListener() {
        @Override
        public void onAdClick() {
          if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
          }
          notifyAdClicked();
        }

        @Override
        public void onAdShow() {
          if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
          }
          GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticNativeAd.this);
          notifyAdImpressed();
        }
      });

      List<View> clickViews = new ArrayList<>();
      if (viewHolder.container != null) {
        clickViews.add(viewHolder.container);
      }
      if (viewHolder.titleView != null) {
        clickViews.add(viewHolder.titleView);
      }
      if (viewHolder.descriptionView != null) {
        clickViews.add(viewHolder.descriptionView);
      }
      if (viewHolder.iconView != null) {
        clickViews.add(viewHolder.iconView);
      }
      if (null != viewHolder.mediaView) {
        clickViews.add(viewHolder.mediaView);
      }
      List<View> creativeViews = new ArrayList<>();
      if (viewHolder.callToActionView != null) {
        creativeViews.add(viewHolder.callToActionView);
      }

      WeakReference<Activity> activityWeakReference = AppContextHolder.getInstance().getActivity();
      if (activityWeakReference == null || activityWeakReference.get() == null) {
        SelectionRequestBuilder selectionRequestBuilder = new SelectionRequestBuilder();
        selectionRequestBuilder.setSlot(StringDecoder.decode(""));
        selectionRequestBuilder.setRequestType(StringDecoder.decode(""));
        selectionRequestBuilder.setStackTrace(getStackTrace());
        selectionRequestBuilder.setPlacementId(mBaseAdParameter.adPositionId);
        selectionRequestBuilder.setAdType(mBaseAdParameter.adType);
        selectionRequestBuilder.setEventName(StringDecoder.decode(""));
        selectionRequestBuilder.build().execute();
        return;
      }
      mNativeAd.registerView(activityWeakReference.get(), viewHolder.container, clickViews, creativeViews, builder.build());
    }

    private String getStackTrace() {
      Thread currentThread = Thread.currentThread();
      if (null == currentThread) {
        return "";
      }
      final StackTraceElement[] stackTraceElements = currentThread.getStackTrace();
      if (ArrayUtils.isEmpty(stackTraceElements)) {
        return "";
      } else {
        return Arrays.toString(stackTraceElements);
      }
    }

    @Override
    public long getExpiredTime() {
      //1800000
      return 30 * 60 * 1000;
    }

    @Override
    public void onResume() {
      super.onResume();
      if (mNativeAd != null && !isDestroyed()) {
        mNativeAd.resume();
      }
    }

    @Override
    public void onDestroy() {
      if (mNativeAd != null) {
        mNativeAd.destroy();
        mNativeAd = null;
      }
      if (mBannerView != null) {
        GlideImageLoader.clear(getContext(), mBannerView);
        mBannerView = null;
      }
      if (mAdIconView != null) {
        GlideImageLoader.clear(getContext(), mAdIconView);
        mAdIconView = null;
      }
      if (mGroupViews != null) {
        for (ImageView imageView : mGroupViews) {
          GlideImageLoader.clear(getContext(), imageView);
        }
        mGroupViews.clear();
        mGroupViews = null;
      }

    }

    @Override
    public void showDislikeDialog() {
      if (mNativeAd == null || !mNativeAd.hasDislike()) {
        return;
      }
      WeakReference<Activity> activityWeakReference = AppContextHolder.getInstance().getActivity();
      if (activityWeakReference == null || activityWeakReference.get() == null) {
        return;
      }
      GMAdDislike dislikeDialog = mNativeAd.getDislikeDialog(activityWeakReference.get());
      dislikeDialog.setDislikeCallback(new GMDislikeCallback() {
        @Override
        public void onShow() {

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

        @Override
        public void onSelected(int position, String value) {
          if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(
                  "") + value);
          }
          dislikeSelected(position, value);
        }
      });
      dislikeDialog.showDislikeDialog();
    }

    @Override
    public void setContentNative(@Nullable GMNativeAd data) {
      if (null == data) {
        return;
      }
      AdCategory category = (mBaseAdParameter.category == null) ? AdCategory.IMAGE : mBaseAdParameter.category;
      Builder nativeAdBuilder = new Builder(this, mBaseAdParameter);
      nativeAdBuilder.banner(false);

      nativeAdBuilder.nativeType(true);
      nativeAdBuilder.adCategory(category);

      StringBuilder callToActionBuilder = new StringBuilder(
            StringDecoder.decode(""));
      if (data.getInteractionType() == 4) {
        callToActionBuilder = new StringBuilder(
              StringDecoder.decode(""));
      }
      nativeAdBuilder.callToAction(callToActionBuilder.toString());
      nativeAdBuilder.iconImageUrl(data.getIconUrl());
      nativeAdBuilder.mainImageUrl(data.getImageUrl());
      nativeAdBuilder.title(data.getTitle());
      nativeAdBuilder.text(data.getDescription());

      nativeAdBuilder.build();
    }
  }


}
