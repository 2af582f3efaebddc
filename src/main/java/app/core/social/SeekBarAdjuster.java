package app.core.social;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class SeekBarAdjuster {
    public static final int share = com.lanvorio.mmcameracts.R.string.share;
}
