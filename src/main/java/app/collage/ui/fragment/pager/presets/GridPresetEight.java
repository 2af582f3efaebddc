/*
 * The preset for eight photos, with three variants. Its code is "1-8-" plus the variant, and
 * buildLayout divides cell 0 differently for each variant.
 */
package app.collage.ui.fragment.pager.presets;

import app.grid.layout.presets.GridPresetBase;
import app.widget.puzzle.view.edit.shape.Vertex;

/** The grid layouts of 8 photos. */
public class GridPresetEight extends GridPresetBase {
    public GridPresetEight(int variant) {
        super(variant);
        setCode("1-8-" + variant);
    }

    @Override
    public void buildLayout() {
        switch (variant) {
            case 1: splitGrid(0, 1, 3); break;
            case 2: split(0, Vertex.Orientation.HORIZONTAL, 0.5f); splitRange(1, 5, Vertex.Orientation.VERTICAL); splitRange(0, 3, Vertex.Orientation.VERTICAL); break;
            // Variant 0, and any variant other than 1 or 2, uses this grid. Of these,
            // ImageItemFactory builds only 0.
            default: splitGrid(0, 3, 1); break;
        }
    }

    @Override
    public int getVariantCount() {
        return 3;
    }
}
