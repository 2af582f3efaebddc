package app.grid.layout.presets;

import app.widget.puzzle.view.edit.shape.Vertex;

public class SplitLayoutPattern extends GridPresetBase {

    public SplitLayoutPattern(int variant) {
        super(variant);
        setName("1-9-" + variant);
    }

    @Override
    public void buildLayout() {
        // Cell indices in each case refer to the cells as numbered after the earlier steps, so
        // reordering the calls changes which cell gets split.
        switch (variant) {
            case 0:
                addCell(0, 2, 2);
                break;
            case 1:
                splitCell(0, Vertex.Orientation.HORIZONTAL, 0.5f);
                addCell(1, 1, 3);
                break;
            case 2:
                splitCell(0, Vertex.Orientation.VERTICAL, 0.75f);
                // This second split of cell 0 applies its ratio to what the first split left, not
                // to the whole area, so the two ratios only produce the intended proportions in
                // this order.
                splitCell(0, Vertex.Orientation.VERTICAL, 1/3f);
                splitEqually(2, 4, Vertex.Orientation.HORIZONTAL);
                // Cell 2 is split before cell 0, presumably so that the earlier split does not
                // shift index 2.
                splitEqually(0, 4, Vertex.Orientation.HORIZONTAL);
                break;
            case 3:
                splitCell(0, Vertex.Orientation.HORIZONTAL, 0.75f);
                splitCell(0, Vertex.Orientation.HORIZONTAL, 1/3f);
                splitEqually(2, 4, Vertex.Orientation.VERTICAL);
                splitEqually(0, 4, Vertex.Orientation.VERTICAL);
                break;
            case 4:
                splitCell(0, Vertex.Orientation.HORIZONTAL, 0.75f);
                splitCell(0, Vertex.Orientation.HORIZONTAL, 1/3f);
                splitEqually(2, 3, Vertex.Orientation.VERTICAL);
                // Index 1 is split here only after cell 2 has already been divided.
                splitCell(1, Vertex.Orientation.VERTICAL, 0.75f);
                splitCell(1, Vertex.Orientation.VERTICAL, 1/3f);
                splitEqually(0, 3, Vertex.Orientation.VERTICAL);
                break;
            case 5:
                splitCell(0, Vertex.Orientation.VERTICAL, 0.75f);
                splitCell(0, Vertex.Orientation.VERTICAL, 1/3f);
                splitEqually(2, 3, Vertex.Orientation.HORIZONTAL);
                splitCell(1, Vertex.Orientation.HORIZONTAL, 0.75f);
                splitCell(1, Vertex.Orientation.HORIZONTAL, 1/3f);
                splitEqually(0, 3, Vertex.Orientation.HORIZONTAL);
                break;
            // Cases 6 and 7 are mirror images of each other, with horizontal and vertical swapped.
            case 6:
                splitEqually(0, 3, Vertex.Orientation.VERTICAL);
                splitCell(2, Vertex.Orientation.HORIZONTAL, 0.75f);
                splitCell(2, Vertex.Orientation.HORIZONTAL, 1/3f);
                splitEqually(1, 3, Vertex.Orientation.HORIZONTAL);
                splitCell(0, Vertex.Orientation.HORIZONTAL, 0.75f);
                splitCell(0, Vertex.Orientation.HORIZONTAL, 1/3f);
                break;
            case 7:
                splitEqually(0, 3, Vertex.Orientation.HORIZONTAL);
                splitCell(2, Vertex.Orientation.VERTICAL, 0.75f);
                splitCell(2, Vertex.Orientation.VERTICAL, 1/3f);
                splitEqually(1, 3, Vertex.Orientation.VERTICAL);
                splitCell(0, Vertex.Orientation.VERTICAL, 0.75f);
                splitCell(0, Vertex.Orientation.VERTICAL, 1/3f);
                break;
        }
    }

    @Override
    public int getCount() {
        // This must match the cases in buildLayout (0 to 7). Any other variant builds no cells.
        return 8;
    }
}
