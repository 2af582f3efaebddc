package app.base.core.util.list.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.mine.presenter.FromTypeNames;
import app.template.entity.TemplateUseRecord;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The template history's grid: one card per used template (cover and name); a tap opens the
 * template's detail page in its category. The count callback hears the item count after each
 * change.
 */
public final class TemplateHistoryAdapter extends RecyclerView.Adapter<TemplateHistoryAdapter.Holder> {
    public final FromTypeNames presenter;
    public final Function1<Integer, ?> countCallback;
    public final List<TemplateUseRecord> items = new ArrayList<>();

    public TemplateHistoryAdapter(FromTypeNames presenter, boolean selectable, boolean deletable, FragmentManager fragmentManager,
            int fromType, int spanCount, Function1<Integer, ?> countCallback) {
        this.presenter = presenter;
        this.countCallback = countCallback;
    }

    // Bit 4 of mask leaves fromType at its default, 0.
    public TemplateHistoryAdapter(FromTypeNames presenter, boolean selectable, boolean deletable, FragmentManager fragmentManager,
            int fromType, int spanCount, Function1<Integer, ?> countCallback, int mask, DefaultConstructorMarker marker) {
        this(presenter, selectable, deletable, fragmentManager, (mask & 16) != 0 ? 0 : fromType, spanCount, countCallback);
    }

    public final void setItems(List<TemplateUseRecord> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
        if (countCallback != null) {
            countCallback.invoke(items.size());
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.template_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TemplateUseRecord record = items.get(position);
        holder.name.setText(record.getTemplateName());
        String cover = record.getCoverUrl();
        if (cover != null && !cover.isEmpty()) {
            Glide.with(holder.cover).load(cover).into(holder.cover);
        }
        holder.itemView.setOnClickListener(v -> app.core.ui.module.template.list.TemplateDetailLauncher.openTemplateDetail(v.getContext(),
                record.getTemplateId(), record.getCategoryId(), record.getCategoryName()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
