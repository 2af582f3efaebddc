/*
 * Gathers the view ids that the face-effect config screens look up, under the names their code
 * reads. Each field copies the id of the same name from the app's R, so its value always equals
 * R's and follows it on every build. A view renamed or dropped from the layouts breaks compilation
 * here rather than at run time. The class holds no logic, so adding an id takes one more alias
 * line.
 */
package app.face.effect.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class RId {
    public static final int cl_result_container = com.lanvorio.mmcameracts.R.id.cl_result_container;
    public static final int desc = com.lanvorio.mmcameracts.R.id.desc;
    public static final int fl_close = com.lanvorio.mmcameracts.R.id.fl_close;
    public static final int full_screen_loading = com.lanvorio.mmcameracts.R.id.full_screen_loading;
    public static final int iv_face_value_src = com.lanvorio.mmcameracts.R.id.iv_face_value_src;
    public static final int iv_water_mark = com.lanvorio.mmcameracts.R.id.iv_water_mark;
    public static final int privacy_layout = com.lanvorio.mmcameracts.R.id.privacy_layout;
    public static final int tv_cancel = com.lanvorio.mmcameracts.R.id.tv_cancel;
    public static final int tv_continue = com.lanvorio.mmcameracts.R.id.tv_continue;
    public static final int tv_desc = com.lanvorio.mmcameracts.R.id.tv_desc;
    /**
     * The four tv_face_value ids sit together here only because of their names; nothing in this
     * class ties them to one layout.
     */
    public static final int tv_face_value = com.lanvorio.mmcameracts.R.id.tv_face_value;
    public static final int tv_face_value_desc = com.lanvorio.mmcameracts.R.id.tv_face_value_desc;
    public static final int tv_face_value_result_rate = com.lanvorio.mmcameracts.R.id.tv_face_value_result_rate;
    public static final int tv_face_value_result_score = com.lanvorio.mmcameracts.R.id.tv_face_value_result_score;
}
