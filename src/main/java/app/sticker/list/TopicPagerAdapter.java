/*
 * Feeds a list of AdapterMap pages to a FragmentStatePagerAdapter, so AdapterMap is a Fragment
 * type. The page count and each page come straight from the stored list, which is the caller's own
 * list and not a copy. The other methods pass a refresh, clear or release on to the pages.
 */
package app.sticker.list;

import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;

import app.classify.factory.AdapterMap;

import kotlin.jvm.internal.Intrinsics;

public final class TopicPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<AdapterMap> topics;

    public TopicPagerAdapter(@NotNull ArrayList<AdapterMap> topicList,
                             @NotNull FragmentManager fm ) {
        super(fm);
        Intrinsics.checkNotNullParameter(topicList,"mFragmentList");
        Intrinsics.checkNotNullParameter(fm,"fm");
        this.topics = topicList;
    }


    // Page state is not saved.
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getCount() {
        return this.topics.size();
    }

    @Override
    @NotNull
    public AdapterMap getItem(int i) {
        // The index must be from 0 to size minus one, or ArrayList throws
        // IndexOutOfBoundsException.
        AdapterMap item = this.topics.get(i);
        Intrinsics.checkNotNullExpressionValue(item,"mFragmentList[i]");
        return item;
    }

    /**
     * Clears the page's content but leaves the page in the list, so getCount and later getItem
     * calls still see it.
     */
    public final void releaseItem(int i) {
        AdapterMap map =  this.getItem(i);
        if(map instanceof AdapterMap){
          map.clear();
        }

    }

    /**
     * Reloads the list of every page.
     */
    public final void refresh() {
        for (AdapterMap map : topics) {
            map.refreshAdapter();
        }
    }

    public final void releaseAll() {
        // Returns early on an empty list; otherwise each page is released in list order.
        if(topics.isEmpty()){
            return;
        }
        Iterator<AdapterMap> iterator = this.topics.iterator();
        while(iterator.hasNext()){
            AdapterMap map = iterator.next();
            map.release();
        }
    }

}
