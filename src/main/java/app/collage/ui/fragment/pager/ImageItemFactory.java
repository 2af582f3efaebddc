package app.collage.ui.fragment.pager;

import java.util.ArrayList;
import java.util.List;

import app.collage.ui.fragment.pager.presets.GridPresetEight;
import app.collage.ui.fragment.pager.presets.GridPresetThree;
import app.grid.layout.presets.GridPresetBase;
import app.grid.layout.presets.LayoutPreset14;
import app.grid.layout.presets.LayoutPreset15;
import app.grid.layout.presets.PresetLayout;
import app.grid.layout.presets.SpacingDecoration;
import app.grid.layout.presets.SplitLayoutPattern;
import app.grid.layout.view.edit.presets.GridPresetSeven;
import app.grid.layout.view.edit.presets.GridPresetTwo;
import app.widget.puzzle.view.edit.shape.PieceGroupRenderer;

/**
 * The collage layouts offered for a number of photos: every variant of the grid preset that has
 * that many cells, 1 to 9. Any other count gives an empty list.
 */
public class ImageItemFactory {

    public static List<PieceGroupRenderer> createItems(int pieceCount) {
        List<PieceGroupRenderer> items = new ArrayList<>();
        GridPresetBase first = create(pieceCount, 0);
        if (first == null) {
            return items;
        }
        items.add(first);
        for (int variant = 1; variant < first.getVariantCount(); variant++) {
            items.add(create(pieceCount, variant));
        }
        return items;
    }

    private static GridPresetBase create(int pieceCount, int variant) {
        switch (pieceCount) {
            case 1:
                return new SpacingDecoration(variant);
            case 2:
                return new GridPresetTwo(variant);
            case 3:
                return new GridPresetThree(variant);
            case 4:
                return new LayoutPreset14(variant);
            case 5:
                return new LayoutPreset15(variant);
            case 6:
                return new PresetLayout(variant);
            case 7:
                return new GridPresetSeven(variant);
            case 8:
                return new GridPresetEight(variant);
            case 9:
                return new SplitLayoutPattern(variant);
            default:
                return null;
        }
    }
}
