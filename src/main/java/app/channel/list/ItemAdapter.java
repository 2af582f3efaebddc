/*
 * Holds the Page list for a horizontal strip and inflates one fixed-width row per page. The owner
 * fills it with clearItems and then addItems, and each call redraws the whole list. It also sets a
 * StateListener that every newly created holder receives. The edit-mode flag is copied into each
 * page's section at bind time rather than kept per row.
 */
package app.channel.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.page.Page;
import app.page.StateListener;

public class ItemAdapter extends RecyclerView.Adapter<ChannelItemHolder> {
    public List<Page> items = new ArrayList<>();
    public int itemWidth;
    public StateListener listener;
    public boolean editMode;
    public ItemAdapter(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List<Page> list) {
        this.items.addAll(list);
        notifyDataSetChanged();
    }
    public void setListener(StateListener l){
        listener =l ;
    }

    public void clearItems(){
        items.clear();
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelItemHolder holder, int position) {
        Page page = items.get(position);
        // Writes the adapter-wide flag into the page's section on every bind, so a change from
        // setEditMode reaches a row only when that row is rebound.
        page.getSection().editMode = editMode;
        holder.bind(page);
    }

    @NonNull
    @Override
    public ChannelItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.a0q, parent, false);
        // The width passed to the constructor overrides the layout's own width, and each holder
        // captures whatever listener is set at the moment it is created.
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        lp.width = itemWidth;
        itemView.setLayoutParams(lp);
        ChannelItemHolder vh = new ChannelItemHolder(itemView, listener);
        return vh;
    }
}
