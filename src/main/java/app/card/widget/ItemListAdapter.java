package app.card.widget;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.feed.moment.ui.bean.TagInfo;

public  class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<TagInfo> items = new ArrayList<>();
    public ItemListAdapter.OnItemClickListener listener;
    public ItemListAdapter(List<TagInfo> items) {
       this.items.addAll(items);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
         public void onItemClick(int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.a06, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TagViewHolder) {
            TagViewHolder viewHolder = (TagViewHolder) holder;
            final TagInfo config = items.get(position);
            viewHolder.bindTitle(config.getTitle());
            viewHolder.bindImage(config.getIconUrl(), config.getCount() > 0);
            viewHolder.setOnItemClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
        }
    }
}
