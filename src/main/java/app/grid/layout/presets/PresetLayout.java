package app.grid.layout.presets;

import app.widget.puzzle.view.edit.shape.Vertex;

public class PresetLayout extends GridPresetBase {

    public PresetLayout(int variant) {
        super(variant);
        // The id embeds the variant, so variant 3 gives "1-6-3"; two instances share an id only if
        // they share a variant.
        setId("1-6-" + variant);
    }

    /**
     * Variants 0 to 12 each run a fixed sequence of setup calls, in the order written. Fractions
     * such as 2f/3 are float division, so they come out near 0.6667 rather than exactly two
     * thirds.
     */
    @Override
    public void buildCells() {
        switch (variant) {
            case 0:
                setGrid(0, 1, 2);
                break;
            case 1:
                setGrid(0, 2, 1);
                break;
            case 2:
                setDivider(0, 2f/3, 0.5f);
                addCut(3, Vertex.Orientation.VERTICAL, 0.5f);
                addCut(2, Vertex.Orientation.VERTICAL, 0.5f);
                break;
            case 3:
                setDivider(0, 0.5f, 2f/3);
                addCut(3, Vertex.Orientation.HORIZONTAL, 0.5f);
                addCut(1, Vertex.Orientation.HORIZONTAL, 0.5f);
                break;
            case 4:
                setDivider(0, 0.5f, 1f/3);
                addCut(2, Vertex.Orientation.HORIZONTAL, 0.5f);
                addCut(0, Vertex.Orientation.HORIZONTAL, 0.5f);
                break;
            case 5:
                setDivider(0, 1f/3, 0.5f);
                addCut(1, Vertex.Orientation.VERTICAL, 0.5f);
                addCut(0, Vertex.Orientation.VERTICAL, 0.5f);
                break;
            case 6:
                addCut(0, Vertex.Orientation.HORIZONTAL, 0.8f);
                addCutRange(1, 5, Vertex.Orientation.VERTICAL);
                break;
            case 7:
                addCut(0, Vertex.Orientation.HORIZONTAL, 0.25f);
                addCut(1, Vertex.Orientation.HORIZONTAL, 2f/3);
                addCut(1, Vertex.Orientation.VERTICAL, 0.25f);
                addCut(2, Vertex.Orientation.VERTICAL, 2f/3);
                addCut(4, Vertex.Orientation.VERTICAL, 0.5f);
                break;
            case 8:
                setCut(0, 1f/3);
                addCut(1, Vertex.Orientation.VERTICAL, 0.5f);
                addCut(4, Vertex.Orientation.HORIZONTAL, 0.5f);
                break;
            case 9:
                setDivider(0, 2f/3, 1f/3);
                addCut(3, Vertex.Orientation.VERTICAL, 0.5f);
                addCut(0, Vertex.Orientation.HORIZONTAL, 0.5f);
                break;
            case 10:
                setCut(0, 2f/3);
                addCut(2, Vertex.Orientation.VERTICAL, 0.5f);
                addCut(1, Vertex.Orientation.HORIZONTAL, 0.5f);
                break;
            case 11:
                setDivider(0, 1f/3, 2f/3);
                addCut(3, Vertex.Orientation.HORIZONTAL, 0.5f);
                addCut(0, Vertex.Orientation.VERTICAL, 0.5f);
                break;
            case 12:
                setCut(0, 1f/3);
                addCut(2, Vertex.Orientation.HORIZONTAL, 0.5f);
                addCut(1, Vertex.Orientation.VERTICAL, 0.5f);
                break;
            // Any variant outside 0 to 12, including negatives, falls through to the same calls as
            // case 2. An unknown variant therefore still builds a layout, but its id keeps the
            // unknown number.
            default:
                setDivider(0, 2f/3, 0.5f);
                addCut(3, Vertex.Orientation.VERTICAL, 0.5f);
                addCut(2, Vertex.Orientation.VERTICAL, 0.5f);
                break;
        }
    }

    /**
     * This returns 12 for every variant, whichever case buildCells took, so it does not follow
     * from the calls made there.
     */
    @Override
    public int getCellCount() { return 12; }
}
