/*
 * Runs a bottom-tab screen over a pager of up to three pages: home, an optional discovery page and
 * a mine page. onViewCreated reads two flags first. Then initViews wires the tab clicks and sets
 * tab visibility and shutter labels, and setupViewPager builds the page list and adapter, so both
 * flags must be set before either runs. Clicks and the onTabShown/onTabResume callbacks move the
 * pager with setCurrentItem, recolor the tabs through the selectTab methods and, where needed,
 * refresh the page found under the adapter's "home" key. mCropSubMenu is shared with
 * MainTabPagerAdapter, which updates it from the home page, and each click that passes the guard
 * is also reported as an analytics event.
 */
package app.attribution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;

import app.share.CameraActivity;
import app.share.NoScrollViewPager;
import app.camera.core.EditorApps;
import app.camera.CameraPrefs;
import app.camera.ClickGuard;
import app.config4.FeatureConfig;
import app.camera.core.Analytics;
import ads.banner.VipOrderPagerAdapter;
import app.card.widget.FeatureFlags;
import platform.ui.core.feature.home.HomeFragment;
import platform.utils.core.ActivityUtil;

/**
 * Registers itself as the click listener for all five tab views in initViews, so onClick
 * dispatches on the view id.
 */
public final class MainTabFragment extends MainFragment implements View.OnClickListener {
    public FrameLayout container;
    public TextView titleText;
    /**
     * Read from FeatureFlags.isAdAndPager in onViewCreated. When true, the pages are home,
     * discovery and mine, and tabs 2 and 3 are shown. When false, the pages are home and mine,
     * tabs 2 and 3 are gone, and the mine page moves from index 2 to index 1.
     */
    public boolean shadowBitmap;
    /**
     * Read from CameraPrefs in onViewCreated. It swaps the roles of the shutter tab and tab 2, one
     * opening the camera and the other the cutout flow, and initViews labels them to match.
     */
    public boolean cameraEnabled;
    /**
     * Created in setupViewPager and set back to null in onDestroy, which is why every lookup
     * through it checks for null first.
     */
    public VipOrderPagerAdapter pagerAdapter;
    /**
     * True while the home fragment reports its crop sub-menu state.
     * MainTabPagerAdapter.onHomeStateChanged sets it. When set, returning to page 0 also refreshes
     * the home fragment.
     */
    public boolean mCropSubMenu;

    /**
     * Static accessors that let MainTabPagerAdapter's home listener read and write mCropSubMenu.
     */
    public static final boolean getCropSubMenu(MainTabFragment fragment) {
        return fragment.mCropSubMenu;
    }

    public static final void setCropSubMenu(MainTabFragment fragment, boolean cropSubMenu) {
        fragment.mCropSubMenu = cropSubMenu;
    }

    // Posted with a delay from onTabShown: moves to the second page and highlights its tab.
    public static final void onTabShownDelayed(MainTabFragment owner) {
        // The runnable fires 1000 ms after posting, by which time the view may be gone; without
        // this check findViewById would be called on null.
        if (owner.getView() == null) {
            return;
        }
        ((NoScrollViewPager) owner.getView().findViewById(R.id.main_view_pager)).setCurrentItem(1, false);
        // The adapter is null after onDestroy, and getFragment may return a fragment of another
        // type, so both cases skip the refresh.
        Fragment homeFragment = owner.pagerAdapter == null ? null : owner.pagerAdapter.getFragment("home");
        if (homeFragment instanceof HomeFragment) {
            ((HomeFragment) homeFragment).refresh();
        }
        // Page 1 is "discovery" when shadowBitmap is set and "mine" otherwise, so the matching
        // tab is highlighted.
        if (owner.shadowBitmap) {
            owner.selectTab3();
        } else {
            owner.selectTab4();
        }
    }

