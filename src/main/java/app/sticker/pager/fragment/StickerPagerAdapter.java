package app.sticker.pager.fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import app.drawer.CutoutTabFragment;

import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2;

/**
 * Serves one page per entry of the given list; the list is held, not copied, so later changes to
 * it change the pages.
 */
public final class StickerPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<CutoutTabFragment> fragments;

    /**
     * Both arguments go through the null check on u930u935_2 before the list is stored.
     */
    public StickerPagerAdapter(@NotNull ArrayList<CutoutTabFragment> fragmentList,
                               @NotNull FragmentManager fm) {
        super(fm);
        u930u935_2.वमे(fragmentList,"mFragmentList");
        u930u935_2.वमे(fm,"fm");
        fragments = fragmentList;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    @NotNull
    public CutoutTabFragment getItem(int i) {
        // Throws IndexOutOfBoundsException when i is outside 0 until size minus one.
        Object o = fragments.get(i);
        u930u935_2.वमय(o,"mFragmentList[i]");
        return (CutoutTabFragment) o;
    }

    /**
     * Calls release on every fragment in list order; an empty list does nothing.
     */
    public final void releaseAll() {
        if(fragments.isEmpty()){
            return;
        }
        for(CutoutTabFragment f : fragments){
             f.release();
        }
    }

}
