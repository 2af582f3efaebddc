/*
 * Adapts a list of UnlockConfig items to filter rows, inflating each row and giving it both
 * callbacks so the row can report clicks. Selection lives in the items themselves as the autoPlay
 * flag. selectIndex and clearSelection rewrite that flag across the list and then redraw every
 * row, while refreshAll rebinds rows without touching any flag.
 */
package app.editor.core.common.base.filter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.lanvorio.mmcameracts.R;
import photoeditor.premium.unlock.ui.dialog.data.UnlockConfig;
import app.promotion.listener.IndexedCallback;
import app.promotion.listener.ValueCallback2;

public class ExecutorHolder extends RecyclerView.Adapter<FilterViewHolder> {

    public IndexedCallback indexedCallback;
    public ValueCallback2 valueCallback2;
    public List<UnlockConfig> resourceItemList;

    public ExecutorHolder(List<UnlockConfig> resourceItemList, IndexedCallback indexedCallback, ValueCallback2 valueCallback2) {
        this.resourceItemList = resourceItemList;
        this.indexedCallback = indexedCallback;
        this.valueCallback2 = valueCallback2;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called on it.
        return resourceItemList == null ? 0 : resourceItemList.size();
    }

    public void clearSelection() {
        // Only a non-empty list triggers a redraw, and null entries are skipped.
        if (resourceItemList != null && resourceItemList.size() > 0) {
            for (UnlockConfig resourceItem : resourceItemList) {
                if (resourceItem != null && resourceItem.autoPlay) {
                    resourceItem.autoPlay = false;
                }
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder operationUIViewHolder, int i) {
        operationUIViewHolder.bind(i, resourceItemList.get(i));
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_operation_ui_filter_view, viewGroup, false), indexedCallback, valueCallback2);
    }

    public void refreshAll() {
        if (resourceItemList != null) {
            // Passes Boolean false as a payload. Only the two-argument onBindViewHolder is
            // overridden, and RecyclerView's default payload bind calls it, so every row is fully
            // rebound.
            this.notifyItemRangeChanged(0, resourceItemList.size(), false);
        }
    }

    @Override
    public void onViewRecycled(@NonNull FilterViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycle();
    }

    @SuppressLint("NotifyDataSetChanged")
    public int selectIndex(int index) {
        int ret = 0;
        if (resourceItemList != null && resourceItemList.size() > 0) {
            for (int i = 0; i < resourceItemList.size(); i++) {
                UnlockConfig resourceItem = resourceItemList.get(i);
                if (resourceItem != null) {
                    if (resourceItem.index == index) {
                        resourceItem.autoPlay = true;
                        ret = i;
                    } else {
                        resourceItem.autoPlay = false;
                    }
                }
            }
            this.notifyDataSetChanged();
        }
        return ret;
    }
}
