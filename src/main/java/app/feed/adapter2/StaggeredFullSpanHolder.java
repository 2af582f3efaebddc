/*
 * Holds a view that binds no data and spans every column when its layout params belong to
 * StaggeredGridLayoutManager.
 */
package app.feed.adapter2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.lazyload.fragment.BaseRecyclerAdapter;

/**
 * ViewHolder for items that should take full span in StaggeredGridLayoutManager
 */
public final class StaggeredFullSpanHolder extends BaseRecyclerAdapter.BaseViewHolder {
    
    public StaggeredFullSpanHolder(View view) {
        super(view);
        
        // Set full span for StaggeredGridLayoutManager
        ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
        // Params of any other type, or null if the view has none yet, skip the full-span step
        // without error.
        StaggeredGridLayoutManager.LayoutParams sglp = null;
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            sglp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
        }
        if (sglp != null) {
            sglp.setFullSpan(true);
        }
    }
}
