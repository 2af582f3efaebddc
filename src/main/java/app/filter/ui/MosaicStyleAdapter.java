/*
 * Shows a list of ResourceItem entries as RecyclerView cells and marks the currently selected
 * Filter held in style. setItems replaces the list and resets the selection to
 * FilterManager.noFilter(); setStyle and indexOfStyle change the selection and rebind every row
 * with a payload, so rows take the lighter bindPayload path. A full bind sizes the cell and calls
 * bind. The listener, callback and edit mode are passed to each holder when it is created, so
 * setEditMode only reaches holders created after the call.
 */
package app.filter.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.share.FilterPanelView;

import app.ad.util.DisplayUtils;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import app.promotion.listener.IndexedCallback;
import app.promotion.listener.ValueCallback2;
import photoeditor.premium.unlock.ui.dialog.data.ResourceItem;

public class MosaicStyleAdapter extends RecyclerView.Adapter<FilterCellHolder> {
    public List<ResourceItem> items = null;
    public IndexedCallback listener;
    public ValueCallback2 callback;
    public FilterPanelView.EditMode state = FilterPanelView.EditMode.EDIT;
    public Filter style = FilterManager.noFilter();


    public MosaicStyleAdapter(IndexedCallback listener, ValueCallback2 callback) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(FilterCellHolder holder, int position) {
        ResourceItem item = items.get(position);

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The item named "Original" collapses to a 1dp-wide cell. Every other item is 64dp wide,
        // and all cells are 88dp tall.
        if ("Original".equals(item.filter.name)) {
            layoutParams.width = DisplayUtils.dpToPx(holder.itemView.getContext(), 1f);
            layoutParams.height = DisplayUtils.dpToPx(holder.itemView.getContext(), 88f);
        } else {
            layoutParams.width = DisplayUtils.dpToPx(holder.itemView.getContext(), 64f);
            layoutParams.height = DisplayUtils.dpToPx(holder.itemView.getContext(), 88f);
        }
        holder.itemView.setLayoutParams(layoutParams);

        holder.bind(item, style, null);
    }

    @Override
    public void onBindViewHolder(FilterCellHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. Any payload only refreshes the selection
        // state and leaves the cell size as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        final ResourceItem item = items.get(position);
        holder.bindPayload(item, style);
    }

    @Override
    public FilterCellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterCellHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.a1g, parent, false),
                listener, callback, state);
    }

    /**
     * Clears the selection, rebinds all rows, and reports index 0 with noFilter to the listener.
     */
    public void resetToDefault() {
        style = FilterManager.noFilter();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItem(0, style);
        }
    }

    public void refreshAll() {
        if (items != null) {
            // The non-null payload false makes the payloads list non-empty, so each row goes
            // through bindPayload.
            notifyItemRangeChanged(0, items.size(), false);
        }
    }

    /**
     * Returns the position of the first item whose filter id matches and selects that filter. With
     * no match it returns items.size() and the selection is unchanged. For example, with ids
     * [5,7,9], id 7 gives 1 and id 3 gives 3; a null list gives 0.
     */
    public int indexOfStyle(int id) {
        int result = 0;
        if (items == null) {
            return result;
        }
        for (ResourceItem item : items) {
            if (item.filter.id == id) {
                setStyle(item.filter);
                break;
            }
            result++;
        }
        return result;
    }

    public void setEditMode(FilterPanelView.EditMode state) {
        this.state = state;
    }

    @Override
    public void onViewRecycled(FilterCellHolder holder) {
        super.onViewRecycled(holder);
        holder.onRecycle();
    }

    public void setItems(List<ResourceItem> items) {
        // The style is reset before the list is swapped so the old selection is not shown against
        // the new items.
        this.style = FilterManager.noFilter();
        this.items = items;
        notifyDataSetChanged();
    }

    public void setStyle(Filter style) {
        this.style = style;
        if (items != null) {
            notifyItemRangeChanged(0, items.size(), false);
        }
    }
}
