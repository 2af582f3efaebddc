/*
 * Supplies the main pager's pages by key and relays the home page's crop sub-menu state back to
 * the tab bar. createFragment maps "mine" to RecordsFragment, "discovery" to TabsFragment, and any
 * other key, including "home", to a HomeFragment whose change listener calls onHomeStateChanged
 * with the host fragment. That method stores the flag through MainTabFragment's accessors and
 * restyles tab 1.
 */
package app.attribution;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;

import app.share.NoScrollViewPager;
import ads.banner.VipOrderPagerAdapter;
import platform.ui.core.feature.home.HomeFragment;
import app.camera.tabs.RecordsFragment;
import app.camera.tabs.TabsFragment;
import app.common.util.AppInfoFacade;
import kotlin.jvm.internal.Intrinsics;

public final class MainTabPagerAdapter extends VipOrderPagerAdapter {
    /**
     * The MainTabFragment whose tab views onHomeStateChanged edits.
     */
    public final MainTabFragment host;

    public MainTabPagerAdapter(MainTabFragment mainTabFragment, ArrayList<String> list, FragmentManager childFragmentManager) {
        super(list, childFragmentManager);
        this.host = mainTabFragment;
    }

    @Override
    public Fragment createFragment(String str) {
        Fragment baseFragment;
        if (Intrinsics.areEqual(str, "mine")) {
            baseFragment = new RecordsFragment();
        } else if (Intrinsics.areEqual(str, "discovery")) {
            baseFragment = new TabsFragment();
        } else {
            // Intrinsics.areEqual is null-safe, so a null key also lands here and gets a
            // HomeFragment.
            HomeFragment homeFragment = new HomeFragment();
            baseFragment = homeFragment;
            final MainTabFragment mainTabFragment = host;
            homeFragment.setOnChangeListener(cropSubMenu -> onHomeStateChanged(mainTabFragment, cropSubMenu));
        }
        return baseFragment;
    }

    // Called by the home fragment; updates the first tab's icon, title and text color.
    public static final void onHomeStateChanged(MainTabFragment mainTabFragment, boolean cropSubMenu) {
        MainTabFragment.setCropSubMenu(mainTabFragment, cropSubMenu);
        // The flag picks the icon and label: a4w with cp while set, otherwise i0 with zg, the pair
        // selectTab3 and selectTab4 also restore.
        if (MainTabFragment.getCropSubMenu(mainTabFragment)) {
            ((ImageView) mainTabFragment.getView().findViewById(R.id.iv_tab_1)).setImageResource(R.drawable.a4w);
            ((TextView) mainTabFragment.getView().findViewById(R.id.tv_tab_1)).setText(R.string.cp);
        } else {
            ((ImageView) mainTabFragment.getView().findViewById(R.id.iv_tab_1)).setImageResource(R.drawable.i0);
            ((TextView) mainTabFragment.getView().findViewById(R.id.tv_tab_1)).setText(R.string.zg);
        }
        // The label is colored g5 only while the pager is on page 0, so a state change while
        // another page is shown keeps the unselected color g6.
        if (((NoScrollViewPager) mainTabFragment.getView().findViewById(R.id.main_view_pager)).getCurrentItem() == 0) {
            ((TextView) mainTabFragment.getView().findViewById(R.id.tv_tab_1)).setTextColor(ContextCompat.getColor(AppInfoFacade.getContext(), R.color.g5));
        } else {
            ((TextView) mainTabFragment.getView().findViewById(R.id.tv_tab_1)).setTextColor(ContextCompat.getColor(AppInfoFacade.getContext(), R.color.g6));
        }
    }
}
