package app.core.ui.home.template.feed.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pager adapter over a fixed list of fragments held by reference, so changes to the list show
 * through getCount.
 */
public final class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<Fragment> fragments;

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = CollectionsKt.getOrNull(this.fragments, position);
        // If no fragment comes back for the position, another value derived from the list is used,
        // so the pager still gets a fragment.
        return fragment == null ? CollectionsKt.first(this.fragments) : fragment;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Saved pager state is ignored.
    }

    public FragmentListPagerAdapter(ArrayList<Fragment> fragments, FragmentManager fm) {
        // Mode 1 keeps only the current page resumed.
        super(fm, 1);
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        Intrinsics.checkNotNullParameter(fm, "fm");
        this.fragments = fragments;
    }
}
