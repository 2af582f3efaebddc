package app.template.main.home.ui.view.feed.header;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.filter.camera.lite.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.bramerel.edit.free.template.TemplateTopCardLayout;
import com.bramerel.edit.free.template.VerticalSwipeRefreshLayout;

import java.util.List;

import app.share.WrapHeightViewPager;
import widget.PageIndicatorView;
import app.share.BannerView;

import ads.banner.AdListHolder;
import app.home.tabs.HomeFeedView;
import app.ui.gallery.CategoryPagerAdapter;
import app.template.main.home.ui.view.feed.indicator.IndicatorStyles;
import app.template.main.home.page.TemplateFeedFragment;
import app.card.widget.FeatureFlags;
import app.template.main.home.extra.AdSettings;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ad.util.DisplayUtils;
import app.base.core.common.Res;
import app.config4.FeatureConfig;
import app.stats.bridge.EventReportKt;
import app.base.core.common.model.BannerInfo;
import app.feed.moment.ui.bean.TagInfo;
import app.base.core.common.data.home.FeedListFragment;
import app.cutout.template.data.TemplateRepository;
import app.base.core.common.data.track.ItemTracker;
import app.promo.core.data.bean.item.PromoItem;

import app.ui.core.ActivityUtil;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdConfigProxy extends HomeFeedView {
    public boolean titleBarFadedIn;
    public boolean titleBarFadedOut;

    // Fills in the default values for the arguments flagged in mask.
    public AdConfigProxy(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public AdConfigProxy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFeedNewTagEnable(FeatureConfig.isSubscriptionHidden());
        setBannerHeight((int) DisplayUtils.getScreenWidth(context) / 2);
        LayoutInflater.from(context).inflate(com.lanvorio.mmcameracts.R.layout.uw, this);
        setupBanner((BannerView) findViewById(R.id.banner_view));
        PageIndicatorView indicatorView = (PageIndicatorView) findViewById(R.id.iv_banner_indicator);
        if (indicatorView != null) {
            indicatorView.setVisibility(FeatureFlags.config.isDarkMode() ? View.VISIBLE : View.GONE);
        }
        setupTabList((RecyclerView) findViewById(R.id.rv_tab_Classify));
        setupHomeSetting((ImageView) findViewById(R.id.template_home_setting));
        setupTagPager((WrapHeightViewPager) findViewById(R.id.double_line_tag_view_pager));
        setupRefresh((VerticalSwipeRefreshLayout) findViewById(R.id.refresh_layout));
        setupAppBar((AppBarLayout) findViewById(R.id.app_bar_layout));
        setupPlayList((RecyclerView) findViewById(R.id.rv_play));
        PageIndicatorView indicatorView2 = (PageIndicatorView) findViewById(R.id.iv_banner_indicator);
        if (indicatorView2 != null) {
            indicatorView2.setIndicatorOptions(IndicatorStyles.createIndicatorOptions(context, true));
        }
        PageIndicatorView indicatorView4 = (PageIndicatorView) findViewById(R.id.iv_category_tag_indicator);
        if (indicatorView4 != null) {
            indicatorView4.setIndicatorOptions(IndicatorStyles.createCategoryIndicatorOptions$default(context, false, 2, null));
        }
        refreshTheme();
        ImageView imageView3 = (ImageView) findViewById(R.id.iv_navi_icon);
        if (imageView3 != null) {
            imageView3.setVisibility(View.GONE);
        }
        app.base.core.stats.Analytics.init(context, (RelativeLayout) findViewById(R.id.rl_template_title));
        if (FeatureConfig.isVip()) {
            ((CollapsingToolbarLayout) findViewById(R.id.baseView)).setBackgroundColor(Color.parseColor(Res.xorDesc("")));
            ((RecyclerView) findViewById(R.id.rv_tab_Classify)).setBackgroundResource(com.lanvorio.mmcameracts.R.drawable.b9);
            findViewById(R.id.v_title_bar_bg).setBackgroundColor(Color.parseColor(Res.xorDesc("")));
        } else {
            ((CollapsingToolbarLayout) findViewById(R.id.baseView)).setBackgroundColor(Color.parseColor(Res.xorDesc("")));
            ((RecyclerView) findViewById(R.id.rv_tab_Classify)).setBackgroundColor(Color.parseColor(Res.xorDesc("")));
            findViewById(R.id.v_title_bar_bg).setBackgroundColor(Color.parseColor(Res.xorDesc("")));
        }
    }

    @Override // app.home.tabs.HomeFeedView
    public void setTabClassifyVisible(boolean z) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_tab_Classify);
        if (recyclerView != null) {
            recyclerView.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    @Override // app.home.tabs.HomeFeedView
    public void expandAppBar() {
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);
        }
    }

    public void refreshTheme() {
        boolean darkMode = FeatureFlags.config.isDarkMode();
        View bannerSpace = findViewById(R.id.v_banner_space);
        if (bannerSpace != null) {
            bannerSpace.setVisibility(!darkMode ? View.VISIBLE : View.GONE);
        }
        View titleBarBg = findViewById(R.id.v_title_bar_bg);
        if (titleBarBg != null) {
            titleBarBg.setAlpha(darkMode ? 0.0f : 1.0f);
        }
        int naviIcon = darkMode ? com.lanvorio.mmcameracts.R.drawable.au1 : com.lanvorio.mmcameracts.R.drawable.au2;
        ImageView imageView = (ImageView) findViewById(R.id.iv_navi_icon);
        if (imageView != null) {
            imageView.setImageResource(naviIcon);
        }
        if (FeatureConfig.isVip()) {
            ImageView imageView2 = (ImageView) findViewById(R.id.template_home_setting);
            if (imageView2 != null) {
                imageView2.setImageResource(com.lanvorio.mmcameracts.R.drawable.au5);
            }
        } else {
            ImageView imageView3 = (ImageView) findViewById(R.id.template_home_setting);
            if (imageView3 != null) {
                imageView3.setImageResource(com.lanvorio.mmcameracts.R.drawable.au4);
            }
        }
    }

    @Override // app.home.tabs.HomeFeedView
    public void selectPage(int i) {
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_template);
        if (viewPager != null) {
            viewPager.setCurrentItem(i);
        }
    }

    @Override // app.home.tabs.HomeFeedView
    public void showLightTheme(boolean z) {
        if (!FeatureFlags.config.isDarkMode()) {
            return;
        }
        ImageView imageView = (ImageView) findViewById(R.id.iv_navi_icon);
        if (imageView != null) {
            imageView.setImageResource(com.lanvorio.mmcameracts.R.drawable.au2);
        }
        if (FeatureConfig.isVip()) {
            ImageView imageView2 = (ImageView) findViewById(R.id.template_home_setting);
            if (imageView2 != null) {
                imageView2.setImageResource(com.lanvorio.mmcameracts.R.drawable.au5);
            }
        } else {
            ImageView imageView3 = (ImageView) findViewById(R.id.template_home_setting);
            if (imageView3 != null) {
                imageView3.setImageResource(com.lanvorio.mmcameracts.R.drawable.au4);
            }
        }
        if (!this.titleBarFadedIn) {
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(findViewById(R.id.v_title_bar_bg), Res.xorDesc(""), 0.0f, 1.0f);
            ofFloat.setDuration(500);
            ofFloat.start();
            this.titleBarFadedOut = false;
            this.titleBarFadedIn = true;
        }
        if (!z) {
            return;
        }
        Context context = getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        ActivityUtil statusBar = ActivityUtil.of(activity);
        statusBar.setStatusBarLight(false);
        statusBar.apply();
    }

    @Override // app.home.tabs.HomeFeedView
    public void setPlayList(List<PromoItem> list) {
        if (list == null || list.isEmpty()) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_play);
            if (recyclerView == null) {
                return;
            }
            recyclerView.setVisibility(View.GONE);
            return;
        }
        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.rv_play);
        if (recyclerView2 != null) {
            recyclerView2.setVisibility(View.VISIBLE);
        }
        BaseRecyclerAdapter mPlayAdapter = getMPlayAdapter();
        if (mPlayAdapter != null) {
            mPlayAdapter.setItems(list);
        }
        EventReportKt.reportEvent$default(Res.xorDesc(""), null, Res.xorDesc(""), null, null, Res.xorDesc(""), null, null, null, null, null, 2010, null);
    }

    @Override // app.home.tabs.HomeFeedView
    public void setDoubleLineTags(List<AdListHolder> list) {
        if (list == null || list.isEmpty()) {
            LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.ll_tag_nd_container);
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(View.GONE);
            }
            return;
        }
        LinearLayout linearLayout3 = (LinearLayout) findViewById(R.id.ll_tag_nd_container);
        if (linearLayout3 != null) {
            linearLayout3.setVisibility(View.VISIBLE);
        }
        if (list == null) {
            return;
        }
        EventReportKt.reportEvent$default(Res.xorDesc(""), null, Res.xorDesc(""), null, null, Res.xorDesc(""), null, null, Res.xorDesc(""), null, null, 1754, null);
        CategoryPagerAdapter categoryPagerAdapter = new CategoryPagerAdapter(false, list, null, 4, null);
        WrapHeightViewPager wrapHeightViewPager = (WrapHeightViewPager) findViewById(R.id.double_line_tag_view_pager);
        if (wrapHeightViewPager != null) {
            wrapHeightViewPager.setAdapter(categoryPagerAdapter);
        }
        PageIndicatorView indicatorView = (PageIndicatorView) findViewById(R.id.iv_category_tag_indicator);
        if (indicatorView == null) {
            return;
        }
        indicatorView.getIndicatorOptions().setCount(list.size());
        indicatorView.reset();
        indicatorView.onPageSelected(0);
    }

    @Override // app.home.tabs.HomeFeedView
    public void setHomeTags(List<TagInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        setMChangesCount(TemplateRepository.INSTANCE.getChangesCount());
        List<TagInfo> mHomeTagList = getMHomeTagList();
        if (mHomeTagList == null || mHomeTagList.isEmpty()) {
            setMHomeTagList(list);
        }
        bindViewPager((ViewPager) findViewById(R.id.vp_template));
        bindTabList((RecyclerView) findViewById(R.id.rv_tab_Classify));
    }

    @Override
    public void showDarkTheme(boolean z) {
        if (!FeatureFlags.config.isDarkMode()) {
            return;
        }
        ImageView imageView = (ImageView) findViewById(R.id.iv_navi_icon);
        if (imageView != null) {
            imageView.setImageResource(com.lanvorio.mmcameracts.R.drawable.au1);
        }
        if (FeatureConfig.isVip()) {
            ImageView imageView2 = (ImageView) findViewById(R.id.template_home_setting);
            if (imageView2 != null) {
                imageView2.setImageResource(com.lanvorio.mmcameracts.R.drawable.au5);
            }
        } else {
            ImageView imageView3 = (ImageView) findViewById(R.id.template_home_setting);
            if (imageView3 != null) {
                imageView3.setImageResource(com.lanvorio.mmcameracts.R.drawable.au4);
            }
        }
        if (!this.titleBarFadedOut) {
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(findViewById(R.id.v_title_bar_bg), Res.xorDesc(""), 1.0f, 0.0f);
            ofFloat.setDuration(500);
            ofFloat.start();
            this.titleBarFadedIn = false;
            this.titleBarFadedOut = true;
        }
        if (!z) {
            return;
        }
        Context context = getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        ActivityUtil statusBar = ActivityUtil.of(activity);
        statusBar.setStatusBarLight(false);
        statusBar.apply();
    }

    @Override // app.home.tabs.HomeFeedView
    public void setTrickTop(List<PromoItem> list) {
        if (!FeatureFlags.config.isTrickEnabled()) {
            ImageView imageView = (ImageView) findViewById(R.id.iv_trick_top_image_view);
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            return;
        }
        loadTrickImage((ImageView) findViewById(R.id.iv_trick_top_image_view), list, Res.xorDesc(""));
    }

    @Override // app.home.tabs.HomeFeedView
    public void scrollTabsTo(int i) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_tab_Classify);
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(i);
        }
    }

    @Override // app.home.tabs.HomeFeedView
    public void onTagPageSelected(int i) {
        PageIndicatorView indicatorView = (PageIndicatorView) findViewById(R.id.iv_category_tag_indicator);
        if (indicatorView != null) {
            indicatorView.onPageSelected(i);
        }
    }

    @Override // app.home.tabs.HomeFeedView
    public void pauseBanner() {
        BannerView bannerView = (BannerView) findViewById(R.id.banner_view);
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    @Override // app.home.tabs.HomeFeedView
    public void resumeBanner() {
        BannerView bannerView = (BannerView) findViewById(R.id.banner_view);
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    @Override // app.home.tabs.HomeFeedView
    public void setBanners(List<BannerInfo> list) {
        if (list == null || list.isEmpty()) {
            BannerView bannerView = (BannerView) findViewById(R.id.banner_view);
            if (bannerView != null) {
                bannerView.setVisibility(View.GONE);
            }
            PageIndicatorView indicatorView = (PageIndicatorView) findViewById(R.id.iv_banner_indicator);
            if (indicatorView != null) {
                indicatorView.setVisibility(View.GONE);
            }
            View findViewById = findViewById(R.id.v_banner_space);
            if (findViewById != null) {
                findViewById.setVisibility(View.VISIBLE);
            }
            View findViewById2 = findViewById(R.id.v_title_bar_bg);
            if (findViewById2 != null) {
                findViewById2.setAlpha(1.0f);
            }
            if (FeatureConfig.isVip()) {
                ImageView imageView = (ImageView) findViewById(R.id.template_home_setting);
                if (imageView != null) {
                    imageView.setImageResource(com.lanvorio.mmcameracts.R.drawable.au5);
                }
            } else {
                ImageView imageView2 = (ImageView) findViewById(R.id.template_home_setting);
                if (imageView2 != null) {
                    imageView2.setImageResource(com.lanvorio.mmcameracts.R.drawable.au4);
                }
            }
            ImageView imageView3 = (ImageView) findViewById(R.id.iv_navi_icon);
            if (imageView3 != null) {
                imageView3.setImageResource(com.lanvorio.mmcameracts.R.drawable.au2);
                return;
            }
            return;
        }
        View findViewById3 = findViewById(R.id.v_banner_space);
        if (findViewById3 != null) {
            findViewById3.setVisibility(View.GONE);
        }
        View findViewById4 = findViewById(R.id.v_title_bar_bg);
        if (findViewById4 != null) {
            findViewById4.setAlpha(0.0f);
        }
        if (FeatureConfig.isVip()) {
            ImageView imageView4 = (ImageView) findViewById(R.id.template_home_setting);
            if (imageView4 != null) {
                imageView4.setImageResource(com.lanvorio.mmcameracts.R.drawable.au5);
            }
        } else {
            ImageView imageView5 = (ImageView) findViewById(R.id.template_home_setting);
            if (imageView5 != null) {
                imageView5.setImageResource(com.lanvorio.mmcameracts.R.drawable.au4);
            }
        }
        ImageView imageView6 = (ImageView) findViewById(R.id.iv_navi_icon);
        if (imageView6 != null) {
            imageView6.setImageResource(com.lanvorio.mmcameracts.R.drawable.au1);
        }
        if (list.size() > 1) {
            PageIndicatorView indicatorView2 = (PageIndicatorView) findViewById(R.id.iv_banner_indicator);
            if (indicatorView2 != null) {
                indicatorView2.setVisibility(View.VISIBLE);
            }
            PageIndicatorView indicatorView3 = (PageIndicatorView) findViewById(R.id.iv_banner_indicator);
            if (indicatorView3 != null) {
                indicatorView3.getIndicatorOptions().setCount(list.size());
                indicatorView3.reset();
                indicatorView3.onPageSelected(0);
            }
        } else {
            PageIndicatorView indicatorView4 = (PageIndicatorView) findViewById(R.id.iv_banner_indicator);
            if (indicatorView4 != null) {
                indicatorView4.setVisibility(View.GONE);
            }
        }
        BannerView bannerView2 = (BannerView) findViewById(R.id.banner_view);
        if (bannerView2 != null) {
            bannerView2.setVisibility(View.VISIBLE);
            bannerView2.setData(list);
        }
    }

    @Override // app.home.tabs.HomeFeedView
    public void setTrickBottom(List<PromoItem> list) {
        if (!FeatureFlags.config.isTrickEnabled()) {
            ImageView imageView = (ImageView) findViewById(R.id.iv_trick_bottom_image_view);
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            return;
        }
        loadTrickImage((ImageView) findViewById(R.id.iv_trick_bottom_image_view), list, Res.xorDesc(""));
    }

    @Override // app.home.tabs.HomeFeedView
    public void setRefreshEnabled(boolean z) {
        VerticalSwipeRefreshLayout verticalSwipeRefreshLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.refresh_layout);
        if (verticalSwipeRefreshLayout == null) {
            return;
        }
        verticalSwipeRefreshLayout.setEnabled(z);
    }

    @Override // app.home.tabs.HomeFeedView
    public void setTopCards(List<PromoItem> list) {
        if (list == null || list.isEmpty() || list.size() < 2) {
            TemplateTopCardLayout templateTopCardLayout = (TemplateTopCardLayout) findViewById(R.id.template_top_card_view);
            if (templateTopCardLayout != null) {
                templateTopCardLayout.setVisibility(View.GONE);
                return;
            }
            return;
        }
        List<PromoItem> subList = list.size() == 2 ? list : list.subList(0, 2);
        int size = subList.size() - 1;
        if (size >= 0) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                ItemTracker.INSTANCE.trackItem(subList.get(i), i, Res.xorDesc(""));
                if (i2 > size) {
                    break;
                }
                i = i2;
            }
        }
        TemplateTopCardLayout templateTopCardLayout2 = (TemplateTopCardLayout) findViewById(R.id.template_top_card_view);
        if (templateTopCardLayout2 != null) {
            templateTopCardLayout2.setVisibility(View.VISIBLE);
            Context context = getContext();
            templateTopCardLayout2.bind(context, subList);
        }
    }

    @Override // app.home.tabs.HomeFeedView
    public void updateBannerIndicator(int i, Integer num) {
        if (num != null && 16 == num.intValue()) {
            PageIndicatorView indicatorView = (PageIndicatorView) findViewById(R.id.iv_banner_indicator);
            if (indicatorView != null) {
                indicatorView.setVisibility(8);
                return;
            }
            return;
        }
        PageIndicatorView indicatorView2 = (PageIndicatorView) findViewById(R.id.iv_banner_indicator);
        if (indicatorView2 != null) {
            indicatorView2.setVisibility(0);
        }
        PageIndicatorView indicatorView3 = (PageIndicatorView) findViewById(R.id.iv_banner_indicator);
        if (indicatorView3 != null) {
            indicatorView3.onPageSelected(i);
        }
    }

    @Override // app.home.tabs.HomeFeedView
    public void refreshCurrentFragment() {
        List<Fragment> fragments = getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_template);
        int i2 = viewPager == null ? 0 : viewPager.getCurrentItem();
        List<Fragment> fragments2 = getFragments();
        int i3 = fragments2 == null ? 0 : fragments2.size();
        if (i2 > i3) {
            return;
        }
        List<Fragment> fragments3 = getFragments();
        Fragment fragment = fragments3 == null ? null : CollectionsKt.getOrNull(fragments3, i2);
        if (fragment == null) {
            return;
        }
        if (fragment instanceof FeedListFragment) {
            ((FeedListFragment) fragment).refreshFeed();
        } else if (fragment instanceof TemplateFeedFragment) {
            ((TemplateFeedFragment) fragment).reloadData();
        } else if (fragment instanceof AdSettings) {
            ((AdSettings) fragment).refresh();
        }
    }
}
