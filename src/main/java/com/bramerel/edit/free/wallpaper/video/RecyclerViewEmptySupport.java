/*
 * Hides itself and shows a separate empty view while its adapter has no items, and does the
 * reverse otherwise. One observer is moved from adapter to adapter in setAdapter and rechecks the
 * item count on full changes, inserts and removals.
 */
package com.bramerel.edit.free.wallpaper.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewEmptySupport extends RecyclerView {
    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View emptyView;

    private Adapter<?> observedAdapter;

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters from the previous adapter so its later changes no longer toggle visibility.
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(adapterDataObserver);
            observedAdapter = null;
        }
        super.setAdapter(adapter);

        // Register adapterDataObserver
        if (adapter != null) {
            // The same observer is registered on every adapter passed in and unregistered
            // from the previous one.
            adapter.registerAdapterDataObserver(adapterDataObserver);
            observedAdapter = adapter;
        }

        // Syncs visibility at once for the new adapter; with a null adapter the check does nothing
        // and both views keep their state.
        adapterDataObserver.onChanged();
    }

    public void setEmptyView(View emptyView) {
        // Setting the view does not update visibility; that waits for the next setAdapter or data
        // change.
        this.emptyView = emptyView;
    }

    public AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            Adapter<?> adapter = RecyclerViewEmptySupport.this.getAdapter();
            // Both must be set, otherwise nothing is toggled.
            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(VISIBLE);
                    RecyclerViewEmptySupport.this.setVisibility(GONE);
                } else {
                    emptyView.setVisibility(GONE);
                    RecyclerViewEmptySupport.this.setVisibility(VISIBLE);
                }
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };
}
