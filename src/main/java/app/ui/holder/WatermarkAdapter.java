/*
 * Drives a RecyclerView of WatermarkBean rows, giving each row a layout and holder class chosen by
 * the item's AvatarSource and marking the row whose tag matches selectedTag. getItemViewType
 * encodes the source as its ordinal, createItemViewHolder turns that ordinal back into the enum to
 * inflate one of four layouts, and bindItemViewHolder dispatches on the holder's class to pass the
 * item and the current tag.
 */
package app.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;

public final class WatermarkAdapter extends BaseRecyclerAdapter<WatermarkBean> {

    /**
     * Assigning this field directly does not redraw any rows; only setSelectedTag also notifies
     * the adapter.
     */
    public String selectedTag;

    /**
     * A full data-set change rebinds every row, since both the old and the new match must redraw.
     */
    public final void setSelectedTag(String tag) {
        this.selectedTag = tag;
        notifyDataSetChanged(); // 刷新列表
    }

    public final String getSelectedTag() {
        return selectedTag;
    }

    @Override
    public int getItemViewType(int position) {
        WatermarkBean item = getData(position);
        if (item != null) {
            // The view type is the enum ordinal, which createItemViewHolder maps back through
            // values(); reordering AvatarSource changes both sides together, but a null item
            // falls back to the base type, which must still be a valid ordinal.
            return item.getDataType().ordinal();
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        // Holders are tested by class; a holder of none of the four classes is left unbound.
        if (viewHolder instanceof AvatarHolder) {
            ((AvatarHolder) viewHolder).bind(getData(position), this.selectedTag);
        } else if (viewHolder instanceof ImageOnlyHolder) {
            ((ImageOnlyHolder) viewHolder).bind(getData(position), this.selectedTag);
        } else if (viewHolder instanceof FontItemHolder) {
            ((FontItemHolder) viewHolder).bind(getData(position), this.selectedTag);
        } else {
            if (viewHolder instanceof TextItemHolder) {
                ((TextItemHolder) viewHolder).bind(getData(position), this.selectedTag);
            }
        }
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // The view type must be a valid ordinal: values() indexing throws for any other number.
        switch (AvatarSource.values()[viewType]) {
            case OFFICIAL:
                Context context = parent.getContext();
                View view = getLayoutInflater(context).inflate(R.layout.a3_, parent, false);
                viewHolder = new ImageOnlyHolder(view);
                break;
            case NAME:
                Context context1 = parent.getContext();
                View view1 = getLayoutInflater(context1).inflate(R.layout.a3c, parent, false);
                viewHolder = new FontItemHolder(view1);
                break;
            case CUSTOM_IMAGE:
                Context context2 = parent.getContext();
                View view2 = getLayoutInflater(context2).inflate(R.layout.a39, parent, false);
                viewHolder = new AvatarHolder(view2);
                break;
            // Every AvatarSource other than the three listed, including any added later, gets a
            // TextItemHolder on layout a3a.
            default:
                Context context4 = parent.getContext();
                View view4 = getLayoutInflater(context4).inflate(R.layout.a3a, parent, false);
                viewHolder = new TextItemHolder(view4);
                break;
        }
        return viewHolder;
    }

}
