package app.editor.core.common.base.filter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds edge padding only to the outermost items. For a row of 5, position 0 gets left padding and
 * position 4 gets right padding. A single item gets both.
 */
public class EdgePaddingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public EdgePaddingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
            outRect.left = spacing;
        }

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null && pos == adapter.getItemCount() - 1) {
            outRect.right = spacing;
        }
    }
}
