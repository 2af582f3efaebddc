/*
 * Contract for an adapter that fills a RecyclerView with items and ads: init takes the view, a
 * source tag and a state listener, lists are loaded or refreshed, ad row holders are created, and
 * page and lifecycle hooks drive ad loading.
 */
package app.album.model;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.lazyload.fragment.BaseRecyclerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AdListAdapter {
    void init(RecyclerView recyclerView, String from, AdStateListener adStateListener);

    void loadItems(List<Object> list, Context context);

    void refreshItems(List<Object> list, Context context);

    BaseRecyclerAdapter.BaseViewHolder createAdViewHolder(ViewGroup parent, Function1<? super Integer, Unit> listener);

    void onPageSelected(int position);

    void onPause();

    void onResume();

    void loadAd();
}
