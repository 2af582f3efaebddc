/*
 * Keeps a list of items and relies on subclasses to create and fill each row view. On every bind
 * it installs click and long-click handlers on the row that report the clicked view and its
 * adapter position to the optional listener functions. Those handlers only fire while the adapter
 * is attached, because the RecyclerView reference is set on attach and cleared on detach. Data can
 * be replaced either with a full refresh (setItems) or silently (replaceItems), in which case the
 * caller must notify the adapter itself.
 */
package app.lazyload.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// 带点击与长按回调的通用列表适配器
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {

    /**
     * Backing list; getItems hands out this same instance, so edits made through it are not
     * announced to the RecyclerView.
     */
    public final ArrayList<T> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public Function2<? super View, ? super Integer, Unit> onItemClickListener;
    public Function2<? super View, ? super Integer, Boolean> onItemLongClickListener;
    public LayoutInflater layoutInflater;

    public BaseRecyclerAdapter() {

    }

    // 绑定普通条目
    public abstract void bindItemViewHolder(@NotNull BaseViewHolder holder, int position);

    public abstract BaseViewHolder createItemViewHolder(@NotNull ViewGroup parent, int viewType);

    @Nullable
    public T getData(int position) {
        // Out-of-range positions give null instead of throwing, e.g. -1 from a view no longer in
        // the adapter, or a position equal to size().
        return position >= 0 && position < this.items.size() ? this.items.get(position) : null;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Only clears the reference when detaching from the RecyclerView currently tracked, so
        // detaching from a different one leaves the current one intact.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    public final ArrayList<T> getItems() {
        return this.items;
    }

    // 替换数据并刷新列表
    public void setItems(@NotNull List<? extends T> data) {
        this.items.clear();
        this.items.addAll(data);
        // Full refresh: every visible row is rebound, with no item animations.
        this.notifyDataSetChanged();
    }

    public final void setOnItemClickListener(@Nullable Function2<? super View, ? super Integer, Unit> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public final void setOnItemLongClickListener(@Nullable Function2<? super View, ? super Integer, Boolean> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public final Function2<View, Integer, Unit> getOnItemClickListener() {
        return (Function2<View, Integer, Unit>) this.onItemClickListener;
    }

    public final Function2<View, Integer, Boolean> getOnItemLongClickListener() {
        return (Function2<View, Integer, Boolean>) this.onItemLongClickListener;
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @NotNull
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position) {
        View itemView = holder.itemView;

        // Handlers are set again on each bind, replacing the previous ones, and the position is
        // looked up at click time rather than captured here, so it stays correct after items move.
        itemView.setOnClickListener((view) -> {
            RecyclerView recyclerView = this.recyclerView;
            // Clicks that arrive after the adapter is detached are ignored.
            if (recyclerView == null) {
                return;
            } else {
                Function2<View, Integer, Unit> listener = this.getOnItemClickListener();

                if (listener != null) {
                    listener.invoke(view, recyclerView.getChildAdapterPosition(view));
                }

            }
        });

        itemView.setOnLongClickListener((view) -> {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                return false;
            } else {
                Function2<View, Integer, Boolean> listener = this.getOnItemLongClickListener();
                Boolean result;
                if (listener != null) {

                    result = listener.invoke(view, recyclerView.getChildAdapterPosition(view));
                } else {
                    result = null;
                }

                // With no long-click listener the event is reported as not consumed.
                return result != null ? result : false;
            }
        });

        // Subclass binding runs after the handlers are installed, so a subclass that sets its own
        // handlers on itemView overrides these.
        bindItemViewHolder(holder, position);
    }

    // 替换数据, 不刷新列表
    public void replaceItems(@NotNull List<? extends T> data) {
        this.items.clear();
        // Does not notify the adapter; the caller must notify it, or the list shows stale rows and
        // positions can mismatch.
        this.items.addAll(data);
    }

    public final LayoutInflater getLayoutInflater(@NotNull Context context) {
        // Created from the first context passed and cached; contexts passed in later calls are
        // ignored.
        return this.layoutInflater == null ? (this.layoutInflater = LayoutInflater.from(context)) : this.layoutInflater;
    }


    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NotNull View itemView) {
            super(itemView);
        }
    }
}
