package app.wallpaper.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.lanvorio.mmcameracts.R;
import app.report.entity.Label;

public class ClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public boolean useCode;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int index, String name);
    }

    public ClassifyAdapter(List<Label> items, boolean useCode) {
        this.items.addAll(items);
        this.useCode = useCode;
    }

    public final List<Label> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClassifyTabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper_classify_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ClassifyTabHolder) {
            ClassifyTabHolder classifyTabHolder = (ClassifyTabHolder) holder;
            Label label = items.get(position);
            if (useCode) {
                classifyTabHolder.setStaticSelected(label.isSelected());
            } else {
                classifyTabHolder.setSelectedTab(label.isSelected());
            }
            classifyTabHolder.setDesc(label.getName());
            classifyTabHolder.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, "");
                    }
                }
            });
        }
    }

    public OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
