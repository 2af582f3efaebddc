/*
 * Serves a pager with one fragment per entry in a caller-owned list, reading the list live on
 * every count or item request. The release and refresh helpers forward to the fragments
 * themselves, either one page by position or every page in list order. Returning null from
 * saveState means fragment state is not kept by the adapter across saves.
 */
package app.sticker.list;

import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;

import app.classify.factory.StickerClassifyFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * One page per StickerClassifyFragment in the held list, which is not copied.
 */
public final class TopicPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Shared with the caller, so additions or removals made elsewhere change what getCount and
     * getItem report.
     */
    public final ArrayList<StickerClassifyFragment> topics;

    public TopicPagerAdapter(@NotNull ArrayList<StickerClassifyFragment> topicList,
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
    public StickerClassifyFragment getItem(int i) {
        // An index outside 0 to size minus one makes ArrayList.get throw, and a null slot fails
        // the not-null check that follows.
        StickerClassifyFragment item = this.topics.get(i);
        Intrinsics.checkNotNullExpressionValue(item,"mFragmentList[i]");
        return item;
    }

    public final void releaseItem(int i) {
        // Going through getItem applies the same bounds and not-null checks as paging does.
        StickerClassifyFragment map =  this.getItem(i);
        if(map instanceof StickerClassifyFragment){
          map.clear();
        }

    }

    /**
     * Reloads the list of every page.
     */
    public final void refresh() {
        for (StickerClassifyFragment map : topics) {
            map.refreshAdapter();
        }
    }

    public final void releaseAll() {
        if(topics.isEmpty()){
            return;
        }
        Iterator<StickerClassifyFragment> iterator = this.topics.iterator();
        while(iterator.hasNext()){
            StickerClassifyFragment map = iterator.next();
            // Calls release on each fragment in list order, whereas releaseItem calls clear on a
            // single one.
            map.release();
        }
    }

}
