package app.face.effect.module.grid.presets;

import app.grid.layout.presets.GridPresetBase;
import app.widget.puzzle.view.edit.shape.Vertex;

/**
 * Grid preset with six layout variants, picked by {@code mode}.
 */
public class GridPresetOne extends GridPresetBase {

    public GridPresetOne(int index) {
        super(index);
        setCode("1-1-" + index);
    }

    @Override
    public void buildLayout() {
        switch (variant) {
            case 0:
                split(0, Vertex.Orientation.HORIZONTAL, 0.5f);
                break;
            case 1:
                split(0, Vertex.Orientation.VERTICAL, 0.5f);
                break;
            case 2:
                splitSingle(0, 0.5f);
                break;
            case 3:
                splitGrid(0, 2, 1);
                break;
            case 4:
                splitGrid(0, 1, 2);
                break;
            case 5:
                splitGrid(0, 2, 2);
                break;
            // Any mode outside 0 to 5 falls back to the same half-split horizontal layout as mode
            // 0.
            default:
                split(0, Vertex.Orientation.HORIZONTAL, 0.5f);
                break;
        }
    }

    /**
     * Matches the six cases handled in buildLayout, modes 0 through 5.
     */
    @Override
    public int getVariantCount() {
        return 6;
    }
}
