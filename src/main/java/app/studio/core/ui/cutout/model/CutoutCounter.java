package app.studio.core.ui.cutout.model;

/** How many cutouts the editor holds. */
public class CutoutCounter {
    public int count;

    public int getCount() {
        return count;
    }
}
