package app.collage.ui.fragment.pager.presets;

import app.grid.layout.presets.GridPresetBase;
import app.widget.puzzle.view.edit.shape.Vertex;

/** The grid layouts of 3 photos. */
public class GridPresetThree extends GridPresetBase {
    public GridPresetThree(int variant) {
        super(variant);
        setCode("1-3-" + variant);
    }

    @Override
    public void buildLayout() {
        switch (variant) {
            case 1: splitRange(0, 3, Vertex.Orientation.VERTICAL); break;
            case 2: split(0, Vertex.Orientation.HORIZONTAL, 0.5f); split(1, Vertex.Orientation.VERTICAL, 0.5f); break;
            case 3: split(0, Vertex.Orientation.HORIZONTAL, 0.5f); split(0, Vertex.Orientation.VERTICAL, 0.5f); break;
            case 4: split(0, Vertex.Orientation.VERTICAL, 0.5f); split(1, Vertex.Orientation.HORIZONTAL, 0.5f); break;
            case 5: split(0, Vertex.Orientation.VERTICAL, 0.5f); split(0, Vertex.Orientation.HORIZONTAL, 0.5f); break;
            default: splitRange(0, 3, Vertex.Orientation.HORIZONTAL); break;
        }
    }

    @Override
    public int getVariantCount() {
        return 6;
    }
}
