package app.camera.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.lazyload.fragment.LoadMoreAdapter;
import app.sticker.resource.item.StickerItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Load-more list of template items, each shown in a RecommendViewHolder.
 */
public final class RecommendTemplateAdapter extends LoadMoreAdapter<StickerItem> {
    public Function1<? super StickerItem, Unit> onItemClick;


    @Override
    public int getItemViewType(int position) {
        StickerItem data = getData(position);
        Integer type = data == null ? null : data.getType();
        // Uses the item's own type when it has one, otherwise the base adapter's type.
        return type == null ? super.getItemViewType(position) : type;
    }

    @Override
    public void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        StickerItem data = getData(position);
        // Positions without data, such as the load-more footer, are left unbound.
        if (data == null) return;
        RecommendViewHolder itemViewHolder = null;
        if (viewHolder instanceof RecommendViewHolder) {
            itemViewHolder = (RecommendViewHolder) viewHolder;
        }
        // Only RecommendViewHolder cells are bound; other holder types are skipped.
        if (itemViewHolder != null) itemViewHolder.bind(data, onItemClick);
    }

    /**
     * Applies to cells bound afterwards, since each bind reads the current listener.
     */
    public final void setOnItemClickListener(Function1<? super StickerItem, Unit> listener) {
        onItemClick = listener;
    }


    @Override
    public BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = getLayoutInflater(parent.getContext());
        View view = inflater.inflate(R.layout.template_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layout.template_list_item, parent, false)");
        return new RecommendViewHolder(view);
    }
}
