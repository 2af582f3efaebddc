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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
import app.cache.util.StringUtils;
import app.common.util.AppInfoFacade;
import app.ad.util.AppContextHolder;
import app.ad.util.NameValuePair;
import app.ad.util.AdErrorCode;
import app.camera.core.StringDecoder;
import app.model.ProfileData;
import app.ad.core.style.AdCategory;
import app.ad.core.style.AdStyle;
import ad.nativead.AbstractNativeAdLoader;
import ads.bundle.SelectionRequestBuilder;
import app.config.util.GlideImageLoader;

@SuppressLint("LongLogTag")
public class GroMoreBannerAd extends BaseCustomNetWork<NativeRequestParameter, NativeAdListener> {
    public static final String TAG = StringDecoder.decode("");
    public static boolean DEBUG = false;
    public GroMoreBannerLoader groMoreBannerLoader;

    public GroMoreBannerAd() {
    }

    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    public String getSourceTag() {
        return StringDecoder.decode("");
    }

    public void init(Context context) {
        super.init(context);
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        GroMoreInitHelper.init(context);
    }

    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }

        try {
            Class adSdkClass = Class.forName(StringDecoder.decode(""));
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + adSdkClass);
            }

            if (adSdkClass != null) {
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
    public void destroy() {

    }

    public void loadAd(Context context, NativeRequestParameter adAdapter, NativeAdListener adListener) {
        this.groMoreBannerLoader = new GroMoreBannerLoader(context, adAdapter, adListener, getSourceParseTag());
        this.groMoreBannerLoader.load();
    }

    public static class AdViewHolder {
        public TextView mTitle;
        public TextView mSource;
        public TextView mDescription;
        public ImageView mIcon;
        public ImageView mDislike;
        public Button mCreativeButton;
        public RelativeLayout mLogo;
        public LinearLayout app_info;
        public TextView app_name;
        public TextView author_name;
        public TextView package_size;
        public TextView permissions_url;
        public TextView permissions_content;
        public TextView privacy_agreement;
        public TextView version_name;
        public GMViewBinder viewBinder;

        private AdViewHolder() {
        }
    }

    public static class GroupAdViewHolder extends AdViewHolder {
        public ImageView mGroupImage1;
        public ImageView mGroupImage2;
        public ImageView mGroupImage3;

        private GroupAdViewHolder() {
        }
    }

    public static class VerticalAdViewHolder extends AdViewHolder {
        public ImageView mVerticalImage;

        private VerticalAdViewHolder() {
        }
    }

    public static class SmallAdViewHolder extends AdViewHolder {
        public ImageView mSmallImage;

        private SmallAdViewHolder() {
        }
    }

    public static class LargeAdViewHolder extends AdViewHolder {
        public ImageView mLargeImage;

        private LargeAdViewHolder() {
        }
    }

    public static class VideoAdViewHolder extends AdViewHolder {
        public FrameLayout videoView;

        private VideoAdViewHolder() {
        }
    }

    public static class GroMoreStaticBannerAd extends BaseNativeAd<GMBannerAd> implements IGroMoreAdInfo {

        public GMBannerAd gmBannerAd;
        public boolean hasOnAdShow = false;

        public GroMoreStaticBannerAd(Context context, AbstractNativeAdLoader<GMBannerAd> loader, GMBannerAd gmBannerAd) {
            super(context, loader, gmBannerAd);
            this.gmBannerAd = gmBannerAd;
            setObserverState(true);
        }

        private void setDownLoadAppInfo(GMNativeAdInfo gmNativeAdInfo, AdViewHolder h) {
            if (h == null) {
                return;
            }
            if (gmNativeAdInfo != null && gmNativeAdInfo.getNativeAdAppInfo() != null) {
                h.app_info.setVisibility(View.VISIBLE);
                TTNativeAdAppInfo appInfo = gmNativeAdInfo.getNativeAdAppInfo();
                h.app_name.setText(StringDecoder.decode("") + appInfo.getAppName());
                h.author_name.setText(StringDecoder.decode("") + appInfo.getAuthorName());
                h.package_size.setText(StringDecoder.decode("") + appInfo.getPackageSizeBytes());
                h.permissions_url.setText(StringDecoder.decode("") + appInfo.getPermissionsUrl());
                h.privacy_agreement.setText(StringDecoder.decode("") + appInfo.getPrivacyAgreement());
                h.version_name.setText(StringDecoder.decode("") + appInfo.getVersionName());
                h.permissions_content.setText(StringDecoder.decode("") + getPermissionsContent(appInfo.getPermissionsMap()));
            } else {
                h.app_info.setVisibility(View.GONE);
            }
        }

        private String getPermissionsContent(Map<String, String> permissionsMap) {
            if (permissionsMap == null) {
                return "";
            }
            StringBuffer stringBuffer = new StringBuffer();
            Set<String> keys = permissionsMap.keySet();
            for (String key : keys) {
                String value = permissionsMap.get(key);
                stringBuffer.append(key + StringDecoder.decode("") + value + " \n");
            }
            return stringBuffer.toString();
        }

        private void bindData(View adView, final AdViewHolder holder, GMNativeAdInfo ad, GMViewBinder viewBinder) {

            WeakReference<Activity> activityWeakReference = AppContextHolder.getInstance().getActivity();
            if (ad.hasDislike()) {
                if (activityWeakReference != null && activityWeakReference.get() != null) {
                    final GMAdDislike ttAdDislike = ad.getDislikeDialog(activityWeakReference.get());
                    holder.mDislike.setVisibility(View.VISIBLE);
                    holder.mDislike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ttAdDislike.showDislikeDialog();
                            ttAdDislike.setDislikeCallback(new GMDislikeCallback() {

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
                                public void onShow() {

                                }

                                @Override
                                public void onSelected(int position, String s) {
                                    if (DEBUG) {
                                        Log.d(TAG, StringDecoder.decode("") + s);
                                    }
                                    dislikeSelected(position, s);
                                }
                            });
                        }
                    });
                }
            } else {
                if (holder.mDislike != null)
                    holder.mDislike.setVisibility(View.GONE);
            }

            setDownLoadAppInfo(ad, holder);

            // 可点击view的合集
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(adView);
            clickViewList.add(holder.mSource);
            clickViewList.add(holder.mTitle);
            clickViewList.add(holder.mDescription);
            clickViewList.add(holder.mIcon);

            if (holder instanceof LargeAdViewHolder) {
                clickViewList.add(((LargeAdViewHolder) holder).mLargeImage);
            } else if (holder instanceof SmallAdViewHolder) {
                clickViewList.add(((SmallAdViewHolder) holder).mSmallImage);
            } else if (holder instanceof VerticalAdViewHolder) {
                clickViewList.add(((VerticalAdViewHolder) holder).mVerticalImage);
            } else if (holder instanceof VideoAdViewHolder) {
                clickViewList.add(((VideoAdViewHolder) holder).videoView);
            } else if (holder instanceof GroupAdViewHolder) {
                clickViewList.add(((GroupAdViewHolder) holder).mGroupImage1);
                clickViewList.add(((GroupAdViewHolder) holder).mGroupImage2);
                clickViewList.add(((GroupAdViewHolder) holder).mGroupImage3);
            }
            // 触发创意区域的view的合集
            List<View> creativeViewList = new ArrayList<>();
            creativeViewList.add(holder.mCreativeButton);
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                ad.registerView(activityWeakReference.get(), (ViewGroup) adView, clickViewList, creativeViewList, viewBinder);
            }

            holder.mTitle.setText(ad.getTitle());
            holder.mDescription.setText(ad.getDescription());
            String source = TextUtils.isEmpty(ad.getSource()) ? StringDecoder.decode("") : ad.getSource();
            holder.mSource.setText(source);
            String iconUrl = ad.getIconUrl();
            if (iconUrl != null) {
                GlideImageLoader.loadImage(getContext(), iconUrl, holder.mIcon);
            }
            Button creativeButton = holder.mCreativeButton;
            switch (ad.getInteractionType()) {
                case 2:
                case 3:
                    creativeButton.setVisibility(View.VISIBLE);
                    creativeButton.setText(!TextUtils.isEmpty(ad.getActionText()) ? ad.getActionText() : StringDecoder.decode(""));
                    break;
                case 4:
                    creativeButton.setVisibility(View.VISIBLE);
                    creativeButton.setText(!TextUtils.isEmpty(ad.getActionText()) ? ad.getActionText() : StringDecoder.decode(""));
                    break;
                case 5:
                    creativeButton.setVisibility(View.VISIBLE);
                    creativeButton.setText(StringDecoder.decode(""));
                    break;
                default:
                    creativeButton.setVisibility(View.GONE);
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
            }
        }

        private View getVerticalAdView(ViewGroup viewGroup, @NonNull GMNativeAdInfo ad) {
            View adView = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_vertical_pic, viewGroup, false);
            VerticalAdViewHolder holder = new VerticalAdViewHolder();
            holder.mTitle = adView.findViewById(R.id.tv_listitem_ad_title);
            holder.mSource = adView.findViewById(R.id.tv_listitem_ad_source);
            holder.mDescription = adView.findViewById(R.id.tv_listitem_ad_desc);
            holder.mVerticalImage = adView.findViewById(R.id.iv_listitem_image);
            holder.mIcon = adView.findViewById(R.id.iv_listitem_icon);
            holder.mDislike = adView.findViewById(R.id.iv_listitem_dislike);
            holder.mCreativeButton = adView.findViewById(R.id.btn_listitem_creative);
            holder.mLogo = adView.findViewById(R.id.tt_ad_logo);

            //显示下载应用信息的视图
            holder.app_info = adView.findViewById(R.id.app_info);
            holder.app_name = adView.findViewById(R.id.app_name);
            holder.author_name = adView.findViewById(R.id.author_name);
            holder.package_size = adView.findViewById(R.id.package_size);
            holder.permissions_url = adView.findViewById(R.id.permissions_url);
            holder.permissions_content = adView.findViewById(R.id.permissions_content);
            holder.privacy_agreement = adView.findViewById(R.id.privacy_agreement);
            holder.version_name = adView.findViewById(R.id.version_name);

            GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.gm_listitem_ad_vertical_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .iconImageId(R.id.iv_listitem_icon)
                    .callToActionId(R.id.btn_listitem_creative)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .build();
            holder.viewBinder = viewBinder;

            bindData(adView, holder, ad, viewBinder);
            if (ad.getImageUrl() != null) {
                GlideImageLoader.loadImage(getContext(), ad.getImageUrl(), holder.mVerticalImage);
            }
            return adView;
        }

        private View getVideoView(ViewGroup parent, @NonNull GMNativeAdInfo ad) {
            View adView = null;
            try {
                adView = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_large_video, parent, false);
                VideoAdViewHolder holder = new VideoAdViewHolder();
                holder.mTitle = adView.findViewById(R.id.tv_listitem_ad_title);
                holder.mDescription = adView.findViewById(R.id.tv_listitem_ad_desc);
                holder.mSource = adView.findViewById(R.id.tv_listitem_ad_source);
                holder.videoView = adView.findViewById(R.id.iv_listitem_video);
                holder.mIcon = adView.findViewById(R.id.iv_listitem_icon);
                holder.mDislike = adView.findViewById(R.id.iv_listitem_dislike);
                holder.mCreativeButton = adView.findViewById(R.id.btn_listitem_creative);
                holder.mLogo = adView.findViewById(R.id.tt_ad_logo);

                //显示下载应用信息的视图
                holder.app_info = adView.findViewById(R.id.app_info);
                holder.app_name = adView.findViewById(R.id.app_name);
                holder.author_name = adView.findViewById(R.id.author_name);
                holder.package_size = adView.findViewById(R.id.package_size);
                holder.permissions_url = adView.findViewById(R.id.permissions_url);
                holder.permissions_content = adView.findViewById(R.id.permissions_content);
                holder.privacy_agreement = adView.findViewById(R.id.privacy_agreement);
                holder.version_name = adView.findViewById(R.id.version_name);


                GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.gm_listitem_ad_large_video)
                        .titleId(R.id.tv_listitem_ad_title)
                        .sourceId(R.id.tv_listitem_ad_source)
                        .descriptionTextId(R.id.tv_listitem_ad_desc)
                        .mediaViewIdId(R.id.iv_listitem_video)
                        .callToActionId(R.id.btn_listitem_creative)
                        .logoLayoutId(R.id.tt_ad_logo)
                        .iconImageId(R.id.iv_listitem_icon)
                        .build();
                holder.viewBinder = viewBinder;

                bindData(adView, holder, ad, viewBinder);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return adView;
        }

        private View getGroupAdView(ViewGroup viewGroup, @NonNull GMNativeAdInfo ad) {
            View adView = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_group_pic, viewGroup, false);
            GroupAdViewHolder holder = new GroupAdViewHolder();
            holder.mTitle = adView.findViewById(R.id.tv_listitem_ad_title);
            holder.mSource = adView.findViewById(R.id.tv_listitem_ad_source);
            holder.mDescription = adView.findViewById(R.id.tv_listitem_ad_desc);
            holder.mGroupImage1 = adView.findViewById(R.id.iv_listitem_image1);
            holder.mGroupImage2 = adView.findViewById(R.id.iv_listitem_image2);
            holder.mGroupImage3 = adView.findViewById(R.id.iv_listitem_image3);
            holder.mIcon = adView.findViewById(R.id.iv_listitem_icon);
            holder.mDislike = adView.findViewById(R.id.iv_listitem_dislike);
            holder.mCreativeButton = adView.findViewById(R.id.btn_listitem_creative);
            holder.mLogo = adView.findViewById(R.id.tt_ad_logo);

            //显示下载应用信息的视图
            holder.app_info = adView.findViewById(R.id.app_info);
            holder.app_name = adView.findViewById(R.id.app_name);
            holder.author_name = adView.findViewById(R.id.author_name);
            holder.package_size = adView.findViewById(R.id.package_size);
            holder.permissions_url = adView.findViewById(R.id.permissions_url);
            holder.permissions_content = adView.findViewById(R.id.permissions_content);
            holder.privacy_agreement = adView.findViewById(R.id.privacy_agreement);
            holder.version_name = adView.findViewById(R.id.version_name);

            GMViewBinder viewBinder = new TTViewBinder.Builder(R.layout.gm_listitem_ad_group_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .mainImageId(R.id.iv_listitem_image1)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .callToActionId(R.id.btn_listitem_creative)
                    .iconImageId(R.id.iv_listitem_icon)
                    .groupImage1Id(R.id.iv_listitem_image1)
                    .groupImage2Id(R.id.iv_listitem_image2)
                    .groupImage3Id(R.id.iv_listitem_image3)
                    .build();

            holder.viewBinder = viewBinder;

            bindData(adView, holder, ad, viewBinder);

            if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
                String itemRatio0 = ad.getImageList().get(0);
                String itemRatio1 = ad.getImageList().get(1);
                String itemRatio2 = ad.getImageList().get(2);
                if (itemRatio0 != null) {
                    GlideImageLoader.loadImage(getContext(), itemRatio0, holder.mGroupImage1);
                }

                if (itemRatio1 != null) {
                    GlideImageLoader.loadImage(getContext(), itemRatio1, holder.mGroupImage2);
                }

                if (itemRatio2 != null) {
                    GlideImageLoader.loadImage(getContext(), itemRatio2, holder.mGroupImage3);
                }
            }
            return adView;
        }

        private View getLargeAdView(ViewGroup viewGroup, @NonNull GMNativeAdInfo ad) {
            View adView = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_large_pic, viewGroup, false);
            LargeAdViewHolder holder = new LargeAdViewHolder();
            holder.mTitle = adView.findViewById(R.id.tv_listitem_ad_title);
            holder.mDescription = adView.findViewById(R.id.tv_listitem_ad_desc);
            holder.mSource = adView.findViewById(R.id.tv_listitem_ad_source);
            holder.mLargeImage = adView.findViewById(R.id.iv_listitem_image);
            holder.mIcon = adView.findViewById(R.id.iv_listitem_icon);
            holder.mDislike = adView.findViewById(R.id.iv_listitem_dislike);
            holder.mCreativeButton = adView.findViewById(R.id.btn_listitem_creative);
            holder.mLogo = adView.findViewById(R.id.tt_ad_logo);

            //显示下载应用信息的视图
            holder.app_info = adView.findViewById(R.id.app_info);
            holder.app_name = adView.findViewById(R.id.app_name);
            holder.author_name = adView.findViewById(R.id.author_name);
            holder.package_size = adView.findViewById(R.id.package_size);
            holder.permissions_url = adView.findViewById(R.id.permissions_url);
            holder.permissions_content = adView.findViewById(R.id.permissions_content);
            holder.privacy_agreement = adView.findViewById(R.id.privacy_agreement);
            holder.version_name = adView.findViewById(R.id.version_name);

            GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.gm_listitem_ad_large_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .mainImageId(R.id.iv_listitem_image)
                    .callToActionId(R.id.btn_listitem_creative)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();
            holder.viewBinder = viewBinder;

            bindData(adView, holder, ad, viewBinder);
            if (ad.getImageUrl() != null) {
                GlideImageLoader.loadImage(getContext(), ad.getImageUrl(), holder.mLargeImage);
            }

            return adView;
        }

        private View getSmallAdView(ViewGroup viewGroup, @NonNull GMNativeAdInfo ad) {
            View adView = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_small_pic, null, false);
            SmallAdViewHolder holder = new SmallAdViewHolder();
            holder.mTitle = adView.findViewById(R.id.tv_listitem_ad_title);
            holder.mSource = adView.findViewById(R.id.tv_listitem_ad_source);
            holder.mDescription = adView.findViewById(R.id.tv_listitem_ad_desc);
            holder.mSmallImage = adView.findViewById(R.id.iv_listitem_image);
            holder.mIcon = adView.findViewById(R.id.iv_listitem_icon);
            holder.mDislike = adView.findViewById(R.id.iv_listitem_dislike);
            holder.mCreativeButton = adView.findViewById(R.id.btn_listitem_creative);

            //显示下载应用信息的视图
            holder.app_info = adView.findViewById(R.id.app_info);
            holder.app_name = adView.findViewById(R.id.app_name);
            holder.author_name = adView.findViewById(R.id.author_name);
            holder.package_size = adView.findViewById(R.id.package_size);
            holder.permissions_url = adView.findViewById(R.id.permissions_url);
            holder.permissions_content = adView.findViewById(R.id.permissions_content);
            holder.privacy_agreement = adView.findViewById(R.id.privacy_agreement);
            holder.version_name = adView.findViewById(R.id.version_name);

            GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.gm_listitem_ad_small_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .callToActionId(R.id.btn_listitem_creative)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();


            holder.viewBinder = viewBinder;

            bindData(adView, holder, ad, viewBinder);
            if (ad.getImageUrl() != null) {
                GlideImageLoader.loadImage(getContext(), ad.getImageUrl(), holder.mSmallImage);
            }
            return adView;
        }

        private View getBannerViewFromNativeAd(GMNativeAdInfo ad) {
            View bannerView = null;
            if (ad == null) {
                return null;
            }

            if (ad.getAdImageMode() == 2) {
                bannerView = this.getSmallAdView(null, ad);
            } else if (ad.getAdImageMode() == 3) {
                bannerView = this.getLargeAdView(null, ad);
            } else if (ad.getAdImageMode() == 4) {
                bannerView = this.getGroupAdView(null, ad);
            } else if (ad.getAdImageMode() == 5) {
                bannerView = this.getVideoView(null, ad);
            } else if (ad.getAdImageMode() == 16) {
                bannerView = this.getVerticalAdView(null, ad);
            } else if (ad.getAdImageMode() == 15) {
                bannerView = this.getVideoView(null, ad);
            } else {
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
            }

            return bannerView;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (gmBannerAd != null && !isDestroyed()) {
                gmBannerAd.onResume();
            }
        }

        @Override
        public void setContentNative(@Nullable GMBannerAd ad) {
            if (ad != null) {
                AdCategory category = mBaseAdParameter.category;
                if (category == null) {
                    category = AdCategory.DEFAULT;
                }
                BaseNativeAd.Builder builder = new BaseNativeAd.Builder(this, mBaseAdParameter);
                builder.nativeType(false);
                builder.banner(true);
                builder.adCategory(category);
                builder.build();
            }
        }

        @Override
        public ProfileData getResolveAdData() {
            return mResolveAdData;
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (gmBannerAd != null) {
                return gmBannerAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public String getPlacementId() {
            if (gmBannerAd != null) {
                GMAdEcpmInfo showEcpm = gmBannerAd.getShowEcpm();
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
        public void onPrepare(NativeAdHolder adHolder, @Nullable List<View> customNativeAdViewList) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + Thread.currentThread().getName());
            }
            notifyCallShowAd();
            if (gmBannerAd == null) {
                return;
            }

            if (!gmBannerAd.isReady()) {
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
                SelectionRequestBuilder byBuilder = new SelectionRequestBuilder();
                byBuilder.setTag(StringDecoder.decode(""));
                byBuilder.setScene(StringDecoder.decode(""));
                byBuilder.setRequestId(mBaseAdParameter.requestId);
                byBuilder.setPlacementId(mBaseAdParameter.adPositionId);
                byBuilder.setSource(StringDecoder.decode(""));
                byBuilder.build().execute();
                return;
            }

            if (adHolder != null && adHolder.container != null) {
                adHolder.container.removeAllViews();
                if (adHolder.container.getVisibility() != View.VISIBLE) {
                    adHolder.container.setVisibility(View.VISIBLE);
                }
            } else {
                return;
            }
            this.gmBannerAd.setAdBannerListener(new GMBannerAdListener() {
                @Override
                public void onAdClicked() {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                    notifyAdClicked();

                }

                @Override
                public void onAdShow() {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                        GMAdEcpmInfo showEcpm = gmBannerAd.getShowEcpm();
                        if (showEcpm != null) {
                            Log.d(TAG, StringDecoder.decode("") + showEcpm.getAdNetworkRitId()
                                    + StringDecoder.decode("") + showEcpm.getAdnName() + StringDecoder.decode("") + showEcpm.getPreEcpm());
                        }
                    }
                    hasOnAdShow = true;
                    GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticBannerAd.this);
                    notifyAdImpressed();
                }

                @Override
                public void onAdShowFail(AdError error) {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode("") + error.message);
                    }


                    if (!hasOnAdShow) {
                        notifyAdImpressed(error.code, StringDecoder.decode("") + error.message);
                    }
                }

                @Override
                public void onAdOpened() {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                }

                @Override
                public void onAdClosed() {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }

                }
            });

            this.gmBannerAd.setNativeToBannerListener(new GMNativeToBannerListener() {
                @Override
                public View getGMBannerViewFromNativeAd(GMNativeAdInfo ad) {
                    return getBannerViewFromNativeAd(ad);
                }
            });

            final View pangleBannerAdView = this.gmBannerAd.getBannerView();
            if (pangleBannerAdView != null) {
                adHolder.container.addView(pangleBannerAdView);
            } else {
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
                SelectionRequestBuilder byBuilder = new SelectionRequestBuilder();
                byBuilder.setTag(StringDecoder.decode(""));
                byBuilder.setScene(StringDecoder.decode(""));
                byBuilder.setRequestId(mBaseAdParameter.requestId);
                byBuilder.setPlacementId(mBaseAdParameter.adPositionId);
                byBuilder.setSource(StringDecoder.decode(""));
                byBuilder.build().execute();
            }
        }

        @Override
        public void onDestroy() {
            if (gmBannerAd != null) {
                gmBannerAd.destroy();
                gmBannerAd = null;
            }
        }

        @Override
        public long getExpiredTime() {
            return 1800000L;
        }

        @Override
        public void showDislikeDialog() {

        }
    }

    public static class GroMoreBannerLoader extends AbstractNativeAdLoader<GMBannerAd> {

        @Nullable
        public final String sourceTypeTag;

        public GroMoreBannerLoader(Context context, NativeRequestParameter adAdapter, NativeAdListener adListener, @Nullable String sourceTag) {
            super(context, adAdapter, adListener);
            sourceTypeTag = sourceTag;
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
                NameValuePair error = new NameValuePair(AdErrorCode.CONFIG_NOT_LOADED.code, AdErrorCode.CONFIG_NOT_LOADED.message);
                fail(error, error.name);
                return;
            }

            if (TextUtils.isEmpty(placementId)) {
                NameValuePair error = new NameValuePair(AdErrorCode.EMPTY_PLACEMENT_ID.code, AdErrorCode.EMPTY_PLACEMENT_ID.message);
                fail(error, error.name);
                return;
            }

            loadBannerAd(placementId);
        }

        /**
         * 加载横幅广告
         *
         * @param codeId 广告位id
         */
        private void loadBannerAd(String codeId) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + codeId);
            }
            WeakReference<Activity> activityWeakReference = AppContextHolder.getInstance().getActivity();
            if (activityWeakReference == null || activityWeakReference.get() == null) {

                NameValuePair error = new NameValuePair(AdErrorCode.NO_ACTIVITY.code, AdErrorCode.NO_ACTIVITY.message);
                fail(error, error.name);

                return;
            }

            final GMBannerAd gmBannerAd = new GMBannerAd(activityWeakReference.get(), codeId);

            FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(
                    DisplayUtils.dp2px(activityWeakReference.get().getApplicationContext(), 40),
                    DisplayUtils.dp2px(activityWeakReference.get().getApplicationContext(), 13),
                    Gravity.TOP | Gravity.RIGHT
            );

            GMAdSlotGDTOption gdtOption = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(logoLayoutParams).build();


            GMAdSlotBanner build = new GMAdSlotBanner.Builder()
                    .setBannerSize(3)
                    .setAllowShowCloseBtn(true)
                    .setBidNotify(true)
                    .setGMAdSlotGDTOption(gdtOption)
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                    .setMuted(true)
                    .build();
            gmBannerAd.loadAd(build, new GMBannerAdLoadCallback() {
                @Override
                public void onAdLoaded() {
                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode(""));
                        List<GMAdEcpmInfo> multiBiddingEcpm = gmBannerAd.getMultiBiddingEcpm();
                        if (multiBiddingEcpm != null) {
                            for (GMAdEcpmInfo ecpmInfo : multiBiddingEcpm) {
                                Log.e(TAG, StringDecoder.decode("")
                                        + ecpmInfo.getAdNetworkPlatformId()
                                        + StringDecoder.decode("") + ecpmInfo.getAdNetworkRitId()
                                        + StringDecoder.decode("") + ecpmInfo.getReqBiddingType()
                                        + StringDecoder.decode("") + ecpmInfo.getPreEcpm()
                                        + StringDecoder.decode("") + ecpmInfo.getLevelTag()
                                        + StringDecoder.decode("") + ecpmInfo.getErrorMsg()
                                        + StringDecoder.decode("") + ecpmInfo.getRequestId()
                                        + StringDecoder.decode("") + ecpmInfo.getAdNetworkPlatformName()
                                        + StringDecoder.decode("") + ecpmInfo.getCustomAdNetworkPlatformName());
                            }
                        }

                        GMAdEcpmInfo bestEcpm = gmBannerAd.getBestEcpm();
                        if (bestEcpm != null) {
                            Log.e(TAG, StringDecoder.decode("")
                                    + bestEcpm.getAdNetworkPlatformId()
                                    + StringDecoder.decode("") + bestEcpm.getAdNetworkRitId()
                                    + StringDecoder.decode("") + bestEcpm.getReqBiddingType()
                                    + StringDecoder.decode("") + bestEcpm.getPreEcpm()
                                    + StringDecoder.decode("") + bestEcpm.getLevelTag()
                                    + StringDecoder.decode("") + bestEcpm.getErrorMsg()
                                    + StringDecoder.decode("") + bestEcpm.getRequestId()
                                    + StringDecoder.decode("") + bestEcpm.getAdNetworkPlatformName()
                                    + StringDecoder.decode("") + bestEcpm.getCustomAdNetworkPlatformName());
                        }

                        List<GMAdEcpmInfo> cacheList = gmBannerAd.getCacheList();
                        if (cacheList != null) {
                            for (GMAdEcpmInfo ecpmInfo : cacheList) {
                                Log.e(TAG, StringDecoder.decode("")
                                        + ecpmInfo.getAdNetworkPlatformId()
                                        + StringDecoder.decode("") + ecpmInfo.getAdNetworkRitId()
                                        + StringDecoder.decode("") + ecpmInfo.getReqBiddingType()
                                        + StringDecoder.decode("") + ecpmInfo.getPreEcpm()
                                        + StringDecoder.decode("") + ecpmInfo.getLevelTag()
                                        + StringDecoder.decode("") + ecpmInfo.getErrorMsg()
                                        + StringDecoder.decode("") + ecpmInfo.getRequestId()
                                        + StringDecoder.decode("") + ecpmInfo.getAdNetworkPlatformName()
                                        + StringDecoder.decode("") + ecpmInfo.getCustomAdNetworkPlatformName());
                            }
                        }
                    }
                    if (mLoadAdBase != null) {
                        GMAdEcpmInfo showEcpm = gmBannerAd.getShowEcpm();
                        if (showEcpm != null) {
                            mLoadAdBase.preEcpm = showEcpm.getPreEcpm();
                        }
                    }

                    String sourceName = GroMoreInitHelper.getHulkSource(gmBannerAd).orNull();
                    if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(sourceName)
                            || AdBlockChecker.getInstance(AppInfoFacade.getContext()).checkAdBlock(sourceName, StringDecoder.decode(""))) {
                        NameValuePair error = new NameValuePair(AdErrorCode.INTERCEPTED.code, AdErrorCode.INTERCEPTED.message);
                        fail(error, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + error.name + StringDecoder.decode("") + error.value + StringDecoder.decode("")));
                        return;
                    }

                    succeed(gmBannerAd);
                }

                @Override
                public void onAdFailedToLoad(AdError adError) {
                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode("") + adError.code + StringDecoder.decode("") + adError.message);
                        if (gmBannerAd != null) {
                            Log.d(TAG, StringDecoder.decode("") + gmBannerAd.getAdLoadInfoList().toString());
                        }
                    }
                    if (adError == null) {
                        NameValuePair error = new NameValuePair(AdErrorCode.UNKNOWN.code, AdErrorCode.UNKNOWN.message);
                        fail(error, "");
                        return;
                    }
                    NameValuePair error = new NameValuePair(AdErrorCode.UNKNOWN.code, AdErrorCode.UNKNOWN.message, StringDecoder.decode("") + adError.code, adError.message);
                    fail(error, StringUtils.format(sourceTypeTag, StringDecoder.decode("") + adError.code + StringDecoder.decode("") + adError.message + StringDecoder.decode("")));
                }
            });
        }

        @Override
        public void onHulkAdDestroy() {
            //empty implement
        }

        @Override
        public boolean onHulkAdError(NameValuePair error) {
            return false;
        }

        @Override
        public BaseNativeAd<GMBannerAd> onHulkAdSucceed(GMBannerAd ad) {
            return new GroMoreStaticBannerAd(mContext, this, ad);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.BANNER;
        }
    }
}
