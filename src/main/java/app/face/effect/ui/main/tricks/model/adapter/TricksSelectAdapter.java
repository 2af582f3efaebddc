package app.face.effect.ui.main.tricks.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.ad.util.DisplayUtils;
import com.lanvorio.mmcameracts.R;
import app.tricks.model.TricksItem;
import app.common.util.AppInfoFacade;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * RecyclerView adapter for a row of selectable items; the type picks the layout, icon size and how
 * many items fit across the screen.
 */
public final class TricksSelectAdapter extends RecyclerView.Adapter<TricksSelectAdapter.CancelableHolder> {
    public final int type;
    public  List<TricksItem> items;
    public Function2<? super Integer, ? super TricksItem, Unit> onItemClick;
    public  TricksItem selectedItem;

    @Override
    public int getItemCount() {
        List<TricksItem> list = this.items;
        return list == null ? 0 : list.size();
    }

    public TricksSelectAdapter(int type) {
        this.type = type;
        // The returned screen width is discarded here; the width is read again in calcItemWidth.
        DisplayUtils.getScreenWidth(AppInfoFacade.getContext());
    }

    public final int getType() {
        return this.type;
    }

    public final Function2<Integer, TricksItem, Unit> getOnItemClick() {
        return (Function2<Integer, TricksItem, Unit>) this.onItemClick;
    }

    /**
     * Types 2 and 3 use 15dp and 14dp icons; any other type uses 20dp. The result is truncated to
     * whole pixels.
     */
    public final int getIconSize() {
        Context ctx = AppInfoFacade.getContext();
        float iconSize = 0;
        switch(this.type) {
            case 2:
                Intrinsics.checkNotNullExpressionValue(ctx, "ctx");
                iconSize = DisplayUtils.dpToPx(ctx, 15.0F);
                break;
            case 3:
                Intrinsics.checkNotNullExpressionValue(ctx, "ctx");
                iconSize = DisplayUtils.dpToPx(ctx, 14.0F);
                break;
            default:
                Intrinsics.checkNotNullExpressionValue(ctx, "ctx");
                iconSize = DisplayUtils.dpToPx(ctx, 20.0F);
        }

        return (int)iconSize;
    }

    // Screen width less a 40dp margin and the icon gaps, shared among the items visible per row.
    public final int calcItemWidth(int type) {
        Context ctx = AppInfoFacade.getContext();
        float screen = DisplayUtils.getScreenWidth(AppInfoFacade.getContext());
        float itemSize;
        switch(type) {
            case 2:
                Intrinsics.checkNotNullExpressionValue(ctx, "ctx");
                screen = screen - DisplayUtils.dpToPx(ctx, 40.0F) - (float)(this.getIconSize() * 3);
                itemSize = screen / 3.2F;
                break;
            case 3:
                Intrinsics.checkNotNullExpressionValue(ctx, "ctx");
                screen = screen - DisplayUtils.dpToPx(ctx, 40.0F) - (float)this.getIconSize();
                itemSize = screen / (float)2;
                break;
            default:
                Intrinsics.checkNotNullExpressionValue(ctx, "ctx");
                screen = screen - DisplayUtils.dpToPx(ctx, 40.0F) - (float)(this.getIconSize() * 2);
                itemSize = screen / (float)3;
        }

        return (int)itemSize;
    }

    @Override
    public TricksSelectAdapter.CancelableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view;
        // Type 3 inflates the less-item layout, matching the two-per-row width from calcItemWidth.
        if (this.type == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tricks_select_less_view, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tricks_select_view, parent, false);
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The width is fixed at creation, so one holder's width always follows this adapter's
        // type.
        params.width = this.calcItemWidth(this.type);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        TricksSelectAdapter.CancelableHolder holder = new TricksSelectAdapter.CancelableHolder(view);
        return holder;
    }

    public final void setItems(List<TricksItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public final void setOnItemClick(Function2<? super Integer, ? super TricksItem, Unit> listener) {
        this.onItemClick = listener;
    }

    @Override
    public void onBindViewHolder( CancelableHolder holder,  int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        List list = this.items;
        // With items null the count is 0, so binding never reaches the null case in normal use.
        TricksItem item = (TricksItem) (list == null ? null : list.get(position));
        if (item != null) {
            // Items of type "default" get only the background colours; the icon, title and click
            // listener left by an earlier bind are cleared.
            if (Intrinsics.areEqual(item.getType(), "default")) {
                holder.getIconView().setBackgroundResource(R.color.color_ececec);
                holder.getSelectView().setBackgroundResource(R.color.transparent);
                Glide.with(holder.itemView).clear(holder.getIconView());
                holder.getTitleView().setText("");
                holder.itemView.setOnClickListener(null);
            } else {
                // Selection uses Intrinsics.areEqual, that is equals(); TricksItem does not
                // override it, so this is an identity match.
                boolean isSelected = Intrinsics.areEqual(this.selectedItem, item);
                holder.getSelectView().setBackgroundResource((isSelected ? R.drawable.rectangle_color_primary_10dp : R.color.transparent));
                holder.getTitleView().getPaint().setFakeBoldText(isSelected);
                holder.getTitleView().setTextColor(ContextCompat.getColor(holder.getTitleView().getContext(), isSelected ? R.color.colorPrimary : R.color.color_666666));
                ImageView iconView = holder.getIconView();
                // The icon loads from the item's image URL.
                Glide.with(holder.itemView).load(item.getTitle()).into(iconView);
                holder.getTitleView().setText(item.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Clicking the item already selected does nothing; the listener only fires
                        // for a change, and only if one is set.
                        if(!Intrinsics.areEqual(TricksSelectAdapter.this.selectedItem, item)) {
                            Function2<Integer, TricksItem, Unit> listener = TricksSelectAdapter.this.getOnItemClick();
                            if (listener == null) {
                                return;
                            }

                            // The position is captured at bind time and may go stale if the list
                            // changes without a rebind.
                            listener.invoke(position, item);
                        }

                    }
                });
            }
        }
    }

    public final void setSelectedItem(TricksItem bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        this.selectedItem = bean;
        // A full refresh is needed so both the old and new selected rows redraw.
        this.notifyDataSetChanged();
    }

    public static final class CancelableHolder extends RecyclerView.ViewHolder {
        public final ImageView ivSelect;
        public final ImageView ivIcon;
        public final TextView tvTitle;

        public  final ImageView getSelectView() {
            return this.ivSelect;
        }

        public final TextView getTitleView() {
            return this.tvTitle;
        }

        public final ImageView getIconView() {
            return this.ivIcon;
        }

        /**
         * All three views must be present in both item layouts; a missing id fails the null check
         * when the holder is built.
         */
        public CancelableHolder( View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.ivSelect);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.ivSelect)");
            this.ivSelect = (ImageView)findViewById;
            findViewById = view.findViewById(R.id.iv_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.iv_icon)");
            this.ivIcon =(ImageView) findViewById;
            findViewById = view.findViewById(R.id.tv_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_title)");
            this.tvTitle = (TextView)findViewById;
        }
    }
}
