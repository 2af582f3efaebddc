/*
 * RecyclerView adapter for EffectMaterial items, whose row layout and holder class depend on
 * effectType. EFFECTS rows use EffectViewHolder, MASK rows use MaterialViewHolder, and SPIRAL and
 * every other value use SpiralViewHolder. effectType is read only when holders are created.
 * Binding dispatches on the holder's class and passes selectedHash, so each holder decides for
 * itself whether its item is selected.
 */
package app.material.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;

public final class MaterialAdapter extends BaseRecyclerAdapter<EffectMaterial> {

    public EffectType effectType = EffectType.SPIRAL;
    /**
     * A row counts as selected when its item id's hashCode equals this value; -1 is the starting
     * value.
     */
    public int selectedHash = -1;

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        if (viewHolder instanceof SpiralViewHolder) {
            SpiralViewHolder myviewHolder = (SpiralViewHolder) viewHolder;
            myviewHolder.bind(getData(position), selectedHash);
        } else if (viewHolder instanceof EffectViewHolder) {
            EffectViewHolder myviewHolder = (EffectViewHolder) viewHolder;
            myviewHolder.bind(getData(position), selectedHash);
        } else if (viewHolder instanceof MaterialViewHolder) {
            MaterialViewHolder myviewHolder = (MaterialViewHolder) viewHolder;
            myviewHolder.bind(getData(position), selectedHash);
        }
    }

    /**
     * Does not refresh the list; only holders created after this call get the new layout.
     */
    public final void setEffectType(EffectType effectType) {
        this.effectType = effectType;
    }

    public final void setSelectedHash(int selectedHash) {
        this.selectedHash = selectedHash;
        // A full rebind is used because only a hash is known, so the old and new selected rows
        // cannot be located by position.
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (this.effectType) {
            case EFFECTS:
                Context context = parent.getContext();
                View view = getLayoutInflater(context).inflate(R.layout.a11, parent, false);
                holder = new EffectViewHolder(view);
                break;
            case MASK:
                Context context2 = parent.getContext();
                View view2 = getLayoutInflater(context2).inflate(R.layout.a19, parent, false);
                holder = new MaterialViewHolder(view2);
                break;
            case SPIRAL:
                Context context3 = parent.getContext();
                View view3 = getLayoutInflater(context3).inflate(R.layout.a1p, parent, false);
                holder = new SpiralViewHolder(view3);
                break;
            // Any other type falls back to the spiral layout and holder.
            default:
                Context context4 = parent.getContext();
                View view4 = getLayoutInflater(context4).inflate(R.layout.a1p, parent, false);
                holder = new SpiralViewHolder(view4);
                break;
        }
        return holder;
    }

}
