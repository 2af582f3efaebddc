package app.model3;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class FilterGroup {
    public static final int Animation_Design_BottomSheetDialog = com.lanvorio.mmcameracts.R.style.Animation_Design_BottomSheetDialog;
}
