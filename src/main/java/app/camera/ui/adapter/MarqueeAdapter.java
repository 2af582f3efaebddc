/*
 * Backs an endless marquee list by reporting Integer.MAX_VALUE items and folding each adapter
 * position back onto the shared item list, so the items repeat in order. Each holder inflates one
 * layout, keeps its image and title views, and binds an item by loading its subtitle as an image
 * source with Glide and setting its title. setItems only swaps the list reference, so callers
 * decide when the adapter refreshes.
 */
package app.camera.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bramerel.edit.free.view.marquee.MarqueeView;
import com.lanvorio.mmcameracts.R;

import java.util.List;

/**
 * RecyclerView 适配器类，用于在RecyclerView中显示项目
 */
public final class MarqueeAdapter extends RecyclerView.Adapter<MarqueeAdapter.ItemHolder> {

    /**
     * Read on every bind, so replacing it affects the next holders to be bound.
     */
    public List<MarqueeView.MarqueeItem> items;

    /**
     * 设置数据源
     * @param items 要显示的项目列表
     */
    public final void setItems(List<MarqueeView.MarqueeItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        List<MarqueeView.MarqueeItem> list = items;
        // A null or empty list binds nothing, so a recycled holder keeps whatever it showed
        // before.
        if (list != null && !list.isEmpty()) {
            int size = list.size() - 1;
            // Positions past the last index wrap around: with 3 items, position 7 maps to 7 % 3 =
            // 1. Positions within range are used as they are, which gives the same result as the
            // modulo.
            if (position > size) {
                holder.bind(list.get(position % list.size()));
            } else {
                holder.bind(list.get(position));
            }
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.a0h, parent, false);
        return new ItemHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // 返回一个很大的数值以实现无限滚动效果
        return Integer.MAX_VALUE;
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final TextView titleView;

        public ItemHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.a0h);
            this.imageView = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.b02);
            this.titleView = (TextView) findViewById2;
        }

        public final void bind(MarqueeView.MarqueeItem item) {
            // An empty subtitle skips the image load, so a recycled holder keeps its previous
            // image.
            if (item.getSubtitle().length() > 0) {
                Glide.with(itemView.getContext()).load(item.getSubtitle()).into(imageView);
            }
            titleView.setText(item.getTitle());
        }
    }
}
