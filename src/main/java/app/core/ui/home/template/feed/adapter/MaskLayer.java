package app.core.ui.home.template.feed.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2;
import u930u945u947.u930u945u947.u930u947u92eu93eu93eu92fu930u948u915_2;

/**
 * Pager adapter over a fixed list of fragments held by reference, so changes to the list show
 * through getCount.
 */
public final class MaskLayer extends FragmentStatePagerAdapter {
    public final ArrayList<Fragment> fragments;

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = u930u947u92eu93eu93eu92fu930u948u915_2.कमावरम(this.fragments, position);
        // If no fragment comes back for the position, another value derived from the list is used,
        // so the pager still gets a fragment.
        return fragment == null ? u930u947u92eu93eu93eu92fu930u948u915_2.मा(this.fragments) : fragment;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Saved pager state is ignored.
    }

    public MaskLayer(ArrayList<Fragment> fragments, FragmentManager fm) {
        // Mode 1 keeps only the current page resumed.
        super(fm, 1);
        u930u935_2.वमे(fragments, "fragments");
        u930u935_2.वमे(fm, "fm");
        this.fragments = fragments;
    }
}
