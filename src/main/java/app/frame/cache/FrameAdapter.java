/*
 * Recycler adapter for PhotoFrame rows. Each row is inflated into a FrameViewHolder, and binding
 * passes the item at that position together with the adapter's current selectedId.
 */
package app.frame.cache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;

public final class FrameAdapter extends BaseRecyclerAdapter<PhotoFrame> {
    public int selectedId = 1500000;

    /**
     * Rebinds every row through notifyDataSetChanged, because each holder is bound with selectedId
     * and not just the rows whose selection changed.
     */
    public final void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public FrameViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = getLayoutInflater(context).inflate(R.layout.a16, parent, false);
        return new FrameViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder viewHolder, int position) {
        if (viewHolder instanceof FrameViewHolder) {
            FrameViewHolder holder = (FrameViewHolder) viewHolder;
            PhotoFrame photoFrame = getData(position);
            holder.bind(photoFrame, this.selectedId);
        }
    }
}
