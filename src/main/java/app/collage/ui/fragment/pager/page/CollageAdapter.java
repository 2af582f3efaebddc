/*
 * A RecyclerView adapter for one page that holds no item data itself. It forwards counts, view
 * types, holder creation, binding, clicks and native-ad updates to the PageListener, and tags each
 * call with this adapter's pageIndex. setListener must be called before items are created, because
 * onCreateViewHolder uses the listener without a null check.
 */
package app.collage.ui.fragment.pager.page;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.bean.NativeAdBean;

public final class CollageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final boolean DEBUG = false;

    public final int pageIndex;

    @Nullable
    public PageListener listener;

    public CollageAdapter(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * With no listener set the count is 0; onCreateViewHolder still needs the listener set
     * before any item is created.
     */
    @Override
    public int getItemCount() {
        int childContentCount = listener == null ? 0 : listener.getChildCount(pageIndex);
        if (DEBUG) {
            Log.d("DisplayChildAdapter", "childContentCount:" + childContentCount);
        }
        return childContentCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With no listener this returns -1, which never equals the ad type 1 that isNativeAd
        // checks for.
        return listener == null ? -1 : listener.getChildItemType(pageIndex, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (listener != null) {
            listener.onBindChild(pageIndex, position, holder);
        }
        // The click handler captures the position it was bound with and is replaced on every
        // rebind, so a recycled view reports its new position.
        holder.itemView.setOnClickListener(v -> onItemClick(this, position, v));
    }

    public static final void onItemClick(CollageAdapter adapter, int position, View v) {
        // The listener is read when the click happens, so clicks are ignored if the listener was
        // cleared after binding.
        if (adapter.listener != null) {
            adapter.listener.onChildClick(adapter.pageIndex, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return listener.onCreateChildViewHolder(parent, viewType);
    }

    public final void updateNativeAd(int position, NativeAdBean nativeAdBean, boolean interruptPreload) {
        if (listener != null) {
            listener.updateNativeAd(pageIndex, position, nativeAdBean, interruptPreload);
        }
    }

    public final boolean isNativeAd(int position) {
        // View type 1 marks a native ad. For example, a listener that returns 1 for position 3
        // makes isNativeAd(3) true.
        return getItemViewType(position) == 1;
    }

    public final void addNativeAd(int position, NativeAdBean nativeAdBean) {
        if (listener != null) {
            listener.insertNativeAd(pageIndex, position, nativeAdBean);
        }
    }

    public final void setListener(@Nullable PageListener listener) {
        // This only stores the reference and makes no notify call.
        this.listener = listener;
    }
}
