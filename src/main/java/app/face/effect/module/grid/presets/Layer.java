package app.face.effect.module.grid.presets;

import app.widget.puzzle.view.edit.shape.Vertex;

/**
 * Grid preset with six layout variants, picked by {@code mode}.
 */
public class Layer extends SeekBarAdjuster {

    public Layer(int index) {
        super(index);
        setTag("1-1-" + index);
    }

    @Override
    public void apply() {
        switch (mode) {
            case 0:
                setLayout(0, Vertex.Orientation.HORIZONTAL, 0.5f);
                break;
            case 1:
                setLayout(0, Vertex.Orientation.VERTICAL, 0.5f);
                break;
            case 2:
                setRatio(0, 0.5f);
                break;
            case 3:
                setGrid(0, 2, 1);
                break;
            case 4:
                setGrid(0, 1, 2);
                break;
            case 5:
                setGrid(0, 2, 2);
                break;
            // Any mode outside 0 to 5 falls back to the same half-split horizontal layout as mode
            // 0.
            default:
                setLayout(0, Vertex.Orientation.HORIZONTAL, 0.5f);
                break;
        }
    }

    /**
     * Matches the six cases handled in apply, modes 0 through 5.
     */
    @Override
    public int getSpanCount() {
        return 6;
    }
}
