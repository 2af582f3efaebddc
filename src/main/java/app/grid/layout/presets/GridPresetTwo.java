package app.grid.layout.presets;

import app.widget.puzzle.view.edit.shape.Vertex;

/** The grid layouts of 2 photos. */
public class GridPresetTwo extends GridPresetBase {
    public GridPresetTwo(int variant) {
        super(variant);
        setCode("1-2-" + variant);
    }

    @Override
    public void buildLayout() {
        switch (variant) {
            case 1: split(0, Vertex.Orientation.VERTICAL, 0.5f); break;
            case 2: split(0, Vertex.Orientation.HORIZONTAL, 1f / 3f); break;
            case 3: split(0, Vertex.Orientation.HORIZONTAL, 2f / 3f); break;
            case 4: split(0, Vertex.Orientation.VERTICAL, 1f / 3f); break;
            case 5: split(0, Vertex.Orientation.VERTICAL, 2f / 3f); break;
            default: split(0, Vertex.Orientation.HORIZONTAL, 0.5f); break;
        }
    }

    @Override
    public int getVariantCount() {
        return 6;
    }
}
