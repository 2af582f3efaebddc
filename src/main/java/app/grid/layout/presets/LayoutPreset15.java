/*
 * Builds the layout for preset family 1-5 with seventeen variants. The constructor passes the
 * variant to the base class and sets the code "1-5-" plus the variant. buildLayout maps each
 * variant to a fixed sequence of base-class split calls with hard-coded fractions and
 * orientations.
 */
package app.grid.layout.presets;

import app.widget.puzzle.view.edit.shape.Vertex;

public class LayoutPreset15 extends GridPresetBase {
    public LayoutPreset15(int v) {
        super(v);
        // Variants from 10 up give two-digit suffixes, for example variant 12 gives "1-5-12".
        setCode("1-5-" + v);
    }

    @Override
    public void buildLayout() {
        // Several cases differ only by swapping HORIZONTAL and VERTICAL: 1 and 3, 2 and 4, 5 and
        // 13, 15 and 16.
        switch (variant) {
            case 0: split(0, Vertex.Orientation.HORIZONTAL, 0.5f); split(0, Vertex.Orientation.VERTICAL, 0.5f); splitRange(2, 3, Vertex.Orientation.VERTICAL); break;
            case 1: splitRange(0, 5, Vertex.Orientation.HORIZONTAL); break;
            case 2: split(0, Vertex.Orientation.HORIZONTAL, 0.75f); splitRange(1, 4, Vertex.Orientation.VERTICAL); break;
            case 3: splitRange(0, 5, Vertex.Orientation.VERTICAL); break;
            case 4: split(0, Vertex.Orientation.VERTICAL, 0.75f); splitRange(1, 4, Vertex.Orientation.HORIZONTAL); break;
            case 5: split(0, Vertex.Orientation.VERTICAL, 0.25f); splitRange(0, 4, Vertex.Orientation.HORIZONTAL); break;
            case 6: split(0, Vertex.Orientation.VERTICAL, 0.5f); splitRange(0, 3, Vertex.Orientation.HORIZONTAL); split(1, Vertex.Orientation.HORIZONTAL, 0.5f); break;
            case 7: split(0, Vertex.Orientation.VERTICAL, 0.5f); splitRange(1, 3, Vertex.Orientation.HORIZONTAL); split(0, Vertex.Orientation.HORIZONTAL, 0.5f); break;
            // Cases 8 to 12 use splitFull, splitPair and splitSingle in place of explicit
            // orientations. Cases 9 and 10 pass the same two fractions in swapped order, and so do
            // 11 and 12 with 2f/3f and 1f/3f.
            case 8: splitFull(0); break;
            case 9: splitPair(0, 2f / 3f, 1f / 3f); split(0, Vertex.Orientation.HORIZONTAL, 0.5f); break;
            case 10: splitPair(0, 1f / 3f, 2f / 3f); split(3, Vertex.Orientation.HORIZONTAL, 0.5f); break;
            case 11: splitSingle(0, 2f / 3f); split(1, Vertex.Orientation.HORIZONTAL, 0.5f); break;
            case 12: splitSingle(0, 1f / 3f); split(2, Vertex.Orientation.HORIZONTAL, 0.5f); break;
            case 13: split(0, Vertex.Orientation.HORIZONTAL, 0.25f); splitRange(0, 4, Vertex.Orientation.VERTICAL); break;
            case 14: split(0, Vertex.Orientation.HORIZONTAL, 0.5f); splitRange(0, 3, Vertex.Orientation.VERTICAL); split(3, Vertex.Orientation.VERTICAL, 0.5f); break;
            case 15: split(0, Vertex.Orientation.VERTICAL, 0.25f); split(1, Vertex.Orientation.VERTICAL, 2f / 3f); split(0, Vertex.Orientation.HORIZONTAL, 0.5f); split(2, Vertex.Orientation.HORIZONTAL, 0.5f); break;
            case 16: split(0, Vertex.Orientation.HORIZONTAL, 0.25f); split(1, Vertex.Orientation.HORIZONTAL, 2f / 3f); split(0, Vertex.Orientation.VERTICAL, 0.5f); split(3, Vertex.Orientation.VERTICAL, 0.5f); break;
            // Any variant outside 0 to 16, negatives included, gets the same call as case 1.
            default:splitRange(0, 5, Vertex.Orientation.HORIZONTAL); break;
        }
    }

    @Override
    public int getVariantCount() {
        // Equals the number of explicit cases, 0 through 16, so the count and the switch need to
        // change together.
        return 17;
    }
}
