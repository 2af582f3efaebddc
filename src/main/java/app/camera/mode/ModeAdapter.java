/*
 * Shows a Selector's options as RecyclerView rows, one text label per option. setSelector stores
 * the selector and its option list, then redraws every row. Each bound row highlights the option
 * at the selector's current index, and a click on a row passes that row's position back to the
 * selector through setIndex. A flag read once in the constructor decides whether binding also
 * rewrites each row's visibility and size.
 */
package app.camera.mode;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.camera.ui.menu.item.OptionItem;
import app.camera.ui.menu.item.Selector;
import app.ad.util.DisplayUtils;

public class ModeAdapter extends RecyclerView.Adapter {
    public Context context;
    public Selector selector;
    public List<OptionItem> items;
    /**
     * Assigned only in the constructor, so the adapter keeps the value it read at creation.
     */
    public Boolean isEnabled;

    public ModeAdapter(@NonNull Context context) {
        this.context = context;
        isEnabled= app.shared.core.core.core.menu.QinghouMenuMode.isEnabled(context);
    }

    @Override
    public int getItemCount() {
        // Until setSelector runs there is no list, so the adapter reports zero rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ModeAdapter.ItemViewHolder) {
            ((ItemViewHolder) holder).bind(selector, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.d4, parent, false));
    }

    public void setSelector(Selector selector) {
        this.selector = selector;
        // Row count comes from this cached list, while bind reads the selector's options again, so
        // both must have the same length.
        this.items = selector.getOptions();
        notifyDataSetChanged();
    }

    public void setCompact(boolean compact) {

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View root;
        public View item;
        public TextView title;
        public Selector group;
        public int position;

        public ItemViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            item = root.findViewById(R.id.a7y);
            title = root.findViewById(R.id.b2n);

            item.setOnClickListener(this);
        }

        public void bind(Selector group, int position) {
            this.group = group;
            this.position = position;
            title.setText(this.group.getOptions().get(position).getTitle());
            // The selected row gets a drawable background and white text. Other rows are
            // transparent, with the color resource when the selector is enabled and white text
            // otherwise.
            if (this.group.getIndex() == position) {
                title.setBackgroundResource(R.drawable.en);
                title.setTextColor(0xFFFFFFFF);
            } else {
                title.setBackgroundColor(Color.TRANSPARENT);
                if (group.isEnabled()) {
                    title.setTextColor(title.getContext().getResources().getColor(R.color.h9));
                } else {
                    title.setTextColor(0xFFFFFFFF);
                }
            }
            // Holders are recycled, so the visibility is set on every bind. A holder collapsed at
            // position 1 and reused for position 3 gets its 40dp height and wrap-content width
            // back.
            if (isEnabled){
                applyVisibility(position);
            }
        }
        public final void applyVisibility(int position){
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            if (position == 1) {
                root.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            } else {
                root.setVisibility(View.VISIBLE);
                layoutParams.height = DisplayUtils.dp(AppInfoFacade.getApplication(), 40.0F);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // The edited params are set again so that the new size goes through a layout pass.
            root.setLayoutParams(layoutParams);
        }

        @Override
        public void onClick(View v) {
            // Before the first bind there is no selector, so a click does nothing.
            if (group != null) {
                group.setIndex(position);
            }
        }
    }



}
