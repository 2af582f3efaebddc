/*
 * Holds a spacer row's view; it binds no data and leaves the item's span unchanged.
 */
package app.feed.adapter2;

import android.view.View;

import app.lazyload.fragment.BaseRecyclerAdapter;

/**
 * ViewHolder for spacer items
 */
public final class SpacerHolder extends BaseRecyclerAdapter.BaseViewHolder {
    
    public SpacerHolder(View view) {
        super(view);
    }
}
