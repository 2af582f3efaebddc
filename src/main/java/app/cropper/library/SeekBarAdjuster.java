package app.cropper.library;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class SeekBarAdjuster {
    public static final int[] ucrop_UCropView = com.lanvorio.mmcameracts.R.styleable.ucrop_UCropView;
}