    // Posted with a delay from onTabResume: moves to the second page and highlights its tab.
    public static final void onTabResumeDelayed(MainTabFragment owner) {
        if (owner.getView() == null) {
            return;
        }
        ((NoScrollViewPager) owner.getView().findViewById(R.id.main_view_pager)).setCurrentItem(1, false);
        // Unlike the non-delayed branch of onTabResume, the home page is refreshed here whatever
        // mCropSubMenu holds.
        Fragment homeFragment = owner.pagerAdapter == null ? null : owner.pagerAdapter.getFragment("home");
        if (homeFragment instanceof HomeFragment) {
            ((HomeFragment) homeFragment).refresh();
        }
        if (owner.shadowBitmap) {
            owner.selectTab3();
        } else {
            owner.selectTab4();
        }
    }

    /**
     * Expects getView() to already return rootView, which holds when it is called from
     * onViewCreated, because the method mixes rootView and getView() lookups.
     */
    public final void initViews(View rootView) {
        container = rootView.findViewById(R.id.afg);
        titleText = rootView.findViewById(R.id.asy);

        ((NoScrollViewPager) getView().findViewById(R.id.main_view_pager)).setNoScroll(true);
        
        ((LinearLayout)getView().findViewById(R.id.ll_tab_1)).setOnClickListener(this);
        ((LinearLayout)getView().findViewById(R.id.ll_tab_2)).setOnClickListener(this);
        ((LinearLayout)getView().findViewById(R.id.ll_tab_4)).setOnClickListener(this);
        ((LinearLayout)getView().findViewById(R.id.ll_tab_3)).setOnClickListener(this);
        ((LinearLayout)getView().findViewById(R.id.rl_shutter_tab)).setOnClickListener(this);

        // selectTab1 marks the home tab, then setupTab2 gives tab 2 its default icon and label.
        // The cameraEnabled branch below runs after both, so its icons and labels are the ones
        // that stay.
        selectTab1();
        setupTab2();
        ((LinearLayout)getView().findViewById(R.id.ll_tab_4)).setVisibility(View.VISIBLE);
        // Tabs 3 and 2 appear only with shadowBitmap, matching the discovery page that buildTabs
        // adds under the same flag; tab 4 is always shown.
        getView().findViewById(R.id.ll_tab_3).setVisibility(shadowBitmap ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.ll_tab_2).setVisibility(shadowBitmap ? View.VISIBLE : View.GONE);

        // The branches swap the labels: with cameraEnabled the shutter shows ao1 and tab 2 shows
        // ahc, otherwise the shutter shows ahc and tab 2 shows ao1. This matches the swapped click
        // targets in onClick. Each lookup is null-checked, so a view missing from the layout is
        // skipped.
        if (cameraEnabled) {
            ImageView shutterIcon = getView().findViewById(R.id.iv_shutter_icon);
            if (shutterIcon != null) {
                shutterIcon.setImageResource(R.drawable.adf);
            }
            TextView shutterTitle = getView().findViewById(R.id.tv_shutter_title);
            if (shutterTitle != null) {
                shutterTitle.setText(getString(R.string.ao1));
            }
            ImageView tabIcon = getView().findViewById(R.id.iv_tab_2);
            if (tabIcon != null) {
                tabIcon.setImageResource(R.drawable.a7r);
            }
            LinearLayout shutterTab = getView().findViewById(R.id.rl_shutter_tab);
            if (shutterTab != null) {
                shutterTab.setBackgroundResource(R.drawable.a54);
            }
            TextView tabTitle = getView().findViewById(R.id.tv_tab_2);
            if (tabTitle != null) {
                tabTitle.setText(R.string.ahc);
                tabTitle.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.g6));
            }
        } else {
            ImageView shutterIcon = getView().findViewById(R.id.iv_shutter_icon);
            if (shutterIcon != null) {
                shutterIcon.setImageResource(R.drawable.adg);
            }
            LinearLayout shutterTab = getView().findViewById(R.id.rl_shutter_tab);
            if (shutterTab != null) {
                shutterTab.setBackgroundResource(R.drawable.a54);
            }
            TextView shutterTitle = getView().findViewById(R.id.tv_shutter_title);
            if (shutterTitle != null) {
                shutterTitle.setText(getString(R.string.ahc));
            }
            ImageView tabIcon = getView().findViewById(R.id.iv_tab_2);
            if (tabIcon != null) {
                tabIcon.setImageResource(R.drawable.ade);
            }
            TextView tabTitle = getView().findViewById(R.id.tv_tab_2);
            if (tabTitle != null) {
                tabTitle.setText(R.string.ao1);
                tabTitle.setTextColor(ContextCompat.getColor(tabTitle.getContext(), R.color.g6));
            }
        }
    }

    /**
     * Must run after shadowBitmap is set, since buildTabs reads it. The adapter gets the child
     * fragment manager, so the pages are children of this fragment, and an offscreen limit of 1
     * keeps at most one page on each side of the current one.
     */
    private void setupViewPager() {
        ArrayList<String> tabList = buildTabs();
        pagerAdapter = new MainTabPagerAdapter(this, tabList, getChildFragmentManager());

        ((NoScrollViewPager) getView().findViewById(R.id.main_view_pager)).setOffscreenPageLimit(1);
        ((NoScrollViewPager) getView().findViewById(R.id.main_view_pager)).setAdapter(pagerAdapter);
        
        ((NoScrollViewPager) getView().findViewById(R.id.main_view_pager)).addOnPageChangeListener(new ItemSpacing());
    }

    /**
     * Marks only iv_tab_1 as selected, resets its icon to i0, and colors tv_tab_1 g5 and the other
     * labels g6. It leaves tv_tab_1's text as it is, unlike selectTab3 and selectTab4, which reset
     * it to zg.
     */
    public final void selectTab1() {
        ((ImageView) getView().findViewById(R.id.iv_tab_1)).setSelected(true);
        ((ImageView) getView().findViewById(R.id.iv_tab_2)).setSelected(false);
        ((ImageView) getView().findViewById(R.id.iv_tab_4)).setSelected(false);
        ((ImageView) getView().findViewById(R.id.iv_tab_3)).setSelected(false);
        
        ((ImageView) getView().findViewById(R.id.iv_tab_1)).setImageResource(R.drawable.i0);
        ((TextView) getView().findViewById(R.id.tv_tab_1)).setTextColor(
            ContextCompat.getColor(getView().findViewById(R.id.tv_tab_1).getContext(), R.color.g5));
        ((TextView) getView().findViewById(R.id.tv_tab_2)).setTextColor(
            ContextCompat.getColor(getView().findViewById(R.id.tv_tab_1).getContext(), R.color.g6));
        ((TextView) getView().findViewById(R.id.tv_tab_4)).setTextColor(
            ContextCompat.getColor(getView().findViewById(R.id.tv_tab_1).getContext(), R.color.g6));
        ((TextView) getView().findViewById(R.id.tv_tab_3)).setTextColor(
            ContextCompat.getColor(getView().findViewById(R.id.tv_tab_1).getContext(), R.color.g6));
        ((TextView) getView().findViewById(R.id.tv_tab_1)).setTextColor(
            ContextCompat.getColor(getView().findViewById(R.id.tv_tab_1).getContext(), R.color.g5));
        ((TextView) getView().findViewById(R.id.tv_tab_2)).setTextColor(
            ContextCompat.getColor(getView().findViewById(R.id.tv_tab_1).getContext(), R.color.g6));
        ((TextView) getView().findViewById(R.id.tv_tab_4)).setTextColor(
            ContextCompat.getColor(getView().findViewById(R.id.tv_tab_1).getContext(), R.color.g6));
    }

    /**
     * Highlights the discovery tab: iv_tab_3 is selected and tv_tab_3 is g5, the rest are g6. Tab
     * 1's icon and text go back to i0 and zg, the same pair onHomeStateChanged sets when the crop
     * sub-menu is off.
     */
    public final void selectTab3() {
        ((ImageView) getView().findViewById(R.id.iv_tab_1)).setSelected(false);
        ((ImageView) getView().findViewById(R.id.iv_tab_2)).setSelected(false);
        ((ImageView) getView().findViewById(R.id.iv_tab_4)).setSelected(false);
        ((ImageView) getView().findViewById(R.id.iv_tab_3)).setSelected(true);

        ((ImageView) getView().findViewById(R.id.iv_tab_1)).setImageResource(R.drawable.i0);
        ((TextView) getView().findViewById(R.id.tv_tab_1)).setText(R.string.zg);
        ((TextView) getView().findViewById(R.id.tv_tab_1)).setTextColor(
            ContextCompat.getColor(getView().findViewById(R.id.tv_tab_1).getContext(), R.color.g6));
        ((TextView) getView().findViewById(R.id.tv_tab_2)).setTextColor(
            ContextCompat.getColor(getView().findViewById(R.id.tv_tab_1).getContext(), R.color.g6));
        ((TextView) getView().findViewById(R.id.tv_tab_4)).setTextColor(
            ContextCompat.getColor(getView().findViewById(R.id.tv_tab_1).getContext(), R.color.g6));
        ((TextView) getView().findViewById(R.id.tv_tab_3)).setTextColor(
            ContextCompat.getColor(getView().findViewById(R.id.tv_tab_1).getContext(), R.color.g5));
    }

    /**
     * Same pattern as selectTab3, with tab 4 as the highlighted tab: only iv_tab_4 is selected and
     * only tv_tab_4 ends up g5.
     */
    public final void selectTab4() {
        ((ImageView) getView().findViewById(R.id.iv_tab_1)).setSelected(false);
        ((ImageView) getView().findViewById(R.id.iv_tab_2)).setSelected(false);
        ((ImageView) getView().findViewById(R.id.iv_tab_4)).setSelected(true);
        ((ImageView) getView().findViewById(R.id.iv_tab_3)).setSelected(false);

        ((ImageView) getView().findViewById(R.id.iv_tab_1)).setImageResource(R.drawable.i0);
        ((TextView) getView().findViewById(R.id.tv_tab_1)).setText(R.string.zg);
        ((TextView) getView().findViewById(R.id.tv_tab_1)).setTextColor(
            ContextCompat.getColor(getView().findViewById(R.id.tv_tab_1).getContext(), R.color.g6));
        ((TextView) getView().findViewById(R.id.tv_tab_2)).setTextColor(
            ContextCompat.getColor(getView().findViewById(R.id.tv_tab_1).getContext(), R.color.g6));
        ((TextView) getView().findViewById(R.id.tv_tab_4)).setTextColor(
            ContextCompat.getColor(getView().findViewById(R.id.tv_tab_1).getContext(), R.color.g5));
        ((TextView) getView().findViewById(R.id.tv_tab_1)).setTextColor(
            ContextCompat.getColor(getView().findViewById(R.id.tv_tab_1).getContext(), R.color.g6));
        ((TextView) getView().findViewById(R.id.tv_tab_2)).setTextColor(
            ContextCompat.getColor(getView().findViewById(R.id.tv_tab_1).getContext(), R.color.g6));
        ((TextView) getView().findViewById(R.id.tv_tab_4)).setTextColor(
            ContextCompat.getColor(getView().findViewById(R.id.tv_tab_1).getContext(), R.color.g5));
        ((TextView) getView().findViewById(R.id.tv_tab_3)).setTextColor(
            ContextCompat.getColor(getView().findViewById(R.id.tv_tab_1).getContext(), R.color.g6));
    }

    /**
     * Gives tab 2 the a7r icon and the ahc label in g6. initViews calls it before its
     * cameraEnabled branch, which replaces both icon and label when cameraEnabled is false.
     */
    public final void setupTab2() {
        ((ImageView) getView().findViewById(R.id.iv_tab_2)).setImageResource(R.drawable.a7r);
        ((TextView) getView().findViewById(R.id.tv_tab_2)).setText(R.string.ahc);
        ((TextView) getView().findViewById(R.id.tv_tab_2)).setTextColor(
            ContextCompat.getColor(getView().findViewById(R.id.tv_tab_2).getContext(), R.color.g6));
    }

    /**
     * Builds one home_page event from the clicked view id. tabType is "5" with shadowBitmap and
     * "3" without, and ids outside the switch, such as ll_tab_1, keep home_tab and value "1".
     * Example: with shadowBitmap true, ll_tab_4 gives wode_tab, type "5" and value "5"; with
     * shadowBitmap false and cameraEnabled true, the shutter gives camera_tab, type "3" and value
     * "2".
     */
    public final void reportTabClick(int tabId) {
        String tabName = "home_tab";
        String tabType = shadowBitmap ? "5" : "3";
        String tabValue = "1";
        
        switch (tabId) {
            case R.id.rl_shutter_tab:
                tabValue = shadowBitmap ? "3" : "2";
                // Tab names follow what the view opens: the shutter opens the camera only with
                // cameraEnabled, and tab 2 does the opposite, as in onClick.
                tabName = cameraEnabled ? "camera_tab" : "cutout_tab";
                break;
            case R.id.ll_tab_2:
                tabValue = "2";
                tabName = cameraEnabled ? "cutout_tab" : "camera_tab";
                break;
            case R.id.ll_tab_3:
                tabValue = "4";
                tabName = "faxian_tab";
                break;
            case R.id.ll_tab_4:
                tabValue = shadowBitmap ? "5" : "3";
                tabName = "wode_tab";
                break;
            default:
                break;
        }
        
        Analytics.reportEvent("home_page", null, null, tabName, null, null, tabType, null, null, null, tabValue, null, null, null, null, null, null, 129974, null);
    }

    /**
     * The list order is the page order the pager uses: ["home", "discovery", "mine"] with
     * shadowBitmap, otherwise ["home", "mine"]. That is why tab 4 selects page 2 or 1, and why
     * page 1 in the delayed callbacks means discovery or mine. As a side effect it also makes the
     * bottom bar visible.
     */
    public final ArrayList<String> buildTabs() {
        ArrayList<String> tabList = new ArrayList<>();
        tabList.add("home");
        if (shadowBitmap) {
            tabList.add("discovery");
        }
        tabList.add("mine");
        ((LinearLayout) getView().findViewById(R.id.bottom_nav_view)).setVisibility(View.VISIBLE);
        return tabList;
    }

    @Override
    public void onTabShown() {
        // With both flags on, the jump to page 1 runs after 1000 ms through the tab-4 view's
        // queue. The runnable does nothing if the view no longer exists when it fires.
        if (FeatureConfig.isInterstitialAdOn() && FeatureFlags.INSTANCE.isTabEnabled()) {
            ((LinearLayout) getView().findViewById(R.id.ll_tab_4)).postDelayed(() -> onTabShownDelayed(this), 1000L);
        } else {
            ((NoScrollViewPager) getView().findViewById(R.id.main_view_pager)).setCurrentItem(0, false);
            // Refreshes the home page only while mCropSubMenu is set; selectTab1 then highlights
            // tab 1 in either case.
            if (mCropSubMenu) {
                Fragment homeFragment = pagerAdapter == null ? null : pagerAdapter.getFragment("home");
                if (homeFragment instanceof HomeFragment) {
                    ((HomeFragment) homeFragment).refresh();
                }
            }
            selectTab1();
        }
    }

    @Override
    public void onTabResume() {
        // Same flow as onTabShown, but the delayed jump is gated by isSplashAdOn instead of
        // isInterstitialAdOn.
        if (FeatureConfig.isSplashAdOn() && FeatureFlags.INSTANCE.isTabEnabled()) {
            ((LinearLayout) getView().findViewById(R.id.ll_tab_4)).postDelayed(() -> onTabResumeDelayed(this), 1000L);
        } else {
            ((NoScrollViewPager) getView().findViewById(R.id.main_view_pager)).setCurrentItem(0, false);
            if (mCropSubMenu) {
                Fragment homeFragment = pagerAdapter == null ? null : pagerAdapter.getFragment("home");
                if (homeFragment instanceof HomeFragment) {
                    ((HomeFragment) homeFragment).refresh();
                }
            }
            selectTab1();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.at, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter, then clears the field, so later getFragment lookups see null. The
        // pager's adapter is detached only if the view still exists at this point.
        if (pagerAdapter != null) {
            pagerAdapter.release();
        }
        pagerAdapter = null;
        View rootView = getView();
        ViewPager viewPager = rootView == null ? null : (NoScrollViewPager) rootView.findViewById(R.id.main_view_pager);
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The shutter follows the camera switch of the settings page, and the discovery tab
        // shows when the ad system is on with its wallpaper pages or the VIP tip.
        cameraEnabled = CameraPrefs.getInstance().isCameraEnabled();
        shadowBitmap = FeatureFlags.INSTANCE.isAdAndPager();
        // Both flags are read before initViews and setupViewPager, since those methods use them
        // for tab visibility, labels and the page list. super.onViewCreated runs last, after the
        // pager has its adapter.
        initViews(view);
        setupViewPager();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // A false result from ClickGuard.check() drops the click entirely, including the analytics
        // report at the end.
        if (!ClickGuard.check()) {
            return;
        }
        
        switch (v.getId()) {
            case R.id.ll_tab_1: {
                ((NoScrollViewPager) getView().findViewById(R.id.main_view_pager)).setCurrentItem(0, false);
                selectTab1();
                // Home is refreshed only while mCropSubMenu is set, and then hidden in every case
                // through a second lookup of the same key.
                if (mCropSubMenu) {
                    Fragment fragment = pagerAdapter == null ? null : pagerAdapter.getFragment("home");
                    if (fragment instanceof HomeFragment) {
                        ((HomeFragment) fragment).refresh();
                    }
                }
                Fragment homeFragment = pagerAdapter == null ? null : pagerAdapter.getFragment("home");
                if (homeFragment instanceof HomeFragment) {
                    ((HomeFragment) homeFragment).hide();
                }
                // Tab 1 passes the NIPAI check to configure and setFlag, while tab 3 below passes
                // true to both; each sets a white bar color before apply().
                ActivityUtil barUtil = ActivityUtil.from(this);
                barUtil.configure(EditorApps.containsCameraApp(EditorApps.EditorApp.NIPAI));
                barUtil.setFlag(EditorApps.containsCameraApp(EditorApps.EditorApp.NIPAI));
                barUtil.setBarColor(org.lorvaria.mediation.ssp.R.color.white);
                barUtil.apply();
                break;
            }
            case R.id.ll_tab_2:
                if (cameraEnabled) {
                    // With cameraEnabled, tab 2 is the cutout tab and opens the cutout picker.
                    // Otherwise it opens the camera, mirroring the shutter tab below.
                    toCutout();
                } else {
                    CameraActivity.start(v.getContext(), "home", true, false);
                }
                break;
            // Page 1 is discovery here, since tab 3 is only visible when shadowBitmap puts
            // discovery at index 1.
            case R.id.ll_tab_3: {
                ((NoScrollViewPager) getView().findViewById(R.id.main_view_pager)).setCurrentItem(1, false);
                Fragment fragment = pagerAdapter == null ? null : pagerAdapter.getFragment("home");
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).refresh();
                }
                selectTab3();
                ActivityUtil barUtil = ActivityUtil.from(this);
                barUtil.configure(true);
                barUtil.setFlag(true);
                barUtil.setBarColor(org.lorvaria.mediation.ssp.R.color.white);
                barUtil.apply();
                break;
            }
            // Mine sits at index 2 when the discovery page exists and at index 1 without it,
            // following the order from buildTabs.
            case R.id.ll_tab_4: {
                ((NoScrollViewPager) getView().findViewById(R.id.main_view_pager)).setCurrentItem(shadowBitmap ? 2 : 1, false);
                Fragment fragment = pagerAdapter == null ? null : pagerAdapter.getFragment("home");
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).refresh();
                }
                selectTab4();
                break;
            }
            case R.id.rl_shutter_tab:
                // Without cameraEnabled the shutter opens the cutout flow with the "new_guide"
                // argument, whereas tab 2 calls toCutout with none.
                if (!cameraEnabled) {
                    toCutout("new_guide");
                } else {
                    CameraActivity.start(v.getContext(), "home", true, false);
                }
                break;
            default:
                break;
        }
        // Runs for every click that passed the guard, after navigation; ids not in
        // reportTabClick's switch are reported as home_tab.
        reportTabClick(v.getId());
    }
}
