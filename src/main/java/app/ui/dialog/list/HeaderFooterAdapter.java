/*
 * Adapts a list of items for RecyclerView, with header holders before the items and an optional
 * footer holder after them. Positions run headers first, then items, then the footer when
 * footerHolder is set. View types encode the section: Integer.MIN_VALUE plus the header index for
 * headers, Integer.MAX_VALUE for the footer, and the subclass item type plus 2 for items, which
 * onCreateViewHolder maps back. Subclasses create and bind item holders; any ReleasableHolder gets
 * release() on detach and recycle.
 */
package app.ui.dialog.list;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.camera.core.StringDecoder;

public abstract class HeaderFooterAdapter<TItem, TViewHolder extends RecyclerView.ViewHolder & ReleasableHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static {
        StringDecoder.decode("NCd4eyUEC10wHycFViEIEytdNB0VD0s=");
    }

    /**
     * getItems returns this same list, so edits made through it are not followed by a notify call.
     */
    public final ArrayList<TItem> items = new ArrayList<>(128);
    public static int headerType = Integer.MIN_VALUE;
    public List<RecyclerView.ViewHolder> headerViews = new ArrayList<>();
    public RecyclerView.ViewHolder footerHolder;

    // ********** header & footer **********

    public void onBindHeader(RecyclerView.ViewHolder holder) {
    }

    public void onBindFooter(RecyclerView.ViewHolder holder) {
    }

    // ********** raw **********

    @Override
    public final int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // For position 1 this yields Integer.MIN_VALUE + 1, which onCreateViewHolder turns
            // back into header index 1.
            int headerType = HeaderFooterAdapter.headerType = Integer.MIN_VALUE + position;
            return headerType;
        }

        if (isFooterPosition(position)) {
            return Integer.MAX_VALUE; // footer
        }

        int type = getItemType(getDataPosition(position));

        // Keeps type + 2 below Integer.MAX_VALUE so no item type collides with the footer or
        // overflows; Integer.MAX_VALUE - 3 is the largest type allowed.
        if (type >= Integer.MAX_VALUE - 2) {
            throw new IllegalStateException(StringDecoder.decode("Bg9NEQwVC3AhCAw+QCUISUMZOBgSHhk3CEEGXCYeQR5RNANBWAhhWlVSCmNZVA=="));
        }

        return type + 2; // item types start at 2
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Matches any header type, from MIN_VALUE up to MIN_VALUE plus the header count.
        if (viewType >= Integer.MIN_VALUE && viewType < Integer.MIN_VALUE + headerViews.size()) {
            // Header holders are stored instances, so each header is always shown by the same
            // holder.
            return headerViews.get(viewType - Integer.MIN_VALUE);
        } else if (viewType == Integer.MAX_VALUE) {
            return footerHolder;
        } else {
            // Removes the shift of 2 added in getItemViewType.
            return onCreateItemViewHolder(parent, viewType - 2);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            onBindHeader(headerViews.size() > position ? headerViews.get(position) : null);
        } else if (isFooterPosition(position)) {
            onBindFooter(footerHolder);
        } else {
            onBindItemViewHolder((TViewHolder) holder, getDataPosition(position));
        }
    }

    @Override
    public final int getItemCount() {
        // With 2 headers, 5 items and a footer the count is 8, and the footer sits at position 7.
        int count = getDataCount();
        if (hasHeaders()) {
            count += headerViews.size();
        }
        if (hasFooter()) {
            count += 1;
        }
        return count;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // Header and footer holders reach here too; release() is called on those that implement it.
        if (!(holder instanceof ReleasableHolder)) return;
        TViewHolder vh = (TViewHolder) holder;

        // A holder that is detached and later recycled reaches release() twice.
        vh.release();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (!(holder instanceof ReleasableHolder)) return;
        TViewHolder vh = (TViewHolder) holder;

        vh.release();
    }

    // ********** data **********

    public int getDataCount() {
        return items.size();
    }

    public TItem getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<TItem> list) {
        // Copies the elements into the owned list, so later changes to the argument list do not
        // show here.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public List<TItem> getItems() {
        return items;
    }

    // ********** header footer **********

    public boolean isHeaderPosition(int position) {
        return headerViews.size() > position;
    }

    public boolean isFooterPosition(int position) {
        return hasFooter() && position == getDataCount() + headerViews.size();
    }

    public abstract TViewHolder onCreateItemViewHolder(ViewGroup parent, int type);

    public int getItemType(int position) {
        // The default single item type becomes view type 2.
        return 0;
    }

    public abstract void onBindItemViewHolder(TViewHolder vh, int position);

    public boolean hasFooter() {
        return footerHolder != null;
    }

    public boolean hasHeaders() {
        return !headerViews.isEmpty();
    }

    public int getDataPosition(int position) {
        // With 2 headers, adapter position 3 maps to data index 1.
        return position - (hasHeaders() ? headerViews.size() : 0);
    }

}
