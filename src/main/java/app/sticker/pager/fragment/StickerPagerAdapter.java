/*
 * Shows a list of CutoutTabFragment pages in a pager. The count and pages are read straight from
 * the stored list, and releaseAll lets the owner release every page at once.
 */
package app.sticker.pager.fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import app.drawer.CutoutTabFragment;

import kotlin.jvm.internal.Intrinsics;

public final class StickerPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<CutoutTabFragment> fragments;

    public StickerPagerAdapter(@NotNull ArrayList<CutoutTabFragment> fragmentList,
                               @NotNull FragmentManager fm) {
        super(fm);
        Intrinsics.checkNotNullParameter(fragmentList,"mFragmentList");
        Intrinsics.checkNotNullParameter(fm,"fm");
        fragments = fragmentList;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    @NotNull
    public CutoutTabFragment getItem(int i) {
        // Reads the page at i, which must be from 0 to size minus one; the cast matches the list's
        // element type.
        Object o = fragments.get(i);
        Intrinsics.checkNotNullExpressionValue(o,"mFragmentList[i]");
        return (CutoutTabFragment) o;
    }

    public final void releaseAll() {
        // An empty list returns at once; otherwise release is called on each page in list order.
        if(fragments.isEmpty()){
            return;
        }
        for(CutoutTabFragment f : fragments){
             f.release();
        }
    }

}
