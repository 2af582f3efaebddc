package app.home.core.template.page.view.main.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.filter.camera.lite.R;
import com.google.android.material.appbar.AppBarLayout;
import com.bramerel.edit.free.template.TemplateTopCardLayout;
import com.bramerel.edit.free.template.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import widget.PageIndicator;
import app.share.WrapHeightViewPager;

import ads.banner.AdListHolder;
import app.card.widget.FeatureFlags;
import app.home.core.template.feature.TemplateListFragment;
import app.home.core.template.fragment.HomeTabFragment;
import app.home.tabs.HomeFeedView;
import app.home.tabs.AdViewFactory;
import app.home.tabs.AdLayoutFactory;
import app.home.tabs.BaseAdView;
import app.ui.gallery.CategoryPagerAdapter;
import app.ui.theme.ThemeStyles;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ad.util.DisplayUtils;
import app.camera.core.StringDecoder;
import app.stats.bridge.EventReportKt;
import app.camera.core.common.indicator.base.view.IndicatorBaseView;
import app.camera.core.feed.fragment.template.TemplateFeedFragment;
import app.cutout.template.data.TemplateRepository;
import app.camera.core.common.feed.report.CardReporter;
import app.config4.FeatureConfig;
import app.feed.moment.ui.bean.TagInfo;
import app.camera.core.common.bean.HomeBanner;
import app.promotion.core.data.model.banner.BannerInfo;

/**
 * 首页视图，包含顶部导航、主图
 */
public final class AdConfig extends HomeFeedView {
    @Override
    public void setAdSupported(boolean visibility) {
 
    }

    @Override
    public void setMessageVisible(boolean visibility) {
 
    }

