/*
 * Builds one of eight preset grid layouts, chosen by the variant number given to the constructor,
 * by running a fixed sequence of split calls inherited from GridPresetBase. The constructor passes
 * the variant to the base class and tags the preset with a code derived from it. buildLayout then
 * reads variant and runs the matching sequence.
 */
package app.grid.layout.presets;

import app.widget.puzzle.view.edit.shape.Vertex;

public class SplitLayoutPattern extends GridPresetBase {

    public SplitLayoutPattern(int variant) {
        super(variant);
        // The code joins a fixed prefix with the variant, so variant 3 gives "1-9-3".
        setCode("1-9-" + variant);
    }

    @Override
    public void buildLayout() {
        // Variants outside 0 to 7 match no case, and there is no default, so buildLayout makes no
        // split call for them.
        switch (variant) {
            case 0:
                splitGrid(0, 2, 2);
                break;
            case 1:
                split(0, Vertex.Orientation.HORIZONTAL, 0.5f);
                splitGrid(1, 1, 3);
                break;
            // Cases 2 and 3 run the same steps with the orientations swapped. Cases 4 and 5, and
            // cases 6 and 7, pair up the same way.
            case 2:
                split(0, Vertex.Orientation.VERTICAL, 0.75f);
                // 1/3f is float division, about 0.333, because 3f is a float; written as 1/3 it
                // would be integer division and give 0.
                split(0, Vertex.Orientation.VERTICAL, 1/3f);
                splitRange(2, 4, Vertex.Orientation.HORIZONTAL);
                splitRange(0, 4, Vertex.Orientation.HORIZONTAL);
                break;
            case 3:
                split(0, Vertex.Orientation.HORIZONTAL, 0.75f);
                split(0, Vertex.Orientation.HORIZONTAL, 1/3f);
                splitRange(2, 4, Vertex.Orientation.VERTICAL);
                splitRange(0, 4, Vertex.Orientation.VERTICAL);
                break;
            case 4:
                split(0, Vertex.Orientation.HORIZONTAL, 0.75f);
                split(0, Vertex.Orientation.HORIZONTAL, 1/3f);
                splitRange(2, 3, Vertex.Orientation.VERTICAL);
                split(1, Vertex.Orientation.VERTICAL, 0.75f);
                split(1, Vertex.Orientation.VERTICAL, 1/3f);
                splitRange(0, 3, Vertex.Orientation.VERTICAL);
                break;
            case 5:
                split(0, Vertex.Orientation.VERTICAL, 0.75f);
                split(0, Vertex.Orientation.VERTICAL, 1/3f);
                splitRange(2, 3, Vertex.Orientation.HORIZONTAL);
                split(1, Vertex.Orientation.HORIZONTAL, 0.75f);
                split(1, Vertex.Orientation.HORIZONTAL, 1/3f);
                splitRange(0, 3, Vertex.Orientation.HORIZONTAL);
                break;
            case 6:
                splitRange(0, 3, Vertex.Orientation.VERTICAL);
                split(2, Vertex.Orientation.HORIZONTAL, 0.75f);
                split(2, Vertex.Orientation.HORIZONTAL, 1/3f);
                splitRange(1, 3, Vertex.Orientation.HORIZONTAL);
                split(0, Vertex.Orientation.HORIZONTAL, 0.75f);
                split(0, Vertex.Orientation.HORIZONTAL, 1/3f);
                break;
            case 7:
                splitRange(0, 3, Vertex.Orientation.HORIZONTAL);
                split(2, Vertex.Orientation.VERTICAL, 0.75f);
                split(2, Vertex.Orientation.VERTICAL, 1/3f);
                splitRange(1, 3, Vertex.Orientation.VERTICAL);
                split(0, Vertex.Orientation.VERTICAL, 0.75f);
                split(0, Vertex.Orientation.VERTICAL, 1/3f);
                break;
        }
    }

    @Override
    public int getVariantCount() {
        // Matches the eight case labels in buildLayout, 0 through 7.
        return 8;
    }
}
