package app.face.effect.main.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class PrefsNameProvider {
    public static final int layout_result_list = com.lanvorio.mmcameracts.R.layout.layout_result_list;
    public static final int layout_result_pic = com.lanvorio.mmcameracts.R.layout.layout_result_pic;
    public static final int layout_result_progress = com.lanvorio.mmcameracts.R.layout.layout_result_progress;
}
