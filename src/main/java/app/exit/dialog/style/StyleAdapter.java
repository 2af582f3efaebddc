/*
 * Shows a list of StyleItem entries in a RecyclerView, each row with a title, a Glide-loaded
 * preview image, a selection frame and an optional seek bar. The setters store shared state on the
 * adapter (items, highlight, tint mode, rotation) and call notifyDataSetChanged. That rebinds
 * every visible row through StyleViewHolder.bind, which reads this state. Clicks reach the
 * registered OnItemClickListener with the position recorded at the holder's last bind.
 */
package app.exit.dialog.style;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.widget.frame.SelectionFrame;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.camera.core.ImageLoader;
import app.camera.base.core.preview.item.StyleItem;

public class StyleAdapter extends RecyclerView.Adapter {
    public boolean showHighlight;
    public List<StyleItem> items;
    public OnItemClickListener itemClickListener;

    public Context context;
    /**
     * Rows at a position greater than this value get rotationAngle. Starting at 0 means row 0 is
     * not rotated until setRotationAngle lowers the value to -1.
     */
    public int lastAnimatedPosition = 0;
    public int rotationAngle = 0;
    public int selectedTint;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public StyleAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // An unset list counts as empty, so no row is bound before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StyleViewHolder) {
            ((StyleViewHolder) holder).bind(items.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StyleViewHolder(LayoutInflater.from(context).inflate(R.layout.ct, parent, false));
    }

    /**
     * For example, with lastAnimatedPosition at 0, position 3 is rotated while position 0 is left
     * untouched.
     */
    public final void applyRotation(View view, int position) {
        if (position > lastAnimatedPosition) {
            view.setRotation(rotationAngle);
        }
    }

    public void setShowHighlight(boolean show) {
        showHighlight = show;
        notifyDataSetChanged();
    }

    public void setItems(List<StyleItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Both indices must lie within items. If from equals to, that item ends up selected. All rows
     * are rebound, not just the two that changed.
     */
    public void moveSelection(int from, int to) {
        items.get(from).selected = false;
        items.get(to).selected = true;

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** The page mode; any mode but the first shows the selection frames activated. */
    public void setSelectedTint(int mode) {
        selectedTint = mode;
        notifyDataSetChanged();
    }

    /**
     * Resetting the threshold to -1 lets every position, including 0, pass the check in
     * applyRotation on the rebind that follows.
     */
    public void setRotationAngle(int angle) {
        rotationAngle = angle;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public class StyleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View clickTarget;
        public TextView titleView;
        public ImageView imageView;
        public SelectionFrame selectionFrame;
        public View seekBarContainer;
        public SeekBar seekBar;
        /**
         * Set in bind and reported by onClick, so it is only as current as the last bind of this
         * holder.
         */
        public int position;

        public StyleViewHolder(View itemView) {
            super(itemView);

            clickTarget = itemView.findViewById(R.id.a6x);
            titleView = itemView.findViewById(R.id.ayp);
            imageView = itemView.findViewById(R.id.zc);
            clickTarget.setOnClickListener(this);
            selectionFrame = itemView.findViewById(R.id.akb);
            seekBarContainer = itemView.findViewById(R.id.ace);
            seekBar = itemView.findViewById(R.id.an6);
        }

        public void onClick(View view) {
            itemClickListener.onItemClick(view, position);
        }

        /**
         * Title colour, frame background, activation and seek-bar visibility are set on each bind,
         * so a recycled holder does not keep the previous item's state.
         */
        public void bind(StyleItem item, int position) {
            this.position = position;

            // title
            if ("Original".equals(item.name)) {
                titleView.setText(R.string.a9l);
            } else {
                titleView.setText(item.name);
            }

            // image
            if (item.info.type == 0) {
                // Type 0 loads a bundled resource id and type 1 a remote preview URL. Any other
                // type starts no load.
                Glide.with(clickTarget.getContext())
                        .load(item.resId)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .into(imageView);
            } else if (item.info.type == 1) {
                Glide.with(clickTarget.getContext())
                        .load(ImageLoader.addWebpFormat(item.info.previewUrl))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }

            // highlight
            if (showHighlight) {
                titleView.setTextColor(Color.BLACK);
            } else {
                titleView.setTextColor(Color.WHITE);
            }

            // clear selection highlight
            selectionFrame.setBackgroundResource(0);
            // The activated state follows the adapter-wide tint mode rather than the item's own
            // selected flag.
            selectionFrame.setActivated(selectedTint != 0);

            // seek bar
            if (item.info.enabled) {
                seekBarContainer.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                seekBar.setProgress(item.info.progress);
            } else {
                seekBarContainer.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                // The selected background is drawn only for items without a seek bar. When the
                // seek bar is shown, the frame stays cleared.
                if (item.selected) {
                    selectionFrame.setBackgroundResource(R.drawable.ek);
                }
            }

            // Rotation goes on the image only, using the position just stored.
            applyRotation(imageView, position);
        }
    }
}
