package app.grid.layout.view.edit.presets;

import app.grid.layout.view.edit.shape.Line.Orientation;

/**
 * Nine grid presets for one layout group, chosen by variant; getPresetCount must stay equal to the
 * number of handled cases.
 */
public class AdSettings extends SeekBarAdjuster{
    public AdSettings(int index) {
        super(index);
        setPresetId("1-7-"+index);
    }

    @Override
    public void applyLayout() {
        // The order of calls matters: each split or addSplits takes a cell index, so later indices
        // refer to cells created by earlier calls.
        switch (variant){
            case 0: {
                split(0,Orientation.HORIZONTAL,0.5f);

                addSplits(1,4,Orientation.VERTICAL);
                addSplits(0,3,Orientation.VERTICAL);
            } break;
            case 1:{
                split(0,Orientation.VERTICAL,0.5f);

                addSplits(1,4,Orientation.HORIZONTAL);
                addSplits(0,3,Orientation.HORIZONTAL);

            } break;
            case 2:{
                split(0,Orientation.HORIZONTAL,0.5f);
                addGrid(1,1,2);

            }break;
            case 3:{
                split(0,Orientation.HORIZONTAL,0.6666667f);
                addSplits(1,3,Orientation.VERTICAL);
                // Runs after the vertical splits on cell 1, so the ratio is applied to the layout
                // those splits produced.
                adjustRatio(0,0.5f);
            }break;
            case 4:{
                addSplits(0,3,Orientation.VERTICAL);

                addSplits(2,3,Orientation.HORIZONTAL);
                addSplits(0,3,Orientation.HORIZONTAL);


            }break;
            case 5:{
                split(0,Orientation.HORIZONTAL,0.6666667f);

                split(1,Orientation.VERTICAL,0.75f);
                // Two calls share this line; the second uses 2/5, so cell 1 is divided 40 to 60.
                split(0,Orientation.HORIZONTAL,0.5f);split(1,Orientation.VERTICAL,2.0f/5.0f);
                addSplits(0,3,Orientation.VERTICAL);
            }break;
            case 6:{
                split(0,Orientation.VERTICAL,0.6666667f);

                split(1,Orientation.HORIZONTAL,0.75f);
                // Mirror of variant 5 with orientations swapped; keep both in step when changing
                // either.
                split(0,Orientation.VERTICAL,0.5f);split(1,Orientation.HORIZONTAL,2.0f/5.0f);
                addSplits(0,3,Orientation.HORIZONTAL);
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
                addSplits(2,3,Orientation.VERTICAL);
                addSplits(0,3,Orientation.VERTICAL);
            }break;
            // Variants outside 0 to 8 leave the layout unchanged.
            default:
                break;
        }
    }
    @Override
    public int getPresetCount() {
        return 9;
    }

}
