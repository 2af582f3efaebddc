package app.ui.page.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ExecutorHolder {
    public static final int[] HorizontalSeekBarView = com.lanvorio.mmcameracts.R.styleable.HorizontalSeekBarView;
    public static final int HorizontalSeekBarView_centerPointRadius = com.lanvorio.mmcameracts.R.styleable.HorizontalSeekBarView_centerPointRadius;
    public static final int HorizontalSeekBarView_centerPointSelect = com.lanvorio.mmcameracts.R.styleable.HorizontalSeekBarView_centerPointSelect;
    public static final int HorizontalSeekBarView_selectedLineColor = com.lanvorio.mmcameracts.R.styleable.HorizontalSeekBarView_selectedLineColor;
}
