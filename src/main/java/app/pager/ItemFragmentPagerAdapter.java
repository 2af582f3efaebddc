/*
 * Supplies one wallpaper page fragment per label to a view pager and caches each fragment by label
 * id. getItem reuses a cached fragment or builds one, destroyItem drops destroyed pages from the
 * cache, and getFragment returns a live page by id.
 */
package app.pager;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.List;

import app.wallpaper.common.module.pager.ui.WallpaperTypePageFragment;
import app.report.entity.Label;

import kotlin.collections.CollectionsKt;

public final class ItemFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public final List<Label> labels;
    public final int type;
    /**
     * Keyed by label id, so labels sharing an id share one fragment.
     */
    public final HashMap<Integer, Fragment> fragments;
    public ItemFragmentPagerAdapter(List<Label> list, FragmentManager fragmentManager, int type) {
        // Behavior flag 1 makes the manager resume only the current page.
        super(fragmentManager,1);
        this.labels = list;
        this.type = type;
        this.fragments = new HashMap<Integer, Fragment>();
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        super.destroyItem(viewGroup, i, obj);
        // Removing through the values view drops the first entry holding this fragment, whatever
        // its key.
        if (CollectionsKt.contains(this.fragments.values(), obj)) {
            this.fragments.values().remove(obj);
        }
        final Label label = CollectionsKt.getOrNull(labels, i);
        if (label != null) {
            final Fragment fragment = fragments.remove(label.getId());
        }
    }

    @Override
    public int getCount() {
        return this.labels.size();
    }

    @Override
    public Fragment getItem(int i) {
        Label appLabel = CollectionsKt.getOrNull(labels, i);
        // An out-of-range index falls back to the first label; with no labels, first throws.
        if ((appLabel == null)) {
            appLabel = CollectionsKt.first(labels);
        }
        Fragment fragment = fragments.get(appLabel.getId());
        if (fragment == null) {
            fragment = new WallpaperTypePageFragment(appLabel.getName(), appLabel.getId(), appLabel, type);
        }
        fragments.put(appLabel.getId(), fragment);
        return fragment;
    }
    /**
     * Returns null for an id whose page was never built or has been destroyed.
     */
    public final Fragment getFragment(int id){
        return fragments.get(id);
    }


    // Saved page state is deliberately not restored.
    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }
}
