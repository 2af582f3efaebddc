/*
 * Builds the layout for preset family 1-4. The constructor passes the variant to the base class
 * and tags the preset with the code "1-4-" plus that variant. buildLayout then runs one fixed
 * sequence of base-class split calls chosen by the variant.
 */
package app.grid.layout.presets;

import app.widget.puzzle.view.edit.shape.Vertex;

public class LayoutPreset14 extends GridPresetBase {
    public LayoutPreset14(int v) {
        super(v);
        // Each variant gets its own code string, for example variant 3 gives "1-4-3".
        setCode("1-4-" + v);
    }

    @Override
    public void buildLayout() {
        // Any variant outside 0 to 7, negatives included, falls to the default branch, which makes
        // the same call as case 1.
        switch (variant) {
            case 0: splitSingle(0, 0.5f); break;
            case 1: splitRange(0, 4, Vertex.Orientation.HORIZONTAL); break;
            case 2: split(0, Vertex.Orientation.HORIZONTAL, 2f / 3f); splitRange(1, 3, Vertex.Orientation.VERTICAL); break;
            case 3: splitRange(0, 4, Vertex.Orientation.VERTICAL); break;
            case 4: split(0, Vertex.Orientation.VERTICAL, 2f / 3f); splitRange(1, 3, Vertex.Orientation.HORIZONTAL); break;
            case 5: split(0, Vertex.Orientation.VERTICAL, 1f / 3f); splitRange(0, 3, Vertex.Orientation.HORIZONTAL); break;
            case 6: split(0, Vertex.Orientation.HORIZONTAL, 1f / 3f); splitRange(0, 3, Vertex.Orientation.VERTICAL); break;
            case 7: split(0, Vertex.Orientation.VERTICAL, 0.5f); split(1, Vertex.Orientation.HORIZONTAL, 2f / 3f); split(1, Vertex.Orientation.HORIZONTAL, 1f / 3f); break;
            default: splitRange(0, 4, Vertex.Orientation.HORIZONTAL); break;
        }
    }

    @Override
    public int getVariantCount() {
        // Matches the explicit cases 0 through 7; a higher count without a new case would make the
        // extra variants reuse the default layout.
        return 8;
    }
}
