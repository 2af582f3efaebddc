package app.grid.layout.view.edit.presets;

import app.grid.layout.presets.GridPresetBase;
import app.widget.puzzle.view.edit.shape.Vertex.Orientation;

/**
 * Nine grid presets for one layout group, chosen by variant; getVariantCount must stay equal to the
 * number of handled cases.
 */
public class GridPresetSeven extends GridPresetBase{
    public GridPresetSeven(int index) {
        super(index);
        setCode("1-7-"+index);
    }

    @Override
    public void buildLayout() {
        // The order of calls matters: each split or splitRange takes a cell index, so later indices
        // refer to cells created by earlier calls.
        switch (variant){
            case 0: {
                split(0,Orientation.HORIZONTAL,0.5f);

                splitRange(1,4,Orientation.VERTICAL);
                splitRange(0,3,Orientation.VERTICAL);
            } break;
            case 1:{
                split(0,Orientation.VERTICAL,0.5f);

                splitRange(1,4,Orientation.HORIZONTAL);
                splitRange(0,3,Orientation.HORIZONTAL);

            } break;
            case 2:{
                split(0,Orientation.HORIZONTAL,0.5f);
                splitGrid(1,1,2);

            }break;
            case 3:{
                split(0,Orientation.HORIZONTAL,0.6666667f);
                splitRange(1,3,Orientation.VERTICAL);
                // Runs after the vertical splits on cell 1: a cross cuts the top cell 0 into four.
                splitSingle(0,0.5f);
            }break;
            case 4:{
                splitRange(0,3,Orientation.VERTICAL);

                splitRange(2,3,Orientation.HORIZONTAL);
                splitRange(0,3,Orientation.HORIZONTAL);


            }break;
            case 5:{
                split(0,Orientation.HORIZONTAL,0.6666667f);

                split(1,Orientation.VERTICAL,0.75f);
                // Two calls share this line; the second uses 2/5, so cell 1 is divided 40 to 60.
                split(0,Orientation.HORIZONTAL,0.5f);split(1,Orientation.VERTICAL,2.0f/5.0f);
                splitRange(0,3,Orientation.VERTICAL);
            }break;
            case 6:{
                split(0,Orientation.VERTICAL,0.6666667f);

                split(1,Orientation.HORIZONTAL,0.75f);
                // Mirror of variant 5 with orientations swapped; keep both in step when changing
                // either.
                split(0,Orientation.VERTICAL,0.5f);split(1,Orientation.HORIZONTAL,2.0f/5.0f);
                splitRange(0,3,Orientation.HORIZONTAL);
            }break;
            case 7:{
                split(0,Orientation.VERTICAL,1.0f/4.0f);
                split(1,Orientation.VERTICAL,0.6666667f);
                split(2,Orientation.HORIZONTAL,0.5f);
                split(1,Orientation.HORIZONTAL,0.75f);
                split(1,Orientation.HORIZONTAL,0.33333334f);
                split(0,Orientation.HORIZONTAL,0.5f);

            }break;
            case 8:{
                split(0,Orientation.HORIZONTAL,1.0f/4.0f);
                split(1,Orientation.HORIZONTAL,0.6666667f);
                splitRange(2,3,Orientation.VERTICAL);
                splitRange(0,3,Orientation.VERTICAL);
            }break;
            // Variants outside 0 to 8 leave the layout unchanged.
            default:
                break;
        }
    }
    @Override
    public int getVariantCount() {
        return 9;
    }

}
