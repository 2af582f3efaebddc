/*
 * Gives the face-result screens drawable ids under the names their code reads. Each field copies
 * the drawable id of the same name from the app's R, so the number follows every build, and a
 * removed drawable breaks compilation here.
 */
package app.face.effect.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class BaseDialogFragment {
    public static final int ic_header_result_magic_face = com.lanvorio.mmcameracts.R.drawable.ic_header_result_magic_face;
    public static final int ic_header_result_magic_face_value = com.lanvorio.mmcameracts.R.drawable.ic_header_result_magic_face_value;
    public static final int ic_header_result_magic_gender = com.lanvorio.mmcameracts.R.drawable.ic_header_result_magic_gender;
    public static final int select_face_shader = com.lanvorio.mmcameracts.R.drawable.select_face_shader;
    public static final int unselect_face_sign = com.lanvorio.mmcameracts.R.drawable.unselect_face_sign;
}
