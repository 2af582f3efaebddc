package app.grid.layout.view.edit.presets;

import app.grid.layout.presets.GridPresetBase;
import app.widget.puzzle.view.edit.shape.Vertex.Orientation;

public class GridPresetTwo extends GridPresetBase{

    /**
     * Used only by variants 0 and 1 (and any unknown variant); the thirds presets ignore it.
     */
    public float defaultRatio = .5f;
    public GridPresetTwo(int index) {
        super(index);

        setCode("1-2-"+index);
    }

    @Override
    public void buildLayout() {
        switch (variant){
            // Unknown variants fall through to variant 0, so some split is always applied.
            default:
            case 0: split(0,Orientation.HORIZONTAL,defaultRatio); break;
            case 1:split(0,Orientation.VERTICAL,defaultRatio); break;
            case 2:split(0,Orientation.HORIZONTAL,0.33333334f);break;
            case 3:split(0,Orientation.HORIZONTAL,0.6666667f);break;
            case 4:split(0,Orientation.VERTICAL,0.33333334f);break;
            case 5:split(0,Orientation.VERTICAL,0.6666667f);break;
        }
    }
    @Override
    public int getVariantCount() {
        // Must match the six cases above.
        return 6;
    }
}
