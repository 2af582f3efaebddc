package app.grid.layout.presets;

import app.widget.puzzle.view.edit.shape.Vertex;

/** The grid layouts of 7 photos. */
public class GridPresetSeven extends GridPresetBase {
    public GridPresetSeven(int variant) {
        super(variant);
        setCode("1-7-" + variant);
    }

    @Override
    public void buildLayout() {
        switch (variant) {
            case 1: split(0, Vertex.Orientation.VERTICAL, 0.5f); splitRange(1, 4, Vertex.Orientation.HORIZONTAL); splitRange(0, 3, Vertex.Orientation.HORIZONTAL); break;
            case 2: splitGrid(0, 2, 1); split(0, Vertex.Orientation.VERTICAL, 0.5f); break;
            default: split(0, Vertex.Orientation.HORIZONTAL, 0.5f); splitRange(1, 4, Vertex.Orientation.VERTICAL); splitRange(0, 3, Vertex.Orientation.VERTICAL); break;
        }
    }

    @Override
    public int getVariantCount() {
        return 3;
    }
}
