/*
 * Each page's view is also its key in the pager, so isViewFromObject compares the two by equality.
 * The listeners are read when a page is instantiated, so setting them later does not reach pages
 * that are already bound.
 */
package app.pager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lanvorio.mmcameracts.R;

import java.util.HashMap;

import app.cartoon.filter.Filter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds one FilterPage page per Filter and keeps the live layers by position so applyFilter can
 * reach them.
 */
public final class ImagePagerAdapter extends PagerAdapter {
    /**
     * When this is null the adapter reports zero pages.
     */
    public final StringDecoder decoder;
    /**
     * Holds an entry only between instantiateItem and destroyItem for that position; instantiating
     * the same position again replaces the old entry.
     */
    public final HashMap<Integer, FilterPage> layers;
    public Function1<? super Integer, Unit> selectListener;
    public Function1<? super Integer, Unit> retryListener;

    public ImagePagerAdapter(StringDecoder decoder) {
        this.decoder = decoder;
        this.layers = new HashMap<>();
    }

    @Override
    public int getCount() {
        return decoder == null ? 0 : decoder.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return Intrinsics.areEqual(view, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Filter filter = decoder == null ? null : decoder.getFilter(position);
        // With no filter for this position, the container itself is returned as the page key, and
        // nothing is inflated, added or stored.
        if (filter == null) {
            return container;
        }
        // Inflated with attachToRoot false so that the view is added explicitly below and can be
        // returned as the page key.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.y4, container, false);

        FilterPage filterPage = new FilterPage(view);
        filterPage.bind(filter, position, getSelectListener(), getRetryListener());
        layers.put(position, filterPage);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed by position whatever object is passed, which keeps layers matched
        // to the pages the pager still holds.
        layers.remove(position);

        View view = object instanceof View ? (View) object : null;
        if (view != null) {
            container.removeView(view);
        }
    }

    public final Function1<Integer, Unit> getRetryListener() {
        return (Function1<Integer, Unit>) retryListener;
    }

    public final void setSelectListener(Function1<? super Integer, Unit> listener) {
        this.selectListener = listener;
    }


    public final void setRetryListener(Function1<? super Integer, Unit> listener) {
        this.retryListener = listener;
    }

    public final Function1<Integer, Unit> getSelectListener() {
        return (Function1<Integer, Unit>) selectListener;
    }

    public final void applyFilter(int position, Filter filter, boolean isApplyAll) {
        // A position without a live page is skipped, so a filter applied to an off-screen page is
        // not kept here.
        if (!layers.containsKey(position)) {
            return;
        }
        FilterPage filterPage = layers.get(position);
        if (filterPage != null) {
            filterPage.setFilter(filter, isApplyAll);
        }
    }
}
