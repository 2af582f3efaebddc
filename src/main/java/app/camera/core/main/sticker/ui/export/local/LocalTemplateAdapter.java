/*
 * Shows template items as rows with an icon and a name, and tracks one selected row. Binding reads
 * the item at the row's position, loads its icon with Glide, and shows either the selection
 * background or the name, depending on whether the row is selected. A click stores the position as
 * selected, hands the item to the constructor's callback, then rebinds every row so only the new
 * selection shows its background. The list passed in is used directly for counting and binding.
 */
package app.camera.core.main.sticker.ui.export.local;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.camera.core.ImageLoader;
import app.sticker.export.TemplateItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LocalTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<TemplateItem> templates;
    public final Function1<TemplateItem, Unit> onItemClick;
    /**
     * Index of the selected row. It is -1 at construction, so no row matches and every row starts
     * with its name shown.
     */
    public int selectedPosition;

    public LocalTemplateAdapter(Context mContext, List<? extends TemplateItem> templates, Function1<? super TemplateItem, Unit> click) {
        this.context = mContext;
        this.templates = (List<TemplateItem>) templates;
        this.onItemClick = (Function1<TemplateItem, Unit>) click;
        this.selectedPosition = -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only holders of this adapter's own holder type are bound; any other holder is left
        // untouched.
        if (holder instanceof AdConfigProxy) {
            // Both branches set both views, so a recycled holder never keeps the state of the row
            // it showed before.
            if (this.selectedPosition == position) {
                AdConfigProxy viewHolder = (AdConfigProxy) holder;
                viewHolder.getSelectBg().setVisibility(View.VISIBLE);
                viewHolder.getNameText().setVisibility(View.GONE);
            } else {
                AdConfigProxy viewHolder2 = (AdConfigProxy) holder;
                viewHolder2.getSelectBg().setVisibility(View.GONE);
                viewHolder2.getNameText().setVisibility(View.VISIBLE);
            }
            List<TemplateItem> list = this.templates;
            final TemplateItem dataBean = list.get(position);
            AdConfigProxy viewHolder3 = (AdConfigProxy) holder;
            TextView nameText = viewHolder3.getNameText();
            String name = dataBean.getName();
            // A missing name is shown as empty text.
            if (name == null) {
                name = "";
            }
            nameText.setText(name);
            // The icon URL is passed through ImageLoader.addWebpFormat before Glide loads it into
            // the row's icon view.
            Glide.with(this.context).load(ImageLoader.addWebpFormat(dataBean.getIcon())).into(viewHolder3.getIconView());
            viewHolder3.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // position and dataBean are captured at bind time. The full rebind after each
                    // click keeps them current for every row.
                    LocalTemplateAdapter.handleItemClick(LocalTemplateAdapter.this, position, dataBean, view);
                }
            });
        }
    }

    /**
     * The selection is stored before the callback runs, and notifyDataSetChanged rebinds all rows
     * afterwards. For example, with row 2 selected, clicking row 5 sets selectedPosition to 5. Row
     * 2 then rebinds with its background hidden and its name shown, while row 5 shows its
     * background and hides its name.
     */
    public static final void handleItemClick(LocalTemplateAdapter adapter, int position, TemplateItem dataBean, View view) {
        adapter.selectedPosition = position;
        adapter.onItemClick.invoke(dataBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a0g, parent, false);
        return new AdConfigProxy(view);
    }

    @Override
    public int getItemCount() {
        List<TemplateItem> list = this.templates;
        // A null list counts as zero rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }
    /**
     * Holds the row's root view plus its icon, name and selection-background views, each looked up
     * once per inflated row.
     */
    public static final class AdConfigProxy extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final View itemView;
        public final TextView nameText;
        public final View selectBg;
        public AdConfigProxy(View view) {
            super(view);
            this.itemView = view;
            View findViewById = view.findViewById(R.id.zy);
            this.iconView = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.ace);
            this.selectBg = findViewById2;
            View findViewById3 = view.findViewById(R.id.axv);
            this.nameText = (TextView) findViewById3;
        }

        public final View getItemView() {
            return this.itemView;
        }

        public final ImageView getIconView() {
            return this.iconView;
        }

        public final TextView getNameText() {
            return this.nameText;
        }
        public final View getSelectBg() {
            return this.selectBg;
        }
    }
}
