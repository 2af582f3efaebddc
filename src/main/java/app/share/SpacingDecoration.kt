/*
 * Sets horizontal insets for a RecyclerView from the adapter positions of its edge items.
 */
package app.share

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Adds spacing before the first item and after the last item.
class SpacingDecoration(private val decoration: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // NO_POSITION, which is -1, for detached views matches neither branch.
        val dataPosition = parent.getChildAdapterPosition(view)
        // A single-item list takes only the first branch, so it gets just a left inset.
        if (dataPosition == 0) outRect.left = decoration
        else if (parent.adapter != null && (dataPosition + 1 == parent.adapter?.itemCount)) outRect.right =
            decoration
    }
}
