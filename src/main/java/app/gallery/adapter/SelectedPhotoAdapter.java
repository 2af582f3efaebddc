/*
 * Displays a list of chosen bitmaps, each with a delete icon. A tap on the icon reports the item's
 * current adapter position to a listener, and the adapter does not remove anything itself. Bound
 * items get wider margins at the two ends of the list, converted from dp with the view's context.
 * The caller owns the photos list and must update it and notify the adapter after a removal.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ad.util.DisplayUtils;
import com.lanvorio.mmcameracts.R;
import common.widget.round.RoundRelativeLayout;

public class SelectedPhotoAdapter extends RecyclerView.Adapter<SelectedPhotoAdapter.SelectedPhotoViewHolder> {
    public List<Bitmap> photos;
    public OnPhotoRemovedListener listener;
    public Context context;

    public SelectedPhotoAdapter(Context context, List<Bitmap> photos) {
        this.context = context;
        // The list is kept by reference, so changes the caller makes show up on the next bind.
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        // photos must be non-null, or counting items fails.
        return photos.size();
    }

    @NonNull
    @Override
    public SelectedPhotoAdapter.SelectedPhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor context with the parent's context, which later dp conversions
        // use.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_selected_pictures, parent, false);
        return new SelectedPhotoAdapter.SelectedPhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedPhotoAdapter.SelectedPhotoViewHolder holder, int position) {
        holder.photoView.setImageBitmap(photos.get(position));
        // Wider outer margins on the first and last items.
        if (position == 0) {
            setItemMargins(holder, 16, 4);
        } else if (position == photos.size() - 1) {
            setItemMargins(holder, 4, 16);
        } else {
            setItemMargins(holder, 4, 4);
        }

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // correct after earlier items are removed. RecyclerView returns NO_POSITION
                    // (-1) while the item has no settled position.
                    listener.onPhotoRemoved(holder.getAdapterPosition());
                }
            }
        });
    }

    public static class SelectedPhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public RoundRelativeLayout colorView;
        public ImageView deleteIcon;

        public SelectedPhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_picture);
            colorView = itemView.findViewById(R.id.rarl_color);
            deleteIcon = itemView.findViewById(R.id.iv_icon_delete);
        }
    }

    public final void setItemMargins(@NonNull SelectedPhotoViewHolder holder, float marginStartDp, float marginEndDp) {
        // The cast requires colorView to carry RecyclerView.LayoutParams, which a RecyclerView
        // assigns to the root view of each item.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.colorView.getLayoutParams();
        layoutParams.setMarginStart(DisplayUtils.dpToPx(context, marginStartDp));
        layoutParams.setMarginEnd(DisplayUtils.dpToPx(context, marginEndDp));
        holder.colorView.setLayoutParams(layoutParams);
    }

    public void setOnPhotoRemovedListener(OnPhotoRemovedListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoRemovedListener {
        /**
         * Receives the adapter position of the photo whose delete icon was tapped.
         */
        void onPhotoRemoved(int position);
    }
}
