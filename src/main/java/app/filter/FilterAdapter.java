/*
 * Shows a list of ResourceItem cells in a RecyclerView and marks the cell whose filter matches the
 * current selection. Each holder is created with the click callback, the value listener and the
 * current mode, converted by name to FilterPanelView.EditMode. Selection changes notify the whole
 * range with a payload, so bound holders take the lighter bindPayload path. setItems and
 * resetSelection put the selection back to the no-filter value and redraw every row. mode is read
 * only when a holder is created, so setMode affects only holders built after it.
 */
package app.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.l.camera.lite.business.view.FilterListViewLayout;

import java.util.List;

import com.lanvorio.mmcameracts.R;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import app.filter.ui.FilterCellHolder;
import app.share.FilterPanelView;
import app.promotion.listener.IndexedCallback;
import app.promotion.listener.ValueCallback2;
import photoeditor.premium.unlock.ui.dialog.data.ResourceItem;

public class FilterAdapter extends RecyclerView.Adapter<FilterCellHolder> {
    // 点击事件处理接口
    public IndexedCallback callback;

    public ValueCallback2 listener;

    public List<ResourceItem> items = null;

    public FilterListViewLayout.Mode mode = FilterListViewLayout.Mode.EDIT;

    public Filter selection = FilterManager.noFilter();

    public FilterAdapter(IndexedCallback callback, ValueCallback2 listener) {
        this.callback = callback;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FilterCellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a1g, parent, false);
        // valueOf matches by constant name, so every Mode name must also exist in EditMode or this
        // throws IllegalArgumentException.
        return new FilterCellHolder(view, callback, listener, FilterPanelView.EditMode.valueOf(mode.name()));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterCellHolder holder, int position) {
        holder.bind(items.get(position), selection, null);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterCellHolder holder, int position, @NonNull List<Object> payloads) {
        // setSelection and refreshAll pass the payload false, so their updates arrive here
        // non-empty and go to bindPayload; an empty list means a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.bindPayload(items.get(position), selection);
        }
    }

    @Override
    public void onViewRecycled(@NonNull FilterCellHolder holder) {
        super.onViewRecycled(holder);
        holder.onRecycle();
    }

    /**
     * Unlike resetSelection, this leaves the selection null rather than the no-filter value, and
     * holders receive that null when they bind.
     */
    public void clearSelection() {
        selection = null;
        notifyDataSetChanged();
    }

    /**
     * When no list has been set there are no rows to notify, so only the field changes.
     */
    public void setSelection(Filter selection) {
        this.selection = selection;
        if (items != null)
            notifyItemRangeChanged(0, items.size(), false);
    }

    public void setItems(List<ResourceItem> items) {
        this.selection = FilterManager.noFilter();

        this.items = items;
        notifyDataSetChanged();
    }

    public void setMode(FilterListViewLayout.Mode mode) {
        this.mode = mode;
    }

    public void resetSelection() {
        this.selection = FilterManager.noFilter();
        notifyDataSetChanged();
    }

    /**
     * Linear scan that selects the first item whose filter id matches and returns its index. With
     * no match it returns items.size(), e.g. 3 for a three-item list. A null list gives 0. Each
     * item must carry a non-null filter.
     */
    public int selectFilterById(int id) {
        if (items == null) return 0;
        int index = 0;
        for (ResourceItem item : items) {
            Filter filter = item.filter;
            if (filter.id == id) {
                setSelection(filter);
                return index;
            }
            index++;
        }
        return index;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void refreshAll() {
        if (items != null) {
            notifyItemRangeChanged(0, items.size(), false);
        }
    }
}
