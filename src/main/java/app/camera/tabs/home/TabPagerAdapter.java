/*
 * Supplies a list of fragments to a ViewPager through the state-saving pager adapter, and sends
 * reset, update, refresh and selection calls to those fragments that implement TabFragment. Every
 * broadcast skips fragments that do not implement it. The list is kept by reference rather than
 * copied, so getCount and getItem read its current contents on each call.
 */
package app.camera.tabs.home;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import app.feature.camera.view.menu.panel.tabs.panel.TabFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * getItem indexes this list directly, so a position outside 0 to size-1 makes a standard list
     * throw IndexOutOfBoundsException.
     */
    public List<Fragment> fragments;

    public TabPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // Saved pager state is ignored.
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Clears each TabFragment by passing position -1 and an empty parameter.
     */
    public void resetAll() {
        for (Fragment fragment : fragments) {
            if (fragment instanceof TabFragment) {
                ((TabFragment) fragment).update(-1, "");
            }
        }
    }

    /**
     * Works like resetAll but leaves the fragment at position untouched. The comparison is by
     * identity, so another entry holding that same instance is skipped too.
     */
    public void resetOthers(int position) {
        Fragment item = getItem(position);
        for (Fragment fragment : fragments) {
            if (fragment == item) {
                continue;
            }
            if (fragment instanceof TabFragment) {
                ((TabFragment) fragment).update(-1, "");
            }
        }
    }

    public void updateFragments(int position, String param) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof TabFragment) {
                ((TabFragment) fragment).update(position, param);
            }
        }
    }

    public void refreshAll() {
        for (Fragment fragment : fragments) {
            if (fragment instanceof TabFragment) {
                ((TabFragment) fragment).refresh();
            }
        }
    }

    /**
     * Only the fragment at this position is notified, and a page that is not a TabFragment gets no
     * call.
     */
    public void notifyPageSelected(int position) {
        Fragment item = getItem(position);
        if (item instanceof TabFragment) {
            ((TabFragment) item).onSelected();
        }
    }
}
