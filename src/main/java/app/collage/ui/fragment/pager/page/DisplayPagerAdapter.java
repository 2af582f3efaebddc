/*
 * Serves a fixed list of DisplayFragment pages to a FragmentStatePagerAdapter and sends status,
 * data and ad events to the page at a given index.
 */
package app.collage.ui.fragment.pager.page;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import app.share.EditDisplayView;

import kotlin.jvm.internal.Intrinsics;

public final class DisplayPagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<DisplayFragment> fragments;

    public DisplayPagerAdapter(ArrayList<DisplayFragment> fragments, FragmentManager fm) {
        super(fm);
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        Intrinsics.checkNotNullParameter(fm, "fm");
        this.fragments = fragments;
    }

    @Override
    public int getCount() {

        // A null or empty list gives zero pages.
        return fragments != null && !fragments.isEmpty() ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int i) {
        // The index must be inside the list; a null entry fails in checkNotNull.
        DisplayFragment fragment = fragments == null ? null : fragments.get(i);
        Intrinsics.checkNotNull(fragment);
        return fragment;
    }

    /**
     * Left empty, so state saved by the superclass is not restored, and pages always come from the
     * fragments list through getItem.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public void setStatus(int pageIndex, EditDisplayView.DisplayStatus statusCode) {
        Intrinsics.checkNotNullParameter(statusCode, "statusCode");
        if (fragments != null) {
            // An index outside the list makes ArrayList.get throw; a null entry is skipped.
            DisplayFragment browserFragment = fragments.get(pageIndex);
            if (browserFragment != null) {
                browserFragment.showStatus(statusCode);
            }
        }
    }

    public void notifyDataChanged(int pageIndex, boolean hasAd) {
        if (fragments != null) {
            DisplayFragment browserFragment = fragments.get(pageIndex);
            if (browserFragment != null) {
                // The fragment returns early when it is not added, so events for detached pages
                // are dropped.
                browserFragment.onDataChanged(hasAd);
            }
        }
    }

    public void updateAdAt(int pageIndex, int pos, int entry) {
        if (fragments != null) {
            DisplayFragment browserFragment = fragments.get(pageIndex);
            if (browserFragment != null) {
                // Only entry affects the helper; the fragment redraws the whole list.
                browserFragment.onAdInsertedAt(pos, entry);
            }
        }
    }
}
