package app.widget.puzzle.view.edit.shape;

import android.graphics.RectF;

/**
 * A collage layout: the cells that the photos are laid into, computed inside the bounds it is
 * given.
 */
public interface PieceGroupRenderer
{
    /** Lays the cells out anew inside these outer bounds. */
    void setBounds(RectF bounds);

    int getPieceCount();

    /** Bounds of cell index, as laid out by the last setBounds. */
    RectF getPieceBounds(int index);
}
