/*
 * Adds horizontal gaps between RecyclerView items: 6 dp before each item after the first and 11 dp
 * after the last item. Both dp values are converted to pixels once, in the constructor.
 */
package app.font;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ad.util.DisplayUtils;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int leftSpace = 0;
    public int rightSpace = 0;

    // Every item but the first gets a left gap; the last item also gets a right gap.
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int rightEdge = 0;
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            rightEdge = adapter.getItemCount();
        }

        // With 5 items, rightEdge is 4, so items 1 to 4 get the left gap and item 4 also gets the
        // right gap; a single item gets only the right gap.
        rightEdge -= 1;
        if (0 < position) {
            outRect.left = this.leftSpace;
        }

        if (position == rightEdge) {
            outRect.right = this.rightSpace;
        }

    }

    public SpacingItemDecoration(Context context) {
        super();
        this.leftSpace = DisplayUtils.dpToPx(context, (float)6);
        this.rightSpace = DisplayUtils.dpToPx(context, (float)11);
    }
}
