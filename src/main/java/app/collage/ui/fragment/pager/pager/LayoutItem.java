package app.collage.ui.fragment.pager.pager;

import app.camera.core.util.collage.piece.shape.Single;

/**
 * A numbered slanted layout: one of the variants that a piece count offers.
 */
public abstract class LayoutItem extends Single {
    protected final int variant;

    public LayoutItem(int variant) {
        this.variant = variant;
    }

    /** The variant, which the collage editor receives as its theme. */
    public int getColumnCount() {
        return variant;
    }

    public int getLayoutId() {
        return variant;
    }
}