    @Override
    public void setTabClassifyVisible(boolean visibility) {
        RecyclerView tabRecyclerView = (RecyclerView) findViewById(R.id.rv_tab_Classify);
        if(tabRecyclerView != null) {
            tabRecyclerView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void resumeTabs() {
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        if(appBarLayout != null) {
            appBarLayout.setExpanded(true);
        }
    }

    public final void addBannerView() {
        if (!FeatureFlags.flags.isEnabled()) {
            return;
        }

        Context context = this.getContext();
        this.setBannerView(AdViewFactory.create(context));
        BaseAdView baseAdView = getBannerView();
        if (baseAdView == null) {
            return;
        }

        FrameLayout mLlBannerContainer = (FrameLayout) findViewById(R.id.banner_view);
        if( mLlBannerContainer != null) {
            mLlBannerContainer.addView(baseAdView);
        }
    }

    @Override
    public void onTagPageSelected(int position) {
        IndicatorBaseView indicator = (PageIndicator) findViewById(R.id.iv_category_tag_indicator);
        if(indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    @Override
    public void setCurrentPage(int position) {
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_template);
        if(viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void showPlayList(List<BannerInfo> dataList) {
        if(dataList == null || dataList.isEmpty()) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_play);
            if(recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_play);
            if(recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            
            BaseRecyclerAdapter adapter = this.getMPlayAdapter();
            if(adapter != null) {
                adapter.setItems(dataList);
            }
            
            EventReportKt.reportEvent(StringDecoder.decode(""), null, StringDecoder.decode(""), null, null, StringDecoder.decode(""), null, null, null, null, null, 2010, null);
        }
    }

    @Override
    public void showAdTags(List<AdListHolder> list) {
        if(list == null || list.isEmpty() || !FeatureFlags.flags.isTagEnabled()) {
            LinearLayout doubleLineTagsContainer = (LinearLayout) findViewById(R.id.ll_tag_nd_container);
            if(doubleLineTagsContainer != null) {
                doubleLineTagsContainer.setVisibility(View.GONE);
            }
            return;
        }
        
        EventReportKt.reportEvent(StringDecoder.decode(""), null, StringDecoder.decode(""), null, null, StringDecoder.decode(""), null, null, StringDecoder.decode(""), null, null, 1754, null);
        
        LinearLayout doubleLineTagsContainer = (LinearLayout) findViewById(R.id.ll_tag_nd_container);
        if(doubleLineTagsContainer != null) {
            doubleLineTagsContainer.setVisibility(View.VISIBLE);
        }

        CategoryPagerAdapter adapter = new CategoryPagerAdapter(false, list, null, 4, null);
        ViewPager doubleLineTagsViewPager = (WrapHeightViewPager) findViewById(R.id.double_line_tag_view_pager);
        if(doubleLineTagsViewPager != null) {
            doubleLineTagsViewPager.setAdapter(adapter);
        }

        PageIndicator indicator = (PageIndicator) findViewById(R.id.iv_category_tag_indicator);
        if(indicator != null) {
            indicator.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);
        }

        if(list.size() > 1) {
            PageIndicator indicatorView = (PageIndicator) findViewById(R.id.iv_category_tag_indicator);
            if(indicatorView != null) {
                indicatorView.getIndicatorOptions().setPageCount(list.size());
                indicatorView.refresh();
                indicatorView.onPageSelected(0);
            }
        }
    }

    @Override
    public void setHomeTags(List<TagInfo> homeTags) {
        if(homeTags == null || homeTags.isEmpty()) {
            return;
        }

        this.setMChangesCount(TemplateRepository.instance.getChangesCount());

        Collection currentTags = this.getMHomeTagList();
        if(currentTags == null || currentTags.isEmpty()) {
            this.setMHomeTagList(homeTags);
        }

        this.bindViewPager((ViewPager) findViewById(R.id.vp_template));

        this.bindTabRecycler((RecyclerView) findViewById(R.id.rv_tab_Classify));
    }

    @Override
    public void pauseBannerAd() {
        BaseAdView baseAdView = getBannerView();
        if(baseAdView != null) {
            baseAdView.pause();
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        SwipeRefreshLayout refreshLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.refresh_layout);
        if(refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    @Override
    public void onBannerPageSelected(int position, Integer total) {
        IndicatorBaseView indicator = (PageIndicator) findViewById(R.id.iv_banner_indicator);
        if(indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    @Override
    public void refreshCurrentFragment() {
        ArrayList<Fragment> fragments = this.getFragments();
        if(fragments == null || fragments.isEmpty()) {
            return;
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_template);
        int currentItem = viewPager != null ? viewPager.getCurrentItem() : 0;

        ArrayList<Fragment> fragmentList = this.getFragments();
        int maxIndex = fragmentList != null ? fragmentList.size() : 0;

        if(currentItem > maxIndex) {
            return;
        }

        ArrayList<Fragment> fragmentList2 = this.getFragments();
        Fragment fragment = fragmentList2 != null ? (Fragment) CollectionsKt.getOrNull(fragmentList2, currentItem) : null;

        if(fragment == null) {
            return;
        }

        if(fragment instanceof TemplateFeedFragment) {
            ((TemplateFeedFragment) fragment).refreshFeed();
        } else if(fragment instanceof TemplateListFragment) {
            ((TemplateListFragment) fragment).reload();
        } else if(fragment instanceof HomeTabFragment) {
            ((HomeTabFragment) fragment).refreshFeed();
        }
    }

    @Override
    public void scrollTabToPosition(int position) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_tab_Classify);
        if(recyclerView != null) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void resumeBannerAd() {
        BaseAdView baseAdView = getBannerView();
        if(baseAdView != null) {
            baseAdView.resume();
        }
    }

    @Override
    public void showTrickTop(List<BannerInfo> dataList) {
        if(!FeatureFlags.flags.isTrickEnabled()) {
            ImageView trickTopImageView = (ImageView) findViewById(R.id.iv_trick_top_image_view);
            if(trickTopImageView != null) {
                trickTopImageView.setVisibility(View.GONE);
            }
            return;
        }
        
        ImageView trickTopImageView = (ImageView) findViewById(R.id.iv_trick_top_image_view);
        this.loadTrickImage(trickTopImageView, dataList, StringDecoder.decode(""));
    }

    @Override
    public void updateBanner(List<HomeBanner> tags) {
        if(tags == null || tags.isEmpty() || !FeatureFlags.flags.isEnabled()) {
            FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.banner_view);
            if(bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }

            FrameLayout indicatorContainer = (FrameLayout) findViewById(R.id.fl_indicate_container);
            if(indicatorContainer != null) {
                indicatorContainer.setVisibility(View.GONE);
            }

            View spaceView = findViewById(R.id.v_banner_space);
            if(spaceView != null) {
                spaceView.setVisibility(View.GONE);
            }

            View titleBarBg = findViewById(R.id.v_title_bar_bg);
            if(titleBarBg != null) {
                titleBarBg.setAlpha(1f);
            }

            ImageView homeSettingIcon = (ImageView) findViewById(R.id.template_home_setting);
            if(homeSettingIcon != null) {
                homeSettingIcon.setImageResource(com.lanvorio.mmcameracts.R.drawable.au4);
            }

            ImageView naviIcon = (ImageView) findViewById(R.id.iv_navi_icon);
            if(naviIcon != null) {
                naviIcon.setImageResource(com.lanvorio.mmcameracts.R.drawable.au2);
            }
        } else {
            FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.banner_view);
            if(bannerContainer != null) {
                bannerContainer.setVisibility(View.VISIBLE);
            }

            View spaceView = findViewById(R.id.v_banner_space);
            if(spaceView != null) {
                spaceView.setVisibility(View.GONE);
            }

            View titleBarBg = findViewById(R.id.v_title_bar_bg);
            if(titleBarBg != null) {
                titleBarBg.setAlpha(0f);
            }

            ImageView homeSettingIcon = (ImageView) findViewById(R.id.template_home_setting);
            if(homeSettingIcon != null) {
                homeSettingIcon.setImageResource(com.lanvorio.mmcameracts.R.drawable.au4);
            }

            ImageView naviIcon = (ImageView) findViewById(R.id.iv_navi_icon);
            if(naviIcon != null) {
                naviIcon.setImageResource(com.lanvorio.mmcameracts.R.drawable.au1);
            }

            if(tags.size() > 1 && AdLayoutFactory.isPhone()) {
                FrameLayout indicatorContainer = (FrameLayout) findViewById(R.id.fl_indicate_container);
                if(indicatorContainer != null) {
                    indicatorContainer.setVisibility(View.VISIBLE);
                }

                PageIndicator indicator = (PageIndicator) findViewById(R.id.iv_banner_indicator);
                if(indicator != null) {
                    indicator.getIndicatorOptions().setPageCount(tags.size());
                    indicator.refresh();
                    indicator.onPageSelected(0);
                }
            } else {
                FrameLayout indicatorContainer = (FrameLayout) findViewById(R.id.fl_indicate_container);
                if(indicatorContainer != null) {
                    indicatorContainer.setVisibility(View.GONE);
                }
            }

            BaseAdView baseAdView = getBannerView();
            if(baseAdView != null) {
                baseAdView.setVisibility(View.VISIBLE);
                baseAdView.setData(tags);
            }
        }
    }

    @Override
    public void showTrickBottom(List<BannerInfo> dataList) {
        if(!FeatureFlags.flags.isTrickEnabled()) {
            ImageView trickBottomImageView = (ImageView) findViewById(R.id.iv_trick_bottom_image_view);
            if(trickBottomImageView != null) {
                trickBottomImageView.setVisibility(View.GONE);
            }
            return;
        }
        
        ImageView trickBottomImageView = (ImageView) findViewById(R.id.iv_trick_bottom_image_view);
        this.loadTrickImage(trickBottomImageView, dataList, StringDecoder.decode(""));
    }

    public void hideBannerSpace() {
        View spaceView = findViewById(R.id.v_banner_space);
        if(spaceView != null) {
            spaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTopCard(List<BannerInfo> dataList) {
        if(dataList == null || dataList.isEmpty() || dataList.size() < 2) {
            TemplateTopCardLayout topCardView = (TemplateTopCardLayout) findViewById(R.id.template_top_card_view);
            if(topCardView != null) {
                topCardView.setVisibility(View.GONE);
            }
            return;
        }
        
        List<BannerInfo> displayList = dataList.size() == 2 ? dataList : dataList.subList(0, 2);
        int idx = 0;
        int lastIdx = displayList.size() - 1;
        if(lastIdx >= 0) {
            do {
                int i = idx;
                ++idx;
                CardReporter.instance.reportCardShow(displayList.get(i), i, StringDecoder.decode(""));
            } while(idx <= lastIdx);
        }

        TemplateTopCardLayout topCardView = (TemplateTopCardLayout) findViewById(R.id.template_top_card_view);
        if(topCardView != null) {
            topCardView.setVisibility(View.VISIBLE);
            Context context = getContext();
            topCardView.bind(context, displayList);
        }
    }

    public AdConfig(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.setFeedNewTagEnable(FeatureConfig.isSubscriptionHidden());
        this.setBannerHeight((int) DisplayUtils.getScreenWidth(context) / 2);

        LayoutInflater.from(context).inflate(com.lanvorio.mmcameracts.R.layout.v2, this);

        this.addBannerView();

        FrameLayout indicatorContainer = (FrameLayout) findViewById(R.id.fl_indicate_container);
        if(indicatorContainer != null) {
            indicatorContainer.setVisibility(FeatureFlags.flags.isEnabled() && AdLayoutFactory.isPhone() ? View.VISIBLE : View.GONE);
        }

        this.setupTabRecycler((RecyclerView) findViewById(R.id.rv_tab_Classify));

        this.setupSettingIcon((ImageView) findViewById(R.id.template_home_setting));

        setupTagPager((WrapHeightViewPager) findViewById(R.id.double_line_tag_view_pager));

        setupRefresh((VerticalSwipeRefreshLayout) findViewById(R.id.refresh_layout));

        setupAppBar((AppBarLayout) findViewById(R.id.app_bar_layout));

        setupPlayList((RecyclerView) findViewById(R.id.rv_play));

        PageIndicator bannerIndicator = (PageIndicator) findViewById(R.id.iv_banner_indicator);
        if(bannerIndicator != null) {
            bannerIndicator.setIndicatorOptions(ThemeStyles.createIndicatorOptions(context, false, 2, null));
        }

        PageIndicator categoryIndicator = (PageIndicator) findViewById(R.id.iv_category_tag_indicator);
        if(categoryIndicator != null) {
            categoryIndicator.setIndicatorOptions(ThemeStyles.createIndicatorOptions(context, false, 2, null));
        }

        this.hideBannerSpace();
    }

    // 默认参数构造：mask 中置位的参数使用默认值
    public AdConfig(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }
}
