package app.lazyload.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.lanvorio.mmcameracts.R;

/**
 * Adds one trailing footer row after the data rows and drives it through loadState.
 */
public abstract class LoadStateFooterAdapter<T> extends BaseRecyclerAdapter<T> {

    public Function0<Unit> retryCallback;
    public Function0<Unit> loadMoreCallback;
    public boolean hasInitialItems;
    public boolean loadMoreEnabled;
    public LoadState loadState;

    public LoadStateFooterAdapter() {
        this.loadState = LoadState.NONE;
        // Reads the items list at construction, which the base class has already created as empty,
        // so this is false unless a subclass fills it first.
        this.hasInitialItems = !getItems().isEmpty();
    }

    /**
     * 动态添加加载视图
     *
     * @return int 恒返回原来的 size + 1
     */
    public int getItemCount() {
        // One extra position for the footer, so an empty list still has count 1.
        return super.getItemCount() + 1;
    }

    /**
     * 最后一条 Item 的类型为 Integer.MAX_VALUE, 其余为 1
     */
    public int getItemViewType(int position) {
        // Integer.MAX_VALUE marks the footer; every data row shares type 1 regardless of what the
        // subclass creates.
        return position == getItemCount() - 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A new listener is added on each attach; attaching to the same view again adds a second
        // one.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    public final boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public final void setLoadMoreEnabled(boolean value) {
        loadMoreEnabled = value;
    }

    public final LoadState getLoadState() {
        return this.loadState;
    }

    /**
     * Only a real change redraws the footer, so repeating the same state costs nothing.
     */
    public final void setLoadState(@NotNull LoadState value) {

        if (this.loadState != value) {
            this.loadState = value;
            notifyItemChanged(getItemCount() - 1);
        }

    }

    @Nullable
    public final Function0<Unit> getRetryCallback() {
        return retryCallback;
    }

    public final void setRetryCallback(
            @Nullable Function0<Unit> callback
    ) {
        retryCallback = callback;
    }

    @Nullable
    public final Function0<Unit> getLoadMoreCallback() {
        return this.loadMoreCallback;
    }

    public final void setLoadMoreCallback(
            @Nullable Function0<Unit> callback
    ) {
        loadMoreCallback = callback;
    }

    public final boolean hasInitialItems() {
        return hasInitialItems;
    }

    @NotNull
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        if (viewType == Integer.MAX_VALUE) {
            View view = getLayoutInflater(parent.getContext()).inflate(R.layout.loading_footer, parent, false);
            RecyclerView recyclerView = getRecyclerView();

            // The layout manager is read at inflate time; the full-span params make the footer
            // occupy the whole row in a staggered grid.
            if ((recyclerView == null ? null : recyclerView.getLayoutManager()) instanceof
                    StaggeredGridLayoutManager ||
                    (recyclerView != null ? recyclerView.getLayoutManager() : null) instanceof GridLayoutManager
            ) {
                StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                lp.setFullSpan(true);
                view.setLayoutParams(lp);
            }

            return new LoadingFooterViewHolder(view, this);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position) {

        if (holder instanceof LoadingFooterViewHolder) {
            ((LoadingFooterViewHolder) holder).bindState(this.loadState);
        } else {
            super.onBindViewHolder(holder, position);
        }

    }

    // 追加数据并刷新列表
    public final void addData(@NotNull List<? extends T> data) {
        // Appends to the list and redraws everything, footer included.
        this.getItems().addAll(data);
        notifyDataSetChanged();
    }

    // 替换数据; sendRefreshBroadcast 为 true 时局部刷新
    public void replaceData(@NotNull List<? extends T> data, boolean sendRefreshBroadcast) {
        // Taken before the clear, so it is the old footer position, i.e. the old data size.
        int startPosition = getItemCount() - 1;
        this.getItems().clear();
        this.getItems().addAll(data);
        if (sendRefreshBroadcast) {
            // The rows both lists share are changed; the rest are inserted after them or removed,
            // so the footer moves to the new size.
            notifyItemRangeChanged(0, Math.min(startPosition, data.size()));
            if (data.size() > startPosition) {
                notifyItemRangeInserted(startPosition, data.size() - startPosition);
            } else {
                notifyItemRangeRemoved(data.size(), startPosition - data.size());
            }
        } else {
            notifyDataSetChanged();
        }
    }

}
