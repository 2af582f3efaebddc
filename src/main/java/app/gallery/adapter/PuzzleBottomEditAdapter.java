/*
 * Shows a fixed row of collage editing tools, each an icon plus a name string resource, in a
 * RecyclerView whose cells are sized from the screen width. The constructor builds the tool list
 * once, and puzzleType decides whether the replace tool is included. Binding resolves each name to
 * text and hands that text to the click listener. A single enabled flag dims and disables some of
 * the tools, and setEnabled rebinds every cell to apply it.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ad.util.DisplayUtils;
import app.collage.ui.fragment.pager.FusionParams;
import app.collage.ui.fragment.pager.R;

public class PuzzleBottomEditAdapter extends RecyclerView.Adapter<PuzzleBottomEditAdapter.ToolViewHolder> {

    public Context context;
    /**
     * Order of insertion is display order, and it is never changed after construction.
     */
    public List<ToolItem> items = new ArrayList<>();
    public OnItemClickListener listener;
    public int itemWidth;
    public Boolean enabled = true;

    public PuzzleBottomEditAdapter(Context context, int puzzleType) {
        this.context = context;
        items.add(new ToolItem(FusionParams.layout, R.drawable.puzzle_icon_layout));
        items.add(new ToolItem(FusionParams.background, R.drawable.puzzle_icon_backround));
        items.add(new ToolItem(FusionParams.warp_twirl, R.drawable.puzzle_icon_rotate));
        items.add(new ToolItem(FusionParams.mirror, R.drawable.puzzle_icon_mirror));
        items.add(new ToolItem(FusionParams.flip, R.drawable.puzzle_icon_flip));
        items.add(new ToolItem(FusionParams.border, R.drawable.puzzle_icon_border_new));
        // With puzzleType 1 the list holds six tools; any other value appends replace as a
        // seventh.
        if (puzzleType != 1){
            items.add(new ToolItem(FusionParams.replace, R.drawable.puzzle_icon_replace));
        }
        // The cell width is a fixed fraction of the screen, so about 5.8 cells fit across it. For
        // example, 1080 / 5.8 = 186.2, which is stored as 186 px.
        this.itemWidth = (int) (DisplayUtils.screenWidth(context) / 5.8);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // A full rebind is needed because alpha and enabled state are only applied inside
        // onBindViewHolder.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PuzzleBottomEditAdapter.ToolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.lanvorio.mmcameracts.R.layout.item_puzzle_bottom_edit, parent, false);
        // Inflating with the parent and attachToRoot false gives the view layout params generated
        // by the RecyclerView, which is why this cast and the width override work.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        lp.width = itemWidth;
        view.setLayoutParams(lp);
        return new ToolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PuzzleBottomEditAdapter.ToolViewHolder holder, int position) {
        ToolItem item = items.get(position);

        int iconResId = item.getIconRes();
        holder.icon.setImageResource(iconResId);

        int nameResId = item.getNameRes();
        // The listener receives this localized text, not the resource id, so click handling
        // depends on the displayed name.
        String name = context.getResources().getString(nameResId);

        holder.title.setText(name);

        // The click handler is attached only when a listener exists at bind time, so
        // setOnItemClickListener should be called before the list is bound.
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> {
                listener.onItemClick(name);
            });
        }

        // Only these tools follow the enabled state; the rest stay active.
        float alpha = enabled ? 1.0f : 0.5f;
        // The name ids compared here are the same FusionParams values passed as names in the
        // constructor.
        if ((nameResId == FusionParams.mirror) || (nameResId == FusionParams.flip) || (nameResId == FusionParams.warp_twirl)
                || (nameResId == FusionParams.replace)) {
            holder.itemView.setEnabled(enabled);
            holder.itemView.setAlpha(alpha);
        } else {
            // Views are recycled, so tools not tied to the flag must be reset explicitly;
            // otherwise a dimmed cell could be reused for an always-active tool.
            holder.itemView.setEnabled(true);
            holder.itemView.setAlpha(1);
        }
    }

    public class ToolItem {
        public int iconRes;
        public int nameRes;
        /**
         * The name id comes first and the icon id second, the reverse of the field order.
         */
        public ToolItem(int nameResId, int iconResId) {
            this.iconRes = iconResId;
            this.nameRes = nameResId;
        }
        public int getNameRes() {
            return nameRes;
        }

        public int getIconRes() {
            return iconRes;
        }
    }

    public static class ToolViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public ToolViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(com.lanvorio.mmcameracts.R.id.tv_name);
            icon = itemView.findViewById(com.lanvorio.mmcameracts.R.id.iv_icon);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String name);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
