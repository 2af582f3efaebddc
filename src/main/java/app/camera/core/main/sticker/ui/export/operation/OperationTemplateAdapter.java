/*
 * Shows remote template items as icon rows with a selected state, a tag badge and a purchase
 * badge. The owner supplies the list through setData and the selected index through
 * setSelectedPosition, and each call rebinds every row. A click does not change the selection
 * here; it only passes the row's position to the constructor's callback. The owner must therefore
 * call setSelectedPosition for the highlight to move. Binding also reads a shared lock checker and
 * a download configuration flag.
 */
package app.camera.core.main.sticker.ui.export.operation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.camera.core.ImageLoader;
import app.guide.DownloadConfig;
import app.camera.core.main.manager.data.remote.bean.ListItem;
import app.promotion.core.base.common.lock.StickerLockChecker;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class OperationTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set through comboDataHolder(boolean) and read only in the unlock-layout check during
     * binding. Setting it does not trigger a rebind.
     */
    public boolean comboDataHolder;
    public final Context context;
    public List<? extends ListItem> items;
    public final Function1<Integer, Unit> onItemTemplateClick;
    /**
     * Index of the highlighted row. It is -1 until setSelectedPosition is called, so no row starts
     * selected.
     */
    public int selectedPosition;

    public OperationTemplateAdapter(Context mContext, Function1<? super Integer, Unit> onItemTemplateClick) {
        this.context = mContext;
        this.onItemTemplateClick = (Function1<Integer, Unit>) onItemTemplateClick;
        this.selectedPosition = -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        List<? extends ListItem> list = this.items;
        // getOrNull yields null for a position outside the list, and a null list gives null too.
        // Binding then returns without touching the holder.
        final ListItem dataBean = list == null ? null : (ListItem) CollectionsKt.getOrNull(list, position);
        if (dataBean == null) {
            return;
        }
        if (holder instanceof AdConfigProxy) {
            AdConfigProxy viewHolder = (AdConfigProxy) holder;
            // The selected state is set on every bind and is true only for the row whose position
            // equals selectedPosition.
            viewHolder.getIconSelectView().setSelected(this.selectedPosition == position);
            // The unlock layout is hidden in either case.
            if (this.comboDataHolder || dataBean.isFree() || !StickerLockChecker.INSTANCE.isLocked(dataBean.getId())) {
                viewHolder.getUnlockLayout().setVisibility(View.GONE);
            } else {
                viewHolder.getUnlockLayout().setVisibility(View.GONE);
            }
            // Tag types 1 and 2 each show the badge with their own drawable. Any other value hides
            // it, which also clears a badge left on a recycled holder.
            switch (dataBean.getTagType()) {
                case 1:
                    viewHolder.getNewTag().setVisibility(View.VISIBLE);
                    viewHolder.getNewTag().setImageResource(R.drawable.ahl);
                    break;
                case 2:
                    viewHolder.getNewTag().setVisibility(View.VISIBLE);
                    viewHolder.getNewTag().setImageResource(R.drawable.aiw);
                    break;
                default:
                    viewHolder.getNewTag().setVisibility(View.GONE);
                    break;
            }
            // Both tips are hidden first so a recycled holder does not keep a tip from an earlier
            // item. Only the purchase tip can be shown again below.
            viewHolder.getNeedBuyTip().setVisibility(View.GONE);
            viewHolder.getInsTip().setVisibility(View.GONE);
            // Only a positive price shows the purchase tip, and its drawable depends on whether
            // DownloadConfig reports enabled.
            if (dataBean.getPrice() > 0) {
                if (DownloadConfig.INSTANCE.isEnabled()) {
                    viewHolder.getNeedBuyTip().setVisibility(View.VISIBLE);
                    viewHolder.getNeedBuyTip().setImageResource(R.drawable.all);
                } else {
                    viewHolder.getNeedBuyTip().setVisibility(View.VISIBLE);
                    viewHolder.getNeedBuyTip().setImageResource(R.drawable.alf);
                }
            }
            // The icon is loaded with DiskCacheStrategy.ALL through ImageLoader's default-argument
            // helper.
            ImageLoader.loadIntoWithDefaults(viewHolder.getIconView(), dataBean.getIconUrl(), 0, 0, DiskCacheStrategy.ALL, false, false, 108, null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OperationTemplateAdapter.onItemClick(dataBean, OperationTemplateAdapter.this, position, view);
                }
            });
        }
    }

    /**
     * Only the position reaches the callback; dataBean and view are not used. Updating the
     * selection is left to the owner.
     */
    public static final void onItemClick(ListItem dataBean, OperationTemplateAdapter adapter, int position, View view) {
        adapter.onItemTemplateClick.invoke(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.a0s, parent, false);
        return new AdConfigProxy(view);
    }

    @Override
    public int getItemCount() {
        // Before setData is called the list is null, and the adapter reports zero rows.
        List<? extends ListItem> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Stores the given list reference and rebinds all rows.
     */
    public final void setData(List<? extends ListItem> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public final void comboDataHolder(boolean data) {
        this.comboDataHolder = data;
    }
    /**
     * Holds the six views of an inflated row, each looked up once when the holder is created.
     */
    public static final class AdConfigProxy extends RecyclerView.ViewHolder {
        public final View iconSelectView;
        public final ImageView iconView;
        public final View insTip;
        public final ImageView needBuyTip;
        public final ImageView newTag;
        public final View unlockLayout;
        public AdConfigProxy(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.zy);
            this.iconView = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.a0t);
            this.newTag = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.a0s);
            this.needBuyTip = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.zw);
            this.iconSelectView = findViewById4;
            View findViewById5 = view.findViewById(R.id.a8f);
            this.unlockLayout = findViewById5;
            View findViewById6 = view.findViewById(R.id.a03);
            this.insTip = findViewById6;
        }

        public final ImageView getIconView() {
            return this.iconView;
        }

        public final ImageView getNewTag() {
            return this.newTag;
        }

        public final ImageView getNeedBuyTip() {
            return this.needBuyTip;
        }

        public final View getIconSelectView() {
            return this.iconSelectView;
        }

        public final View getUnlockLayout() {
            return this.unlockLayout;
        }

        public final View getInsTip() {
            return this.insTip;
        }
    }
}
