package app.data.db.cache.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sybetro.account.login.PhoneLoginActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanvorio.mmcameracts.R;

import java.util.Arrays;
import java.util.List;

import app.share.ExceptionStateView;
import app.share.WebPageActivity;

import app.camera.core.EditorApps;
import app.config4.FeatureConfig;
import app.camera.core.ImageLoader;
import app.camera.core.StringDecoder;
import app.stats.bridge.EventReportKt;
import app.deeplink.DeepLinkManager;
import app.core.lib.common.filter.adapter.group.FilterGroup;
import app.share.dialog.IntentLauncher;
import app.core.lib.common.time.format.ExpiryFormatter;
import app.camera.ClickGuard;
import app.core.lib.common.util.StringUtils;
import app.core.lib.device.screen.ScreenUtils;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.model3.UserInfo;
import app.model3.VipManager;
import app.ui.dialog.list.HeaderFooterAdapter;
import app.data.db.cache.presenter.AdConfig;
import app.template.entity.TemplateUseRecord;
import app.media.picker.adapter.MediaAdapter;
import ads.reward.ui.VipLauncher;
import app.promotion.PromotionManager;

import app.attribution.UserAttributionManager;

import app.common.util.AppInfoFacade;
import sdk.user.data.vip.config.VipConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MaskLayer extends BaseRecyclerAdapter.BaseViewHolder {
    public final ImageView bannerImage;
    public final ImageView coverImage;
    public final LinearLayout colorBar;
    public String lastImageUrl = "";

    public boolean loaded;

    public boolean featureEnabled;
    public final boolean adEnabled;
    public FilterGroup filterAdapter;
    public final LinearLayout statusLayout;
    public final RecyclerView recyclerView;
    public final RelativeLayout primaryLayout;
    public final RelativeLayout secondaryLayout;

    public final TextView headerText;
    public final TextView titleText;
    public final TextView skipText;
    public final TextView retryText;
    public final TextView footerText;

    public Function0<Unit> retryAction;
    public final LinearLayoutCompat actionLayout;
    public final ViewFlipper tipFlipper;
    public final ExceptionStateView stateView;

    public final TextView actionButton;
    public final LinearLayoutCompat infoGroup;
    public final View divider;
    public final View dividerView;
    public final Group footerGroup;

    public final TextView statusTitle;
    public final TextView statusDesc;
    public final ImageView statusIcon;

    public final TextView retryButton;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    public final TextView countText;

    public MaskLayer(View containerView, AdConfig config, FragmentManager fragmentManager) {
        super(containerView);
        Intrinsics.checkNotNullParameter(containerView, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(config, StringDecoder.decode(""));
        this.statusLayout = containerView.findViewById(R.id.a7j);
        this.headerText = containerView.findViewById(R.id.az3);
        this.bannerImage = containerView.findViewById(R.id.a2u);
        this.titleText = containerView.findViewById(R.id.b36);
        this.statusTitle = containerView.findViewById(R.id.azt);
        this.statusDesc = containerView.findViewById(R.id.awc);
        this.statusIcon = containerView.findViewById(R.id.zp);
        this.skipText = containerView.findViewById(R.id.b33);
        this.recyclerView = containerView.findViewById(R.id.amx);
        this.stateView = containerView.findViewById(R.id.ob);
        this.retryText = containerView.findViewById(R.id.b0b);
        this.footerText = containerView.findViewById(R.id.b2e);
        this.infoGroup = containerView.findViewById(R.id.a63);
        this.actionLayout = containerView.findViewById(R.id.a7d);
        this.dividerView = containerView.findViewById(R.id.aqt);
        this.tipFlipper = containerView.findViewById(R.id.b60);
        this.footerGroup = containerView.findViewById(R.id.b64);
        this.primaryText = containerView.findViewById(R.id.aw_);
        this.secondaryText = containerView.findViewById(R.id.aw8);
        this.tertiaryText = containerView.findViewById(R.id.awa);
        this.actionButton = containerView.findViewById(R.id.aym);
        this.retryButton = containerView.findViewById(R.id.ax0);
        this.adEnabled = FeatureConfig.AdConfigProxy.isAdsEnabled();
        this.colorBar = containerView.findViewById(R.id.ec);
        this.divider = containerView.findViewById(R.id.b63);
        this.primaryLayout = containerView.findViewById(R.id.ajk);
        this.secondaryLayout = containerView.findViewById(R.id.ug);
        this.countText = containerView.findViewById(R.id.uh);
        this.coverImage = containerView.findViewById(R.id.a36);
        this.featureEnabled = !EditorApps.isEnabled(new EditorApps.EditorApp[]{EditorApps.EditorApp.XIUYING})
                || FeatureConfig.AdConfigProxy.isAdSystemOn();
        this.filterAdapter = new FilterGroup(config, true, true, fragmentManager, 2, 1, new CountChangeCallback());
        if (FeatureConfig.AdConfigProxy.isNightMode()) {
            this.colorBar.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        } else {
            this.colorBar.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        }
        TextView title = titleText;
        if (title != null) {
            title.setText(title.getContext().getString(R.string.agt));
            title.setVisibility(isFeatureEnabled() ? View.VISIBLE : View.GONE);
        }
        TextView skip = skipText;
        if (skip != null) {
            skip.setText(skip.getContext().getString(R.string.ajm));
            skip.setVisibility(!isFeatureEnabled() ? View.GONE : View.VISIBLE);
        }
        TextView header = headerText;
        if (header != null) {
            header.setOnClickListener(view -> onCloseClick(config, view));
        }
        if (retryText != null) {
            retryText.setOnClickListener(view -> onDismissClick(config, view));
        }
        if (infoGroup != null) {
            infoGroup.setOnClickListener(view -> onVipClick(view));
        }
        if (footerGroup != null) {
            footerGroup.setOnClickListener(view -> onVipBannerClick(view));
        }
        if (actionButton != null) {
            actionButton.setOnClickListener(view -> onActionClick(view));
        }
        if (retryButton != null) {
            retryButton.setOnClickListener(view -> onRetryClick(this, view));
        }
        if (actionLayout != null) {
            actionLayout.setOnClickListener(view -> onLoginClick(view));
        }
        if (recyclerView != null) {
            int spacing = StringUtils.dp2px(recyclerView.getContext(), 6.0f);
            recyclerView.addItemDecoration(new MediaAdapter.SpacingDecoration(spacing));
            recyclerView.setAdapter(filterAdapter);
        }
        final ExceptionStateView exceptionStateView = stateView;
        if (exceptionStateView != null) {
            exceptionStateView.setReloadOnclickListener(new ExceptionStateView.ReloadListener() {
                @Override
                public void onReload() {
                    AdConfig.reload(config, false, 1, null);
                }
            });
        }
        ViewFlipper flipper = tipFlipper;
        if (flipper != null) {
            TipsManager.INSTANCE.getInstance().loading();
            List<String> tips = TipsManager.INSTANCE.getInstance().getTips();
            for (String tip : tips) {
                Context context = flipper.getContext();
                Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
                TextView tipView = createTipView(context, tip);
                flipper.addView(tipView);
            }
            if (tips.size() > 1) {
                flipper.setAutoStart(true);
            }
        }
    }

    public static final void setLoaded(MaskLayer holder, boolean z) {
        holder.loaded = z;
    }

    public static final void setContentVisible(MaskLayer holder, boolean visible) {
        holder.showRecycler(visible);
    }

    public static final boolean isLoaded(MaskLayer holder) {
        return holder.loaded;
    }

    public static final TextView getSkipText(MaskLayer holder) {
        return holder.retryText;
    }

    public static final void onDismissClick(AdConfig config, View view) {
        Intrinsics.checkNotNullParameter(config, StringDecoder.decode(""));
        config.dismiss();
        // The int before the trailing null is the default-argument mask.
        EventReportKt.reportFullEvent$default(
                StringDecoder.decode(""), null, null, StringDecoder.decode(""),
                null, null, null, null, null, null, StringDecoder.decode(""), null, null,
                null, null, null, null, 130038, null);
    }

    public static final void onCloseClick(AdConfig config, View view) {
        Intrinsics.checkNotNullParameter(config, StringDecoder.decode(""));
        config.close();
    }

    public static final void onAdImageClick(app.promotion.PromotionInfo banner, String url, View view) {
        Intrinsics.checkNotNullParameter(banner, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(url, StringDecoder.decode(""));
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
        banner.navigate(context, "");
        String deeplinkName = "";
        if (DeepLinkManager.INSTANCE.isDeepLink(url)) {
            deeplinkName = DeepLinkManager.INSTANCE.parseDeepLink(url);
        }
        EventReportKt.reportFullEvent$default(
                StringDecoder.decode(""),
                null,
                null,
                StringDecoder.decode(""),
                deeplinkName,
                null,
                url,
                null, null, null, null, null, null, null, null,
                null, null, 130982, null);
    }

    public static final void onPrimaryClick(View view) {
        if (!ClickGuard.isAllowed()) {
            return;
        }
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
        VipLauncher.launch(context, StringDecoder.decode(""));
    }

    public static final void onVipClick(View view) {
        if (!ClickGuard.isAllowed()) {
            return;
        }
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
        VipLauncher.launch(context, StringDecoder.decode(""));
    }

    public static final void onVipBannerClick(View view) {
        if (!ClickGuard.isAllowed()) {
            return;
        }
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
        VipLauncher.launch(context, StringDecoder.decode(""));
    }

    public static final void onActionClick(View view) {
        if (!ClickGuard.isAllowed()) {
            return;
        }
        if (FeatureConfig.AdConfigProxy.isLoggedIn()) {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
            IntentLauncher.launch(context);
        } else {
            Intent intent = new Intent(view.getContext(), WebPageActivity.class);
            // Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(268435456);
            intent.putExtra(StringDecoder.decode(""), view.getContext().getString(R.string.c8));
            intent.putExtra(StringDecoder.decode(""), FeatureConfig.AdConfigProxy.getWebUrl());
            view.getContext().startActivity(intent);
        }
    }

    public static final void onLoginClick(View view) {
        if (MediaAdapter.logger.isDebug()) {
            Log.d(MediaAdapter.logger.tag(), StringDecoder.decode(""));
        }
        if (!ClickGuard.isAllowed()) {
            return;
        }
        Context context = view.getContext();
        Context context1 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context1, StringDecoder.decode(""));
        PhoneLoginActivity.startActivity(context, Boolean.valueOf(UserAttributionManager.INSTANCE.isUnnatural(context1)));
    }

    public static final void onRetryClick(MaskLayer holder, View view) {
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(""));
        if (!ClickGuard.isAllowed()) {
            return;
        }
        Function0<Unit> action = holder.retryAction;
        if (action != null) {
            action.invoke();
        }
    }

    public final void showRecycler(boolean visible) {
        if (visible) {
            RecyclerView recycler = this.recyclerView;
            if (recycler != null) {
                recycler.setVisibility(View.VISIBLE);
            }
            LinearLayout layout = this.statusLayout;
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        } else {
            RecyclerView recycler = this.recyclerView;
            if (recycler != null) {
                recycler.setVisibility(View.GONE);
            }
            LinearLayout layout = this.statusLayout;
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
        }
    }

    public final boolean isFeatureEnabled() {
        return this.featureEnabled;
    }

    public final void setRetryAction(Function0<Unit> action) {
        this.retryAction = action;
    }

    public final TextView createTipView(Context context, String text) {
        TextView tipView = new TextView(context);
        tipView.setText(text);
        tipView.setTextColor(-1);
        tipView.setTextSize(2, 11.0f);
        return tipView;
    }

    public final app.promotion.PromotionInfo getBanner(int scene) {
        List<app.promotion.PromotionInfo> banners = PromotionManager.INSTANCE.getBanners(scene);
        if (banners.isEmpty()) {
            return null;
        }
        return banners.get(0);
    }

    public final void bindData(List<TemplateUseRecord> smartSegments, boolean animateBanner, int stage) {
        Intrinsics.checkNotNullParameter(smartSegments, StringDecoder.decode(""));
        setRetryAction(NoOpRetryAction.INSTANCE);
        HeaderFooterAdapter headerFooterAdapter = filterAdapter;
        if (headerFooterAdapter != null) {
            headerFooterAdapter.replaceItems(smartSegments);
        }
        if (MediaAdapter.logger.isDebug()) {
            Log.d(MediaAdapter.logger.tag(), Intrinsics.stringPlus(StringDecoder.decode(""), smartSegments));
        }
        if (smartSegments.isEmpty()) {
            showRecycler(false);
        } else {
            showRecycler(true);
        }
        bindStatus();
        if (stage > 2) {
            TextView skip = retryText;
            if (skip != null) {
                skip.setVisibility(View.VISIBLE);
            }
        } else {
            TextView skip = retryText;
            if (skip != null) {
                skip.setVisibility(View.GONE);
            }
        }
        boolean showEmpty = false;
        if (featureEnabled && animateBanner) {
            showEmpty = true;
        }
        if (showEmpty) {
            FrameLayout state = stateView;
            if (state != null) {
                state.setVisibility(View.VISIBLE);
            }
            ExceptionStateView exception = stateView;
            if (exception != null) {
                exception.setLayoutState(ExceptionStateView.LayoutState.EMPTY);
            }
        } else {
            FrameLayout state = stateView;
            if (state != null) {
                state.setVisibility(View.GONE);
            }
        }
        ImageView image = bannerImage;
        if (image != null) {
            if (!adEnabled) {
                image.setVisibility(View.GONE);
            } else {
                app.promotion.PromotionInfo banner = getBanner(9);
                if (banner != null) {
                    String imageUrl = banner.getBannerUrl();
                    if (imageUrl != null) {
                        Float ratio = banner.getRatio();
                        if (ratio != null) {
                            float ratioValue = ratio.floatValue();
                            if (!loaded || !Intrinsics.areEqual(imageUrl, lastImageUrl)) {
                                if (MediaAdapter.logger.isDebug()) {
                                    Log.d(MediaAdapter.logger.tag(), StringDecoder.decode(""));
                                }
                                lastImageUrl = imageUrl;
                                image.setVisibility(View.VISIBLE);
                                image.setOnClickListener(view -> onAdImageClick(banner, imageUrl, view));
                                if (ratioValue > 0.0f) {
                                    int width = ScreenUtils.getScreenSize(image.getContext()).x;
                                    image.getLayoutParams().width = width;
                                    image.getLayoutParams().height = (int) (width / ratioValue);
                                } else {
                                    image.setAdjustViewBounds(true);
                                }
                                RequestBuilder<Drawable> builder = Glide.with(image)
                                        .load(ImageLoader.addWebpFormat(imageUrl))
                                        .placeholder(R.drawable.a4i)
                                        .error(R.drawable.a4i)
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                        .centerCrop()
                                        .dontAnimate();
                                builder.into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {
                                        image.setImageDrawable(placeholder);
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        image.setImageDrawable(errorDrawable);
                                    }

                                    @Override
                                    public void onLoadStarted(Drawable placeholder) {
                                    }

                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        Intrinsics.checkNotNullParameter(resource, StringDecoder.decode(""));
                                        image.setImageDrawable(resource);
                                        // Report the banner impression only for the first successful load.
                                        if (!MaskLayer.isLoaded(MaskLayer.this)) {
                                            String deeplinkName = "";
                                            if (DeepLinkManager.INSTANCE.isDeepLink(imageUrl)) {
                                                deeplinkName = DeepLinkManager.INSTANCE.parseDeepLink(imageUrl);
                                            }
                                            EventReportKt.reportEvent$default(
                                                    StringDecoder.decode(""),
                                                    null,
                                                    StringDecoder.decode(""),
                                                    deeplinkName,
                                                    null,
                                                    imageUrl,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    2002,
                                                    null);
                                        }
                                        MaskLayer.setLoaded(MaskLayer.this, true);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
        View cover = coverImage;
        if (cover != null) {
            int visibility = !VipManager.INSTANCE.isVipShown() ? View.GONE : View.VISIBLE;
            cover.setVisibility(visibility);
        }
    }

    public final void bindStatus() {
        UserInfo user = VipManager.INSTANCE.getUserInfo();
        if (MediaAdapter.logger.isDebug()) {
            Log.d(MediaAdapter.logger.tag(), Intrinsics.stringPlus(StringDecoder.decode(""), user));
        }
        View actionRoot = actionLayout;
        if (actionRoot != null) {
            actionRoot.setVisibility(View.VISIBLE);
        }
        View infoRoot = infoGroup;
        if (infoRoot != null) {
            infoRoot.setVisibility(View.VISIBLE);
        }
        VipConfig config = VipManager.INSTANCE.getVipConfig();
        int adStage = CommonSharedPrefs.getInt(StringDecoder.decode(""), AppInfoFacade.getContext(),
                StringDecoder.decode(""), 0);
        if (MediaAdapter.logger.isDebug()) {
            Log.d(MediaAdapter.logger.tag(), new StringBuilder()
                    .append(StringDecoder.decode(""))
                    .append(adStage)
                    .append(StringDecoder.decode(""))
                    .append(config == null ? null : Boolean.valueOf(config.isVip()))
                    .append(StringDecoder.decode(""))
                    .append(config == null ? null : config.toString())
                    .toString());
        }
        if (FeatureConfig.AdConfigProxy.isNightMode()) {
            RelativeLayout layout = secondaryLayout;
            if (layout != null) {
                layout.setOnClickListener(view -> onPrimaryClick(view));
            }
            if (adStage == 1) {
                RelativeLayout primary = primaryLayout;
                if (primary != null) {
                    primary.setVisibility(View.GONE);
                }
                RelativeLayout secondary = secondaryLayout;
                if (secondary != null) {
                    secondary.setVisibility(View.VISIBLE);
                }
            } else {
                RelativeLayout primary = primaryLayout;
                if (primary != null) {
                    primary.setVisibility(View.VISIBLE);
                }
                RelativeLayout secondary = secondaryLayout;
                if (secondary != null) {
                    secondary.setVisibility(View.GONE);
                }
            }
        }
        if (adStage == 1) {
            primaryText.setText(AppInfoFacade.getApplication().getString(R.string.a6_));
            secondaryText.setText(AppInfoFacade.getApplication().getString(R.string.a62));
            tertiaryText.setText(AppInfoFacade.getApplication().getString(R.string.a69));
            long expireAt = CommonSharedPrefs.getLong(StringDecoder.decode(""), AppInfoFacade.getContext(),
                    StringDecoder.decode(""), 0L);
            if (FeatureConfig.AdConfigProxy.isNightMode()) {
                TextView countTextView = countText;
                String pattern = AppInfoFacade.getContext().getString(R.string.apx);
                Intrinsics.checkNotNullExpressionValue(pattern,
                        StringDecoder.decode(""));
                String format = String.format(pattern,
                        Arrays.copyOf(new Object[]{ExpiryFormatter.INSTANCE.formatCount(expireAt)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, StringDecoder.decode(""));
                countTextView.setText(format);
            }
        } else {
            primaryText.setText(AppInfoFacade.getApplication().getString(R.string.ash));
            secondaryText.setText(AppInfoFacade.getApplication().getString(R.string.a61));
            tertiaryText.setText(AppInfoFacade.getApplication().getString(R.string.a62));
        }
        if (config == null) {
            if (FeatureConfig.AdConfigProxy.isNightMode()) {
                statusIcon.setImageResource(R.drawable.aiq);
            } else {
                statusIcon.setImageResource(R.drawable.aip);
            }
            TextView title = statusTitle;
            title.setText(title.getContext().getString(R.string.a68));
            TextView desc = statusDesc;
            desc.setText(desc.getContext().getString(R.string.a1i));
            actionLayout.setClickable(true);
            actionLayout.setEnabled(true);
        } else if (config.isVip()) {
            switch (adStage) {
                case 0:
                    if (FeatureConfig.AdConfigProxy.isNightMode()) {
                        statusIcon.setImageResource(R.drawable.aiq);
                    } else {
                        statusIcon.setImageResource(R.drawable.aip);
                    }
                    TextView title = statusTitle;
                    title.setText(title.getContext().getString(R.string.a68));
                    TextView desc = statusDesc;
                    desc.setText(desc.getContext().getString(R.string.a1i));
                    actionLayout.setClickable(true);
                    actionLayout.setEnabled(true);
                    break;
                case 1:
                    if (FeatureConfig.AdConfigProxy.isNightMode()) {
                        statusIcon.setImageResource(R.drawable.aiq);
                    } else {
                        statusIcon.setImageResource(R.drawable.aip);
                    }
                    actionLayout.setClickable(true);
                    actionLayout.setEnabled(true);
                    statusTitle.setText(AppInfoFacade.getApplication().getString(R.string.a31));
                    statusDesc.setText(Intrinsics.stringPlus(
                            AppInfoFacade.getApplication().getString(R.string.av9),
                            ((Object) (user == null ? null : user.getTitle()))));
                    break;
                case 2:
                    if (FeatureConfig.AdConfigProxy.isNightMode()) {
                        statusIcon.setImageResource(R.drawable.aiq);
                    } else {
                        statusIcon.setImageResource(R.drawable.aip);
                    }
                    TextView title2 = statusTitle;
                    title2.setText(title2.getContext().getString(R.string.a68));
                    TextView desc2 = statusDesc;
                    desc2.setText(desc2.getContext().getString(R.string.a1i));
                    actionLayout.setClickable(true);
                    actionLayout.setEnabled(true);
                    break;
                default:
                    break;
            }
        } else {
            if (FeatureConfig.AdConfigProxy.isNightMode()) {
                ImageView statusImage = statusIcon;
                Intrinsics.checkNotNullExpressionValue(statusImage, StringDecoder.decode(""));
                ImageLoader.loadUrl(statusImage,
                        user == null ? null : user.getAvatarUrl(),
                        R.drawable.aiq,
                        R.drawable.aiq,
                        null,
                        false,
                        false,
                        112,
                        null);
            } else {
                ImageView statusImage = statusIcon;
                Intrinsics.checkNotNullExpressionValue(statusImage, StringDecoder.decode(""));
                ImageLoader.loadUrl(statusImage,
                        user == null ? null : user.getAvatarUrl(),
                        R.drawable.aip,
                        R.drawable.aip,
                        null,
                        false,
                        false,
                        112,
                        null);
            }
            actionLayout.setClickable(false);
            actionLayout.setEnabled(false);
            statusTitle.setText(user == null ? null : user.getNickname());
            long expireAt = CommonSharedPrefs.getLong(StringDecoder.decode(""), AppInfoFacade.getContext(),
                    StringDecoder.decode(""), 0L);
            String title = "";
            String suffix = "";
            switch (adStage) {
                case 0:
                    title = Intrinsics.stringPlus(
                            AppInfoFacade.getApplication().getString(R.string.av9),
                            ((Object) (user == null ? null : user.getTitle())));
                    break;
                case 1:
                    String remaining = ExpiryFormatter.INSTANCE.isExpired(expireAt)
                            ? Intrinsics.stringPlus(
                            AppInfoFacade.getApplication().getString(R.string.ati),
                            AppInfoFacade.getApplication().getString(R.string.ath))
                            : Intrinsics.stringPlus(
                            AppInfoFacade.getApplication().getString(R.string.ati),
                            ExpiryFormatter.INSTANCE.formatCount(expireAt));
                    title = remaining;
                    break;
                case 2:
                    String label = AppInfoFacade.getApplication().getString(R.string.asq);
                    Intrinsics.checkNotNullExpressionValue(label,
                            StringDecoder.decode(""));
                    suffix = Intrinsics.stringPlus(
                            ExpiryFormatter.INSTANCE.formatCount(expireAt),
                            AppInfoFacade.getApplication().getString(R.string.asq));
                    title = label;
                    break;
            }
            String combined = title + " " + suffix;
            TextView desc = statusDesc;
            if (desc != null) {
                desc.setText(combined);
            }
        }
    }

    private final class CountChangeCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
        CountChangeCallback() {
            super(1);
        }

        @Override
        public Unit invoke(Integer count) {
            onCountChanged(count.intValue());
            return Unit.INSTANCE;
        }

        private void onCountChanged(int count) {
            if (count < 1) {
                MaskLayer.setContentVisible(MaskLayer.this, false);
            }
            if (count < 3) {
                TextView skip = MaskLayer.getSkipText(MaskLayer.this);
                if (skip != null) {
                    skip.setVisibility(View.GONE);
                }
            }
        }
    }
}
