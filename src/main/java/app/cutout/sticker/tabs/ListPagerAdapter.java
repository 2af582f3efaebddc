/*
 * Supplies a caller-supplied list of product list fragments to a ViewPager. Each list entry is one
 * page, and the same instance is returned for its position.
 */
package app.cutout.sticker.tabs;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ListPagerAdapter extends FragmentStatePagerAdapter {
    public final List<ProductListFragment> fragments;

    public ListPagerAdapter(@NonNull FragmentManager fm, List<ProductListFragment> fragments) {
        // With this behavior, pages off screen stay at STARTED and only the shown page reaches
        // RESUMED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
