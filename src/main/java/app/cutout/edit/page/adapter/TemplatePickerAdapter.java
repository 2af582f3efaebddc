package app.cutout.edit.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.camera.core.main.sticker.ui.export.local.LocalTemplateAdapter;
import app.cutout.core.edit.ai.scene.func.api.SceneTemplate;

import kotlin.jvm.functions.Function1;

/**
 * The template picker's cells: each template's thumbnail and title, the selected one marked; a
 * tap passes the cell's position to the picker.
 */
public class TemplatePickerAdapter extends RecyclerView.Adapter<LocalTemplateAdapter.AdConfigProxy> {
    public final Context context;
    public final Function1<Integer, ?> onItemClick;
    public List<SceneTemplate> items = new ArrayList<>();
    public int selected = -1;
    public boolean simplePlay;

    public TemplatePickerAdapter(Context context, Function1<Integer, ?> onItemClick) {
        this.context = context;
        this.onItemClick = onItemClick;
    }

    public void setItems(List<SceneTemplate> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void setSimplePlay(boolean simplePlay) {
        this.simplePlay = simplePlay;
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public LocalTemplateAdapter.AdConfigProxy onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a0g, parent, false);
        return new LocalTemplateAdapter.AdConfigProxy(view);
    }

    @Override
    public void onBindViewHolder(LocalTemplateAdapter.AdConfigProxy holder, int position) {
        SceneTemplate item = items.get(position);
        holder.getNameText().setText(item.title == null ? "" : item.title);
        holder.getSelectBg().setVisibility(position == selected ? View.VISIBLE : View.GONE);
        Glide.with(context).load(item.thumb).into(holder.getIconView());
        holder.getItemView().setOnClickListener(v -> onItemClick.invoke(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
