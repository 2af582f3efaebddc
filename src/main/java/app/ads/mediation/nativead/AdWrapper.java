package app.ads.mediation.nativead;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import ad.layout.GroupPicAdBinding;
import ad.layout.GromoreLargeVideoAdBinding;
import ad.layout.GromoreSmallPicAdBinding;
import ad.layout.GromoreVerticalPicAdBinding;
import ad.layout.LargePicAdBinding;

import app.ads.util.AdEventTracker;
import app.ads.util.ImageLoader;
import ad.gromore.AdViewHolder;
import ad.gromore.FrameHolder;
import ad.gromore.ImageHolder;
import ad.gromore.ImageViewHolder;
import ad.gromore.NativeAdImageHolder;
import app.ads.core.gromore.ImageAdViewHolder;
import com.lanvorio.mmcameracts.R;

import app.camera.core.StringDecoder;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AdWrapper {
    public final GMNativeAdInfo adInfo;
    public final Function0<String> slotIdProvider;
    public final Function0<String> placementProvider;

    public AdWrapper(GMNativeAdInfo adInfo,
            Function0<String> slotIdProvider,
            Function0<String> placementProvider) {
        Intrinsics.checkNotNullParameter(adInfo,
                StringDecoder.resolve(""));
        Intrinsics.checkNotNullParameter(slotIdProvider,
                StringDecoder.resolve(""));
        Intrinsics.checkNotNullParameter(placementProvider,
                StringDecoder.resolve(
                        ""));

        this.adInfo = adInfo;
        this.slotIdProvider = slotIdProvider;
        this.placementProvider = placementProvider;
    }

    public static final Function0 getSlotIdProvider(AdWrapper wrapper) {
        return wrapper.slotIdProvider;
    }

    public static final void bindDislike(GMAdDislike dislike, ViewGroup container,
            AdWrapper wrapper, View view) {
        Intrinsics.checkNotNullParameter(wrapper,
                StringDecoder.resolve(""));
        if (dislike == null) {
            if (container != null) {
                container.removeAllViews();
            }
        } else {
            dislike.setDislikeCallback(new GMDislikeCallback() {
                @Override
                public void onCancel() {
                    AdEventTracker.INSTANCE.info((String) AdWrapper.getSlotIdProvider(wrapper).invoke(),
                            Intrinsics.stringPlus((String) AdWrapper.getPlacementProvider(wrapper).invoke(),
                                    StringDecoder.resolve("")));
                }

                @Override
                public void onRefuse() {
                    AdEventTracker.INSTANCE.info((String) AdWrapper.getSlotIdProvider(wrapper).invoke(),
                            Intrinsics.stringPlus((String) AdWrapper.getPlacementProvider(wrapper).invoke(),
                                    StringDecoder.resolve("")));
                }

                @Override
                public void onSelected(int position, String value) {
                    AdEventTracker.INSTANCE.info((String) AdWrapper.getSlotIdProvider(wrapper).invoke(),
                            (String) AdWrapper.getPlacementProvider(wrapper).invoke()
                                    + StringDecoder.resolve("")
                                    + position
                                    + StringDecoder.resolve("")
                                    + value
                                    + StringDecoder.resolve(""));
                    ViewGroup group = container;
                    if (group != null) {
                        group.removeAllViews();
                    }
                }

                @Override
                public void onShow() {
                    AdEventTracker.INSTANCE.info((String) AdWrapper.getSlotIdProvider(wrapper).invoke(),
                            Intrinsics.stringPlus((String) AdWrapper.getPlacementProvider(wrapper).invoke(),
                                    StringDecoder.resolve("")));
                }
            });
            dislike.showDislikeDialog();
        }
    }

    public static final Function0 getPlacementProvider(AdWrapper wrapper) {
        return wrapper.placementProvider;
    }

    public final void bindViews(Activity activity, ViewGroup adView, ViewGroup adViewContainer,
            AdViewHolder adViewHolder, GMViewBinder viewBinder, Function0<Unit> onDislike) {
        ImageView dislikeView = adViewHolder.getLogoView();
        int i = 0;
        if (dislikeView != null) {
            if (this.adInfo.hasDislike()) {
                dislikeView.setVisibility(View.VISIBLE);
                GMAdDislike dislikeDialog = this.adInfo.getDislikeDialog(activity);
                dislikeView.setOnClickListener(v -> bindDislike(dislikeDialog, adViewContainer, this, v));
            } else {
                dislikeView.setVisibility(View.GONE);
            }
        }
        if (isAppAd()) {
            TTNativeAdAppInfo appInfo = this.adInfo.getNativeAdAppInfo();
            if (appInfo == null) {
                LinearLayout appInfoLayoutView = adViewHolder.getContainerLayout();
                if (appInfoLayoutView != null) {
                    appInfoLayoutView.setVisibility(View.GONE);
                }
            } else {
                LinearLayout appInfoLayoutView2 = adViewHolder.getContainerLayout();
                if (appInfoLayoutView2 != null) {
                    appInfoLayoutView2.setVisibility(View.VISIBLE);
                }
                TextView appNameView = adViewHolder.getAppNameView();
                if (appNameView != null) {
                    appNameView.setText(activity.getString(R.string.mediation_gromore_app_name_is,
                            appInfo.getAppName()));
                }
                TextView authorView = adViewHolder.getDescriptionView();
                if (authorView != null) {
                    authorView.setText(activity.getString(R.string.mediation_gromore_author_is,
                            appInfo.getAuthorName()));
                }
                TextView packageSizeView = adViewHolder.getDeveloperView();
                if (packageSizeView != null) {
                    packageSizeView.setText(activity.getString(R.string.mediation_gromore_package_size_is,
                            Long.valueOf(appInfo.getPackageSizeBytes())));
                }
                TextView permissionUrlView = adViewHolder.getCtaView();
                if (permissionUrlView != null) {
                    permissionUrlView.setText(activity.getString(R.string.mediation_gromore_permission_url_is,
                            appInfo.getPermissionsUrl()));
                }
                TextView privacyAgreementView = adViewHolder.getPrivacyView();
                if (privacyAgreementView != null) {
                    privacyAgreementView.setText(activity.getString(R.string.mediation_gromore_privacy_agreement_url_is,
                            appInfo.getPrivacyAgreement()));
                }
                TextView versionView = adViewHolder.getVersionView();
                if (versionView != null) {
                    versionView.setText(activity.getString(R.string.mediation_gromore_version_name_is,
                            appInfo.getVersionName()));
                }
                TextView permissionsContentView = adViewHolder.getDetailView();
                if (permissionsContentView != null) {
                    int permissionsContentRes = R.string.mediation_gromore_permissions_content_is;
                    Object[] objArr = new Object[1];
                    Map<String, String> permissionsMap = appInfo.getPermissionsMap();
                    String permissionsText;
                    if (permissionsMap == null) {
                        permissionsText = null;
                    } else {
                        Collection permissionLines = new ArrayList<>(permissionsMap.size());
                        for (Map.Entry entry : permissionsMap.entrySet()) {
                            permissionLines.add(entry.getKey()
                                    + StringDecoder.resolve("")
                                    + entry.getValue());
                        }
                        permissionsText = CollectionsKt.joinToString(permissionLines,
                                "\n", "", "", -1, "...", null);
                    }
                    objArr[0] = permissionsText == null ? "" : permissionsText;
                    permissionsContentView.setText(activity.getString(permissionsContentRes, objArr));
                }
            }
        } else {
            LinearLayout appInfoLayout = adViewHolder.getContainerLayout();
            if (appInfoLayout != null) {
                appInfoLayout.setVisibility(View.GONE);
            }
        }
        if (onDislike != null) {
            onDislike.invoke();
        }
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);
        TextView footerView = adViewHolder.getFooterView();
        if (footerView != null) {
            clickViews.add(footerView);
        }
        TextView titleTextView = adViewHolder.getTitleView();
        if (titleTextView != null) {
            clickViews.add(titleTextView);
        }
        TextView adTagView = adViewHolder.getAdTagView();
        if (adTagView != null) {
            clickViews.add(adTagView);
        }
        ImageView iconView = adViewHolder.getIconView();
        if (iconView != null) {
            clickViews.add(iconView);
        }
        if (adViewHolder instanceof ImageHolder) {
            ImageView imageView = ((ImageHolder) adViewHolder).getImageView();
            if (imageView != null) {
                clickViews.add(imageView);
            }
        } else if (adViewHolder instanceof ImageAdViewHolder) {
            ImageView imageView2 = ((ImageAdViewHolder) adViewHolder).getImageView();
            if (imageView2 != null) {
                clickViews.add(imageView2);
            }
        } else if (adViewHolder instanceof NativeAdImageHolder) {
            ImageView imageView3 = ((NativeAdImageHolder) adViewHolder).getImageView();
            if (imageView3 != null) {
                clickViews.add(imageView3);
            }
        } else if (adViewHolder instanceof FrameHolder) {
            FrameLayout mediaLayout = ((FrameHolder) adViewHolder).getFrame();
            if (mediaLayout != null) {
                clickViews.add(mediaLayout);
            }
        } else if (adViewHolder instanceof ImageViewHolder) {
            ImageViewHolder groupPicHolder = (ImageViewHolder) adViewHolder;
            ImageView image1View = groupPicHolder.getTopImage();
            if (image1View != null) {
                clickViews.add(image1View);
            }
            ImageView image2View = groupPicHolder.getMiddleImage();
            if (image2View != null) {
                clickViews.add(image2View);
            }
            ImageView image3View = groupPicHolder.getBottomImage();
            if (image3View != null) {
                clickViews.add(image3View);
            }
        }
        List<View> creativeViewList = new ArrayList<>();
        Button creativeButton = adViewHolder.getActionButton();
        if (creativeButton != null) {
            creativeViewList.add(creativeButton);
        }
        this.adInfo.registerView(activity, adView, clickViews, creativeViewList, viewBinder);
        TextView titleTextView2 = adViewHolder.getTitleView();
        if (titleTextView2 != null) {
            titleTextView2.setText(this.adInfo.getTitle());
        }
        TextView adTagView2 = adViewHolder.getAdTagView();
        if (adTagView2 != null) {
            adTagView2.setText(this.adInfo.getDescription());
        }
        TextView footerView2 = adViewHolder.getFooterView();
        if (footerView2 != null) {
            CharSequence source = this.adInfo.getSource();
            footerView2.setText((source != null && source.length() != 0 ? 0 : 1) != 0
                    ? activity.getString(R.string.mediation_gromore_ad_source)
                    : this.adInfo.getSource());
        }
        String iconUrl = this.adInfo.getIconUrl();
        ImageView iconView2 = adViewHolder.getIconView();
        if ((iconUrl != null && iconUrl.length() != 0 ? 0 : 1) == 0 && iconView2 != null) {
            ImageLoader.load(iconUrl, iconView2);
        }
        Button creativeButton2 = adViewHolder.getActionButton();
        if (creativeButton2 != null) {
            int interactionType = this.adInfo.getInteractionType();
            switch (interactionType) {
                case 2:
                case 3:
                    creativeButton2.setVisibility(View.VISIBLE);
                    CharSequence actionText = this.adInfo.getActionText();
                    creativeButton2.setText((actionText == null || actionText.length() == 0 ? 1 : i) != 0
                            ? activity.getString(R.string.mediation_gromore_check_the_details)
                            : this.adInfo.getActionText());
                    AdEventTracker.INSTANCE.info(this.slotIdProvider.invoke(),
                            this.placementProvider.invoke()
                                    + StringDecoder.resolve("")
                                    + interactionType
                                    + StringDecoder.resolve("")
                                    + creativeButton2.getText() + ".");
                    break;
                case 4:
                    creativeButton2.setVisibility(View.VISIBLE);
                    CharSequence actionText2 = this.adInfo.getActionText();
                    creativeButton2.setText((actionText2 == null || actionText2.length() == 0 ? 1 : i) != 0
                            ? activity.getString(R.string.mediation_gromore_download_now)
                            : this.adInfo.getActionText());
                    AdEventTracker.INSTANCE.info(this.slotIdProvider.invoke(),
                            this.placementProvider.invoke()
                                    + StringDecoder.resolve("")
                                    + interactionType
                                    + StringDecoder.resolve("")
                                    + creativeButton2.getText() + ".");
                    break;
                case 5:
                    creativeButton2.setVisibility(View.VISIBLE);
                    creativeButton2.setText(activity.getString(R.string.mediation_gromore_call_now));
                    AdEventTracker.INSTANCE.info(this.slotIdProvider.invoke(),
                            this.placementProvider.invoke()
                                    + StringDecoder.resolve("")
                                    + interactionType
                                    + StringDecoder.resolve("")
                                    + creativeButton2.getText() + ".");
                    break;
                default:
                    creativeButton2.setVisibility(View.GONE);
                    AdEventTracker.warnDefault(AdEventTracker.INSTANCE, this.slotIdProvider.invoke(),
                            this.placementProvider.invoke()
                                    + StringDecoder.resolve("")
                                    + interactionType + ".", null, 4, null);
                    break;
            }
        }
    }

    public final View createLargePicView(Activity activity, ViewGroup container, Function0<Unit> onDislike) {
        LayoutInflater from = LayoutInflater.from(activity);
        int i = 0;
        LargePicAdBinding binding = LargePicAdBinding.inflate(from, container, false);
        Intrinsics.checkNotNullExpressionValue(binding,
                StringDecoder.resolve(
                        ""));

        ImageHolder imageHolder = new ImageHolder();
        imageHolder.setTitleView(binding.appInfo.tvTitle);
        imageHolder.setAdTagView(binding.desc);
        imageHolder.setFooterView(binding.iconSource.adSource);
        imageHolder.setImageView(binding.image);
        imageHolder.setRootLayout(binding.appInfo.ttAdLogo);
        imageHolder.setIconView(binding.iconSource.icon);
        imageHolder.setPrivacyView(binding.appInfo.privacyAgreement);
        imageHolder.setLogoView(binding.iconSource.dislike);
        imageHolder.setDescriptionView(binding.appInfo.authorName);
        imageHolder.setActionButton(binding.appInfo.btnCreative);
        imageHolder.setAppNameView(binding.appInfo.appName);
        imageHolder.setContainerLayout(binding.appInfo.appInfoName);
        imageHolder.setDetailView(binding.appInfo.permissionsContent);
        imageHolder.setDeveloperView(binding.appInfo.packageSize);
        imageHolder.setCtaView(binding.appInfo.permissionsUrl);
        imageHolder.setVersionView(binding.appInfo.versionName);

        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.mediation_gromore_native_ad_default_large_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon)
                .build();
        Intrinsics.checkNotNullExpressionValue(viewBinder,
                StringDecoder.resolve(
                        ""));
        imageHolder.bind(viewBinder);

        TTNativeAdView mTTAdView = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(mTTAdView,
                StringDecoder.resolve(
                        ""));
        bindViews(activity, mTTAdView, container, imageHolder, viewBinder, onDislike);

        String imageUrl = adInfo.getImageUrl();
        ImageView imageView = imageHolder.getImageView();
        if ((imageUrl == null || imageUrl.length() == 0 ? 1 : i) == 0 && imageView != null) {
            ImageLoader.load(imageUrl, imageView);
        }
        TTNativeAdView root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root,
                StringDecoder.resolve(
                        ""));
        return root;
    }

    public final View createViewByImageMode(Activity activity, ViewGroup container,
            Function0<Unit> onDislike) {
        Intrinsics.checkNotNullParameter(activity,
                StringDecoder.resolve(
                        ""));
        int adImageMode = adInfo.getAdImageMode();
        View view;

        Function0<String> slotIdProvider = this.slotIdProvider;
        Function0<String> placementProvider = this.placementProvider;
        switch (adImageMode) {
            case 15:
                AdEventTracker.INSTANCE.info(slotIdProvider.invoke(),
                        Intrinsics.stringPlus(placementProvider.invoke(), StringDecoder.resolve(
                                "")));
                view = createLargeVideoView(activity, container, onDislike);
                break;
            case 16:
                AdEventTracker.INSTANCE.info(slotIdProvider.invoke(),
                        Intrinsics.stringPlus(placementProvider.invoke(), StringDecoder.resolve(
                                "")));
                view = createVerticalPicView(activity, container, onDislike);
                break;
            case 2:
                AdEventTracker.INSTANCE.info(slotIdProvider.invoke(),
                        Intrinsics.stringPlus(placementProvider.invoke(), StringDecoder.resolve(
                                "")));
                view = createSmallImageView(activity, container, onDislike);
                break;
            case 3:
                AdEventTracker.INSTANCE.info(slotIdProvider.invoke(),
                        Intrinsics.stringPlus(placementProvider.invoke(), StringDecoder.resolve(
                                "")));
                view = createLargePicView(activity, container, onDislike);
                break;
            case 4:
                AdEventTracker.INSTANCE.info(slotIdProvider.invoke(),
                        Intrinsics.stringPlus(placementProvider.invoke(), StringDecoder.resolve(
                                "")));
                view = createGroupPicView(activity, container, onDislike);
                break;
            case 5:
                AdEventTracker.INSTANCE.info(slotIdProvider.invoke(),
                        Intrinsics.stringPlus(placementProvider.invoke(), StringDecoder.resolve(
                                "")));
                view = createLargeVideoView(activity, container, onDislike);
                break;
            default:
                AdEventTracker.warnDefault(AdEventTracker.INSTANCE, slotIdProvider.invoke(),
                        placementProvider.invoke() + StringDecoder.resolve(
                                "")
                                + adImageMode + ".", null, 4, null);
                view = null;
                break;
        }
        return view;
    }

    public final View createSmallImageView(Activity activity, ViewGroup container, Function0<Unit> onDislike) {
        LayoutInflater from = LayoutInflater.from(activity);
        int i = 0;
        GromoreSmallPicAdBinding binding = GromoreSmallPicAdBinding.inflate(from, container, false);
        Intrinsics.checkNotNullExpressionValue(binding,
                StringDecoder.resolve(
                        ""));

        ImageAdViewHolder presenter = new ImageAdViewHolder();
        presenter.setTitleView(binding.appInfo.tvTitle);
        presenter.setFooterView(binding.adSource);
        presenter.setAdTagView(binding.adDesc);
        presenter.setImageView(binding.image);
        presenter.setRootLayout(binding.appInfo.ttAdLogo);
        presenter.setIconView(binding.icon);
        presenter.setPrivacyView(binding.appInfo.privacyAgreement);
        presenter.setDescriptionView(binding.appInfo.authorName);
        presenter.setActionButton(binding.appInfo.btnCreative);
        presenter.setAppNameView(binding.appInfo.appName);
        presenter.setContainerLayout(binding.appInfo.appInfoName);
        presenter.setDetailView(binding.appInfo.permissionsContent);
        presenter.setDeveloperView(binding.appInfo.packageSize);
        presenter.setCtaView(binding.appInfo.permissionsUrl);
        presenter.setVersionView(binding.appInfo.versionName);

        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.mediation_gromore_native_ad_default_small_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .build();
        Intrinsics.checkNotNullExpressionValue(viewBinder,
                StringDecoder.resolve(
                        ""));
        presenter.bind(viewBinder);

        TTNativeAdView mTTAdView = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(mTTAdView,
                StringDecoder.resolve(
                        ""));
        bindViews(activity, mTTAdView, container, presenter, viewBinder, onDislike);

        String imageUrl = adInfo.getImageUrl();
        ImageView imageView = presenter.getImageView();
        if ((imageUrl == null || imageUrl.length() == 0 ? 1 : i) == 0 && imageView != null) {
            ImageLoader.load(imageUrl, imageView);
        }
        TTNativeAdView root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root,
                StringDecoder.resolve(
                        ""));
        return root;
    }

    public final View createVerticalPicView(Activity activity, ViewGroup container, Function0<Unit> onDislike) {
        LayoutInflater from = LayoutInflater.from(activity);
        int i = 0;
        GromoreVerticalPicAdBinding binding = GromoreVerticalPicAdBinding.inflate(from, container, false);
        Intrinsics.checkNotNullExpressionValue(binding,
                StringDecoder.resolve(
                        ""));

        NativeAdImageHolder imageHolder = new NativeAdImageHolder();
        imageHolder.setTitleView(binding.adTitle);
        imageHolder.setFooterView(binding.adSource);
        imageHolder.setAdTagView(binding.adDesc);
        imageHolder.setImageView(binding.image);
        imageHolder.setRootLayout(binding.adLogo);
        imageHolder.setIconView(binding.icon);
        imageHolder.setPrivacyView(binding.privacyAgreement);
        imageHolder.setLogoView(binding.dislike);
        imageHolder.setDescriptionView(binding.authorName);
        imageHolder.setActionButton(binding.creativeButton);
        imageHolder.setAppNameView(binding.appName);
        imageHolder.setContainerLayout(binding.appInfo);
        imageHolder.setDetailView(binding.permissionsContent);
        imageHolder.setDeveloperView(binding.packageSize);
        imageHolder.setCtaView(binding.permissionsUrl);
        imageHolder.setVersionView(binding.versionName);

        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.mediation_gromore_native_ad_default_vertical_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .iconImageId(R.id.iv_listitem_icon)
                .callToActionId(R.id.btn_listitem_creative)
                .sourceId(R.id.tv_listitem_ad_source)
                .logoLayoutId(R.id.tt_ad_logo)
                .build();
        Intrinsics.checkNotNullExpressionValue(viewBinder,
                StringDecoder.resolve(
                        ""));
        imageHolder.bind(viewBinder);

        TTNativeAdView mTTAdView = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(mTTAdView,
                StringDecoder.resolve(
                        ""));
        bindViews(activity, mTTAdView, container, imageHolder, viewBinder, onDislike);

        String imageUrl = adInfo.getImageUrl();
        ImageView imageView = imageHolder.getImageView();
        if ((imageUrl == null || imageUrl.length() == 0 ? 1 : i) == 0 && imageView != null) {
            ImageLoader.load(imageUrl, imageView);
        }
        TTNativeAdView root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root,
                StringDecoder.resolve(
                        ""));
        return root;
    }

    public final View createLargeVideoView(Activity activity, ViewGroup container, Function0<Unit> onDislike) {
        GromoreLargeVideoAdBinding binding = GromoreLargeVideoAdBinding.inflate(LayoutInflater.from(activity),
                container, false);
        Intrinsics.checkNotNullExpressionValue(binding,
                StringDecoder.resolve(
                        ""));

        FrameHolder largeVideoHolder = new FrameHolder();
        largeVideoHolder.setTitleView(binding.appInfo.tvTitle);
        largeVideoHolder.setAdTagView(binding.adDesc);
        largeVideoHolder.setFooterView(binding.iconSource.adSource);
        largeVideoHolder.setFrame(binding.video);
        largeVideoHolder.setRootLayout(binding.appInfo.ttAdLogo);
        largeVideoHolder.setIconView(binding.iconSource.icon);
        largeVideoHolder.setPrivacyView(binding.appInfo.privacyAgreement);
        largeVideoHolder.setLogoView(binding.iconSource.dislike);
        largeVideoHolder.setDescriptionView(binding.appInfo.authorName);
        largeVideoHolder.setActionButton(binding.appInfo.btnCreative);
        largeVideoHolder.setAppNameView(binding.appInfo.appName);
        largeVideoHolder.setContainerLayout(binding.appInfo.appInfoName);
        largeVideoHolder.setDetailView(binding.appInfo.permissionsContent);
        largeVideoHolder.setDeveloperView(binding.appInfo.packageSize);
        largeVideoHolder.setCtaView(binding.appInfo.permissionsUrl);
        largeVideoHolder.setVersionView(binding.appInfo.versionName);

        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.mediation_gromore_native_ad_default_large_video)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mediaViewIdId(R.id.iv_listitem_video)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon)
                .build();
        Intrinsics.checkNotNullExpressionValue(viewBinder,
                StringDecoder.resolve(
                        ""));
        largeVideoHolder.bind(viewBinder);

        TTNativeAdView mTTAdView = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(mTTAdView,
                StringDecoder.resolve(
                        ""));
        bindViews(activity, mTTAdView, container, largeVideoHolder, viewBinder, onDislike);

        TTNativeAdView root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root,
                StringDecoder.resolve(
                        ""));
        return root;
    }

    public final View createGroupPicView(Activity activity, ViewGroup container, Function0<Unit> onDislike) {
        LayoutInflater from = LayoutInflater.from(activity);
        int i = 0;
        GroupPicAdBinding binding = GroupPicAdBinding.inflate(from, container, false);
        Intrinsics.checkNotNullExpressionValue(binding,
                StringDecoder.resolve(
                        ""));

        ImageViewHolder groupPicHolder = new ImageViewHolder();
        groupPicHolder.setTitleView(binding.appInfo.tvTitle);
        groupPicHolder.setFooterView(binding.iconSource.adSource);
        groupPicHolder.setAdTagView(binding.desc);
        groupPicHolder.setBottomImage(binding.image3);
        groupPicHolder.setMiddleImage(binding.image2);
        groupPicHolder.setTopImage(binding.image1);
        groupPicHolder.setRootLayout(binding.appInfo.ttAdLogo);
        groupPicHolder.setIconView(binding.iconSource.icon);
        groupPicHolder.setPrivacyView(binding.appInfo.privacyAgreement);
        groupPicHolder.setLogoView(binding.iconSource.dislike);
        groupPicHolder.setDescriptionView(binding.appInfo.authorName);
        groupPicHolder.setActionButton(binding.appInfo.btnCreative);
        groupPicHolder.setAppNameView(binding.appInfo.appName);
        groupPicHolder.setContainerLayout(binding.appInfo.appInfoName);
        groupPicHolder.setDetailView(binding.appInfo.permissionsContent);
        groupPicHolder.setDeveloperView(binding.appInfo.packageSize);
        groupPicHolder.setCtaView(binding.appInfo.permissionsUrl);
        groupPicHolder.setVersionView(binding.appInfo.versionName);

        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.mediation_gromore_native_ad_default_group_pic)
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
        Intrinsics.checkNotNullExpressionValue(viewBinder,
                StringDecoder.resolve(
                        ""));
        groupPicHolder.bind(viewBinder);

        TTNativeAdView mTTAdView = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(mTTAdView,
                StringDecoder.resolve(
                        ""));
        bindViews(activity, mTTAdView, container, groupPicHolder, viewBinder, onDislike);

        List<String> imageList = adInfo.getImageList();
        if (imageList != null && imageList.size() >= 3) {
            String str = imageList.get(0);
            String str2 = imageList.get(1);
            String str3 = imageList.get(2);
            ImageView image1View = groupPicHolder.getTopImage();
            ImageView image2View = groupPicHolder.getMiddleImage();
            ImageView image3View = groupPicHolder.getBottomImage();
            if ((str != null && str.length() != 0 ? 0 : 1) == 0 && image1View != null) {
                ImageLoader.load(str, image1View);
            }
            if ((str2 != null && str2.length() != 0 ? 0 : 1) == 0 && image2View != null) {
                ImageLoader.load(str2, image2View);
            }
            if ((str3 == null || str3.length() == 0 ? 1 : i) == 0 && image3View != null) {
                ImageLoader.load(str3, image3View);
            }
        }
        TTNativeAdView root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root,
                StringDecoder.resolve(
                        ""));
        return root;
    }

    // The app download info block is never shown.
    public final boolean isAppAd() {
        return false;
    }
}
