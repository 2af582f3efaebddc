package app.feed.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.promotion.model.remote.config.entity.AdConfig;

import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2;

/**
 * Adapter for a horizontal strip of promotion configs; every item uses one layout and one holder
 * type.
 */
public final class AdapterMap extends BaseRecyclerAdapter<AdConfig> {

    @Override
    public void bindItemViewHolder(ItemViewHolder viewHolder, int position) {
        u930u935_2.वमे(viewHolder, "viewHolder");
        AdConfig data = getData(position);
        // Null items are skipped; the holder keeps its previous content.
        if (viewHolder instanceof ToastUtil && data != null) {
            ((ToastUtil) viewHolder).bind(data);
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        u930u935_2.वमे(parent, "parent");
        Context context = parent.getContext();
        u930u935_2.वमय(context, "parent.context");
        View view = layoutInflater(context).inflate(R.layout.a2o, parent, false);
        u930u935_2.वमय(view, "view");
        return new ToastUtil(view);
    }
}
