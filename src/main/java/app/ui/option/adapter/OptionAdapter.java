/*
 * Shows effect options as square cells and keeps one selected index that is shared by
 * `selectItem`, `setSelectedPosition` and the click handler. A click clears the old item's flag,
 * marks the tapped item, reports it to the listener, and then redraws every row. Each VIP badge
 * depends on two global config readiness flags.
 */
package app.ui.option.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.camera.effect.panel.EffectOption;
import app.config.AdapterMap;
import app.guide.DownloadConfig;
import app.ad.util.DisplayUtils;

/**
 * 特效选项适配器。
 * 负责渲染特效选项条目，支持选中态、VIP标识和图标设置。
 * Image effect option adapter, displays items with selection, VIP badge, and configured icon/background.
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ViewHolder> {

    public final int itemSize;
    public Context context;
    public List<EffectOption> items;
    /**
     * Starts at 0 and must stay a valid index into `items`, because `selectItem` and clicks call
     * `items.get(selectedPosition)` before they change it.
     */
    public int selectedPosition;
    public AdConfigProxy listener;

    public OptionAdapter(Context context, List<EffectOption> items) {
        this.context = context;
        this.items = items;
        // 每行四项，宽度扣除 52dp 边距后平分
        itemSize = (int) ((DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(this.context, 52f)) / 4f);
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    /**
     * 按下标选中对应条目。
     * Selects item at position, updates selection state.
     *
     * @param position 目标下标
     */
    public void selectItem(int position) {
        // Out-of-range positions are ignored and leave the selection as it was; even on success no
        // notify happens, so the caller must refresh the views.
        if (position < 0 || position >= items.size()) {
            return;
        }
        // The old flag is cleared before the new one is set, so selecting the current position
        // again still leaves it true.
        items.get(selectedPosition).setSelected(false);
        items.get(position).setSelected(true);
        selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EffectOption item = items.get(position);
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.root.getLayoutParams();

        // Width and height are equal, so cells are square; for example, a 1080px screen at density
        // 3 gives (1080 − 156) / 4 = 231px.
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        holder.root.setLayoutParams(layoutParams);
        holder.label.setText(item.getLabel());

        // The badge picture follows `DownloadConfig` readiness, while its visibility follows
        // `AdapterMap` readiness and the item's VIP flag.
        if (DownloadConfig.config.isReady()) {
            holder.badge.setImageResource(R.drawable.all);
        } else {
            holder.badge.setImageResource(R.drawable.alf);
        }
        holder.badge.setVisibility(item.isVip() && !AdapterMap.config.isReady() ? View.VISIBLE : View.GONE);

        // The first cell gets a different background drawable from all others; `setSelected` lets
        // that drawable show the selected state.
        if (position == 0) {
            holder.bg.setBackgroundResource(R.drawable.fr);
        } else {
            holder.bg.setBackgroundResource(R.drawable.fq);
        }
        holder.bg.setSelected(item.isSelected());
        holder.icon.setImageResource(item.getIconRes());
        // The lambda captures the position at bind time; `notifyDataSetChanged` rebinds every row,
        // so each captured position and selected state is refreshed.
        holder.root.setOnClickListener(v -> {
            items.get(selectedPosition).setSelected(false);
            item.setSelected(true);
            if (listener != null) {
                // The listener runs before `selectedPosition` is updated, so during the callback
                // it still holds the previous index.
                listener.onItemClick(item);
            }
            selectedPosition = position;
            notifyDataSetChanged();
        });
    }

    /**
     * 绑定点击回调。
     * Binds item click listener.
     *
     * @param listener 点击代理
     */
    public void setListener(AdConfigProxy listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.a0k, parent, false));
    }

    /**
     * 预选中指定位置。
     * Sets initial selected position without notifying.
     *
     * @param pos 目标下标
     */
    public void setSelectedPosition(int pos) {
        // Sets only the index: no item flags or views change, so call it before binding, with a
        // flag already set to match.
        this.selectedPosition = pos;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public RelativeLayout root;
        public ImageView bg;
        public TextView label;
        public ImageView badge;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.h4);
            bg = itemView.findViewById(R.id.zw);
            icon = itemView.findViewById(R.id.a14);
            badge = itemView.findViewById(R.id.a29);
            label = itemView.findViewById(R.id.axz);
        }
    }

    public interface AdConfigProxy {

        void onItemClick(EffectOption item);
    }
}
