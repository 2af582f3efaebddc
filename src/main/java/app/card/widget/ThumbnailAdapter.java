package app.card.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.promotion.PromotionInfo;

/**
 * The list of all AI functions: one cell per promotion (cover and title, a tap opens its link),
 * and a full-width row for an entry whose type is the ad type.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion();

    private final List<PromotionInfo> items = new ArrayList<>();

    public static final class Companion {
        private Companion() {
        }

        public final int getAdType() {
            return 1;
        }
    }

    public final void setItems(List<PromotionInfo> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType() == Companion.getAdType() ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.face_play_footer : R.layout.face_play_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            return;
        }
        final PromotionInfo item = items.get(position);
        TextView title = holder.itemView.findViewById(R.id.face_play_title);
        title.setText(item.getTitle());
        ImageView cover = holder.itemView.findViewById(R.id.face_play_cover);
        String url = item.getBannerUrl();
        if (url != null && !url.isEmpty()) {
            Glide.with(cover).load(url).into(cover);
        }
        holder.itemView.setOnClickListener(v -> item.navigate(v.getContext(), "all_play_page"));
    }
}
