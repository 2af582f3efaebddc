package app.feed.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.promotion.PromotionInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for a horizontal strip of promotion configs; every item uses one layout and one holder
 * type.
 */
public final class PromotionStripAdapter extends BaseRecyclerAdapter<PromotionInfo> {

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        PromotionInfo data = getData(position);
        // Null items are skipped; the holder keeps its previous content.
        if (viewHolder instanceof PromotionItemHolder && data != null) {
            ((PromotionItemHolder) viewHolder).bind(data);
        }
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        View view = getLayoutInflater(context).inflate(R.layout.a2o, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new PromotionItemHolder(view);
    }
}
