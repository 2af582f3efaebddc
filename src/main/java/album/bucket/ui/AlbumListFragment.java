/*
 * Hosts a list of album buckets backed by AlbumBucketAdapter and reads the starting bucket list
 * and selected id from its arguments. initView builds the adapter and copies the stored select
 * listener and id filter into it. Both must therefore be set before initView runs, because the
 * setters afterwards only update the fragment's fields. setData later swaps the adapter's items,
 * and showing the fragment again redraws all rows.
 */
package album.bucket.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.lazyload.fragment.BaseFragment;
import app.gallery.ui.album.R;
import app.album.model.SortableItem;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumListFragment extends BaseFragment {
    public AlbumBucketAdapter adapter;
    public Function2<? super Boolean, ? super Integer, Unit> listener;
    public RecyclerView recyclerView;
    public long selectedId = -1;

    public final Function2<Boolean, Integer, Unit> getOnSelectListener() {
        return (Function2<Boolean, Integer, Unit>) this.listener;
    }

    public final void setOnSelectListener(Function2<? super Boolean, ? super Integer, Unit> listener) {
        this.listener = listener;
    }

    public final Function1<Long, Boolean> getIdFilter() {
        return (Function1<Long, Boolean>) this.filter;
    }

    public final void setIdFilter(Function1<? super Long, Boolean> filter) {
        this.filter = filter;
    }

    /**
     * Held here until initView passes it to the adapter.
     */
    public Function1<? super Long, Boolean> filter;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rebinds all rows when the fragment becomes visible again; skipped if initView never
        // created an adapter.
        if (!hidden && this.adapter != null) {
            RecyclerView.Adapter bucketAdapter = (RecyclerView.Adapter) this.adapter;
            bucketAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.setContentView(R.layout.album_bucket_list);
        ArrayList<SortableItem> list;
        Bundle arguments = this.getArguments();
        if (arguments == null) {
            list = null;
        } else {
            list = arguments.getParcelableArrayList("key_album_bucket_bundle");
        }
        // A missing argument bundle or list key yields an empty list rather than null.
        if (list == null) {
            list = new ArrayList();
        }

        long id;
        Bundle selectArguments = this.getArguments();
        Long selectArg;
        if (selectArguments == null) {
            selectArg = null;
        } else {
            // Bundle.getLong returns a primitive, so with arguments present selectArg is never
            // null and a missing key gives 0.
            selectArg = selectArguments.getLong("key_album_bucket_id_SELECT");
        }

        Long selectValue = selectArg;
        // Reached only without arguments; the first bucket's id is then used, or -1 for an empty
        // list.
        if (selectArg == null) {
            SortableItem first = CollectionsKt.getOrNull(list, 0);
            if (first == null) {
                id = -1;
            } else {
                id = first.getBucketId();
            }
        } else {
            id = ((Number) selectValue).longValue();
        }

        this.selectedId = id;
        RecyclerView rv = (RecyclerView) this.findViewById(R.id.rv_album_bucket);
        // If the layout lacks the list view, no adapter is created and every later adapter call is
        // skipped.
        if (rv != null) {
            RecyclerView target = rv;
            this.adapter = new AlbumBucketAdapter();
            target.setAdapter((RecyclerView.Adapter)this.adapter);
        } else {
            rv = null;
        }

        this.recyclerView = rv;
        AlbumBucketAdapter bucketAdapter = this.adapter;
        if (bucketAdapter != null) {
            bucketAdapter.setSelectedId(this.selectedId);
            bucketAdapter.setItems(list);
            bucketAdapter.setOnSelectListener(this.getOnSelectListener());
            bucketAdapter.setIdFilter(this.getIdFilter());
        }

    }

    public final void setData(List<? extends SortableItem> d) {
        Intrinsics.checkNotNullParameter(d, "d");
        // Before the fragment is added, the data is dropped rather than stored, so the list from
        // the arguments stays what initView will show.
        if (this.isAdded()) {
            AlbumBucketAdapter bucketAdapter = this.adapter;
            if (bucketAdapter != null) {
                bucketAdapter.setItems(d);
            }

        }
    }
}
