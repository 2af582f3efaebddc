package app.face.lib.effect.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class BackHandler {
    public static final int cartoon_face = com.lanvorio.mmcameracts.R.string.cartoon_face;
    public static final int cartoon_face_3d = com.lanvorio.mmcameracts.R.string.cartoon_face_3d;
    public static final int cartoon_face_ac = com.lanvorio.mmcameracts.R.string.cartoon_face_ac;
    public static final int now = com.lanvorio.mmcameracts.R.string.now;
}
