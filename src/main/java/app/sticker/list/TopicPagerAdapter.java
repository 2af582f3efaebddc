package app.sticker.list;

import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;

import app.sticker.ui.panel.manager.list.topic.AdapterMap;

import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2;

/**
 * One page per AdapterMap in the held list, which is not copied.
 */
public final class TopicPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<AdapterMap> topics;

    public TopicPagerAdapter(@NotNull ArrayList<AdapterMap> topicList,
                             @NotNull FragmentManager fm ) {
        super(fm);
        u930u935_2.वमे(topicList,"mFragmentList");
        u930u935_2.वमे(fm,"fm");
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
        // An index outside the list throws IndexOutOfBoundsException.
        AdapterMap item = this.topics.get(i);
        u930u935_2.वमय(item,"mFragmentList[i]");
        return item;
    }

    /**
     * Clears the map at position i; the map stays in the list, so the page count is unchanged.
     */
    public final void releaseItem(int i) {
        AdapterMap map =  this.getItem(i);
        if(map instanceof AdapterMap){
          map.clear();
        }

    }

    /**
     * Calls release on each map in list order; an empty list does nothing.
     */
    public final void releaseAll() {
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
