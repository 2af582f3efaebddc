/*
 * Shows a list of template items in a RecyclerView, one inflated row per item, and reports row
 * taps by adapter position. The owner supplies the list with setData and marks one row with
 * setSelectedPosition, and both redraw every row. onBindViewHolder looks up the item at a position
 * and passes it, with its selected flag, to the view holder. The holder stores that position so
 * its click listener can send it to the callback given to the adapter's constructor. Each row
 * shows an icon loaded from the item's URL and a badge chosen by the item's badge type.
 */
package app.camera.core.ui.edit.panel.template.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvorio.mmcameracts.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import app.camera.core.ImageLoader;
import app.camera.core.ui.material.data.model.template.ListItem;
import app.camera.core.ui.pay.unlock.UnlockState;

public final class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setData is called, and getItemCount reports zero rows while it is null.
     */
    public List<? extends ListItem> items;
    public final Function1<Integer, Unit> onItemTemplateClick;
    public final Context context;
    /**
     * -1 means no row is selected, because no adapter position equals it.
     */
    public int selectedPosition;

    public TemplateAdapter(Context mContext, Function1<? super Integer, Unit> onItemTemplateClick) {
        this.context = mContext;
        this.onItemTemplateClick = (Function1<Integer, Unit>) onItemTemplateClick;
        this.selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        List<? extends ListItem> list = this.items;
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<? extends ListItem> list = this.items;
        ListItem dataBean;
        if (list == null) {
            dataBean = null;
        } else {
            dataBean = CollectionsKt.getOrNull(list, position);
        }

        // getOrNull returns null for a position outside the list, so a stale position after the
        // list shrinks skips binding instead of throwing.
        if (dataBean == null) return;

        // Only holders built by onCreateViewHolder are bound, and any other holder type is left
        // unchanged.
        if (holder instanceof AdConfigProxy) {
            ((AdConfigProxy) holder).bind(this.selectedPosition == position, dataBean, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and viewType is ignored, so the adapter has a single row
        // type.
        View view = LayoutInflater.from(this.context).inflate(R.layout.a0s, parent, false);
        Function1<Integer, Unit> callback = this.onItemTemplateClick;
        return new AdConfigProxy(view, callback);
    }

    /**
     * Stores the given list reference and redraws all rows; passing null empties the list.
     */
    public final void setData(List<? extends ListItem> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row rather than only the old and new ones, so -1 clears the selection.
     * Example: moving from 2 to 5 rebinds all rows, and only row 5 gets selected set to true.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public static final class AdConfigProxy extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final ImageView newView;
        public final ImageView needBuyTip;
        public final View selectIconView;
        public final View unlockView;
        public final View insTip;
        /**
         * Adapter position from the latest bind; it stays -1 until bind runs.
         */
        public int position;
        public final Function1<Integer, Unit> onItemTemplateClick;

        public AdConfigProxy(View view, Function1<? super Integer, Unit> onItemTemplateClick) {
            super(view);
            this.onItemTemplateClick = (Function1<Integer, Unit>) onItemTemplateClick;
            View viewFindViewById = view.findViewById(R.id.zy);
            this.iconView = (ImageView) viewFindViewById;
            View viewFindViewById2 = view.findViewById(R.id.a0t);
            this.newView = (ImageView) viewFindViewById2;
            View viewFindViewById3 = view.findViewById(R.id.a0s);
            this.needBuyTip = (ImageView) viewFindViewById3;
            View viewFindViewById4 = view.findViewById(R.id.zw);
            this.selectIconView = viewFindViewById4;
            View viewFindViewById5 = view.findViewById(R.id.a8f);
            this.unlockView = viewFindViewById5;
            View viewFindViewById6 = view.findViewById(R.id.a03);
            this.insTip = viewFindViewById6;
            this.position = -1;
            // The listener reads position at tap time, so a reused holder reports the position it
            // was most recently bound to.
            view.setOnClickListener(clicked -> onItemClick(this, clicked));
        }

        public static final void onItemClick(AdConfigProxy holder, View view) {
            // Taps before the first bind, while position is still -1, are dropped.
            if (holder.position > -1) {
                holder.onItemTemplateClick.invoke(holder.position);
            }
        }

        /**
         * Holders are reused, so every optional view is reset on each bind; otherwise a recycled
         * row would keep another item's badge or tip state.
         */
        public final void bind(boolean selected, ListItem dataBean, int i) {
            this.position = i;

            this.unlockView.setVisibility(View.GONE);
            this.selectIconView.setSelected(selected);

            this.unlockView.setVisibility(View.GONE);

            int badgeType = dataBean.getBadgeType();
            // Badge types 1 and 2 each show the badge with their own drawable, and any other value
            // hides it.
            if (badgeType == 1) {
                this.newView.setVisibility(View.VISIBLE);
                this.newView.setImageResource(R.drawable.ahl);
            } else if (badgeType != 2) {
                this.newView.setVisibility(View.GONE);
            } else {
                this.newView.setVisibility(View.VISIBLE);
                this.newView.setImageResource(R.drawable.aiw);
            }

            this.needBuyTip.setVisibility(View.GONE);
            this.insTip.setVisibility(View.GONE);

            // For a priced item the tip image is chosen by UnlockState.Unlock.isUnlocked(), while
            // the tip's visibility is GONE in both branches.
            if (dataBean.getPrice() > 0) {
                boolean isUnlocked = UnlockState.Unlock.isUnlocked();
                if (isUnlocked) {
                    this.needBuyTip.setVisibility(View.GONE);
                    this.needBuyTip.setImageResource(R.drawable.all);
                } else {
                    this.needBuyTip.setVisibility(View.GONE);
                    this.needBuyTip.setImageResource(R.drawable.alf);
                }
            }

            ImageView imageView = this.iconView;
            String icon = dataBean.getIconUrl();
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
            // Passes the same drawable for both fallback image arguments and
            // DiskCacheStrategy.ALL, which in Glide caches both the source and the transformed
            // image.
            ImageLoader.loadIntoWithDefaults(
                    imageView,
                    icon,
                    R.drawable.a4g,
                    R.drawable.a4g,
                    diskCacheStrategy,
                    false,
                    false,
                    96,
                    null);
        }
    }
}
