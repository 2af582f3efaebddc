package editor.base.core.res.values;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ArrayRes {
    public static final int cut_filter_array = com.lanvorio.mmcameracts.R.array.cut_filter_array;
}
