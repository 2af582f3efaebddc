/*
 * Spaces the items of a RecyclerView horizontally by a fixed gap of 13dp converted to pixels. The
 * comparison bound is the last adapter index, so with 5 items positions 0 to 3 get only a left gap
 * and position 4 gets both.
 */
package app.collage.ui.fragment.pager;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ad.util.DisplayUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Leaves a left gap before every item and a gap on both sides of the last one.
 */
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int space;

    public SpaceItemDecoration(Context context) {
        super();
        Intrinsics.checkNotNull(context, "context");
        space = DisplayUtils.dp2px(context, 13.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
       Intrinsics.checkNotNull(outRect, "outRect");
       Intrinsics.checkNotNull(view, "view");
       Intrinsics.checkNotNull(parent, "parent");
       Intrinsics.checkNotNull(state, "state");
       int position = parent.getChildAdapterPosition(view);
       // A missing adapter gives 0, so every view takes the both-sides branch.
       int size = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount() - 1;
       // A view without an adapter position (-1) also falls through to both sides.
       if (position >= 0 && position < size) {
           outRect.left = space;
           outRect.right = 0;
       }else{
           outRect.right = outRect.left = space;
       }
    }
}
