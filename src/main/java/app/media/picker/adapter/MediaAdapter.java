/*
 * A load-more list adapter whose non-footer rows each render as a nested three-column grid of the
 * used-template records. updateData fills the shared records list and then refreshes every row of
 * type TYPE_RECORDS. Binding such a row makes its inner RecordsAdapter rebind from that list. The
 * page's callbacks are reached from taps: a card passes its template id to onSelect, and any other
 * tap on the row calls onAddClick. The feed rows themselves live in the base class's getItems, and
 * every position handled here indexes that list.
 */
package app.media.picker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.lazyload.fragment.LoadMoreAdapter;
import app.mine.presenter.FromTypeNames;
import app.sticker.feed.FeedBean;
import app.sticker.resource.item.StickerItem;
import app.template.entity.TemplateUseRecord;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The mine tab's list: its rows (the page adds one, feed type 4096) show the used templates'
 * cards, full width, above the load-more footer. A card tap selects the template by its id; a tap
 * on the row elsewhere adds (reloads) the records; the footer's retry and load-more go to the page.
 */
public final class MediaAdapter extends LoadMoreAdapter<FeedBean> {
    /**
     * The feed type that updateData looks for when it picks rows to refresh; createItemViewHolder
     * does not check viewType, so every non-footer row is built as a records grid.
     */
    public static final int TYPE_RECORDS = 4096;

    /**
     * Shared by all RecordsAdapter instances; it changes only through updateData, which must be
     * followed by the notify that updateData itself sends.
     */
    public final List<TemplateUseRecord> records = new ArrayList<>();
    public Function0<Unit> onAddClick;
    public Function1<String, Unit> onSelect;

    public MediaAdapter(FromTypeNames presenter, FragmentManager fragmentManager, Object extra) {
    }

    public final void setOnRetry(Function0<Unit> onRetry) {
        setRetryCallback(onRetry);
    }

    public final void setOnDelete(Function0<Unit> onDelete) {
        setLoadMoreCallback(onDelete);
    }

    public final void setOnAddClick(Function0<Unit> onAddClick) {
        this.onAddClick = onAddClick;
    }

    public final void setOnSelect(Function1<String, Unit> onSelect) {
        this.onSelect = onSelect;
    }

    /** Shows the first count records in the header row. */
    public final void updateData(List<TemplateUseRecord> data, int count) {
        records.clear();
        // The count is clipped to the list's size. With 10 records and count 6, the first 6 are
        // kept; with 3 records and count 6, all 3 are. A negative count makes subList throw.
        records.addAll(data.subList(0, Math.min(count, data.size())));
        // Only rows of type 4096 are notified, and their rebind refreshes the inner grid.
        for (int i = 0; i < getItems().size(); i++) {
            if (getItems().get(i).getType() == TYPE_RECORDS) {
                notifyItemChanged(i);
            }
        }
    }

    /** The header's record with this template id, as a list item; null when there is none. */
    public final StickerItem getItemByName(String id) {
        for (TemplateUseRecord record : records) {
            // A null id never matches; with duplicate template ids, the first record wins.
            if (id != null && id.equals(record.getTemplateId())) {
                return record.toListItem();
            }
        }
        return null;
    }

    public final void updateItem(FeedBean feed, int position) {
        getItems().set(position, feed);
        notifyItemChanged(position);
    }

    public final void removeItem(FeedBean feed, int position) {
        getItems().remove(position);
        notifyItemRemoved(position);
    }

    /** Appends a further page of feed rows after the ones shown. */
    public final void replaceAll(List<FeedBean> data) {
        addData(data);
    }

    @Override
    public int getItemViewType(int position) {
        // The base class's Integer.MAX_VALUE passes through unchanged; any other position takes
        // the type stored in its feed.
        int type = super.getItemViewType(position);
        return type == Integer.MAX_VALUE ? type : getItems().get(position).getType();
    }

    @Override
    public BaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutManager(new GridLayoutManager(parent.getContext(), 3));
        // Full span only takes effect when the outer list uses a staggered grid, where it
        // stretches this row across every column.
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setFullSpan(true);
        list.setLayoutParams(lp);
        // Each grid gets its own RecordsAdapter, but all of them read the one records list.
        list.setAdapter(new RecordsAdapter());
        return new BaseViewHolder(list);
    }

    @Override
    public void bindItemViewHolder(@NonNull BaseViewHolder holder, int position) {
        ((RecyclerView) holder.itemView).getAdapter().notifyDataSetChanged();
        // Cards set their own listeners, so this one fires only for taps on the grid outside any
        // card.
        holder.itemView.setOnClickListener(v -> {
            if (onAddClick != null) {
                onAddClick.invoke();
            }
        });
    }

    public final class RecordsAdapter extends RecyclerView.Adapter<RecordHolder> {
        @NonNull
        @Override
        public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.template_history_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
            // Positions match records because getItemCount reads the same list.
            TemplateUseRecord record = records.get(position);
            holder.name.setText(record.getTemplateName());
            String cover = record.getCoverUrl();
            if (cover != null && !cover.isEmpty()) {
                Glide.with(holder.cover).load(cover).into(holder.cover);
            }
            holder.itemView.setOnClickListener(v -> {
                if (onSelect != null) {
                    // The template id is read when the tap happens and may be null.
                    onSelect.invoke(record.getTemplateId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    public static final class RecordHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView name;

        public RecordHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
