package app.grid.layout.presets;

/** The layout of one photo: a single cell filling the collage. */
public class SpacingDecoration extends GridPresetBase {
    public SpacingDecoration(int variant) {
        super(variant);
        setCode("1-1-" + variant);
    }

    /** The cell that setBounds leaves is the whole layout: nothing is cut. */
    @Override
    public void buildLayout() {
    }

    @Override
    public int getVariantCount() {
        return 1;
    }
}
