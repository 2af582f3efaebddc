package app.face.lib.effect.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class BaseDialogFragment {
    public static final int icon_cartoon_ac = com.lanvorio.mmcameracts.R.drawable.icon_cartoon_ac;
    public static final int icon_cartoon_face1 = com.lanvorio.mmcameracts.R.drawable.icon_cartoon_face1;
    public static final int icon_cartoon_face1_3d = com.lanvorio.mmcameracts.R.drawable.icon_cartoon_face1_3d;
    public static final int icon_cartoon_face_now = com.lanvorio.mmcameracts.R.drawable.icon_cartoon_face_now;
}
