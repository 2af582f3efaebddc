/*
 * Keeps an ordered list of selected pictures and shows each one in a RecyclerView as a
 * center-cropped, rounded thumbnail with a 1-based order number. addPicture, removePicture,
 * setPictures and moveItem change the list, and each of them notifies the adapter so the rows
 * rebind. Clicks are not handled here. They go to optional Kotlin function listeners: the delete
 * icon sends its picture to onItemClickListener, the cover sends the live list and the row
 * position to onDeleteClickListener, and moveItem reports the pictures at its two positions to
 * onItemMovedListener.
 */
package app.album.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.gallery.module.album.R;
import app.album.model.Picture;
import app.core.module.image.glide.RoundedCornersTransform;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SelectedMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list in display order. It is public, is returned live by getSelectedList and is
     * handed to the delete listener, so changes made through those references skip the adapter's
     * notify calls.
     */
    public final ArrayList<Picture> selectedList = new ArrayList<>();
    @Nullable
    public Function1<? super Picture, Unit> onItemClickListener;
    @Nullable
    public Function2<? super Picture, ? super Picture, Unit> onItemMovedListener;
    @Nullable
    public Function2<? super ArrayList<Picture>, ? super Integer, Unit> onDeleteClickListener;

    @Override
    public int getItemCount() {
        return selectedList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // getOrNull gives null for a position outside the list, so a stale bind draws nothing
        // instead of throwing.
        Picture it = CollectionsKt.getOrNull(selectedList, position);
        if (it == null) {
            return;
        }
        // Only PhotoViewHolder rows are filled; any other holder keeps its inflated content.
        RecyclerView.ViewHolder recyclerView;
        if (holder instanceof PhotoViewHolder) {
            recyclerView = (PhotoViewHolder) holder;
        } else {
            recyclerView = null;
        }
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) recyclerView;
        if (photoViewHolder == null) {
            return;
        }
        ImageView imageView = photoViewHolder.getCover();
        if (imageView != null) {
            // The same placeholder drawable shows while loading and on failure; the crop runs
            // before the corner rounding with radius 4.
            Glide.with(photoViewHolder.itemView.getContext())
                    .load(it.path)
                    .placeholder(R.drawable.shape_album_cover_placeholder)
                    .error(R.drawable.shape_album_cover_placeholder)
                    .transform(new CenterCrop(), new RoundedCornersTransform(photoViewHolder.itemView.getContext(), 4))
                    .into(imageView);
        }
        TextView indexView = photoViewHolder.getIndicator();
        if (indexView != null) {
            // Numbers are 1-based, so position 0 shows "1"; because they depend on position,
            // moveItem has to refresh every row.
            indexView.setText(String.valueOf((position + 1)));
        }
        ImageView it2 = photoViewHolder.getDeleteIcon();
        if (it2 != null) {
            // The delete icon passes this row's picture, captured at bind time, to
            // onItemClickListener.
            it2.setOnClickListener(v -> onItemClick(this, it, v));
        }

        ImageView imageView2 = photoViewHolder.getCover();
        if (imageView2 != null) {
            // The position is captured at bind time and stays right only because each list change
            // triggers a rebind.
            imageView2.setOnClickListener(v -> onRemoveClick(this, position, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_selected_album_media, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n                .inflate(R.layout.adapter_selected_album_media, parent, false)");
        return new PhotoViewHolder(view);
    }

    public final void addPicture(@NonNull Picture picture) {
        Intrinsics.checkNotNullParameter(picture, "picture");
        selectedList.add(picture);
        notifyDataSetChanged();
    }

    @NonNull
    public final ArrayList<Picture> getSelectedList() {
        return selectedList;
    }

    @Nullable
    public final Function1<Picture, Unit> getOnItemClickListener() {
        return (Function1<Picture, Unit>) onItemClickListener;
    }

    public final void setOnItemClickListener(@Nullable Function1<? super Picture, Unit> listener) {
        onItemClickListener = listener;
    }

    /**
     * Shifts one item by adjacent swaps, e.g. [A,B,C,D] from 1 to 3: swap 1,2 gives [A,C,B,D],
     * swap 2,3 gives [A,C,D,B]; equal positions change nothing.
     */
    public final void moveItem(int fromPosition, int toPosition) {
        // Move the item one step at a time by swapping neighbours
        if (fromPosition < toPosition) {
            if (fromPosition < toPosition) {
                int index = fromPosition;
                int next;
                do {
                    next = index + 1;
                    Collections.swap(selectedList, index, next);
                    index = next;
                } while (next < toPosition);
            }
        } else {
            // Downward case, e.g. [A,B,C,D] from 3 to 1: stop is 2, swap 3,2 gives [A,B,D,C], swap
            // 2,1 gives [A,D,B,C], then the loop ends at current == stop.
            int stop = toPosition + 1;
            if (stop <= fromPosition) {
                int index = fromPosition;
                int current;
                do {
                    current = index;
                    index--;
                    Collections.swap(selectedList, current, current - 1);
                } while (current != stop);
            }
        }

        // Read after the swaps, so in the upward example the listener receives C (now at 1) and B
        // (now at 3).
        Function2<? super Picture, ? super Picture, Unit> listener = onItemMovedListener;
        if (listener != null) {
            Picture picture = selectedList.get(fromPosition);
            Intrinsics.checkNotNullExpressionValue(picture, "mDataList[fromPosition]");
            Picture picture2 = selectedList.get(toPosition);
            Intrinsics.checkNotNullExpressionValue(picture2, "mDataList[toPosition]");
            listener.invoke(picture, picture2);
        }
        notifyItemMoved(fromPosition, toPosition);
        // Every row is rebound because the order numbers and the captured click positions of all
        // the rows in between have shifted.
        notifyItemRangeChanged(0, selectedList.size());
    }

    public final void setOnDeleteClickListener(@Nullable Function2<? super ArrayList<Picture>, ? super Integer, Unit> listener) {
        onDeleteClickListener = listener;
    }

    public final void removePicture(@NonNull Picture picture) {
        Intrinsics.checkNotNullParameter(picture, "picture");

        // Position of the last entry with the same path
        int position = -1;
        int index = 0;
        for (Picture it : selectedList) {
            int current = index++;
            // Guards the counter against wrapping past Integer.MAX_VALUE into negative values.
            if (current < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            if (TextUtils.equals(it.path, picture.path)) {
                position = current;
            }
        }

        // Only removes when a matching entry was found, so an unmatched path leaves the list untouched.
        if (position != -1) {
            selectedList.remove(position);
            notifyDataSetChanged();
        }
    }

    public final void setOnItemMovedListener(@Nullable Function2<? super Picture, ? super Picture, Unit> listener) {
        onItemMovedListener = listener;
    }

    @Nullable
    public final Function2<ArrayList<Picture>, Integer, Unit> getOnDeleteClickListener() {
        return (Function2<ArrayList<Picture>, Integer, Unit>) onDeleteClickListener;
    }

    public final void setPictures(@NonNull List<? extends Picture> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // Copies the given elements into the existing list, so later changes to the argument list
        // do not reach the adapter.
        selectedList.clear();
        selectedList.addAll(list);
        notifyDataSetChanged();
    }

    public static final void onRemoveClick(SelectedMediaAdapter this$0, int i, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Reads the field through the getter's cast, then passes the live list and the bound
        // position; nothing happens without a listener.
        Function2<ArrayList<Picture>, Integer, Unit> listener = this$0.getOnDeleteClickListener();
        if (listener == null) {
            return;
        }
        listener.invoke(this$0.selectedList, i);
    }

    public static final void onItemClick(SelectedMediaAdapter this$0, Picture it, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "$item");
        // Without a listener the click is ignored.
        Function1<Picture, Unit> listener = this$0.getOnItemClickListener();
        if (listener == null) {
            return;
        }
        listener.invoke(it);
    }
}
