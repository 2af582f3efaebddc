/*
 * Picks one of a fixed set of layout recipes by an integer variant and carries it out through
 * split helpers inherited from GridPresetBase. The constructor passes the variant to the
 * superclass and records a code string built from it. buildLayout then reads the variant field and
 * runs that variant's sequence of calls, top to bottom. Variants 0 to 12 each have their own case,
 * and any other value takes the default branch.
 */
package app.grid.layout.presets;

import app.widget.puzzle.view.edit.shape.Vertex;

public class PresetLayout extends GridPresetBase {

    public PresetLayout(int variant) {
        super(variant);
        // The code is the fixed prefix followed by the variant in decimal, so variant 3 yields
        // "1-6-3" and variant -1 yields "1-6--1".
        setCode("1-6-" + variant);
    }

    @Override
    public void buildLayout() {
        // Switches on the variant field the superclass holds; within each case the calls run in
        // the order written.
        switch (variant) {
            case 0:
                splitGrid(0, 1, 2);
                break;
            case 1:
                splitGrid(0, 2, 1);
                break;
            case 2:
                // 2f/3 is float division and gives about 0.6667; written as 2/3 it would be
                // integer division and give 0.
                splitPair(0, 2f/3, 0.5f);
                split(3, Vertex.Orientation.VERTICAL, 0.5f);
                split(2, Vertex.Orientation.VERTICAL, 0.5f);
                break;
            case 3:
                splitPair(0, 0.5f, 2f/3);
                split(3, Vertex.Orientation.HORIZONTAL, 0.5f);
                split(1, Vertex.Orientation.HORIZONTAL, 0.5f);
                break;
            case 4:
                splitPair(0, 0.5f, 1f/3);
                split(2, Vertex.Orientation.HORIZONTAL, 0.5f);
                split(0, Vertex.Orientation.HORIZONTAL, 0.5f);
                break;
            case 5:
                splitPair(0, 1f/3, 0.5f);
                split(1, Vertex.Orientation.VERTICAL, 0.5f);
                split(0, Vertex.Orientation.VERTICAL, 0.5f);
                break;
            case 6:
                // Unlike the other cases, this one gives a ratio only to the first call;
                // splitRange takes a start, an end and an orientation but no fraction.
                split(0, Vertex.Orientation.HORIZONTAL, 0.8f);
                splitRange(1, 5, Vertex.Orientation.VERTICAL);
                break;
            case 7:
                split(0, Vertex.Orientation.HORIZONTAL, 0.25f);
                split(1, Vertex.Orientation.HORIZONTAL, 2f/3);
                split(1, Vertex.Orientation.VERTICAL, 0.25f);
                split(2, Vertex.Orientation.VERTICAL, 2f/3);
                split(4, Vertex.Orientation.VERTICAL, 0.5f);
                break;
            case 8:
                splitSingle(0, 1f/3);
                split(1, Vertex.Orientation.VERTICAL, 0.5f);
                split(4, Vertex.Orientation.HORIZONTAL, 0.5f);
                break;
            case 9:
                splitPair(0, 2f/3, 1f/3);
                split(3, Vertex.Orientation.VERTICAL, 0.5f);
                split(0, Vertex.Orientation.HORIZONTAL, 0.5f);
                break;
            case 10:
                splitSingle(0, 2f/3);
                split(2, Vertex.Orientation.VERTICAL, 0.5f);
                split(1, Vertex.Orientation.HORIZONTAL, 0.5f);
                break;
            case 11:
                splitPair(0, 1f/3, 2f/3);
                split(3, Vertex.Orientation.HORIZONTAL, 0.5f);
                split(0, Vertex.Orientation.VERTICAL, 0.5f);
                break;
            case 12:
                splitSingle(0, 1f/3);
                split(2, Vertex.Orientation.HORIZONTAL, 0.5f);
                split(1, Vertex.Orientation.VERTICAL, 0.5f);
                break;
            // Every variant outside 0 to 12, including negatives and values of 13 or more, lands
            // here and repeats case 2's three calls exactly.
            default:
                splitPair(0, 2f/3, 0.5f);
                split(3, Vertex.Orientation.VERTICAL, 0.5f);
                split(2, Vertex.Orientation.VERTICAL, 0.5f);
                break;
        }
    }

    /**
     * This returns 13 for every variant, whichever case buildLayout took, so it does not follow
     * from the calls made there.
     */
    @Override
    public int getVariantCount() { return 13; }
}
